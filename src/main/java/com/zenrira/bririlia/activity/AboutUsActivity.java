/*
 * Shows the installed version and, if the server returns a newest version with an http download
 * link, draws that link as a QR code. initViews binds the two views that initEvents fills, so it
 * has to run first. The version request runs on an io scheduler and is handled on the main thread,
 * where the image view can be changed.
 */
package com.zenrira.bririlia.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import app.util.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AboutUsActivity extends BaseActivity {

    public TextView versionText;
    public ImageView qrCodeImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews() {
        versionText = (TextView) findView(R.id.version_text);
        qrCodeImage = (ImageView) findView(R.id.qr_code_image);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.about_us);
        // The version name is read from the running app, so it shows even if the network request
        // below fails.
        versionText.setText(String.format("版本号：%s", AppUtils.getVersionName(getApplicationContext())));

        // The QR image is set only when this request answers with a usable link; otherwise the
        // image view keeps what the layout gives it.
        apiService.getNewestVersion().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this){
            @Override
            public void handleResponse(Object o) {
                JSONObject result = (JSONObject) o;
                if(result == null) return;
                String downloadUrl = result.getString("downloadUrl");
                // Returns on an empty link or one that does not start with http after trimming;
                // the untrimmed string is what gets encoded.
                if(!CommonUtils.isNotEmpty(downloadUrl) || !downloadUrl.trim().startsWith("http")) return;
                int format = HmsScanBase.QRCODE_SCAN_TYPE;
                int qrWidth = AppUtils.dp2px(AboutUsActivity.this.getApplicationContext(), 118.0F);
                // Black modules on white with zero margin, drawn as a square whose sides are the
                // converted width above.
                HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator().setBitmapBackgroundColor(Color.WHITE).setBitmapColor(Color.BLACK).setBitmapMargin(0).create();
                try {
                    final Bitmap bitmap = ScanUtil.buildBitmap(downloadUrl, format, qrWidth, qrWidth, options);
                    qrCodeImage.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    // An encoding failure is only logged and leaves the image unset.
                    timber.log.Timber.e(e);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
