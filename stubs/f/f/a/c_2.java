package f.f.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import lib.list.adapter.ViewItem;

/**
 * Stand-in for binioter guideview's Guide (library not served), under its callers' names: a mask
 * over the activity with the components' views under the target; a tap dismisses it.
 * a(Activity) shows it, a(boolean) sets whether the target must be inside the window.
 */
public class c_2 {
    private final d_2.Configuration configuration;
    private final List<ViewItem> components;
    private final d_2.b_2 listener;
    private boolean checkLocationInWindow = true;
    private FrameLayout mask;

    c_2(d_2.Configuration configuration, List<ViewItem> components, d_2.b_2 listener) {
        this.configuration = configuration;
        this.components = components;
        this.listener = listener;
    }

    public void a(boolean checkLocationInWindow) {
        this.checkLocationInWindow = checkLocationInWindow;
    }

    public void a(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View target = configuration.target;
        if (content == null || target == null || (checkLocationInWindow && !target.isShown())) {
            return;
        }
        mask = new FrameLayout(activity);
        mask.setBackgroundColor(Color.argb(configuration.alpha, 0, 0, 0));
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (ViewItem component : components) {
            column.addView(component.createView(inflater));
        }
        int[] at = new int[2];
        target.getLocationInWindow(at);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = at[0];
        params.topMargin = at[1] + target.getHeight() + configuration.padding;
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
        if (configuration.q != 0) {
            mask.startAnimation(AnimationUtils.loadAnimation(mask.getContext(), configuration.q));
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
