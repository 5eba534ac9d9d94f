/*
 * Shows the signed-in user's roles in a list and lets the user either mark a role as the default
 * or switch the role in use. initEvents reads the stored user and builds the adapter over the
 * shared roles list with three highlighted codes: default, last used, and current (the last only
 * when opened with from=1). It then requests the role list on an IO thread and hands the result to
 * RoleSwitchSubscriber on the main thread. Tapping a row switches role unless it is already
 * current, and tapping a row's action saves it as the default. switchRole rewrites the stored
 * user's role codes off the main thread, then opens the home screen and closes this one.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.RoleListAdapter;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.User;

import app.bririlia.callback.RoleSwitchSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RoleSwitchActivity extends BaseActivity {

    private RecyclerView roleRecyclerView;
    public TextView titleView;
    /**
     * The adapter is built over this same list instance, so rows reflect whatever is put into it
     * once the adapter is notified.
     */
    public final ArrayList<LoginRole> roles = new ArrayList<>();
    private RoleListAdapter roleAdapter;
    /**
     * Stays 0 when no bundle or no "from" key is passed; 1 highlights the current role and gives
     * the back key its normal behaviour.
     */
    public int fromType;
    private User currentUser14;

    /**
     * Static accessor so code holding only the activity reference can reach the private adapter.
     */
    public static RoleListAdapter getRoleAdapter(RoleSwitchActivity activity) {
        return activity.roleAdapter;
    }

    @Override
    public int getLayoutId() {
        return 2131492984;
    }


    @Override
    public void initViews() {
        roleRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        titleView = (TextView) findView(R.id.tv_title);
    }

    /**
     * Persists the tapped role as default and refreshes every row so the highlight moves; index
     * must be a valid position in roles.
     */
    public void selectRoleAt(int index) {
        LoginRole clicked = roles.get(index);
        prefs.putString("DEFAULT_ROLE_CODE", clicked.getRolePostCode());
        roleAdapter.setSelectedPostCode(clicked.getRolePostCode());
        roleAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        contentView.setVisibility(View.INVISIBLE);
        // The user saved under "userRes" supplies the user id and the last and current role codes
        // used below.
        currentUser14 = prefs.getObject("userRes", User.class, null);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fromType = bundle.getInt("from", 0);
        }
        roleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //关闭更新动画
        if (roleRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) roleRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        this.roleAdapter = new RoleListAdapter(this, roles);
        // Default, last-used and current codes are set before the adapter is attached, so the
        // first bind already shows the highlights.
        final String defaultRole = prefs.getString("DEFAULT_ROLE_CODE");
        roleAdapter.setSelectedPostCode(defaultRole);
        //上次登陆
        roleAdapter.setSecondaryPostCode(currentUser14.getLastUseRoleCode());
        //当前登陆
        if (fromType == 1) {
            roleAdapter.setPrimaryPostCode(currentUser14.getCurrentUseRoleCode());
        }
        roleRecyclerView.setAdapter(roleAdapter);
        final Map<String, String> params = new HashMap<>(2);
        params.put("systemCode", "APP");
        params.put("userId", currentUser14.getPid());
        // Fetched on an IO thread; the subscriber receives the response on the main thread and is
        // given this activity twice.
        apiService.getRoleList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoleSwitchSubscriber(this,this));
        roleAdapter.setItemClickListener(index -> {
            LoginRole clicked = roles.get(index);
            //当前使用
            if (clicked.getRolePostCode().equals(currentUser14.getCurrentUseRoleCode())) {
                return;
            }
            switchRole(clicked);
        });
        roleAdapter.setActionClickListener(this::selectRoleAt);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When opened with from=0, back sends the user to the launcher home screen instead of
        // closing this screen, so it stays in the task; other keys and from=1 fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromType == 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on a computation thread: the old current code becomes the last-used code and the tapped
     * code becomes current, then the user is saved. Example: current A, last X, tap B gives last
     * A, current B. The 1600 ms sleep keeps the loading indicator up before the main thread
     * dismisses it and launches the home activity with from=1, which highlights the new current
     * role if this screen is reopened from there.
     */
    public void switchRole(final LoginRole clicked) {
        final KProgressHUD hud = AppUtils.showLoading(this);
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    currentUser14.setLastUseRoleCode(currentUser14.getCurrentUseRoleCode());
                    currentUser14.setCurrentUseRoleCode(clicked.getRolePostCode());
                    prefs.putObject("userRes", currentUser14);
                    try {
                        Thread.sleep(1600);
                    } catch (Exception ignored) {
                    }
                    emitter.onNext(Boolean.TRUE);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(success -> {
                    hud.dismiss();
                    if (success) {
                        // The home activity class is chosen by AppUtils from the already updated
                        // user and prefs.
                        Intent intent = new Intent(this, AppUtils.getHomeActivityClass(currentUser14, prefs));
                        intent.putExtra("position", 0);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
