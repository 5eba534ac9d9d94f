/*
 * Stores the village info returned by a request on the report activity. A zero code puts the
 * response data, cast to a fastjson JSONObject, into activity.villageInfo. Any other code shows
 * the server message as a toast.
 */
package app.solvero;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

/**
 * 附加数据订阅者
 * 用于处理从API获取的附加数据响应
 *
 * 业务流程：
 * 1. 接收API返回的数据响应
 * 2. 检查响应的错误码：
 *    - 如果错误码为0，表示成功，将返回的数据赋值给activity的extraData字段
 *    - 如果错误码不为0，表示失败，显示错误提示信息
 */
public class ExtraDataSubscriber extends BaseSubscriber {

    /** 对应的Activity实例 */
    public final SolveRoManagementReportEventActivity activity;

    /**
     * 构造函数
     *
     * @param activity 对应的DigitalCityManagementReportEventActivity实例
     */
    public ExtraDataSubscriber(SolveRoManagementReportEventActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理API响应
     * 根据响应的错误码判断请求是否成功，并相应地处理数据或显示错误信息
     *
     * @param response API响应对象，包含错误码、消息和数据
     */
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;

        // 步骤2：检查错误码，判断请求是否成功
        boolean isError = baseResponse.getCode() != 0;

        // On failure, villageInfo keeps its earlier value. On success, null data is stored as is
        // and replaces that value.
        if (isError) {
            // 步骤2a：错误码不为0，请求失败，显示错误提示
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            // 步骤2b：错误码为0，请求成功，将返回的数据保存到activity的extraData字段
            activity.villageInfo = (JSONObject) baseResponse.getData();
        }
    }
}
