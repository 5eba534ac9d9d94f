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

/**
 * ViewPager管理
 * <p>
 * 用于管理底部tab事件
 */
public abstract class ViewPagerActivity<P extends PagePresenter> extends BaseFragmentActivity<P> implements ViewPager.OnPageChangeListener {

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
        // The same array drives the buttons, the adapter and the tab highlight. getFragments() is
        // called again on every selection, so it must return items in the same order each time.
        PagerItem[] fragments1 = getFragments();
        createBottomButtons(fragments1);
        mAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments1);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // A limit equal to the page count keeps every page alive, so pages are not destroyed when
        // swiping far away.
        viewPager.setOffscreenPageLimit(fragments1.length);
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
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            // Tab i reads getFragments()[i], so there must be no more bottom buttons than array
            // entries.
            PagerItem pagerItem = getFragments()[i];
            RelativeLayout item = (RelativeLayout) bottomNavigation.getChildAt(i);
            ImageView ivIcon = item.findViewById(R.id.bottom_icon);
            TextView tvTitle = item.findViewById(R.id.bottom_title);
            if (i == position) {
                // Only values above 0 are used; anything else gives DKGRAY. Opaque ARGB ints such
                // as 0xFF000000 are negative and so also give DKGRAY.
                tvTitle.setTextColor(pagerItem.getTextColorSelected() > 0 ? pagerItem.getTextColorSelected() : Color.DKGRAY);
                // An icon of 0 leaves the current image unchanged.
                if (pagerItem.getIconSelected() > 0)
                    ivIcon.setImageResource(pagerItem.getIconSelected());
            } else {
                tvTitle.setTextColor(pagerItem.getTextColorUnSelected() > 0 ? pagerItem.getTextColorUnSelected() : Color.DKGRAY);
                if (pagerItem.getIconUnSelected() > 0)
                    ivIcon.setImageResource(pagerItem.getIconUnSelected());
            }
        }
    }

    private void createBottomButtons(PagerItem[] items) {
        // An empty or null array creates no buttons.
        if (XUtil.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            PagerItem buttonModel = items[i];
            // Inflated without a parent, so layout params are set explicitly below.
            RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_buttom_bar, null);
            // Width 0 with weight 1 shares the bar evenly, e.g. four tabs get a quarter each.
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
            // The click only moves the pager; the highlight is updated through onPageSelected.
            item.setOnClickListener(v -> {
                viewPager.setCurrentItem(position, true);
                doOnItemClicked(v, position);
            });
            bottomNavigation.addView(item);
            item.setBackgroundColor(bottomNavigationColor());
        }
    }

    @NonNull
    public abstract PagerItem[] getFragments();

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
        // The view fields are nulled by unbind, hence the null check.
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
