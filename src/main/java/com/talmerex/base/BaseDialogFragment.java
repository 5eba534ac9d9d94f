package com.talmerex.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.talmerex.base.interfaces.IActivity;
import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.view.ProgressDialogHelper;

/**
 * Base dialog fragment: drives a PagePresenter through the lifecycle the way BaseFragment does
 * (presenter.willOnX before the subclass hook, presenter.didOnX after it), for pages shown as dialogs.
 */
public abstract class BaseDialogFragment<T extends PagePresenter> extends DialogFragment implements IActivity {

    public PagePresenter presenter = new BasePagePresenter<>();

    public ProgressDialogHelper progressDialogHelper;

    public Unbinder unbinder;

    public View rootView;

    public abstract int getLayoutId();

    /**
     * Return non-null to replace the default presenter.
     */
    public PagePresenter onInitDelegate() {
        return null;
    }

    public TitleBar buildTitleBar() {
        return null;
    }

    public boolean showTitleBar() {
        return false;
    }

    public boolean translucentStatusBar() {
        return false;
    }

    /**
     * The views are bound when this runs.
     */
    public void doOnActivityCreated(Bundle savedInstanceState) {
    }

    public T getPresenter() {
        return (T) presenter;
    }

    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onInitDelegate() != null) {
            presenter = onInitDelegate();
        }
        presenter.init(this);
        presenter.willOnCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TitleBar titleBar = buildTitleBar();
        if (titleBar != null && !showTitleBar()) {
            titleBar.setVisibility(View.GONE);
        }
        doOnActivityCreated(savedInstanceState);
        presenter.didOnCreate(savedInstanceState);
        presenter.doInitData();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.willOnStart();
        presenter.didOnStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.willOnResume();
        presenter.didOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.willOnPause();
        presenter.didOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.willOnStop();
        presenter.didOnStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.willOnHiddenChange(hidden);
        presenter.didOnHiddenChange(hidden);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.willOnSaveInstanceState(outState);
        presenter.didOnSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.willOnDestroy();
        presenter.didOnDestroy();
        presenter.release();
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public Bundle getIntentData() {
        return getArguments();
    }

    @Override
    public boolean isPageActive() {
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void toast(String msg) {
        if (isPageActive()) {
            Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showCancelableProgress() {
        if (isPageActive()) {
            progressDialog().setCancel(true);
            progressDialogHelper.showAtProgress();
        }
    }

    @Override
    public void showProgress(int messageId) {
        if (isPageActive()) {
            progressDialog().setCancel(false);
            progressDialogHelper.setMessage(messageId);
            progressDialogHelper.showAtProgress();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialogHelper != null) {
            progressDialogHelper.dismiss();
            progressDialogHelper = null;
        }
    }

    private ProgressDialogHelper progressDialog() {
        if (progressDialogHelper == null) {
            progressDialogHelper = new ProgressDialogHelper(getActivity());
        }
        return progressDialogHelper;
    }
}
