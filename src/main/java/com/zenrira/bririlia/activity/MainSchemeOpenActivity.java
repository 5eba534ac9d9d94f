/*
 * Splash screen that routes to the next screen. It closes at once unless it is the task root.
 * Otherwise it moves the stored user's current role code into the last-used slot, puts the
 * DEFAULT_ROLE_CODE value in its place, and starts a 3000 ms countdown the user can skip by
 * tapping. Both the countdown end and the tap reach startLocationSearch, whose started flag lets
 * only the first of them choose the next activity and clear the task.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import app.util.ConfigStore;

import com.talmerex.base.R;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CircleTextProgressbar;

/**
 * 功能：APP 启动页面
 */
public class MainSchemeOpenActivity extends AppCompatActivity {
    /**
     * Installed app version, compared in startLocationSearch with the stored STORED_APP_VERSION.
     */
    public int currentVersion;

    public User user;
    public String defaultRoleCode;
    public ConfigStore preferences;
    public CircleTextProgressbar countdownView;

    public boolean started = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_scheme_open);
        countdownView = findViewById(R.id.circle_text_progress);
        // When this activity is not the root of its task, it closes at once instead of running the
        // splash flow again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        preferences = ConfigStore.getInstance(getApplicationContext());
        defaultRoleCode = preferences.getString("DEFAULT_ROLE_CODE");
        user = preferences.getWithDefault("userRes", User.class, null);
        if (user != null) {
            user.setLastUseRoleCode(user.getCurrentUseRoleCode());
            user.setCurrentUseRoleCode(defaultRoleCode);
            preferences.put("userRes", user);
        }
        // If the countdown cannot be set up, routing happens immediately instead.
        try {
            startCountdown();
        } catch (Exception e) {
            startLocationSearch();
        }
        currentVersion = AppUtils.getVersionCode(getApplicationContext());
    }

    public final void startCountdown() {
        countdownView.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        countdownView.setProgressLineWidth(10);
        countdownView.setTimeMillis(3000);
        countdownView.setProgressColor(getResources().getColor(R.color.mainSchoolColor));
        countdownView.setOutLineColor(getResources().getColor(R.color.logo_bg));
        countdownView.setCountdownListener(1, countdownListener);
        countdownView.start();
        countdownView.setOnClickListener(view -> startLocationSearch());
    }

    public final CircleTextProgressbar.CountdownListener countdownListener = new CircleTextProgressbar.CountdownListener() {
        @Override
        public void onTick(int what, int percent) {
            // 1 matches the id passed to setCountdownListener.
            if (what == 1) {
                countdownView.setText(String.format("跳过%s", percent));
            }
            if (percent == 0) {
                //倒计时结束后执行的代码
                startLocationSearch();
            }
        }
    };

    public final void startLocationSearch() {
        // Stops the countdown end and a tap from both starting navigation.
        if (started) return;
        started = true;
        boolean hasLogged = preferences.getWithDefault("KEY_MARK_LOGIN", Boolean.class, false);
        boolean hasUsed = preferences.getWithDefault("MARK_FEATURE_PAGE_SHOWED", Boolean.class, false);
        Integer oldVersion = preferences.getWithDefault("STORED_APP_VERSION", Integer.class, null);
        // 引导页面展示
        if (oldVersion == null || currentVersion > oldVersion) {
            // A missing or lower stored version clears the login mark, so after an upgrade the
            // user is routed as if not logged in; for example, stored 5 with current 6 leads to
            // the not-logged-in branch.
            hasLogged = false;
        }
        // Logged in with a stored user: an empty default role goes to RoleSwitchActivity,
        // otherwise AppUtils picks the home class. Not logged in: FeaturePage2Activity until it
        // has been shown once, then LoginActivity.
        Class<?> nextScreen = LoginActivity.class;
        if (hasLogged && user != null) {
            defaultRoleCode = preferences.getString("DEFAULT_ROLE_CODE");
            if (TextUtils.isEmpty(defaultRoleCode)) {
                nextScreen = RoleSwitchActivity.class;
            } else {
                nextScreen = AppUtils.getHomeActivityClass(user, preferences);
            }
        } else {
            if (!hasUsed) {
                nextScreen = FeaturePage2Activity.class;
            }
        }
        Intent intent = new Intent(this, nextScreen);
        // Clearing the task takes this splash out of the back stack, so Back cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", 1);
        this.startActivity(intent);
        this.finish();
    }
}
