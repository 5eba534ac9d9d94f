package app.util;

import com.zenrira.bririlia.activity.BaseActivity;

import i.a.e0.b_2;
import i.a.x.a.a_2;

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
                    .subscribeOn(b_2.c())
                    // 订阅结果线程
                    .observeOn(a_2.a())
                    // 执行请求
                    .subscribe(new VersionCheckSubscriber(UpgradeChecker.this));
        }
    }
}
