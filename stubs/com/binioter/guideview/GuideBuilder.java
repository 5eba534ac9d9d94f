package com.binioter.guideview;

import android.view.View;

/**
 * Stand-in for binioter guideview's GuideBuilder (library not served), under the library's names:
 * setTargetView, setAlpha (the mask), setHighTargetCorner, setHighTargetPadding,
 * setOnVisibilityChangedListener, addComponent, createGuide (once). Field mConfiguration holds the
 * configuration, field mBuilt tells whether the guide was built.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /** The configuration the guide is drawn from. */
    public static class Configuration {
        public View mTargetView;
        public int mAlpha = 255;
        public int mCorner;
        public int mPadding;
        /** exit animation resource id (0: none) */
        public int mExitAnimationId;
    }

    public Configuration mConfiguration = new Configuration();
    public boolean mBuilt;
    private final java.util.List<Component> components = new java.util.ArrayList<>();
    private OnVisibilityChangedListener listener;

    private void checkBuilt() {
        if (mBuilt) {
            throw new BuildException("Already created. rebuild a new one.");
        }
    }

    public GuideBuilder setTargetView(View target) {
        checkBuilt();
        mConfiguration.mTargetView = target;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        checkBuilt();
        mConfiguration.mAlpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        checkBuilt();
        mConfiguration.mCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        checkBuilt();
        mConfiguration.mPadding = padding;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkBuilt();
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkBuilt();
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        checkBuilt();
        mBuilt = true;
        return new Guide(mConfiguration, components, listener);
    }
}
