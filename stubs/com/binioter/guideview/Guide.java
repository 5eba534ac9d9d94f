package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for binioter guideview's Guide (library not served), under the library's names: a mask
 * over the activity with the components' views under the target; a tap dismisses it.
 * show(Activity) shows it, setShouldCheckLocInWindow(boolean) sets whether the target must be
 * inside the window.
 */
public class Guide {
    private final GuideBuilder.Configuration configuration;
    private final List<Component> components;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private boolean checkLocationInWindow = true;
    private FrameLayout mask;

    Guide(GuideBuilder.Configuration configuration, List<Component> components, GuideBuilder.OnVisibilityChangedListener listener) {
        this.configuration = configuration;
        this.components = components;
        this.listener = listener;
    }

    public void setShouldCheckLocInWindow(boolean checkLocationInWindow) {
        this.checkLocationInWindow = checkLocationInWindow;
    }

    /**
     * Unlike the library, the mask is a flat translucent color with no cut-out around the target,
     * mCorner is never read, and the component views stack in one column below the target instead
     * of at each component's anchor.
     */
    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View target = configuration.mTargetView;
        if (content == null || target == null || (checkLocationInWindow && !target.isShown())) {
            return;
        }
        mask = new FrameLayout(activity);
        mask.setBackgroundColor(Color.argb(configuration.mAlpha, 0, 0, 0));
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            column.addView(component.getView(inflater));
        }
        int[] at = new int[2];
        target.getLocationInWindow(at);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = at[0];
        params.topMargin = at[1] + target.getHeight() + configuration.mPadding;
        mask.addView(column, params);
        mask.setOnClickListener(v -> dismiss());
        content.addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (configuration.mExitAnimationId != 0) {
            mask.startAnimation(AnimationUtils.loadAnimation(mask.getContext(), configuration.mExitAnimationId));
        }
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
