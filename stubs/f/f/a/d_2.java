package f.f.a;

import android.view.View;

import lib.list.adapter.ViewItem;

/**
 * Stand-in for binioter guideview's GuideBuilder (library not served), under its callers' names:
 * a(View) the target, a(int) the mask alpha, b(int) the highlight corner, c(int) the highlight
 * padding, a(b_2) the visibility listener, a(ViewItem) a component, a() builds the Guide (once).
 * Field a holds the configuration, field b tells whether the guide was built.
 */
public class d_2 {

    /** OnVisibilityChangedListener */
    public interface b_2 {
        void onShown();

        void onDismiss();
    }

    /** The configuration the guide is drawn from. */
    public static class Configuration {
        public View target;
        public int alpha = 255;
        public int corner;
        public int padding;
        /** exit animation resource id (0: none) */
        public int q;
    }

    public Configuration a = new Configuration();
    public boolean b;
    private final java.util.List<ViewItem> components = new java.util.ArrayList<>();
    private b_2 listener;

    private void checkBuilt() {
        if (b) {
            throw new a_2("Already created. rebuild a new one.");
        }
    }

    public d_2 a(View target) {
        checkBuilt();
        a.target = target;
        return this;
    }

    public d_2 a(int alpha) {
        checkBuilt();
        a.alpha = alpha;
        return this;
    }

    public d_2 b(int corner) {
        checkBuilt();
        a.corner = corner;
        return this;
    }

    public d_2 c(int padding) {
        checkBuilt();
        a.padding = padding;
        return this;
    }

    public d_2 a(b_2 listener) {
        checkBuilt();
        this.listener = listener;
        return this;
    }

    public d_2 a(ViewItem component) {
        checkBuilt();
        components.add(component);
        return this;
    }

    public c_2 a() {
        checkBuilt();
        b = true;
        return new c_2(a, components, listener);
    }
}
