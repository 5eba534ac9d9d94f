/*
 * Shows an existing signature if one is given and lets the user draw, clear or save a new one,
 * then returns the saved PNG path to the caller. initViews binds the widgets, initEvents reads the
 * request bundle, prepares a dated output directory and loads any existing image, and initData
 * wires the pad and buttons. fileUrl, from, type and page come in with the request and go back
 * unchanged in the result, together with the new path.
 */
package com.zenrira.bririlia.ui.signature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.m_signature.SignatureView;
import com.zenrira.bririlia.ui.signature.views.SignaturePad;

import app.dialog.MessageDialog;
import app.util.ObsUrlConverter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignaturePadMainA extends BaseActivity
{

	public String fileUrl;
	public int from;
	public int type;
	public int page;
	public String savedPath;
	public String signatureDirectory;

	public ImageView signatureImageView;

	public Button clearButton;
	public Button saveButton;
	public Button backButton5;
	public SignatureView signatureView;
	public SignaturePad signaturePad;

	@Override
	public boolean shouldSetStatusBar() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_signature_pad_main;
	}

	@Override
	public void initEvents() {
		// The values stay at their defaults (0 and null) when the caller sends no "bundle" extra.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			from = bundle.getInt("from");
			type = bundle.getInt("type");
			page = bundle.getInt("PAGE");
			this.fileUrl = bundle.getString("fileUrl");
		}

		//定义生成的签名图片存放路径
		String root = "/sdcard/app_sign/";
		File filesDir = new File(root);
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		}
		//按日期创建签名图片子目录
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy_MM_dd");
		String currentTime = timeFormat.format(new Date());
		// Each day gets its own subdirectory under the root, named by the yyyy_MM_dd pattern, and
		// saves go there.
		signatureDirectory = root + currentTime;
		filesDir = new File(signatureDirectory);
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		}

		Bitmap bitmap = null;
		// An http or https URL loads asynchronously through Glide, a path under /sdcard is decoded
		// right away, and any other value leaves bitmap null.
		if (this.fileUrl != null) {
			if (this.fileUrl.startsWith("http://")
					|| this.fileUrl.startsWith("https://")) {

				timber.log.Timber.d(",\tparamSignatureFileUrl=%s", this.fileUrl);
				// Glide delivers the image later, so showSignatureImage below first runs with null
				// and disables Clear; onResourceReady then calls it again with the loaded image.
				Glide.with(getActivity())
						.load(ObsUrlConverter.instance.convertValue(this.fileUrl))
						.into(new ImageViewTarget<Drawable>(
								signatureImageView) {
							@Override
							public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
								super.onResourceReady(resource, glideAnimation);
								signatureImageView.setImageDrawable(resource);

								// 将 Drawable 绘制为同尺寸的 Bitmap
								Bitmap loadedBitmap;
								if (resource == null) {
									loadedBitmap = null;
								} else {
									int intrinsicWidth = resource.getIntrinsicWidth();
									int intrinsicHeight = resource.getIntrinsicHeight();
									// A non-opaque drawable gets ARGB_8888 so its alpha survives;
									// an opaque one uses the smaller RGB_565.
									loadedBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
											resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
									Canvas canvas = new Canvas(loadedBitmap);
									resource.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
									resource.draw(canvas);
								}
								showSignatureImage(loadedBitmap);
								timber.log.Timber.d(",\t图片加载完成,\tparamSignatureFileUrl=%s",
										fileUrl);
							}

							@Override
							public void setResource(@Nullable Drawable resource) {
								timber.log.Timber.d(",\t设置资源,\tparamSignatureFileUrl=%s",
										fileUrl);
							}

							@Override
							public void onLoadStarted(@Nullable Drawable placeholder) {
								super.onLoadStarted(placeholder);
								timber.log.Timber.d(",\t图片开始加载,\tparamSignatureFileUrl=%s",
										fileUrl);
							}

							@Override
							public void onLoadFailed(@Nullable Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								timber.log.Timber.d(",\t图片加载失败,\tparamSignatureFileUrl=%s",
										fileUrl);
							}
						});
			} else if (this.fileUrl.startsWith("/sdcard")) {
				bitmap = AppUtils.decodeFile(this.fileUrl);
			}
		}
		showSignatureImage(bitmap);
	}

	public final void showSignatureImage(@Nullable Bitmap bitmap) {
		if (bitmap != null) {
			signatureImageView.setImageBitmap(bitmap);
			// The preview is set at once, but the pad receives the bitmap 800 ms later, queued
			// through the pad view. Clear is enabled only when a bitmap exists.
			signaturePad.postDelayed(() -> signaturePad.setSignatureBitmap(bitmap), 800);
			clearButton.setEnabled(true);
		} else {
			clearButton.setEnabled(false);
		}
	}

	public final boolean isReadyToClear() {
		return true;
	}

	@Override
	public void initData() {
		// Save stays disabled until onStartSigning reports the first stroke.
		saveButton.setEnabled(false);

		signaturePad.setVisibility(View.VISIBLE);
		signatureView.setVisibility(View.GONE);

		signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
			@Override
			public void onClear() {

			}

			@Override
			public void onStartSigning() {
				clearButton.setEnabled(true);
				saveButton.setEnabled(true);
			}

			@Override
			public void onSigned() {

			}
		});

		//返回
		backButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageDialog.MessageDialogBuilder builder =
					new MessageDialog.MessageDialogBuilder(getActivity());
				builder.message = ("签名内容不会保存，再次确认返回");
				builder.positiveText = ("返回");
				// Confirming finishes without calling setResult, so nothing is returned to the
				// caller.
				builder.positiveListener = (dialog, which) -> SignaturePadMainA.this.finish();
				builder.build().show();
			}
		});

		//清除
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dropping the stored path keeps a stale file from being sent back by a later
				// returnResult.
				savedPath = null;
				isReadyToClear();
				signaturePad.clear();
				clearButton.setEnabled(false);
				saveButton.setEnabled(false);
			}
		});

		//保存图片
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSaveClicked(SignaturePadMainA.this, v);
			}
		});
	}

	public static void onSaveClicked(SignaturePadMainA SignaturePadMainActivity, View v) {
		SignaturePadMainActivity.saveSignature();
	}

	public final void saveSignature() {
		timber.log.Timber.d("mSignaturePad,\tisEmpty()=%s", signaturePad.isEmpty());
		if (signaturePad.isEmpty()) {
			AppUtils.showToast("请先签名");
		} else {
			// The path is recorded before the write and is not reset if saveToFile returns false.
			savedPath = buildSignaturePath(signatureDirectory);
			if(signaturePad.saveToFile(savedPath)){
				returnResult();
			} else{
				AppUtils.showToast("签名图片保存失败");
			}
		}
	}

	public final void returnResult() {
		String path = savedPath;
		// A null or empty path finishes the activity without setting a result; otherwise RESULT_OK
		// carries the path under both "path" and "data".
		if (path != null && !"".equals(path)) {
			Intent intent = new Intent();
			intent.putExtra("from", from);
			intent.putExtra("type", type);
			intent.putExtra("PAGE", page);
			intent.putExtra("fileUrl", fileUrl);
			intent.putExtra("path", path);
			intent.putExtra("data", path);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	public final String buildSignaturePath(String directory){
		long millis = System.currentTimeMillis();
		return String.format("%s/sign_%s_%s.%s",
				directory,
				new SimpleDateFormat("HH_mm_ss").format(new Date(millis)),
				millis % (millis / 1000),
				 "png");
	}

	@Override
	public void initViews() {
		// initEvents and initData read the fields assigned here, so this method must run before
		// both of them.
		TextView mTTopPara = findViewById(R.id.m_t_top_para);
		TextView mSubmitBtn = findViewById(R.id.sync_btn);
		signatureImageView = findViewById(R.id.m_img_signatureImageView);
		clearButton = findViewById(R.id.m_btn_clearButton);
		saveButton = findViewById(R.id.m_btn_saveButton);
		backButton5 = findViewById(R.id.m_btn_backButton5);
		signatureView = findViewById(R.id.m_cv_signatureView);
		signaturePad = findViewById(R.id.signature_pad);
		ImageView mRefreshIv = findViewById(R.id.m_refresh_iv);
	}

	@Override
	public void onClick(View v) {

	}
}
