/*
 * Shows a paged, pull-to-refresh list of records for one building, using the id, resource code and
 * area code read from the host activity's intent bundle, and opens a detail screen or a building
 * search from it. initData and initListener use the views found in initParams, so initParams has
 * to run first. initData ties the adapter to beanList and requests tag data through
 * HouseListTagSubscriber, which is given this fragment. loadData posts one page request, and its
 * subscriber turns the rows into beans and advances pageNo. The two refresh delegate callbacks
 * share pageNo, hasMore and loadingMore with loadData to keep paging in order.
 */
package com.zenrira.bririlia.fragment;

import app.common.ToastUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;
import app.util.AppUtils2;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.SearchBuildingActivity;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.grid.core.callback.HouseListTagSubscriber;
import app.refresh.RefreshViewHolder;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Backing list shared with the adapter: a response for page 1 clears it, and later pages are
     * appended to it.
     */
    public List<CollectionAndPatrolListBean> beanList;
    public SelfRecyclerView recyclerView;
    public CollectionAndPatrolListAdapter adapter;
    /**
     * One-based page number that is sent to the server; onComplete raises it only after a page was
     * loaded and more rows remain.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * True while the server total exceeds the number of rows held; load-more is refused when it is
     * false.
     */
    public boolean hasMore;
    public BGARefreshLayout refreshLayout;
    public String buildingId;
    public String content;
    /**
     * Handed to BaseSubscriber for each request and set to false once a page-1 request completes.
     */
    public boolean firstLoad = true;
    /**
     * Stops a second load-more request from starting before onComplete clears this flag.
     */
    public boolean loadingMore = false;
    /**
     * Lookup list whose code ids are matched against each row's person_type in loadData; initData
     * starts it empty.
     */
    public List<AreaTypeBean> personTypes;
    public String areaCode;//区域code
    public List<AreaTypeBean>areaTypeList;
    public TextView searchButton;

    @Override
    public void initData() {
        Intent intent = getHostActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without the bundle, buildingId, content and areaCode stay null, so the building filter
        // is sent with a null value and person types are not mapped.
        if(bundle != null) {
            buildingId = bundle.getString("id");
            content = bundle.getString("content");
            String gridId = bundle.getString("grid_id");
            String guid = bundle.getString("guid");
            TdtSearchAddress address = (TdtSearchAddress) bundle.getSerializable("tdt_address");
            areaCode = bundle.getString("areaCode");
        }
        beanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning off change animations keeps rows from cross-fading each time
        // notifyDataSetChanged redraws the whole list.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new CollectionAndPatrolListAdapter(getContext(),beanList,"02");
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.empty));
        // A tapped row passes its id under both "id" and "HOUSE_ID". For leaders, two extra flags
        // are also set to true before the detail activity starts.
        adapter.setOnItemClickListener(position -> {
            CollectionAndPatrolListBean bean = beanList.get(position);
            Bundle bundle1 = new Bundle();
            bundle1.putString("id",bean.getId());
            bundle1.putString("HOUSE_ID",bean.getId());
            bundle1.putString("path",bean.getResCode());
            bundle1.putInt("from",306);
            bundle1.putBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP",true);
            if (isLeader3()){
                bundle1.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO",true);
                bundle1.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE",true);
            }
            startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle1);

        });
        //人员类型
        personTypes = new ArrayList<>();
        // The tag request runs on an io thread, and its result is delivered on the main thread to
        // a subscriber that holds this fragment.
        apiService.getTagByResCode(AppUtils2.getBaseTypeName("01"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HouseListTagSubscriber(this));

    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
        // The search screen receives a fixed PAGE value and the area code read from the bundle,
        // which may be null.
        searchButton.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("PAGE", "house_base");
            bundle.putString("areaCode",areaCode);
            startActivityWithBundle(getHostActivity(), SearchBuildingActivity.class, bundle);
        });
    }

    @Override
    public void initParams() {
        // All later view access depends on these lookups, and the fragment registers itself here
        // as the refresh delegate.
        searchButton = (TextView) findView(R.id.tv_search);
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getContext(),true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.rv_view);
    }

    /**
     * Reads the stored "userRes" user and reports its leader flag; the click handler uses it to
     * add read-only flags.
     */
    public final boolean isLeader3() {
        User userInfo = preferences.getObject("userRes", User.class, null);
        return userInfo.isLeader();

    }

    /**
     * Static accessors used from inside the anonymous subscriber in loadData.
     */
    public static CollectionAndPatrolListAdapter getAdapter(HouseListFragment houseListFragment) {
        return houseListFragment.adapter;
    }

    public static int getPageNo(HouseListFragment houseListFragment) {
        return houseListFragment.pageNo;
    }


    //加载列表
    public void loadData() {
        // With pageNo 2 and pageSize 20, the server is asked for rows 21 to 40 of the filtered
        // set.
        HashMap<String,Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("resCode", content);
        User userInfo = preferences.getObject("userRes", User.class, null);
        // Only leaders send isLeader, and they send areaCode only when it has text.
        if (userInfo.isLeader()) {
            params.put("isLeader", true);
            if (AppUtils.hasText(areaCode)) {
                params.put("areaCode",areaCode);
            }
        }
        // fieldParams holds a single equality filter on building_id.
        List<Map<String,Object>> searchList = new ArrayList<>();
        Map<String,Object> searchMap = new HashMap<>();
        searchMap.put("fieldName", "building_id");
        searchMap.put("fieldOperator", "EQ");
        searchMap.put("fieldParamValue", buildingId);
        searchList.add(searchMap);
        params.put("fieldParams", searchList);
        // Coordinates are added only when the application knows a current position.
        Point currentPosition = getBaseApplication().getCurrentPosition();
        if(currentPosition != null){
            params.put("x", currentPosition.getX());
            params.put("y", currentPosition.getY());
        }

        apiService.appListPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), firstLoad) {
                               // Records whether this response actually appended rows, so that
                               // onComplete does not advance the page after an error code or a
                               // response with missing data.
                               private boolean pageLoaded;

                               @SuppressWarnings("unchecked")
                               @Override
                               public void handleResponse(Object o) {
                                   BaseResponse baseResponse = (BaseResponse) o;
                                   int code = baseResponse.getCode();
                                   // A nonzero code only shows the server message; the list and
                                   // paging state stay unchanged.
                                   boolean error = code != 0;
                                   if (error) {
                                       ToastUtils.show(baseResponse.getMsg());
                                   } else {
                                       CommonResponse commonResponse = (CommonResponse) baseResponse.getData();
                                       if(commonResponse != null){
                                           PageInfo<Map<String, Object>> page = commonResponse.getPageDataResult();
                                           if (page != null) {
                                               double total = page.getTotal();
                                               List<Map<String, Object>> dataList = page.getRows();
                                               if (dataList != null) {
                                                   // Clearing only on page 1 lets a refresh replace the
                                                   // list while later pages are appended.
                                                   if (getPageNo(HouseListFragment.this) == 1) {
                                                       beanList.clear();
                                                   }
                                                   for (Map<String, Object> bean : dataList) {
                                                       CollectionAndPatrolListBean listBean = new CollectionAndPatrolListBean();
                                                       // String.valueOf turns a missing key into the text
                                                       // "null"; geo_length instead becomes an empty string
                                                       // when absent.
                                                       listBean.setName(String.valueOf(bean.get("name")));
                                                       listBean.setSex(String.valueOf(bean.get("sex")));
                                                       listBean.setTypeCode(String.valueOf(bean.get("tag")));
                                                       Object personType = bean.get("person_type");

                                                       // Person types are mapped only when a building id
                                                       // was given. The loop has no break, so if several
                                                       // codes match, the last one sets the name.
                                                       if(buildingId != null) {
                                                           //人员类型
                                                           listBean.setPersonType(String.valueOf(personType));
                                                           for (AreaTypeBean areaBean : personTypes) {
                                                               if (areaBean.getCodeId().equals(listBean.getPersonType())) {
                                                                   listBean.setPersonTypeName(areaBean.getCodeVal());
                                                               }
                                                           }
                                                       }
                                                       // The displayed time uses update_time when present
                                                       // and falls back to create_time.
                                                       Object updateTime = bean.get("update_time");
                                                       if (updateTime != null) {
                                                           listBean.setTime(String.valueOf(updateTime));
                                                       } else {
                                                           listBean.setTime(String.valueOf(bean.get("create_time")));
                                                       }
                                                       listBean.setAddress(String.valueOf(bean.get("address")));
                                                       Object geoLength = bean.get("geo_length");
                                                       listBean.setGeoLength(geoLength == null ? "" : geoLength.toString());
                                                       listBean.setId(String.valueOf(bean.get("id")));
                                                       listBean.setResCode(String.valueOf(bean.get("resCode")));
                                                       beanList.add(listBean);
                                                   }
                                                   getAdapter(HouseListFragment.this).notifyDataSetChanged();
                                                   // With a total of 45, page 1 leaves 20 rows held, so
                                                   // hasMore is true; after page 3 all 45 are held, so
                                                   // it becomes false.
                                                   hasMore = total > beanList.size();
                                                   pageLoaded = true;
                                               }
                                           }
                                       }
                                   }

                               }

                               @Override
                               public void onComplete() {
                                   super.onComplete();
                                   // Finishing a page-1 request ends the pull-down indicator and
                                   // clears firstLoad for later requests.
                                   if(pageNo == 1){
                                       firstLoad = false;
                                       refreshLayout.endRefreshing();
                                   }
                                   if(refreshLayout.isLoadingMore()){
                                       refreshLayout.endLoadingMore();
                                   }
                                   // The flag is cleared on every completion so the next load-more
                                   // is accepted.
                                   loadingMore = false;
                                   // pageNo moves on only when rows arrived and more remain: after
                                   // page 1 of 45 it becomes 2, but after page 3 of 45 it stays at
                                   // 3.
                                   if(pageLoaded && hasMore) {
                                       pageNo++;
                                   }
                               }


                           }
                );
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes the response handler clear beanList before adding rows.
        pageNo = 1;
        loadData();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false without requesting when a load is already running or no rows remain;
        // otherwise it sets the guard and requests the next page.
        if(refreshLayout.isLoadingMore() || loadingMore || !hasMore){
            return false;
        }
        loadingMore = true;
        loadData();

        return true;
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain tv_search, refreshLayout, rv_view and empty for the view
        // lookups to succeed.
        return R.layout.fragment_house_list;
    }

    @Override
    public void onClick(View view) {

    }
}
