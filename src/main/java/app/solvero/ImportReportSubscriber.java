/*
 * Imports a previous report as the starting point of a new one. A non-zero code shows the server
 * message, or a fixed text when there is none. Null data tells the user there is no history.
 * Otherwise the imported report replaces activity.eventReport, its identifiers and media are
 * cleared, and fillFromEvent refills the form from it.
 */
package app.solvero;

import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

/**
 * ImportReportSubscriber
 * 职责：导入历史记录响应订阅者
 * 处理从后台导入历史上报数据的响应结果
 */
public class ImportReportSubscriber extends BaseSubscriber {

    /** 所属Activity */
    public final SolveRoManagementReportEventActivity activity;

    /**
     * 构造函数：接收Activity引用
     */
    public ImportReportSubscriber(SolveRoManagementReportEventActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 处理响应
     * 检查错误码和消息 -> 获取导入的数据 -> 复制到当前报告 -> 刷新UI
     */
    @Override
    public void handleResponse(Object response) {
        BaseResponse apiResponse = (BaseResponse) response;

        // 1. 检查是否有错误
        boolean isError = apiResponse.getCode() != 0;
        if (isError) {
            // A null or empty message falls back to the fixed text, so every failure shows a toast
            // and then returns without touching eventReport.
            if (!TextUtils.isEmpty(apiResponse.getMsg())) {
                AppUtils.showToast(apiResponse.getMsg());
            } else {
                AppUtils.showToast("导入失败");
            }
            return;
        }

        // 2. 获取导入的数据
        EventReportNew importedReport = (EventReportNew) apiResponse.getData();

        // 3. 检查导入数据是否有效
        if (importedReport == null) {
            // 首次上报无历史记录，导入失败
            AppUtils.showToast("首次上报无历史记录，导入失败。");
        } else {
            // 4. 导入成功，复制数据并清理不必要的字段
            AppUtils.showToast("导入成功");

            // 4.1 设置导入的报告数据
            activity.eventReport = importedReport;

            // 4.2 清空ID和临时暂存ID（这是新的上报）
            activity.eventReport.setId("");
            // Both identifiers are blanked with empty strings, while the media and disposal fields
            // below are set to null. Fields not touched here are carried over from the imported
            // record.
            activity.eventReport.setTemporaryStorageId("");

            // 4.3 清空所有媒体和处理结果相关字段
            activity.eventReport.setSrcVideo(null);      // 清空视频
            activity.eventReport.setSrcPicture(null);    // 清空图片
            activity.eventReport.setSrcAudio(null);      // 清空音频
            // The disposal result, its media and the disposal method are all cleared, so the form
            // starts without a handling outcome.
            activity.eventReport.setDisposalResultVideo(null);      // 清空处理结果视频
            activity.eventReport.setDisposalResult(null);           // 清空处理结果内容
            activity.eventReport.setDisposalResultPicture(null);    // 清空处理结果图片
            activity.eventReport.setDisposalMethod(null);           // 清空处理方式

            // 5. 刷新UI显示
            activity.fillFromEvent();
        }
    }
}
