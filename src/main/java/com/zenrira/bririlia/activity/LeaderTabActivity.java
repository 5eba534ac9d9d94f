/*
 * Hosts the leader's four main tabs as fragments inside one container, switching between them with
 * hide and show so each fragment is built only once. initViews finds the tab views and the bottom
 * bar, and initData routes their clicks to onClick and on to selectTab. initEvents selects the
 * home tab, registers the keyboard-state receiver and starts a single-thread schedule that calls
 * keepTokenActive; onDestroy cancels that schedule and unregisters the receiver. The receiver
 * writes keyboardState, which dispatchTouchEvent reads to close the soft keyboard on a touch. New
 * intents and activity results are routed back into selectTab or forwarded to fragments that
 * already exist.
 */
package com.zenrira.bririlia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import com.talmerex.base.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.LeaderHomeFragment;
import com.zenrira.bririlia.fragment.LeaderMapTabFragment;
import com.zenrira.bririlia.fragment.LeaderMineTabFragment;
import com.zenrira.bririlia.fragment.WorkPlatformTabFragment;
import com.zenrira.bririlia.model.User;

import app.bririlia.callback.LeaderTabPermissionCallback;
import app.bririlia.callback.LeaderTabRefresher;
import app.bririlia.callback.LocationUpdateListener;
import app.location2.LocationHelper;
import app.util.UpgradeChecker;
import app.listener.ValueHolder;

import app.helper.ViewHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LeaderTabActivity extends MqttBindActivity {

    /**
     * Each tab fragment stays null until selectTab first opens its position; the null checks in
     * logReceive, onActivityResult and the receiver rely on that.
     */
    public LeaderHomeFragment homeTabFragment;
    public LeaderMapTabFragment mapTabFragment;
    public WorkPlatformTabFragment workPlatformTabFragment;
    public LeaderMineTabFragment mineTabFragment;

    public ViewGroup mapTab;
    public ViewGroup workTab;
    public ViewGroup mineTab;
    public ViewGroup homeTab;
    /**
     * Starts at -1 so the first selectTab call, for any position, is never skipped as a repeat.
     */
    public int currentTab = -1;
    /**
     * Last "state" extra from the keyboard broadcast; null until the first broadcast arrives.
     */
    public String keyboardState;
    public LinearLayout bottomBar;
    /**
     * Created in initEvents and cancelled together with keepAliveExecutor in onDestroy.
     */
    public ScheduledFuture<?> keepAliveFuture;
    private ScheduledThreadPoolExecutor keepAliveExecutor;
    /**
     * Kept so onDestroy can pass the same listener to removeLocation; stays null unless
     * registerListener has run.
     */
    public LocationUpdateListener locationCallback;

    /**
     * Creates a LocationUpdateListener bound to the given activity, stores it on that activity,
     * then hands it to the shared LocationHelper's requestLocation.
     */
    public static void registerListener(LeaderTabActivity activity){
        LocationHelper locationHelper = LocationHelper.getInstance(activity.getApplicationContext());
        activity.locationCallback = new LocationUpdateListener(activity);
        locationHelper.requestLocation(activity.locationCallback);
    }

    @Override
    public void logReceive() {
        // The home fragment only exists after its tab was opened, so earlier notifications are
        // dropped here.
        if (homeTabFragment != null)
            homeTabFragment.loadUnreadCount();
    }

    /**
     * The start-up action; once run it clears itself through checkPermissions.
     */
    public ValueHolder permissionCallback;

    /**
     * Stores the callback and runs its refresh at once; initEvents calls this with a
     * LeaderTabPermissionCallback.
     */
    public void registerPermissionCallback(ValueHolder callback) {
        permissionCallback = callback;
        callback.refresh();
    }

    /**
     * Only swaps the stored callback and does not run it, unlike registerPermissionCallback.
     */
    public void checkPermissions(ValueHolder callback) {
        permissionCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leader_tab;
    }

    /**
     * Sends the keep-alive request on the io scheduler and observes on the main thread, ignoring
     * the response. It is called from the schedule thread every 20 minutes and from onStart, and
     * both paths only subscribe, so neither blocks.
     */
    public final void keepTokenActive() {
        apiService.keepTokenLongActive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(){
                    @Override
                    public void handleResponse(Object response) {
                    }
                });
    }

    @Override
    public void initData() {
        // Requires initViews to have assigned the four tab views first, or these calls throw a
        // NullPointerException.
        homeTab.setOnClickListener(this);
        mapTab.setOnClickListener(this);
        workTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        bottomBar = findView(R.id.rl_main_bottom);
        homeTab = findView(R.id.home_tab);
        mapTab = findView(R.id.map_tab);
        workTab = findView(R.id.work_tab);
        mineTab = findView(R.id.mine_tab);
    }

    /**
     * Hides every fragment already created, clears all four tab highlights, then adds the chosen
     * fragment on first use or shows it again, all in one transaction. Example: going from home
     * (0) to map (1) for the first time hides home, adds a new LeaderMapTabFragment to the
     * container and marks the map tab selected. A position outside 0 to 3 leaves every fragment
     * hidden and no tab selected, yet still becomes currentTab.
     */
    public final void selectTab(int position) {
        // Skipping a repeat keeps the visible fragment from being hidden and shown again.
        if (currentTab == position) {
            return;
        }
        this.currentTab = position;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeTabFragment != null) {
            transaction.hide(homeTabFragment);
        }
        if (mapTabFragment != null) {
            transaction.hide(mapTabFragment);
        }
        if (workPlatformTabFragment != null) {
            transaction.hide(workPlatformTabFragment);
        }
        if (mineTabFragment != null) {
            transaction.hide(mineTabFragment);
        }

        homeTab.setSelected(false);
        mapTab.setSelected(false);
        workTab.setSelected(false);
        mineTab.setSelected(false);

        switch (position) {
            case 0:
                if (homeTabFragment == null) {
                    homeTabFragment = new LeaderHomeFragment();
                    transaction.add(R.id.container, homeTabFragment);
                } else {
                    homeTabFragment.onStart();
                    transaction.show(homeTabFragment);
                }
                homeTab.setSelected(true);
                break;
            case 1:
                if (mapTabFragment == null) {
                    mapTabFragment = new LeaderMapTabFragment();
                    transaction.add(R.id.container, mapTabFragment);
                } else {
                    transaction.show(mapTabFragment);
                }
                mapTab.setSelected(true);
                break;
            case 2:
                if (workPlatformTabFragment == null) {
                    workPlatformTabFragment = new WorkPlatformTabFragment();
                    transaction.add(R.id.container, workPlatformTabFragment);
                } else {
                    transaction.show(workPlatformTabFragment);
                }
                workTab.setSelected(true);
                break;
            case 3:
                if (mineTabFragment == null) {
                    mineTabFragment = new LeaderMineTabFragment();
                    transaction.add(R.id.container, mineTabFragment);
                } else {
                    transaction.show(mineTabFragment);
                }
                mineTab.setSelected(true);
                break;
            default:
                break;
        }
        // commit only queues the transaction, but the fragment field is already set, so a second
        // call before it runs shows that instance instead of adding another.
        transaction.commit();
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger-down while the keyboard was last reported visible closes it; the event is
        // still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && "visible".equals(this.keyboardState)) {
            AppUtils.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_tab) {
            selectTab(0);
        } else if (id == R.id.map_tab) {
            selectTab(1);
        } else if (id == R.id.work_tab) {
            selectTab(2);
        } else if (id == R.id.mine_tab) {
            selectTab(3);
        }
    }

    @Override
    public void initEvents() {
        // The receiver registered here is unregistered in onDestroy, and the executor and future
        // started here are stopped there.
        super.initEvents();

        registerPermissionCallback(new LeaderTabPermissionCallback(this));

        // Falls back to null when no "userRes" entry is stored.
        this.currentUser = prefs.getWithDefault("userRes", User.class, null);

        selectTab(0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_KEYBOARD_STATE");
        registerReceiver(keyboardReceiver, filter);

        // One worker thread; the first run has delay 0, so the token is refreshed at once and then
        // every 20 minutes while the activity lives.
        keepAliveExecutor = new ScheduledThreadPoolExecutor(1,
                ViewHelper.threadFactory("keep-alive-leader-schedule-pool-%d", true));
        keepAliveFuture = keepAliveExecutor
                .scheduleAtFixedRate(this::keepTokenActive, 0, 20, TimeUnit.MINUTES);

        AppUtils.init(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a run in progress; shutdownNow then stops the pool thread so
        // no further refresh is started.
        if (keepAliveFuture != null)
            keepAliveFuture.cancel(true);
        if (keepAliveExecutor != null)
            keepAliveExecutor.shutdownNow();
        // Assumes initEvents registered the receiver; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(keyboardReceiver);
        LocationHelper.getInstance(getApplicationContext()).removeLocation(locationCallback);
        AppUtils.release(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the permission request, the upgrade check and a token refresh
        // repeat each time the screen returns to the foreground.
        requestPermissionGroup804(new LeaderTabRefresher(this));
        new UpgradeChecker(this);
        keepTokenActive();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "position" extra selects the home tab (0); selecting the tab already shown
        // does nothing.
        selectTab(intent.getIntExtra("position", 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only forwarded to fragments that have been created.
        if (mineTabFragment != null)
            mineTabFragment.onActivityResult(requestCode, resultCode, data);
        if (mapTabFragment != null)
            mapTabFragment.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // An OK result for request code 11 opens the map tab; performClick goes through
            // onClick, so it acts the same as a tap.
            if (requestCode == 11) {
                mapTab.performClick();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the launcher home screen and consumes the key, so this activity
        // is not finished and stays in its task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null)
            return;
        super.onSaveInstanceState(outState);
    }

    public final BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "visible" hides the bottom bar and the map's locate controls; "hidden" shows
            // both again. Any other state is only stored.
            if ("ACTION_KEYBOARD_STATE".equals(intent.getAction())) {
                // Stored before the branch, so dispatchTouchEvent also sees states that are
                // neither "visible" nor "hidden".
                LeaderTabActivity.this.keyboardState = intent.getStringExtra("state");
                if ("visible".equals(keyboardState)) {
                    LeaderTabActivity.this.bottomBar.setVisibility(View.GONE);
                    if (mapTabFragment != null) {
                        mapTabFragment.setLocateVisible(true);
                    }
                } else if ("hidden".equals(keyboardState)) {
                    LeaderTabActivity.this.bottomBar.setVisibility(View.VISIBLE);
                    if (mapTabFragment != null) {
                        mapTabFragment.setLocateVisible(false);
                    }
                }
            }
        }
    };
}
