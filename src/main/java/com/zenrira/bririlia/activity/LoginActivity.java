/*
 * Drives the login screen. The user enters an account, a password and the text from a captcha
 * image. The login request carries the AES-encrypted password, the captcha session id, the app
 * version and an APK hash. A successful response is written into ConfigStore on a background
 * thread, and the screen then moves on to RoleSwitchActivity. Up to three recent accounts are kept
 * as a JSON list in a separate named store and offered in a drop-down popup. Face and gesture
 * setup first ask the server about the typed account, and face setup also waits for camera and
 * storage permission through a queue of deferred callbacks.
 */
package com.zenrira.bririlia.activity;

import timber.log.Timber;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.AccountListAdapter;
import com.zenrira.bririlia.common.AndroidBug5497Workaround;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.AccountUser;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.FaceAndPatternStaute;
import com.zenrira.bririlia.model.User;

import app.helper.ViewHelper;
import grid.popup.lib.window.CustomPopup;
import app.bririlia.callback.LoginSubscriber;
import app.bririlia.callback.LoginSubscriber2;
import app.bririlia.callback.LoginPermissions;
import app.listener.ClearIconWatcher;
import app.listener.ValueHolder;
import app.util.AesUtils;
import app.util.AppUtils2;
import app.util.ConfigStore;
import app.util.DateUtils;
import app.util.NamedPrefs;
import app.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Acts as the click listener for the login button, the captcha image and the account drop-down
 * icon, which setListeners registers with this.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Time in milliseconds of the last accepted login tap; onClick ignores a tap that comes less
     * than 2000 ms after it.
     */
    public long lastClickTime = 0;
    public EditText accountInput;
    public EditText passwordInput;
    public EditText captchaInput;
    public ImageView captchaImage;
    public ImageView logoImage;
    public TextView loginButton;
    public CheckBox savePasswordCheck;
    public ApiService apiService;
    public ConfigStore preferences;
    public TextView faceLoginText;
    public TextView forgetPasswordText;
    public ImageView passwordToggle;
    public RelativeLayout anchorLayout;
    /**
     * Captcha session id returned with the captcha image by loadVerifyCode and sent with the login
     * request so the typed code can be matched to that image; null until the first captcha
     * response arrives.
     */
    public String sessionId;
    public ClipboardManager clipboardManager;
    /**
     * Counts taps on the logo. The 7th to 9th taps copy appHashCode to the clipboard, and the 10th
     * and later taps copy an empty string.
     */
    public int tapCount;
    public boolean passwordVisible;
    /**
     * APK hash sent as appToHashCode on login and copied by logo taps; it is set only by the
     * delayed task posted in initData.
     */
    public String appHashCode;
    public ImageView accountDropdownIcon;
    public AccountListAdapter accountAdapter;
    /**
     * In-memory copy of the saved account list, newest first. It backs the drop-down adapter, so
     * it is cleared and refilled in place rather than replaced.
     */
    public List<AccountUser> accountUsers = new ArrayList<>();
    /**
     * Limit used when trimming the saved account list before a new entry is added at the front.
     */
    public int showAccountCount = 3;
    /**
     * Callbacks waiting for camera and storage permission. Each is tagged 801 by
     * requestPermission, and the list is emptied after every grant or denial.
     */
    public final List<ValueHolder> deferredActions = new ArrayList<>();
    /**
     * 存在需要每次提醒的新版本时为 true
     */
    public boolean versionCheckExecuted = false;
    /**
     * Progress dialog shown while saveLoginResult writes the login data; created on first use and
     * reshown afterwards.
     */
    public KProgressHUD progressHud;
    public CustomPopup accountPopup;
    public NamedPrefs accountStore;
    /**
     * Inflated drop-down content. It is null until the account icon is first tapped, which tells
     * onClick whether to build the popup or only refresh it.
     */
    public View popupView;

    /**
     * 登录请求返回后保存登录结果
     */
    public static void loginFromOutside(LoginActivity ac, Map res,
                                        String s1, String s2, String s3) {
        // Static entry that forwards to the instance method; s1, s2 and s3 become account,
        // password and stored password, in that order.
        ac.saveLoginResult(res, s1, s2, s3);
    }

    /**
     * 获取最新版本后进行版本升级检查
     */
    public static void checkUpdateFromOutside(LoginActivity ac, JSONObject json) {
        // Static entry that passes the version JSON to checkVersionUpdate on the given activity.
        ac.checkVersionUpdate(json);
    }

    public void emptyHook() {
    }

    /**
     * Reports a failed face or gesture check through onFaceCheckResult with canOpen false. It
     * picks the upgrading message when AppUtils reports the server is being upgraded, and the
     * generic network message otherwise.
     */
    public void onNetworkError(int type) {
        onFaceCheckResult(type, false,
                AppUtils.isServerUpgrading(getApplicationContext()) ?
                        "服务升级中，请稍后再试" : "网络异常，请稍后重试");
    }

    /**
     * Proceeds with the pending permission request at once, so no rationale dialog is shown first.
     */
    public void disposeRequest(PermissionRequest callback) {
        callback.proceed();
    }

    /**
     * Queues an action that opens FaceSetActivity once camera and storage permission is granted.
     * The account is read when the action runs, not when it is queued, and request code 70 is the
     * one onActivityResult checks for.
     */
    public void openFaceSetup() {
        requestPermission(new ValueHolder() {
            @Override
            public void clearValue() {
                String accountText = AppUtils.getText(accountInput);
                if (StringUtils.hasText(accountText)) {
                    Intent faceSetIntent = new Intent(LoginActivity.this, FaceSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);//account type
                    bundle.putString("count", accountText);
                    faceSetIntent.putExtra("bundle", bundle);
                    startActivityForResult(faceSetIntent, 70);
                } else {
                    AppUtils.showToast("请输入账号！");
                }
            }
        });
    }

    /**
     * Same immediate proceed, used for the location request made in initData.
     */
    public void disposeRequest2(PermissionRequest callback) {
        callback.proceed();
    }

    /**
     * Type 1 leads to pattern setup and any other type to face setup. When the server says the
     * screen cannot be opened, its error text is toasted instead.
     */
    public void onFaceCheckResult(int type, boolean canOpen, String error) {
        if (canOpen) {
            if (type == 1) {
                openPatternSetup();
            } else {
                openFaceSetup();
            }
        } else {
            AppUtils.showToast(error);
        }
    }

    /**
     * Asks the server whether face (type 0) or gesture (type 1) setup is allowed for the typed
     * account. The request runs on an IO thread and its result is handled on the main thread. A
     * non-zero response code toasts the server message, while missing data or a request error fall
     * back to onNetworkError.
     */
    public final void checkFaceAndGesture(final int type) {
        String account = AppUtils.getText(accountInput);
        if (StringUtils.isEmpty(account)) {
            AppUtils.showToast("请输入账号");
            return;//return when is empty.
        }

        apiService.getFaceAndGestureByUserName(account).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object result) {
                        BaseResponse response = (BaseResponse) result;
                        boolean error = response.getCode() != 0;
                        if (error) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            FaceAndPatternStaute info = (FaceAndPatternStaute) response.getData();
                            // Null data with code 0 is treated the same as a network failure.
                            if (info != null) {
                                boolean canOpen = info.isCanGotoActivity(type);
                                onFaceCheckResult(type, canOpen,
                                        info.getErrorMsg(type));
                            } else {
                                onNetworkError(type);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's own error handling runs first, then the same type
                        // is reported as a network failure.
                        super.onError(e);
                        onNetworkError(type);
                    }
                });
    }

    /**
     * Tags the callback with 801 so runPermissionCallbacks can pick it out. If permission is
     * already held, the queue runs at once. If Android would show a rationale, the request
     * proceeds through disposeRequest3. Otherwise the system is asked with request code 9.
     */
    public void requestPermission(ValueHolder callback) {
        if (callback != null) {
            callback.value = 801;
            deferredActions.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, LoginPermissions.cameraAndStoragePermissions)) {
            onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, LoginPermissions.cameraAndStoragePermissions)) {
            disposeRequest3(new LoginPermissions.CameraStorageRequest(this));
        } else {
            //直接申请权限
            ActivityCompat.requestPermissions(this, LoginPermissions.cameraAndStoragePermissions, 9);
        }
    }

    /**
     * Opens PatternSetActivity for the typed account with request code 80, which onActivityResult
     * checks for; unlike face setup, it waits for no permission. The bundle carries type 1 and
     * from 1 built by ViewHelper, plus the account under USER_ACCOUNT.
     */
    public void openPatternSetup() {
        String account = AppUtils.getText(accountInput);
        if (StringUtils.hasText(account)) {
            Intent gestureSetIntent = new Intent(this, PatternSetActivity.class);
            Bundle bundle = ViewHelper.buildBundle("type", 1, "from", 1);
            bundle.putString("USER_ACCOUNT", account);
            gestureSetIntent.putExtra("bundle", bundle);
            startActivityForResult(gestureSetIntent, 80);
        } else {
            AppUtils.showToast("请输入账号！");
        }
    }

    /**
     * Rebuilds accountUsers from the JSON list in the SP_ACCOUNT_USER_LIST store, opening that
     * store lazily. When nothing is saved yet, one entry is built from the last account and
     * password in ConfigStore and written back, so the next load finds a saved list. The drop-down
     * icon is shown only when at least one account results.
     */
    public final void loadAccountList() {
        if (accountStore == null) {
            accountStore = new NamedPrefs(getBaseContext(), "SP_ACCOUNT_USER_LIST");
        }
        accountUsers.clear();
        List<AccountUser> savedAccounts = null;
        String storedJson = accountStore.getString("ACCOUNT_USER_LIST");
        if (StringUtils.hasText(storedJson)) {
            savedAccounts = new Gson().fromJson(storedJson, new TypeToken<List<AccountUser>>() {
            }.getType());
        }
        // A null parse result and an empty list are handled alike. If either the stored account or
        // the stored password is blank, the list stays empty.
        if (savedAccounts == null || savedAccounts.size() <= 0) {
            String defaultAccount = preferences.getString("USER_ACCOUNT");
            String defaultPassword = preferences.getString("password");
            if (StringUtils.hasText(defaultAccount) && StringUtils.hasText(defaultPassword)) {
                AccountUser defaultUser = new AccountUser();
                defaultUser.setAccountUser(defaultAccount, defaultPassword,
                        DateUtils.formatDateTimeSeconds(System.currentTimeMillis()),
                        Urls.isPro() ? "10099" : "30099", 1);
                accountUsers.add(defaultUser);
                saveAccountUser(defaultAccount, defaultUser);
            }
        } else {
            accountUsers.addAll(savedAccounts);
        }
        if (accountUsers.size() > 0) {
            accountDropdownIcon.setVisibility(View.VISIBLE);
        } else {
            accountDropdownIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to LoginPermissions for dispatch.
        LoginPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs every queued 801 action on its success path.
     */
    public void onPermissionGranted() {
        runPermissionCallbacks(801, true);
    }

    /**
     * Toasts the denial, then runs every queued 801 action on its failure path.
     */
    public void onPermissionDenied() {
        AppUtils.showToast(getString(R.string.msg_permission_camera_storage_denied));
        runPermissionCallbacks(801, false);
    }

    /**
     * Leaves the deferred queue untouched; it only toasts and moves on to the storage permission
     * request in LoginPermissions.
     */
    public void onPermissionDeniedForever() {
        //显示权限拒绝的提示
        AppUtils.showToast(getString(R.string.msg_permission_camera_storage_denied_forever));
        LoginPermissions.requestStoragePermission(this);
    }

    public void showPermissionDeniedTip() {
        AppUtils.showToast(getString(R.string.msg_permission_camera_storage_rationale));
    }

    /**
     * Clears only the captcha field, not the password, then fetches a new captcha image and
     * session id.
     */
    public void clearPassword() {
        captchaInput.setText("");
        // 获取验证码
        loadVerifyCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled setup leaves the user on the login
        // screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 70://人脸验证成功
                case 80://手势验证成功
                    // 设置完成后的设置进入登陆
                    User user = preferences.getWithDefault("userRes", User.class, null);
                    String accountText = AppUtils.getText(accountInput);
                    preferences.put("USER_ACCOUNT", accountText);
                    String loginId = "";
                    if (user != null) {
                        loginId = user.getId();
                        if (StringUtils.isEmpty(loginId)) {
                            loginId = user.getPid();
                        }
                    }
                    // Saves the account with an empty password, which moves it to the front of the
                    // recent list.
                    saveAccountUser(accountText, "", loginId);
                    startActivity(new Intent(LoginActivity.this, RoleSwitchActivity.class));
                    finish();
                    break;
            }
        }
    }

    /**
     * Once location permission is held, the storage request follows.
     */
    public void onLocationGranted() {
        LoginPermissions.requestStoragePermission(this);
    }

    /**
     * Order matters here. apiService and preferences are set first, because clearPassword fetches
     * a captcha through apiService and loadAccountList reads preferences. Location permission is
     * requested with code 10 unless it is already held.
     */
    public void initData() {
        apiService = ((BaseApplication) getApplication()).apiService;
        preferences = ConfigStore.getInstance(getApplicationContext());
        if (PermissionUtils.hasSelfPermissions(this, LoginPermissions.locationPermissions)) {
            onLocationGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                LoginPermissions.locationPermissions)) {
            disposeRequest2(new LoginPermissions.LocationRequest(this));
        } else {
            //直接申请权限
            ActivityCompat.requestPermissions(this, LoginPermissions.locationPermissions, 10);
        }
        // Posted with a 1000 ms delay on the login button's handler, so the hash is computed on
        // the main thread later; a login sent before then carries a null hash.
        loginButton.postDelayed(() -> appHashCode = AppUtils2.getApkHash(getApplicationContext()), 1000);
        clearPassword();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        loadAccountList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before setListeners and initData, since both use them. The saved account
        // is filled in afterwards, because preferences is only set inside initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //初始化沉浸状态栏
        ImmersionBar.with(this).statusBarColor(R.color.login_top_bg_color).statusBarDarkFont(true).init();
        AndroidBug5497Workaround.assistActivity(this);
        savePasswordCheck = findViewById(R.id.tb_login_save_pwd);
        accountInput = findViewById(R.id.et_login_username);
        passwordInput = findViewById(R.id.et_login_password);
        // The password starts masked, matching the default false of passwordVisible.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        accountDropdownIcon = findViewById(R.id.iv_account_user_list);
        captchaInput = findViewById(R.id.et_login_verify_code);
        captchaImage = findViewById(R.id.iv_login_verify_code);
        forgetPasswordText = findViewById(R.id.tv_forget_pwd);
        logoImage = findViewById(R.id.iv_logo);
        passwordToggle = findViewById(R.id.iv_login_password_eye);
        anchorLayout = findViewById(R.id.rl_log_line);
        loginButton = findViewById(R.id.tv_login_submit);
        faceLoginText = findViewById(R.id.tv_face_recognition);
        faceLoginText.setVisibility(View.VISIBLE);
        TextView gestureLoginText = findViewById(R.id.tv_gesture_login);
        // loadAccountList inside initData overrides this, hiding the icon when no accounts are
        // saved.
        accountDropdownIcon.setVisibility(View.VISIBLE);
        savePasswordCheck.setVisibility(View.GONE);
        findViewById(R.id.tv_debug_info).setVisibility(View.GONE);
        setListeners();
        initData();
        String userAccount = preferences.getString("USER_ACCOUNT");
        if (StringUtils.hasText(userAccount)) {
            accountInput.setText(userAccount);
            // Puts the cursor after the prefilled account.
            accountInput.setSelection(userAccount.length());
        } else {
            accountInput.setText("");
        }
        // The password field is cleared on every creation, so the user types it again.
        passwordInput.setText("");
        // 判断手机是否获取ROOT权限; off the main thread, since its superuser prompt may wait for the user
        new Thread(() -> {
            boolean rooted = false;
            try {
                // Starting su throws when it cannot be run, and the catch treats that as not
                // rooted. Otherwise exit is written to its input, and an exit code of 0 counts as
                // rooted.
                Process process = Runtime.getRuntime().exec("su");
                process.getOutputStream().write("exit\n".getBytes());
                process.getOutputStream().flush();
                int result = process.waitFor();
                if (result == 0) {
                    rooted = true;
                }

            } catch (Exception e) {
                rooted = false;
            }

            if (rooted) {
                // The toast is posted to the UI thread because this check runs on its own thread.
                runOnUiThread(() -> AppUtils.showToast("您的设备已ROOT，将对应用的安全性产生影响，我们将进行记录！"));
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        AppUtils.releaseResources(this);
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setListeners() {
        loginButton.setOnClickListener(this);
        // 账号输入变化监听
        this.accountInput.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Login is enabled only when both account and password are non-empty; each watcher
                // checks the other field plus its own new text.
                loginButton.setEnabled(!TextUtils.isEmpty(AppUtils.getText(passwordInput)) && editable.length() > 0);
            }
        });
        //密码输入变化监听
        this.passwordInput.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                loginButton.setEnabled(!TextUtils.isEmpty(AppUtils.getText(accountInput)) && editable.length() > 0);
            }
        });

        this.captchaImage.setOnClickListener(this);
        this.accountDropdownIcon.setOnClickListener(this);
        this.logoImage.setOnClickListener(view -> {
            tapCount++;
            // Example: taps 7, 8 and 9 copy the hash, and tap 10 and each later tap put an empty
            // string on the clipboard instead.
            if (tapCount > 6 && tapCount < 10) {
                clipboardManager.setText(appHashCode);
            } else if (tapCount >= 10) {
                clipboardManager.setText("");
            }
        });
        // Flips between plain and masked text and swaps the eye icon to match. The cursor is then
        // placed after the last character when there is text.
        this.passwordToggle.setOnClickListener(view -> {
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                view.setBackgroundResource(R.mipmap.login_editext_type_icon_check);
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                view.setBackgroundResource(R.mipmap.login_editext_type_icon);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            String passwordText = AppUtils.getText(passwordInput);
            if (StringUtils.hasText(passwordText)) {
                passwordInput.setSelection(passwordText.length());
            }
        });
        this.forgetPasswordText.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class)));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With isExit set, ECOLOGICAL_GRID_EXIT_APP is broadcast and this screen finishes; without
        // the flag, the new intent changes nothing.
        boolean isExit = intent.getBooleanExtra("isExit", false);
        if (isExit) {
            sendBroadcast(new Intent("ECOLOGICAL_GRID_EXIT_APP"));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // On a production build, back sends the user to the home screen and consumes the
                // key, so the login screen stays in its task; other builds use the default back
                // handling.
                if (Urls.isPro()) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    return true;
                } else {
                    break;
                }
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the newest version on every start; LoginSubscriber2 receives the result on the
        // main thread.
        apiService.getNewestVersion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber2(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on a computation thread and emits whether to tell the user the app went to the
        // background. No toast appears when the foreground process is this app or a system app,
        // when the top task belongs to a home launcher, or when the lock screen is up. Only when
        // none of these holds is the toast shown.
        Observable.<Boolean>create(emitter -> {
            boolean isShow = false;
            Context context = getApplicationContext();
            PackageManager pm = context.getPackageManager();
            //获取所有的包
            List<ApplicationInfo> applicationInfoList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            //根据名字排序
            Collections.sort(applicationInfoList, new ApplicationInfo.DisplayNameComparator(pm));
            //找出系统的包
            List<String> systemPkgList = new ArrayList<>();
            // A package counts as a system app when its FLAG_SYSTEM bit is set.
            for (ApplicationInfo info : applicationInfoList) {
                //利用计算过滤规则，，找出系统的包，
                if ((ApplicationInfo.FLAG_SYSTEM & info.flags) != 0) {
                    // 系统应用，，
                    systemPkgList.add(info.packageName);
                }
            }
            String currentPackageName = null;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int currentApiVersion = 0;
            try {
                // A non-numeric SDK string leaves the level at 0, which takes the older
                // getRunningTasks branch.
                currentApiVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
            } catch (NumberFormatException e) {
            }
            if (currentApiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0以后
                // 获取栈顶包名
                Field field = null;
                try {
                    // processState is read by reflection. If the lookup fails, field stays null
                    // and each getInt below throws and is caught, leaving state null, so no
                    // process matches.
                    field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                ActivityManager.RunningAppProcessInfo currentInfo = null;
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        // The first foreground process whose processState reads 2 is taken as the
                        // top one.
                        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            Integer state = null;
                            try {
                                state = field.getInt(process);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (state != null && state == 2) {
                                currentInfo = process;
                                break;
                            }
                        }
                    }
                    if (currentInfo != null) {
                        currentPackageName = currentInfo.processName;
                    }
                } else {
                    // With no process list, the name becomes an empty string, which goes through
                    // the comparisons below rather than the null case.
                    currentPackageName = "";
                }
            } else {
                ActivityManager.RunningTaskInfo af = activityManager.getRunningTasks(1).get(0);
                currentPackageName = af.topActivity.getPackageName();
            }
            // 栈顶为本应用或系统应用
            if (currentPackageName == null) {
                isShow = false;
            } else if (currentPackageName.equals(context.getPackageName())) {
                isShow = true;
            } else {
                for (String item : systemPkgList) {
                    if (item.equals(currentPackageName)) {
                        isShow = true;
                        break;
                    }
                }
            }
            // Separately, the top task's package is checked against every package that answers the
            // HOME intent, so a launcher on top also suppresses the toast.
            Context applicationContext = getApplicationContext();
            ActivityManager activityManager2 = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo runningTaskInfo = activityManager2.getRunningTasks(1).get(0);
            List<String> systemHomeTasks = new ArrayList<>();
            PackageManager packageManager = applicationContext.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                systemHomeTasks.add(resolveInfo.activityInfo.packageName);
            }
            ComponentName topActivity = runningTaskInfo.topActivity;
            boolean show = systemHomeTasks.contains(topActivity.getPackageName());
            KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            // A locked screen suppresses the toast as well.
            boolean isLockScreen = km.inKeyguardRestrictedInputMode();
            boolean showPopup;
            if (isShow || show) {
                showPopup = false;
            } else if (isLockScreen) {
                showPopup = false;
            } else {
                showPopup = true;
            }
            emitter.onNext(showPopup);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
                .subscribe(show -> {
                    if (show) {
                        AppUtils.showToast("生态网格已切换至后台运行！");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_submit:
                // The captcha is checked before the double-tap guard, so an empty captcha toasts
                // on every tap.
                if (this.captchaInput.getText().toString().length() == 0) {
                    AppUtils.showToast("请根据右图输入验证码");
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // Example: a tap 1500 ms after the last accepted one is dropped, while one 2000 ms
                // or more after it is sent and becomes the new reference.
                if ((currentTime - lastClickTime) < 2000) {
                    return;
                }
                lastClickTime = currentTime;
                AppUtils.hideKeyboard(this);
                String account = AppUtils.getText(accountInput);
                String encryptedPassword, password = AppUtils.getText(passwordInput);
                Application app = getApplication();
                if (app != null) {
                    ((BaseApplication) app).clearAppRunTime();
                }
                // The password is AES-encrypted through AesUtils with a fixed key, and only the
                // ciphertext goes into the request; the plain value is still handed to
                // LoginSubscriber alongside it.
                encryptedPassword = AesUtils.encrypt(password, "LOGIN_AES_16_KEY");
                Map params = ViewHelper.buildMap("loginName", account, "password", encryptedPassword);
                params.put("systemCode", "WG_APP");
                // ViewHelper adds the captcha text as verificationCode, and sessionId ties it to
                // the image fetched by loadVerifyCode.
                ViewHelper.putTextIfPresent(captchaInput, params, "verificationCode");
                params.put("sessionId", sessionId);
                params.put("versionCode", AppUtils.getVersionCode(getApplicationContext()));
                params.put("appToHashCode", appHashCode);
                // The response goes to LoginSubscriber on the main thread, together with the
                // account, the plain password and the encrypted password.
                apiService.login(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoginSubscriber(this,this, account,password,encryptedPassword));
                break;
            case R.id.iv_login_verify_code:
                // Tapping the captcha image fetches a new one.
                clearPassword();
                break;
            case R.id.iv_account_user_list:
                // The popup is built once; later taps only refresh the adapter, which holds the
                // same accountUsers list that saveAccountUser edits.
                if (popupView == null) {
                    popupView = LayoutInflater.from(this)
                            .inflate(R.layout.login_account_user_list_layout, null);
                    final RecyclerView preLogList = popupView.findViewById(R.id.lv_pre_account_users);
                    preLogList.setLayoutManager(new LinearLayoutManager(this));
                    accountUsers.clear();
                    loadAccountList();
                    accountAdapter = new AccountListAdapter(getBaseContext(), accountUsers);
                    // Picking an entry fills the account field only; the password field is left as
                    // it is.
                    accountAdapter.setOnItemClickerListener(positon -> {
                        AccountUser user = accountUsers.get(positon);
                        accountInput.setText(user.getLoginAccount());
                        if (accountPopup != null) {
                            accountPopup.dismiss();
                        }
                    });
                    preLogList.setAdapter(accountAdapter);
                    //PopupWindow相应的属性设置
                    CustomPopup.PopupBuilder builder = new CustomPopup.PopupBuilder(getBaseContext());
                    builder.setContentView(popupView);
                    builder.setSize(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    accountPopup = builder.build();
                } else {
                    accountAdapter.notifyDataSetChanged();
                }
                // Shown under the anchor row, shifted 10 dp to the left.
                accountPopup.showAsDropDown(anchorLayout, -AppUtils.dipToPx(getApplicationContext(), 10.0F), 0);
                break;
            case R.id.tv_face_recognition:
                // Type 0 checks face setup and type 1 checks gesture setup.
                checkFaceAndGesture(0);
                break;
            case R.id.tv_gesture_login:
                checkFaceAndGesture(1);
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void loadVerifyCode() {
        // Fetches a captcha image and its session id. The id is saved even when no image text
        // comes back, and in that case the previous image stays on screen.
        apiService.getVerifiCodeV2().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object result) {
                        BaseResponse response = (BaseResponse) result;
                        boolean anyError = response.getCode() != 0;
                        if (anyError) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            Map valueMap = (Map) response.getData();
                            sessionId = (String) valueMap.get("sessionId");
                            if (StringUtils.hasText((CharSequence) valueMap.get("text"))) {
                                Bitmap bitmap = AppUtils.decodeBase64Image(
                                        (String) valueMap.get("text"));
                                captchaImage.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }

    /**
     * Decides whether to run the XUpdate check from the server's version JSON. The check runs when
     * a reminder is flagged or when the saved check date differs from today, so without the flag
     * it runs at most once per day. Example: status 2 with server version 12 and installed version
     * 11 sets the flag. A missing updateStatus or versionCode skips everything.
     */
    public final void checkVersionUpdate(JSONObject jsonObject) {
        if (jsonObject != null) {
            String info = jsonObject.toJSONString();
            Timber.v(info);
            Integer updateStatus = jsonObject.getInteger("updateStatus");
            Integer versionCode = jsonObject.getInteger("versionCode");
            if (updateStatus != null && versionCode != null) {
                if (updateStatus == 2) {
                    //版本为有更新时，需要总提醒
                    if (versionCode > AppUtils.getVersionCode(this)) {
                        versionCheckExecuted = true;
                    }
                }
                String saveCheckDate = preferences.getString("last_check_upgrade_date");
                String today = DateUtils.formatDate(System.currentTimeMillis());
                if (versionCheckExecuted || !today.equals(saveCheckDate)) {
                    // Today's date is recorded before the check starts, so a failed check still
                    // counts for the day.
                    preferences.put("last_check_upgrade_date", today);
                    // Update failures are only logged.
                    XUpdate.get().mOnUpdateFailureListener = updateError ->
                            Timber.d("版本更新：%s", updateError.getDetailMsg());
                    UpdateManager.Builder updateBuilder = new UpdateManager.Builder(this);
                    updateBuilder.updateUrl = Urls.CHECK_VERSION_UPDATE;
                    // The update prompt is set up without background download.
                    updateBuilder.promptEntity.setSupportBackgroundUpdate(false);
                    updateBuilder.update();
                }
            }
        }
    }

    /**
     * 保存当前登录的用户信息
     *
     * @param account 用户登录账号
     * @param ciphertext 账号密码
     * @param userId 用户Id
     */
    public final void saveAccountUser(String account, String ciphertext, String userId) {
        // Wraps the values in an AccountUser stamped with the current time to the second and hands
        // it to the overload below.
        AccountUser newEntry = new AccountUser();
        newEntry.setAccountUser(account, ciphertext,
                DateUtils.formatDateTimeSeconds(System.currentTimeMillis()), userId,
                1);
        saveAccountUser(account, newEntry);
    }

    /**
     * 保存当前登录的用户信息
     *
     * @param account 用户登录账号
     * @param newEntry 需要保存的账号信息
     */
    public final void saveAccountUser(String account, @NonNull AccountUser newEntry) {
        // Any existing entry with the same account is removed first, so the account appears once,
        // at the front.
        if (StringUtils.hasText(account)) {
            for (int i = 0; i < accountUsers.size(); i++) {
                String saveAccount = accountUsers.get(i).getLoginAccount();
                if (account.equals(saveAccount)) {//存在时，就代表当前登录的账号已保存，移除已保存过的账号，更新为最新的密码
                    accountUsers.remove(accountUsers.get(i));
                    break;
                }
            }
        }
        // Trims from index showAccountCount − 1 onward to make room for the new entry. Example
        // with three entries and no match: index 2 is removed, the loop stops at size 2, and
        // adding the new entry at index 0 gives three again.
        for (int i = showAccountCount - 1; i < accountUsers.size(); i++) {
            accountUsers.remove(i);
        }
        accountUsers.add(0, newEntry);
        if (accountStore == null) {
            accountStore = new NamedPrefs(getBaseContext(), "SP_ACCOUNT_USER_LIST");
        }
        // The whole list is written back as JSON, opening the store first if loadAccountList has
        // not already done so.
        accountStore.putList("ACCOUNT_USER_LIST", accountUsers);
    }

    /**
     * 保存登录结果数据
     *
     * @param wrapper 登录返回的数据
     * @param account 当前登录账号
     * @param password 保存到账号列表的密码
     * @param storedPassword 保存到配置中的密码
     */
    @SuppressLint("CheckResult")
    public final void saveLoginResult(Map wrapper, String account, String password, String storedPassword) {
        // The HUD is created on first use and reshown on later logins.
        final WeakReference<Activity> reference = new WeakReference<>(this);
        if (progressHud == null) {
            progressHud = AppUtils.createProgressHud(reference.get());
        } else {
            progressHud.show();
        }
        // Preference writes run on a computation thread. True is emitted only when the response
        // carries userRes, and that sends the user on to RoleSwitchActivity once the HUD is
        // dismissed on the main thread.
        Observable.<Boolean>create(emitter -> {
            if (wrapper != null) {
                String st = (String) wrapper.get("st");
                Object res = wrapper.get("userRes");
                preferences.put("IS_SAVE_PASSWORD", savePasswordCheck.isChecked());
                preferences.put("token", st);
                preferences.put("TOKEN_ACTION_INVALID", true);
                preferences.put("st", st);
                preferences.put("IS_SHOW_POP", true);
                preferences.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", true);
                preferences.put("KEY_MARK_LOGIN", true);
                preferences.put("USER_ACCOUNT", account);
                preferences.put("password", storedPassword);
                preferences.put("STORED_APP_VERSION", AppUtils.getVersionCode(getApplicationContext()));
                if (res != null) {
                    // userRes arrives as an untyped object, so it is serialized to JSON and parsed
                    // back as User.
                    User user = JSON.parseObject(JSON.toJSONString(res), User.class);
                    saveAccountUser(account, password, user.getId());//保存用户登录信息
                    String areaCode = user.getFirstAreaCode();
                    preferences.put("areaCode", areaCode);
                    // The area name comes from the AppUtils2 label lookup for the first area code,
                    // falling back to the user's organisation name when the lookup gives no text.
                    if (StringUtils.hasText(AppUtils2.lookupLabel(areaCode))) {
                        preferences.put("areaName", AppUtils2.lookupLabel(areaCode));
                    } else {
                        preferences.put("areaName", user.getOrgName());//用用户机构名替代
                    }
                    preferences.put("areaLevel", AppUtils2.getLabelWeight(areaCode));//行政地区级别
                    //用户PID
                    preferences.put("USER_PID", user.getPid());
                    //用户信息
                    preferences.put("userRes", user);
                    Timber.i("user = %s", user.toString());
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(bool -> {
                    if (progressHud != null) {
                        progressHud.dismiss();
                    }
                    // With false, the HUD closes and the user stays on the login screen.
                    if (bool) {
                        startActivity(new Intent(LoginActivity.this, RoleSwitchActivity.class));
                        finish();
                    }
                });
    }

    public void disposeRequest3(PermissionRequest callback) {
        callback.proceed();
    }

    /**
     * Runs each queued callback tagged with requestCode: clearValue on success and reset on
     * failure, then refresh in both cases. The whole queue is emptied afterwards, including
     * callbacks with other tags, so each queued action fires at most once.
     */
    public final void runPermissionCallbacks(int requestCode, boolean success) {
        for (ValueHolder callback : deferredActions) {
            if (callback != null && requestCode == callback.value) {
                if (success) {
                    callback.clearValue();
                } else {
                    callback.reset();
                }
                callback.refresh();
            }
        }
        deferredActions.clear();
    }

}
