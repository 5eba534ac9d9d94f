package com.talmerex.base.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.R;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.utils.XUtil;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager管理
 * <p>
 * 用于管理底部tab事件
 */
public abstract class ViewPagerActivity2<P extends PagePresenter> extends BaseFragmentActivity<P>
        implements ViewPager.OnPageChangeListener {

    public NoScrollViewPager viewPager;

    public LinearLayout bottomNavigation;

    public TitleBar titleBar;

    public TitlePagerAdapter mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    /**
     * 底部导航栏
     *
     * @return 默认白色
     */
    public int bottomNavigationColor() {
        return Color.WHITE;
    }

    public int defaultIndex() {
        return 0;
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        List<PagerItem> fragments = getFragmentList();
        // The same list drives the buttons, the adapter and the tab highlight.
        createBottomButtons(fragments);
        mAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // An empty list passes 0 here; ViewPager raises values below 1 to 1. Otherwise every page
        // is kept alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(defaultIndex(), true);
        // Selecting the page that is already current does not fire onPageSelected, so for index 0
        // the first highlight is applied by hand.
        if (defaultIndex() == 0) {
            onPageSelected(0);
        }
    }

    /**
     * Hook run after the pager has been moved by a tab click; it does nothing by default.
     */
    public void doOnItemClicked(View view, int position) {

    }


    private void setItemViewSelected(int position) {
        // While the bottom bar is hidden or gone, no highlight is applied. The tabs keep their old
        // colours until a page is selected with the bar visible.
        if (bottomNavigation.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            // getFragmentList() is called once per tab on every selection. It must return items in
            // the same order each time, and an override that builds a new list does that work once
            // per tab.
            PagerItem pagerItem = getFragmentList().get(i);
            RelativeLayout item = (RelativeLayout) bottomNavigation.getChildAt(i);
            ImageView ivIcon = item.findViewById(R.id.bottom_icon);
            TextView tvTitle = item.findViewById(R.id.bottom_title);
            if (i == position) {
                tvTitle.setTextColor(pagerItem.getTextColorSelected() > 0 ? pagerItem.getTextColorSelected() : Color.DKGRAY);
                if (pagerItem.getIconSelected() > 0)
                    ivIcon.setImageResource(pagerItem.getIconSelected());
            } else {
                // Only values above 0 are used; anything else gives DKGRAY. Opaque ARGB ints are
                // negative and so also give DKGRAY.
                tvTitle.setTextColor(pagerItem.getTextColorUnSelected() > 0 ? pagerItem.getTextColorUnSelected() : Color.DKGRAY);
                if (pagerItem.getIconUnSelected() > 0)
                    ivIcon.setImageResource(pagerItem.getIconUnSelected());
            }
        }
    }

    private void createBottomButtons(List<PagerItem> items) {
        // An empty or null list creates no buttons.
        if (XUtil.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            PagerItem buttonModel = items.get(i);
            RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_buttom_bar, null);
            // Width 0 with weight 1 shares the bar evenly, e.g. three tabs get a third each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            item.setLayoutParams(params);
            TextView tvTitle = item.findViewById(R.id.bottom_title);
            tvTitle.setText(TextUtils.isEmpty(buttonModel.getTitle()) ? "" : buttonModel.getTitle());
            tvTitle.setTextColor(buttonModel.getTextColorUnSelected() > 0 ? buttonModel.getTextColorUnSelected() : Color.DKGRAY);
            ImageView tvIcon = item.findViewById(R.id.bottom_icon);
            if (buttonModel.getIconUnSelected() > 0)
                tvIcon.setImageResource(buttonModel.getIconUnSelected());

            final int position = i;
            item.setOnClickListener(v -> {
                viewPager.setCurrentItem(position, true);
                doOnItemClicked(v, position);
            });
            bottomNavigation.addView(item);
            item.setBackgroundColor(bottomNavigationColor());
        }
    }

    /**
     * The default is an empty list. The adapter then has no list and no array and shows 0 pages,
     * and no buttons are made.
     */
    @NonNull
    public List<PagerItem> getFragmentList() {
        return new ArrayList<>();
    }

    public TitlePagerAdapter getTitleAdapter() {
        return mAdapter;
    }

    public RelativeLayout getItemView(int index) {
        // An index past the last tab gives null.
        if (index >= bottomNavigation.getChildCount()) {
            return null;
        }
        return (RelativeLayout) bottomNavigation.getChildAt(index);
    }

    public void setBackgroundColor(int colorID) {
        View rootView = findViewById(R.id.view_pager_root);
        rootView.setBackgroundColor(colorID);
    }


    public void updateMessageCount(int wantIndex, int messageCount) {
        RelativeLayout item = getItemView(wantIndex);
        if (item != null) {
            TextView tvCount = item.findViewById(R.id.bottom_unread_count);
            if (messageCount <= 0) {
                tvCount.setVisibility(View.GONE);
            } else {
                tvCount.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text, e.g. 150 shows "99+".
                tvCount.setText(messageCount > 99 ? "99+" : String.valueOf(messageCount));
            }

        }
    }

    @Override
    public void doOnDestroy() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setItemViewSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public TitleBar buildTitleBar() {
        return titleBar;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }
}
