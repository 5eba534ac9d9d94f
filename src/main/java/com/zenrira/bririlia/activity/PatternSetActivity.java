/*
 * Lets the user draw a gesture pattern on a lock grid, either to create one (fromMode 0) or to
 * verify one with the server (fromMode 1). Start-up reads the cached user and API service, wires
 * the views, and reads the account and mode from the intent. It then asks the server through
 * checkFirst whether a gesture already exists; until that answer arrives, ensureChecked refuses
 * every drawing. Each completed drawing is copied into the shared pattern list and joined into a
 * dash string. In setup mode the first string is held in firstPattern, and a matching second
 * drawing is sent encrypted to saveGesturePassword; verification sends the drawing to
 * checkGesturePassword instead.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.welridor.lockview.PatternIndicatorView;
import com.welridor.lockview.PatternLockerView;
import com.gyf.immersionbar.ImmersionBar;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.User;

import gesture.pattern.core.OnPatternChangedListener;
import app.bririlia.callback.PatternVerifySubscriber;
import app.bririlia.callback.PatternSetSubscriber;
import app.util.AesUtils;
import app.util.ConfigStore;
import app.util.StringUtils;
import app.dialog.MessageDialog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PatternSetActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView accountText;
    /**
     * Starts empty and is filled only from the intent's nested bundle; server calls use it before
     * falling back on the cached user's username.
     */
    public String account = "";
    /**
     * Indexes of the last completed drawing, cleared and refilled in onComplete; onClick compares
     * it with firstPattern.
     */
    public ArrayList<Integer> pattern;
    public PatternIndicatorView patternIndicator;
    public PatternLockerView patternLocker;
    /**
     * True when the last completed drawing was null or had fewer than 4 points.
     */
    public boolean patternInvalid = false;
    /**
     * Null or empty means no first drawing is held yet; otherwise it holds the dash-joined string
     * of the first valid drawing.
     */
    public String firstPattern = null;
    /**
     * 0 runs the setup/reset flow, 1 runs verification; updateButtons treats any non-zero value as
     * verification.
     */
    public int fromMode;
    public ConfigStore prefs;
    public User user;
    public ApiService apiService;
    public TextView backText;
    public TextView skipText;
    public TextView titleText;
    /**
     * Server answer from checkFirst saying whether the account already has a gesture.
     */
    public boolean hasGesture;
    public Button clearButton;
    public Button submitButton;
    public Button confirmButton;
    public Button forgotButton;
    /**
     * Becomes true only after a checkFirst response with code 0; checkFirstSetup sets it back to
     * false before each request.
     */
    public boolean checked = false;
    /**
     * Set by resetWithMessage so that a user who already has a gesture draws a new one instead of
     * verifying the old one.
     */
    public boolean forceSetup = false;
    /**
     * Passed as the format argument when the fail dialog message is built.
     */
    public int failCount = 0;
    /**
     * Null until a checkFirst call ends; ensureChecked uses its presence to decide whether to
     * retry the check.
     */
    public String pendingMessage;
    /**
     * Kept once built, so showFailDialog shows at most one dialog for the life of this activity.
     */
    public MessageDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The window background is set before super.onCreate and before the content view is
        // attached.
        getWindow().setBackgroundDrawableResource(2131099982);
        super.onCreate(savedInstanceState);
        // getLayoutId, setupExtras and onSkip are overridable hooks that have default or empty
        // bodies here.
        setContentView(getLayoutId());
        resetStatusBar();
        ImmersionBar.with(this).init();
        this.prefs = ConfigStore.getInstance(getApplicationContext());
        // Null when no "userRes" entry is cached; the account from the intent is then the only
        // identity available.
        this.user = this.prefs.getWithDefault("userRes", User.class, null);
        this.apiService = ((BaseApplication) getApplication()).apiService;
        Long lastPausedTime = this.prefs.getWithDefault("HOME_LAST_PAUSED_TIME", Long.class, null);
        if (lastPausedTime != null) {
            lastPausedTime.longValue();
        }
        this.backText = (TextView) findView(R.id.back_text);
        this.skipText = (TextView) findView(R.id.skip_text);
        this.titleText = (TextView) findView(R.id.title_text);
        // The back and skip views are null-checked, so layouts without them still work.
        if (this.backText != null) {
            this.backText.setOnClickListener(v -> PatternSetActivity.this.finish());
        }
        if (this.skipText != null) {
            this.skipText.setOnClickListener(v -> onSkip());
        }
        // Order matters: initViews must run first because initFromIntent writes to accountText,
        // patternIndicator and forgotButton, and checkFirstSetup needs the account that
        // initFromIntent reads.
        initViews();
        setupExtras();
        initFromIntent();
        checkFirstSetup();
        // Root check: "su" only runs successfully on a rooted device; off the main thread, since its
        // superuser prompt may wait for the user
        new Thread(() -> {
            boolean rooted = false;
            // Any exception, such as a missing su binary, leaves rooted false; the toast is posted
            // back to the UI thread because this runs on a worker thread.
            try {
                Process p = Runtime.getRuntime().exec("su");
                p.getOutputStream().write("exit\n".getBytes());
                p.getOutputStream().flush();
                if (p.waitFor() == 0) {
                    rooted = true;
                }
            } catch (Exception e) {
            }
            if (rooted) {
                runOnUiThread(() -> AppUtils.showToast("您的设备已ROOT，将对应用的安全性产生影响，我们将进行记录！"));
            }
        }).start();
    }

    public void setupExtras() {
    }

    public int getLayoutId() {
        return R.layout.layout_pattern_verify;
    }

    public void initFromIntent() {
        Intent intent = getIntent();
        // Two intent shapes are accepted: values nested in a "bundle" extra, or a plain "from" int
        // extra, in which case account stays empty.
        Bundle data = intent.getBundleExtra("bundle");
        if (data != null) {
            this.account = data.getString("USER_ACCOUNT", "");
            data.getInt("type", 0);
            this.fromMode = data.getInt("from", 0);
        } else {
            this.fromMode = intent.getIntExtra("from", 0);
        }
        this.patternIndicator.setVisibility(View.GONE);
        this.accountText.setText("登录账号: " + this.account);
        // Accounts longer than 8 characters are masked by keeping indexes 0-2 and everything from
        // index 7, e.g. "13812345678" becomes "138****5678". Shorter accounts in mode 0 fall back
        // to the stored USER_ACCOUNT with the same mask; in other modes the unmasked label set
        // above stays.
        if (!StringUtils.hasText(this.account) || this.account.length() <= 8) {
            if (this.fromMode == 0) {
                String account = this.prefs.getString("USER_ACCOUNT");
                if (StringUtils.hasText(account) && account.length() > 8) {
                    this.accountText.setText("登录账号: " + account.substring(0, 3) + "****" + account.substring(7));
                } else {
                    this.accountText.setText("");
                }
            }
        } else {
            this.accountText.setText("登录账号: " + this.account.substring(0, 3) + "****" + this.account.substring(7));
        }
        if (this.fromMode == 0) {
            this.forgotButton.setText("一键重置");
        } else {
            this.forgotButton.setText("忘记密码");
        }
        // Sets the title and chooses whether the confirm or the forgot button shows for the
        // starting mode.
        updateButtons(this.fromMode);
    }

    public void initViews() {
        this.accountText = (TextView) findView(R.id.account);
        this.patternIndicator = (PatternIndicatorView) findView(R.id.pattern_indicator_view);
        this.patternLocker = (PatternLockerView) findView(R.id.pattern_lock_view);
        PatternIndicatorView patternIndicatorView = (PatternIndicatorView) findView(2131297300);
        this.clearButton = (Button) findView(R.id.btnClear);
        this.submitButton = (Button) findView(R.id.btnSubmit);
        this.confirmButton = (Button) findView(R.id.btnOk);
        this.forgotButton = (Button) findView(R.id.forgot_gesture);
        this.clearButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.forgotButton.setOnClickListener(this);
        this.pattern = new ArrayList<>();
        this.patternIndicator.setSelectedIndexes(this.pattern, false);
        // Auto clean is off, so the drawn path stays on screen until clearHitState is called
        // explicitly.
        this.patternLocker.setEnableAutoClean(false);
        this.patternLocker.setOnPatternChangedListener(new OnPatternChangedListener() {

            @Override
            public void onStart(PatternLockerView patternLockerView) {
                // Each new drawing starts in normal, non-error status.
                patternLockerView.updateStatus(false);
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> index) {
                PatternSetActivity.this.patternIndicator.setSelectedIndexes(index, false);
            }

            @Override
            public void onClear(PatternLockerView patternLockerView) {
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> index) {
                // Three dots, for example, give size 3 < 4, so the indicator and grid switch to
                // error mode and the too-few-points toast shows.
                PatternSetActivity.this.patternInvalid = index == null || index.size() < 4;
                PatternSetActivity.this.patternIndicator.setErrorMode(PatternSetActivity.this.patternInvalid);
                view.updateStatus(PatternSetActivity.this.patternInvalid);
                // The indexes are copied into the activity's own list, which onClick later
                // compares with firstPattern.
                if (PatternSetActivity.this.pattern != null) {
                    if (PatternSetActivity.this.pattern.size() > 0) {
                        PatternSetActivity.this.pattern.clear();
                    }
                    PatternSetActivity.this.pattern.addAll(index);
                }
                if (PatternSetActivity.this.patternInvalid) {
                    AppUtils.showToast("手势密码不能少于4个点");
                } else if (PatternSetActivity.this.fromMode == 0) {
                    // Nothing happens until the server check has succeeded. When a gesture exists
                    // and no reset was forced, the drawing is verified rather than set, and
                    // firstPattern is emptied.
                    if (PatternSetActivity.this.ensureChecked()) {
                        if (PatternSetActivity.this.hasGesture && !PatternSetActivity.this.forceSetup) {
                            PatternSetActivity.this.firstPattern = "";
                            PatternSetActivity.verifyGesture(PatternSetActivity.this, PatternSetActivity.this.patternToString(index));
                        } else if (StringUtils.isEmpty(PatternSetActivity.this.firstPattern)) {
                            AppUtils.showToast("第一次绘制成功");
                            // The first valid drawing is stored and the grid is cleared for the
                            // confirming second drawing.
                            PatternSetActivity.this.firstPattern = PatternSetActivity.this.patternToString(PatternSetActivity.this.pattern);
                            PatternSetActivity.this.patternLocker.clearHitState();
                            if (PatternSetActivity.this.confirmButton.getVisibility() != View.VISIBLE) {
                                PatternSetActivity.this.confirmButton.setVisibility(View.VISIBLE);
                            }
                            PatternSetActivity.this.confirmButton.setText(R.string.pattern_confirm);
                        } else if (PatternSetActivity.this.firstPattern.equals(PatternSetActivity.this.patternToString(PatternSetActivity.this.pattern))) {
                            PatternSetActivity.this.confirmButton.setText(R.string.pattern_save);
                        } else {
                            // On a mismatch firstPattern is kept, so later drawings are compared
                            // with it again until the clear button resets it.
                            if (PatternSetActivity.this.confirmButton.getVisibility() != View.GONE) {
                                PatternSetActivity.this.confirmButton.setVisibility(View.GONE);
                            }
                            PatternSetActivity.this.clearButton.setVisibility(View.VISIBLE);
                            AppUtils.showToast("两次绘制不同，请重新绘制");
                        }
                    }
                } else if (PatternSetActivity.this.fromMode == 1 && PatternSetActivity.this.ensureChecked()) {
                    PatternSetActivity.verifyGesture(PatternSetActivity.this, PatternSetActivity.this.patternToString(index));
                }
            }
        });
    }

    // Joins the hit indexes as "0-1-2..."
    public final String patternToString(List<Integer> index) {
        // A null or empty list gives the literal four-character string "null", not an empty
        // string.
        if (index == null || index.size() == 0) {
            return "null";
        }
        StringBuffer password = new StringBuffer(index.get(0).toString());
        for (int i = 1; i < index.size(); i++) {
            password.append("-");
            password.append(index.get(i));
        }
        return password.toString();
    }

    /**
     * The identity is the intent account, or else the cached user's username; if neither exists,
     * no request is sent and nothing is shown. The pattern string is encrypted with AesUtils, and
     * the reply is handled by PatternVerifySubscriber, which is given this activity.
     */
    public static void verifyGesture(PatternSetActivity thiz, String number) {
        String ua = thiz.account;
        if (StringUtils.isEmpty(ua) && thiz.user != null) {
            ua = thiz.user.getUsername();
        }
        if (!StringUtils.isEmpty(ua)) {
            thiz.apiService.checkGesturePassword(ua, AesUtils.encrypt(number, "LOGIN_AES_16_KEY")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PatternVerifySubscriber(thiz));
        }
    }

    /**
     * An empty message is replaced by the default five-failures text. On the positive button, mode
     * 0 resets to a fresh setup and other modes close the screen.
     */
    public void showFailDialog(String message) {
        if (StringUtils.isEmpty(message)) {
            message = "手势图案登录失败五次，请使用账号密码登录。";
        }
        if (this.dialog == null) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.title = "温馨提示";
            builder.message = String.format(message, Integer.valueOf(this.failCount));
            builder.positiveListener = (dialog2, which) -> {
                if (PatternSetActivity.this.fromMode == 0) {
                    PatternSetActivity.this.resetWithMessage("");
                } else {
                    PatternSetActivity.this.finish();
                }
                dialog2.dismiss();
            };
            this.dialog = builder.buildWithButtons(1);
            this.dialog.show();
        }
    }

    /**
     * Stores firstPattern locally under the current account key, then closes the screen.
     */
    public void finishSetup() {
        savePattern(this.firstPattern);
        AppUtils.showToast("设置成功");
        finish();
    }

    /**
     * forceSetup makes later onComplete calls take the setup branch even when hasGesture is true;
     * the stored pattern, firstPattern and grid are cleared, and the buttons switch to the setup
     * look.
     */
    public final void resetWithMessage(String message) {
        if (StringUtils.hasText(message)) {
            AppUtils.showToast(message);
        }
        this.forceSetup = true;
        this.firstPattern = "";
        clearPatternData();
        this.patternLocker.clearHitState();
        updateButtons(0);
    }

    /**
     * State 0 gives the setup look; any other value gives the verify look.
     */
    public final void updateButtons(int state) {
        if (state == 0) {
            this.titleText.setText(R.string.pattern_repeat);
            this.confirmButton.setVisibility(View.VISIBLE);
            this.forgotButton.setVisibility(View.GONE);
            return;
        }
        this.titleText.setText(R.string.pattern_verify);
        this.confirmButton.setVisibility(View.GONE);
        this.forgotButton.setVisibility(View.VISIBLE);
    }

    /**
     * The flags are reset first, so ensureChecked refuses drawings while a request is in flight.
     */
    public final void checkFirstSetup() {
        this.checked = false;
        this.hasGesture = false;
        String username;
        // Unlike verifyGesture, this prefers the cached user's username over the intent account.
        // With neither available, only a toast shows and pendingMessage stays as it was.
        if (this.user == null) {
            if (TextUtils.isEmpty(this.account)) {
                AppUtils.showToast("请在登录页面输入账号");
                return;
            }
            username = this.account;
        } else {
            username = this.user.getUsername();
        }
        this.apiService.checkFirst(username).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {

            @Override
            public void handleResponse(Object response) {
                BaseResponse res = (BaseResponse) response;
                // A non-zero code shows the server message and leaves checked false.
                if (res.getCode() != 0) {
                    AppUtils.showToast(res.getMsg());
                    return;
                }
                PatternSetActivity.this.checked = true;
                PatternSetActivity.this.hasGesture = (Boolean) res.getData();
                // Read by ensureChecked only while checked is false, that is, while a later
                // checkFirstSetup call is still pending.
                PatternSetActivity.this.pendingMessage = "请先账号密码登录后设置手势密码";
                PatternSetActivity.this.showSetupState();
            }

            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
                // After a failed request, the next drawing makes ensureChecked retry and show this
                // network message.
                PatternSetActivity.this.pendingMessage = "网络异常，请稍后重试";
            }
        });
    }

    /**
     * Once a check has finished, a refused drawing retries checkFirstSetup and shows the last
     * message; before any check finishes, it only shows the initializing toast.
     */
    public boolean ensureChecked() {
        if (this.checked) {
            return true;
        }
        if (StringUtils.hasText(this.pendingMessage)) {
            checkFirstSetup();
            AppUtils.showToast(this.pendingMessage);
            return false;
        }
        AppUtils.showToast("正在初始化，请稍后重试");
        return false;
    }

    public void showSetupState() {
        // In setup mode with an existing gesture, the verify look with a setup-specific title is
        // shown, so the old gesture is drawn first.
        if (this.fromMode == 0 && this.hasGesture) {
            updateButtons(1);
            this.titleText.setText(R.string.pattern_verify_setup);
        }
    }

    public void showDefaultFailDialog() {
        showFailDialog("");
    }

    public void onSkip() {
    }

    public void savePatternData(String pwd) {
        // The key joins a fixed prefix with the USER_ACCOUNT stored in prefs, not this.account, so
        // each stored account has its own entry.
        this.prefs.put("SP_PATTERN_SET_DATA" + this.prefs.getString("USER_ACCOUNT"), pwd);
    }

    public void clearPatternData() {
        // Clearing writes an empty string under the key instead of removing it.
        savePatternData("");
    }

    public void savePattern(String patternStr) {
        savePatternData(patternStr);
    }

    public void resetStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content is laid out behind the status bar, which is then colored with the theme color.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_theme));
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, and EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the server check is retried after 1200 ms if it has not succeeded; a
        // request still in flight at that point gets a second one alongside it.
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!PatternSetActivity.this.checked) {
                    PatternSetActivity.this.checkFirstSetup();
                }
            }
        }, 1200L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Overwrites the stored pause time with 0 each time the activity pauses.
        this.prefs.put("HOME_LAST_PAUSED_TIME", 0L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent message) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClear:
                // With firstPattern null, the next valid drawing becomes the first drawing again.
                this.firstPattern = null;
                this.clearButton.setVisibility(View.GONE);
                this.confirmButton.setText(R.string.pattern_repeat);
                this.patternLocker.clearHitState();
                return;
            case R.id.btnOk:
            case R.id.btnSubmit:
                // Only mode 0 reacts; in other modes these buttons do nothing.
                if (this.fromMode == 0) {
                    // A valid 4-point string such as "0-1-2-3" has length 7, so any stored valid
                    // pattern passes this check, while an empty firstPattern does not.
                    if (StringUtils.hasText(this.firstPattern) && this.firstPattern.length() > 4) {
                        if (this.firstPattern.equals(patternToString(this.pattern))) {
                            String fp = this.firstPattern;
                            String ua = this.account;
                            if (StringUtils.isEmpty(ua) && this.user != null) {
                                ua = this.user.getUsername();
                            }
                            if (!StringUtils.isEmpty(ua)) {
                                // The upload uses the same identity fallback and encryption as
                                // verifyGesture; PatternSetSubscriber handles the reply.
                                this.apiService.saveGesturePassword(ua, AesUtils.encrypt(fp, "LOGIN_AES_16_KEY")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PatternSetSubscriber(this));
                            }
                        } else {
                            this.clearButton.setVisibility(View.VISIBLE);
                            AppUtils.showToast("两次绘制不同，请重新绘制");
                            this.confirmButton.setText(R.string.pattern_repeat);
                        }
                    } else if (this.patternInvalid) {
                        AppUtils.showToast("手势密码不能少于4个点");
                    } else {
                        this.firstPattern = patternToString(this.pattern);
                        AppUtils.showToast("第一次绘制成功");
                        this.confirmButton.setText(R.string.pattern_confirm);
                    }
                    // The grid is cleared after every setup-mode click, whatever branch ran.
                    this.patternLocker.clearHitState();
                }
                return;
            case R.id.forgot_gesture:
                // Clears the locally stored pattern; mode 0 then starts a fresh forced setup, and
                // other modes close the screen.
                clearPatternData();
                if (this.fromMode == 0) {
                    resetWithMessage("一键重置成功");
                    return;
                } else {
                    finish();
                    return;
                }
            default:
                return;
        }
    }
}
