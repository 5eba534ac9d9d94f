/*
 * Asks the server for the newest app version as soon as the checker is constructed. The request
 * runs on an IO thread, and the result goes to VersionCheckSubscriber on the main thread. A null
 * activity skips the request.
 */
package app.util;

import com.zenrira.bririlia.activity.BaseActivity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 版本升级检查
 */
public class UpgradeChecker {

    public boolean updateRequired = false;
    public BaseActivity activity;

    public UpgradeChecker(BaseActivity act) {
        activity = act;
        if (activity != null) {
            activity.apiService.getNewestVersion()
                    // 订阅执行线程
                    .subscribeOn(Schedulers.io())
                    // 订阅结果线程
                    .observeOn(AndroidSchedulers.mainThread())
                    // 执行请求
                    .subscribe(new VersionCheckSubscriber(UpgradeChecker.this));
        }
    }
}
