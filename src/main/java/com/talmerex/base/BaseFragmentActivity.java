/*
 * Base activity that runs a page presenter through the Android lifecycle and gives subclasses
 * empty hooks to override. Each lifecycle override calls the superclass first, then the
 * presenter's will-callback, then the subclass doOn hook, then the presenter's did-callback.
 * Presenter code therefore runs both before and after page code. onCreate sets up, in this order,
 * the presenter, an optional network listener, the layout, ButterKnife bindings, the title bar and
 * the status bar; onDestroy releases them. Progress dialogs and toasts do nothing once
 * isPageActive reports the page finishing or destroyed.
 */
package com.talmerex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talmerex.base.bean.AppStatusChangEvent;
import com.talmerex.base.interfaces.IActivity;
import com.talmerex.base.interfaces.ILocalBroadcast;
import com.talmerex.base.interfaces.INetStatusListener;
import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.net.NetStatusListener;
import com.talmerex.base.view.ProgressDialogHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity<T extends PagePresenter> extends AppCompatActivity implements IActivity, ILocalBroadcast, OnTitleBarListener {

    /**
     * Starts as a default presenter whose callbacks do nothing, so lifecycle calls never hit null.
     * onCreate replaces it when onInitPresenter returns one.
     */
    public PagePresenter presenter = new BasePagePresenter<>();

    /**
     * Created lazily by initProgressDialog and set back to null on dismiss or destroy, so the next
     * show builds a fresh helper.
     */
    public ProgressDialogHelper progressDialogHelper;

    /**
     * Set only by setupTitleBar, which runs when showTitleBar is true and buildTitleBar returns a
     * bar. onDestroy clears its listener.
     */
    public TitleBar mTitleBar;

    /**
     * Created only when this activity implements INetStatusListener. Listening starts in onResume
     * and stops in onPause.
     */
    public NetStatusListener netStatusListener;

    /**
     * Holds the bindings made in onCreate after setContentView; they are released in onDestroy.
     */
    public Unbinder unbinder;

    /**
     * False from onCreate and onStart, true from onDestroy; read through didDestroy and
     * isPageActive.
     */
    public boolean isDestroy;

    /*-----------------------子类重写 Start--------------------------------------*/

    public TitleBar buildTitleBar() {
        // With the default null, onCreate neither sets up nor hides a title bar.
        return null;
    }

    /**
     * 操作初始化完成后的View
     */
    public void doOnCreate(Bundle savedInstanceState) {
        //do nothing
    }

    /**
     * Called from onResume between the presenter's willOnResume and didOnResume; the other doOn
     * hooks sit the same way inside their lifecycle methods.
     */
    public void doOnResume() {
        //do nothing
    }

    public void doOnPause() {
        //do nothing
    }

    public void doOnStop() {
        //do nothing
    }

    public void doOnStart() {
        //do nothing
    }

    /**
     * Called from onAppStatusChanged when the event reports the app moved to the background;
     * doOnAppFront covers the opposite case.
     */
    public void doOnAppBackground() {
        //do nothing
    }

    public void doOnAppFront() {
        //do nothing
    }

    public void doOnDestroy() {
        //do nothing
    }

    /**
     * 是否需要显示TitleBar  true - 显示 false - 不显示
     *
     * @return boolean
     */
    public boolean showTitleBar() {
        // With false, any bar returned by buildTitleBar is set to GONE in onCreate.
        return false;
    }

    /**
     * 是否沉浸式状态栏 true - 沉浸式 false - 非沉浸式
     *
     * @return boolean
     */
    public boolean translucentStatusBar() {
        // When true, onCreate calls setupStatusBarTranslucent, and setupTitleBar skips setting the
        // status bar color.
        return false;
    }

    /**
     * 获取layout资源
     */
    public abstract int getLayoutId();

    public int getStatusBarColor() {
        // Read only by setupTitleBar, when the bar is shown and the status bar is not translucent.
        return Color.WHITE;
    }

    public PagePresenter onInitPresenter() {
        // A non-null result replaces the default presenter before init is called on it.
        return null;
    }


    /*-----------------------子类重写 End--------------------------------------*/

    private boolean initProgressDialog() {
        // Builds the helper only when none exists and the activity is not finishing, so a
        // finishing page gets no dialog.
        if (progressDialogHelper == null && !isFinishing()) {
            progressDialogHelper = new ProgressDialogHelper(this);
        }
        // Callers show the dialog only on true; false means the page is finishing and no helper
        // exists.
        return progressDialogHelper != null;
    }

    private void setupStatusBar(int statusBarColor) {
        // Window.setStatusBarColor exists from API 21, so older versions keep the theme's color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(statusBarColor);
        }
    }

    private void setupStatusBarTranslucent(Window window) {
        // On API 19 and 20 only the translucent status flag is available, so it is cleared and set
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 the translucent flag is replaced by drawn bar backgrounds and a
                // transparent status bar.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                int vis = window.getDecorView().getSystemUiVisibility();
                // OR-ing keeps the visibility bits already set and adds layout under the status
                // bar.
                vis |= option;
                window.getDecorView().setSystemUiVisibility(vis);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    private void setupTitleBar(TitleBar titleBar) {
        if (titleBar != null) {
            mTitleBar = titleBar;
            // A listener the subclass already set on the bar is kept. Otherwise this activity's
            // onLeftClick, onTitleClick and onRightClick handle the clicks.
            if (mTitleBar.getOnTitleBarListener() == null) {
                mTitleBar.setOnTitleBarListener(this);
            }
            if (!translucentStatusBar()) {
                setupStatusBar(getStatusBarColor());
            }
        }
    }

    public boolean didDestroy() {
        return isDestroy;
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing once the page is finishing or destroyed; onDestroy dismisses the dialog
        // itself.
        if (!isPageActive()) {
            return;
        }
        if (progressDialogHelper != null) {
            progressDialogHelper.dismiss();
            // Nulled so the next show creates a new helper through initProgressDialog.
            progressDialogHelper = null;
        }
    }

    public T getPresenter() {
        // Unchecked cast: under erasure it always succeeds here. A mismatch between T and the
        // stored presenter only shows as a ClassCastException where the caller uses the result as
        // T.
        return (T)presenter;
    }

    @Override
    public Bundle getIntentData() {
        return null;
    }

    @Override
    public boolean isPageActive() {
        // Active means neither finishing nor destroyed.
        return !isFinishing() && !didDestroy();
    }

    /**
     * Sticky main-thread subscription: once the page is registered with EventBus, it receives the
     * most recent status event at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAppStatusChanged(AppStatusChangEvent event) {
        if (event.isAppBackground()) {
            doOnAppBackground();
        } else {
            doOnAppFront();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (onInitPresenter() != null) {
            presenter = onInitPresenter();
        }

        // Reset here and in onStart so a live instance reports itself active.
        isDestroy = false;

        // Same condition that onResume checks before it starts listening.
        if (this instanceof INetStatusListener) {
            netStatusListener = new NetStatusListener(this);
        }

        // The presenter gets the page before any callback, so willOnCreate can already reach the
        // page and its context.
        this.presenter.init(this);
        this.presenter.willOnCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which finds views in it, and before
        // buildTitleBar, which may return one of those views.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        TitleBar titleBar = buildTitleBar();
        if (showTitleBar()) {
            setupTitleBar(titleBar);
        } else {
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        }

        // Runs before resetStatusBar, which then clears the translucent flag again and applies the
        // theme color.
        if (translucentStatusBar()) {
            setupStatusBarTranslucent(getWindow());
        }

        resetStatusBar();

        // ImmersionBar applies its own status bar setup after the manual window changes above.
        ImmersionBar.with(this).init();

        // Subclass code runs only once views, title bar and status bar are ready; the presenter's
        // didOnCreate follows it.
        doOnCreate(savedInstanceState);
        this.presenter.didOnCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set right after super, so isPageActive is already false during the teardown below and
        // the presenter's destroy callbacks.
        isDestroy = true;

        if (progressDialogHelper != null) {
            progressDialogHelper.dismiss();
            progressDialogHelper = null;
        }

        // Skips the EMPTY unbinder that ButterKnife returns when there was nothing to bind.
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }

        if (mTitleBar != null) {
            // Detaches this activity from the bar so the bar keeps no reference to a destroyed
            // page.
            mTitleBar.setOnTitleBarListener(null);
        }

        this.presenter.willOnDestroy();
        doOnDestroy();
        this.presenter.didOnDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        // The left title bar button closes the page.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (netStatusListener != null) {
            // Stops listening while paused; onResume starts again.
            netStatusListener.unListen();
        }

        this.presenter.willOnPause();
        doOnPause();
        this.presenter.didOnPause();
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this instanceof INetStatusListener && netStatusListener != null) {
            // context() returns this, so the cast passes this activity to the listener as its
            // callback.
            netStatusListener.listen((INetStatusListener)context());
        }

        this.presenter.willOnResume();
        doOnResume();
        this.presenter.didOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared on every start as well as in onCreate.
        isDestroy = false;
        this.presenter.willOnStart();
        doOnStart();
        this.presenter.didOnStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenter.willOnStop();
        doOnStop();
        this.presenter.didOnStop();
    }

    @Override
    public void onTitleClick(View v) {
    }

    /**
     * Public so subclasses can apply it again. It clears translucency, lays content out under the
     * status bar and colors the bar with the theme color. onCreate calls it after the title bar
     * and translucent setup, so this color replaces theirs.
     */
    public void resetStatusBar(){
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_theme));
    }

    /**
     * 弹出转圈提示
     */
    @Override
    public void showCancelableProgress() {
        if (!isPageActive()) {
            return;
        }
        // The user can cancel this dialog, and no message is set on it.
        if (initProgressDialog()) {
            progressDialogHelper.setCancel(true);
            progressDialogHelper.showAtProgress();
        }
    }

    /**
     * 弹出转圈提示
     */
    public void showProgress() {
        if (!isPageActive()) {
            return;
        }
        // Uses the common loading string; showProgress(int) repeats the isPageActive check.
        showProgress(R.string.com_loading);
    }

    /**
     * 弹出短提示
     */
    @Override
    public void toast(String msg) {
        if (!isPageActive()) {
            return;
        }
        // Compares the current thread with the main looper's thread. Off the main thread, the
        // toast is posted with runOnUiThread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(() -> Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public Context context() {
        // The activity itself is the context; presenters reach it through page.context().
        return this;
    }

    /**
     * The local broadcast methods are empty here and have no effect unless a subclass overrides
     * them.
     */
    @Override
    public void registerReceiverLocally(BroadcastReceiver receiver, IntentFilter filter) {
    }

    @Override
    public void sendBroadcastLocally(Intent intent) {
    }

    @Override
    public void showProgress(int messageId) {
        if (!isPageActive()) {
            return;
        }
        if (initProgressDialog()) {
            // Not cancelable, unlike showCancelableProgress, and shows the given string resource
            // as its message.
            progressDialogHelper.setCancel(false);
            progressDialogHelper.setMessage(messageId);
            progressDialogHelper.showAtProgress();
        }
    }

    @Override
    public void unregisterReceiverLocally(BroadcastReceiver receiver) {
    }
}
