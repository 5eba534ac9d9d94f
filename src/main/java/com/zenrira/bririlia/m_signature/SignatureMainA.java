/*
 * Activity that hosts a signature pad, can preload an earlier signature image, and writes the
 * drawn signature to a timestamped PNG in a per-day folder on external storage. initEvents creates
 * the folders and sets saveDir. initData wires the buttons. The save handler passes
 * buildSavePath's result to SignatureView.saveBitmap and then closes the activity. Clear and save
 * start disabled, are turned on when the pad reports a click, and are disabled again after a
 * clear.
 */
package com.zenrira.bririlia.m_signature;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;

import app.helper.ViewHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 签名界面
 */
public class SignatureMainA extends BaseActivity {

    /**
     * 保存完整路径
     */
    public String savePath;
    /**
     * Per-day folder set in initEvents and read by buildSavePath; if it is still null,
     * String.format writes "null" as the folder part of the name.
     */
    public String saveDir;
    public Button btnSave;
    public Button btnClose;
    public Button btnClear;
    public SignatureView signatureView;

    /**
     * 关闭
     * @param context cxt
     */
    public static void closeActivity(SignatureMainA context){
        context.finishActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_signature_main;
    }

    @Override
    public boolean shouldSetStatusBar() {
        return false;
    }

    @Override
    public void initViews() {
        TextView signUser = findViewById(R.id.tv_sign_user);
        TextView signTime = findViewById(R.id.tv_sign_time);
        btnClear = findViewById(R.id.btn_clear);
        btnSave = findViewById(R.id.btn_save);
        btnClose = findViewById(R.id.btn_close);
        signatureView = findViewById(R.id.signature_view);
        ImageView sign_image = findViewById(R.id.sign_image);
    }

    @Override
    public void initEvents() {
        // The mkdirs results are ignored; if a folder cannot be made, the later write fails with
        // an IOException that the save handler reports.
        File f = new File("/sdcard/app_sign/");
        if (!f.exists()) {
            f.mkdirs();
        }
        //设置保存路径
        saveDir = ViewHelper.concat("/sdcard/app_sign/", new SimpleDateFormat("yyyy_MM_dd").format(new Date()));
        File f2 = new File(saveDir);
        if(!f2.exists()){
            f2.mkdirs();
        }

        // A signature image that the caller passes as "path" is drawn into the pad; without one the
        // pad starts blank. setCacheBitmap draws into the canvas only after onSizeChanged has
        // created it. The post runs later on the UI thread. If the file cannot be decoded,
        // setCacheBitmap only logs the failure.
        String signPath = getIntent().getStringExtra("path");
        if (AppUtils.isNotEmpty(signPath)) {
            signatureView.postDelayed(() -> signatureView.setCacheBitmap(signPath), 1200L);
        }
    }

    @Override
    public void initData() {
        //未签名时禁用按钮
        btnClear.setEnabled(false);
        btnSave.setEnabled(false);

        // Setting a click listener makes the pad clickable, and the click arrives through View's
        // own touch handling, which SignatureView.onTouchEvent passes events on to.
        signatureView.setOnClickListener(v -> {
            btnClear.setEnabled(true);
            btnSave.setEnabled(true);
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(SignatureMainA.this);
            }
        });

        //清除
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行清除
                signatureView.clear();
                btnClear.setEnabled(false);
                btnSave.setEnabled(false);
            }
        });
        //保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // touched is set only by a finger move on the pad and is reset by clear or a
                // resize, so a preloaded image on its own cannot be saved.
                if (signatureView.getTouched()) {
                    try {
                        // On success the activity finishes with savePath naming the written file;
                        // on IOException savePath is cleared and the pad stays open for another
                        // try.
                        savePath = buildSavePath(saveDir);
                        //执行保存
                        signatureView.saveBitmap(savePath, true, 10);
                        finishActivity();
                    } catch (IOException e) {
                        savePath = null;
                        e.printStackTrace();
                        AppUtils.showToast("保存失败");
                    }
                } else {
                    AppUtils.showToast("请先签名");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public final void finishActivity() {
        finish();
    }

    /**
     * 构建保存路径
     *
     * @return string
     */
    public final String buildSavePath(String saveDir) {
        // The name joins the time of day with now % (now / 1000), which is the millisecond part of
        // now once now / 1000 exceeds 999: for now = 5000123, now / 1000 = 5000 and 5000123 % 5000
        // = 123, giving sign_HH_mm_ss_123.png.
        long now = System.currentTimeMillis();
        SimpleDateFormat ft = new SimpleDateFormat("HH_mm_ss");
        return String.format("%s/sign_%s_%s.png", saveDir, ft.format(new Date(now)), now % (now / 1000));
    }

}
