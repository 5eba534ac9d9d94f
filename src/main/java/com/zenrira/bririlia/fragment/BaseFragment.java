/*
 * Base for the app's fragments: it sets up the shared store and the API service and sets the order
 * of the setup hooks. onAttach keeps the host activity, and onCreateView inflates getLayoutId on
 * the main background colour and then calls initView. onActivityCreated fills the store fields and
 * apiService and stops split touches across the view tree. It then calls initParams, initListener,
 * initData and restoreState in that order, so views must be found in initView. The start helpers
 * wrap any bundle under the "bundle" extra.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.ConfigStore;

import com.gyf.immersionbar.components.ImmersionFragment;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.ScoreWebPageActivity;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;

import timber.log.Timber;

public abstract class BaseFragment extends ImmersionFragment implements View.OnClickListener {
    public Activity activity;
    public ViewGroup rootView;
    public ConfigStore preferences;
    /** The same store under the names some screens use. */
    public ConfigStore cacheUtil;
    public ConfigStore localCache;
    public ApiService apiService;

    public abstract int getLayoutId();

    public abstract void initParams();

    public abstract void initData();

    public abstract void initListener();

    public BaseFragment() {
    }

    /**
     * Recurses into every nested ViewGroup, so across the whole tree later fingers go to the child
     * the first finger touched.
     */
    public void disableSplitTouch(ViewGroup viewGroup) {

        viewGroup.setMotionEventSplittingEnabled(false);
        // 如果有子ViewGroup，递归调用
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                disableSplitTouch((ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Returns "" until onActivityCreated has set the store. The values are URI-encoded, and a
     * missing areaLevel becomes empty; for example, token "a b" with level 3 gives
     * url?token=a%20b&...&level=3. url must not already contain a query, because "?" is always
     * added.
     */
    public String buildUrlWithToken(String url) {
        if (preferences == null) {
            return "";
        }

        String token = preferences.getString("token");
        String areaCode = preferences.getString("areaCode");
        String areaName = preferences.getString("areaName");
        Integer level = preferences.getWithDefault("areaLevel",
                Integer.class, null);

        return String.format("%s?token=%s&areaCode=%s&gridName=%s&level=%s", url, Uri.encode(token),
                Uri.encode(areaCode), Uri.encode(areaName), level == null ? "" : level);
    }

    /**
     * The cast fails unless the host is a BaseActivity; the same applies to BaseApplication below.
     */
    public BaseActivity getBaseActivity() {
        return ((BaseActivity) this.activity);
    }

    public BaseApplication getBaseApplication() {
        return ((BaseApplication) getHostActivity().getApplication());
    }

    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.v("BaseFragment onActivityCreated");
        preferences = ConfigStore.getInstance(getHostActivity());
        cacheUtil = preferences;
        localCache = preferences;
        apiService = getBaseApplication().apiService;
        disableSplitTouch(this.rootView);
        initParams();
        initListener();
        initData();
        restoreState(savedInstanceState);
    }

    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) View.inflate(getActivity(), this.getLayoutId(), (ViewGroup) null);
        this.rootView.setBackgroundColor(getResources().getColor(R.color.main_bg));
        this.initView();
        return this.rootView;
    }

    public void initView() {
    }

    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public void startActivity2(Activity activity, Class clz) {
        this.startActivityWithBundle(activity, clz, null);
    }

    public void startActivityWithBundle(Activity activity, Class clz, Bundle bundle) {
        this.startActivityMaybeForResult(activity, clz, bundle, -1);
    }

    public void openWebPage(Activity activity, String name, String url) {
        this.openWebPageForResult(activity, name, url, -1);
    }

    /**
     * The user fields come from the host's currentUser and are added without encoding. The page
     * opens in ScoreWebPageActivity with name as its title.
     */
    public void openWebPageForResult(Activity activity, String name, String url, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("url", String.format("%s?dutyType=%s&userId=%s&token=%s", url,
                this.getBaseActivity().currentUser.getDutyType(),
                this.getBaseActivity().currentUser.getPid(),
                this.preferences.getString("token")));
        bundle.putString("title", name);
        this.startActivityMaybeForResult(activity, ScoreWebPageActivity.class, bundle, requestCode);
    }

    /**
     * A requestCode of -1 starts the activity plainly. Any other value starts it for a result
     * through the given activity, so the result goes to that activity.
     */
    public void startActivityMaybeForResult(Activity activity, Class clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }

        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }

    }

    public View getParentView(View view) {
        return (View) view.getParent();
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public void onLazyBeforeView() {
    }

    @Override
    public void onLazyAfterView() {
    }

    @Override
    public void onInvisible() {
    }
}
