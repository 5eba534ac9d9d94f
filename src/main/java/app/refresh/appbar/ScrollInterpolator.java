/*
 * Provides an Interpolator with two curves plus static helpers for nested scrolling.
 * getInterpolation returns a quadratic ease-out in mode 1 and a scaled exponentialEase otherwise.
 * canScrollUp and canScrollDown walk from a view into the visible child under a touch point. They
 * use isPointInChild to shift the point into child coordinates and stop with false at children
 * tagged as fixed.
 */
package app.refresh.appbar;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.helper.ViewHelper;

public class ScrollInterpolator implements Interpolator {
    public static int sMode;
    /**
     * Read once at class load from the system resources; both dp conversions use it.
     */
    public static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Scales exponentialEase so that input 1 maps to 1.
     */
    public static final float sInvNormalization = 1.0f / exponentialEase(1.0f);
    /**
     * Equals 1 minus the scaled value at input 1, which is zero up to float rounding; only
     * positive results get it added, so input 0 still returns 0.
     */
    public static final float sOffset = 1.0f - (exponentialEase(1.0f) * sInvNormalization);

    public int mode;

    public ScrollInterpolator(int mode) {
        this.mode = mode;
    }

    public static void scrollListViewBy(@NonNull AbsListView absListView, int delta) {
        absListView.scrollListBy(delta);
    }

    public static boolean isScrollable(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView || view instanceof NestedScrollingChild;
    }

    /**
     * Width comes from the layout params against a zero, unspecified parent spec. Height is exact
     * for a positive params height and unspecified otherwise. A view without params is measured as
     * MATCH_PARENT by WRAP_CONTENT.
     */
    public static int measureContentHeight(View view) {
        int spec;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        if (lp.height > 0) {
            spec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, spec);
        return view.getMeasuredHeight();
    }

    @Override
    public float getInterpolation(float input) {
        if (mode == 1) {
            // Quadratic ease-out: input 0.5 gives 1 - 0.25 = 0.75.
            return 1.0f - (1.0f - input) * (1.0f - input);
        }
        float interpolation = exponentialEase(input) * sInvNormalization;
        if (interpolation > 0.0f) {
            return interpolation + sOffset;
        }
        return interpolation;
    }

    public static void flingView(View view, int velocity) {
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocity);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).fling(velocity);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocity);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocity);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocity);
        }
    }

    public static boolean canNestScroll(View view) {
        return isScrollable(view) || (view instanceof ViewPager) || (view instanceof NestedScrollingParent);
    }

    // 沿触点所在的子视图逐层向下查找，带 fixed / fixed-bottom 标记的子视图直接返回 false
    public static boolean canScrollDown(@NonNull View view, PointF pointF) {
        // A visible view that can still scroll toward its top gives false. Otherwise the walk
        // follows the touched child, trying children from last to first. It returns true when the
        // view is not a group, the point is null or no visible child holds it.
        if (!canScrollVerticallyBy(view, -1) || view.getVisibility() != View.VISIBLE) {
            if ((view instanceof ViewGroup) && pointF != null) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = vg.getChildCount(); i > 0; i--) {
                    View child = vg.getChildAt(i - 1);
                    PointF offset = new PointF();
                    if (isPointInChild(vg, child, pointF.x, pointF.y, offset)) {
                        if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                            return false;
                        }
                        // The point is moved into child coordinates for the recursion and moved
                        // back afterwards, so the caller's PointF ends unchanged.
                        pointF.offset(offset.x, offset.y);
                        boolean canDown = canScrollDown(child, pointF);
                        pointF.offset(-offset.x, -offset.y);
                        return canDown;
                    }
                }
            }
            return true;
        }
        return false;
    }

    // 输入放大 8 倍后的指数缓动曲线
    public static float exponentialEase(float input) {
        // Stretches the input by 8. Below a stretched value of 1 the curve is x - (1 - e^-x),
        // which is 0 at input 0. From there on, ViewHelper.blend mixes 1 and e^(1 - x) with the
        // two fixed weights.
        input *= 8.0f;
        return input < 1.0f ? input - (1.0f - ((float) Math.exp(-input)))
                : ViewHelper.blend(1.0f, (float) Math.exp(1.0f - input), 0.63212055f, 0.36787945f);
    }

    // 沿触点所在的子视图逐层向下查找，带 fixed / fixed-top 标记的子视图直接返回 false
    public static boolean canScrollUp(@NonNull View view, PointF pointF, boolean checkChild) {
        // Mirrors canScrollDown for direction 1, except that the walk only descends into groups
        // that are not scrollable themselves.
        if (!canScrollVerticallyBy(view, 1) || view.getVisibility() != View.VISIBLE) {
            if ((view instanceof ViewGroup) && pointF != null && !isScrollable(view)) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = vg.getChildCount(); i > 0; i--) {
                    View child = vg.getChildAt(i - 1);
                    PointF offset = new PointF();
                    if (isPointInChild(vg, child, pointF.x, pointF.y, offset)) {
                        if ("fixed".equals(child.getTag()) || "fixed-top".equals(child.getTag())) {
                            return false;
                        }
                        pointF.offset(offset.x, offset.y);
                        boolean canUpChild = canScrollUp(child, pointF, checkChild);
                        pointF.offset(-offset.x, -offset.y);
                        return canUpChild;
                    }
                }
            }
            // With no child to follow, a true checkChild gives true; otherwise the view must be
            // able to scroll toward its top.
            return checkChild || canScrollVerticallyBy(view, -1);
        }
        return false;
    }

    public static boolean canScrollVerticallyBy(@NonNull View view, int direction) {
        return view.canScrollVertically(direction);
    }

    /**
     * Adds the parent's scroll and subtracts the child's left and top, then tests the point
     * against the child's size; an invisible child never matches. For example, x 150 with scrollX
     * 0 and left 100 gives local x 50, and outLocalPoint receives the shift -100.
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF outLocalPoint) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] points = {x, y};
        points[0] = points[0] + (parent.getScrollX() - child.getLeft());
        points[1] = points[1] + (parent.getScrollY() - child.getTop());
        boolean isInView = points[0] >= 0.0f && points[1] >= 0.0f && points[0] < ((float) child.getWidth()) && points[1] < ((float) child.getHeight());
        if (isInView && outLocalPoint != null) {
            outLocalPoint.set(points[0] - x, points[1] - y);
        }
        return isInView;
    }

    public static int dpToPx(float dp) {
        // Rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, which casts to 28 px.
        return (int) (sDensity * dp + 0.5f);
    }

    public static float pxToDp(int px) {
        return px / sDensity;
    }
}
