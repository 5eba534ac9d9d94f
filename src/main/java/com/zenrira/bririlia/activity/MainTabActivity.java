/*
 * Runs the app's main screen: four tab fragments switched under a bottom bar, a scan button, and
 * background work tied to the screen's life. setupServices (reached through resetServices)
 * registers one receiver for keyboard, location-provider, exit and date-change broadcasts. It also
 * binds a step-counting service, starts a keep-alive service and schedules a token refresh every
 * 20 minutes; onDestroy unbinds, stops, cancels and unregisters these. The step count lives in
 * stepCount and is pushed to the service and the home fragment by updateStepCount. selectTab
 * creates fragments lazily and then only hides and shows them, while onNewIntent removes them all
 * and rebuilds the requested tab.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import app.location2.LocationHelper;

import cn.garteno.dylan.step.step.service.StepService;

import com.talmerex.base.R;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.zenrira.bririlia.college.ui.fragment.GridCollegeFragment;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.fragment.HomeNewTabFragment;
import com.zenrira.bririlia.fragment.MapTabTdtFragment;
import com.zenrira.bririlia.fragment.MineNewTabFragment;
import com.zenrira.bririlia.model.AppUsageTime;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.UnfinishedTask;
import com.zenrira.bririlia.model.User;

import app.bririlia.callback.MainTabLocationListener;
import app.bririlia.callback.MainTabUnfinishedTaskSubscriber;
import app.bririlia.callback.PatrolQrSubscriber;
import app.bririlia.callback.MainTabRefreshRunnable;
import app.bririlia.callback.MainTabActionCallback;
import app.bririlia.callback.RoleLoadSubscriber;
import app.bririlia.callback.MainTabSubscriber;
import app.bririlia.callback.MainTabStepsSubscriber;

import app.listener.ValueHolder;

import app.util.UpgradeChecker;
import app.util.DateUtils;
import app.util.StringUtils;

import app.helper.ViewHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Relies on members it does not declare, such as apiService, prefs, currentUser, findView and the
 * requestPermissionGroup methods, which come from MqttBindActivity.
 */
public class MainTabActivity
  extends MqttBindActivity
{
  public LinearLayout bottomBar;
  public ViewGroup homeTab;
  public ViewGroup mapTab;
  public ViewGroup scanTab;
  public ViewGroup collegeTab;
  public ViewGroup mineTab;
  public HomeNewTabFragment homeFragment;
  public MapTabTdtFragment mapFragment;
  public Fragment collegeFragment;
  public MineNewTabFragment mineFragment;
  /**
   * -1 means no tab is selected yet, so the first selectTab(0) is not skipped by its same-tab
   * check; onNewIntent sets it back to -1 for the same reason.
   */
  public int currentTab = -1;
  public TextView scanButton;
  /**
   * Holds the last "state" extra from the keyboard broadcast; while it is "visible",
   * dispatchTouchEvent hides the keyboard on each touch-down.
   */
  public String keyboardState;
  /**
   * Handle to the repeating token refresh; onDestroy cancels it before shutting down its executor.
   */
  public ScheduledFuture<?> keepAliveTask;
  /**
   * Single-thread executor owned by this activity; a later setupServices call shuts the old one
   * down and replaces it.
   */
  private ScheduledThreadPoolExecutor keepAliveExecutor;
  public UnfinishedTask unfinishedTask;

  public StepService stepService;

  /**
   * Local step count, used when the service is not bound; updateStepCount clamps it to zero or
   * more.
   */
  public int stepCount;

  /**
   * Result of bindService; onDestroy calls unbindService only when this is true, because unbinding
   * a connection that was never bound throws IllegalArgumentException.
   */
  public boolean serviceBound = false;
  /**
   * Replaced on each onLocationProvidersChanged call, so onDestroy removes only the most recent
   * listener from LocationHelper.
   */
  public MainTabLocationListener locationCallback;

  /**
   * One receiver for four actions, picked by the action string; as an inner class it reads and
   * writes the activity's fields directly.
   */
  public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if ("ACTION_KEYBOARD_STATE".equals(action)) {
        keyboardState = intent.getStringExtra("state");

        // Hide the bottom bar while the soft keyboard is shown
        if ("visible".equals(keyboardState)) {
          bottomBar.setVisibility(View.GONE);
          scanButton.setVisibility(View.GONE);
          MapTabTdtFragment fragment = mapFragment;
          if (fragment != null) {
            fragment.setLocateButtonVisible(true);
          }
        } else if ("hidden".equals(keyboardState)) {
          bottomBar.setVisibility(View.VISIBLE);
          scanButton.setVisibility(View.VISIBLE);
          MapTabTdtFragment fragment = mapFragment;
          if (fragment != null) {
            fragment.setLocateButtonVisible(false);
          }
        }

      } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
        onLocationProvidersChanged(MainTabActivity.this);
      } else if ("ECOLOGICAL_BEFORE_EXIT_APP".equals(action)) {
        // Before the app exits, the home fragment saves its sport data, passing true.
        HomeNewTabFragment fragment = homeFragment;
        if (fragment != null) {
          fragment.saveSportData(true);
        }
      } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
        // At midnight the app run time is cleared, the step count goes back to zero and is pushed
        // out, and the stored usage time is reset to 0 under the new date.
        if (getApplication() != null) {
          getBaseApplication().clearAppRunTime();
        }
        stepCount = 0;
        updateStepCount(MainTabActivity.this);
        saveUsageTime(0L);
      }
    }
  };

  /**
   * On connect it keeps the service, loads sport data from the server, and registers a listener,
   * so each count the service reports passes through updateStepCount.
   */
  public ServiceConnection stepConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      stepService = ((StepService.LocalBinder) iBinder).getService();

      apiService.getSportData()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new MainTabStepsSubscriber(MainTabActivity.this));
      // The lambda parameter shadows the field, so the assignment names MainTabActivity.this
      // explicitly.
      stepService.setStepListener(stepCount -> {
        MainTabActivity.this.stepCount = stepCount;
        updateStepCount(MainTabActivity.this);
      });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.main_tab_activity;
  }

  @Override
  public void initViews() {
    bottomBar = (LinearLayout) findView(R.id.bottom_bar);
    homeTab = (ViewGroup) findView(R.id.tab_home);
    mapTab = (ViewGroup) findView(R.id.tab_map);
    scanTab = (ViewGroup) findView(R.id.tab_scan);
    collegeTab = (ViewGroup) findView(R.id.tab_college);
    mineTab = (ViewGroup) findView(R.id.tab_mine);
    scanButton = (TextView) findView(R.id.scan_button);
  }


  /**
   * Static helper that clamps and then pushes the count to both the service and the home fragment;
   * for example -3 becomes 0 before either sees it. Each target is skipped while it is null.
   */
  public static void updateStepCount(MainTabActivity activity) {
    if (activity.stepCount < 0) {
      activity.stepCount = 0;
    }

    if (activity.stepService != null) {
      activity.stepService.setStepCount(activity.stepCount);
    }

    if (activity.homeFragment != null) {
      activity.homeFragment.updateStepCount(activity.stepCount);
    }
  }


  public static void resetServices(MainTabActivity activity) {
    activity.setupServices();
  }

  @Override
  public void logReceive() {
    HomeNewTabFragment fragment = homeFragment;
    if (fragment != null) {
      fragment.loadUnreadMessages();
    }
  }

  /**
   * The start-up action: it asks for location and, once answered, clears itself through
   * setPendingCallback.
   */
  public ValueHolder actionCallback;

  /**
   * Stores the callback and refreshes it at once. setPendingCallback below only stores it, which
   * lets a callback replace itself without another refresh.
   */
  public void setActionCallback(ValueHolder callback) {
    actionCallback = callback;
    callback.refresh();
  }

  public void setPendingCallback(ValueHolder callback) {
    actionCallback = callback;
  }

  public View getMapTab() {
    return mapTab;
  }

  public TextView getScanButton() {
    return scanButton;
  }

  public View getCollegeTab() {
    return collegeTab;
  }

  /**
   * Prefers the bound service's count and falls back to the local field until the service
   * connects.
   */
  public int getStepCount() {
    if (stepService != null) {
      return stepService.getStepCount();
    } else {
      return stepCount;
    }
  }


  /**
   * Each call registers statusReceiver again, binds the step service again and starts the
   * keep-alive service. It also tells the server to reset its launch flag and restarts the token
   * schedule.
   */
  @SuppressLint("CheckResult")
  public final void setupServices() {

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ACTION_KEYBOARD_STATE");
    intentFilter.addAction("ECOLOGICAL_BEFORE_EXIT_APP");
    intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
    intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
    registerReceiver(statusReceiver, intentFilter);
    Intent serviceIntent = new Intent(this, StepService.class);
    serviceBound = bindService(serviceIntent, stepConnection, BIND_AUTO_CREATE);
    startService(new Intent(this, com.zenrira.bririlia.service.KeepAliveService.class));
    apiService.resetLaunchFlag()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MainTabSubscriber(this));

    // Refresh the login token every 20 minutes
    ThreadFactory namedThreadFactory = ViewHelper.createThreadFactory("keep-alive-schedule-pool-%d", true);
    // Shutting down the previous executor keeps a second call from leaving two refresh schedules
    // running.
    if (keepAliveExecutor != null) {
      keepAliveExecutor.shutdownNow();
    }
    keepAliveExecutor = new ScheduledThreadPoolExecutor(1, namedThreadFactory);
    // The initial delay of 0 sends the first refresh at once, then every 20 minutes. Under
    // scheduleAtFixedRate, a run that throws suppresses all later runs; keepTokenActive only
    // subscribes, so each run returns quickly.
    keepAliveTask = keepAliveExecutor
        .scheduleAtFixedRate(this::keepTokenActive, 0, 20, TimeUnit.MINUTES);
  }

  /**
   * Fire-and-forget request run on the executor thread; the network call itself moves to the io
   * scheduler.
   */
  public final void keepTokenActive() {
    apiService.keepTokenLongActive()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseResponse>() {
          @Override
          public void handleResponse(BaseResponse response) {
            // Only keeps the token alive; the response is not used
          }
        });
  }

  /**
   * Returns early when nothing is stored or the home fragment is not created yet. If the stored
   * date is not today, the record is reset and saved; for example a record from yesterday holding
   * 3600000 becomes 0 with today's date.
   */
  public void refreshUsageTime() {
    AppUsageTime appUsageTime = prefs.getWithDefault("app_use_time", AppUsageTime.class, null);
    if (appUsageTime == null) {
      return;
    }

    String currentDate = DateUtils.formatDate(System.currentTimeMillis());
    if (homeFragment == null) {
      return;
    }

    // Start counting again on a new day
    if (!currentDate.equals(appUsageTime.getDate())) {
      appUsageTime.setUsageTime(0L);
      appUsageTime.setDate(currentDate);
      prefs.put("app_use_time", appUsageTime);
    }

    HomeNewTabFragment fragment = homeFragment;
    DateUtils.formatSportHours(appUsageTime.getUsageTime());
    fragment.onEmptyHook();
  }

  /**
   * Overwrites the stored record with today's date and the given value; the date-change broadcast
   * passes 0 to start a new day.
   */
  public final void saveUsageTime(long usageTime) {
    String currentDate = DateUtils.formatDate(System.currentTimeMillis());
    AppUsageTime appUsageTime = new AppUsageTime();
    appUsageTime.setDate(currentDate);
    appUsageTime.setUsageTime(usageTime);
    prefs.put("app_use_time", appUsageTime);
    HomeNewTabFragment fragment = homeFragment;
    if (fragment != null) {
      DateUtils.formatSportHours(usageTime);
      fragment.onEmptyHook();
    }
  }

  /**
   * Does nothing when the tab is already current. Otherwise it hides every existing fragment,
   * clears every tab's selected state, then adds or shows the target in one transaction. A
   * position outside 0 to 3 leaves all fragments hidden and no tab selected, but still updates
   * currentTab.
   */
  public final void selectTab(int position) {
    if (this.currentTab == position) {
      return;
    }

    this.currentTab = position;

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


    if (this.homeFragment != null) {
      transaction.hide(this.homeFragment);
    }

    if (this.mapFragment != null) {
      transaction.hide(this.mapFragment);
    }

    if (this.collegeFragment != null) {
      transaction.hide(this.collegeFragment);
    }

    if (this.mineFragment != null) {
      transaction.hide(this.mineFragment);
    }
    homeTab.setSelected(false);
    mapTab.setSelected(false);
    scanTab.setSelected(false);
    collegeTab.setSelected(false);
    mineTab.setSelected(false);

    switch (position) {
      case 0:
        HomeNewTabFragment activity = this.homeFragment;
        if (activity == null) {
          this.homeFragment = new HomeNewTabFragment();
          transaction.add(R.id.container, this.homeFragment);
        } else {
          // Hiding and showing a fragment does not run its lifecycle callbacks, so onStart is
          // called directly to refresh the home tab each time it returns.
          activity.onStart();
          transaction.show(activity);
        }
        this.homeTab.setSelected(true);
        break;
      case 1:
        MapTabTdtFragment sdkFragment = this.mapFragment;
        if (sdkFragment == null) {
          this.mapFragment = new MapTabTdtFragment();
          transaction.add(R.id.container, this.mapFragment);
        } else {
          transaction.show(sdkFragment);
        }
        this.mapTab.setSelected(true);
        break;
      case 2:
        // The college fragment's arguments are read once from stored user and role data. Later
        // changes reach it only after onNewIntent recreates it.
        Fragment fragment = this.collegeFragment;
        if (fragment == null) {
          String fileName = prefs.getString("AVATAR_SIFNATURE");
          if (TextUtils.isEmpty(fileName)) {
            // With no stored signature, the current time in milliseconds is used as the signature
            // value.
            fileName = String.valueOf(System.currentTimeMillis());
          }
          String gridName = "";
          String orgName = "";
          RoleInfo appRole = prefs.getWithDefault("ROLE_INFO", RoleInfo.class, null);
          LoginRole loginRole = appRole == null ? null
              : appRole.getCurrentRole(this.currentUser.getCurrentUseRoleCode());

          // With no stored role info or no role matching the current role code, grid and org stay
          // empty; nullToEmpty also covers null getters.
          if (loginRole != null) {
            gridName = loginRole.getRolePostName();
            orgName = loginRole.getFirstOrgName();
          }


          Bundle fsBundle = new Bundle();
          fsBundle.putString("baseUrl", Urls.getServerAddress());
          fsBundle.putString("pid", this.currentUser.getPid());
          fsBundle.putString("accountName", this.currentUser.getRealName());
          fsBundle.putString("accountAvatar", this.currentUser.getPhotoPath());
          fsBundle.putString("accountMobile", StringUtils.nullToEmpty(this.currentUser.getWorkPhone()));
          fsBundle.putString("accountGrid", StringUtils.nullToEmpty(gridName));
          fsBundle.putString("accountOrg", StringUtils.nullToEmpty(orgName));
          fsBundle.putString("accountToken", prefs.getString("token"));
          fsBundle.putString("accountSignature", fileName);

          this.collegeFragment = new GridCollegeFragment();
          this.collegeFragment.setArguments(fsBundle);

          transaction.add(R.id.container, this.collegeFragment);
        } else {
          transaction.show(fragment);
        }
        this.collegeTab.setSelected(true);
        break;
      case 3:
        MineNewTabFragment fragment1 = this.mineFragment;
        if (fragment1 == null) {
          this.mineFragment = new MineNewTabFragment();
          transaction.add(R.id.container, this.mineFragment);
        } else {
          transaction.show(fragment1);
        }
        this.mineTab.setSelected(true);
        break;
    }

    // Commits asynchronously, so the fragments change on a later main-thread pass.
    transaction.commit();
  }


  /**
   * Hides the keyboard on any touch-down while it is visible, then still dispatches the event so
   * the touch reaches its view.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN && "visible".equals(keyboardState)) {
      AppUtils.hideKeyboard(this);
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * The action callback is set and refreshed before the first tab opens. MainTabRefreshRunnable
   * runs 1600 ms later on the decor view. requireNonNull throws if getActivity returns null.
   */
  @Override
  public void initData() {
    setActionCallback(new MainTabActionCallback(this));

    selectTab(0);

    getWindow().getDecorView().postDelayed(new MainTabRefreshRunnable(this), 1600);
    AppUtils.initSdk(Objects.requireNonNull(getActivity()));
  }

  /**
   * Runs on each start: checks for upgrades, fetches roles only when none are stored or the stored
   * list is empty, reloads the unfinished-task count and the usage time, then hands a callback to
   * requestPermissionGroup804.
   */
  @Override
  public void onStart() {
    super.onStart();
    new UpgradeChecker(this);
    RoleInfo appRole = prefs.getWithDefault("ROLE_INFO", RoleInfo.class, null);
    if (appRole == null || appRole.getRoles().size() <= 0) {
      Map ob = ViewHelper.mapOf(2, "systemCode", "APP");
      ob.put("userId", this.currentUser.getPid());
      apiService.getRoleList(ob)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new RoleLoadSubscriber(
              this, this));
    }

    apiService.getTaskUnfinishedCount()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MainTabUnfinishedTaskSubscriber(this));

    refreshUsageTime();

    requestPermissionGroup804(new ValueHolder() {
      @Override
      public void clearValue() {
        // When the callback's clearValue runs, location handling restarts the same way as after a
        // provider change.
        onLocationProvidersChanged(MainTabActivity.this);
      }
    });
  }

  @Override
  public boolean shouldAdjustForKeyboard() {
    return true;
  }


  /**
   * Saves sport data only when the application reports it is in the background, so moving to
   * another screen of the app does not trigger a save.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (getBaseApplication().isBackground()) {
      HomeNewTabFragment fragment = homeFragment;
      if (fragment != null) {
        fragment.saveSportData(true);
      }
    }
  }

  @Override
  public void initEvents() {
    super.initEvents();
    this.homeTab.setOnClickListener(this);
    this.mapTab.setOnClickListener(this);
    this.scanTab.setOnClickListener(this);
    this.collegeTab.setOnClickListener(this);
    this.mineTab.setOnClickListener(this);
    this.scanButton.setOnClickListener(this);
  }

  /**
   * Maps view ids to tab positions (home 0, map 1, college 2, mine 3); the floating scan button
   * starts a scan in mode 0.
   */
  @Override
  public void onClick(View view) {
    int viewId = view.getId();
    if (viewId == R.id.tab_home) {
      selectTab(0);
    } else if (viewId == R.id.tab_map) {
      selectTab(1);
    } else if (viewId == R.id.scan_button) {
      startScan(0);
    } else if (viewId == R.id.tab_college) {
      selectTab(2);
    } else if (viewId == R.id.tab_mine) {
      selectTab(3);
    }
  }

  /**
   * Mode 0 opens CustomScanActivity and mode 1 starts the HMS scanner with request code 1, which
   * onActivityResult reads back; any other mode does nothing.
   */
  public void startScan(final int mode) {
    requestPermissionGroup801(new ValueHolder() {
      @Override
      public void clearValue() {
        if (mode == 0) {
          launchActivity(MainTabActivity.this, CustomScanActivity.class);
        } else if (mode == 1) {

          ScanUtil.startScan(
              MainTabActivity.this,
              1,
              new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create());
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results go to the mine and map fragments first, since this activity receives results for
    // requests started through it.
    MineNewTabFragment mineFragment = this.mineFragment;
    if (mineFragment != null) {
      mineFragment.onActivityResult(requestCode, resultCode, data);
    }
    MapTabTdtFragment mapFragment = this.mapFragment;
    if (mapFragment != null) {
      mapFragment.onActivityResult(requestCode, resultCode, data);
    }

    // A successful result for request 11 switches to the map tab through performClick, which runs
    // onClick and then selectTab(1).
    if (resultCode == RESULT_OK && requestCode == 11) {
      mapTab.performClick();
    }
    if (requestCode == 1 && data != null) {
      try {
        // If the extra is missing, scan is null and getOriginalValue throws; the catch turns that
        // into the failure toast.
        HmsScan scan = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
        String resultText = scan.getOriginalValue();
        if (StringUtils.hasText(resultText)) {
          this.handleScanResult(resultText);
        } else {
          AppUtils.showToast("扫码结果为空");
        }
      } catch (Exception e) {
        AppUtils.showToast("扫码结果失败");
      }
    }
  }

  /**
   * Scans are debounced with a time kept in prefs, so the limit also holds across restarts. For
   * example, with the last scan at 10000 ms, a scan at 13000 (diff 3000) is ignored and one at
   * 15000 is accepted and recorded.
   */
  public void handleScanResult(final String result) {

    long current = System.currentTimeMillis();

    // Ignore scans within 5 seconds of the last one
    Long last = prefs.getWithDefault("SCAN_LAST_TIME", Long.class, 0L);
    if (current - last < 5000) {
      return;
    }
    prefs.put("SCAN_LAST_TIME", current);

    apiService.isBindQAInfo(result)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PatrolQrSubscriber(this, result));
  }


  /**
   * Reloads the stored user, then removes all fragments and clears their fields so selectTab
   * rebuilds the requested tab with fresh data. The position defaults to 0 when the intent has no
   * extra.
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    int position = intent.getIntExtra("position", 0);
    this.currentUser = prefs.getWithDefault("userRes", User.class, null);
    this.currentTab = -1;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (this.homeFragment != null) {
      transaction.remove(this.homeFragment);
    }
    if (this.collegeFragment != null) {
      transaction.remove(this.collegeFragment);
    }
    if (this.mapFragment != null) {
      transaction.remove(this.mapFragment);
    }
    if (this.mineFragment != null) {
      transaction.remove(this.mineFragment);
    }
    transaction.commit();
    this.homeFragment = null;
    this.collegeFragment = null;
    this.mapFragment = null;
    this.mineFragment = null;
    selectTab(position);
  }

  /**
   * The cast holds because the only fragment this activity assigns to collegeFragment is a
   * GridCollegeFragment.
   */
  public void updateCollegeAvatar(String absolutePath) {
    Fragment fragment = this.collegeFragment;
    if (fragment != null) {
      ((GridCollegeFragment) fragment).updateAvatar(absolutePath);
    }
  }

  /**
   * Undoes setupServices: unbinds the step service if bound, stops the keep-alive service, cancels
   * the refresh and shuts its executor, unregisters the receiver and drops the location listener.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (serviceBound) {
      unbindService(stepConnection);
    }
    stopService(new Intent(this, com.zenrira.bririlia.service.KeepAliveService.class));

    if (keepAliveTask != null) {
      keepAliveTask.cancel(true);
    }
    if (keepAliveExecutor != null) {
      keepAliveExecutor.shutdownNow();
    }
    unregisterReceiver(statusReceiver);
    LocationHelper.getInstance(getApplicationContext()).removeLocation(locationCallback);
    AppUtils.release(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Send the app to the home screen instead of closing it
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Opening the home screen in a new task sends the app to the background; returning true
      // keeps the activity from finishing.
      Intent home = new Intent(Intent.ACTION_MAIN);
      home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      home.addCategory(Intent.CATEGORY_HOME);
      startActivity(home);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Called from the provider-change broadcast and after the location permission callback. It tells
   * the home fragment, then requests location with a new listener stored in locationCallback.
   */
  public static void onLocationProvidersChanged(MainTabActivity activity) {
    HomeNewTabFragment fragment = activity.homeFragment;
    if (fragment != null) {
      fragment.onLocationProvidersChanged();
    }
    activity.locationCallback = new MainTabLocationListener(activity);
    LocationHelper.getInstance(activity.getApplicationContext())
        .requestLocation(activity.locationCallback);
  }
}
