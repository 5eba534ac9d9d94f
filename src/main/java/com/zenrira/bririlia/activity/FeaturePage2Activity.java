/*
 * Shows an onboarding pager of three guide fragments with one indicator image per page. The page
 * listener highlights the current indicator and shows the next button only on the last page.
 * Pressing that button stores a flag saying the guide was seen, opens the login screen and closes
 * this one.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.GuideFragmentAdapter;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.fragment.Guide1Fragment;
import com.zenrira.bririlia.fragment.Guide2Fragment;
import com.zenrira.bririlia.fragment.Guide3Fragment;

import java.util.ArrayList;
import java.util.List;

public class FeaturePage2Activity extends BaseActivity {

    public ViewPager guidePager;

    public Button nextButton;

    public LinearLayout indicatorLayout;

    public List<BaseFragment> fragments;


    @Override
    public int getLayoutId() {
        return R.layout.activity_feature_page2;
    }

    @Override
    public void initData() {
        // The page-change listener keeps the indicators and the next button in step with swipes.
        nextButton.setOnClickListener(this);
        guidePager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void initViews() {
        this.guidePager = findViewById(R.id.guide_pager);
        this.nextButton = findViewById(R.id.next_page);
        this.indicatorLayout = findViewById(R.id.indicator_layout);
    }

    @Override
    public void initEvents() {
        // Status-bar icons are made dark for a light background.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        fragments = new ArrayList<>();
        fragments.add(new Guide1Fragment());
        fragments.add(new Guide2Fragment());
        fragments.add(new Guide3Fragment());

        GuideFragmentAdapter adapter = new GuideFragmentAdapter(getSupportFragmentManager(), getApplicationContext(), fragments);
        guidePager.setAdapter(adapter);

        // Adds one 14x7dp indicator per fragment, with a 14dp gap before each one except the
        // first, so child i stands for page i.
        for (int i = 0; i < fragments.size(); i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dipToPx(this, 14), AppUtils.dipToPx(this, 7));
            if (i != 0) {
                params.leftMargin = AppUtils.dipToPx(this, 14);
            }
            img.setLayoutParams(params);
            img.setImageResource(R.drawable.zhishier);
            img.setScaleType(ImageView.ScaleType.CENTER);
            indicatorLayout.addView(img);
        }
        // The pager fires no selection for its first page, so page 0's state is set here by hand.
        updateIndicator(0);
    }


    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            setIndicator(FeaturePage2Activity.this, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    public static void setIndicator(FeaturePage2Activity activity, int position) {
        activity.updateIndicator(position);
    }

    /**
     * Relies on the indicator layout holding exactly one image per fragment. With three pages,
     * position 2 is the last and shows the button, and any other position hides it.
     */
    public final void updateIndicator(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            ImageView img = (ImageView) indicatorLayout.getChildAt(i);
            img.setImageResource(position == i ? R.drawable.zhishier_over : R.drawable.zhishier);
        }
        if (position == fragments.size() - 1) {
            // 当viewpager处于最后一个时， 显示开始按钮
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_page) {
            // The flag is saved before leaving, and finish drops the guide from the back stack.
            prefs.put("MARK_FEATURE_PAGE_SHOWED", true);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

}
