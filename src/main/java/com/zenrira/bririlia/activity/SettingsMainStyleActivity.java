/*
 * Lets the user pick the app's main layout style. It saves the choice under KEY_MAIN_STYLE_CODE,
 * opens the matching main screen and closes. Four style views are looked up, but only the first
 * two are shown and highlighted; indexes 2 and 3 are hidden. When opened with from set to 1,
 * initEvents applies the current selection at once.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.AppUtils;

import com.zenrira.bririlia.R;

public class SettingsMainStyleActivity extends BaseActivity {

    public int savedStyle = 0;
    public int selectedStyle = -1;

    public void applySelectedStyle(){
        // Only indexes 0 to 3 act, and each picks the matching styleTargets entry; for example, 1
        // opens MainCaseTabA. While nothing is selected (-1), nothing is saved or launched.
        if(selectedStyle >= 0 && selectedStyle < 4){
            prefs.put("KEY_MAIN_STYLE_CODE", selectedStyle);
            // The target screen is always given position 0.
            extras.putInt("position", 0);
            launchActivity(getActivity(), styleTargets[selectedStyle], extras);
            finish();
        }
    }

    public void selectStyle(int position){
        selectedStyle = position;
        // Only the first two views get their highlight updated. Selecting 2 or 3 therefore clears
        // both highlights.
        for (int i = 0; i < 2; i++) {
            boolean selected = position == i? true : false;
            styleViews[i].setSelected(selected);
        }
    }

    public int fromSource;

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            fromSource = bundle.getInt("from", 0);
        }else{
            fromSource = getIntent().getIntExtra("from", 0);
        }
        if(fromSource == 1){
            applySelectedStyle();
        }
    }

    @Override
    public void initData() {
        findView(R.id.Bt_Confirm).setOnClickListener(this);
        // Style views 2 and 3 are hidden, so only the first two can be tapped.
        for (int i = 2; i < 4; i++) {
            styleViews[i].setVisibility(View.GONE);
        }
        // With no stored style, style 0 is preselected.
        savedStyle = prefs.getWithDefault("KEY_MAIN_STYLE_CODE", Integer.class, 0).intValue();
        selectedStyle = savedStyle;
        for (int i = 0; i < 2; i++) {
            boolean selected = savedStyle == i? true : false;
            styleViews[i].setSelected(selected);
            styleViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void initViews() {
        for (int i = 0; i < 4; i++) {
            styleViews[i] = findView(styleViewIds[i]);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_style_settings;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.Bt_Confirm:
                applySelectedStyle();
                break;
            case R.id.ItemInfo1:
                selectStyle(0);
                break;
            case R.id.ItemInfo2:
                selectStyle(1);
                break;
            case R.id.ItemInfo3:
                selectStyle(2);
                AppUtils.showToast("你点击的模式是测试版");
                break;
            case R.id.ItemInfo4:
                selectStyle(3);
                break;
        }
    }

    /**
     * These three arrays run in parallel by index: view id, looked-up view, and target activity.
     */
    public int styleViewIds[] = {R.id.ItemInfo1, R.id.ItemInfo2, R.id.ItemInfo3, R.id.ItemInfo4};
    public RelativeLayout[] styleViews = new RelativeLayout[4];
    public Class[] styleTargets = {MainTabActivity.class, MainCaseTabA.class,
            LeaderTabActivity.class, LeaderTabActivity.class};
    public Bundle extras = new Bundle();
}
