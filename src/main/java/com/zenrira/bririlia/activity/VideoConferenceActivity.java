package com.zenrira.bririlia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.MeetingMemberBean;

import app.bririlia.callback.MeetingMembersSubscriber;
import app.util.AppUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoConferenceActivity extends BaseActivity {

    public TextView createConfView;
    public TextView meetingListView;
    public TextView allMeetingListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_conference;
    }

    @Override
    public void initData() {
        titleText.setText(R.string.video_conference);
    }

    @Override
    public void initEvents() {
        createConfView.setOnClickListener(this);
        meetingListView.setOnClickListener(this);
        allMeetingListView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        createConfView = (TextView) findView(R.id.tvv);
        meetingListView = (TextView) findView(R.id.tv_l);
        allMeetingListView = (TextView) findView(R.id.tv_a);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 16 and a non-null intent is acted on; every other
        // result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 16 && data != null) {
                    ArrayList<ContactFourBean> list = data.getParcelableArrayListExtra("data");
                    // A missing "data" extra ends here and sends no request.
                    if (list == null) {
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    List<String> accounts = new ArrayList<>();
                    for (ContactFourBean contact : list) {
                        // Contacts without account text are skipped; if none remain, no request is
                        // made.
                        if (AppUtils.hasText(contact.getAccount())) {
                            accounts.add(contact.getAccount());
                        }
                    }
                    if (!accounts.isEmpty()) {
                        params.put("userIds", accounts);
                        apiService.getMeetingUserIdByHaUser(params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MeetingMembersSubscriber(VideoConferenceActivity.this, params));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvv) {
            launchActivity(this, ContactChooseNumberActivity.class, null, 16);
        } else if (id == R.id.tv_l) {
            openBaasScheme("openMeetingList", null);
        } else if (id == R.id.tv_a) {
            openBaasScheme("openAllMeetingList", null);
        }
    }

    public final void createVideoConf(List<MeetingMemberBean> users) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "");
        // The users list is later serialised by Gson inside openBaasScheme, together with title,
        // into the single data query parameter.
        params.put("users", users);
        openBaasScheme("createVcConf", params);
    }

    public final void openBaasScheme(String action, Map<String, Object> params) {
        // An empty action opens nothing.
        if (AppUtils.isEmpty(action)) {
            return;
        }
        Uri uri;
        String prefix = "baas://";
        if (params == null) {
            uri = Uri.parse(prefix + action);
        } else {
            StringBuilder sb = new StringBuilder();
            String _suffix = "?data=";
            uri = Uri.parse(sb.append(prefix).append(action).append(_suffix).append(Uri.encode(new Gson().toJson(params))).toString());
        }
        // The intent carries only the URI. Any exception from startActivity, such as no activity
        // handling the scheme, is swallowed, so the tap has no visible effect.
        try {
            Intent intent = new Intent();
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

}
