/*
 * Shows a grid portrait web page for one area picked for the current user. On start it asks for a
 * permission group. One callback queries the server for the grid holding the cached position. The
 * other goes through queryCurrentGrid, which can also request a fresh location. When neither gives
 * an area, it loads the user's jurisdiction tree and picks the first level-6 node. Either route
 * ends in saveArea, which writes code, name and level to prefs, shows the name and adds a
 * WebFragment whose URL is built from those prefs, and a later bus event reloads that fragment
 * from prefs.
 */
package com.zenrira.bririlia.activity;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.bririlia.callback.GridPortraitLocationListener;
import app.listener.ValueHolder;
import app.location2.LocationHelper;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.R;
import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.fragment.WebFragment;
import com.zenrira.bririlia.model.AreaNameFourBean;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaNameThreeBean;
import com.zenrira.bririlia.model.AreaNameTwoBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;

import app.util.AppUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridPortraitActivity extends BaseMapActivity {

    /**
     * Latest fragment added by showWebPage; it stays null until an area is saved, which is why the
     * bus handler checks it before reloading.
     */
    public WebFragment webFragment;
    public TextView areaNameView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_portrait;
    }

    //定位结束
    public final void applyLocation(Location location) {
        // The map point takes longitude as x and latitude as y, so a fix at latitude 30.5 and
        // longitude 114.3 becomes (114.3, 30.5) and the grid query receives x as its longitude
        // argument.
        Point point = new Point(location.getLongitude(), location.getLatitude());
        // Caching the point in the application lets initEvents and queryCurrentGrid use it next
        // time without a new location request.
        getBaseApplication().setCurrentPosition(point);

        queryGridByLatLng(String.valueOf(point.getX()), String.valueOf(point.getY()));
    }

    /**
     * Static entry that only forwards to applyLocation, for callers that hold just the activity.
     */
    public static void handleLocation(GridPortraitActivity activity, Location location) {
        activity.applyLocation(location);
    }

    /**
     * 请求当前坐标所属的网格
     */
    public final void queryGridByLatLng(String longitude, String latitude) {
        // Sends the user's pid and both coordinates as strings; the capacity of 3 matches the
        // three keys.
        Map<String, Object> query = new HashMap<>(3);
        query.put("userId", currentUser.getPid());
        query.put("gbLatitude", latitude);
        query.put("gbLongitude", longitude);

        // The request runs on the io scheduler and the reply is handled on the main thread,
        // because the handlers change views and commit fragment transactions.
        apiService.getLatLngBelongGrid(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<JSONObject>>() {
                    @Override
                    public void handleResponse(BaseResponse<JSONObject> response) {
                        // A non-zero code counts as a server error: the message is shown and no
                        // area is chosen, so no page is added.
                        boolean hasError = response.getCode() != 0;

                        if (hasError) {
                            //服务器异常
                            AppUtils.showToast(response.getMsg());
                        } else {
                            JSONObject jsonObject = response.getData();
                            // A missing data object or an empty code means no grid was found for
                            // this position, so the area is taken from the jurisdiction tree
                            // instead.
                            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("code"))) {
                                // a grid, the level-6 area of the jurisdiction tree
                                saveArea(jsonObject.getString("code"), jsonObject.getString("name"), 6);
                            } else {
                                reloadJurisdiction(GridPortraitActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        // A failed request also falls back to the jurisdiction tree, so the screen
                        // can still get an area when the lookup fails.
                        reloadJurisdiction(GridPortraitActivity.this);
                    }
                });
    }

    @Override
    public void initData() {
        // Tapping the area name opens AreaNameActivity with a from value in its bundle.
        areaNameView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 4129);
            launchActivity(this, AreaNameActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 加载用户权限
     */
    public final void loadJurisdiction() {
        apiService.getJurisdiction("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<List<AreaNameOneBean>>>>(this, true) {
                    @Override
                    public void handleResponse(BaseResponse<List<List<AreaNameOneBean>>> response) {
                        boolean hasError = response.getCode() != 0;

                        if (hasError) {
                            //服务器异常
                            AppUtils.showToast(response.getMsg());
                        } else {
                            // With no data nothing is saved and no web page is added.
                            if (response.getData() == null || response.getData().isEmpty())
                                return;

                            // Only the first list of the nested reply is searched for a level-6
                            // node; any further lists are ignored.
                            List<AreaNameOneBean> list = response.getData().get(0);

                            applyAreaTree(GridPortraitActivity.this, list);
                        }
                    }
                });
    }

    /**
     * Static forwarder to loadJurisdiction, used by the fallbacks in the location paths.
     */
    public static void reloadJurisdiction(GridPortraitActivity activity) {
        activity.loadJurisdiction();
    }

    //查找6级区划，保存区划到本地
    public static void applyAreaTree(GridPortraitActivity activity, List<AreaNameOneBean> list) {
        activity.findLevelSixArea(list);
    }

    //保存到本地，显示区划名称，根据区划发送请求
    public final void saveArea(String code, String name, int level) {
        // The level must be stored before showWebPage runs, because buildPortraitUrl reads it back
        // from prefs instead of taking it as an argument.
        prefs.put("areaCodePortrait", code);
        prefs.put("areaNamePortrait", name);
        prefs.put("areaLevelPortrait", level);

        areaNameView.setText(name);
        showWebPage(code);
    }

    //加载网格画像区划
    public final void showWebPage(String areaCode) {
        // Each call creates a new fragment, adds it to the container and points webFragment at it;
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // was saved, which a late network reply can cause.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        webFragment = new WebFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", buildPortraitUrl(Urls.gridPortrait, areaCode));
        webFragment.setArguments(bundle);
        transaction.add(R.id.container, webFragment);
        transaction.commitAllowingStateLoss();
    }

    public static void loadPortraitPage(GridPortraitActivity activity, String areaCode) {
        activity.showWebPage(areaCode);
    }

    //请求地址拼接
    public final String buildPortraitUrl(String url, String code) {
        // Token and level come from prefs and the code from the argument: with code 420100 and
        // stored level 6 the result is the base URL followed by ?token=, the stored token,
        // &areaCode=420100&level=6. A level that was never stored is formatted as the text null.
        return String.format("%s?token=%s&areaCode=%s&level=%s", url,
                prefs.getString("token"),
                code,
                prefs.get("areaLevelPortrait", Integer.class, null));
    }

    @Override
    public void initViews() {
        areaNameView = findView(R.id.tv_grid_right);
    }

    /**
     * Searches the tree depth first, up to four levels deep, and checks each node before its
     * children; the first node with level 6 is saved and the search stops. For example, if a root
     * has level 3 and its second child has level 6, that child is saved. Nodes below the fourth
     * level are never visited, and if no level-6 node is found nothing is saved.
     */
    public final void findLevelSixArea(List<AreaNameOneBean> list) {
        for (AreaNameOneBean areaNameOneBean : list) {
            if (areaNameOneBean.getLevel() == 6) {
                saveArea(areaNameOneBean.getCode(), areaNameOneBean.getName(), areaNameOneBean.getLevel());
                return;
            }

            // Null or empty child lists are skipped at every depth.
            if (areaNameOneBean.getChildrens() != null && areaNameOneBean.getChildrens().size() > 0) {
                for (AreaNameTwoBean childrenTwoBean : areaNameOneBean.getChildrens()) {
                    if (childrenTwoBean.getLevel() == 6) {
                        saveArea(childrenTwoBean.getCode(), childrenTwoBean.getName(), childrenTwoBean.getLevel());
                        return;
                    }

                    if (childrenTwoBean.getChildrens() != null && childrenTwoBean.getChildrens().size() > 0) {
                        for (AreaNameThreeBean childrenThreeBean : childrenTwoBean.getChildrens()) {
                            if (childrenThreeBean.getLevel() == 6) {
                                saveArea(childrenThreeBean.getCode(), childrenThreeBean.getName(), childrenThreeBean.getLevel());
                                return;
                            }

                            if (childrenThreeBean.getChildrens() != null && childrenThreeBean.getChildrens().size() > 0) {
                                for (AreaNameFourBean childrenFourBean : childrenThreeBean.getChildrens()) {
                                    if (childrenFourBean.getLevel() == 6) {
                                        saveArea(childrenFourBean.getCode(), childrenFourBean.getName(), childrenFourBean.getLevel());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initEvents() {
        // Default title. A non-empty title in the launch bundle replaces it and hides the row
        // holding the area name, so the area picker cannot be opened from this screen.
        titleText.setText("网格画像");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
                ((View)(areaNameView.getParent())).setVisibility(View.GONE);
            }
        }
        // The reset callback uses only the cached position and otherwise goes to the jurisdiction
        // tree. The clearValue callback goes through queryCurrentGrid, which may request a fresh
        // location.
        requestPermissionGroup804(new ValueHolder() {
            @Override
            public void reset() {
                Point currentPosition = getBaseApplication().getCurrentPosition();
                if (currentPosition != null) {
                    queryGridByPosition(GridPortraitActivity.this, String.valueOf(currentPosition.getX()), String.valueOf(currentPosition.getY()));
                } else {
                    reloadJurisdiction(GridPortraitActivity.this);
                }
            }

            @Override
            public void clearValue() {
                queryCurrentGrid();
            }
        });
    }

    /**
     * 请求当前坐标所属的网格
     */
    public static void queryGridByPosition(GridPortraitActivity activity, String longitude, String latitude) {
        // Static forwarder to queryGridByLatLng; it keeps the longitude-first argument order.
        activity.queryGridByLatLng(longitude, latitude);
    }

    /**
     * 请求当前所在的网格
     */
    public void queryCurrentGrid() {
        // With GPS off, the location step is skipped and the jurisdiction tree decides the area.
        // With GPS on, a cached position is used before LocationHelper is asked for a new one.
        if (AppUtils.isGpsEnabled(getActivity())) {
            Point currentPosition = getBaseApplication().getCurrentPosition();
            if (currentPosition != null) {
                queryGridByLatLng(String.valueOf(currentPosition.getX()), String.valueOf(currentPosition.getY()));
            } else {
                LocationHelper.getInstance(getApplicationContext()).requestLocation(new GridPortraitLocationListener(this));
            }
        } else {
            loadJurisdiction();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Name and code are read back from prefs, not from the event, and the level in the URL
        // also comes from prefs, so all three keys have to hold the new area when this event
        // arrives.
        if ("EVENT_AREA_PORTRAIT_ORGANIZATION_CHANGE".equals(event.getMessage())) {
            areaNameView.setText(prefs.getString("areaNamePortrait"));

            String code = prefs.getString("areaCodePortrait");

            // If no area was saved yet, there is no fragment to reload and only the label changes.
            if (webFragment != null)
                webFragment.loadUrl(buildPortraitUrl(Urls.gridPortrait, code));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws on a second register
        // of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onStart so the bus drops its reference to this activity when
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
