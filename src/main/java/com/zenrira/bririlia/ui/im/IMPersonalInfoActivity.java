/*
 * Shows a chat member's profile page: it fills the title, name, phone, position and department
 * views with fixed text and loads the avatar image. The clear-history and stick-top items both
 * send their clicks to onClick, which opens a confirmation dialog for each. For stick-top,
 * confirming flips stickTop and sets the item's switch image to match the new value.
 */
package com.zenrira.bririlia.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.view.CommonItemView;

import app.util.AppUtils;
import app.dialog.MessageDialog;

/**
 * 功    能:IM成员信息页面
 */
public class IMPersonalInfoActivity extends BaseActivity {
    public ImageView avatarView;
    public TextView nameView;
    public TextView phoneView;
    public TextView positionView;
    public TextView departmentView;
    public CommonItemView clearHistoryItem;
    public CommonItemView stickTopItem;
    /**
     * Starts false and only changes when the stick-top dialog is confirmed. It picks both the
     * dialog's question and which switch image is shown next.
     */
    public boolean stickTop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_personal_info;
    }

    @Override
    public void initViews() {
        avatarView = (ImageView) findView(R.id.avatar_view);
        nameView = (TextView) findView(R.id.name_view);
        phoneView = (TextView) findView(R.id.phone_view);
        positionView = (TextView) findView(R.id.position_view);
        departmentView = (TextView) findView(R.id.department_view);
        clearHistoryItem = (CommonItemView) findView(R.id.clear_history_item);
        stickTopItem = (CommonItemView) findView(R.id.stick_top_item);
    }

    @Override
    public void initEvents() {
        titleText.setText("张三（兼职网格员）");
        nameView.setText("张三");
        phoneView.setText("13800000000");
        positionView.setText("网格长");
        departmentView.setText("xxx区xxx第一网格元");
        AppUtils.loadImageWithTimestamp(getApplicationContext(), "", avatarView, System.currentTimeMillis());
    }

    @Override
    public void initData() {
        // Both items route their clicks to this activity's onClick, which tells them apart by view
        // id.
        clearHistoryItem.setClickListener(this);
        stickTopItem.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_history_item) {
            final MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(this);
            messageDialogBuilder.message = "是否清空聊天记录？";
            messageDialogBuilder.minHeight = 60;
            messageDialogBuilder.positiveListener = (dialog, which) -> {

            };
            messageDialogBuilder.build().show();
        } else if (id == R.id.stick_top_item) {
            final MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(this);
            // The question follows the current state: with stickTop true it asks to cancel
            // pinning, otherwise it asks to pin.
            messageDialogBuilder.message = stickTop ? "是否取消聊天置顶？" : "是否聊天置顶？";
            messageDialogBuilder.minHeight = 60;
            messageDialogBuilder.positiveListener = (dialog, which) -> {
                // Dismissing the dialog leaves the flag and the image unchanged. For example, with
                // stickTop false, confirming shows switcher_bg_on and sets the flag to true.
                if (stickTop) {
                    stickTopItem.setRightImageResourceId(R.drawable.switcher_bg_off);
                    stickTop = false;
                } else {
                    stickTopItem.setRightImageResourceId(R.drawable.switcher_bg_on);
                    stickTop = true;
                }
            };
            messageDialogBuilder.build().show();

        }
    }
}
