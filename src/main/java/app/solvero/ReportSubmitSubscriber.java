/*
 * Handles the result of submitting a report. The HUD is dismissed and the response is logged
 * through AppUtils.recordReport with the submitted bean. On success, pageType 2053 sends an
 * eventReportMidAuditor request built from the bean and the activity's views. pageType 4102 with a
 * non-empty temporaryId deletes that saved draft. Every success then schedules clearCaches after
 * 600 ms, followed on the UI thread by promptContinue and a list-refresh event. A failed status
 * shows the server message. A thrown error is logged, the HUD is hidden and the error text is
 * shown.
 */
package app.solvero;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;
import app.util.StringUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.SolveRoManagementReportBean;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import app.helper.ViewHelper;


import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;


/**
 * ReportSubmitSubscriber
 * 职责：数字城管事件上报提交的响应订阅者
 * 处理上报结果：记录结果、中期审核、删除暂存、延时重置并刷新列表
 */
public class ReportSubmitSubscriber extends BaseSubscriber {

    /** 所属Activity */
    public final SolveRoManagementReportEventActivity activity;

    /** 进度指示器 */
    public final KProgressHUD progressHud;

    /** 事件上报Bean */
    public final SolveRoManagementReportBean reportBean;

    /**
     * 构造函数：接收Activity、进度指示器和上报Bean
     */
    public ReportSubmitSubscriber(SolveRoManagementReportEventActivity activity,
                                 KProgressHUD hud,
                                 SolveRoManagementReportBean bean) {
        super();
        this.activity = activity;
        this.progressHud = hud;
        this.reportBean = bean;
    }

    /**
     * 处理上报响应
     * 先记录上报结果
     * 成功：中期审核 -> 删除暂存 -> 延时重置 -> 刷新列表
     * 失败：显示错误
     */
    @Override
    public void handleResponse(Object response) {
        // The response must be a BaseSolveRoManagementResponse; any other type throws
        // ClassCastException before the progress indicator is dismissed.
        BaseSolveRoManagementResponse apiResponse = (BaseSolveRoManagementResponse) response;

        // 1. 隐藏进度指示器
        progressHud.dismiss();

        // 2. 记录上报结果
        AppUtils.recordReport(activity.apiService, reportBean, apiResponse);

        // 3. 根据响应状态处理
        if (apiResponse.isStatus()) {
            // ========== 上报成功 ==========

            // 如果是中期审批任务，则调用审批接口
            if (activity.pageType == 2053) {
                // 获取专业ID（如果为空则使用PID）
                String majorId = AppUtils.isEmpty(activity.currentUser.getId()) ? activity.currentUser.getPid() : activity.currentUser.getId();

                // majorId is the current user's id, or the pid when that id is empty. Keys go into
                // the map exactly as written, including the capitalised EventClass* and EventMap*
                // names beside lowerCamel ones.
                Map<String, Object> auditParams = new HashMap<>();
                auditParams.put("eventId",                           activity.eventId);
                // status is stored as the String "1" and type as the Integer 1, so the two values
                // reach eventReportMidAuditor with different types.
                auditParams.put("status",                            "1");
                auditParams.put("majorId",                           majorId);
                auditParams.put("type",                              1);
                auditParams.put("importantLevel",                    reportBean.getImportantLevel());
                auditParams.put("EventClassTypeId",                  reportBean.getClassTypeId());
                auditParams.put("EventClassBigId",                   reportBean.getClassBigId());
                auditParams.put("EventClassSmallId",                 reportBean.getClassSmallId());
                auditParams.put("EventClassSmallExId",               reportBean.getClassSmallExId());
                // Both class names are URL-decoded from the labels shown on screen. The same two
                // labels also form the fallback comment further down.
                auditParams.put("EventClassTypeName",                StringUtils.urlDecode(activity.classTypeText.getText().toString()));
                auditParams.put("EventClassTypeItemName",            StringUtils.urlDecode(activity.classItemText.getText().toString()));
                auditParams.put("EventMapStreetId",                  reportBean.getMapStreetId());
                auditParams.put("EventMapCommunityId",               reportBean.getMapCommunityId());

                // 大类型信息
                if (activity.bigType != null) {
                    auditParams.put("bigTypeName", activity.bigType.getLabel());
                    auditParams.put("bigTypeCode", activity.bigType.getId());
                } else {
                    // Without a selected big type, a fixed label and code pair is sent. The small
                    // type and the item below follow the same pattern with their own fixed values.
                    auditParams.put("bigTypeName", "数字城管上报");
                    auditParams.put("bigTypeCode", "999");
                }

                // 小类型信息
                if (activity.smallType != null) {
                    auditParams.put("smallTypeName", activity.smallType.getLabel());
                    auditParams.put("smallTypeCode", activity.smallType.getId());
                } else {
                    auditParams.put("smallTypeName", "数字城管上报");
                    auditParams.put("smallTypeCode", "111");
                }

                // 项目信息
                if (activity.eventItem != null) {
                    // The item is identified by its name here. Without an item, the fixed report
                    // label is sent instead.
                    auditParams.put("itemId", activity.eventItem.getName());
                } else {
                    auditParams.put("itemId", "数字城管上报");
                }

                // 上报标题和描述
                String reportTitle = null;
                String reportComment = null;
                // Title and comment fall back separately, either when eventReport is null or when
                // its value is empty. Example: a report with a title but no comment keeps its
                // title and gets the comment "TypeLabel/ItemLabel", built from the two decoded
                // labels.
                if (activity.eventReport != null) {
                    reportTitle = activity.eventReport.getReportTitle();
                    reportComment = activity.eventReport.getComment();
                }
                if (StringUtils.isEmpty(reportTitle)) {
                    reportTitle = "有效案件-微信兼职上报审核";
                }
                if (StringUtils.isEmpty(reportComment)) {
                    reportComment = String.format("%s/%s", StringUtils.urlDecode(activity.classTypeText.getText().toString()), StringUtils.urlDecode(activity.classItemText.getText().toString()));
                }
                auditParams.put("reportTitle", reportTitle);
                auditParams.put("comment", reportComment);

                // 事件详细信息
                auditParams.put("eventAddress", AppUtils.getTrimmedText(activity.addressText));
                auditParams.put("eventDesc", AppUtils.getTrimmedText(activity.descEdit));

                // GPS坐标和媒体资源
                auditParams.put("fsLatitude", reportBean.getLatitude());
                auditParams.put("fsLongitude", reportBean.getLongitude());
                // Both media keys are drawn from the same sourceImages list: false is passed for
                // srcPicture and true for srcVideo. The result media below use resultImages in the
                // same way.
                auditParams.put("srcPicture", AppUtils.getMediaPaths(activity.sourceImages, false));
                auditParams.put("srcVideo", AppUtils.getMediaPaths(activity.sourceImages, true));

                // 处置结果信息
                int disposalResultId = activity.disposalGroup.getCheckedRadioButtonId();
                // Only the correct-handling button adds result text and media, using a fixed text
                // when the edit box is empty. The wrong-handling button adds only disposalMethod
                // "1". With neither button checked, the id is -1 and no disposal keys are sent.
                if (disposalResultId == R.id.rb_handle_right) {
                    String disposalResult = AppUtils.getTrimmedText(activity.disposalEdit);
                    if (StringUtils.isEmpty(disposalResult)) {
                        disposalResult = "数字城管上报-有效案件";
                    }
                    auditParams.put("disposalMethod", "0");
                    auditParams.put("disposalResult", disposalResult);
                    auditParams.put("disposalResultPicture", AppUtils.getMediaPaths(activity.resultImages, false));
                    auditParams.put("disposalResultVideo", AppUtils.getMediaPaths(activity.resultImages, true));
                } else if (disposalResultId == R.id.rb_handle_wrong) {
                    auditParams.put("disposalMethod", "1");
                }

                // 调用中期审批接口
                activity.apiService.eventReportMidAuditor(auditParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new app.solvero.ReportEventIgnoreSubscriber(activity));
            }

            // 如果是暂存任务，则删除暂存记录
            if (activity.pageType == 4102
                    && StringUtils.hasText(activity.temporaryId)) {
                // The draft is deleted only after a successful submit, so a failed submit keeps
                // it. taskType 3 and isEmpty false are always sent as fixed values. The audit and
                // delete requests both start before the delayed reset and are not awaited by it.
                Map<String, Object> deleteParams = new HashMap<>(2);
                deleteParams.put("temporaryStorageId", activity.temporaryId);
                deleteParams.put("taskType", 3);
                deleteParams.put("isEmpty", false);
                activity.apiService.deleteDigitalTmpSave(deleteParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new app.solvero.ReportEventSilentSubscriber(activity, activity));
            }

            // 延时600ms后重置表单并刷新列表
            activity.scheduler.schedule(() -> {
                // clearCaches runs on the scheduler's thread. promptContinue and the list refresh
                // event then move to the UI thread.
                SolveRoManagementReportEventActivity.clearCaches(activity);
                // The UI work is posted only after clearCaches returns, so promptContinue always
                // runs after the caches are cleared.
                activity.runOnUiThread(() -> {
                    SolveRoManagementReportEventActivity.promptContinue(activity);
                    // The refresh is posted to the default EventBus under the EVENT_REFRESH_LIST
                    // tag, after promptContinue has been called.
                    ViewHelper.postEvent("EVENT_REFRESH_LIST", EventBus.getDefault());
                });
            }, 600L, TimeUnit.MILLISECONDS);

        } else {
            // ========== 上报失败 ==========
            AppUtils.showToast(apiResponse.getMsg());
        }
    }

    /**
     * 处理错误响应
     * 记录异常并显示错误信息
     */
    @Override
    public void onError(Throwable exception) {
        // The base handler runs first. The failure is then logged with the bean, the HUD is
        // hidden, and the throwable's toString is shown, which includes its class name.
        super.onError(exception);
        AppUtils.recordReportError(activity.apiService, reportBean, exception);
        progressHud.dismiss();
        AppUtils.showToast(exception.toString());
    }
}
