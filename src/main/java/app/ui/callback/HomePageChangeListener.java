/*
 * Keeps the home banner indicator in step with the ViewPager by forwarding page selections; scroll
 * callbacks do nothing.
 */
package app.ui.callback;

import androidx.viewpager.widget.ViewPager;

import com.zenrira.bririlia.fragment.HomeNewTabFragment;

/**
 * 首页ViewPager页面变化监听器
 */
public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeNewTabFragment fragment;

    public HomePageChangeListener(HomeNewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is taken modulo the banner count, so pager positions wrap: with 3 banners,
        // page 7 selects indicator 1. An empty banner list makes this modulo throw
        // ArithmeticException.
        fragment.updateBannerIndicator(position % fragment.banners.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
