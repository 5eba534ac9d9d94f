/*
 * Guides the user through three system settings that affect running in the background: battery
 * saver mode, the battery optimization whitelist and location permission. Each item stays visible
 * only while its setting still needs changing. The power saver item is checked again in onStart,
 * so it updates after the user comes back from settings. The whitelist item is checked again in
 * onActivityResult for request code 901.
 */
package com.zenrira.bririlia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import app.dialog.MessageDialog;

import com.zenrira.bririlia.R;

/**
 * <p>App省电设置页</p>
 */
public class AppPowerSettingActivity extends BaseActivity {

    public TextView ignoreOptimizationView;
    public TextView locationPermissionView;
    public TextView powerSaveView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_power_setting;
    }

    @Override
    public void initViews() {
        ignoreOptimizationView = (TextView) findView(R.id.ignore_optimization_view);
        locationPermissionView = (TextView) findView(R.id.location_permission_view);
        powerSaveView = (TextView) findView(R.id.power_save_view);
    }

    /**
     * 应用是否已在忽略电池优化的白名单中
     * @return true：在白名单中；false：不在白名单中
     */
    public final boolean isIgnoringBatteryOptimization() {
        // Before API 23 there is no whitelist, so the method returns false. The item then shows on
        // those devices, but its click handler does nothing there.
        boolean isIgnoring = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            }
        }
        return isIgnoring;
    }

    /**
     * 设置Item是否显示
     * @param textView TextView
     * @param visible 是否显示：true显示、false隐藏
     */
    public final void setViewVisible(TextView textView, boolean visible) {
        // INVISIBLE rather than GONE, so a hidden item keeps its space and the other items do not
        // move.
        textView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initEvents() {
        // The whitelist item is shown only while the app is not already whitelisted.
        titleText.setText(R.string.app_power_setting);

        // 忽略电池优化 区域显示
        setViewVisible(ignoreOptimizationView, !isIgnoringBatteryOptimization());
    }

    @Override
    public void initData() {
        // 省电模式设置
        powerSaveView.setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
            builder.title = "关闭省电模式";
            builder.message = "「省电模式」- 关闭「立即开启」";
            builder.positiveListener = (dialog, which) -> {
                // 省电模式设置页
                startActivityForResult(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS), 0);
            };
            builder.build().show();
        });

        // 忽略电池优化设置
        ignoreOptimizationView.setOnClickListener(v -> {
            // The whitelist request intent exists only from API 23, and it is sent only if the app
            // is not yet whitelisted.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isIgnoringBatteryOptimization()) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // Request code 901 is the only one onActivityResult acts on; the battery saver
                    // screen opened with code 0 is never handled there.
                    startActivityForResult(intent, 901);
                }
            }
        });

        // 是否允许应用获取定位
        locationPermissionView.setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
            builder.title = "始终允许获取定位";
            builder.message = "「权限」-「位置信息」- 选中「始终允许」";
            builder.positiveListener = (dialog, which) -> {
                // 允许应用获取定位设置页
                Intent appIntent = new Intent();
                appIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(appIntent);
            };
            builder.build().show();
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the whitelist request triggers the check, which then asks
        // the system again rather than trusting the result code.
        if(RESULT_OK == resultCode && 901 == requestCode) {
            boolean isIgnoringBatteryOptimization = isIgnoringBatteryOptimization();
            if(isIgnoringBatteryOptimization) {
                AppUtils.showToast("设置成功");
            }
            // Hides the item once whitelisting succeeds and leaves it visible if the user
            // declined.
            setViewVisible(ignoreOptimizationView, !isIgnoringBatteryOptimization);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the power service is missing, the saver is treated as off and the item is hidden.
        boolean isPowerSaveModeOn = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isPowerSaveModeOn = powerManager.isPowerSaveMode();
        }
        // Running this in onStart refreshes the item each time the screen becomes visible,
        // including on return from the battery saver screen.
        setViewVisible(powerSaveView, isPowerSaveModeOn);
    }

    @Override
    public void onClick(View v) {

    }
}
