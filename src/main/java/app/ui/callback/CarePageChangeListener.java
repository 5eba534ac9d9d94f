/*
 * Follows the care pager's page changes and checks the matching radio button. Only page selection
 * acts; the two scroll callbacks are empty.
 */
package app.ui.callback;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.zenrira.bririlia.fragment.MainHomeTabFragment;

/**
 * Keeps the care pager's radio indicator on the page shown.
 */
public class CarePageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainHomeTabFragment fragment;

    public CarePageChangeListener(MainHomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = fragment.careRadioGroup.getChildCount();
        // The modulo wraps page positions onto the indicator buttons: position 7 with 5 buttons
        // checks button 2. The count > 0 test avoids a modulo by zero, and a child that is not a
        // RadioButton is skipped.
        if (count > 0 && fragment.careRadioGroup.getChildAt(position % count) instanceof RadioButton) {
            ((RadioButton) fragment.careRadioGroup.getChildAt(position % count)).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
