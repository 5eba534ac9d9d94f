/*
 * Provides the common base for screens. onCreate inflates the layout from getLayoutId, wires the
 * optional back and right title buttons, then runs the subclass hooks findViews, initViews,
 * initData and initEvents in that order. It drops any touch-down that comes within 300 ms of the
 * previous one, and it starts or stops CoreService for non-leader users as the app moves between
 * background and foreground. It listens for the token-invalid and exit broadcasts: a token-invalid
 * broadcast raises a single dialog whose button calls the logout API and then logout, which
 * broadcasts the exit action to every screen whose receiver is still registered. The permission
 * helpers queue ValueHolder callbacks tagged with a group number, and dispatchPendingCallbacks
 * notifies those with that tag when the group is granted or denied.
 */
package com.zenrira.bririlia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import app.dialog.MessageDialog;

import app.bririlia.callback.BaseActivitySubscriber;
import app.bririlia.callback.PermissionHelper;

import app.listener.ValueHolder;

import app.util.ConfigStore;

import com.gyf.immersionbar.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.AndroidBug5497Workaround;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.common.RetrofitBuilder;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.service.CoreService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView backButton;
    public TextView rightButton;
    public TextView titleText;
    /**
     * Time in ms of the last ACTION_DOWN seen by isRapidClick; it starts at 0, so the first touch
     * is never treated as rapid.
     */
    public long lastClickTime;
    public ApiService apiService;
    public ViewGroup contentView;
    public MessageDialog alertDialog;
    /**
     * Read from the store under "userRes" in onCreate, and null when nothing is stored; null
     * counts as not a leader, so the service start and stop in onStart and onStop are skipped.
     */
    public User currentUser;
    public ConfigStore prefs;
    /** The same store under the name some screens use. */
    public ConfigStore preferenceUtils;
    /**
     * Set by the exit broadcast before finish, so that onStop does not start CoreService for a
     * screen that is being closed.
     */
    public boolean exiting;
    /**
     * Guards against a second token dialog: once set, further token-invalid broadcasts are ignored
     * until setTokenInvalid(false) is called.
     */
    public boolean tokenInvalid = false;
    /**
     * Holds callbacks waiting on a permission group, each tagged in its value with the group
     * number; dispatchPendingCallbacks empties the whole list.
     */
    public final List<ValueHolder> pendingCallbacks = new ArrayList<>();

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so each live screen reacts
     * to the two actions on its own.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ECOLOGICAL_GRID_EXIT_APP".equals(action)) {
                exiting = true;
                finish();
            } else if ("ACTION_TOKEN_INVALID".equals(action)) {
                // A missing extra gives 0, which showTokenDialog maps to its default message.
                int code = intent.getIntExtra("code", 0);
                if (!tokenInvalid) {
                    tokenInvalid = true;
                    showTokenDialog(code);
                }
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window shows the theme colour while the layout is being
        // built.
        getWindow().setBackgroundDrawableResource(R.color.base_theme);
        super.onCreate(savedInstanceState);
        prefs = ConfigStore.getInstance(getApplicationContext());
        preferenceUtils = prefs;
        currentUser = prefs.get("userRes", User.class, null);
        // Inflated with no parent and kept in contentView, which is used for touch splitting and
        // for the delayed post in showTokenDialog.
        contentView = (ViewGroup) View.inflate(this, getLayoutId(), null);
        setContentView(contentView);
        if (shouldSetStatusBar()) {
            resetStatusBar();
            // ImmersionBar.init runs after resetStatusBar, so its settings are applied last.
            ImmersionBar.with(this).init();
        }
        apiService = getBaseApplication().apiService;
        // Runs before the subclass hooks, so it covers only the view groups in the inflated
        // layout; groups added later in initViews or at run time keep splitting enabled.
        initTouchSplitting(contentView);
        // A layout may lack these ids; findView then returns null and the listeners below are
        // skipped.
        backButton = findView(R.id.backButton);
        rightButton = findView(R.id.rightButton);
        titleText = findView(R.id.title);
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                // Subclasses return true from isBackBlocked to keep the screen open when the title
                // back button is tapped.
                if (isBackBlocked()) return;
                finish();
            });
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(v -> onRightClick());
        }
        // Subclass hooks run in this order: view lookups, views, then data, then events.
        findViews();
        initViews();
        initData();
        initEvents();
        // Only screens that override shouldAdjustForKeyboard to return true get
        // AndroidBug5497Workaround.
        if (shouldAdjustForKeyboard()) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        // Registration comes after the hooks, so a broadcast sent while they run does not reach
        // this screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TOKEN_INVALID");
        filter.addAction("ECOLOGICAL_GRID_EXIT_APP");
        // From Android 13 on it is not exported, so this activity only gets these actions from
        // within this app, such as the exit broadcast in logout. Older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    public boolean isBackBlocked() {
        return false;
    }

    /**
     * Called when the right title button is tapped; it is empty by default.
     */
    public void onRightClick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate and runs after super.onDestroy.
        unregisterReceiver(actionReceiver);
    }
    public abstract void initData();
    public abstract void initEvents();
    public abstract int getLayoutId();
    public abstract void initViews();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item finishes the screen, and the item is still handed to super afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and results on to PermissionHelper; codes 1 to 8 are the ones
        // used by the requestPermissionGroup methods.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application-wide flag is set again on every resume of any screen derived from this
        // class.
        getBaseApplication().isShowPattern4Back = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.v("onStart");
        BaseApplication application = getBaseApplication();
        if (!application.isBackground()) { // 应用在前台的时候，回来之后停止服务
            if (currentUser != null && !currentUser.isLeader()) { // 非领导用户，停止后台服务
                // Paired with onStop: when the app comes back to the foreground, this stops the
                // service that the earlier stop started.
                stopService(new Intent(this, CoreService.class));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.v("onStop");
        // A screen closed by the exit broadcast skips this block, so logging out does not restart
        // the service.
        if (!exiting) {
            BaseApplication application = getBaseApplication();
            if (application.isBackground()) { // 应用在后台的时候，启动服务
                if (currentUser != null && !currentUser.isLeader()) { // 非领导用户，启动后台服务
                    Intent service = new Intent(this, CoreService.class);
                    // From Android O, background apps must start services with
                    // startForegroundService; earlier versions use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(service);
                    } else {
                        startService(service);
                    }
                }
            }
        }
    }

    public boolean isLeader2() {
        // Returns false when no user is stored.
        return currentUser != null && currentUser.isLeader();
    }

    public boolean isLoginMarked() {
        // Read fresh from the store on each call; the result is false when the flag was never
        // written.
        return ConfigStore.getInstance(getApplicationContext()).get("KEY_MARK_LOGIN", Boolean.class, false);
    }

    /**
     * Screens that return false skip both resetStatusBar and ImmersionBar and keep the window's
     * own status bar.
     */
    public boolean shouldSetStatusBar() {
        return true;
    }

    public boolean shouldAdjustForKeyboard() {
        return false;
    }

    public void launchActivity(Activity activity, Class<?> clazz) {
        launchActivity(activity, clazz, null);
    }

    public void launchActivity(Activity activity, Class<?> clazz, Bundle bundle) {
        launchActivity(activity, clazz, bundle, -1);
    }

    /**
     * A requestCode of -1 starts the screen without a result, and any other value uses
     * startActivityForResult. The activity argument only builds the Intent; the start itself goes
     * through this screen. The bundle travels as one extra named "bundle".
     */
    public void launchActivity(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    public void setTokenInvalid(boolean tokenInvalid) {
        this.tokenInvalid = tokenInvalid;
    }

    public boolean isRapidClick() {
        // Updates lastClickTime on every call, even when the touch is rejected. Example: downs at
        // 1000, 1250 and 1500 ms give intervals of 250 and 250, so both later touches are dropped,
        // although the third comes 500 ms after the last accepted one.
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return interval <= 300; // 300毫秒内认为是连续点击
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so moves and ups of a gesture already under way pass
        // through; returning true consumes the down, so no view sees the start of that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isRapidClick()) {
                return true; // 拦截事件
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Recursively turns off motion event splitting on this group and every nested ViewGroup, so
     * that touches on two sibling views are not delivered to both at the same time.
     */
    public void initTouchSplitting(ViewGroup viewGroup) {
        viewGroup.setMotionEventSplittingEnabled(false);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                initTouchSplitting((ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
    }


    public void setTitleText(String text) {
        if (titleText != null) {
            // Text over 16 characters is cut to its first 16 followed by "...", so a 20-character
            // title shows as 19 characters.
            if(app.util.AppUtils.hasText(text)  && text.length() > 16){
                text = text.substring(0, 16) + "...";
            }
            titleText.setText(app.util.AppUtils.nullToEmpty(text));
        }
    }

    @SuppressWarnings("unchecked")
    /** Hook for subclasses that look their views up before initViews. */
    public void findViews() {
    }

    /**
     * Same as findView; the cast is unchecked, so asking for the wrong view type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T $(int id) {
        return findView(id);
    }

    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showTokenDialog(int code) {
        // Checks alertDialog both before and after taking the lock so that only one dialog is
        // built; alertDialog is never cleared, so once it has been shown, later calls on this
        // screen do nothing.
        if (alertDialog == null) {
            synchronized (RetrofitBuilder.class) {
                if (alertDialog == null) {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                    String msg = "登录已超时，请重新登录！";
                    // Three codes choose their own message; any other code, including 0, keeps the
                    // default one.
                    if (code == 4446) {
                        msg = "您好，系统后台检测到新有的App的版本，请前往更新！";
                    } else if (code == 4447) {
                        msg = "Debug测试，退出登录！";
                    } else if (code == 402) {
                        msg = "您的账号已在另一台设备上登录！";
                    }
                    builder.message = msg;
                    builder.cancelable = false;
                    builder.positiveListener = (dialog, which) -> {
                        // Announces the coming exit before the logout request is sent. After 800
                        // ms on contentView, the logout API is called on an io thread and its
                        // result goes to BaseActivitySubscriber on the main thread with the
                        // spinner; inside the lambdas, this is the activity.
                        sendBroadcast(new Intent("ECOLOGICAL_BEFORE_EXIT_APP"));
                        KProgressHUD spinnerHud = AppUtils.showProgressHud(BaseActivity.this);
                        contentView.postDelayed(
                                () -> {
                                    // 退出登录
                                    apiService.logout()
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new BaseActivitySubscriber(this, spinnerHud));
                                }, 800);
                    };
                    // The dialog is not cancelable and has one button, so it can only be left
                    // through the logout path.
                    alertDialog = builder.buildWithButtons(1);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Dismisses the spinner from the logout request first, then closes the app and broadcasts the
     * exit action; every screen whose receiver is still registered sets exiting and finishes.
     */
    public final void logout(KProgressHUD spinnerHud) {
        spinnerHud.dismiss();
        BaseActivity activity = getActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        // This is null when no activity answers the LoginActivity intent, and in that case the
        // task scan is skipped.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            //判断程序有没有登录界面
            ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Asks for at most 10 running tasks; the loop below stops at the first task whose base
            // activity is the login screen.
            List<ActivityManager.RunningTaskInfo> tasks = m.getRunningTasks(10);
            ActivityManager.RunningTaskInfo baseTask = tasks.get(0);
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            int total = runningTaskInfo.numActivities;
            //遍历判断是否有合法的登录界面
            Iterator<ActivityManager.RunningTaskInfo> iterator = tasks.iterator();
            while (iterator.hasNext() && !iterator.next().baseActivity.equals(componentName)) {
            }
        }
        AppUtils.exitApp(activity);
        sendBroadcast(new Intent("ECOLOGICAL_GRID_EXIT_APP"));
    }

    /**
     * Clears translucency and lets the content lay out under the status bar;
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
     */
    public void resetStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_theme));
    }

    public boolean hasRequiredPermissions() {
        // Returns true only when all four permissions are already granted.
        return PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
        });
    }

    /**
     * Static form of logout for callers that hold an activity reference rather than being one.
     */
    public static void logoutWithHud(BaseActivity baseActivity, KProgressHUD spinnerHud) {
        baseActivity.logout(spinnerHud);
    }

    /**
     * The callback is tagged with 802 and queued before the check, so the immediate-grant path
     * below already notifies it. If a rationale is due, showRationale802 gets a request object;
     * otherwise the system dialog opens with request code 1 and the outcome arrives through
     * onRequestPermissionsResult.
     */
    public void requestPermissionGroup802(ValueHolder callback) {
        if (callback != null) {
            callback.value = 802;
            pendingCallbacks.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper.PERMISSIONS_802)) {
            onPermission802Granted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper.PERMISSIONS_802)) {
            showRationale802(new PermissionHelper.MultiPermissionRequest(this));
        } else {
            ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS_802, 1);
        }
    }

    /**
     * Subclasses may override the grant hooks; calling super keeps the queued callbacks notified.
     */
    public void onPermission802Granted() {
        dispatchPendingCallbacks(802, true);
    }

    /**
     * Shows the denial toast, then notifies the callbacks tagged 802 with a denial.
     */
    public void notifyDenied802() {
        AppUtils.showToast(getString(R.string.permission_denied));
        dispatchPendingCallbacks(802, false);
    }

    /**
     * The default proceeds with the request directly; subclasses can override to do something first.
     */
    public void showRationale802(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Follows the same flow as group 802 for group 808, using request code 2 and a
     * BluetoothPermissionRequest for the rationale.
     */
    public void requestPermissionGroup808(ValueHolder callback) {
        if (callback != null) {
            callback.value = 808;
            pendingCallbacks.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper.PERMISSIONS_808)) {
            onPermission808Granted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper.PERMISSIONS_808)) {
            showRationale808(new PermissionHelper.BluetoothPermissionRequest(this));
        } else {
            ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS_808, 2);
        }
    }

    public void onPermission808Granted() {
        dispatchPendingCallbacks(808, true);
    }

    public void notifyDenied808() {
        AppUtils.showToast(getString(R.string.bluetooth_permission_denied));
        dispatchPendingCallbacks(808, false);
    }

    public void showRationale808(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Group 807 uses request code 3 and a CallPhonePermissionRequest for the rationale.
     */
    public void requestPermissionGroup807(ValueHolder callback) {

        if (callback != null) {
            callback.value = 807;
            pendingCallbacks.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper.PERMISSIONS_807)) {
            onPermission807Granted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper.PERMISSIONS_807)) {
            showRationale807(new PermissionHelper.CallPhonePermissionRequest(this));
        } else {
            ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS_807, 3);
        }
    }

    public void onPermission807Granted() {
        dispatchPendingCallbacks(807, true);
    }

    public void notifyDenied807() {
        AppUtils.showToast(getString(R.string.call_phone_permission_denied));
        dispatchPendingCallbacks(807, false);
    }

    public void showRationale807(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Group 801 uses request code 4 and a CameraStoragePermissionRequest for the rationale.
     */
    public void requestPermissionGroup801(ValueHolder callback) {

        if (callback != null) {
            callback.value = 801;
            pendingCallbacks.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper.PERMISSIONS_801)) {
            onPermission801Granted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper.PERMISSIONS_801)) {
            showRationale801(new PermissionHelper.CameraStoragePermissionRequest(this));
        } else {
            ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS_801, 4);
        }
    }

    public void onPermission801Granted() {
        dispatchPendingCallbacks(801, true);
    }

    public void notifyDenied801() {
        AppUtils.showToast(getString(R.string.multi_permission_denied));
        dispatchPendingCallbacks(801, false);
    }

    public void showRationale801(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Group 804 uses request code 5 and a LocationPermissionRequest for the rationale.
     */
    public void requestPermissionGroup804(ValueHolder callback) {

        if (callback != null) {
            callback.value = 804;
            pendingCallbacks.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper.PERMISSIONS_804)) {
            onPermission804Granted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper.PERMISSIONS_804)) {
            showRationale804(new PermissionHelper.LocationPermissionRequest(this));
        } else {
            ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS_804, 5);
        }
    }

    public void onPermission804Granted() {
        dispatchPendingCallbacks(804, true);
    }

    public void notifyDenied804() {
        AppUtils.showToast(getString(R.string.location_permission_denied));
        dispatchPendingCallbacks(804, false);
    }

    public void showRationale804(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Group 806 uses request code 6 and a PhoneStatePermissionRequest for the rationale.
     */
    public void requestPermissionGroup806(ValueHolder callback) {

        if (callback != null) {
            callback.value = 806;
            pendingCallbacks.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper.PERMISSIONS_806)) {
            onPermission806Granted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper.PERMISSIONS_806)) {
            showRationale806(new PermissionHelper.PhoneStatePermissionRequest(this));
        } else {
            ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS_806, 6);
        }
    }

    public void onPermission806Granted() {
        dispatchPendingCallbacks(806, true);
    }

    public void notifyDenied806() {
        AppUtils.showToast(getString(R.string.phone_state_permission_denied));
        dispatchPendingCallbacks(806, false);
    }

    public void showRationale806(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Group 805 uses request code 7 and a StoragePermissionRequest for the rationale.
     */
    public void requestPermissionGroup805(ValueHolder callback) {

        if (callback != null) {
            callback.value = 805;
            pendingCallbacks.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper.PERMISSIONS_805)) {
            onPermission805Granted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper.PERMISSIONS_805)) {
            showRationale805(new PermissionHelper.StoragePermissionRequest(this));
        } else {
            ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS_805, 7);
        }
    }

    public void onPermission805Granted() {
        dispatchPendingCallbacks(805, true);
    }

    public void notifyDenied805() {
        AppUtils.showToast(getString(R.string.storage_permission_denied));
        dispatchPendingCallbacks(805, false);
    }

    public void showRationale805(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Group 803 uses request code 8 and a CameraStorageAudioPermissionRequest for the rationale.
     */
    public void requestPermissionGroup803(ValueHolder callback) {

        if (callback != null) {
            callback.value = 803;
            pendingCallbacks.add(callback);
        }
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper.PERMISSIONS_803)) {
            onPermission803Granted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper.PERMISSIONS_803)) {
            showRationale803(new PermissionHelper.CameraStorageAudioPermissionRequest(this));
        } else {
            ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS_803, 8);
        }
    }

    public void onPermission803Granted() {
        dispatchPendingCallbacks(803, true);
    }

    public void notifyDenied803() {
        AppUtils.showToast(getString(R.string.multi_permission_denied));
        dispatchPendingCallbacks(803, false);
    }

    public void showRationale803(PermissionRequest request) {
        request.proceed();
    }

    // 通知等待该权限组结果的回调，然后清空所有待处理回调
    public final void dispatchPendingCallbacks(int value, boolean refresh) {
        // On a grant clearValue runs, on a denial reset runs, and refresh follows in both cases.
        // Example: with callbacks tagged 802 and 808 queued, a result for 802 refreshes only the
        // first, yet both are removed, so the 808 callback gets no later result.
        for (ValueHolder callback : pendingCallbacks) {
            if (callback != null && value == callback.value) {
                if (refresh) {
                    callback.clearValue();
                } else {
                    callback.reset();
                }
                callback.refresh();
            }
        }
        pendingCallbacks.clear();
    }


}
