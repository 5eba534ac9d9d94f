/*
 * Searches a local list of intents by title and keeps a stored, editable history of picked
 * intents. The full list is parsed once from the IntentConfig.json asset on the first search and
 * cached in allIntents. Each text change either shows the history panel when the input is empty or
 * reruns searchIntents and shows the results. Picking a result or a history entry stores it
 * through saveHistory under SP_SEARCH_HISTORY_APP and passes its title to
 * IntentRouter.dispatchIntent. historyNames mirrors the stored entries' names in the same order,
 * so one grid position indexes both. Edit mode (historyAdapter.checkable) turns taps into
 * deletions.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.zenrira.bririlia.adapter.SearchIntentAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.IntentApplicationBean;
import com.zenrira.bririlia.model.InventoryBean;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.IntentApplicationTypeToken;
import app.sponsor.view.StringListAdapter;
import app.listener.ClearIconWatcher;
import app.util.CommonUtils;
import app.util.IntentRouter;
import app.util.NamedPrefs;
import app.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchIntentActivity extends BaseActivity {
    public FrameLayout resultLayout; // 搜索结果布局视图
    public ConstraintLayout historyLayout; // 历史记录布局视图
    public ImageView editIcon; // 历史记录编辑按钮
    public CustomGridView historyGrid; // 历史记录列表
    public SelfRecyclerView resultList; // 列表视图
    public ClearableEditText searchInput; // 关键词输入框
    public TextView doneText; // 完成按钮
    public TextView clearAllText; // 清空全部

    public SearchIntentAdapter resultAdapter; // 搜索适配器
    public List<IntentApplicationBean> allIntents;
    public List<IntentApplicationBean> matchedIntents; // 搜索的数据源

    public IntentRouter searchHintDialog; // 搜索提示Dialog

    public NamedPrefs sp; // 用于保存本地数据
    public List<String> historyNames; // 展示的数据
    public StringListAdapter historyAdapter; // 展示的适配器

    /**
     * 搜索应用程序
     */
    public final void searchIntents() {
        // Trimming means whitespace-only input counts as blank and runs no search.
        String keyword = AppUtils.getText(searchInput).trim();//去除前后空格
        // A blank keyword returns without clearing, leaving the previous matches in place.
        if (CommonUtils.hasText(keyword)) {
            matchedIntents.clear();

            // 逐字拆分关键词
            String[] keywords = keyword.split("");
            // The asset is read and parsed only on the first non-blank search; later searches
            // reuse allIntents.
            if (allIntents == null) {
                allIntents = new ArrayList<>();
                String jsonString = AppUtils.readAsset("IntentConfig.json", getActivity().getApplicationContext());
                // The Gson type comes from IntentApplicationTypeToken, and data is cast to the
                // intent list.
                BaseResponse baseResponse = new Gson().fromJson(jsonString, new IntentApplicationTypeToken(SearchIntentActivity.this).getType());
                allIntents.addAll((List<IntentApplicationBean>) baseResponse.getData());
            }
            for (IntentApplicationBean bean : allIntents) {
                // Entries whose intentId is "000" are skipped, so they never appear in results.
                if ("000".equals(bean.intentId)) {
                    continue;
                }
                String title = bean.intentTitle;
                for (String single : keywords) {
                    if (CommonUtils.hasText(single) && title.contains(single)) {
                        // Titles containing "城管" are shown only to users for whom
                        // isSolveRoManagement() is true. The break keeps each intent to one
                        // entry even when several characters match.
                        if (title.contains("城管")) {
                            if (currentUser.isSolveRoManagement()) {
                                matchedIntents.add(bean);
                            }
                        } else {
                            matchedIntents.add(bean);
                        }
                        break;
                    }
                }
            }

            // The adapter shares matchedIntents, so clearing and refilling it and then notifying
            // redraws the grid.
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加到历史记录
     */
    public final void saveHistory(Map<String, Object> model) {
        // New entries go to the end of the stored list and of historyNames together, which keeps
        // the two aligned by position.
        boolean exist = false;
        InventoryBean cacheObj = sp.get("SP_SEARCH_HISTORY_APP", InventoryBean.class);
        // With no stored history, a new InventoryBean is created with this single entry, and the
        // edit icon and grid are shown.
        if (cacheObj == null || cacheObj.getData() == null || cacheObj.getData().isEmpty()) {
            editIcon.setVisibility(View.VISIBLE);
            InventoryBean inventoryBean = new InventoryBean();
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(model);
            inventoryBean.setData(list);
            // 证明是新加入的
            sp.put("SP_SEARCH_HISTORY_APP", inventoryBean);
            historyNames.add((String) model.get("name"));
            historyAdapter.notifyDataSetChanged();
            historyGrid.setVisibility(View.VISIBLE);
        } else {
            // 判断是否已经存在了，只允许存在一份
            for (Map<String, Object> local : cacheObj.getData()) {
                // The model id's string form is compared with equals against the stored value, so
                // it only matches a stored String with the same characters. Entries with a null or
                // empty id are never treated as duplicates.
                Object sid = model.get("id");
                if (sid != null) {
                    String sso = sid.toString();
                    if (CommonUtils.hasText(sso) && sso.equals(local.get("id"))) {
                        exist = true;
                        break;
                    }
                }
            }
            // A duplicate id is neither stored nor shown again, and the existing order stays the
            // same.
            if (!exist) {
                cacheObj.getData().add(model);
                sp.put("SP_SEARCH_HISTORY_APP", cacheObj);
                // 证明是新加入的
                historyNames.add((String) model.get("name"));
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 展示搜索提示
     */
    public final void showSearchHint(String keyword) {
        // Created on first use and reused for every later hint.
        if (searchHintDialog == null) {
            searchHintDialog = new IntentRouter(this);
        }
        searchHintDialog.dispatchIntent(keyword);
    }

    // ================ 生命周期相关方法 ===============

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_intent;
    }

    @Override
    public void initViews() {
        // 初始化搜索结果容器
        resultLayout = (FrameLayout) findView(R.id.result_layout);
        // 历史记录列表
        historyLayout = (ConstraintLayout) findView(R.id.layout_history);
        // 编辑按钮
        editIcon = (ImageView) findView(R.id.edit_icon);
        // 历史记录列表
        historyGrid = (CustomGridView) findView(R.id.history_list);
        // 搜索关键词输入框
        searchInput = (ClearableEditText) findView(R.id.search_input);
        // 完成按钮
        doneText = (TextView) findView(R.id.done);
        // 清空全部
        clearAllText = (TextView) findView(R.id.clear_all);
        // 搜索结果列表
        resultList = (SelfRecyclerView) findView(R.id.list);
        // Results stay hidden until text is entered.
        resultLayout.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.search_intent);
        // 获取传递过来的参数
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            bundle.getInt("from", 0);
        }

        // 初始化历史记录面板
        sp = new NamedPrefs(getBaseContext(), "CONFIG_SP_SEARCH");//搜索历史存储
        historyNames = new ArrayList<>();//历史记录
        InventoryBean cacheObj = sp.get("SP_SEARCH_HISTORY_APP", InventoryBean.class);
        // The edit icon is shown only when stored history exists.
        if (cacheObj != null && cacheObj.getData() != null && !cacheObj.getData().isEmpty()) {//存在缓存
            editIcon.setVisibility(View.VISIBLE);
            for (Map<String, Object> local : cacheObj.getData()) {
                // Names are added in stored order, so grid position i is stored entry i.
                historyNames.add((String) local.get("name"));
            }
        } else {
            editIcon.setVisibility(View.GONE);
        }
        historyAdapter = new StringListAdapter(historyNames);
        historyAdapter.itemClickListener = position -> {
            String value = historyNames.get(position);
            // Stored history is read again on every tap, so it reflects earlier deletions and
            // additions.
            InventoryBean inventoryBean = sp.get("SP_SEARCH_HISTORY_APP", InventoryBean.class);
            // Edit mode removes the stored entry at this position when its name equals the tapped
            // one, then drops this position from historyNames.
            if (historyAdapter.checkable) { // 已经进入了编辑模式
                Iterator<Map<String, Object>> iterator = inventoryBean.getData().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Map<String, Object> b = iterator.next();
                    // The index++ runs before the name check for every element, so index follows
                    // each element's position, whether or not it matches.
                    if (index++ == position && Objects.equals(b.get("name"), value)) {
                        iterator.remove();
                        break;
                    }
                }
                sp.put("SP_SEARCH_HISTORY_APP", inventoryBean);
                historyNames.remove(position);
                historyAdapter.notifyDataSetChanged();
                // When the last entry is removed, the stored key is set to null and every edit
                // control and the grid are hidden.
                if (historyNames.isEmpty()) {
                    sp.put("SP_SEARCH_HISTORY_APP", null);
                    editIcon.setVisibility(View.GONE);
                    doneText.setVisibility(View.GONE);
                    clearAllText.setVisibility(View.GONE);
                    historyGrid.setVisibility(View.GONE);
                }
            } else {
                if (inventoryBean != null && inventoryBean.getData() != null && !inventoryBean.getData().isEmpty()) {
                    List<Map<String, Object>> historyList = inventoryBean.getData();
                    // The position is used only when the stored list is long enough to hold it.
                    if (historyList.size() > position) {
                        Map<String, Object> hObj = historyList.get(position);
                        // toStringSafe turns the stored name into a String for the hint.
                        String typeName = AppUtils.toStringSafe(hObj.get("name"));
                        // 刷新历史记录
                        saveHistory(hObj);
                        showSearchHint(typeName);
                    }
                }
            }
        };
        historyGrid.setAdapter(historyAdapter);
        if (historyNames.isEmpty()) {
            historyGrid.setVisibility(View.GONE);
        }

        matchedIntents = new ArrayList<>();
        // Four columns, with matching spacing from GridSpacingItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 4);
        resultList.setLayoutManager(layoutManager);
        // Converts 12dp into pixels for the grid spacing.
        int space = CommonUtils.dipToPxSystem(12f);//12dp
        resultList.addItemDecoration(new GridSpacingItemDecoration(4, space, true));
        // 关闭条目变化动画，避免局部刷新时闪烁
        if (resultList.getItemAnimator() != null) {
            ((SimpleItemAnimator) resultList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        resultAdapter = new SearchIntentAdapter(getBaseContext(), matchedIntents);
        resultAdapter.setHasStableIds(true);
        resultList.setAdapter(resultAdapter);
        resultList.setEmptyView(findView(R.id.empty_layout));
        resultAdapter.setClickListener(position -> {
            IntentApplicationBean bean = matchedIntents.get(position);
            if (bean != null) {
                // The map mirrors the stored history format: "id" is used by saveHistory to skip
                // duplicates and "name" is shown in the history grid.
                Map<String, Object> hObj = new HashMap<>();
                hObj.put("id", bean.intentId);
                hObj.put("name", bean.intentTitle);
                hObj.put("bigTypeName", bean.intentClass);
                hObj.put("bigTypeId", bean.intentLogo);
                hObj.put("smallTypeId", bean.intentType);
                hObj.put("smallTypeName", bean.intentTitle);
                // 刷新历史记录
                saveHistory(hObj);
            }
            // The tapped intent's title is passed to IntentRouter.dispatchIntent.
            showSearchHint(bean.intentTitle);
        });
        AppUtils.bindSearchInput(searchInput, this);
    }

    @Override
    public void initData() {
        // All three controls are handled in this activity's onClick.
        editIcon.setOnClickListener(this);//设置控件监听事件
        doneText.setOnClickListener(this);//设置控件监听事件
        clearAllText.setOnClickListener(this);//设置控件监听事件
        searchInput.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input swaps back to the history panel and empties the results.
                if (TextUtils.isEmpty(s)) {
                    resultLayout.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                    matchedIntents.clear();
                    resultAdapter.notifyDataSetChanged();
                } else {
                    historyLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    // Every non-empty edit reruns the search, so results track each keystroke.
                    searchIntents();
                }
            }
        });//设置该ClearableEditText键盘监听事件

        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchIntents();
                return true;
            }
            return false;
        });//设置该ClearableEditText键盘监听事件
    }

    @Override
    public void onClick(View view) {
        // Edit mode starts only while the edit icon is visible and history is non-empty. It hides
        // the icon, shows the Done and clear-all buttons, and turns on checkable.
        if (view.getId() == R.id.edit_icon) { // 进入编辑模式
            if (editIcon.getVisibility() == View.VISIBLE && !historyNames.isEmpty()) {
                editIcon.setVisibility(View.GONE);
                doneText.setVisibility(View.VISIBLE);
                clearAllText.setVisibility(View.VISIBLE);
                if (historyAdapter != null) {
                    historyAdapter.checkable = true;
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } else if (view.getId() == R.id.done) { // 完成编辑
            if (doneText.getVisibility() == View.VISIBLE) {
                // Leaving edit mode shows the edit icon again only if entries remain.
                editIcon.setVisibility(historyNames.isEmpty() ? View.GONE : View.VISIBLE);
                doneText.setVisibility(View.GONE);
                clearAllText.setVisibility(View.GONE);
                if (historyAdapter != null) {
                    historyAdapter.checkable = false;
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } else if (view.getId() == R.id.clear_all) { // 确认删除全部历史记录
            // The confirm action nulls the stored key, empties historyNames and hides the grid and
            // every edit control.
            if (clearAllText.getVisibility() == View.VISIBLE) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(SearchIntentActivity.this);
                builder.message = "确认删除全部历史记录？";
                builder.messageSize = 60;
                builder.positiveText = getString(R.string.confirm);
                builder.positiveListener = (dialog, which) -> {
                    if (historyAdapter != null) {
                        sp.put("SP_SEARCH_HISTORY_APP", null);
                        historyNames.clear();
                        historyAdapter.notifyDataSetChanged();
                        historyGrid.setVisibility(View.GONE);
                    }
                    editIcon.setVisibility(View.GONE);
                    doneText.setVisibility(View.GONE);
                    clearAllText.setVisibility(View.GONE);
                };
                builder.build().show();
            }
        }
    }
}
