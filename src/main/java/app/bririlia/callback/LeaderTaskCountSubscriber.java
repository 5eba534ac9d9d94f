/*
 * Reads task counts for the leader task list and passes them to the activity's tab titles. The
 * activity's type picks which section of the response is read. That section's pending, overdue and
 * completed counts go to updateTabTitles.
 */
package app.bririlia.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.LeaderTaskListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class LeaderTaskCountSubscriber extends BaseSubscriber {
    public final LeaderTaskListActivity activity;

    public LeaderTaskCountSubscriber(LeaderTaskListActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        int code = response.getCode();
        boolean isError = code != 0;
        if(!isError){
            JSONObject data = (JSONObject) response.getData();
            if(data != null){

                Object taskData = null;
                // Types 0, 1, 2, 3 and 5 each map to one key; any other type, such as 4, leaves
                // taskData null and the titles unchanged.
                int type = activity.type;
                if(type == 0){
                    // 采集
                    taskData = data.get("collectTask");

                }
                else if(type == 1){
                    // 巡报
                    taskData = data.get("patrolTask");
                }
                 else if(type == 2){
                    // 事件
                    taskData = data.get("eventTask");
                }
                 else if(type == 3){
                    taskData = data.get("eventVerifyTask");
                }
                 else if(type == 5){
                    taskData = data.get("routingTask");
                }

                if(taskData != null){
                    // Round-trips through a JSON string so the section becomes a JSONObject
                    // whatever type fastjson gave it, such as a Map.
                    com.alibaba.fastjson.JSONObject task = JSON.parseObject(JSON.toJSONString(taskData));

                    // getInteger returns null for a missing key, so updateTabTitles can receive
                    // nulls.
                    Integer needDealCount = task.getInteger("needDealCount");
                    Integer overdueCount = task.getInteger("overdueCount");
                    Integer completeCount = task.getInteger("completeCount");
                    activity.updateTabTitles(needDealCount, overdueCount, completeCount);
                }
            }
        }
    }
}
