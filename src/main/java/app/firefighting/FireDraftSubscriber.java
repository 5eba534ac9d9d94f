/*
 * Handles the server reply that loads a stored fire-task draft. On a zero code, it parses the
 * draft's JSON text into a FireTaskRecord and hands the record to the presenter, marking it as
 * imported. Any other outcome shows a toast.
 */
package app.firefighting;

import android.app.Activity;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingDetailVPA;

public class FireDraftSubscriber extends BaseSubscriber {
    public final TaskFireFightingDetailVPA presenter;

    public FireDraftSubscriber(TaskFireFightingDetailVPA presenter, Activity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
            return;
        }
        // Reaching here means the code was 0. A null draft, null or empty JSON, or a record with
        // no form elements all fall through to the no-draft toast.
        FireTaskDraft draft = (FireTaskDraft) baseResponse.getData();
        if (draft != null && draft.getDataJson() != null && !"".equals(draft.getDataJson())) {
            FireTaskRecord record = new Gson().fromJson(draft.getDataJson(), new TypeToken<FireTaskRecord>() {}.getType());
            if (record != null && record.getFormAnsDTO() != null && record.getFormAnsDTO().getElements() != null && record.getFormAnsDTO().getElements().size() > 0) {
                // Set before setForm so the flag already holds when the form is filled.
                presenter.isImported = true;
                presenter.setForm(record);
                return;
            }
        }
        AppUtils.showToast("没有暂存数据");
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppUtils.showToast("暂存数据导入失败，请稍后再试");
    }
}
