/*
 * Hosts the instant-messaging home screen: two tabs, messages and contacts, each backed by a
 * fragment in R.id.container and swapped by switchTab. initViews finds the two tab views, initData
 * wires their clicks and sets up MsgDataManage for the current user, and initEvents selects the
 * tab and connects MQTT if needed. switchTab touches messageTab and contactTab, so it needs
 * initViews to have run first. The back key and back button both go through handleBack, which lets
 * the contacts fragment consume back before the activity finishes.
 */
package com.zenrira.bririlia.m_chat.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.talmerex.base.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.common.MqttManager;
import com.zenrira.bririlia.m_chat.fragment.ChatMainContactF;
import com.zenrira.bririlia.m_chat.fragment.ChatMainMsgF;
import com.zenrira.bririlia.m_chat.tools.MsgDataManage;

/**
 * 即时通讯主页面
 * 包含消息会话和通讯录两个Tab
 */
public class ChatMainA extends BaseActivity {

    public ViewGroup messageTab;
    public ViewGroup contactTab;

    public ChatMainMsgF messageFragment;
    public ChatMainContactF contactFragment;

    /**
     * Starts at -1 so that the first switchTab(0) is not skipped by the equal-index check.
     */
    public int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.x_c_activity_main;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tab_message) {
            switchTab(0);
        } else if (id == R.id.tab_contact) {
            switchTab(1);
        }
    }

    @Override
    public void initEvents() {
        titleText.setText("即时通讯");
        // 默认选中消息 Tab
        switchTab(0);
        // Cycling 0 → 1 → 0 adds both fragments up front. The contacts fragment ends up added but
        // hidden, and the messages tab is shown; on the last step its onStart is called directly.
        switchTab(1);
        switchTab(0);

        // 未连接时连接MQTT服务器
        if (!MqttManager.getInstance(getActivity()).isConnected()) {
            MqttManager.getInstance(getActivity()).connect();
        }

        preferenceUtils.put("MSG_RECEIVE_OPEN", true);
    }

    @Override
    public void initData() {
        messageTab.setOnClickListener(this);
        contactTab.setOnClickListener(this);

        // 初始化消息管理
        MsgDataManage.init(getActivity(), currentUser.getId());

        if (backButton != null) {
            backButton.setOnClickListener(v -> handleBack());
        }
    }

    /**
     * Returns true only when the contacts tab is active and its backLevel consumed the press.
     * Otherwise the activity finishes and false is returned.
     */
    public boolean handleBack() {
        // 在通讯录页面时，先交给通讯录处理返回
        if (currentTab == 1 && contactFragment != null) {
            if (contactFragment.backLevel()) {
                return true;
            }
        }
        finish();
        return false;
    }

    @Override
    public void initViews() {
        messageTab = (ViewGroup) findView(R.id.tab_message);
        contactTab = (ViewGroup) findView(R.id.tab_contact);

    }

    /**
     * Calling with the current index does nothing. Indexes other than 0 and 1 still hide both
     * fragments and deselect both tabs, leaving nothing shown.
     */
    public final void switchTab(int index) {
        if (currentTab == index) {
            return;
        }
        currentTab = index;

        // Looking up by tag reuses fragments that already exist in the FragmentManager, for
        // example after recreation, so a second copy is not added under the same tag.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 恢复系统重建后已存在的 Fragment
        if (messageFragment == null) {
            messageFragment = (ChatMainMsgF) getSupportFragmentManager().findFragmentByTag("tab_message_fragment");
        }
        if (contactFragment == null) {
            contactFragment = (ChatMainContactF) getSupportFragmentManager().findFragmentByTag("tab_contact_fragment");
        }
        // 隐藏所有 Fragment
        if (messageFragment != null) ft.hide(messageFragment);
        if (contactFragment != null) ft.hide(contactFragment);

        // 重置 Tab 状态
        messageTab.setSelected(false);
        contactTab.setSelected(false);

        switch (index) {
            case 0:
                if (messageFragment == null) {
                    messageFragment = new ChatMainMsgF();
                    ft.add(R.id.container, messageFragment, "tab_message_fragment");
                } else {
                    // Only the messages fragment has onStart invoked by hand on re-show; the
                    // contacts fragment is just shown.
                    messageFragment.onStart();
                    ft.show(messageFragment);
                }
                messageTab.setSelected(true);
                break;

            case 1:
                if (contactFragment == null) {
                    contactFragment = new ChatMainContactF();
                    ft.add(R.id.container, contactFragment, "tab_contact_fragment");
                } else {
                    ft.show(contactFragment);
                }
                contactTab.setSelected(true);
                break;

            default:
                break;
        }
        // commit is asynchronous, so the add, hide and show steps take effect after this method
        // returns.
        ft.commit();
    }

    /**
     * Every result goes to both fragments whatever the request code, so each fragment must ignore
     * codes it did not start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发结果给子Fragment
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (contactFragment != null) {
            contactFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result of handleBack is ignored; the back key is always reported as consumed
            // here.
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
