/*
 * Shows the security settings screen with three rows and opens the pattern-password setup,
 * password change or main-style screen for whichever row is tapped. initViews looks up the rows,
 * initData routes their clicks to this activity's onClick, and initEvents sets the title.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.view.CommonItemView;

public class SecuritySettingsActivity extends BaseActivity {
    public CommonItemView gesturePasswordItem;
    public CommonItemView passwordItem;
    public CommonItemView mainStyleItem;

    @Override
    public void initEvents() {
        titleText.setText(R.string.security_settings);
    }

    @Override
    public void initData() {
        // These calls read the fields that initViews assigns, so initViews must have run first or
        // they throw NullPointerException.
        gesturePasswordItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        mainStyleItem.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        gesturePasswordItem = findView(R.id.Item_PatternPassword);
        passwordItem = findView(R.id.Item_Password);
        mainStyleItem = findView(R.id.Item_MainStyle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Item_PatternPassword:
                // The pattern screen gets type 0 and from 0 as extras, plus the account name.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putInt("from", 0);
                // With no logged-in user, an empty account string is passed instead of failing.
                bundle.putString("USER_ACCOUNT", currentUser == null ? "" : currentUser.getUsername());
                launchActivity(getActivity(), PatternSetActivity.class, bundle);
                break;
            case R.id.Item_Password:
                launchActivity(this, ModifyPasswordActivity.class);
                break;
            case R.id.Item_MainStyle:
                Bundle styleBundle = new Bundle();
                // These are the same type and from values that SettingsActivity sends when it
                // opens the style screen.
                styleBundle.putInt("type", 0);
                styleBundle.putInt("from", 0);
                launchActivity(this, SettingsMainStyleActivity.class, styleBundle);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_settings;
    }
}
