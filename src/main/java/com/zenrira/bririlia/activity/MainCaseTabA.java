/*
 * Hosts the main screen: a bottom bar of tabs whose clicks swap the home, workbench, college and
 * mine fragments inside one container, plus a scan button that opens a scanner and sends the
 * scanned code to the server. Lifecycle hooks load roles, ask for permissions and request
 * location. startBackgroundTasks registers a broadcast receiver, binds the step service and
 * schedules a token keep-alive and duty-time polling. Step counts and online time are held here
 * and pushed to whichever fragments exist through syncStepCount and refreshOnlineViews. onDestroy
 * undoes the receiver, binding, service, timers and location listener that those calls set up.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import app.bririlia.callback.MainCaseLocationListener;
import app.bririlia.callback.MainCaseRoleSubscriber;
import app.bririlia.callback.MainCaseScanSubscriber;
import app.bririlia.callback.MainCaseStepsSubscriber;
import app.bririlia.callback.MainCaseTabCallback;
import app.bririlia.callback.MainCaseTabRunnable;
import app.bririlia.callback.MainCaseTabSubscriber;

import app.listener.ValueHolder;

import app.location2.LocationHelper;

import app.helper.ViewHelper;

import app.util.DateUtils;
import app.util.StringUtils;
import app.util.UpgradeChecker;

import cn.garteno.dylan.step.step.service.StepService;

import com.talmerex.base.R;
import com.huawei.hms.ml.scan.HmsScan;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.fragment.MainMineFragment;
import com.zenrira.bririlia.fragment.MainWorkbenchFragment;
import com.zenrira.bririlia.fragment.MapTabTdtFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.SportData;
import com.zenrira.bririlia.model.User;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能：应用主容器界面，处理与 APP 相关的业务逻辑实现
 */
public class MainCaseTabA extends MqttBindActivity {

    /**
     * Last known step total; getStepCount falls back to it while no StepService is bound, and
     * syncStepCount clamps it to zero or more before passing it on.
     */
    public int stepCount;
    /**
     * Set when the StepService binding connects and null until then, so each use here checks it
     * first.
     */
    public StepService stepService;
    /**
     * Time in milliseconds of the last sport-data request that fetchOnlineTime let through; the
     * starting value of zero lets the first call pass.
     */
    public long lastOnlineFetchTime = 0;
    /**
     * Last state carried by an ACTION_KEYBOARD_STATE broadcast, compared against "visible" and
     * "hidden"; null before the first broadcast arrives.
     */
    public String keyboardState;
    /**
     * Duty-time text shown by the home and workbench fragments, filled from the server or by
     * setOnlineTime formatting a millisecond value.
     */
    public String onlineTime;

    public ViewGroup tabHome;
    public ViewGroup tabWorkbench;
    public ViewGroup tabScan;
    public ViewGroup tabMap;
    public ViewGroup tabMine;
    public ViewGroup tabCollege;
    public TextView tabTitle;

    /**
     * Index of the shown tab, or -1 when none is shown; switchTab returns early for the same
     * index, so onNewIntent resets it to force a rebuild.
     */
    public int currentTab = -1;

    /**
     * Each fragment field is created lazily by switchTab and afterwards only hidden or shown; null
     * means that tab was never opened, which is why every caller checks it.
     */
    public MainHomeTabFragment homeFragment;
    public GridCollegeNewFragment collegeFragment;
    public MapTabTdtFragment mapFragment;
    public MainWorkbenchFragment workbenchFragment;
    public MainMineFragment mineFragment;

    /**
     * Handles to the repeating tasks started by startBackgroundTasks, cancelled in onDestroy.
     */
    public ScheduledFuture<?> keepAliveFuture;
    public ScheduledFuture<?> onlineTimeFuture;
    private ScheduledThreadPoolExecutor keepAliveExecutor;
    private ScheduledThreadPoolExecutor onlineTimeExecutor;
    /**
     * Result of bindService; onDestroy unbinds only when this is true.
     */
    public boolean serviceBound = false;
    /**
     * Latest listener handed to LocationHelper; onDestroy removes whichever listener this field
     * holds at that moment.
     */
    public MainCaseLocationListener locationCallback;

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_case_tab_a;
    }

    @Override
    public void initViews() {
        LinearLayout navContainer = findView(R.id.bottom_nav);
        tabHome = findView(R.id.nav_home);
        tabScan = findView(R.id.nav_scan);
        tabMap = findView(R.id.nav_map);
        tabCollege = findView(R.id.nav_college);
        tabWorkbench = findView(R.id.nav_workbench);
        tabMine = findView(R.id.nav_mine);
        tabTitle = findView(R.id.tv_main_title_tab);
    }

    @Override
    public void initData() {
        // The activity is the click listener for all of these views, and onClick tells them apart
        // by view id.
        tabHome.setOnClickListener(this);
        tabScan.setOnClickListener(this);
        tabMap.setOnClickListener(this);
        tabCollege.setOnClickListener(this);
        tabWorkbench.setOnClickListener(this);
        tabMine.setOnClickListener(this);
        tabTitle.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The callback is installed and refreshed before the first tab appears. The home tab
        // (index 0) is then added at once, and the MainCaseTabRunnable work waits 2400 ms after
        // that on the decor view.
        setCallback(new MainCaseTabCallback(this));
        switchTab(0);

        // 延迟加载
        getWindow().getDecorView().postDelayed(new MainCaseTabRunnable(this), 2400);

        AppUtils.register(Objects.requireNonNull(getActivity()));
    }

    /**
     * The start-up action: it asks for location and, once answered, clears itself through
     * handleNextStep.
     */
    public ValueHolder startCallback;

    /**
     * Stores the action and runs its refresh right away, whereas handleNextStep only replaces the
     * stored action without running it.
     */
    public void setCallback(ValueHolder callback) {
        startCallback = callback;
        callback.refresh();
    }

    public void handleNextStep(ValueHolder callback) {
        startCallback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();

        new UpgradeChecker(this);

        // The role list is requested only when there is no cached ROLE_INFO or it holds no roles;
        // currentUser must be set here because its pid goes into the request.
        RoleInfo roleInfo = prefs.getWithDefault("ROLE_INFO", RoleInfo.class, null);
        if (roleInfo == null || roleInfo.getRoles().size() <= 0) {
            Map params = ViewHelper.mapOf(2, "systemCode", "APP");
            params.put("userId", this.currentUser.getPid());
            apiService.getRoleList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MainCaseRoleSubscriber(this, this));
        }

        // Runs on every start. When the permission callback fires, refreshHomeTabAvatar notifies
        // the home fragment and asks for a fresh location.
        requestPermissionGroup804(new ValueHolder() {
            @Override
            public void clearValue() {
                refreshHomeTabAvatar(MainCaseTabA.this);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sport data is uploaded only when the whole application is in the background, not when
        // this activity is merely covered by another screen.
        if (getBaseApplication().isBackground()) {
            if (homeFragment != null) {
                homeFragment.uploadSportData(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeExtra();
    }

    /**
     * Empty hook that subclasses can override to add work after each resume.
     */
    public void onResumeExtra() {}

    /**
     * Reloads notices in the home fragment; if that fragment has not been created yet, nothing is
     * refreshed.
     */
    @Override
    public void logReceive() {
        if (homeFragment != null) {
            homeFragment.loadNotices(true);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Tab indices are 0 home, 1 workbench, 2 college and 3 mine. Scan is not a tab: it only
        // launches CustomScanActivity once the permission callback runs.
        switch (view.getId()) {
            case R.id.nav_home:
                switchTab(0);
                break;
            case R.id.nav_workbench:
                switchTab(1);
                break;
            case R.id.nav_scan:
                requestPermissionGroup801(new ValueHolder() {
                    @Override
                    public void clearValue() {
                        launchActivity(MainCaseTabA.this, CustomScanActivity.class);
                    }
                });
                break;
            case R.id.nav_college:
                switchTab(2);
                break;
            case R.id.nav_mine:
                switchTab(3);
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The position extra defaults to 0, the home tab. The stored user is reloaded first so the
        // rebuilt fragments see the current account.
        int destTab = intent.getIntExtra("position", 0);
        this.currentUser = prefs.getWithDefault("userRes", User.class, null);
        // All existing fragments are removed and their fields cleared so switchTab creates fresh
        // ones. currentTab goes back to -1 so the early return in switchTab cannot skip the
        // rebuild, even when destTab equals the old tab.
        FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
        if (homeFragment != null) removal.remove(homeFragment);
        if (collegeFragment != null) removal.remove(collegeFragment);
        if (mapFragment != null) removal.remove(mapFragment);
        if (workbenchFragment != null) removal.remove(workbenchFragment);
        if (mineFragment != null) removal.remove(mineFragment);
        removal.commit();
        currentTab = -1;
        homeFragment = null;
        collegeFragment = null;
        mapFragment = null;
        workbenchFragment = null;
        mineFragment = null;
        switchTab(destTab);
    }

    public void switchTab(int position) {
        // Tapping the current tab does nothing; for example, tapping home while currentTab is 0
        // returns here before any transaction starts.
        if (currentTab == position) return;

        // currentTab is updated before the switch, so an index outside 0 to 3 leaves every
        // fragment hidden and every tab unselected.
        currentTab = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 隐藏其他的 Fragment , 避免有内容重叠
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (collegeFragment != null) {
            transaction.hide(collegeFragment);
        }
        if (workbenchFragment != null) {
            transaction.hide(workbenchFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

        // Every tab view is deselected here and only the chosen one is selected below, so at most
        // one tab shows as selected.
        tabHome.setSelected(false);
        tabScan.setSelected(false);
        tabMap.setSelected(false);
        tabCollege.setSelected(false);
        tabMine.setSelected(false);
        tabWorkbench.setSelected(false);

        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new MainHomeTabFragment();
                    transaction.add(R.id.container, homeFragment);
                } else {
                    // A reused home fragment gets onStart called directly because hide and show do
                    // not drive its lifecycle; the other fragments are only shown again.
                    homeFragment.onStart();
                    transaction.show(homeFragment);
                }
                tabHome.setSelected(true);
                break;
            case 2:
                if (collegeFragment == null) {
                    // College arguments are built only once, when the fragment is first created,
                    // and later visits reuse them. A missing stored signature is replaced by the
                    // current time in milliseconds, turned into a string.
                    String oldSignature = prefs.getString("AVATAR_SIFNATURE");
                    if (TextUtils.isEmpty(oldSignature)) {
                        oldSignature = String.valueOf(System.currentTimeMillis());
                    }
                    RoleInfo roleInfo = prefs.getWithDefault("ROLE_INFO", RoleInfo.class, null);
                    // Post and organisation names come from the role that matches the user's
                    // current role code; with no cached roles or no match, both stay empty
                    // strings.
                    LoginRole rs = roleInfo == null ? null : roleInfo.getCurrentRole(currentUser.getCurrentUseRoleCode());
                    String postName = "";
                    String orgName = "";
                    if (rs != null) {
                        postName = rs.getRolePostName();
                        orgName = rs.getFirstOrgName();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("baseUrl", Urls.getServerAddress());
                    bundle.putString("pid", currentUser.getPid());
                    bundle.putString("accountName", currentUser.getRealName());
                    bundle.putString("accountAvatar", currentUser.getPhotoPath());
                    bundle.putString("accountMobile", StringUtils.nullToEmpty(currentUser.getWorkPhone()));
                    bundle.putString("accountGrid", StringUtils.nullToEmpty(postName));
                    bundle.putString("accountOrg", StringUtils.nullToEmpty(orgName));
                    bundle.putString("accountToken", prefs.getString("token"));
                    bundle.putString("accountSignature", oldSignature);
                    collegeFragment = new GridCollegeNewFragment();
                    collegeFragment.setArguments(bundle);
                    transaction.add(R.id.container, collegeFragment);
                } else {
                    transaction.show(collegeFragment);
                }
                tabCollege.setSelected(true);
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MainMineFragment();
                    transaction.add(R.id.container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                tabMine.setSelected(true);
                break;
            case 1:
                if (workbenchFragment == null) {
                    workbenchFragment = new MainWorkbenchFragment();
                    transaction.add(R.id.container, workbenchFragment);
                } else {
                    transaction.show(workbenchFragment);
                }
                tabWorkbench.setSelected(true);
                break;
        }
        // A single commit applies the hides and the one add or show, while the selected state of
        // the tab views has already changed directly on the views.
        transaction.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to whichever of the workbench, mine and map fragments exist, so each can
        // react to its own request codes; the home and college fragments are not called here.
        super.onActivityResult(requestCode, resultCode, data);

        // 分发回调都各个 Fragment 中进行处理
        if (workbenchFragment != null) {
            workbenchFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mineFragment != null) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mapFragment != null) {
            mapFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Request 11 returning OK replays a tap on the scan button, which asks for the permission
        // again and opens the scanner.
        if (resultCode == RESULT_OK && requestCode == 11) {
            tabScan.performClick();
        }
        // Request 1 carries the scanner result as an HmsScan parcel. Any exception while reading
        // it, including a missing parcel, ends in the failure toast.
        if (requestCode == 1 && data != null) {
            try {
                HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
                String result = scan.getOriginalValue();
                if (StringUtils.hasText(result)) {
                    bindScannedCode(result);
                } else {
                    AppUtils.showToast("扫码结果为空");
                }
            } catch (Exception e) {
                AppUtils.showToast("扫码结果失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors startBackgroundTasks: unbind only if bound, stop the keep-alive
        // service, cancel both timers with interruption, shut down the executors, then drop the
        // receiver and the latest location listener.
        if (serviceBound) unbindService(serviceConnection2);
        stopService(new Intent(this, com.zenrira.bririlia.service.KeepAliveService.class));
        if (keepAliveFuture != null) keepAliveFuture.cancel(true);
        if (onlineTimeFuture != null) onlineTimeFuture.cancel(true);
        if (keepAliveExecutor != null) keepAliveExecutor.shutdownNow();
        if (onlineTimeExecutor != null) onlineTimeExecutor.shutdownNow();
        unregisterReceiver(actionReceiver2);
        LocationHelper.getInstance(getApplicationContext()).removeLocation(locationCallback);
        AppUtils.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing, so this activity and its
        // fragments stay alive; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 模拟Home键
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true; // 消费事件
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pushes the current onlineTime text to the home and workbench fragments that exist; called
     * after each server fetch and by setOnlineTime.
     */
    public void refreshOnlineViews() {
        if (homeFragment != null) homeFragment.setDutyTime(onlineTime);
        if (workbenchFragment != null) workbenchFragment.updateOnlineTime(onlineTime);
    }

    /**
     * Scheduled every three minutes on the online-time executor thread. The 60 000 ms guard drops
     * extra calls: a call 30 s after the last request returns at once, while one 61 s later goes
     * through. The response is handled on the main thread, and a non-zero code or null data leaves
     * onlineTime unchanged.
     */
    public final void fetchOnlineTime() {
        long now = System.currentTimeMillis();
        if (now - lastOnlineFetchTime < 60_000) return;
        lastOnlineFetchTime = now;
        apiService.getSportData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SportData>>() {
                    @Override
                    public void handleResponse(BaseResponse<SportData> t) {
                        boolean hasErrors = t.getCode() != 0;
                        if (!hasErrors) {
                            SportData data = t.getData();
                            if (data != null) {
                                onlineTime = data.getOnline();
                                refreshOnlineViews();
                            }
                        }
                    }
                });
    }

    /**
     * Scans within 5 000 ms of the last accepted one are dropped, and the timestamp lives in
     * prefs, so the limit also holds across activity restarts. For example, a last scan at 10 000
     * and a new one at 13 000 gives 3 000 < 5 000, so the method returns; MainCaseScanSubscriber
     * handles the server reply.
     */
    public void bindScannedCode(String code) {
        long now = System.currentTimeMillis();
        Long lastScanTime = prefs.getWithDefault("SCAN_LAST_TIME", Long.class, 0L);
        if (now - lastScanTime < 5_000) return;
        prefs.put("SCAN_LAST_TIME", now);
        apiService.isBindQAInfo(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainCaseScanSubscriber(this, code));
    }

    // ====== 功能：键盘事件拦截监听 ======
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, a keyboard last reported as visible is hidden; the event is still
        // passed on, so taps reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if ("visible".equals(keyboardState))
                AppUtils.hideSoftKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles the four actions registered in startBackgroundTasks. Keyboard state toggles the map
     * locate button, a provider change refreshes location, the exit broadcast uploads sport data,
     * and a date change resets the day's counters.
     */
    public final BroadcastReceiver actionReceiver2 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_KEYBOARD_STATE".equals(action)) {
                keyboardState = intent.getStringExtra("state");
                if ("visible".equals(keyboardState)) {
                    if (mapFragment != null) mapFragment.setLocateButtonVisible(true);
                } else if ("hidden".equals(keyboardState)) {
                    if (mapFragment != null) mapFragment.setLocateButtonVisible(false);
                }
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                refreshHomeTabAvatar(MainCaseTabA.this);
            } else if ("ECOLOGICAL_BEFORE_EXIT_APP".equals(action)) {
                if (homeFragment != null) homeFragment.uploadSportData(true);
            } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                // Run time is cleared only when the application object exists.
                if (getApplication() != null) getBaseApplication().clearAppRunTime();
                // The count is reset before syncStepCount, so the views and the service get 0.
                // The service is then set to 0 again.
                stepCount = 0;
                syncStepCount(MainCaseTabA.this);
                if (stepService != null) stepService.setStepCount(stepCount);
                // Online time is reset 3000 ms later through the decor view, by formatting zero
                // with DateUtils.formatSportHours.
                getWindow().getDecorView().postDelayed(() -> {
                    setOnlineTime(0L);
                }, 3000);
            }
        }
    };

    /**
     * Static helper that takes the activity explicitly. Each call creates a new
     * MainCaseLocationListener and stores it in locationCallback before requesting a location.
     */
    public static void refreshHomeTabAvatar(MainCaseTabA mainCaseTabA) {
        if (mainCaseTabA.homeFragment != null) {
            mainCaseTabA.homeFragment.onLocationGranted();
        }
        mainCaseTabA.locationCallback = new MainCaseLocationListener(mainCaseTabA);
        LocationHelper.getInstance(mainCaseTabA.getApplicationContext()).requestLocation(mainCaseTabA.locationCallback);
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public final void setOnlineTime(long currentTime) {
        onlineTime = DateUtils.formatSportHours(currentTime);
        refreshOnlineViews();
    }

    public void saveAndShowAvatar(final String accountBase64, final String accountStr) {
        if (collegeFragment != null) {
            collegeFragment.saveAndShowAvatar(accountBase64, accountStr);
        }
    }

    public int getStepCount() {
        // Prefers the service's live count and falls back to the stored field until the service
        // connects.
        return stepService != null ? stepService.getStepCount() : stepCount;
    }

    /**
     * A negative count is clamped to 0 first, so -5 becomes 0 before anything is sent. The value
     * is then written to the service and to the home and workbench fragments that exist.
     */
    public static void syncStepCount(MainCaseTabA mainCaseTabA) {
        if (mainCaseTabA.stepCount < 0) mainCaseTabA.stepCount = 0;
        if (mainCaseTabA.stepService != null) {
            mainCaseTabA.stepService.setStepCount(mainCaseTabA.stepCount);
        }
        if (mainCaseTabA.homeFragment != null) {
            mainCaseTabA.homeFragment.setStepsCount(mainCaseTabA.stepCount);
        }
        if (mainCaseTabA.workbenchFragment != null) {
            mainCaseTabA.workbenchFragment.updateStepCount(mainCaseTabA.stepCount);
        }
    }

    /**
     * When StepService connects, this keeps the service, loads sport data for the main screen and
     * starts listening for step changes.
     */
    public ServiceConnection serviceConnection2 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be StepService.LocalBinder, or this cast throws.
            stepService = ((StepService.LocalBinder) service).getService();
            // 主界面步数
            apiService.getSportData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MainCaseStepsSubscriber(MainCaseTabA.this));
            // Each step update is stored and then pushed out through syncStepCount, which also
            // writes the same value back into the service.
            stepService.setStepListener(step -> {
                stepCount = step;
                syncStepCount(MainCaseTabA.this);
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Sets up everything onDestroy tears down. Both schedules start with zero delay, so the token
     * keep-alive and the online-time fetch each run once right away, then every 20 and every 3
     * minutes.
     */
    public final void startBackgroundTasks() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_KEYBOARD_STATE");
        intentFilter.addAction("ECOLOGICAL_BEFORE_EXIT_APP");
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(actionReceiver2, intentFilter);
        Intent ssi = new Intent(this, StepService.class);
        serviceBound = bindService(ssi, serviceConnection2, BIND_AUTO_CREATE);
        startService(new Intent(this, com.zenrira.bririlia.service.KeepAliveService.class));
        apiService.resetLaunchFlag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainCaseTabSubscriber(MainCaseTabA.this));
        // 定时保持token活跃
        keepAliveExecutor = new ScheduledThreadPoolExecutor(1, ViewHelper.createThreadFactory("keep-alive-new-schedule-pool-%d", true));
        keepAliveFuture = keepAliveExecutor.scheduleAtFixedRate(this::keepTokenActive, 0, 20, TimeUnit.MINUTES);
        // 定时获取值班在线时长
        onlineTimeExecutor = new ScheduledThreadPoolExecutor(1, ViewHelper.createThreadFactory("online-time-new-schedule-pool-%d", true));
        onlineTimeFuture = onlineTimeExecutor.scheduleAtFixedRate(this::fetchOnlineTime, 0, 3, TimeUnit.MINUTES);
    }

    /**
     * Calls the token keep-alive endpoint and ignores the response.
     */
    public final void keepTokenActive() {
        apiService.keepTokenLongActive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Object>>() {
                    @Override
                    public void handleResponse(BaseResponse<Object> t) {
                    }
                });
    }
}
