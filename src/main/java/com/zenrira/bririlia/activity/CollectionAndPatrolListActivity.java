/*
 * Shows a paged, searchable list of records fetched through apiService.appListPage, set up from a
 * "bundle" intent extra that carries the title, tag code, page type, resource code and area code.
 * initEvents reads those extras, picks the adapter variant, wires the item, long-press and audit
 * handlers, fills the type spinner in the special case, and requests tag data through
 * getTagByResCode. Search text, spinner choice, pull-to-refresh and an EventBus refresh message
 * all call resetToFirstPage, which sets pageNo to 1 and calls loadList. loadList builds the query
 * from the shared paging and filter fields, and its subscriber fills beans, updates hasMore and
 * advances pageNo. Item taps and the right title button open other screens with request code 325,
 * and a successful result for that code triggers a delayed refresh.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import app.bririlia.callback.CollectionListSubscriber;
import app.bririlia.callback.CollectionPatrolSubscriber;

import app.dialog.MessageDialog;

import app.util.AppUtils2;
import app.util.TextUtil;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.SerializableMapList;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.helper.ViewHelper;

import app.refresh.RefreshViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.util.StringUtils;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

/**
 * 采集巡查列表
 */

public class CollectionAndPatrolListActivity extends BaseApiServiceActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * View references are assigned in initViews, and every later method assumes initViews has
     * already run.
     */
    public TextView searchInput;
    public MaterialSpinner typeSpinner;
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;

    /**
     * Comes from the bundle and drives the adapter variant, the derived tag, the filter fields,
     * the spinner and the navigation branches.
     */
    public String tagCode;
    public String otherId;
    /**
     * Holds the page that the next loadList asks for; resetToFirstPage sets it to 1, and
     * onComplete moves it past a page only after that page parsed and more rows remain.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public String resCode;
    public String areaCode;
    /**
     * Passed to BaseSubscriber for each request; onComplete sets it to false after a first-page
     * load, so later loads pass false.
     */
    public boolean showDialog = true;
    /**
     * Set in onBGARefreshLayoutBeginLoadingMore and cleared in onComplete and onError, so only one
     * load-more request runs at a time.
     */
    public boolean loadingMore = false;
    /**
     * True while the server total exceeds the rows held in beans.
     */
    public boolean hasMore;
    /**
     * Read by the item click handler: on page type 2, while this is false, a tap asks to bind
     * before opening anything.
     */
    public boolean isBound;
    /**
     * The code branches on values 0, 1, 2 and 4 for the adapter, tag derivation, filters, time
     * field and navigation.
     */
    public int pageType;
    public CollectionAndPatrolListAdapter adapter;
    /**
     * Set by a long press on an item and passed as "select_address" by onRightClick for page types
     * 0 and 2.
     */
    public String selectedAddress;
    /**
     * Given to the adapter at construction; loadList clears and appends to this same list in place
     * and then calls notifyDataSetChanged.
     */
    public List<CollectionAndPatrolListBean> beans;
    /**
     * Spinner items: index 0 is the placeholder added in initEvents, and loaded enums follow it.
     * loadList also matches person_type codes against these entries to fill in display names.
     */
    public final List<EnumTypeBean> typeOptions = new ArrayList<>();
    /**
     * When non-null and non-empty, onItemClick and onRightClick turn each entry into a selectable
     * map for the next screen.
     */
    public List<AreaTypeBean> areaTypes;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.fraagment_base_management;
    }

    @Override
    public void initViews() {
        searchInput = (TextView) findView(R.id.search_input);
        refreshLayout = (BGARefreshLayout) findView(R.id.pull_refresh);
        // Makes this activity the layout delegate, so pull-down and pull-up gestures reach the two
        // callbacks at the end of the class.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
        typeSpinner = (MaterialSpinner) findView(R.id.spinner_type);

    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change ends both the refresh and the load-more indicators,
                // including ones left running after a failed request.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();

            }
        });

        // Picking a spinner item reloads from page 1, so the new type filter applies to a fresh
        // list.
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> resetToFirstPage());

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text edit triggers a page-1 request, so typing a word sends one request per
                // change.
                resetToFirstPage();
            }
        });
        // Consumes only the IME search action, which reloads page 1; other actions fall through to
        // default handling.
        searchInput.setOnEditorActionListener((v, actionId, e) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetToFirstPage();
                return true;
            }
            return false;
        });
    }

    public final boolean isSpecialType() {
        // Calling equals on the literal keeps this false rather than throwing when tagCode is
        // null.
        return "10".equals(tagCode);
    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, the fields keep their defaults: tagCode and resCode stay null and
        // pageType is 0.
        if (bundle != null) {
            title = bundle.getString("title");
            titleText.setText(title);
            tagCode = bundle.getString("");
            otherId = bundle.getString("OTHER_ID");
            pageType = bundle.getInt("PAGE");
            resCode = bundle.getString("content");
            areaCode = bundle.getString("areaCode");
            // The right button label depends on the page type, the tag code and isLeader2.
            rightButton.setText(pageType == 1 ? "0306_tag".equals(tagCode) ? "" : "" : pageType != 4 ? "" : isLeader2() ? "" : "");
        }
        // beans must exist before the adapter is built, because the adapter receives this list.
        beans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off change animations on the default animator, so full notifyDataSetChanged
        // updates do not animate each row; the cast assumes a SimpleItemAnimator.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Page type 1 always uses adapter code "23", the special tag code uses "01", and every
        // other case passes tagCode through.
        if (pageType == 1) {
            adapter = new CollectionAndPatrolListAdapter(getBaseContext(), beans, "23");
        }else{
            if(isSpecialType()) {
                adapter = new CollectionAndPatrolListAdapter(getBaseContext(), beans, "01");
            }else{
                adapter = new CollectionAndPatrolListAdapter(getBaseContext(), beans, tagCode);
            }
        }

        // Stable ids are switched on before setAdapter, because RecyclerView rejects this change
        // once an adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.tv_empty));
        // Stores the pressed row's address so a later onRightClick can pass it on; a null row is
        // ignored.
        adapter.setOnLongClickListener(position -> {
            CollectionAndPatrolListBean bean = beans.get(position);
            if (bean != null) {
                selectedAddress = bean.getAddress();
                AppUtils.showToast("地址复制成功");
            }
        });
        adapter.setOnItemClickListener(position -> {
            // On page type 2 while not bound, a confirmation dialog calls bindQAInfo with otherId
            // plus the row's id and resCode. CollectionPatrolSubscriber receives the position to
            // handle the reply; otherwise the row opens directly.
            if (pageType == 2 && !isBound) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(CollectionAndPatrolListActivity.this);
                builder.message = "是否绑定当前场所？";
                builder.minHeight = 60;
                builder.positiveText = getString(R.string.confirm);
                builder.positiveListener = (dialog, which) -> apiService.bindQAInfo(otherId, beans.get(position).getId(), beans.get(position).getResCode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CollectionPatrolSubscriber(this, position));
                builder.build().show();

            } else {
                onItemClick(position);
            }
        });
        // The audit callback delivers the position as a string; it is parsed and used only when
        // the user confirms the dialog.
        adapter.setOnAuditClickListener((pos, message) -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(CollectionAndPatrolListActivity.this);
            builder.title = "";
            builder.message = message;
            builder.minHeight = 60;
            builder.positiveText = "";
            builder.positiveListener = (dialog, which) -> {
                onItemClick(Integer.parseInt(pos));
            };
            builder.build().show();
        });
        // For the special tag code, the spinner shows a placeholder at index 0 and selects it,
        // then enums for key OBJECT_TYPE_TAG are loaded and appended to typeOptions.
        if (isSpecialType()) {
            typeSpinner.setVisibility(View.VISIBLE);
            typeOptions.add(new EnumTypeBean("", ""));
            typeSpinner.setItems(typeOptions);
            typeSpinner.setSelectedIndex(0);
            loadEnumListWithKey("OBJECT_TYPE_TAG", tagCode, enums -> typeOptions.addAll(enums));
        }

        // Derives a two-character tag for getTagByResCode. Page types 1 and 4 take the first two
        // characters of tagCode, for example "0306_tag" becomes "03". Page types 0 and 2 map the
        // three known resCode names to codes; the names differ, so at most one of them matches.
        String tag = tagCode;
        if (pageType == 1 || pageType == 4) {
            if (StringUtils.isNotEmpty(tagCode) && tagCode.length() > 1) {
                tag = tagCode.substring(0, 2);
            }
        } else if (pageType == 0 || pageType == 2) {
            if ("company_base".equals(resCode)) {
                tag = "03";
            }
            if ("person_base".equals(resCode)) {
                tag = "01";
            }
            if ("house_base".equals(resCode)) {
                tag = "02";
            }
        }
        apiService.getTagByResCode(AppUtils2.getBaseTypeName(tag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionListSubscriber(this));
    }

    /**
     * Runs on the main thread whenever an EventBus post carries EVENT_REFRESH_LIST; registration
     * happens in onStart and removal in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            resetToFirstPage();
        }
    }


    /**
     * beans is not cleared here; the page-1 response replaces the rows, so the old list stays
     * visible while the request runs.
     */
    public final void resetToFirstPage() {
        pageNo = 1;
        this.loadList();
    }

    public void loadList() {

        // The callback uses this snapshot instead of pageNo, which a reset may change mid-request.
        // For example, if page 3 is in flight and the user types, pageNo becomes 1, but the page-3
        // reply still appends instead of clearing.
        final int requestedPage = pageNo;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("resCode", resCode);
        params.put("keyword", AppUtils.getText(searchInput));
        // Only when isLeader2 holds does the request carry isLeader, and areaCode is added only
        // when it has text.
        if (isLeader2()) {
            params.put("isLeader", true);
            if (TextUtil.hasText(areaCode)) {
                params.put("areaCode", areaCode);
            }
        }
        // Field filters are sent only for page types 1 and 4 or the special tag code. The special
        // code filters on owner_type "113" plus the selected spinner type, and other codes filter
        // on item_tag or tag with tagCode.
        if (pageType == 1 || pageType == 4 || isSpecialType()) {
            List<Map<String, String>> fieldParams = new ArrayList<>();
            if("".equals(tagCode)){
                fieldParams.add(buildFieldParam("item_tag", "LIKE", tagCode));
            }else if (isSpecialType()) {
                fieldParams.add(buildFieldParam("owner_type", "LIKE", "113"));
                int index = typeSpinner.getSelectedIndex();
                // Index 0 is the placeholder and adds no type filter; the upper bound skips
                // selections beyond the options loaded so far.
                if (index > 0 && index < typeOptions.size()) {
                    fieldParams.add(buildFieldParam("tag", "LIKE", typeOptions.get(index).getCodeId()));
                }
            } else {
                fieldParams.add(buildFieldParam("tag", "LIKE", tagCode));
            }
            params.put("fieldParams", fieldParams);
        }
        // The current map position is added to the query only when one is known.
        Point mPoint = getBaseApplication().getCurrentPosition();
        if (mPoint != null) {
            ViewHelper.putLocation(mPoint,params,"","");
        }
        // This uses currentUser.isLeader, not isLeader2, so the two leader checks can differ.
        if (!currentUser.isLeader()) {
            params.put("excludeNotBind", true);
        }
        this.apiService.appListPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, showDialog) {
                    // Set only when rows were parsed; onComplete reads it to decide whether pageNo
                    // may move forward.
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse result = (BaseResponse) response;
                        // A nonzero code shows the server message and leaves the list and paging
                        // unchanged.
                        if (result.getCode() != 0) {
                            AppUtils.showToast(result.getMsg());
                        } else {
                            CommonResponse info = (CommonResponse) result.getData();
                            if (info != null) {
                                PageInfo<Map<String, Object>> data = info.getPageDataResult();
                                if (data != null) {
                                    double total = data.getTotal();
                                    // A total of zero empties the list whatever page was asked
                                    // for, and leaves hasMore and pageLoaded as they were.
                                    if (total == 0) {
                                        beans.clear();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        List<Map<String, Object>> collectionLayoutList = data.getRows();
                                        if (collectionLayoutList != null) {
                                            // Page 1 replaces the list and later pages append to
                                            // it.
                                            if (requestedPage == 1) {
                                                beans.clear();
                                            }
                                            for (Map<String, Object> mapdata : collectionLayoutList) {
                                                CollectionAndPatrolListBean bean = new CollectionAndPatrolListBean();
                                                bean.setName(String.valueOf(mapdata.get("name")));
                                                bean.setSex(String.valueOf(mapdata.get("")));
                                                bean.setTypeCode(String.valueOf(mapdata.get("tag")));
                                                Object object = mapdata.get("person_type");
                                                // The name is found by comparing person_type with
                                                // each spinner option's codeId; if several match,
                                                // the last one wins.
                                                if(tagCode != null) {
                                                    bean.setPersonType(String.valueOf(object));
                                                    for (EnumTypeBean item: typeOptions) {
                                                        if(item.getCodeId().equals(bean.getPersonType())){
                                                            bean.setPersonTypeName(item.getCodeVal());
                                                        }
                                                    }
                                                }
                                                // Page types 1 and 4 show inspecteDate, while every
                                                // other type shows update_time.
                                                bean.setTime(AppUtils.formatTime(pageType != 1 && pageType != 4 ? mapdata.get("update_time") : mapdata.get("inspecteDate")));

                                                bean.setAddress(String.valueOf(mapdata.get("address")));
                                                Object stringObj = mapdata.get("geo_length");
                                                // A missing geo_length becomes an empty string
                                                // rather than the text "null".
                                                bean.setGeoLength(stringObj == null ? "" : stringObj + "");
                                                bean.setId(String.valueOf(mapdata.get("")));
                                                bean.setResCode(String.valueOf(mapdata.get("resCode")));
                                                if (StringUtils.isNotEmpty(String.valueOf(mapdata.get("flowTubeAuditStatus")))) {
                                                    // The status is parsed through Double, so a value
                                                    // such as "2.0" becomes 2.
                                                    bean.setFlowTubeAuditStatus(Double.valueOf(String.valueOf(mapdata.get("flowTubeAuditStatus"))).intValue());
                                                    bean.setFlowTubeAuditDesc(String.valueOf(mapdata.get("flowTubeAuditDesc")));
                                                }
                                                beans.add(bean);
                                            }
                                            adapter.notifyDataSetChanged();
                                            // With total 45 and pageSize 20, hasMore is true after
                                            // 20 and 40 rows and false after 45.
                                            hasMore = total > beans.size();
                                            pageLoaded = true;
                                        }
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // pageNo has not moved yet at this point, so this branch runs after a
                        // page-1 load: it stops the spinner dialog for later loads and ends the
                        // pull-down indicator.
                        if (pageNo == 1) {
                            showDialog = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // After requestedPage 2 with more rows left, pageNo becomes 3. When
                        // nothing remains, pageNo stays put and hasMore blocks further load-more.
                        if (pageLoaded && hasMore) {
                            pageNo = requestedPage + 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // pageNo is left unchanged, so the next load-more asks for the same page
                        // again.
                        super.onError(e);
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 325 is the request code every launch in this activity uses. A successful result
            // starts a refresh after 500 ms, and the delegate turns that into resetToFirstPage.
            if (requestCode == 325) {
                refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 500);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the row id and its resCode under "path", plus the area types. An area type is marked
     * selected when its codeId appears in the row's comma-separated typeCode; for example,
     * typeCode "A,B" selects the entries with codeId A or B.
     */
    public final void onItemClick(int pos) {
        CollectionAndPatrolListBean data = beans.get(pos);
        Bundle bundle = new Bundle();
        bundle.putString("", data.getId());
        bundle.putString("path", data.getResCode());
        SerializableMapList mapList = new SerializableMapList();
        List<Map<String, Object>> selectMap = new ArrayList<>();
        if (areaTypes != null && !areaTypes.isEmpty()) {
            for (AreaTypeBean areaType : areaTypes) {
                Map<String, Object> selectData = new HashMap<>();
                selectData.put("codeId", areaType.getCodeId());
                selectData.put("codeVal", areaType.getCodeVal());
                selectData.put("isSelect", false);
                selectData.put("comments", areaType.getComments());

                if (StringUtils.isNotEmpty(data.getTypeCode())) {
                    String[] codeIds = data.getTypeCode().split(",");
                    List<String> codeIdList = Arrays.asList(codeIds);
                    for (int i = 0; i < codeIdList.size(); i++) {
                        if (codeIdList.get(i).equals(areaType.getCodeId())) {
                            selectData.put("isSelect", true);
                            break;
                        }
                    }
                }
                selectMap.add(selectData);
            }
        }
        mapList.setMap(selectMap);
        bundle.putSerializable("data", mapList);

        // Page type 0 records "collect" in prefs. It opens MultiViewpagerActivity with from 6 or 7
        // for tag codes "02" and "03", or SingleFragmentActivity otherwise, and calls
        // tagCode.equals, so tagCode must be non-null here.
        if(pageType == 0){
            prefs.putString("AGAIN_PATROL","collect");
            if(tagCode.equals("02")){
                bundle.putInt("from", 6);
                bundle.putString("MAX_CODE",tagCode);
                bundle.putBoolean("IS_JUMP_PATROL",true);
                launchActivity(this, MultiViewpagerActivity.class, bundle, 325);
            }else if(tagCode.equals("03")){
                bundle.putInt("from", 7);
                bundle.putString("MAX_CODE",tagCode);
                bundle.putBoolean("IS_JUMP_PATROL",true);
                launchActivity(this, MultiViewpagerActivity.class, bundle, 325);
            }else{
                bundle.putInt("PAGE", 2);
                launchActivity(this, SingleFragmentActivity.class, bundle, 325);
            }
        }else if(pageType ==1 || pageType ==4) {
            // Page types 1 and 4 choose "from" by resCode and leave it unset when none matches;
            // building_site also locks editing of collected info. For leaders, editing is locked,
            // temporary storage is hidden, and page type 4 overrides "from" with 4145.
            prefs.putString("AGAIN_PATROL","patrol");
            int from = -1;
            if ("company_base".equals(resCode)) {
                from = 8;
            }
            if ("house_base".equals(resCode)) {
                from = 9;
            }
            if ("building_site".equals(resCode)) {
                from = 1072;
                bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO",true);
            }
            if (from != -1) {
                bundle.putInt("from", from);
            }
            bundle.putInt("PAGE",1);
            if(isLeader2()){
                bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO",true);
                bundle.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
                if(pageType == 4) {
                    bundle.putInt("from", 4145);
                }
            }
            launchActivity(this, MultiViewpagerActivity.class, bundle, 325);
        }else if(pageType ==2 ){
            // Page type 2 defaults "from" to 9 and uses 8 only for company_base; other page types
            // build the bundle but launch nothing.
            prefs.putString("AGAIN_PATROL","scan");
            int from = 9;
            if ("company_base".equals(resCode)) {
                from = 8;
            }
            bundle.putInt("from", from);
            bundle.putInt("PAGE",2);
            launchActivity(this, MultiViewpagerActivity.class, bundle, 325);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check prevents a second registration when onStart runs again after the activity
        // returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRightClick() {
        // On page types 1 and 4, the tag code "0306_tag" opens ReportEventActivity with that code
        // as OTHER_ID, and other codes open MultiListActivity.
        Bundle bundle = new Bundle();
        if(pageType ==1|| pageType ==4){
            if("0306_tag".equals(tagCode)){
                bundle.putString("", "");
                bundle.putString("OTHER_ID", tagCode);
                bundle.putInt("type", 1);
                bundle.putInt("PAGE", 4100);
                launchActivity(this, ReportEventActivity.class, bundle, 325);
            }else {
                bundle.putInt("PAGE", 0);
                launchActivity(this, MultiListActivity.class, bundle, 325);
            }
        }else if(pageType == 0||pageType ==2){
            // On page types 0 and 2 this opens SingleFragmentActivity with the last long-pressed
            // address and resCode. Area types are all sent unselected and, unlike onItemClick,
            // without comments.
            bundle.putInt("PAGE", 2);
            bundle.putString("title","");
            bundle.putString("select_address",selectedAddress);
            bundle.putString("path", resCode);
            bundle.putString("","");
            bundle.putBoolean("IS_JUMP_PATROL", true);
            bundle.putBoolean("IS_ADD_TYPE_113_PERSON", isSpecialType());
            if(areaTypes != null && !areaTypes.isEmpty()){
                SerializableMapList mapList = new SerializableMapList();
                List<Map<String, Object>> selectMap = new ArrayList<>();
                for (AreaTypeBean areaType : areaTypes) {
                    Map<String, Object> selectData = new HashMap<>();
                    selectData.put("codeId", areaType.getCodeId());
                    selectData.put("codeVal", areaType.getCodeVal());
                    selectData.put("isSelect", false);
                    selectMap.add(selectData);
                }
                mapList.setMap(selectMap);
                bundle.putSerializable("data", mapList);
            }
            launchActivity(this, SingleFragmentActivity.class, bundle, 325);
        }


    }


    //设置过滤器
    public Map<String, String> buildFieldParam(String fieldName, String fieldOperator, String fieldValue) {
        // Each call makes one filter condition with the keys fieldName, fieldOperator and
        // fieldParamValue; the capacity of 3 matches those keys.
        Map<String, String> fieldParam = new ArrayMap<>(3);
        fieldParam.put("fieldName", fieldName);
        fieldParam.put("fieldOperator", fieldOperator);
        fieldParam.put("fieldParamValue", fieldValue);
        return fieldParam;
    }


    // Called when the list is pulled up to load the next page
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Starts only when neither the layout nor this activity is already loading and more rows
        // remain; returning false tells the layout that no load began.
        if (!refreshLayout.isLoadingMore() && !loadingMore && hasMore) {
            loadingMore = true;
            this.loadList();
            return true;
        }
        return false;
    }

    // Called when the list is pulled down to refresh
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reloads page 1, and the page-1 reply replaces the rows.
        resetToFirstPage();
    }
}
