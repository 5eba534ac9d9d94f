/*
 * Organization contact list split into an online section (phone status 0) and an offline one. The
 * screen registers on the contact service's ready-state observable before calling load(); when the
 * service reports true, the current user's organization contacts are read and bound to the two
 * lists. A tap opens ChatActivity for that contact, and a long press shows a popup that starts a
 * voice or video call to the contact's phone number. The observer is removed in onDestroy.
 */
package com.zenrira.bririlia.ui.im;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.AppUtils;
import f.w.a.l.chat.CallManager;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnObserver;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.adapter.AddressBookListAdapter;
import com.zenrira.bririlia.model.AddressBookBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.im.IMAddressBookBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class IMAddressBookActivity extends BaseActivity {

    private RelativeLayout layout_no_data;
    private SelfRecyclerView list_online;
    private SelfRecyclerView list_offline;
    private TextView tv_online;
    private TextView tv_offline;
    private View view1, view2;

    /**
     * Reloads only on a Boolean true; false and non-Boolean notifications are ignored.
     */
    private NgnObserver ngnObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable o, Object arg) {
            if (arg instanceof Boolean) {
                Boolean ready = (Boolean) arg;
                // 刷新通讯录
                if (ready) {
                    loadContacts(RdsContext.getCurrentUser().getOrgid());
                }
            }
        }
    };

    private User user;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_address_book;
    }

    @Override
    public void initViews() {
        layout_no_data = findView(R.id.layout_no_data);
        list_online = findView(R.id.list_online);
        list_offline = findView(R.id.list_offline);
        tv_online = findView(R.id.tv_online);
        tv_offline = findView(R.id.tv_offline);
        view1 = findView(R.id.view1);
        view2 = findView(R.id.view2);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        // The title is prefixed with the saved user's organization name when there is one.
        user = preferenceUtils.getObject("userRes", User.class, null);
        if (user != null) {
            if (AppUtils.isEmpty(user.getOrgName())) {
                titleText.setText("通讯录");
            } else {
                titleText.setText(user.getOrgName() + "-通讯录");
            }
        } else {
            titleText.setText("通讯录");
        }
        // Registering before load() ensures a ready notification raised during loading is not
        // missed.
        RdsContext.getContactService().observableReadyState().addObserver(ngnObserver);
        RdsContext.getContactService().load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消监听
        RdsContext.getContactService().observableReadyState().deleteObserver(ngnObserver);
    }

    private void loadContacts(String orgid) {
        // Contacts are requested sorted by phone status in ascending order.
        List<NgnUserEntity> contacts = RdsContext.getContactService().getContactByOrg(orgid, "now_extension_status", "ASC", 0, 0);
        // With no contacts both lists end up empty, so the no-data layout is shown.
        if (contacts == null || contacts.size() <= 0) {
            contacts = new ArrayList<>();
        }
        IMAddressBookBean data = new IMAddressBookBean();
        List<AddressBookBean> list1 = new ArrayList<>();
        List<AddressBookBean> list2 = new ArrayList<>();
        // isOnline 是否在线  now_extension_status 电话状态  0 空闲
        for (NgnUserEntity u : contacts) {
            if (u == null) {
                continue;
            }
            AddressBookBean addressBookBean = new AddressBookBean();
            addressBookBean.setName(u.getName());
            addressBookBean.setAvatar(u.getHeadimg());
            addressBookBean.setUserId(u.getId());
            addressBookBean.setPhoneNumber(u.getPhorex());
            addressBookBean.setOrgPid(u.getOrgid());
            addressBookBean.setOrgname(u.getOrgname());
            // Only status 0 counts as online; for example, a contact with status 2 goes to the
            // offline list.
            addressBookBean.setOnline(u.getNow_extension_status() == 0);
            if (addressBookBean.isOnline()) {
                list1.add(addressBookBean);
            } else {
                list2.add(addressBookBean);
            }
        }
        data.setOffLineList(list2);
        data.setOnLineList(list1);
        // Each section's header, divider and list are hidden together when that section is empty.
        boolean isShowOnline = data.getOnLineList().size() > 0;
        tv_online.setVisibility(isShowOnline ? View.VISIBLE : View.GONE);
        view1.setVisibility(isShowOnline ? View.VISIBLE : View.GONE);
        list_online.setVisibility(isShowOnline ? View.VISIBLE : View.GONE);
        if (isShowOnline) {
            AddressBookListAdapter adapter1 = new AddressBookListAdapter(data.getOnLineList());
            list_online.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            list_online.setAdapter(adapter1);
            // Click handlers index into the same list the adapter displays, so positions line up.
            adapter1.setOnItemClickListener(position -> openChat(data.getOnLineList().get(position)));
            adapter1.setOnItemLongClickListener(position -> showCallMenu(data.getOnLineList().get(position)));
        }
        boolean isShowOffline = data.getOffLineList().size() > 0;
        tv_offline.setVisibility(isShowOffline ? View.VISIBLE : View.GONE);
        view2.setVisibility(isShowOffline ? View.VISIBLE : View.GONE);
        list_offline.setVisibility(isShowOffline ? View.VISIBLE : View.GONE);
        if (isShowOffline) {
            AddressBookListAdapter adapter1 = new AddressBookListAdapter(data.getOffLineList());
            list_offline.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            list_offline.setAdapter(adapter1);
            adapter1.setOnItemClickListener(position -> openChat(data.getOffLineList().get(position)));
            adapter1.setOnItemLongClickListener(position -> showCallMenu(data.getOffLineList().get(position)));
            // The no-data layout is hidden when offline contacts exist and shown when both
            // sections are empty.
            if (layout_no_data.getVisibility() == View.VISIBLE) {
                layout_no_data.setVisibility(View.GONE);
            }
        } else if (list_online.getVisibility() == View.GONE) {
            layout_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void showCallMenu(AddressBookBean entity) {
        // Dims the window to 0.3 while the popup is open; the dismiss listener restores 1.0
        // whichever way the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        View view = View.inflate(getActivity(), R.layout.pop_im_call, null);
        LinearLayout voice_call = view.findViewById(R.id.voice_call);
        LinearLayout video_call = view.findViewById(R.id.video_call);
        TextView cancel_call = view.findViewById(R.id.cancel_call);
        // A full-screen, focusable popup that also closes on an outside touch.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        voice_call.setOnClickListener(v -> {
            window.dismiss();
            // 拨打语音通话
            CallManager.INSTANCE.startAudioCall(entity.getPhoneNumber());
        });
        video_call.setOnClickListener(v -> {
            window.dismiss();
            // 拨打视频通话
            CallManager.INSTANCE.startVideoCall(entity.getPhoneNumber());
        });
        cancel_call.setOnClickListener(v -> window.dismiss());
        window.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        });
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * The bundle keys match what ChatActivity.initEvents reads: id, the name under "data", and the
     * avatar under "url".
     */
    private void openChat(AddressBookBean entity) {
        Bundle bundle = new Bundle();
        bundle.putString("id", entity.getUserId());
        bundle.putString("data", entity.getName());
        bundle.putString("url", entity.getAvatar());
        launchActivity(this, ChatActivity.class, bundle);
    }
}
