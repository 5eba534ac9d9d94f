package app.ui.callback;

import android.app.Activity;

import app.common.d_2;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;


/**
 * 辅助任务提交进入刷新列表
 */
public class AssistTaskRefreshSubscriber extends BaseSubscriber {
    public final AssistTaskDetailFragment assistTaskFragment;
    public AssistTaskRefreshSubscriber(AssistTaskDetailFragment assistTaskFragment, Activity activity, boolean showProgress) {
        super(activity,showProgress);
        this.assistTaskFragment=assistTaskFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        // On failure the page stays open and only the message is shown.
        if (isFailed) {
            String result = responseBase.getMsg();
            d_2.b((CharSequence) result);
        } else {
            // With zero delay, the work still runs on scheduledExecutor rather than the calling
            // thread. The d_2.e calls happen there, and only the event and finish go back to the
            // main thread.
            assistTaskFragment.scheduledExecutor.schedule(() -> {
                d_2.e(d_2.f());
                d_2.e(d_2.d());
                //在主线程中更新Ui
                assistTaskFragment.getHostActivity().runOnUiThread(() -> {
                    //发送更新消息通知列表刷新
                    ViewHelper.postEvent("EVENT_REFRESH_LIST", EventBus.getDefault());
                    //关闭当前页面
                    assistTaskFragment.getHostActivity().finish();
                });
            }, 0L,TimeUnit.MILLISECONDS);
        }
    }

}
