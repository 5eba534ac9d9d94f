/*
 * Reads the temporary-save count from a response and shows it on the activity's menu. An error
 * code or null data leaves the menu unchanged. Otherwise the digitalTempCount entry, or 0 when it
 * is absent, is passed to updateMenuCount under the key "1".
 */
package app.solvero;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import java.util.Map;

/**
 * TempCountSubscriber
 * 职责：暂存数量响应订阅者
 * 核心流程：
 * 1. 获取数字城管暂存数量
 * 2. 更新UI显示的数量
 */
public class TempCountSubscriber extends BaseSubscriber {

    /** 所属Activity */
    public final SolveRoManagementReportEventActivity activity;

    /**
     * 构造函数：接收Activity引用
     */
    public TempCountSubscriber(SolveRoManagementReportEventActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 处理后端返回的暂存数量数据
     *    - 从响应中提取Map数据
     *    - 从Map中获取digitalTempCount对应的数量
     *    - 如果获取失败则默认为0
     * 调用updateMenuCount更新UI显示
     */
    @Override
    public void handleResponse(Object response) {
        BaseResponse apiResponse = (BaseResponse) response;

        // 检查错误码

        boolean isError = apiResponse.getCode() != 0;
        if (isError) {
            return;
        }

        // 从响应数据中提取Map

        Map<String, Object> responseData = (Map) apiResponse.getData();
        if (responseData == null) {
            return;
        }

        // 获取数字城管暂存数量

        Integer eventCount = (Integer) responseData.get("digitalTempCount");
        // A missing or null entry becomes 0, so the menu still updates instead of keeping an old
        // count. A value that is not an Integer throws ClassCastException at the cast above.
        if (eventCount == null) {

            eventCount = 0;
        }

        // 更新UI显示

        SolveRoManagementReportEventActivity.updateMenuCount(activity, "1", eventCount);
    }

}
