/*
 * Handles the file-list response for one task row. It takes the first file's fileUrl, prefixes it
 * with Urls.getIpSolveRoManagement(), stores it as that row's eventImage in the fragment's
 * taskObjects, and refreshes the task list adapter.
 */
package app.score;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.ui.score.ScoreTaskListFragment;

import java.util.List;
import java.util.Map;

/**
 * 考评任务列表 - 文件图片订阅者
 * 处理 getFileList 返回的图片URL
 */
public class ScoreFileImageSubscriber extends BaseSubscriber {

    public final ScoreTaskListFragment fragment;
    /**
     * Position in fragment.taskObjects of the row this image belongs to, fixed when the request
     * was made.
     */
    public final int index;

    public ScoreFileImageSubscriber(ScoreTaskListFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseSolveRoManagementResponse fileResponse = (BaseSolveRoManagementResponse) obj;
        if (fileResponse.isStatus()) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) fileResponse.getData();
            // An empty or null list, or an index at or past the current size of taskObjects (for
            // example after page 1 cleared it), leaves every row unchanged.
            if (list != null && list.size() > 0 && fragment.taskObjects.size() > index) {
                JSONObject jsonObject = fragment.taskObjects.get(index);
                jsonObject.put("eventImage", Urls.getIpSolveRoManagement() + list.get(0).get("fileUrl"));
                fragment.taskListAdapter.notifyDataSetChanged();
            }
        }
    }
}
