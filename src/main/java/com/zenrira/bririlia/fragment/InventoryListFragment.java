/*
 * Runs a three-level drill-down picker: big categories, then the small categories under the chosen
 * big one, then the items of the chosen small category, with a breadcrumb row of labels for
 * jumping back up. Every level shares displayItems, a list of maps keyed "id" and "name" that the
 * adapter renders; each show method clears and refills that list, then notifies the adapter.
 * Category data arrives asynchronously and is handed to onEventTypesLoaded, which rebuilds the
 * big/small tree and reopens whichever level the current id and name fields describe. Items come
 * from the network per small category when type is empty, or from the cached eventTypeAndItems
 * tree when type is set. A tap at the item level either returns the full selection to the calling
 * activity or opens an explanation screen, depending on from.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;
import app.helper.ViewHelper;
import app.util.StringUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.InventoryExplainActivity;
import com.zenrira.bririlia.activity.SearchInventoryActivity;
import com.zenrira.bririlia.adapter.InventoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.EventTypeAndItem;
import com.zenrira.bririlia.model.EventTypeHolder;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.ui.callback.InventoryListReloadSubscriber;
import app.ui.callback.InventoryListSubscriber;
import app.ui.callback.InventoryListSubscriber2;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class InventoryListFragment extends BaseFragment {

    public TextView searchButton;
    public TextView allLabel;
    public TextView bigTypeLabel;
    public TextView smallTypeLabel;
    public SelfRecyclerView recyclerView;

    /**
     * Two-level tree of big categories whose children are small categories; in this class it is
     * filled only by onEventTypesLoaded, and it is also reachable through getBigSmallTypes.
     */
    public final List<EventBigSmallType> bigSmallTypes = new ArrayList<>();
    /**
     * The same instance is passed to the adapter, so it is always cleared and refilled in place;
     * the field is final so the adapter never ends up holding a stale list.
     */
    public final List<Map<String, Object>> displayItems = new ArrayList<>();
    /**
     * 0 shows big categories, 1 shows the small categories of bigTypeId, 2 shows the items of
     * smallTypeId; the item click listener reads it to decide what a tap means.
     */
    public int selectionLevel;
    public InventoryListAdapter adapter;
    public String bigTypeId;
    public String bigTypeName;
    public String smallTypeId;
    public String smallTypeName;
    /**
     * 0 returns the picked item to the caller, 1 opens InventoryExplainActivity, and any other
     * value makes a tap at the item level do nothing.
     */
    public int from = 0;
    /**
     * Copied into every item map and forwarded to the search screen; when type is empty it also
     * enables the add-to-regular image action.
     */
    public boolean canAdd;
    /**
     * Empty means the tree comes from listBigSmallEventType and items are fetched per small
     * category; a value hides the search button and makes showItems read from eventTypeAndItems.
     */
    public String type;
    public final List<EventTypeAndItem> eventTypeAndItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return 2131493105;
    }

    @Override
    public void initParams() {
        searchButton = (TextView) findView(R.id.searchButton);
        allLabel = (TextView) findView(R.id.allLabel);
        bigTypeLabel = (TextView) findView(R.id.bigTypeLabel);
        smallTypeLabel = (TextView) findView(R.id.smallTypeLabel);
        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
    }

    @Override
    public void initData() {
        // Without a launch bundle the defaults stay in place: from 0, canAdd false, type null and
        // nothing preselected.
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            this.canAdd = bundle.getBoolean("canAdd");
            this.from = bundle.getInt("from", 0);
            this.type = bundle.getString("type");
            final EventBigSmallType bigEventType = (EventBigSmallType) bundle.getSerializable("big_event_type");
            final EventBigSmallType smallEventType = (EventBigSmallType) bundle.getSerializable("small_event_type");
            // Preselected categories only seed the id and name fields; restoreSelection later uses
            // them to open the matching level once the tree has loaded.
            if (bigEventType != null) {
                this.bigTypeId = bigEventType.getId();
                this.bigTypeName = bigEventType.getLabel();
            }
            if (smallEventType != null) {
                this.smallTypeId = smallEventType.getId();
                this.smallTypeName = smallEventType.getLabel();
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        // 去除使刷新item闪烁问题
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new InventoryListAdapter(getHostActivity(), displayItems);
        // The add action is offered only when adding is allowed and items come from the network
        // path; the callback receives the tapped position, which addRegularItemAt uses to index
        // displayItems.
        if (this.canAdd) {
            if (TextUtils.isEmpty(this.type)) {
                adapter.setPlaceholderResId(Integer.valueOf(2131230808));
                adapter.setOnImageClickCallback(this::addRegularItemAt);
            }
        }
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.emptyView));
        adapter.setOnItemClickListener(position -> {
            // Ignores positions past the current list end, which can happen because showItems
            // empties the list while its request is still pending.
            if (displayItems != null && displayItems.size() > position) {
                Map<String, Object> item = displayItems.get(position);
                if (selectionLevel == 0) {
                    // 选择大类页面，点击后进入选择小类页面
                    selectionLevel = 1;
                    bigTypeId = (String) item.get("id");
                    bigTypeName = (String) item.get("name");
                    showSmallTypes();
                } else if (selectionLevel == 1) {
                    // 选择小类页面，点击后进入选择事项列表
                    selectionLevel = 2;
                    smallTypeId = (String) item.get("id");
                    smallTypeName = (String) item.get("name");
                    showItems();
                } else if (selectionLevel == 2) {
                    // At the item level from 0 packs the whole path into an EventTypeHolder and
                    // finishes the host with RESULT_OK, while from 1 keeps this screen open and
                    // starts the explanation screen.
                    if (from == 0) {
                        EventTypeHolder eventTypeHolder = new EventTypeHolder();
                        eventTypeHolder.setBigTypeId(bigTypeId);
                        eventTypeHolder.setBigTypeName(bigTypeName);
                        eventTypeHolder.setSmallTypeId(smallTypeId);
                        eventTypeHolder.setSmallTypeName(smallTypeName);
                        eventTypeHolder.setItemId(AppUtils.stringOf(item.get("id")));
                        eventTypeHolder.setItemName(AppUtils.stringOf(item.get("name")));
                        Intent intent = new Intent();
                        intent.putExtra("data", eventTypeHolder);
                        getHostActivity().setResult(Activity.RESULT_OK, intent);
                        getHostActivity().finish();
                    } else if (from == 1) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", (String) item.get("id"));
                        // For big "A", small "B" and item "C" the path string is "A > B > C".
                        bundle2.putString("data", this.bigTypeName + " > " + this.smallTypeName + " > " + item.get("name"));
                        startActivityWithBundle(getHostActivity(), InventoryExplainActivity.class, bundle2);
                    }
                }
            }
        });

        // A typed picker hides the search button's parent container; one specific type value loads
        // a tree by a fixed department name, and every other value loads by tag code.
        if (!TextUtils.isEmpty(type)) {
            getParentView(searchButton).setVisibility(View.GONE);
            if ("0305_tag".equals(this.type)) {
                apiService.findItemIngridTreeByDepartmentName("城综")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new InventoryListReloadSubscriber(this));
            } else {
                apiService.findItemByTagCode(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InventoryListSubscriber(this));
            }
        } else {
            // 大小类树形
            apiService.listBigSmallEventType()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InventoryListSubscriber2(this, getHostActivity(), true));
        }
    }

    @Override
    public void initListener() {
        searchButton.setOnClickListener(this);
        allLabel.setOnClickListener(this);
        bigTypeLabel.setOnClickListener(this);
        smallTypeLabel.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen is launched with request code 901; its pick is forwarded unchanged as
        // this host's result, so the caller receives it exactly as it would a direct pick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 901) {
                Intent intent = new Intent();
                intent.putExtra("data", data.getSerializableExtra("data"));
                getHostActivity().setResult(Activity.RESULT_OK, intent);
                getHostActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.searchButton) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            bundle.putBoolean("canAdd", canAdd);
            // Search gets from and canAdd so it can behave like this picker; 901 is the request
            // code onActivityResult handles.
            startActivityMaybeForResult(getHostActivity(), SearchInventoryActivity.class, bundle, 901);
        } else if (v.getId() == R.id.allLabel) {
            // 全部按钮处理
            smallTypeName = "";
            smallTypeId = "";
            bigTypeId = "";
            bigTypeName = "";
            selectionLevel = 0;
            showBigTypes();
        } else if (v.getId() == R.id.bigTypeLabel) {
            // 大类按钮处理
            smallTypeName = "";
            smallTypeId = "";
            selectionLevel = 1;
            showSmallTypes();
        } else if (v.getId() == R.id.smallTypeLabel) {
            // 小类按钮处理
            selectionLevel = 2;
            showItems();
        }
    }

    // 更新面包屑导航
    public final void updateBreadcrumb() {
        // Each segment is shown only when its id is non-empty, whatever the name holds; with only
        // a big category chosen the row reads the root label, then "Name > ", then an empty small
        // label.
        allLabel.setText("全部 > ");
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

    // 刷新显示大类
    public final void showBigTypes() {
        // Every big node becomes an id/name map; an empty tree leaves the list empty.
        updateBreadcrumb();
        if (displayItems != null) {
            displayItems.clear();
            if (!bigSmallTypes.isEmpty()) {
                for (EventBigSmallType eventBigSmallType : bigSmallTypes) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", eventBigSmallType.getId());
                    map.put("name", eventBigSmallType.getLabel());
                    displayItems.add(map);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 恢复选择状态
    public final void restoreSelection() {
        // The level is inferred from which id and name fields are non-empty, and each id must
        // agree with its name; a mixed state, such as an id without its name or a small category
        // without a big one, matches no branch and leaves the display untouched.
        if (TextUtils.isEmpty(bigTypeId) && TextUtils.isEmpty(bigTypeName)) {
            selectionLevel = 0;
            showBigTypes();
        } else if (!TextUtils.isEmpty(bigTypeId) && !TextUtils.isEmpty(bigTypeName)
                && TextUtils.isEmpty(smallTypeId) && TextUtils.isEmpty(smallTypeName)) {
            selectionLevel = 1;
            showSmallTypes();
        } else if (!TextUtils.isEmpty(bigTypeId) && !TextUtils.isEmpty(bigTypeName)
                && !TextUtils.isEmpty(smallTypeId) && !TextUtils.isEmpty(smallTypeName)) {
            selectionLevel = 2;
            showItems();
        }
    }

    // 刷新显示小类
    public final void showSmallTypes() {
        updateBreadcrumb();
        if (displayItems != null) {
            displayItems.clear();
            // The big node is found by a linear scan on id; an empty or unknown bigTypeId, or a
            // node without children, leaves the list empty.
            if (!bigSmallTypes.isEmpty() && StringUtils.hasText(bigTypeId)) {
                EventBigSmallType bigSmallType = null;
                for (EventBigSmallType eventBigSmallType : bigSmallTypes) {
                    if (bigTypeId.equals(eventBigSmallType.getId())) {
                        bigSmallType = eventBigSmallType;
                        break;
                    }
                }
                if (bigSmallType != null) {
                    if (bigSmallType.getChildren() != null && !bigSmallType.getChildren().isEmpty()) {
                        for (EventBigSmallType eventBigSmallType : bigSmallType.getChildren()) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", eventBigSmallType.getId());
                            map.put("name", eventBigSmallType.getLabel());
                            displayItems.add(map);
                        }
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void showItems() {
        // Without a small category nothing changes, not even the breadcrumb.
        if (StringUtils.isEmpty(smallTypeId)) {
            return;
        }
        updateBreadcrumb();
        // The network path empties the list and notifies first, so old entries disappear while the
        // request runs; the response handler clears again before refilling.
        if (TextUtils.isEmpty(this.type)) {
            displayItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            apiService.listEventItemList(smallTypeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getHostActivity(), true) {
                @Override
                public void handleResponse(Object dataObject) {
                    BaseResponse response = (BaseResponse) dataObject;
                    boolean hasError = response.getCode() != 0;
                    // A non-zero code leaves the list empty.
                    if (hasError) {
                        return;
                    }
                    if (displayItems != null) {
                        List<EventItem> data = (List<EventItem>) response.getData();
                        displayItems.clear();
                        if (data != null && !data.isEmpty()) {
                            for (EventItem bean : data) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", bean.getId());
                                map.put("name", bean.getName());
                                // Each row carries canAdd alongside its id and name.
                                map.put("canAdd", canAdd);
                                displayItems.add(map);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Walks the cached tree by big id and then by category id; the list is refilled only
            // on a match, so if nothing matches the previous contents stay on screen.
            for (EventTypeAndItem eventTypeAndItem : this.eventTypeAndItems) {
                if (eventTypeAndItem.getBigTypeId().equals(this.bigTypeId)) {
                    for (EventTypeAndItem.SmallTypeListBean smallTypeListBean : eventTypeAndItem.getSmallTypeList()) {
                        if (smallTypeListBean.getCategoryId().equals(this.smallTypeId)) {
                            List<EventTypeAndItem.SmallTypeListBean.IngridRespListBean> ingridRespList = smallTypeListBean.getIngridRespList();
                            displayItems.clear();
                            if (ingridRespList != null && !ingridRespList.isEmpty()) {
                                for (EventTypeAndItem.SmallTypeListBean.IngridRespListBean bean : ingridRespList) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", bean.getId());
                                    map.put("name", bean.getName());
                                    map.put("canAdd", canAdd);
                                    displayItems.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Static entry point that forwards a loaded list to onEventTypesLoaded.
     */
    public static void dispatchEventTypes(InventoryListFragment fragment, List<EventTypeAndItem> list) {
        fragment.onEventTypesLoaded(list);
    }

    public static List<EventBigSmallType> getBigSmallTypes(InventoryListFragment fragment) {
        return fragment.bigSmallTypes;
    }

    public static InventoryListAdapter getAdapter(InventoryListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * A null list is ignored. Otherwise the cache is replaced and bigSmallTypes is rebuilt, with
     * big id and name becoming each node and category id and name becoming its children. Item
     * lists are not copied into the tree, because showItems reads them from eventTypeAndItems. The
     * call ends with restoreSelection so the level implied by the current fields is redrawn.
     */
    public final void onEventTypesLoaded(List<EventTypeAndItem> list) {

        if (list != null && eventTypeAndItems != null && bigSmallTypes != null) {
            eventTypeAndItems.clear();
            eventTypeAndItems.addAll(list);

            bigSmallTypes.clear();
            for (EventTypeAndItem item : eventTypeAndItems) {
                EventBigSmallType bigSmallType = new EventBigSmallType();
                bigSmallType.setId(item.getBigTypeId());
                bigSmallType.setLabel(item.getBigTypeName());
                List<EventBigSmallType> smallChildren = new ArrayList<>();
                for (EventTypeAndItem.SmallTypeListBean smallTypeListBean : item.getSmallTypeList()) {
                    EventBigSmallType smallSmallType = new EventBigSmallType();
                    smallSmallType.setId(smallTypeListBean.getCategoryId());
                    smallSmallType.setLabel(smallTypeListBean.getCategoryName());
                    smallChildren.add(smallSmallType);
                }
                bigSmallType.setChildren(smallChildren);
                bigSmallTypes.add(bigSmallType);
            }
            restoreSelection();
        }
    }

    /**
     * Sends the tapped row's id and name as itemId and itemName; index must be a valid position in
     * displayItems.
     */
    public final void addRegularItemAt(final int index) {
        Map<String, Object> item = displayItems.get(index);
        Map<String, Object> map = new HashMap<>(2);
        map.put("itemId", AppUtils.stringOf(item.get("id")));
        map.put("itemName", AppUtils.stringOf(item.get("name")));
        apiService.addRegularItem(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object baseResponse) {
                        final BaseResponse response = (BaseResponse) baseResponse;
                        boolean hasError = response.getCode() != 0;
                        // A non-zero code shows the server's message. Success shows a toast and
                        // passes the event name and the default EventBus to ViewHelper.postEvent.
                        if (hasError) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            AppUtils.showToast("添加成功");
                            ViewHelper.postEvent("EVENT_ADD_REGULAR_EVENT_ITEM", EventBus.getDefault());
                        }
                    }
                });

    }

}
