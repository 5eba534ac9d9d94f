/*
 * Stand-in for the pager listener of the unserved bottom-sheet library (biz.laenger.android.vpbs), under the
 * library's names (BottomSheetUtils.BottomSheetViewPagerListener) as its caller (CourseDetailActivity) uses it:
 * when the page changes, the sheet is laid out again, so the behavior looks up the scrolling child of the page
 * now showing.
 */
package biz.laenger.android.vpbs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BottomSheetUtils {

    public static class BottomSheetViewPagerListener extends ViewPager.SimpleOnPageChangeListener {
        public final ViewPager viewPager;
        public final View bottomSheet;

        public BottomSheetViewPagerListener(ViewPager viewPager, View bottomSheet, Object unused) {
            this.viewPager = viewPager;
            this.bottomSheet = bottomSheet;
        }

        @Override
        public void onPageSelected(int position) {
            bottomSheet.post(bottomSheet::requestLayout);
        }
    }
}
