/*
 * Loads the questionnaire form for a daily patrol and then chains the next request. handleResponse
 * stores the FormSettingBean on the fragment and shows one of two answer lists, or writes a
 * message into titleView when the form is missing or the server reports failure. onComplete then
 * clears the loading flag and HUD. If a form was stored and editing is allowed, it starts
 * DailyPatrolInfoSubscriber to fetch object info. onError clears the same state and shows a
 * load-failure message.
 */
package app.ui.callback;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.DailyPatrolDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.FormSettingBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 日常巡查表单配置问卷查询响应
 */
public class DailyPatrolFormSubscriber extends BaseSubscriber {
    public final DailyPatrolDetailFragment dailyPatrolFragment;

    public DailyPatrolFormSubscriber(DailyPatrolDetailFragment dailyPatrolFragment) {
        super();
        this.dailyPatrolFragment = dailyPatrolFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            String result = responseBase.getMsg();
            dailyPatrolFragment.titleView.setText(result);
        } else {
            // The field is assigned even when the data is null, because onComplete reads it to
            // decide whether to request object info.
            dailyPatrolFragment.formSettingBean = (FormSettingBean) responseBase.getData();
            // Null data, a null answer list and an empty answer list all fall through to the
            // not-configured message.
            if (dailyPatrolFragment.formSettingBean != null && dailyPatrolFragment.formSettingBean.getAnsInfo() != null && dailyPatrolFragment.formSettingBean.getAnsInfo().size() > 0) {
                dailyPatrolFragment.rootLayout.setVisibility(View.GONE);
                // The same answer list is used for both, and an editable form gets the daily patrol
                // list, a read-only one the inspection list.
                boolean isDaily = !DailyPatrolDetailFragment.isNotCanEdit(dailyPatrolFragment);
                if (isDaily) {
                    dailyPatrolFragment.showDailyPatrolList(dailyPatrolFragment.formSettingBean.getAnsInfo());
                } else {
                    dailyPatrolFragment.showInspectList(dailyPatrolFragment.formSettingBean.getAnsInfo());
                }
            } else {
                dailyPatrolFragment.titleView.setText("巡查问卷未配置，请联系运维人员");
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The loading flag and HUD are reset in both onComplete and onError, so the spinner stops
        // on either outcome.
        dailyPatrolFragment.isShowLoading = false;
        KProgressHUD hud = dailyPatrolFragment.hud;
        if (hud != null) {
            hud.dismiss();
        }

        // Object info is requested only after a form arrived and editing is allowed. It subscribes
        // on Schedulers.io() and observes on AndroidSchedulers.mainThread().
        if (dailyPatrolFragment.formSettingBean != null && !dailyPatrolFragment.isNotCanEdit) {
            BaseSubscriber subscriber = new DailyPatrolInfoSubscriber(dailyPatrolFragment);
            dailyPatrolFragment.apiService.getInfoByQAByParm(dailyPatrolFragment.id, dailyPatrolFragment.inspecteObjResCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dailyPatrolFragment.isShowLoading = false;
        KProgressHUD hud = dailyPatrolFragment.hud;
        if (hud != null) {
            hud.dismiss();
        }
        // A transport error shows this fixed message instead of a server message. In RxJava
        // onComplete does not follow onError, so no object info request is made.
        dailyPatrolFragment.titleView.setText("巡查问卷加载失败，请稍后再试");
    }
}
