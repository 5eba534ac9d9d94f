/*
 * Lists the user's regular items, fetched as a single large page. A long press asks for
 * confirmation, then deletes the item on the server. A tap either returns the item's path to the
 * caller (in add mode) or opens its detail screen. The list reloads when the
 * EVENT_ADD_REGULAR_EVENT_ITEM bus message arrives. The fragment registers with EventBus in
 * onStart and unregisters in onDestroy, so it still receives messages while stopped.
 */
package com.zenrira.bririlia.ui.digitalcitymanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.InventoryExplainActivity;
import com.zenrira.bririlia.adapter.InventoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.EventTypeHolder;
import com.zenrira.bririlia.model.PagingSearch;

import app.solvero.DeleteMatterSubscriber;

import app.dialog.MessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用事项
 */
public class SolveRoManagementCommonMatterFragment extends BaseFragment{

    public RecyclerView listView;
    /**
     * Rows come straight from the server page as maps. The code reads these keys: id, bigTypeId,
     * bigTypeName, smallTypeId, smallTypeName, itemId and itemName. The adapter shares this
     * instance.
     */
    public final List<Map<String, Object>> regularItems = new ArrayList<>();
    public InventoryListAdapter adapter;

    // 是否是新增关联事项
    public boolean canAdd;

    @Override
    public void initData() {
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            canAdd = bundle.getBoolean("canAdd");
        }
        listView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        if (listView.getItemAnimator() != null) {
            ((SimpleItemAnimator)listView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new InventoryListAdapter(getHostActivity(), regularItems);
        adapter.setHasStableIds(true);
        adapter.setShowTypeName(true);
        listView.setAdapter(adapter);
        // A long press passes the row position to the delete confirmation.
        adapter.setOnItemLongPressCallback(position -> {
            showDeleteDialog(position);
        });

        adapter.setOnItemClickListener(position -> {
            Map<String, Object> map = regularItems.get(position);
            String bigTypeId = AppUtils.toText(map.get("bigTypeId"));
            String bigTypeNAme = AppUtils.toText(map.get("bigTypeName"));
            String smallTypeId = AppUtils.toText(map.get("smallTypeId"));
            String smallTypeName = AppUtils.toText(map.get("smallTypeName"));
            String itemId = AppUtils.toText(map.get("itemId"));
            String itemName = AppUtils.toText(map.get("itemName"));

            // In add mode the holder carries only the big type, small type and item; its
            // index-type fields stay unset. In view mode the detail screen gets the item id and a
            // title built from the path, for example big ">" small ">" item ">详情".
            if (canAdd) {
                // 选择
                EventTypeHolder holder = new EventTypeHolder();
                holder.setBigTypeId(bigTypeId);
                holder.setBigTypeName(bigTypeNAme);
                holder.setSmallTypeId(smallTypeId);
                holder.setSmallTypeName(smallTypeName);
                holder.setItemId(itemId);
                holder.setItemName(itemName);

                Intent intent = new Intent();
                intent.putExtra("data", holder);
                getHostActivity().setResult(Activity.RESULT_OK, intent);
                getHostActivity().finish();
            } else {
                // 查看详情
                Bundle detail = new Bundle();
                detail.putString("id", itemId);
                detail.putString("data", bigTypeNAme + ">" +  smallTypeName + ">" + itemName + ">详情");
                startActivityWithBundle(getHostActivity(), InventoryExplainActivity.class, detail);
            }
        });

        // Loads once at startup; later reloads come only from the bus message.
        loadRegularItems();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParams() {
        listView = (RecyclerView) findView(R.id.listview);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digital_city_management_common_matter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only here, pairing with the guarded register in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // addRegularItem in the all-matter fragment posts this message after a successful add.
        if ("EVENT_ADD_REGULAR_EVENT_ITEM".equals(event.getMessage())) {
            loadRegularItems();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life, so the check avoids registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 请求常用事项
     */
    public void loadRegularItems() {
        HashMap params = new HashMap<>(2);
        params.put("pageNo", 1);
        params.put("pageSize", 10000);

        apiService.listRegularItem(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(){

                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        if (response.getCode() != 0) {
                            return;
                        }
                        PagingSearch paging = (PagingSearch) response.getData();
                        if (paging == null) {
                            return;
                        }
                        List nics = paging.getRows();
                        regularItems.clear();
                        regularItems.addAll(nics);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 显示删除确认框
     */
    public final void showDeleteDialog(int index) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
        builder.message = "确认删除该项内容？";
        builder.positiveListener = (dialog, which) -> {
            // 服务器删除数据
            Map<String, Object> map = regularItems.get(index);
            apiService.deleteRegularItemById(AppUtils.toText(map.get("id")))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteMatterSubscriber(this, index));
        };
        builder.build().show();
    }
}
