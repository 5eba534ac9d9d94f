/*
 * Click listener that opens the home tab's current banner in a web page activity, passing its src
 * as "url".
 */
package app.ui.callback;

import android.os.Bundle;
import android.view.View;

import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.model.HomeBannerItem;

/** Opens current banner detail URL. */
public class BannerClickListener implements View.OnClickListener {
  public final MainHomeTabFragment fragment;

  public BannerClickListener(MainHomeTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // An empty list leaves nothing to open, and this check also keeps the modulo below from
    // dividing by zero.
    if (fragment.bannerItems.size() > 0) {
      // The index wraps, so bannerIndex 7 with 3 banners picks item 1.
      HomeBannerItem item = fragment.bannerItems.get(fragment.bannerIndex % fragment.bannerItems.size());
      Bundle b = new Bundle();
      b.putString("url", item.getSrc());
      fragment.startActivityWithBundle(fragment.getHostActivity(), RemoteWebPageActivity.class, b);
    }
  }
}
