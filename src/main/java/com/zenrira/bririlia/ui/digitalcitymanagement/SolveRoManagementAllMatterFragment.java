/*
 * Builds a four-level picker over a category tree: index types, big types, small types, then
 * items. initData fetches the tree once; each row tap stores that level's id and name and lists
 * the next level, and the breadcrumb labels jump back up, clearing every choice below. The load
 * methods and filterList share three lists: myArrayList is what the adapter shows, tempArrayList
 * holds the whole current level, and tempArrayList2 is scratch space for the filter. A tap at
 * level 2, or a pick made in the search screen, returns an EventTypeHolder to the calling
 * activity. initParams must bind the views before initData and initListener use them.
 */
package com.zenrira.bririlia.ui.digitalcitymanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.SearchInventoryActivity;
import com.zenrira.bririlia.adapter.InventoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventTypeAndItem;
import com.zenrira.bririlia.model.EventTypeHolder;
import com.zenrira.bririlia.model.GetClassDataBean;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.solvero.AllMatterResponseSubscriber;
import app.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SolveRoManagementAllMatterFragment extends BaseFragment{

    public ClearableEditText searchEdit;
    public TextView allLabel;
    public TextView indexTypeLabel;
    public TextView bigTypeLabel;
    public TextView smallTypeLabel;

    public SelfRecyclerView listView;
    /**
     * The same instance is handed to InventoryListAdapter, so it is changed in place and never
     * reassigned; every adapter position indexes into it.
     */
    public final List<Map<String, Object>> myArrayList = new ArrayList<>();
    /**
     * The unfiltered rows of the current level. Every load method rebuilds it, and filterList only
     * reads it, so clearing the query brings back the full level.
     */
    public final List<Map<String, Object>> tempArrayList = new ArrayList<>();
    /**
     * filterList collects its matches here before copying them into myArrayList.
     */
    public final List<Map<String, Object>> tempArrayList2 = new ArrayList<>();
    public InventoryListAdapter adapter;
    /**
     * The selected path. A null or empty id means that level has no choice, and updateBreadcrumb
     * then blanks its label. loadBigTypes and loadSmallTypes call equals on indexTypeId, and
     * loadSmallTypes also on bigTypeId, so these must be non-null when those methods run.
     */
    public String indexTypeId;
    public String bigTypeId;
    public String smallTypeId;
    public String indexTypeName;
    public String bigTypeName;
    public String smallTypeName;
    // 是否是新增关联事项
    public boolean canAdd;
    // 当前列表层级：-1 一级分类，0 大类，1 小类，2 事项
    public int level = -1;
    /**
     * Passed unchanged to the search screen.
     */
    public int from = 0;
    /**
     * Chooses where loadItems gets items. When empty or null it asks the server; otherwise it
     * reads eventTypes.
     */
    public String type;

    /**
     * Read only by the local branch of loadItems, which matches big and small type ids against it.
     */
    public final List<EventTypeAndItem> eventTypes = new ArrayList<>();

    /**
     * The category tree. Top-level nodes are index types, and getChildren nests big types, then
     * small types under each.
     */
    public List<GetClassDataBean> classData = new ArrayList<>();

    @Override
    public void initData() {
        // The bundle can preselect a path as EventBigSmallType values. Each one present sets its
        // id and name. Without a bundle, canAdd stays false, from stays 0 and type stays null.
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            canAdd = bundle.getBoolean("canAdd");
            from = bundle.getInt("from", 0);
            type = bundle.getString("type");
            Serializable eventTypySerializable = bundle.getSerializable("event_type");
            Serializable bigSerializable = bundle.getSerializable("big_event_type");
            Serializable smallSerializable = bundle.getSerializable("small_event_type");
            if (eventTypySerializable != null) {
                final EventBigSmallType eventType = (EventBigSmallType) eventTypySerializable;
                indexTypeId = eventType.getId();
                indexTypeName = eventType.getLabel();
            }
            if (bigSerializable != null) {
                final EventBigSmallType eventType = (EventBigSmallType) bigSerializable;
                bigTypeId = eventType.getId();
                bigTypeName = eventType.getLabel();
            }
            if (smallSerializable != null) {
                final EventBigSmallType eventType = (EventBigSmallType) smallSerializable;
                smallTypeId = eventType.getId();
                smallTypeName = eventType.getLabel();
            }
        }
        listView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        // Turns off the change cross-fade, so rows do not flicker when notifyDataSetChanged
        // redraws them.
        if (listView.getItemAnimator() != null) {
            ((SimpleItemAnimator)listView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new InventoryListAdapter(getHostActivity(), myArrayList);
        // In add mode each row shows an add icon. Tapping the icon saves that row as a regular
        // item, not a drill-down.
        if (canAdd) {
            adapter.setPlaceholderResId(R.drawable.icon_add_circle);
            adapter.setOnImageClickCallback(position -> {
                addRegularItem(position);
            });
        }
        adapter.setHasStableIds(true);
        listView.setAdapter(adapter);
        listView.setEmptyView(findView(R.id.empty_view));

        // A tap descends one level. For example, at level -1 a tap on a row with id "A" sets level
        // 0 and indexTypeId "A", and loadBigTypes then lists A's children. At level 1 the level
        // does not change here: loadItems raises it to 2 only once items arrive, so taps before
        // then still pick a small type.
        adapter.setOnItemClickListener(position -> {
            Map<String, Object> map = myArrayList.get(position);
            if (level == -1) {
                level = 0;
                indexTypeId = (String) map.get("id");
                indexTypeName = (String) map.get("name");
                String parentId = (String) map.get("parentId");
                loadBigTypes();
            } else if (level == 0) {
                level = 1;
                bigTypeId = (String) map.get("id");
                bigTypeName = (String) map.get("name");
                String parentId = (String) map.get("parentId");
                loadSmallTypes();
            } else if (level == 1) {
                smallTypeId = (String) map.get("id");
                smallTypeName = (String) map.get("name");
                String parentId = (String) map.get("parentId");
                loadItems();
            } else if (level == 2) {
                // 已经到了三级，回到上一个页面，选择数据
                EventTypeHolder holder = new EventTypeHolder();
                holder.setIndexTypeId(indexTypeId);
                holder.setIndexTypeName(indexTypeName);

                holder.setBigTypeId(bigTypeId);
                holder.setBigTypeName(bigTypeName);
                holder.setSmallTypeId(smallTypeId);
                holder.setSmallTypeName(smallTypeName);

                holder.setItemId(AppUtils.toText(map.get("id")));
                holder.setItemName(AppUtils.toText(map.get("name")));

                Intent intent = new Intent();
                intent.putExtra("data", holder);
                getHostActivity().setResult(Activity.RESULT_OK, intent);
                getHostActivity().finish();
            }
            // The watcher runs filterList on this change, so the old query does not filter the
            // newly loaded level.
            searchEdit.setText("");
        });

        // Requests the whole tree with the stored CityManagerToken. AllMatterResponseSubscriber
        // receives the response along with this fragment.
        apiService
                .getClassData(Urls.ECOLOGY_GET_CLASS_DATA, localCache.getString("CityManagerToken"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AllMatterResponseSubscriber(this, getHostActivity(), true));
    }

    @Override
    public void initListener() {
        // Tapping the search box opens a separate search screen (see onClick), in addition to the
        // live filter below.
        searchEdit.setOnClickListener(this);

        allLabel.setOnClickListener(this);
        indexTypeLabel.setOnClickListener(this);
        bigTypeLabel.setOnClickListener(this);
        smallTypeLabel.setOnClickListener(this);

        // Each edit refilters the current level. The IME search action refilters too and returns
        // true, so the keyboard action is consumed.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                filterList();
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterList();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initParams() {
        searchEdit = (ClearableEditText) findView(R.id.edit_search);

        allLabel = (TextView) findView(R.id.tv_all);
        indexTypeLabel = (TextView) findView(R.id.tv_index);
        bigTypeLabel = (TextView) findView(R.id.tv_big_type);
        smallTypeLabel = (TextView) findView(R.id.tv_small_type);

        listView = (SelfRecyclerView) findView(R.id.listview);
    }

    /**
     * The breadcrumb labels move up the tree. Tapping a level clears the choices below it, sets
     * level, and reloads that level from classData. For example, tapping the big-type label keeps
     * the index and big ids, clears the small choice, sets level 1 and lists the small types of
     * bigTypeId. The small-type label reloads items; loadItems returns at once if no small type is
     * chosen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_search) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            bundle.putBoolean("canAdd", canAdd);
            // The request code 901 is matched again in onActivityResult.
            startActivityMaybeForResult(getHostActivity(), SearchInventoryActivity.class, bundle, 901);
        } else if (v.getId() == R.id.tv_all) {
            indexTypeId = "";
            indexTypeName = "";
            smallTypeName = "";
            smallTypeId = "";
            bigTypeId = "";
            bigTypeName = "";
            level = -1;
            loadIndexTypes();
        } else if (v.getId() == R.id.tv_index) {
            smallTypeName = "";
            smallTypeId = "";
            bigTypeId = "";
            bigTypeName = "";
            level = 0;
            loadBigTypes();
        } else if (v.getId() == R.id.tv_big_type) {
            smallTypeName = "";
            smallTypeId = "";
            level = 1;
            loadSmallTypes();
        } else if (v.getId() == R.id.tv_small_type) {
            loadItems();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digital_city_management_all_matter;
    }

    /**
     * Only RESULT_OK with code 901 is handled. The search screen's "data" extra is passed
     * unchanged to this screen's caller, and this screen closes, so a pick made in search ends the
     * flow just as a tap at level 2 does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 901) {
                // 搜索页面选择了数据，要关闭当前页面，一路同传递回去
                Intent intent = new Intent();
                intent.putExtra("data", data.getSerializableExtra("data"));

                getHostActivity().setResult(Activity.RESULT_OK, intent);
                getHostActivity().finish();
            }
        }
    }

    /**
     * The match is a case-sensitive substring test against the trimmed query. For example, "ab"
     * keeps "cab" and drops "AB". With an empty query every row is kept; otherwise rows with a
     * null or blank name are dropped. Only myArrayList changes.
     */
    public final void filterList() {
        tempArrayList2.clear();

        if (StringUtils.isEmpty(StringUtils.getTrimmedText(searchEdit))) {
            tempArrayList2.addAll(tempArrayList);
        } else {
            for (Map<String, Object> item : tempArrayList) {
                if (item.get("name") == null || !StringUtils.hasText(String.valueOf(item.get("name")))) {
                    continue;
                }
                if (String.valueOf(item.get("name")).contains(StringUtils.getTrimmedText(searchEdit))) {
                    tempArrayList2.add(item);
                }
            }
        }

        myArrayList.clear();
        myArrayList.addAll(tempArrayList2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each label shows "name > " only when its id is non-empty. A name without an id therefore
     * shows nothing.
     */
    public final void updateBreadcrumb() {
        allLabel.setText("全部 > ");
        if (TextUtils.isEmpty(indexTypeId)) {
            indexTypeLabel.setText("");
        } else {
            indexTypeLabel.setText(String.format("%s > ", indexTypeName));
        }
        if (TextUtils.isEmpty(bigTypeId)) {
            bigTypeLabel.setText("");
        } else {
            bigTypeLabel.setText(String.format("%s > ", bigTypeName));
        }
        if (TextUtils.isEmpty(smallTypeId)) {
            smallTypeLabel.setText("");
        } else {
            smallTypeLabel.setText(String.format("%s > ", smallTypeName));
        }
    }

    /**
     * Lists the children of the top-level node whose id equals indexTypeId. If no node matches, or
     * it has no children, the list is empty and the empty view shows. The snapshot into
     * tempArrayList lets filterList work on this level.
     */
    public final void loadBigTypes() {
        updateBreadcrumb();

        myArrayList.clear();
        for (GetClassDataBean indexTypeBean : classData) {
            if (indexTypeId.equals(indexTypeBean.getId())) {
                if (indexTypeBean.getChildren() != null) {
                    for (GetClassDataBean bigTypeBean : indexTypeBean.getChildren()) {
                        Map<String, Object> temp = new HashMap<>();
                        temp.put("id", bigTypeBean.getId());
                        temp.put("name", bigTypeBean.getName());
                        temp.put("parentId", bigTypeBean.getParentId());
                        myArrayList.add(temp);
                    }
                }
            }
        }
        tempArrayList.clear();
        tempArrayList.addAll(myArrayList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists every top-level node of classData. The caller must have cleared the ids first, so the
     * breadcrumb shows only the root label.
     */
    public final void loadIndexTypes() {
        updateBreadcrumb();

        myArrayList.clear();
        for (GetClassDataBean indexTypeBean : classData) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", indexTypeBean.getId());
            item.put("name", indexTypeBean.getName());
            item.put("parentId", indexTypeBean.getParentId());
            myArrayList.add(item);
        }
        tempArrayList.clear();
        tempArrayList.addAll(myArrayList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes two steps down the tree: the matching index node, then its child whose id equals
     * bigTypeId. The rows are that child's children. Either lookup failing leaves the list empty.
     */
    public final void loadSmallTypes() {
        updateBreadcrumb();

        myArrayList.clear();
        for (GetClassDataBean indexTypeBean : classData) {
            if (indexTypeId.equals(indexTypeBean.getId())) {
                if (indexTypeBean.getChildren() != null) {
                    for (GetClassDataBean bigTypeBean : indexTypeBean.getChildren()) {
                        if (bigTypeId.equals(bigTypeBean.getId())) {
                            if (bigTypeBean.getChildren() != null) {
                                for (GetClassDataBean smallTypeBean : bigTypeBean.getChildren()) {
                                    Map<String, Object> temp = new HashMap<>();
                                    temp.put("id", smallTypeBean.getId());
                                    temp.put("name", smallTypeBean.getName());
                                    temp.put("parentId", smallTypeBean.getParentId());
                                    myArrayList.add(temp);
                                }
                            }
                        }
                    }
                }
            }
        }
        tempArrayList.clear();
        tempArrayList.addAll(myArrayList);
        adapter.notifyDataSetChanged();
    }

    /**
     * With no small type chosen, nothing happens and level is unchanged. Otherwise the breadcrumb
     * is updated at once, but the rows are replaced only when a source yields items.
     */
    public final void loadItems() {
        if (StringUtils.isEmpty(smallTypeId)) {
            return;
        }
        updateBreadcrumb();
        if (TextUtils.isEmpty(type)) {
            apiService
                    .getSmallClassExData(Urls.ECOLOGY_GET_SMALL_CLASS_EX_DATA, smallTypeId, localCache.getString("CityManagerToken"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(getHostActivity(), true) {
                        @Override
                        public void handleResponse(Object o) {
                            final BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) o;
                            // On a false status the message is shown as a toast, and the list and
                            // level stay as they were.
                            if (!response.isStatus()) {
                                AppUtils.showToast(response.getMsg());
                            } else {
                                myArrayList.clear();
                                final List<GetClassDataBean> items = (List<GetClassDataBean>) response.getData();
                                if (items != null && items.size() > 0) {
                                    for (GetClassDataBean classData : items) {
                                        String jaBz = classData.getJaBz();
                                        // Items whose JaBz contains this marker text are left out
                                        // of the list.
                                        if (jaBz != null && jaBz.contains("劝导")) {
                                            continue;
                                        }
                                        Map<String, Object> temp = new HashMap<>();
                                        temp.put("id", classData.getId());
                                        temp.put("name", classData.getName());
                                        // Each row carries canAdd, so the adapter can tell which
                                        // rows accept the add action.
                                        temp.put("canAdd", canAdd);
                                        myArrayList.add(temp);
                                    }
                                }
                                tempArrayList.clear();
                                tempArrayList.addAll(myArrayList);
                                adapter.notifyDataSetChanged();
                                // Set only after a successful response, so a later row tap returns
                                // the selection instead of descending.
                                level = 2;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            AppUtils.showToast(e.toString());
                        }
                    });
        } else {
            // Finds the entry for bigTypeId, then the small type whose category id equals
            // smallTypeId, and lists its items. These rows always carry canAdd false. If nothing
            // matches, the list and level are left as they were.
            for (EventTypeAndItem eventType : eventTypes) {
                if (eventType.getBigTypeId().equals(bigTypeId)) {
                    List<EventTypeAndItem.SmallTypeListBean> smallTypeList = eventType.getSmallTypeList();
                    for (EventTypeAndItem.SmallTypeListBean smallType : smallTypeList) {
                        if (smallType.getCategoryId().equals(smallTypeId)) {
                            List<EventTypeAndItem.SmallTypeListBean.IngridRespListBean> ingridRespList = smallType.getIngridRespList();
                            myArrayList.clear();
                            if (ingridRespList != null && !ingridRespList.isEmpty()) {
                                for (EventTypeAndItem.SmallTypeListBean.IngridRespListBean bean : ingridRespList) {
                                    Map<String, Object> temp = new HashMap<>();
                                    temp.put("id", bean.getId());
                                    temp.put("name", bean.getName());
                                    temp.put("canAdd", false);
                                    myArrayList.add(temp);
                                }
                            }

                            tempArrayList.clear();
                            tempArrayList.addAll(myArrayList);
                            adapter.notifyDataSetChanged();
                            level = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加常用事项
     */
    public final void addRegularItem(int index) {
        // Sends the row's id and name as itemId and itemName. On code 0 it shows a toast and posts
        // EVENT_ADD_REGULAR_EVENT_ITEM, which makes the common-matter fragment reload its list.
        // Any other code shows the server message.
        Map<String, Object> map = myArrayList.get(index);

        Map params = new HashMap<>(2);
        params.put("itemId", AppUtils.toText(map.get("id")));
        params.put("itemName", AppUtils.toText(map.get("name")));

        apiService.addRegularItem(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(){

                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            AppUtils.showToast("添加成功");
                            EventBus.getDefault().post(new BusMessageEvent("EVENT_ADD_REGULAR_EVENT_ITEM"));
                        }
                    }
                });
    }
}
