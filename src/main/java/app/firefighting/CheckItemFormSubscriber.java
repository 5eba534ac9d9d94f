/*
 * Handles the reply that loads the questionnaire form for the check-item fragment and drives that
 * screen from it. A non-zero code, missing data or a form without answer items puts a message in
 * the title view. A usable form is rendered either read-only or editable. On completion the
 * loading flag and progress HUD are cleared, and for a stored, editable form the saved answers are
 * requested next through CheckItemInfoSubscriber.
 */
package app.firefighting;

import android.view.View;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.FormSettingBean;
import com.zenrira.bririlia.ui.taskFireFighting.CheckItemFireFightingF;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckItemFormSubscriber extends BaseSubscriber {
    public final CheckItemFireFightingF fragment;

    public CheckItemFormSubscriber(CheckItemFireFightingF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (response.getCode() != 0) {
            this.fragment.titleView.setText(response.getMsg());
            return;
        }
        // formSetting is stored before the emptiness check, so a form with an empty answer list
        // still counts as present in onComplete.
        this.fragment.formSetting = (FormSettingBean) response.getData();
        if (this.fragment.formSetting == null || this.fragment.formSetting.getAnsInfo() == null
                || this.fragment.formSetting.getAnsInfo().size() <= 0) {
            this.fragment.titleView.setText("巡查问卷未配置，请联系运维人员");
            return;
        }
        // Hides this layout once a usable form has arrived.
        this.fragment.contentLayout.setVisibility(View.GONE);
        if (CheckItemFireFightingF.isNotCanEdit(this.fragment)) {
            this.fragment.setupNotCanEditList(this.fragment.formSetting.getAnsInfo());
        } else {
            this.fragment.showDailyPatrol(this.fragment.formSetting.getAnsInfo());
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.fragment.needLoading = false;
        KProgressHUD hud = this.fragment.progressHud;
        if (hud != null) {
            hud.dismiss();
        }
        // The answers are requested only when a form is stored and editing is allowed. With
        // notCanEdit true nothing more is fetched, and onError never starts this request.
        if (this.fragment.formSetting != null && !this.fragment.notCanEdit) {
            this.fragment.apiService.getInfoByQAByParm(this.fragment.objectId, this.fragment.objResCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckItemInfoSubscriber(this.fragment));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        this.fragment.needLoading = false;
        KProgressHUD hud = this.fragment.progressHud;
        if (hud != null) {
            hud.dismiss();
        }
        this.fragment.titleView.setText("巡查问卷加载失败，请稍后再试");
    }
}
