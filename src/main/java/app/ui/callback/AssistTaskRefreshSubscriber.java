package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import app.util.AppUtils;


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
            AppUtils.showToast(result);
        } else {
            // With zero delay, the work still runs on scheduledExecutor rather than the calling
            // thread. The cache deletions happen there, and only the event and finish go back to the
            // main thread.
            assistTaskFragment.taskScheduler.schedule(() -> {
                AppUtils.deleteDir(AppUtils.getImageCacheDir());
                AppUtils.deleteDir(AppUtils.getVideoCacheDir());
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
