/*
 * Lists the user's regular items, fetched in one request of up to 10000 rows, and lets the user
 * pick, view or delete them. initData reads canAdd from the host activity's "bundle" extra. When
 * canAdd is true, a tap returns the item's big type, small type and item as an EventTypeHolder
 * result and finishes the host; otherwise a tap opens an explanation screen. A long press asks for
 * confirmation, then sends a delete request handled by InventoryCommonUseDeleteSubscriber with
 * this fragment and the row position. The fragment registers on EventBus in onStart and
 * unregisters in onDestroy, and it reloads when an "EVENT_ADD_REGULAR_EVENT_ITEM" message arrives.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import app.dialog.MessageDialog;

import app.helper.ViewHelper;

import app.ui.callback.InventoryCommonUseDeleteSubscriber;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.InventoryExplainActivity;
import com.zenrira.bririlia.adapter.InventoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.EventTypeHolder;
import com.zenrira.bririlia.model.PagingSearch;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 常用事务
public class InventoryCommonUseFragment extends BaseFragment {

    /**
     * Stays false when the host activity carries no "bundle" extra, so taps then open the
     * explanation screen.
     */
    public boolean canAdd;
    public RecyclerView recyclerView;
    public InventoryListAdapter adapter;
    /**
     * Shared by reference with the adapter. Taps and deletes index it by adapter position.
     */
    public final List<Map<String, Object>> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inventory_list;
    }

    @Override
    public void initParams() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        Bundle bundle =
                getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) canAdd = bundle.getBoolean("canAdd");
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        if (recyclerView.getItemAnimator() != null)
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new InventoryListAdapter(getHostActivity(), items);
        adapter.setHasStableIds(true);
        adapter.setShowTypeName(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongPressCallback(this::showDeleteDialog);
        adapter.setOnItemClickListener((position) -> {
            Map<String, Object> item = items.get(position);
            // toStringSafe converts each map value for the keys the server rows use, and the same
            // six values feed both branches below.
            String bigTypeId = AppUtils.toStringSafe(item.get("bigTypeId"));
            String bigTypeName = AppUtils.toStringSafe(item.get("bigTypeName"));
            String smallTypeId = AppUtils.toStringSafe(item.get("smallTypeId"));
            String smallTypeName = AppUtils.toStringSafe(item.get("smallTypeName"));
            String itemId = AppUtils.toStringSafe(item.get("itemId"));
            String itemName = AppUtils.toStringSafe(item.get("itemName"));
            if (canAdd) {
                EventTypeHolder holder = new EventTypeHolder();
                holder.setBigTypeId(bigTypeId);
                holder.setBigTypeName(bigTypeName);
                holder.setSmallTypeId(smallTypeId);
                holder.setSmallTypeName(smallTypeName);
                holder.setItemId(itemId);
                holder.setItemName(itemName);
                Intent intent = new Intent();
                intent.putExtra("data", holder);
                getHostActivity().setResult(Activity.RESULT_OK, intent);
                getHostActivity().finish();
            } else {
                Bundle newBundle = ViewHelper.createBundle("id", itemId);
                // Builds a path label from the three names joined by ">", ending with the details
                // marker.
                newBundle.putString("data", bigTypeName + ">" + smallTypeName + ">" + itemName + ">详情");
                startActivityWithBundle(getHostActivity(), InventoryExplainActivity.class, newBundle);
            }
        });
        loadData();
    }

    public final void showDeleteDialog(int position) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
        builder.message = "确认删除该项内容？";
        builder.positiveListener = (dialog, which) -> {
            Map<String, Object> item = items.get(position);
            // The delete request sends the row's "id" value, a different key from the "itemId"
            // used on tap.
            String itemId = AppUtils.toStringSafe(item.get("id"));
            apiService.deleteRegularItemById(itemId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InventoryCommonUseDeleteSubscriber(this, position));
        };
        builder.build().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart. After this, bus messages no longer reach a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        String eventMsg = event.getMessage();
        // Another screen adding a regular item posts this message, and the whole list is fetched
        // again.
        if ("EVENT_ADD_REGULAR_EVENT_ITEM".equals(eventMsg)) loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times while the fragment lives, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void loadData() {
        Map<String, Object> params = new HashMap<>(2);
        // Requests page 1 with a page size of 10000, so one response is expected to hold every
        // item and no paging is done.
        ViewHelper.putPagingParams(1, params, "pageNo", 10000, "pageSize");
        apiService.listRegularItem(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<Map<String, Object>>>>() {
                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<Map<String, Object>>> response) {
                        if (response.getCode() == 0) {
                            PagingSearch<Map<String, Object>> pagingSearch = response.getData();
                            // A successful response without data leaves the current list
                            // unchanged.
                            if (pagingSearch == null) return;
                            List<Map<String, Object>> rows = pagingSearch.getRows();
                            // The list is replaced, not appended to, because each load fetches the
                            // full set.
                            items.clear();
                            items.addAll(rows);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }
}
