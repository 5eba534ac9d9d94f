/*
 * Page listener that shows the banner matching the selected page; the scroll callbacks are left
 * empty.
 */
package app.ui.callback;

import androidx.viewpager.widget.ViewPager;

import com.zenrira.bririlia.fragment.MainHomeTabFragment;

/** Updates banner indicator when main pager page changes. */
public class MainPagerChangeListener implements ViewPager.OnPageChangeListener {
  public final MainHomeTabFragment fragment;

  public MainPagerChangeListener(MainHomeTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Requires at least one banner, because the position is taken modulo the count; page 5 with 2
    // banners shows banner 1.
    fragment.showBannerPage(position % fragment.bannerItems.size());
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
