/*
 * Shows a paged, pull-to-refresh list of the houses in one building and lets the user open a house
 * or add a new one. initEvents reads the building, grid and address parameters from the intent's
 * "bundle" extra, binds beanList to the adapter and requests type tags. The refresh layout's
 * delegate callbacks call loadHouseList, whose subscriber shares pageNo, hasMore, loading and
 * firstLoad with the activity to replace or append pages and to skip responses for a page that is
 * no longer current. Adding a house needs the building's coordinates first; a coordinate-save
 * event stores them and opens the add page.
 */
package com.zenrira.bririlia.activity;

import app.util.AppUtils2;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.helper.ViewHelper;

import app.bririlia.callback.HouseListSubscriber;

import app.util.AppUtils;

import app.dialog.MessageDialog;


import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.view.SelfRecyclerView;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 房屋列表
 */
public class HouseListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

  public TextView searchView;
  public BGARefreshLayout refreshLayout;
  public SelfRecyclerView recyclerView;

  /**
   * 适配器
   */
  public CollectionAndPatrolListAdapter adapter;
  /**
   * 建筑物ID
   */
  public String buildId;
  /**
   * 资源编码
   */
  public String content;
  /**
   * 网格ID
   */
  public String gridId;
  /**
   * 建筑物唯一ID
   */
  public String guid;
  /**
   * 标准地址
   */
  public TdtSearchAddress tdtAddress;
  /**
   * 列表
   */
  public List<CollectionAndPatrolListBean> beanList;

  /**
   * 类型集合
   */
  public List<AreaTypeBean> areaTypes;
  /**
   * Page the next loadHouseList call asks for: starts at 1, is reset to 1 by a pull-to-refresh,
   * and is advanced in onComplete only while more rows remain.
   */
  public int pageNo = 1;
  public int pageSize = 20;
  /**
   * Passed to BaseSubscriber for requests made before page 1 has completed once; onComplete clears
   * it after the first page-1 response.
   */
  public boolean firstLoad = true;
  /**
   * Set after each successful page from total > beanList.size(); it gates load-more and the pageNo
   * increment.
   */
  public boolean hasMore;
  /**
   * Set when a load-more request starts and cleared in onComplete, so a second load-more cannot
   * start while one is running.
   */
  public boolean loading = false;
  /**
   * 分管地区
   */
  public String areaCode;
  /**
   * 区域类型数据
   */
  public List<AreaTypeBean> areaTypeList;

  @Override
  public void onClick(View v) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_collect_and_patrol_list;
  }

  @Override
  public void onRightClick() {
    // In leader mode the right button has no add label and clicks on it do nothing.
    if (!isLeader2()) {
      // An address counts as located only when its lon/lat string is longer than 3 characters; for
      // example "1,2" (length 3) still shows the dialog asking the user to set the location first.
      if (tdtAddress != null && tdtAddress.getLonlat().length() > 3) {
        openAddressPage();
      } else {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.message = "新增房屋前需要前往打点";
        builder.minHeight = 60;
        builder.positiveText = "前往";
        // The positive button opens the address chooser in UPDATE_LAT_LNG mode for this building,
        // passing its id, guid and grid id.
        builder.positiveListener = (dialogInterface, i) -> {
          Bundle bundle = new Bundle();
          // 建筑物id
          bundle.putString("id", buildId);
          bundle.putString("type", "UPDATE_LAT_LNG");
          bundle.putString("guid", guid);
          bundle.putString("grid_id", gridId);
          launchActivity(HouseListActivity.this, ChooseStandardAddressActivity.class, bundle);
        };
        builder.build().show();
      }
    }
  }

  /**
   * Opens the add-house page for this building with request code 325; onActivityResult refreshes
   * the list when that page returns RESULT_OK.
   */
  public final void openAddressPage() {
    Bundle bundle = ViewHelper.bundleOf("id", "");
    bundle.putString("BUILD_ID", buildId);
    bundle.putString("path", content);
    bundle.putInt("PAGE", 2);
    bundle.putInt("from", 308);
    bundle.putSerializable("tdt_address", tdtAddress);
    // 不允许从建筑物地址跳转
    bundle.putBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP", true);
    launchActivity(HouseListActivity.this, SingleFragmentActivity.class, bundle, 325);
  }

  @Override
  public void initViews() {
    searchView = (TextView) findView(R.id.searchView);
    refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
    refreshLayout.setBGARefreshListener(this);
    app.refresh.RefreshViewHolder refreshViewHolder = new app.refresh.RefreshViewHolder(this, true);
    refreshLayout.setRefreshViewHolder(refreshViewHolder);
    recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
  }

  @Override
  public void initEvents() {
    Intent intent = getIntent();
    Bundle bundle = intent.getBundleExtra("bundle");
    // Without a bundle every parameter stays null, so loadHouseList filters on a null building id.
    if (bundle != null) {
      buildId = bundle.getString("id");
      content = bundle.getString("content");
      gridId = bundle.getString("grid_id");
      guid = bundle.getString("guid");
      tdtAddress = (TdtSearchAddress) bundle.getSerializable("tdt_address");
      areaCode = bundle.getString("areaCode");
    }
    titleText.setText("房屋列表");
    if (!isLeader2()) {
      rightButton.setText("新增");
    }
    beanList = new ArrayList<>();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Turning off change animations stops changed rows from cross-fading when notifyDataSetChanged
    // redraws the list.
    if (recyclerView.getItemAnimator() != null) {
      ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    // The adapter shares the beanList instance, so loadHouseList only has to change that list and
    // call notifyDataSetChanged.
    adapter = new CollectionAndPatrolListAdapter(getBaseContext(), beanList,
        "02");
    adapter.setHasStableIds(true);
    recyclerView.setAdapter(adapter);
    recyclerView.setEmptyView(findView(R.id.layout_emptyView));

    // The position indexes beanList directly. The detail page gets the house id twice and its
    // resource code; in leader mode it is opened read-only and without temporary storage.
    adapter.setOnItemClickListener(position -> {
      CollectionAndPatrolListBean bean = beanList
          .get(position);
      Bundle bundle1 = new Bundle();
      bundle1.putString("id", bean.getId());
      bundle1.putString("HOUSE_ID", bean.getId());
      bundle1.putString("path", bean.getResCode());
      bundle1.putInt("from", 306);
      // 不允许从建筑物地址跳转
      bundle1.putBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP", true);

      if (isLeader2()) {
        // 领导模式下不可编辑采集信息
        bundle1.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
        // 不需要暂存区
        bundle1.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
      }
      launchActivity(HouseListActivity.this, MultiViewpagerActivity.class, bundle1);
    });

    // 按资源编码获取类型标签
    areaTypes = new ArrayList<>();
    // HouseListSubscriber receives this activity and handles the tag response. areaTypes is
    // created empty just before, so the person-type lookup in loadHouseList can loop over it even
    // before the tags arrive.
    apiService.getTagByResCode(AppUtils2.getBaseTypeName("01"))
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new HouseListSubscriber(this));
  }

  @Override
  public void initData() {
    // Any change of scroll state stops both the refresh and the load-more indicators.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
      }
    });

    // Search opens the building search on its house page, limited to the same areaCode.
    searchView.setOnClickListener(v -> {
      Bundle bundle = ViewHelper.bundleOf("PAGE", "house_base");
      bundle.putString("areaCode", areaCode);
      launchActivity(HouseListActivity.this, SearchBuildingActivity.class, bundle);
    });
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    // Resetting to page 1 makes the response replace beanList instead of appending to it.
    pageNo = 1;
    loadHouseList();
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // Returns false when a load-more is already shown, when a request is running or when no rows
    // remain; true only after a new request has started.
    if (refreshLayout.isLoadingMore()) {
      return false;
    }
    if (!loading && hasMore) {
      loading = true;
      loadHouseList();
      return true;
    }
    return false;
  }

  /**
   * Builds a page request filtered on building_id EQ buildId, adds the leader flag and area code
   * in leader mode, and adds the current x/y position when one is known.
   */
  public void loadHouseList() {
    HashMap<String, Object> requestMap = new HashMap<>();
    requestMap.put("pageNo", pageNo);
    requestMap.put("pageSize", pageSize);
    requestMap.put("resCode", content);
    if (isLeader2()) {
      // 是领导模式
      requestMap.put("isLeader", true);

      if (AppUtils.hasText(areaCode)) {
        requestMap.put("areaCode", areaCode);
      }
    }

    List<Map<String, Object>> fieldParams = new ArrayList<>();
    Map<String, Object> map = ViewHelper
        .buildMap("fieldName", "building_id", "fieldOperator", "EQ");
    map.put("fieldParamValue", buildId);
    fieldParams.add(map);
    requestMap.put("fieldParams", fieldParams);

    Point currentPosition = getBaseApplication().getCurrentPosition();
    if (currentPosition != null) {
      ViewHelper.putPosition(currentPosition, requestMap, "x", "y");
    }

    // Captures the page this request is for, so the callbacks can compare it with pageNo when the
    // response arrives.
    final int requestPage = pageNo;
    apiService.appListPage(requestMap).subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber(this, firstLoad) {
          @SuppressWarnings("unchecked")
          @Override
          public void handleResponse(Object data) {
            BaseResponse response = (BaseResponse) data;
            // A non-zero code shows the server message and leaves the list and hasMore unchanged.
            final boolean err = response.getCode() != 0;
            if (err) {
              AppUtils.showToast(response.getMsg());
            } else {
              CommonResponse result = (CommonResponse) response.getData();
              if (result == null) {
                return;
              }
              PageInfo<Map<String, Object>> pageInfo = result.getPageDataResult();
              if (pageInfo == null) {
                return;
              }
              Double total = (double) pageInfo.getTotal();
              List<Map<String, Object>> rows = pageInfo.getRows();
              if (rows == null) {
                return;
              }

              // A response for a page other than the current one is stale and is dropped.
              if (requestPage != pageNo) {
                return;
              }
              // Page 1 replaces the list; later pages are appended.
              if (requestPage == 1) {
                beanList.clear();
              }
              // String.valueOf turns a missing key into the text "null" rather than null, so every
              // bean field except geoLength gets a non-null string.
              for (Map<String, Object> map : rows) {
                CollectionAndPatrolListBean bean = new CollectionAndPatrolListBean();
                bean.setName(String.valueOf(map.get("name")));
                bean.setSex(String.valueOf(map.get("sex")));
                bean.setTypeCode(String.valueOf(map.get("tag")));
                Object personType = map.get("person_type");
                // The person type is set only when a building id is known; its name is the codeVal
                // of the areaTypes entry with the same codeId, and the last match wins.
                if (buildId != null) {
                  bean.setPersonType(String.valueOf(personType));
                  for (AreaTypeBean item : areaTypes) {
                    if (item.getCodeId().equals(bean.getPersonType())) {
                      bean.setPersonTypeName(item.getCodeVal());
                    }
                  }
                }
                // Shows update_time when present, otherwise create_time.
                Object updateTime = map.get("update_time");
                if (updateTime != null) {
                  bean.setTime(String.valueOf(updateTime));
                } else {
                  bean.setTime(String.valueOf(map.get("create_time")));
                }
                bean.setAddress(String.valueOf(map.get("address")));
                Object geoLength = map.get("geo_length");
                bean.setGeoLength(geoLength == null ? "" : geoLength.toString());
                bean.setId(String.valueOf(map.get("id")));
                bean.setResCode(String.valueOf(map.get("resCode")));
                beanList.add(bean);
              }

              adapter.notifyDataSetChanged();
              // For example, with total 45: after pages 1 and 2 the list holds 40 rows, so hasMore
              // is true; after page 3 it holds 45 and hasMore becomes false.
              hasMore = total > beanList.size();
            }
          }

          @Override
          public void onComplete() {
            super.onComplete();
            // Only a page-1 response ends the pull-to-refresh indicator and clears firstLoad.
            if (requestPage == 1) {
              firstLoad = false;
              refreshLayout.endRefreshing();
            }
            if (refreshLayout.isLoadingMore()) {
              refreshLayout.endLoadingMore();
            }
            loading = false;
            // Advances only when rows remain and pageNo has not changed since the request started;
            // for example, page 1 with 20 of 45 rows moves pageNo to 2 for the next load-more.
            if (hasMore && requestPage == pageNo) {
              pageNo++;
            }
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (Activity.RESULT_OK == resultCode) {
      // 325 is the request code openAddressPage uses. After a 500 ms delay, beginRefreshing calls
      // onBGARefreshLayoutBeginRefreshing, which reloads page 1.
      if (requestCode == 325) {
        refreshLayout.postDelayed(() -> {
          refreshLayout.beginRefreshing();
        }, 500);
      }
    }
  }

/** EVENTBUS START ******************************************************************/
  @Override
  public void onStart() {
    // onStart runs every time the activity becomes visible, and EventBus throws if the same
    // subscriber registers twice, hence the check.
    super.onStart();
    // 未注册时注册事件订阅
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 注销事件订阅
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BusMessageEvent event) {
    // The event data must be a map with non-null x and y. They are joined as "x,y", for example
    // 120.1 and 30.2 become "120.1,30.2", so the next onRightClick passes the length check. The
    // add page then opens even when tdtAddress is null.
    if ("EVENT_BUILDING_SAVE_LATITUDE_AND_LONGITUDE".equals(event.getMessage())) {
      Map<String, Object> position = (Map<String, Object>) event.getData();
      if (position == null) {
        return;
      }
      Object x = position.get("x");
      Object y = position.get("y");
      if (x == null || y == null) {
        return;
      }
      StringBuilder sb = new StringBuilder();
      sb.append(x);
      sb.append(",");
      sb.append(y);
      if (tdtAddress != null) {
        tdtAddress.setLonlat(sb.toString());
      }
      // 坐标更新后打开新增页面
      openAddressPage();
    }
  }
/** EVENTBUS END ******************************************************************/

  @Override
  public void onNewIntent(Intent intent) {
    // Only buildId and content are replaced; grid id, guid, address and area code keep their old
    // values, and the list is not reloaded here.
    super.onNewIntent(intent);
    if (intent != null) {
      Bundle bundle = intent.getBundleExtra("bundle");
      if (bundle != null) {
        buildId = bundle.getString("id");
        content = bundle.getString("content");
      }
    }
  }
}
