/*
 * Carries one flag telling whether the app has gone to the background, set at construction and
 * changeable through its setter.
 */
package com.talmerex.base.bean;

/**
 * 页面生命周期 状态事件
 *
 */
public class AppStatusChangEvent {
    public boolean isAppBackground;

    public AppStatusChangEvent(boolean isAppBackground) {
        this.isAppBackground = isAppBackground;
    }

    public boolean isAppBackground() {
        return isAppBackground;
    }

    public void setAppBackground(boolean appBackground) {
        isAppBackground = appBackground;
    }
}
