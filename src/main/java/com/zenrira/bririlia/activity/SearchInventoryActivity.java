/*
 * Lets the user search inventory items by name and pick one, and keeps a persisted history of
 * picked items shown as a grid of names. Each text change calls searchItems, which fills the
 * shared resultItems list and refreshes the result adapter. Choosing a result or a history entry
 * goes through selectItem, which records it with addToHistory and then either returns it to the
 * caller or opens a detail screen, depending on fromSource. The history is stored in prefs under
 * one key, and historyNames mirrors its entries in the same order so that grid positions index
 * both alike.
 */
package com.zenrira.bririlia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import com.zenrira.bririlia.adapter.InventoryListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventTypeHolder;
import com.zenrira.bririlia.model.EventTypeItemBean;
import com.zenrira.bririlia.model.InventoryBean;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.sponsor.view.StringListAdapter;
import app.listener.ClearIconWatcher;
import app.util.StringUtils;
import app.dialog.MessageDialog;


import app.helper.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 描述：按名称查询物品
 */
public class SearchInventoryActivity extends BaseActivity {

    /**
     * Shown only while the search box has text; the text watcher in initData swaps it with
     * historyLayout so only one of the two is visible.
     */
    public FrameLayout searchResultLayout;

    /**
     * Holds the history grid and its edit controls, shown while the search box is empty.
     */
    public ConstraintLayout historyLayout;
    /**
     * Enters edit mode; kept visible only while there is at least one history entry and edit mode
     * is off.
     */
    public ImageView editButton;
    /**
     * Hidden whenever historyNames is empty, and shown again when addToHistory stores the first
     * entry.
     */
    public CustomGridView historyGridView;
    //历史搜索列表适配器
    public StringListAdapter historyAdapter;
    //历史搜索名称列表
    public List<String> historyNames;
    //搜索框
    public ClearableEditText searchEditText;
    //取消编辑按钮
    public TextView cancelEditText;
    //清除全部按钮
    public TextView clearAllText;

    //搜索结果
    public SelfRecyclerView resultRecyclerView;
    /**
     * Wraps resultItems directly, so results must be changed in place and followed by a notify
     * call instead of assigning a new list.
     */
    public InventoryListAdapter resultAdapter;
    /**
     * Each entry is a map with the keys id, name, bigTypeName, bigTypeId, smallTypeId and
     * smallTypeName, which selectItem and addToRegular read back.
     */
    public List<Map<String, Object>> resultItems;

    //是否允许添加
    public boolean canAdd;
    /**
     * Read from the launching bundle's "from" value; 0 makes selectItem return the choice as the
     * activity result, and any other value opens the item detail screen.
     */
    public int fromSource = 0;

    /**
     * 搜索物品
     */
    public final void searchItems() {
        // The query is captured so each response can be checked against the box's text at the time
        // it arrives.
        final String query = AppUtils.getInputText(searchEditText);
        apiService.searchEventItemByName2(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<EventTypeItemBean>>>() {
                    @Override
                    public void handleResponse(BaseResponse<List<EventTypeItemBean>> response) {
                        // Typing fires one request per change, so an older reply can arrive after
                        // a newer one; a reply whose query no longer matches the box is dropped so
                        // it cannot overwrite current results.
                        if (!Objects.equals(query, AppUtils.getInputText(searchEditText))) {
                            return;
                        }
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            // A null or empty data list still clears the old results, which leaves
                            // the adapter empty.
                            List<EventTypeItemBean> items = response.getData();
                            resultItems.clear();
                            if (items != null && !items.isEmpty()) {
                                for (EventTypeItemBean bean : items) {
                                    Map<String, Object> data = new HashMap<>();
                                    data.put("id", bean.getItemId());
                                    data.put("name", bean.getItemName());
                                    data.put("bigTypeName", bean.getBigTypeName());
                                    data.put("bigTypeId", bean.getBigTypeId());
                                    data.put("smallTypeId", bean.getSmallTypeId());
                                    data.put("smallTypeName", bean.getSmallTypeName());
                                    resultItems.add(data);
                                }
                            }
                            resultAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The same staleness check as the success path, so a failed old request
                        // does not clear the results of a newer query.
                        if (!Objects.equals(query, AppUtils.getInputText(searchEditText))) {
                            return;
                        }
                        resultItems.clear();
                        resultAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * 加入历史搜索记录
     *
     * @param item 物品信息
     */
    public final void addToHistory(Map<String, Object> item) {
        // The whole history object is read from prefs, changed and written back on each call, so
        // the stored list is the only lasting copy.
        InventoryBean searchHistory = prefs.getObject("INVENTORY_SEARCH_DATA", InventoryBean.class, null);
        // With no stored entries a new list holding just this item is saved, the edit button
        // appears and the grid is made visible.
        if (searchHistory == null || searchHistory.getData() == null || searchHistory.getData().isEmpty()) {
            //没历史记录
            editButton.setVisibility(View.VISIBLE);
            searchHistory = new InventoryBean();
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(item);
            searchHistory.setData(data);
            prefs.putObject("INVENTORY_SEARCH_DATA", searchHistory);
            //更新历史名称列表
            historyNames.add((String) item.get("name"));
            historyAdapter.notifyDataSetChanged();
            //展示库存项目历史搜索
            historyGridView.setVisibility(View.VISIBLE);
        } else {
            boolean exists = false;
            //遍历已存数据，看是否存在重复
            for (Map<String, Object> item2 : searchHistory.getData()) {
                // Duplicates are judged only by the id's text; an item whose id is null or blank
                // never matches and is always appended.
                Object id = item.get("id");
                if (id != null && StringUtils.hasText(id.toString())) {
                    //判断一下物品id相等，其它属性可能变化也认为相等
                    if (id.toString().equals(item2.get("id"))) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                //不重复，添加
                searchHistory.getData().add(item);
                prefs.putObject("INVENTORY_SEARCH_DATA", searchHistory);
                //更新历史名称列表
                historyNames.add((String) item.get("name"));
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 选择物品
     *
     * @param item 物品信息
     */
    public final void selectItem(Map<String, Object> item) {
        // Missing keys are read through AppUtils.toText, so absent values do not stop the holder
        // or breadcrumb from being built.
        String bigTypeId = AppUtils.toText(item.get("bigTypeId"));
        String bigTypeName = AppUtils.toText(item.get("bigTypeName"));
        String smallTypeId = AppUtils.toText(item.get("smallTypeId"));
        String smallTypeName = AppUtils.toText(item.get("smallTypeName"));
        String itemId = AppUtils.toText(item.get("id"));
        String itemName = AppUtils.toText(item.get("name"));
        // In the default mode the choice is packed into an EventTypeHolder, saved to history,
        // handed back under the "data" extra with RESULT_OK, and the screen closes.
        if (fromSource == 0) {
            EventTypeHolder holder = new EventTypeHolder();
            holder.setBigTypeId(bigTypeId);
            holder.setBigTypeName(bigTypeName);
            holder.setSmallTypeId(smallTypeId);
            holder.setSmallTypeName(smallTypeName);
            holder.setItemId(itemId);
            holder.setItemName(itemName);
            //加入历史搜索记录
            addToHistory(item);
            Intent intent = new Intent();
            intent.putExtra("data", holder);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // For example, big type "Tools", small type "Hand" and item "Hammer" give the
            // breadcrumb "Tools>Hand>Hammer>详情".
            Bundle bundle = new Bundle();
            bundle.putString("id", (String) item.get("id"));
            //面包屑： 大类 > 小类 > 物品名称 > 详情
            bundle.putString("data", new StringBuilder().append(bigTypeName).append(">")
                    .append(smallTypeName).append(">")
                    .append(itemName).append(">详情")
                    .toString());
            // Unlike the other branch, this one stays open after launching the detail screen.
            addToHistory(item);
            launchActivity(this, InventoryExplainActivity.class, bundle);
        }
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.title_search_inventory);
        // All launch options come from one nested bundle; when it is missing, canAdd stays false,
        // fromSource stays 0 and the default title is kept.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = null;
        if (bundle != null) {
            canAdd = bundle.getBoolean("canAdd");
            fromSource = bundle.getInt("from", 0);
            title = bundle.getString("title");
        }
        if (StringUtils.hasText(title)) {
            titleText.setText(title);
        }

        // The names are built from the stored list in order, which the history click handler
        // relies on to map a grid position to the stored entry.
        historyNames = new ArrayList<>();
        InventoryBean searchHistory = prefs.getObject("INVENTORY_SEARCH_DATA", InventoryBean.class, null);
        if (searchHistory != null && searchHistory.getData() != null && !searchHistory.getData().isEmpty()) {
            editButton.setVisibility(View.VISIBLE);
            for (Map<String, Object> data : searchHistory.getData()) {
                //获取历史记录名称
                historyNames.add((String) data.get("name"));
            }
        } else {
            editButton.setVisibility(View.GONE);
        }
        historyAdapter = new StringListAdapter(historyNames);
        //编辑状态下点击删除该记录，否则选择该物品
        historyAdapter.itemClickListener = position -> {
            // In edit mode a tap deletes the entry at that position from both the stored list and
            // historyNames, then writes the list back.
            String name = historyNames.get(position);
            InventoryBean searchHistory1 = prefs.getObject("INVENTORY_SEARCH_DATA", InventoryBean.class, null);
            if (historyAdapter.checkable) {
                //循环删除数据
                Iterator<Map<String, Object>> iterator = searchHistory1.getData().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    // Deletion matches on position, so only the tapped record is removed, the
                    // same entry that leaves historyNames.
                    iterator.next();
                    if (index++ == position) {
                        iterator.remove();
                        break;
                    }
                }
                prefs.putObject("INVENTORY_SEARCH_DATA", searchHistory1);
                historyNames.remove(position);
                historyAdapter.notifyDataSetChanged();
                // When the last entry is removed the stored history is cleared entirely and every
                // history control is hidden, which also ends edit mode visually.
                if (historyNames.isEmpty()) {
                    prefs.putObject("INVENTORY_SEARCH_DATA", null);
                    //无历史搜索
                    editButton.setVisibility(View.GONE);
                    cancelEditText.setVisibility(View.GONE);
                    clearAllText.setVisibility(View.GONE);
                    historyGridView.setVisibility(View.GONE);
                }
            } else {
                //非编辑状态下可以跳转
                if (searchHistory1 != null && searchHistory1.getData() != null && !searchHistory1.getData().isEmpty()) {
                    // The size check guards against a position that is beyond the stored list.
                    List<Map<String, Object>> history = searchHistory1.getData();
                    if (history.size() > position) {
                        selectItem(history.get(position));
                    }
                }
            }
        };
        historyGridView.setAdapter(historyAdapter);
        if (historyNames.isEmpty()) {
            historyGridView.setVisibility(View.GONE);
        }

        // Created here before the result adapter so the adapter and searchItems share the same
        // list instance.
        resultItems = new ArrayList<>();
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations avoids items flashing on each notifyDataSetChanged during
        // typing.
        if (resultRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) resultRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        resultAdapter = new InventoryListAdapter(getBaseContext(), resultItems);
        resultAdapter.setHasStableIds(true);
        resultAdapter.setShowTypeName(true);
        // Only when adding is allowed does each result show an add icon whose click calls
        // addToRegular with the row position.
        if (canAdd) {
            resultAdapter.setPlaceholderResId(Integer.valueOf(R.drawable.ic_add_colored));
            resultAdapter.setCanAdd(true);
            //添加到常用
            resultAdapter.setOnImageClickCallback(this::addToRegular);
        }
        resultRecyclerView.setAdapter(resultAdapter);
        // The included layout is shown by the recycler view when the result list is empty.
        resultRecyclerView.setEmptyView(findView(R.id.search_result_include_layout));
        //结果点击事件
        resultAdapter.setOnItemClickListener(position -> selectItem(resultItems.get(position)));
        //输入框初始先获取焦点
        AppUtils.requestFocus(searchEditText, this);
    }

    @Override
    public void initData() {
        // The three history controls share the activity's onClick, which tells them apart by view
        // id.
        editButton.setOnClickListener(this);
        cancelEditText.setOnClickListener(this);
        clearAllText.setOnClickListener(this);
        //搜索结果列表和默认显示的历史搜索界面切换
        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box returns to the history view and empties the results, so old
                // results are not shown on the next search before its reply arrives.
                if (TextUtils.isEmpty(s)) {
                    searchResultLayout.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                    resultItems.clear();
                    resultAdapter.notifyDataSetChanged();
                } else {
                    historyLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);
                    searchItems();
                }
            }
        });
        // The keyboard's search action repeats the search for the current text; other actions are
        // left to the default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchItems();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initViews() {
        // These lookups assign the fields that initEvents, initData and onClick use.
        searchResultLayout = (FrameLayout) findView(R.id.search_result_layout);
        historyLayout = (ConstraintLayout) findView(R.id.search_history_layout);
        editButton = (ImageView) findView(R.id.history_edit_btn);
        historyGridView = (CustomGridView) findView(R.id.history_gv);
        searchEditText = (ClearableEditText) findView(R.id.search_edit_text);
        cancelEditText = (TextView) findView(R.id.cancel_edit_btn);
        clearAllText = (TextView) findView(R.id.clear_all_btn);
        resultRecyclerView = (SelfRecyclerView) findView(R.id.search_result_recycler_view);
        //初始无结果
        searchResultLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cas_activity_search_inventory;
    }

    @Override
    public void onClick(View v) {
        // Edit mode is entered only when the button is showing and there is history; it sets the
        // adapter's checkable flag so grid taps delete instead of select.
        if (v.getId() == R.id.history_edit_btn) {
            //编辑
            if (editButton.getVisibility() == View.VISIBLE && !historyNames.isEmpty()) {
                editButton.setVisibility(View.GONE);
                cancelEditText.setVisibility(View.VISIBLE);
                clearAllText.setVisibility(View.VISIBLE);
                if (historyAdapter != null) {
                    historyAdapter.checkable = true;
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.cancel_edit_btn) {
            //取消
            if (cancelEditText.getVisibility() == View.VISIBLE) {
                // Leaving edit mode shows the edit button again only if entries remain.
                editButton.setVisibility(historyNames.isEmpty() ? View.GONE : View.VISIBLE);
                cancelEditText.setVisibility(View.GONE);
                clearAllText.setVisibility(View.GONE);
                if (historyAdapter != null) {
                    historyAdapter.checkable = false;
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.clear_all_btn) {
            // Clearing everything waits for the dialog's confirm button; it then removes the
            // stored history, empties the names list, and hides the grid and all edit controls.
            if (clearAllText.getVisibility() == View.VISIBLE) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                builder.message = "确认删除全部历史记录？";
                builder.minHeight = 60;
                builder.positiveText = getString(R.string.confirm);
                builder.positiveListener = (dialog, which) -> {
                    if (historyAdapter != null) {
                        prefs.putObject("INVENTORY_SEARCH_DATA", null);
                        historyNames.clear();
                        historyAdapter.notifyDataSetChanged();
                        //无历史搜索
                        historyGridView.setVisibility(View.GONE);
                    }
                    //非编辑状态
                    editButton.setVisibility(View.GONE);
                    cancelEditText.setVisibility(View.GONE);
                    clearAllText.setVisibility(View.GONE);
                };
                builder.build().show();
            }
        }
    }

    /**
     * 添加到常用
     *
     * @param position 搜索结果中的位置
     */
    public final void addToRegular(int position) {
        // The position indexes resultItems, so it must come from the current result list.
        Map<String, Object> itemMap = resultItems.get(position);
        Map<String, Object> params = new HashMap<>(2);
        params.put("itemId", AppUtils.toText(itemMap.get("id")));
        params.put("itemName", AppUtils.toText(itemMap.get("name")));
        apiService.addRegularItem(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void handleResponse(BaseResponse response) {
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            AppUtils.showToast("添加成功");
                            // On success an event is posted on the default EventBus so other
                            // screens can refresh their regular items; a nonzero code only shows
                            // the server message.
                            ViewHelper.postEvent("EVENT_ADD_REGULAR_EVENT_ITEM", EventBus.getDefault());
                        }
                    }
                });
    }
}
