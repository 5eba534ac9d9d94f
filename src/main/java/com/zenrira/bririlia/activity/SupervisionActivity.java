/*
 * Lets a user read a supervision item passed in the launching bundle, write an opinion by typing
 * or by voice, and submit it. Voice is recorded through the shared PopupHelper, which is given a
 * 60 maximum duration, an output folder created on demand and a file callback. recognizeAudio
 * uploads a recording to the speech endpoint and appends the recognized text to the opinion field.
 * Submit stamps the opinion and the current time onto the same SuperviseBean and sends it to
 * saveSupervise.
 */
package com.zenrira.bririlia.activity;

import okhttp3.MultipartBody;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.SuperviseBean;

import app.bririlia.callback.SupervisionFileCallback;
import app.bririlia.callback.SupervisionSubscriber;
import app.bririlia.callback.SupervisionTouchListener;
import app.util.popup.PopupHelper;


import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;



public class SupervisionActivity extends BaseActivity {

    public ImageView voiceView;
    public EditText opinionEdit;
    public TextView submitView, instanceNumberView, superviseLinkView, superviseObjView;
    public SuperviseBean supervise;

    @Override
    public void initEvents() {
        titleText.setText("督办");
        final Bundle data = getIntent().getBundleExtra("bundle");
        if (data != null) {
            // supervise stays null when the bundle is missing, which shows blank header fields and
            // makes submit show an error toast instead of sending.
            supervise = (SuperviseBean) data.getSerializable("data");
        }
        if (supervise != null) {
            instanceNumberView.setText(app.util.AppUtils.nullToEmpty(supervise.getInstanceNumber()));
            superviseLinkView.setText(app.util.AppUtils.nullToEmpty(supervise.getSuperviseLink()));
            superviseObjView.setText(app.util.AppUtils.nullToEmpty(supervise.getSuperviseObj()));
        }
        // PopupHelper is a shared instance, so these settings carry over to any later use of it.
        PopupHelper.getInstance(this).maxDuration = 60;
        // mkdirs creates any missing parent folders, so the output folder exists before the
        // recorder is pointed at it.
        final File dir = new File(AppUtils.getRecordDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        PopupHelper.getInstance(this).setOutputDir(dir.getAbsolutePath());
        voiceView.setOnTouchListener(new SupervisionTouchListener(this, this));
        PopupHelper.getInstance(this).callback =
                new SupervisionFileCallback(this, this, contentView);
    }

    @Override
    public void initData() {
        voiceView.setOnClickListener(this);
        // The opinion and time are written into the bean that came from the bundle, so a second
        // submit sends the same object with new values.
        submitView.setOnClickListener(view -> {
            if (supervise != null) {
                supervise.setSuperviseOpinion(opinionEdit.getText().toString());
                // The time uses the device clock and default time zone in year-month-day
                // hour:minute:second form.
                supervise.setSuperviseTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                Timber.d(JSON.toJSONString(supervise));
                apiService.saveSupervise(supervise).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SupervisionSubscriber(this, getActivity(), true));

            } else {
                AppUtils.showToast("督办数据异常，请稍后重试！");
            }
        });
    }

    //处理录音文件
    public final void recognizeAudio(File output) {
        // The recording is sent as a multipart file part; the caller owns the file, and nothing
        // here deletes it.
        final MultipartBody.Part recordAudioPart = AppUtils.createFilePart(output);
        apiService.asrAudio(recordAudioPart).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void handleResponse(Object response) {
                        final BaseResponse _response = (BaseResponse) response;
                        final boolean hasErrors = _response.getCode() != 0;
                        if (hasErrors) {
                            AppUtils.showToast("语音未识别");
                        } else if (opinionEdit != null && _response.getData() != null) {
                            // The recognized text is appended to what the user already typed, so
                            // several recordings build one opinion; a missing "text" entry appends
                            // nothing.
                            String value = new StringBuilder(opinionEdit.getText().toString()).append(AppUtils.nullToEmpty((String) ((Map<?, ?>) _response.getData()).get("text"))).toString();
                            opinionEdit.setText(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppUtils.showToast("语音未识别");
                    }
                });
    }

    @Override
    public void initViews() {
        opinionEdit = (EditText) findView(R.id.opinion);
        submitView = (TextView) findView(R.id.submit);
        voiceView = (ImageView) findView(R.id.do_record_voice);
        instanceNumberView = (TextView) findView(R.id.instance_number);
        superviseLinkView = (TextView) findView(R.id.supervise_link);
        superviseObjView = (TextView) findView(R.id.supervise_obj);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supervision;
    }

    @Override
    public void onClick(View v) {

    }
}
