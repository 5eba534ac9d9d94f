/*
 * Shows the people bound to a record in a pull-to-refresh list: residents of a house (type 7),
 * legal persons of a house (type 307), or employees of a company (type 8). It lets the user open,
 * add, edit and unbind them. initParams and initView look up the views, and then initData reads
 * the host activity's "bundle" extra, wires the adapter's click and long-click handlers, sets the
 * titles and requests tags through HouseholdListSubscriber. initData dereferences addButton and
 * recyclerView, so those two methods must have run first. Person lists are fetched page by page in
 * loadPersonList and employee lists in one call in loadEmployeeList. Both share the items, pageNo,
 * hasNextPage, loadingMore and firstLoad fields, and refresh, load-more and EventBus messages all
 * lead back to them. Static wrappers at the end let the callback subscribers reach the fragment's
 * members.
 */
package com.zenrira.bririlia.fragment;

import app.util.AppUtils2;
import app.util.StringUtils;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.ui.callback.HouseholdBuildingSubscriber;
import app.ui.callback.HouseholdListSubscriber;
import app.ui.callback.HouseholdPhotoAction;
import app.ui.callback.HouseholdRemoveSubscriber;
import app.ui.callback.HouseholdRemoveSubscriber2;
import app.ui.callback.HouseholdSaveSubscriber;
import app.ui.callback.HouseholdUnbindSubscriber;
import app.ui.callback.OcrResultSubscriber;
import app.util.TextUtil;
import app.dialog.MessageDialog;


import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtils;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.refresh.RefreshViewHolder;

public class HouseholdInfoFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    //类型：7-住户 8-员工 307-法人
    public int fragmentType;

    /**
     * Id of the record whose members are listed, taken from the "id" extra. It is used as the
     * house_id filter, as the unbind target and as the company id when saving employees, and a
     * REFRESH_COMPANY_EMPLOYEE event can replace it.
     */
    public String resId;
    /**
     * When fragmentType is 0 or 2, initData picks the tag type code from this value, and
     * loadInfoByQA sends it with resId.
     */
    public String resPath;// company_base, person_base, house_base
    /**
     * Forwarded to detail and add screens as build_id, BUILD_ID and houseBuildId.
     */
    public String buildId;
    public CollectionAndPatrolListAdapter adapter;
    /**
     * Backing list shared with the adapter. Adapter positions index straight into it, and the
     * unbind subscribers receive such positions.
     */
    public List<CollectionAndPatrolListBean> items = new ArrayList<>();
    public PopupWindow popupWindow;
    public SelfRecyclerView recyclerView;
    public TextView titleView;
    public TextView addButton;
    /**
     * 1-based page number sent by loadPersonList. reloadFirstPage resets it, and a loader's
     * onComplete advances it only after a page arrived and more remain.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Passed to BaseSubscriber for person loads and cleared once a page-1 load completes.
     */
    public boolean firstLoad = true;
    public BGARefreshLayout refreshLayout;
    /**
     * true:不能编辑
     */
    public boolean notCanEditCollectInfo = false;
    /**
     * true:采集信息不显示暂存按钮
     */
    public boolean notShowTemporaryStorage;
    /**
     * Code table used to turn each row's person_type into a display name. While it is null, rows
     * get no person type.
     */
    public List<AreaTypeBean> areaTypes;
    public String areaCode;
    /**
     * Together with loadingMore, this gates onBGARefreshLayoutBeginLoadingMore so that only one
     * load-more request runs and none runs past the last page.
     */
    public boolean hasNextPage;
    public boolean loadingMore = false;
    /**
     * Grid and address values copied into child-screen extras by putHouseBuildExtras so those
     * screens can show them again.
     */
    public String houseBuildGridId;
    public String houseBuildGridCode;
    public String houseBuildAddress;
    public String houseBuildAddressId;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_household_info;
    }

    /**
     * A no-argument constructor is kept so the system can re-create the fragment; fragmentType
     * then comes back through onCreate.
     */
    public HouseholdInfoFragment() {
    }

    /**
     * Only this constructor sets fragmentType, so it is lost on re-creation unless
     * onSaveInstanceState stored it.
     */
    @SuppressLint("ValidFragment")
    public HouseholdInfoFragment(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is restored only when it was saved, so a fresh instance keeps the value its
        // constructor set.
        if (savedInstanceState != null && savedInstanceState.containsKey("fragmentType")) {
            fragmentType = savedInstanceState.getInt("fragmentType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentType", fragmentType);
    }

    @Override
    public void initData() {
        // Reads the launch extras under the "bundle" key. If they are missing, resId, resPath and
        // areaCode stay null and the add button stays visible.
        Bundle extra = getActivity().getIntent().getBundleExtra("bundle");
        if (extra != null) {
            resId = extra.getString("id");
            resPath = extra.getString("path");
            notCanEditCollectInfo = extra.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
            notShowTemporaryStorage = extra.getBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE");
            areaCode = extra.getString("areaCode");
            if (notCanEditCollectInfo) {
                addButton.setVisibility(View.GONE);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The adapter gets type code "03" for legal persons and "01" otherwise, the same codes
        // initData maps from company_base and person_base.
        adapter = new CollectionAndPatrolListAdapter(getContext(), items, fragmentType == 307 ? "03" : "01");
        adapter.setOnItemClickListener(position -> {
            // Residents and legal persons open a detail screen, while employees open the in-place
            // edit popup.
            if (fragmentType == 7 || fragmentType == 307) {//进入住户详情
                CollectionAndPatrolListBean bean = items.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", fragmentType == 7 ? "住户信息" : "法人信息");
                bundle.putString("id", bean.getId());
                bundle.putString("path", bean.getResCode());
                bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", notCanEditCollectInfo);
                bundle.putString("areaCode", areaCode);
                putHouseBuildExtras(bundle);
                // Leaders viewing a legal person go to MultiViewpagerActivity with the "from"
                // flag. Every other case opens SingleFragmentActivity page 2 with bind type 0 for
                // residents and 2 for legal persons.
                if (fragmentType == 307 && isLeader4()) {//进入法人详情
                    bundle.putInt("from", 4146);
                    startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle);
                } else {
                    bundle.putInt("PAGE", 2);
                    bundle.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", notShowTemporaryStorage);
                    bundle.putInt("AFTER_HOUSE_ADD_BIND_TYPE", fragmentType == 7 ? 0 : 2);
                    bundle.putString("house_id", resId);
                    bundle.putString("build_id", buildId);
                    startActivityWithBundle(getHostActivity(), SingleFragmentActivity.class, bundle);
                }
            } else if (fragmentType == 8) {//编辑员工
                CollectionAndPatrolListBean bean = items.get(position);
                // The popup reads getSexStr, so it is set first: "1" becomes 男, and any other
                // value, including null, becomes 女.
                bean.setSexStr("1".equals(bean.getSex()) ? "男" : "女");
                showEditDialog(items.get(position));
            }
        });

        // In read-only mode a long press does nothing. Otherwise each type asks for confirmation,
        // then calls its own unbind endpoint, and the subscriber gets the position that was
        // captured when the item was long-pressed.
        adapter.setOnLongClickListener(position -> { //长按事件
            if (notCanEditCollectInfo) {
                return;
            }
            if (fragmentType == 7) {//住户删除绑定
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
                builder.message = "解除该住户与房屋信息的绑定？";
                builder.positiveListener = (dialog, which) -> {
                    // removePerson takes the house id and then the person id, unBindEmployee takes
                    // only the employee id, and companyUnbind takes the company id and then the
                    // house id.
                    apiService.removePerson(resId, items.get(position).getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HouseholdUnbindSubscriber(this, position));
                };
                builder.build().show();
            } else if (fragmentType == 8) {//员工删除绑定
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
                builder.message = "解除该员工与企业的绑定？";
                builder.positiveListener = (dialog, which) -> {
                    apiService.unBindEmployee(items.get(position).getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HouseholdRemoveSubscriber(this, position));
                };
                builder.build().show();
            } else if (fragmentType == 307) {//法人删除绑定
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
                builder.message = "解除该法人与房屋的绑定？";
                builder.positiveListener = (dialog, which) -> {
                    apiService.companyUnbind(items.get(position).getId(), resId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HouseholdRemoveSubscriber2(this, position));
                };
                builder.build().show();
            }
        });
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.flow_layout_auto_layout));

        // Titles and button labels are set only for types 7, 8 and 307, and other types keep the
        // layout's text.
        if (fragmentType == 7) {
            titleView.setText("住户信息");
            addButton.setText("新增");
        } else if (fragmentType == 8) {
            titleView.setText("员工信息");
            addButton.setText("身份证识别");
        } else if (fragmentType == 307) {
            titleView.setText("法人信息");
            addButton.setText("新增");
        }

        // Chooses the code sent for tags. For type 1 it keeps the first two characters of resId,
        // so "0312" gives "03", and a one-character id stays as it is. For types 0 and 2 it maps
        // resPath to 03, 01 or 02. Any other type sends resId unchanged. AppUtils2.getBaseTypeName
        // then converts the code.
        String typeCode = resId;
        if (fragmentType == 1) {
            if (StringUtils.isNotEmpty(typeCode) && typeCode.length() > 1) {
                typeCode = typeCode.substring(0, 2);
            }
        } else if (fragmentType == 0 || fragmentType == 2) {
            if ("company_base".equals(resPath)) {
                typeCode = "03";
            } else if ("person_base".equals(resPath)) {
                typeCode = "01";
            } else if ("house_base".equals(resPath)) {
                typeCode = "02";
            }
        }
        String codeType = AppUtils2.getBaseTypeName(typeCode);
        // The tag request is the only network call initData starts, and HouseholdListSubscriber
        // handles the response.
        apiService.getTagByResCode(codeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HouseholdListSubscriber(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initListener() {
        // Any change in scroll state closes both the refresh and the load-more indicators.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        // The read-only check repeats here even though initData hides the button in that mode.
        addButton.setOnClickListener(v -> {
            if (notCanEditCollectInfo) {
                return;
            }
            // New residents and legal persons open an empty form (id "") that is bound to this
            // house afterwards through AFTER_HOUSE_ADD_BIND_TYPE, 0 for residents and 2 for legal
            // persons.
            if (fragmentType == 7) {
                Bundle bundle = new Bundle();
                bundle.putInt("PAGE", 2);
                bundle.putString("title", "住户信息");
                bundle.putString("path", "person_base");
                bundle.putString("id", "");
                bundle.putInt("AFTER_HOUSE_ADD_BIND_TYPE", 0);
                // This casts the host to MultiViewpagerActivity to prefill the searched address,
                // so types 7 and 307 must be hosted by that activity.
                bundle.putSerializable("tdt_address", ((MultiViewpagerActivity) getHostActivity()).getSearchAddress());
                bundle.putBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP", true);
                // This path uses the upper-case HOUSE_ID and BUILD_ID keys, while the item-click
                // path uses house_id and build_id.
                bundle.putString("HOUSE_ID", resId);
                bundle.putString("BUILD_ID", buildId);
                putHouseBuildExtras(bundle);
                startActivityWithBundle(getHostActivity(), SingleFragmentActivity.class, bundle);
            } else if (fragmentType == 8) {
                // Employees are added through ID-card capture: the permission request runs first,
                // and HouseholdPhotoAction runs with this fragment.
                getBaseActivity().requestPermissionGroup801(new HouseholdPhotoAction(this));
            } else if (fragmentType == 307) {
                Bundle bundle = new Bundle();
                bundle.putInt("PAGE", 2);
                bundle.putString("title", "法人信息");
                bundle.putString("path", "company_base");
                bundle.putString("id", "");
                bundle.putSerializable("tdt_address", ((MultiViewpagerActivity) getHostActivity()).getSearchAddress());
                bundle.putBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP", true);
                bundle.putInt("AFTER_HOUSE_ADD_BIND_TYPE", 2);
                bundle.putString("HOUSE_ID", resId);
                bundle.putString("BUILD_ID", buildId);
                putHouseBuildExtras(bundle);
                startActivityWithBundle(getHostActivity(), SingleFragmentActivity.class, bundle);
            }
        });
    }

    @Override
    public void initParams() {
        // initData uses these two views, so they must be found before it runs.
        titleView = (TextView) findView(R.id.title);
        addButton = (TextView) findView(R.id.add_options);
    }

    @Override
    public void initView() {
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        // Registers this fragment as delegate so that the refresh and load-more callbacks at the
        // end of the class are called.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 通过 requestCode 来识别是否同一个请求
        if (resultCode == 1004) {
            // Only result code 1004 with request code 10 is handled. Each selected image is
            // uploaded as its own ocrIdCard request, so three images give three requests and three
            // OcrResultSubscriber callbacks.
            if (requestCode == 10 && data != null) {//添加员工
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    for (ImageItem itemCode : images) {
                        MultipartBody.Part file = AppUtils.createFilePart(getBaseApplication(), itemCode.path);
                        apiService.ocrIdCard(file, 0)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new OcrResultSubscriber(this, getHostActivity()));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart and removal here. The isRegistered check in onStart
        // avoids a second registration when the fragment is started again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Each add or change message reloads from page 1.
        if ("addOtherIdData".equals(event.getMessage())) {
            reloadFirstPage();
        } else if ("EVENT_HOUSE_ADD_USER".equals(event.getMessage())) {//添加住户后重新加载
            reloadFirstPage();
        } else if ("EVENT_HOUSE_BIND_CHANGE_USER".equals(event.getMessage())) {//更换住户后重新加载
            reloadFirstPage();
        } else if ("EVENT_HOUSE_BIND_ADD_LEGAL".equals(event.getMessage())) {//添加法人后重新加载
            reloadFirstPage();
        } else if ("EVENT_HOUSE_BIND_CHANGE_LEGAL".equals(event.getMessage())) {//更换法人后重新加载
            reloadFirstPage();
        } else if ("REFRESH_COMPANY_EMPLOYEE".equals(event.getMessage())) {//刷新企业员工
            // Employee refresh events are ignored for legal persons and need non-null data, which
            // becomes the new resId through String.valueOf before the employee list reloads.
            if (fragmentType == 307) {//法人不走这边
                return;
            }
            if (event.getData() != null) {
                resId = String.valueOf(event.getData());
                loadEmployeeList();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Resets paging and chooses the loader by type. loadPersonList sends employees back here, so
     * both entry points end in loadEmployeeList for type 8.
     */
    public final void reloadFirstPage() {
        pageNo = 1;
        if (fragmentType == 8) {//员工
            loadEmployeeList();
        } else {
            loadPersonList();
        }
    }

    public final void loadEmployeeList() {
        // Employees come back as one page of up to 1000 records, so pageNo does not affect this
        // request and the list is replaced as a whole.
        apiService.listEmployee(1, 1000, resId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object response1) {
                        BaseResponse response = (BaseResponse) response1;
                        // A non-zero code returns without touching the list, but onComplete still
                        // runs and closes the indicators.
                        if (response.getCode() != 0) {
                            return;
                        }
                        PagingSearch data = (PagingSearch) response.getData();
                        // When data or records are null, the old items stay in place while the
                        // adapter is still notified.
                        if (data != null && data.getRecords() != null) {
                            items.clear();
                            items.addAll(data.getRecords());
                        }
                        adapter.notifyDataSetChanged();
                        hasNextPage = items.size() < 0;
                        pageLoaded = true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // pageNo is 1 after every reloadFirstPage, so this branch ends the
                        // pull-to-refresh indicator and clears firstLoad.
                        if (pageNo == 1) {
                            firstLoad = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        if (pageLoaded && hasNextPage) {
                            pageNo++;
                        }
                    }
                });
    }

    public final void loadPersonList() {
        // Employees are loaded through reloadFirstPage instead of the paged request built below.
        if (fragmentType == 8) {//员工
            reloadFirstPage();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        // Leaders get the isLeader flag, and the areaCode filter is added only when it is
        // non-empty. The user object is read from preferences under "userRes".
        if (preferences.get("userRes", User.class, null).isLeader()) {
            map.put("isLeader", true);
            if (TextUtil.isNotEmpty(areaCode))//网格id
                map.put("areaCode", areaCode);
        }

        List<Map<String, Object>> params = new ArrayList<>();

        // A single filter: house_id equal to resId.
        Map<String, Object> item = new HashMap<>();
        item.put("fieldName", "house_id");
        item.put("fieldOperator", "EQ");
        item.put("fieldParamValue", resId);
        params.add(item);
        map.put("fieldParams", params);

        // The resource code selects company records for legal persons and person records
        // otherwise.
        String resCode = "person_base";
        if (fragmentType == 307) {
            resCode = "company_base";
        }
        map.put("resCode", resCode);

        // firstLoad goes to BaseSubscriber together with the host activity, so only the first load
        // of the fragment passes true.
        apiService.appListPage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), firstLoad) {
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object response1) {
                        BaseResponse response = (BaseResponse) response1;
                        // A failed response shows the server message and leaves the list
                        // unchanged, and onComplete still closes the indicators.
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                            return;
                        }
                        CommonResponse data = (CommonResponse) response.getData();
                        if (data == null) {
                            return;
                        }
                        PageInfo<Map<String, Object>> pageDataResult1 = data.getPageDataResult();
                        if (pageDataResult1 == null) {
                            return;
                        }
                        double total = pageDataResult1.getTotal();
                        List<Map<String, Object>> rows = pageDataResult1.getRows();
                        if (rows != null) {
                            // Page 1 replaces the list, and later pages append to it.
                            if (pageNo == 1) {
                                items.clear();
                            }
                            for (Map<String, Object> row : rows) {
                                CollectionAndPatrolListBean bean = new CollectionAndPatrolListBean();
                                // String.valueOf on a missing key stores the text "null", which
                                // also applies to sex, tag, address, id and resCode.
                                bean.setName(String.valueOf(row.get("name")));
                                bean.setSex(String.valueOf(row.get("sex")));
                                bean.setTypeCode(String.valueOf(row.get("tag")));
                                Object personType = row.get("person_type");
                                // Person type is filled only when resId and areaTypes are both
                                // set. The scan keeps the name of the last entry whose codeId
                                // matches.
                                if (resId != null && areaTypes != null) {
                                    bean.setPersonType(String.valueOf(personType));
                                    for (AreaTypeBean bean1 : areaTypes) {
                                        if (bean1 == null) continue;
                                        String codeId = bean1.getCodeId();
                                        if (codeId.equals(bean.getPersonType())) {
                                            bean.setPersonTypeName(bean1.getCodeVal());
                                        }
                                    }
                                }
                                // update_time is shown when present; otherwise create_time is
                                // shown.
                                Object update_time = row.get("update_time");
                                if (update_time != null) {
                                    bean.setTime(String.valueOf(update_time));
                                } else {
                                    bean.setTime(String.valueOf(row.get("create_time")));
                                }

                                bean.setAddress(String.valueOf(row.get("address")));
                                Object geo_length = row.get("geo_length");
                                // A missing geo_length becomes an empty string instead of "null".
                                bean.setGeoLength(geo_length == null ? "" : geo_length.toString());
                                bean.setId(String.valueOf(row.get("id")));
                                String resCode = String.valueOf(row.get("resCode"));
                                bean.setResCode(resCode);
                                items.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            // With a total of 45 and pageSize 20, page 1 leaves 20 items and more
                            // remain, so pageNo becomes 2, and page 2 leaves 40, so pageNo becomes
                            // 3. Page 3 brings the count to 45, 45 > 45 is false, and pageNo stays
                            // 3.
                            hasNextPage = total > items.size();
                            pageLoaded = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (pageNo == 1) {
                            firstLoad = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // pageNo moves forward only when handleResponse actually added rows and
                        // more remain, so a failed request is retried with the same page.
                        if (pageLoaded && hasNextPage) {
                            pageNo++;
                        }
                    }
                });
    }

    /**
     * Reads the cached user from preferences on every call.
     */
    public final boolean isLeader4() {
        User userResource = preferences.get("userRes", User.class, null);
        return userResource.isLeader();
    }

    /**
     * Returns "" for a null map, an empty key or a missing value, and casts any other value to
     * String.
     */
    public final String getMapString(Map map, String key) {
        if (map == null || !StringUtils.isNotEmpty(key)) {
            return "";
        }
        Object o = map.get(key);
        if (o != null) {
            return (String) o;
        }
        return "";
    }

    /**
     * Dims the host window to alpha 0.3 while the popup is open. The dismiss listener restores
     * alpha 1 using the same attributes object.
     */
    public final void showEditDialog(CollectionAndPatrolListBean bean) {
        WindowManager.LayoutParams lp = getHostActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getHostActivity().getWindow().setAttributes(lp);

        // 加载弹出框
        View view = View.inflate(getHostActivity(), R.layout.popupwindow_detail_manager, null);
        //确定
        TextView confirm_btn = (TextView) view.findViewById(R.id.confirm_btn);
        //证件号
        EditText card_no = (EditText) view.findViewById(R.id.card_no);
        //姓名
        EditText name = (EditText) view.findViewById(R.id.name);
        //性别
        EditText sex = (EditText) view.findViewById(R.id.sex);
        //民族
        EditText nationCode = (EditText) view.findViewById(R.id.nationCode);
        // 住址
        EditText householdAddress = (EditText) view.findViewById(R.id.household_address);
        //出生日期
        EditText birthDay = (EditText) view.findViewById(R.id.birthday);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_btn);

        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (bean != null) {
            // A new entry with an empty id shows the full card number. A saved entry is masked: 18
            // characters keep the first 6 and last 2 around 10 stars, and 10 characters keep 3 and
            // 3 around 4 stars, so the length stays the same. Other lengths show unchanged.
            if (TextUtils.isEmpty(bean.getId())) {
                card_no.setText(bean.getCardNo());
            } else {
                String userCardNo = bean.getCardNo();
                String newUserCardNo = "";
                if (userCardNo != null)
                    newUserCardNo = userCardNo.toString();
                if (newUserCardNo.length() == 18) {
//            十八位前六后二脱敏
                    newUserCardNo = newUserCardNo.substring(0, 6) + "**********" + newUserCardNo.substring(newUserCardNo.length() - 2);
                } else if (newUserCardNo.length() == 10) {
//            港澳台三位脱敏
                    newUserCardNo = newUserCardNo.substring(0, 3) + "****" + newUserCardNo.substring(newUserCardNo.length() - 3);
                }
                card_no.setText(newUserCardNo);
            }

            name.setText(bean.getName());
            sex.setText(bean.getSexStr());
            nationCode.setText(bean.getNationalCode());
            householdAddress.setText(bean.getHouseholdAddress());
            birthDay.setText(bean.getBirthDay());

            // Read-only mode hides confirm and disables every field, so the popup can only be
            // cancelled.
            if (notCanEditCollectInfo) {
                confirm_btn.setVisibility(View.GONE);
                card_no.setEnabled(false);
                name.setEnabled(false);
                sex.setEnabled(false);
                nationCode.setEnabled(false);
                householdAddress.setEnabled(false);
                birthDay.setEnabled(false);
            }
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // 在添加屏幕关闭监听的时候，改变其透明度
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getHostActivity().getWindow().setAttributes(lp);
        });
        //取消
        cancel.setOnClickListener(view1 -> popupWindow.dismiss());

        //确定
        confirm_btn.setOnClickListener(view12 -> {
            String userCardNo = AppUtils.getText(card_no);
            String userName = AppUtils.getText(name);
            String userSex = AppUtils.getText(sex);
            String userNationCode = AppUtils.getText(nationCode);
            String userHouseholdAddress = AppUtils.getText(householdAddress);
            String userBirthdayAddress = AppUtils.getText(birthDay);
            // Card number, name, sex and birthday are required, while nation code and address may
            // be empty.
            if (!TextUtils.isEmpty(userCardNo) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userSex) && !TextUtils.isEmpty(userBirthdayAddress)) {
                bean.setCompanyId(resId);
                bean.setName(userName);
                bean.setCertType("1");
                // Every employee save sets certificate type "1" and person type "1", whatever they
                // were before.
                bean.setPersonType("1");
                bean.setHouseholdAddress(userHouseholdAddress);
                bean.setNationalCode(userNationCode);
                bean.setBirthDay(userBirthdayAddress);
                // A number that still holds the mask is not written back, so the bean keeps the
                // unmasked number it was loaded with.
                if (!userCardNo.contains("*")) {  //卡号中包含*字符不存储
                    bean.setCardNo(userCardNo);
                }
                // Stores "1" only for the exact text 男, and any other non-empty text becomes "0".
                if (!TextUtils.isEmpty(userSex)) {//性别：1：男 0：女
                    if ("男".equals(userSex)) {
                        bean.setSex("1");
                    } else {
                        bean.setSex("0");
                    }
                }

                // The popup closes right after the save request is sent, and
                // HouseholdSaveSubscriber handles the result.
                apiService.saveEmployee(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HouseholdSaveSubscriber(this, getHostActivity()));
                popupWindow.dismiss();
            } else {
                AppUtils.showToast("请完善必填信息");
            }
        });
        // The popup is full size and centred over the fragment's root view.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Static wrappers used by the callback subscribers to call the fragment's loaders.
     */
    public static void reloadEmployees(HouseholdInfoFragment fragment) {
        fragment.loadEmployeeList();
    }

    public static void reloadPersons(HouseholdInfoFragment fragment) {
        fragment.loadPersonList();
    }

    public static String getMapString(HouseholdInfoFragment fragment, Map map, String key) {
        return fragment.getMapString(map, key);
    }

    public static void showEditDialog(HouseholdInfoFragment fragment, CollectionAndPatrolListBean bean) {
        fragment.showEditDialog(bean);
    }

    /**
     * Sets the flag and returns the same value so a caller can use it inline.
     */
    public static boolean setHasNextPage(HouseholdInfoFragment fragment, boolean hasNextPage) {
        fragment.hasNextPage = hasNextPage;
        return hasNextPage;
    }

    /**
     * Requests details for resId and resPath and hands them to HouseholdBuildingSubscriber.
     */
    public static void loadInfoByQA(HouseholdInfoFragment fragment) {
        fragment.apiService.getInfoByQAByParm(fragment.resId, fragment.resPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HouseholdBuildingSubscriber(fragment));
    }

    /**
     * 反显网格信息
     */
    public final void putHouseBuildExtras(Bundle bundle) {
        // A null bundle is skipped. resCode is always house_base, with the current house and build
        // ids, so child screens can show the house's address and grid again.
        if (bundle != null) {
            bundle.putString("resCode", "house_base");
            bundle.putString("houseBuildId", buildId);
            bundle.putString("houseBaseId", resId);
            //添加住户和单位信息:需要把采集地址，大楼，网格信息反显
            bundle.putString("houseBuildAddress", houseBuildAddress);
            bundle.putString("houseBuildAddressId", houseBuildAddressId);
            bundle.putString("houseBuildGridId", houseBuildGridId);
            bundle.putString("houseBuildGridCode", houseBuildGridCode);
        }
    }

    // 下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1.
        reloadFirstPage();
    }

    // 上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Starts loading more only when no load is running and another page exists. Returning true
        // tells BGARefreshLayout that loading has begun, and returning false keeps it out of the
        // load-more state.
        if (!refreshLayout.isLoadingMore() && !loadingMore && hasNextPage) {
            if (fragmentType == 8) {//员工
                loadEmployeeList();
            } else {
                loadingMore = true;
                loadPersonList();
            }
            return true;
        }
        return false;
    }

}
