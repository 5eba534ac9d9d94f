/*
 * Stand-in for the pager listener of the unserved bottom-sheet library (biz.laenger.android.vpbs), under the
 * short name its caller (CourseDetailActivity) uses: when the page changes, the sheet is laid out again, so
 * the behavior looks up the scrolling child of the page now showing.
 */
package app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class d_2 {

    public static class b_2 extends ViewPager.SimpleOnPageChangeListener {
        public final ViewPager viewPager;
        public final View bottomSheet;

        public b_2(ViewPager viewPager, View bottomSheet, Object unused) {
            this.viewPager = viewPager;
            this.bottomSheet = bottomSheet;
        }

        @Override
        public void onPageSelected(int position) {
            bottomSheet.post(bottomSheet::requestLayout);
        }
    }
}
