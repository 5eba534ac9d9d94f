/*
 * Runs a two-page swipeable introduction to the app. Each page is a full-size container holding a
 * background image that is scaled to the screen width and then centre-cropped to the view's
 * measured height when it is first drawn. The pager gets its views from the prebuilt pages list
 * rather than inflating new ones. On each page change, updateIndicator highlights the matching dot
 * and shows the enter button only on the last page. Tapping the enter button stores a preference
 * flag, opens LoginActivity and finishes this activity.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;
import com.zenrira.bririlia.R;

import java.util.ArrayList;

/**
 * 功能介绍页面 Activity
 * 主要用于展示应用的功能介绍，提供两个页面的滑动展示和底部指示器
 */
public class FeaturePageActivity extends BaseActivity {

    // UI组件
    public ViewPager viewPager;
    /**
     * Holds one indicator ImageView per entry of imageResIds, in the same order, so child index i
     * stands for page i.
     */
    public LinearLayout indicatorLayout;
    public Button enterButton;

    // 功能页面数据
    public ArrayList<View> pages;
    /**
     * The length of this array sets the page count, the indicator count and the adapter count, and
     * its last index decides when the enter button appears.
     */
    public int[] imageResIds = {R.drawable.bg_guide_01, R.drawable.bg_guide_02};

    @Override
    public int getLayoutId() {
        return R.layout.activity_feature_page;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        enterButton = (Button) findViewById(R.id.btn_enter);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
    }

    @Override
    public void initEvents() {
        // The adapter reads from pages only when the pager asks for items, so pages must be filled
        // before the pager lays out its first item.
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < imageResIds.length; i++) {
            ImageView indicatorView = new ImageView(this);
            // Each dot is 14 by 7 dp, converted to pixels for the current screen density.
            int width = AppUtils.dp2px(this, 14.0f);
            int height = AppUtils.dp2px(this, 7.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // Adds a 14 dp left margin to every dot after the first, so there is space between
            // dots but none before the first.
            if (i != 0) { //第一个不用设置margin
                layoutParams.leftMargin = AppUtils.dp2px(this, 14.0f);
            }
            indicatorView.setLayoutParams(layoutParams);
            indicatorView.setImageResource(R.drawable.guide_point_normal);
            // CENTER draws the dot drawable at its own size inside the 14x7 dp box without scaling
            // it.
            indicatorView.setScaleType(ImageView.ScaleType.CENTER);
            indicatorLayout.addView(indicatorView);
        }
        // Highlights the first dot and sets the button's visibility; with two images, page 0 is
        // not the last index (1), so the button starts hidden.
        updateIndicator(0);
    }

    @Override
    public void initData() {
        pages = new ArrayList<>();
        // One MATCH_PARENT params object is shared by every page container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int imageResId : imageResIds) {
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);
            View view = new View(this);
            // Returns the same view with a pre-draw listener attached that later sets its cropped
            // background.
            view = loadBackgroundImage(view, imageResId);
            layout.addView(view);
            pages.add(layout);
        }
        enterButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_enter) {
            // 记录已展示并跳转到登录页面
            prefs.put("MARK_FEATURE_PAGE_SHOWED", true);
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes this screen from the back stack, so pressing back in the login
            // screen does not return here.
            finish();
        }
    }

    /**
     * Expects indicatorLayout to hold exactly one ImageView per image, in page order; the casts on
     * its children rely on this.
     */
    public final void updateIndicator(int currentPageIndex) {
        for (int i = 0; i < imageResIds.length; ++i) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(currentPageIndex == i ? R.drawable.guide_point_selected : R.drawable.guide_point_normal);
        }
        enterButton.setVisibility(currentPageIndex == imageResIds.length - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Scales the decoded image to the display width, keeping its aspect ratio, and sets it as the
     * view's background once the view's height is known in a pre-draw pass.
     */
    public View loadBackgroundImage(View view, int resId) {
        // 获取屏幕尺寸
        Point point = new Point();
        // getSize reports the display size in pixels; only the width is used for scaling.
        getWindow().getWindowManager().getDefaultDisplay().getSize(point);
        // 本来尺寸
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (originalBitmap == null) {
            return null;
        }
        // 按屏幕宽度等比缩放
        float orgWidth = originalBitmap.getWidth();
        float orgHeight = originalBitmap.getHeight();
        float screenWidth = point.x;
        // Keeps the aspect ratio; for example, a 720x1600 image on a 1080-pixel-wide screen gives
        // a height of round(1600 × 1080 / 720) = 2400.
        int scaledHeight = Math.round(orgHeight * screenWidth / orgWidth);
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, point.x, scaledHeight, false);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // After the first crop the scaled bitmap is recycled, so later pre-draw passes
                // skip straight to drawing; returning true lets the frame draw.
                if (scaledBitmap.isRecycled()) {
                    return true;
                }
                int measuredHeight = view.getMeasuredHeight();
                // Trims an equal amount from the top and bottom; a 2400-pixel bitmap in a
                // 1920-pixel view gives an offset of 240 and a crop height of 1920, and a view
                // taller than the bitmap gives offset 0, so the whole bitmap is kept.
                int height = (scaledBitmap.getHeight() - measuredHeight) / 2;
                if (height < 0) {
                    height = 0;
                }
                // 上下居中裁剪到视图高度
                Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, height, scaledBitmap.getWidth(), scaledBitmap.getHeight() - (height * 2));
                // When the crop covers the whole source, createBitmap can return the same
                // instance; recycling it then would leave the background drawing a recycled
                // bitmap.
                if (!croppedBitmap.equals(scaledBitmap)) {
                    scaledBitmap.recycle();
                    System.gc();
                }
                view.setBackgroundDrawable(new BitmapDrawable(view.getContext().getResources(), croppedBitmap));
                return true;
            }
        });
        return view;
    }

    /**
     * 页面适配器
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the view from the pager but keeps it in pages, so instantiateItem can add
            // the same view again later.
            pages.get(position).destroyDrawingCache();
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Must match pages.size(); both come from imageResIds.
            return imageResIds.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    };

    /**
     * 页面滑动监听器
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
