/*
 * Full-screen image viewer. Callers pass an image URL and a local-file flag. On creation the URL
 * is converted and loaded into a zoomable PhotoView with Glide. Tapping the photo or the back
 * button closes the viewer.
 */
package com.zenrira.bririlia.college.ui.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.bririlia.college.R;
import app.util.ObsUrlConverter;


import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图
 */
public class BigPictureActivity extends BaseFragmentActivity {

    public PhotoView photoView;
    /**
     * Shown by Glide when a remote load fails. Only the remote branch applies it.
     */
    public final RequestOptions options = new RequestOptions()
            .error(R.drawable.icon_default_big);

    public static void actionStart(Context context, String url) {
        // Defaults to treating the image as remote.
        actionStart(context, url, false);
    }

    public static void actionStart(Context context, String url, boolean isLocalFile) {
        Intent intent = new Intent(context, BigPictureActivity.class);
        intent.putExtra("imageUrl", url);
        intent.putExtra("isLocalFile", isLocalFile);
        // If a viewer is already in the task, the activities above it are closed and that instance
        // is reused instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_picture;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // A missing extra defaults to true, so an intent without the flag takes the local-file
        // path.
        boolean isLocalFile = getIntent().getBooleanExtra("isLocalFile", true);
        imageUrl = ObsUrlConverter.instance.convert(imageUrl);
        if (isLocalFile) {
            // The local path loads without the error placeholder. A null or empty URL is passed as
            // an empty string.
            Glide.with(this)
                    .asDrawable()
                    .load(TextUtils.isEmpty(imageUrl) ? "" : imageUrl)
                    .into(photoView);
        } else {
            Glide.with(this)
                    .load(imageUrl)
                    .apply(options)
                    .into(photoView);
        }
        // A single tap anywhere on the photo closes the viewer.
        photoView.setOnPhotoTapListener((view, x, y) -> finish());
    }

    public void onViewClicked() {
        finish();
    }
}
