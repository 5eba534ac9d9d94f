/*
 * Runs a live camera code scanner limited to a centred square, and also decodes a code from an
 * image picked from the gallery. Both paths take the first decoded value and pass it to
 * handleScanResult. That method drops results that arrive too soon after the last one and pauses
 * the camera. It then asks the backend about the value, and CustomScanSubscriber handles the
 * reply. Each activity lifecycle callback forwards to the matching RemoteView method, so the
 * scanner starts, pauses and is released along with the screen.
 */
package com.zenrira.bririlia.activity;

import app.helper.ViewHelper;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;

import app.bririlia.callback.CustomScanSubscriber;
import app.util.ConfigStore;


import java.io.IOException;


public class CustomScanActivity extends Activity {
    public int screenWidth;
    public int screenHeight;

    public FrameLayout container;
    public RemoteView remoteView;
    public ImageView backButton;
    public ImageView pickImageButton;
    public ImageView lightButton;
    public TextView multiViewLink;
    /**
     * Flash icons: the light listener shows index 1 after turning the light off and index 0 after
     * turning it on.
     */
    public int[] lightIconIds = new int[]{R.drawable.scan_btn_open_light, R.drawable.scan_btn_open_light_dark};

    public ConfigStore prefs;
    public ApiService apiService;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4371 is the request code the pick-image button uses, so only that picker's result is
        // decoded; a cancelled pick (result not OK) is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 4371) {
            try {
                // Reads the chosen image as a bitmap and decodes it in photo mode; an IOException
                // while reading it shows a failure toast instead.
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(
                        CustomScanActivity.this,
                        MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData()),
                        new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                // Only the first decoded code is used; if nothing decodes, the screen stays as it
                // is with no toast.
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    String scanResult = hmsScans[0].getOriginalValue();
                    if (AppUtils.hasText(scanResult)) {
                        handleScanResult(scanResult);
                    } else {
                        AppUtils.showToast("扫码结果为空");
                    }
                }
            } catch (IOException e) {
                Timber.d(e.toString() + "--");
                AppUtils.showToast("扫码结果失败");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_scan_layout);

        prefs = ConfigStore.getInstance(getApplicationContext());
        apiService = ((BaseApplication) getApplication()).apiService;

        int scanFrameSize = 240;
        container = findViewById(R.id.rim);
        float dens = this.getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Scan area: a square of 240dp centered on the screen
        Rect rect = new Rect();
        // Worked example: at density 3 the side is 720 px, so on a 1080x2340 screen the box is
        // left 180, right 900, top 810, bottom 1530.
        rect.left = screenWidth / 2 - (int) (scanFrameSize * dens / 2);
        rect.right = screenWidth / 2 + (int) (scanFrameSize * dens / 2);
        rect.top = screenHeight / 2 - (int) (scanFrameSize * dens / 2);
        rect.bottom = screenHeight / 2 + (int) (scanFrameSize * dens / 2);

        // ALL_SCAN_TYPE lets the view recognise every format the scan kit supports.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();

        lightButton = findViewById(R.id.light_button);
        multiViewLink = findViewById(R.id.multi_view_link);

        // Live results may arrive repeatedly while a code stays in view; the time check in
        // handleScanResult drops the extra ones.
        remoteView.setOnResultCallback(result -> {
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                String scanResult = result[0].getOriginalValue();
                if (AppUtils.hasText(scanResult)) {
                    handleScanResult(scanResult);
                } else {
                    AppUtils.showToast("扫码结果为空");
                }
            }
        });
        // RemoteView is given the saved state and created before it is added to the container.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(remoteView, params);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> finish());

        pickImageButton = findViewById(R.id.pick_image_button);
        pickImageButton.setOnClickListener(v -> {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pickIntent, 4371);
        });

        // Reads the light status before toggling, so the icon reflects the new state: light on →
        // switched off → icon 1.
        lightButton.setOnClickListener(v -> {
            if (remoteView.getLightStatus()) {
                remoteView.switchLight();
                lightButton.setImageResource(lightIconIds[1]);
            } else {
                remoteView.switchLight();
                lightButton.setImageResource(lightIconIds[0]);
            }
        });

        multiViewLink.setOnClickListener(v -> {
            // The target screen receives from=3 inside the "bundle" extra; finishing this scanner
            // means Back does not return to it.
            openActivity(CustomScanActivity.this, MultiViewpagerActivity.class, ViewHelper.bundleOf("from", 3));
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    /**
     * Wraps the bundle under the "bundle" key, which is where the target screens read it; a null
     * bundle adds no extra.
     */
    public void openActivity(Activity activity, Class clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    public void handleScanResult(String scanResult) {
        long now = System.currentTimeMillis();
        // Ignore results arriving within 3 seconds of the last handled scan
        if (now - this.prefs.get("SCAN_LAST_TIME", Long.class, 0L) < 3000) {
            return;
        }
        // Records the time before the request is sent, so a second result 2000 ms later (2000 <
        // 3000) is dropped even while the first is still in flight.
        this.prefs.put("SCAN_LAST_TIME", now);
        // Stops scanning so no further results arrive while the backend checks this value.
        remoteView.onPause();
        // The request runs on the io scheduler, and its result is delivered on the main thread to
        // CustomScanSubscriber, together with this activity and the raw value.
        apiService.isBindQAInfo(scanResult).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomScanSubscriber(this, this, scanResult));
    }
}
