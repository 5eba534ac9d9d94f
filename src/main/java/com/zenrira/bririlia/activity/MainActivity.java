/*
 * Launch screen that runs a countdown on a circular progress view and then opens one next screen.
 * onCreate loads the stored user, swaps its role codes and starts the countdown. Either the
 * countdown reaching zero or a tap on the view calls startNextPage, which picks the role switch,
 * home, login or feature page from the stored login, version and feature flags.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.talmerex.base.R;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CircleTextProgressbar;

import app.util.ConfigStore;

/**
 * 软件启动页
 */
public class MainActivity extends AppCompatActivity {
    public String defaultRoleCode;
    public User user;
    public int currentVersion;
    public ConfigStore preferences;
    public CircleTextProgressbar countdownView;
    /**
     * Set by the first startNextPage call, so the countdown ending and a tap cannot both start a
     * screen.
     */
    public boolean navigated;

    public final CircleTextProgressbar.CountdownListener countdownListener = new CircleTextProgressbar.CountdownListener() {
        @Override
        public void onTick(int state, int currCountdownTimeSecond) {
            // State 1 matches the listener id passed to setCountdownListener; the label shows the
            // remaining seconds.
            if (state == 1) {
                countdownView.setText(String.format("跳过%s", currCountdownTimeSecond));
            }
            if (currCountdownTimeSecond == 0) {
                startNextPage();
            }
        }
    };

    public final void startNextPage() {
        if (navigated) {
            return;
        }
        navigated = true;
        Class<?> target = null;
        Boolean isLoggedIn = preferences.get("KEY_MARK_LOGIN", Boolean.class, false);
        boolean isFeatureBroadcastsOfFirstTimeBoot = preferences.get("MARK_FEATURE_PAGE_SHOWED", Boolean.class, false);
        Integer currentVersion2 = preferences.get("STORED_APP_VERSION", Integer.class, null);
        // A missing stored version, or one lower than the running one, forces the logged-out path.
        // Example: running version 12 against stored 11 goes to the login or feature page.
        if (currentVersion2 == null || currentVersion > currentVersion2) {
            isLoggedIn = false;
        }

        if (isLoggedIn && user != null ) {
            //已登录过，直接跳转首页
            defaultRoleCode = preferences.getString("DEFAULT_ROLE_CODE");
            // An empty default role code sends the user to role selection; otherwise
            // resolveHomeClass chooses the home screen.
            target = TextUtils.isEmpty(defaultRoleCode) ? RoleSwitchActivity.class : AppUtils.resolveHomeClass(user, preferences);
        } else {
            //未登录
            target = isFeatureBroadcastsOfFirstTimeBoot ? LoginActivity.class : FeaturePage2Activity.class;
        }
        Intent intent = new Intent(this, target);
        intent.putExtra("from", 1);
        startActivity(intent);
        finish();
    }

    public final void startCountdown() {
        countdownView.setProgressType(CircleTextProgressbar.ProgressType.COUNT);

         /*************属性设置************/
        countdownView.setProgressLineWidth(10);
        countdownView.setTimeMillis(5000L);
        countdownView.setProgressColor(getResources().getColor(R.color.colorPrimaryDark));
        countdownView.setOutLineColor(getResources().getColor(R.color.white));

       /*************监听设置************/
        countdownView.setCountdownListener(1, countdownListener);

        /*************启动************/
        countdownView.start();

        countdownView.setOnClickListener(v -> startNextPage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        countdownView = findViewById(R.id.cp_skip);

        // A second launch into an existing task closes at once instead of showing the splash
        // again.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        preferences = ConfigStore.getInstance(getApplicationContext());
        defaultRoleCode = preferences.getString("DEFAULT_ROLE_CODE");
        user = preferences.get("userRes", User.class, null);
        if (user != null) {
            // The previous current role becomes the last one, and the stored default becomes
            // current, before the user is saved back.
            user.setLastUseRoleCode(user.getCurrentUseRoleCode());
            user.setCurrentUseRoleCode(defaultRoleCode);
            preferences.put("userRes", user);
        }
        // If the countdown cannot be set up, navigation happens straight away.
        try {
            startCountdown();
        } catch (Exception e) {
            startNextPage();
        }
        currentVersion = AppUtils.getVersionCode(getApplicationContext());
    }
}
