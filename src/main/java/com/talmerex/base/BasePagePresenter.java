/*
 * Default page presenter: it holds the page given to init and offers helpers that go through that
 * page's context. Every will and did lifecycle callback here is empty, and both back-press hooks
 * return false. release sets page to null, after which isPageActive returns false. getContext and
 * the helpers built on it need a page, so they apply only between init and release.
 */
package com.talmerex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talmerex.base.interfaces.IActive;
import com.talmerex.base.interfaces.IActivity;
import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.utils.XUtil;

/**
 * 页面presenter实现类
 */

public class BasePagePresenter<T extends IActivity> implements PagePresenter<T>, IActive {

    /**
     * Assigned by init and cleared by release.
     */
    public T page;

    public Context getContext() {
        return page.context();
    }

    public T getPage() {
        return page;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    @Override
    public void init(T page) {
        this.page = page;
    }

    @Override
    public boolean isPageActive() {
        // False before init, after release, or whenever the page reports itself inactive.
        return page != null && page.isPageActive();
    }

    @Override
    public void release() {
       page = null;
    }

    public void startActivity(Intent intent) {
        // Skips the launch when the page returns a null context; page itself must still be set.
        if (getContext() == null) {
            return;
        }
        getContext().startActivity(intent);
    }

    public void toast(String msg) {
        // Goes through XUtil rather than the page, so it does not check isPageActive.
        XUtil.toastNormally(msg);
    }

    @Override
    public boolean didOnBackPressed() {
        return false;
    }

    public String getString(int resId, Object... objs) {
        // Formats the string resource with objs as its format arguments.
        return getContext().getString(resId, objs);
    }

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void didOnDestroy() {
    }

    @Override
    public void didOnHiddenChange(boolean isSupportHidden) {
    }

    @Override
    public void didOnPause() {
    }

    @Override
    public void didOnResume() {
    }

    @Override
    public void didOnSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void didOnStart() {
    }

    @Override
    public void didOnStop() {
    }

    @Override
    public void doInitData() {
    }

    @Nullable
    public String title() {
        return null;
    }

    @Override
    public boolean willOnBackPressed() {
        return false;
    }

    @Override
    public void willOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void willOnDestroy() {
    }

    @Override
    public void willOnHiddenChange(boolean isSupportHidden) {
    }

    @Override
    public void willOnPause() {
    }

    @Override
    public void willOnResume() {
    }

    @Override
    public void willOnSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void willOnStart() {
    }

    @Override
    public void willOnStop() {
    }
}
