/*
 * Builds the main settings screen. It shows or hides rows according to the current user's role and
 * the stored main style. Taps lead to other settings screens, the system app-details page, an
 * update check, cache clearing, a local help page, or a logout flow. Some rows use lambdas; the
 * rest are dispatched in onClick by view id. Logout asks for confirmation, shows a loading HUD and
 * calls the logout API 800 ms later on an IO thread; the result goes to a SettingsSubscriber that
 * holds the HUD. exitToLogin dismisses that HUD, broadcasts an exit action and exits the app.
 */
package com.zenrira.bririlia.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.view.CommonItemView;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import app.bririlia.callback.SettingsSubscriber;
import app.listener.ValueHolder;
import app.dialog.MessageDialog;

import java.util.List;
import java.util.Objects;

public class SettingsActivity extends BaseActivity {

    public CommonItemView configCenterItem;
    public CommonItemView homeMenuItem;
    public CommonItemView workMenuItem;
    public CommonItemView mainStyleItem;
    public CommonItemView homeTagItem;
    public CommonItemView versionItem;
    public CommonItemView aboutItem;
    public TextView logoutText;
    public CommonItemView roleSwitchItem;
    public CommonItemView cacheItem;
    public CommonItemView securityItem;
    public CommonItemView appDetailItem;
    public CommonItemView appPowerItem;
    public CommonItemView faceSetItem;
    public Button logoutButton;
    public CommonItemView helpItem;

    @Override
    public void initEvents() {
        titleText.setText(R.string.settings);

        // currentUser is dereferenced here, so it must already be set. Only leaders see the
        // home-tag row.
        if(currentUser.isLeader()){
            homeTagItem.setVisibility(View.VISIBLE);
        }else{
            homeTagItem.setVisibility(View.GONE);
        }
        // Leaders and professionals never see the menu rows or the style row. The menu rows are
        // hidden through their parent, so the whole row container disappears.
        if(currentUser.isLeader() || currentUser.isProfessional()){
            ((View)homeMenuItem.getParent()).setVisibility(View.GONE);
            ((View)workMenuItem.getParent()).setVisibility(View.GONE);
            mainStyleItem.setVisibility(View.GONE);
        }else{
            mainStyleItem.setVisibility(View.VISIBLE);
            // Other users see the home and work menu rows only when the stored style code is 1.
            // The code defaults to 0 when unset.
            int iiStyleCode = prefs.getWithDefault("KEY_MAIN_STYLE_CODE", Integer.class, 0).intValue();
            if(iiStyleCode == 1){
                ((View)homeMenuItem.getParent()).setVisibility(View.VISIBLE);
                ((View)workMenuItem.getParent()).setVisibility(View.VISIBLE);
            }else{
                ((View)homeMenuItem.getParent()).setVisibility(View.GONE);
                ((View)workMenuItem.getParent()).setVisibility(View.GONE);
            }
        }
        // This shows the cache size as the screen opens. The cache row's click handler refreshes
        // it after clearing.
        cacheItem.setRightText(AppUtils.getCacheSize(Objects.requireNonNull(getActivity())));
    }

    @Override
    public void initData() {
        configCenterItem.setOnClickListener((v) -> launchActivity(this, ConfigCenterActivity.class));
        // The menu screen reads type 1 as the home menu and type 2 as the work menu.
        homeMenuItem.setOnClickListener((v) -> openMenuSetting(1));
        workMenuItem.setOnClickListener((v) -> openMenuSetting(2));
        mainStyleItem.setOnClickListener(this);
        homeTagItem.setOnClickListener((v) -> launchActivity(this, HomeTagManageActivity.class));
        versionItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        roleSwitchItem.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            // The role switch screen is told it was opened from here with from set to 1.
            bundle.putInt("from", 1);
            launchActivity(this, RoleSwitchActivity.class, bundle);
        });
        appPowerItem.setOnClickListener((v) -> launchActivity(this, AppPowerSettingActivity.class));
        appDetailItem.setOnClickListener((v) -> {
            Intent permissionIntent = new Intent();
            // Opens the system app-details page for this package, addressed with a package: URI.
            permissionIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            permissionIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(permissionIntent);
        });
        cacheItem.setOnClickListener(this);
        securityItem.setOnClickListener(this);
        ((View) faceSetItem.getParent()).setVisibility(View.VISIBLE);
        faceSetItem.setOnClickListener((v) -> openFaceSet());
        helpItem.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        configCenterItem = findView(R.id.Item_ConfigCenter);
        homeMenuItem = findView(R.id.Item_HomeMenu);
        workMenuItem = findView(R.id.Item_WorkMenu);
        mainStyleItem = findView(R.id.Item_MainStyle);
        homeTagItem = findView(R.id.Item_HomeTag);
        versionItem = findView(R.id.Item_Version);
        aboutItem = findView(R.id.Item_AboutUs);
        logoutText = findView(R.id.Text_Logout);
        roleSwitchItem = findView(R.id.Item_RoleSwitch);
        cacheItem = findView(R.id.Item_Cache);
        securityItem = findView(R.id.Item_Security);
        appDetailItem = findView(R.id.Item_AppDetail);
        appPowerItem = findView(R.id.Item_AppPower);
        faceSetItem = findView(R.id.Item_FaceSet);
        helpItem = findView(R.id.Item_Help);
        EditText pwdHideEdit = findView(R.id.Edit_PwdHide);
        logoutButton = findView(R.id.Bt_Logout);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        if(view.getId() == R.id.Item_Version){
            // Installs the failure listener on the shared XUpdate instance before each check.
            // Error code 2003 gets a fixed "updating" message; any other error shows its own
            // display message.
            XUpdate.get().mOnUpdateFailureListener =
                    error -> {
                        if ( 2003 == error.getCode() ) {
                            AppUtils.showToast("版本正在更新！");
                        } else {
                            AppUtils.showToast(error.getDisplayMsg());
                        }
                    };
            UpdateManager.Builder builder = new UpdateManager.Builder(this);
            builder.updateUrl = (Urls.CHECK_VERSION_UPDATE);
            // The update prompt offers to continue the download in the background.
            builder.promptEntity.setSupportBackgroundUpdate(true);
            builder.update();
        }else if(view.getId() == R.id.Item_MainStyle){
            bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putInt("from", 0);
            launchActivity(this, SettingsMainStyleActivity.class, bundle);
        }else if(view.getId() == R.id.Item_AboutUs){
            launchActivity(this, AboutUsActivity.class);
        }else if(view.getId() == R.id.Text_Logout){
            final MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
            // The confirmation text comes from a string resource and is cast to String; the dialog
            // is given a minimum height of 60.
            builder.message = (String) builder.context.getText(R.string.sure_you_want_to_quit_account_login);
            builder.minHeight = 60;
            builder.positiveText = getString(R.string.sure);
            builder.positiveListener = (dialog, which) -> {
                // The loading HUD appears at once, and the logout request starts 800 ms later. Its
                // result is observed on the main thread, where the subscriber can dismiss the HUD.
                KProgressHUD kProgressHUD = AppUtils.showLoading(this);
                logoutText.postDelayed(() ->
                        apiService.logout()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new SettingsSubscriber(this, kProgressHUD)), 800);
            };
            builder.build().show();
        }else if(view.getId() == R.id.Bt_Logout){
            // This button has no action.
        }else if(view.getId() == R.id.Item_Help){
            bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/indexHelp.html");
            bundle.putString("title", "帮助中心");
            launchActivity(getActivity(), RemoteWebPageActivity.class, bundle);
        }else if(view.getId() == R.id.Item_Cache){
            // The cache is cleared first and the size is then read again, so the row shows
            // whatever remains.
            AppUtils.clearCache(Objects.requireNonNull(getActivity()));
            String cacheSize = AppUtils.getCacheSize(Objects.requireNonNull(getActivity()));
            cacheItem.setRightText(cacheSize);
        }else if(view.getId() == R.id.Item_Security){
            launchActivity(SettingsActivity.this, SecuritySettingsActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes this activity's subscriptions before the superclass tears it down.
        AppUtils.dispose(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart and shows the app version with a leading "V".
        versionItem.setRightText(String.format("V%s", AppUtils.getAppVersion(getApplicationContext())));
    }

    /**
     * hud must be non-null, because it is dismissed first. The app exits whether or not a login
     * task is found.
     */
    public void exitToLogin(KProgressHUD hud){
        hud.dismiss();
        this.sendBroadcast(new Intent("ECOLOGICAL_GRID_EXIT_APP"));
        BaseActivity activity = getActivity();
        final ComponentName componentName = new Intent(this, LoginActivity.class)
                .resolveActivity(getPackageManager());
        // The running tasks are queried only when the login activity resolves. Reading item 0
        // assumes at least one task comes back.
        if (componentName != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            ActivityManager.RunningTaskInfo taskInfo1 = taskInfo.get(0);
            int taskCount = taskInfo.get(0).numActivities;
            // Looks for the task rooted at the login screen; the match is not used further.
            for (ActivityManager.RunningTaskInfo task : taskInfo) {
                if (task.baseActivity.equals(componentName)) {
                    break;
                }
            }
        }
        AppUtils.exitApp(activity);
    }

    /**
     * type selects the menu, 1 for home and 2 for work, as SettingMenuActivity expects; from is
     * always 1.
     */
    public void openMenuSetting(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putInt("type", type);
        launchActivity(this, SettingMenuActivity.class, bundle);
    }

    public void openFaceSet() {
        // The face-set screen opens only when requestPermissionGroup801 calls this holder's
        // clearValue.
        ValueHolder holder = new ValueHolder() {
            @Override
            public void clearValue() {
                launchActivity(getActivity(), FaceSetActivity.class);
            }
        };
        requestPermissionGroup801(holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
