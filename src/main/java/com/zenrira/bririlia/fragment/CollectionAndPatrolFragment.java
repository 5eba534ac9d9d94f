/*
 * Shows either a data-collection page (pageType 0) or a patrol page (pageType 1), each built
 * around a grid of category tiles. initParams and initView look up the views; initData then builds
 * the adapters on those recycler views, so it depends on both having run first. refreshData
 * requests tile lists through apiService, and the subscribers receive this fragment. On page 0,
 * loadStatData fills the house and company ratio texts; it runs from onStart, from refreshData and
 * from an EventBus message. Taps on tiles, entry views and tip icons open other activities or an
 * explanatory popup.
 */
package com.zenrira.bririlia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.helper.ViewHelper;

import app.util.AppUtils;

import app.util.CommonUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BuildingListActivity;
import com.zenrira.bririlia.activity.CollectionAndPatrolListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.adapter.ObjectClassificationOldAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectStatDataBean;
import com.zenrira.bririlia.model.ObjectClassificationBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.ui.callback.InspectModuleSubscriber;
import app.ui.callback.CollectionTypeListSubscriber;
import app.ui.callback.SpecialInspectionType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据采集、巡查Fragment
 */
public class CollectionAndPatrolFragment extends BaseFragment {

    /**
     * Label texts that are made visible only on the ecological-grid patrol page.
     */
    public TextView labelText, subLabelText;
    public ImageView houseRateTipIcon, companyRateTipIcon;
    /**
     * Ratio and "part/total" count texts that loadStatData fills in on page 0.
     */
    public TextView houseTubulationRatioText, houseCompletionRatioText, houseTubulationCountText, houseCompletionCountText,
            companyTubulationRatioText, companyCompletionRatioText, companyTubulationCountText, companyCompletionCountText;
    public View houseInfoView, businessInfoView, houseUploadView, businessUploadView;

    /**
     * Main tile grid; the adapter is given this same list instance, so the click handler reads the
     * tiles the adapter shows.
     */
    public SelfRecyclerView collectionRecyclerView;
    public ObjectClassificationOldAdapter collectionAdapter;
    public List<ObjectClassificationBean> collectionList;

    /**
     * Second grid, built only for ecological-grid patrol pages; otherwise the list and adapter
     * stay null.
     */
    public SelfRecyclerView specialRecyclerView;
    public ObjectClassificationOldAdapter specialAdapter;
    public List<ObjectClassificationBean> specialList;

    /**
     * 0 selects the collection page and 1 the patrol page; the grids use pageType + 2 columns, so
     * 2 or 3.
     */
    public int pageType;
    /**
     * Set in initData when the installed package name matches the ecological-grid package.
     */
    public boolean isEcologicalGrid = false;
    /**
     * Holds the latest popup so the close-icon listener can dismiss it.
     */
    public PopupWindow popupWindow;
    /**
     * Loaded in initData from the "userRes" preference.
     */
    public User user;

    public CollectionAndPatrolFragment() {}

    /**
     * Arguments given through a non-default constructor are lost when the system recreates a
     * fragment with the no-arg constructor, and pageType then falls back to 0.
     */
    @SuppressLint("ValidFragment")
    public CollectionAndPatrolFragment(int type) {
        this.pageType = type;
    }

    /**
     * Gives outside code access to a fragment's collection adapter.
     */
    public static ObjectClassificationOldAdapter getCollectionAdapter(CollectionAndPatrolFragment fragment) {
        return fragment.collectionAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_collection_and_patrol;
    }

    @Override
    public void initData() {
        user = preferences.getObject("userRes", User.class, null);
        if (getContext() != null) {
            // Starts empty so that a failed lookup leaves isEcologicalGrid false.
            String packageName = "";
            Context context = getContext();
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                packageName = info.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if ("com.zenrira.ecologicalgrid".equals(packageName)) {
                isEcologicalGrid = true;
            }
        }

        // refreshData touches specialList and specialAdapter only under the same two conditions,
        // which keeps it clear of the null fields on other pages.
        if (isEcologicalGrid && pageType == 1) {
            labelText.setVisibility(View.VISIBLE);
            subLabelText.setVisibility(View.VISIBLE);
            specialList = new ArrayList<>();
            specialAdapter = new ObjectClassificationOldAdapter(getContext(), specialList, pageType);
            specialRecyclerView.setAdapter(specialAdapter);
            // This branch only runs for pageType 1, so the grid has 3 columns.
            GridLayoutManager manager = new GridLayoutManager(getContext(), pageType + 2);
            specialRecyclerView.setLayoutManager(manager);
            specialRecyclerView.setEmptyView(findView(R.id.no_data_divide));
            // 15dp of spacing, converted to pixels, with edge spacing included.
            specialRecyclerView.addItemDecoration(new GridSpacingItemDecoration(pageType + 2, AppUtils.dipToPxSystem(15.0F), true));
        }
        collectionList = new ArrayList<>();
        collectionAdapter = new ObjectClassificationOldAdapter(getContext(), collectionList, pageType);
        collectionRecyclerView.setAdapter(collectionAdapter);
        // Tiles with an empty resource code or marked unclickable are ignored; the remaining tiles
        // are routed first by resCode ("building") and then by codeId.
        collectionAdapter.setItemClickListener(position -> {
            //资源编码为空时不处理点击
            if (AppUtils.isEmpty(collectionList.get(position).getResCode())) {
                return;
            }
            if (collectionList.get(position).isUnClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            String id = collectionList.get(position).getCodeId();
            String resCode = collectionList.get(position).getResCode();
            bundle.putString("id", id);
            // Building tiles open the building list and pass the resource code along with the id.
            if ("building".equals(collectionList.get(position).getResCode())) {
                bundle.putString("resCode", resCode);
                startActivityWithBundle(getHostActivity(), BuildingListActivity.class, bundle);
            } else if ("0306_tag".equals(id)) {
                bundle.putString("id", "");
                bundle.putString("OTHER_ID", id);
                bundle.putInt("type", 1);
                bundle.putInt("PAGE", 4100);
                startActivityMaybeForResult(getHostActivity(), ReportEventActivity.class, bundle, 325);
            } else if ("0305_tag".equals(id)) {
                bundle.putString("id", "");
                bundle.putString("OTHER_ID", id);
                bundle.putInt("type", 1);
                bundle.putInt("PAGE", 4103);
                startActivityMaybeForResult(getHostActivity(), ReportEventActivity.class, bundle, 325);
            } else if ("1010".equals(id)) {
                bundle.putString("id", "");
                bundle.putString("OTHER_ID", id);
                bundle.putInt("type", 1);
                bundle.putInt("PAGE", 2050);
                startActivityWithBundle(getHostActivity(), SolveRoManagementReportEventActivity.class, bundle);
            } else {
                bundle.putString("content", resCode);
                if ("0202_tag".equals(id)) {
                    bundle.putInt("PAGE", 4);
                } else {
                    bundle.putInt("PAGE", pageType);
                }
                bundle.putString("title", collectionList.get(position).getName());
                startActivityWithBundle(getHostActivity(), CollectionAndPatrolListActivity.class, bundle);
            }
        });
        // Two columns on the collection page, three on the patrol page.
        GridLayoutManager manager = new GridLayoutManager(getContext(), pageType + 2);
        collectionRecyclerView.setLayoutManager(manager);
        collectionRecyclerView.setEmptyView(findView(R.id.no_data_divide));
        collectionRecyclerView.addItemDecoration(new GridSpacingItemDecoration(pageType + 2, AppUtils.dipToPxSystem(15.0F), true));

        //刷新数据
        refreshData();
    }

    @Override
    public void initListener() {
        // The fragment itself is the listener; onClick tells the views apart by id.
        houseInfoView.setOnClickListener(this);
        businessInfoView.setOnClickListener(this);
        houseUploadView.setOnClickListener(this);
        businessUploadView.setOnClickListener(this);

        houseRateTipIcon.setOnClickListener(this);
        companyRateTipIcon.setOnClickListener(this);

    }

    @Override
    public void initView() {
        // Binds the label and stat views that initData and loadStatData later use.
        subLabelText = (TextView) findView(R.id.label_label_too);
        labelText = (TextView) findView(R.id.label_too);

        houseInfoView = findView(R.id.nui_login_data_collection_house_information);
        businessInfoView = findView(R.id.nui_login_data_collection_doing_business);
        houseUploadView = findView(R.id.nui_login_data_collection_house_upload);
        businessUploadView = findView(R.id.nui_login_data_collection_doing_upload);

        // Each icon's id is the one onClick matches to pick its popup text.
        houseRateTipIcon = (ImageView) findView(R.id.doing_business_plan_alt);
        companyRateTipIcon = (ImageView) findView(R.id.house_information_plan_alt);

        houseTubulationRatioText = (TextView) findView(R.id.house_integrity);
        houseCompletionRatioText = (TextView) findView(R.id.house_track);
        houseTubulationCountText = (TextView) findView(R.id.house_track_total);
        houseCompletionCountText = (TextView) findView(R.id.house_integrity_total);

        companyTubulationRatioText = (TextView) findView(R.id.doing_business_integrity);
        companyCompletionRatioText = (TextView) findView(R.id.doing_business_track);
        companyTubulationCountText = (TextView) findView(R.id.doing_business_track_total);
        companyCompletionCountText = (TextView) findView(R.id.doing_business_integrity_total);
    }

    @Override
    public void initParams() {
        // The two grids are looked up here, ahead of initData, which attaches adapters to them.
        collectionRecyclerView = (SelfRecyclerView) findView(R.id.nui_office_mode_line_layout);
        specialRecyclerView = (SelfRecyclerView) findView(R.id.nui_advanced_mode_line_layout);
        // Only the collection page shows this layout.
        if (pageType == 0) {
            ((ConstraintLayout) findView(R.id.edit_page_submit_layout)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK triggers a reload, not just 325.
        if (resultCode == Activity.RESULT_OK) {
            //刷新数据
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        // The four entry views all open the same multi-page screen, which they tell apart by
        // "from" codes 321 to 324.
        if (v.getId() == R.id.nui_login_data_collection_house_information) {
            Bundle bundle = ViewHelper.createBundle("from", 321);
            startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle);
        } else if (v.getId() == R.id.nui_login_data_collection_doing_business) {
            Bundle bundle = ViewHelper.createBundle("from", 322);
            startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle);
        } else if (v.getId() == R.id.nui_login_data_collection_house_upload) {
            Bundle bundle = ViewHelper.createBundle("from", 323);
            startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle);
        } else if (v.getId() == R.id.nui_login_data_collection_doing_upload) {
            Bundle bundle = ViewHelper.createBundle("from", 324);
            startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle);
        } else if (v.getId() == R.id.doing_business_plan_alt) {
            String warnText = "房屋完整率：信息完善房屋÷全部房屋 x 100%\n信息完善房屋：必填信息都已完善\n全部房屋：本网格内所有的房屋";
            showInfoPopup("", warnText);
        } else if (v.getId() == R.id.house_information_plan_alt) {
            String negativeText = "法人列管率：已列法人÷全部法人 x 100%\n已列法人：和房屋建立绑定关系，有归属的法人\n全部法人：本网格内所有的法人";
            String warnText = "法人完整率：信息完善法人÷全部法人 x 100%\n信息完善法人：必填信息都已完善\n全部法人：本网格内所有的法人";
            showInfoPopup(negativeText, warnText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Another screen can post this message to have the ratio numbers reloaded.
        if ("EVENT_HOUSE_LEGAL_PERSON_PROPORTION_NUMBER".equals(event.getMessage())) {
            loadStatData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible again, so the isRegistered check
        // prevents a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadStatData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Page 0 loads the stats plus the collection list; page 1 loads the inspection modules
        // and, in ecological-grid builds, the special tiles from a bundled JSON asset.
        if (pageType == 0) {
            loadStatData();
            apiService.collectionList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CollectionTypeListSubscriber(this));
        } else if (pageType == 1) {
            apiService.getInspectModule().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InspectModuleSubscriber(this));
            if (isEcologicalGrid) {
                // The asset is parsed through a TypeToken subclass so that Gson keeps the generic
                // element type. The list is cleared and refilled in place because the adapter
                // holds this same instance.
                String json = CommonUtils.readAssetFile("SpecialInspection.json", getContext());
                Gson gson = new Gson();
                TypeToken<List<ObjectClassificationBean>> te = new SpecialInspectionType(this);
                List<ObjectClassificationBean> beans = gson.fromJson(json, te.getType());
                specialList.clear();
                specialList.addAll(beans);
                specialAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only page 0 requests statistics; this matters because onStart and the EventBus handler call
     * this on both pages.
     */
    public final void loadStatData() {
        if (pageType != 0) {
            return;
        }
        apiService.getStatData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object data) {
                        // A non-zero code shows the server message as a toast. Null data or a null
                        // house or company bean leaves the texts as they were.
                        BaseResponse<CollectStatDataBean> baseResponse = (BaseResponse<CollectStatDataBean>) data;
                        boolean isError = baseResponse.getCode() != 0;
                        if (isError) {
                            CommonUtils.showToast(baseResponse.getMsg());
                        } else {
                            CollectStatDataBean collectInfo = baseResponse.getData();
                            if (collectInfo != null) {
                                CollectStatDataBean.StatDataBean houseBean = collectInfo.getHouseStatData();
                                CollectStatDataBean.StatDataBean companyBean = collectInfo.getCompanyStatData();
                                if (houseBean != null) {
                                    houseTubulationRatioText.setText(houseBean.getTubulationRatio());
                                    houseCompletionRatioText.setText(houseBean.getCompletionRatio());
                                    // Each count is shown as "done/total" after formatCount, e.g.
                                    // 12345 of 20000 gives "12k/20k".
                                    houseTubulationCountText.setText(formatCount(houseBean.getTubulationCount()) + "/" + formatCount(houseBean.getTotal()));
                                    houseCompletionCountText.setText(formatCount(houseBean.getCompletionCount()) + "/" + formatCount(houseBean.getTotal()));
                                }
                                if (companyBean != null) {
                                    companyTubulationRatioText.setText(companyBean.getTubulationRatio());
                                    companyCompletionRatioText.setText(companyBean.getCompletionRatio());
                                    companyTubulationCountText.setText(formatCount(companyBean.getTubulationCount()) + "/" + formatCount(companyBean.getTotal()));
                                    companyCompletionCountText.setText(formatCount(companyBean.getCompletionCount()) + "/" + formatCount(companyBean.getTotal()));
                                }
                            }
                        }
                    }
                });
    }

    //3k  替换 k 10的3次方
    public final String formatCount(int x) {
        // Values up to 9999 are printed in full; larger ones are divided by 1000 with integer
        // division and get a "k", so 10000 gives "10k" and 12999 gives "12k".
        return x > 9999 ? x / 1000 + "k" : String.valueOf(x);
    }

    public final void showInfoPopup(CharSequence title, CharSequence warnText) {
        // The host window is dimmed to 0.3 alpha. The dismiss listener restores 1 using the same
        // params object, so the dimming is undone however the popup closes.
        WindowManager.LayoutParams params = getHostActivity().getWindow().getAttributes();
        params.alpha = 0.3f;
        getHostActivity().getWindow().setAttributes(params);
        View view_popup = View.inflate(getHostActivity(), R.layout.popupwindow_alarm_push_receiver, null);
        ImageView right_icon = view_popup.findViewById(R.id.iv_cb_hook);
        TextView nameTitle = view_popup.findViewById(R.id.cui_tb_progress_label);
        TextView name = view_popup.findViewById(R.id.edit_text_view);
        TextView number = view_popup.findViewById(R.id.last_login_time);
        // An empty title hides both the title label and its text view. Otherwise the title view is
        // shown and the label keeps its layout default, since the view is freshly inflated each
        // time.
        if (AppUtils.isEmpty(title)) {
            nameTitle.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.VISIBLE);
            name.setText(title);
        }
        number.setText(warnText);

        // The popup fills the screen and is focusable and outside-touchable, so back, an outside
        // tap or the close icon can all dismiss it.
        popupWindow = new PopupWindow(view_popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);//使其聚集
        popupWindow.setOutsideTouchable(true);//设置允许在外点击消失
        popupWindow.setTouchable(true); //设置触摸
        right_icon.setOnClickListener(view -> popupWindow.dismiss());
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1f;
            getHostActivity().getWindow().setAttributes(params);
        });
        // The popup is anchored to the fragment's root view and centred on it.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
