/*
 * Shows the signed-in leader's name and avatar, read from the user stored under "userRes", and
 * opens the settings, feedback, help and about screens. A tap on the avatar goes through the host
 * activity's permission request with LeaderMineCallback. onActivityResult takes the image picker's
 * result and uploads the first image, handing the reply to AvatarUploadSubscriber.
 */
package com.zenrira.bririlia.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.AboutUsActivity;
import com.zenrira.bririlia.activity.FeedbackActivity;
import com.zenrira.bririlia.activity.HelpCenterActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.model.User;

import java.util.ArrayList;

import app.ui.callback.AvatarUploadSubscriber;
import app.ui.callback.LeaderMineCallback;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

/**
 * The leader's mine tab: avatar (tap to pick and upload a new one), name, and the settings,
 * feedback, help and about entries.
 */
public class LeaderMineTabFragment extends BaseFragment {
    public ImageView avatarView;
    public TextView nameText;
    public User currentUser;
    public String avatarSignature;

    /**
     * Static accessors for the fields filled in initData. Both stay null until initData finds a
     * stored user.
     */
    public static String getAvatarSignature(LeaderMineTabFragment fragment) {
        return fragment.avatarSignature;
    }

    public static User getCurrentUser(LeaderMineTabFragment fragment) {
        return fragment.currentUser;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leader_mine;
    }

    @Override
    public void initView() {
        avatarView = findView(R.id.leader_mine_avatar);
        nameText = findView(R.id.leader_mine_name);
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initListener() {
        avatarView.setOnClickListener(this);
        findView(R.id.leader_mine_settings).setOnClickListener(this);
        findView(R.id.leader_mine_feedback).setOnClickListener(this);
        findView(R.id.leader_mine_help).setOnClickListener(this);
        findView(R.id.leader_mine_about).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without a stored user the method stops here, so the name and avatar stay as the layout
        // has them.
        currentUser = preferences.getWithDefault("userRes", User.class, null);
        if (currentUser == null) return;
        // The key is read as spelled. When nothing is stored, the current time in milliseconds is
        // used instead.
        avatarSignature = preferences.getString("AVATAR_SIFNATURE");
        if (TextUtils.isEmpty(avatarSignature)) {
            avatarSignature = String.valueOf(System.currentTimeMillis());
        }
        nameText.setText(currentUser.getRealName());
        // The signature must be a whole number; a stored non-numeric value makes Long.parseLong
        // throw NumberFormatException here.
        AppUtils.loadImageWithTimestamp(getContext(), currentUser.getPhotoPath(), avatarView,
                Long.parseLong(avatarSignature));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As on the other mine tabs: picker result 1004 for request 11, the first image uploaded.
        if (data == null || resultCode != 1004 || requestCode != 11) return;
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // A missing or empty list ends here without an upload.
        if (images == null || images.isEmpty()) return;
        // Only the first image is sent, even when several were picked. A null part skips the
        // upload.
        MultipartBody.Part body = AppUtils.createFilePart(getHostActivity(), images.get(0).path);
        if (body != null) {
            // The upload runs on the IO scheduler, and its reply is handled on the main thread by
            // AvatarUploadSubscriber, which receives this fragment.
            apiService.upload(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AvatarUploadSubscriber(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leader_mine_avatar) {
            // The tap does not open the picker itself. It calls the host activity's
            // requestPermissionGroup801 with a callback holding this fragment.
            getBaseActivity().requestPermissionGroup801(new LeaderMineCallback(this));
        } else if (id == R.id.leader_mine_settings) {
            startActivity2(getHostActivity(), SettingsActivity.class);
        } else if (id == R.id.leader_mine_feedback) {
            startActivity2(getHostActivity(), FeedbackActivity.class);
        } else if (id == R.id.leader_mine_help) {
            startActivity2(getHostActivity(), HelpCenterActivity.class);
        } else if (id == R.id.leader_mine_about) {
            startActivity2(getHostActivity(), AboutUsActivity.class);
        }
    }
}
