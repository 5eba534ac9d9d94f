/*
 * Shows the workbench as a two-column grid of entries read from the LeaderWorkbench.json asset. A
 * click on an entry opens a screen chosen by its position, so the order of entries in the asset
 * decides what each tile opens.
 */
package com.zenrira.bririlia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppUtils;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.activity.GridPortraitActivity;
import com.zenrira.bririlia.activity.SupervisionRecordsActivity;
import com.zenrira.bririlia.activity.TaskAssignedActivity;
import com.zenrira.bririlia.adapter.ObjectClassificationOldAdapter;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.model.ObjectClassificationBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台
 */
public class WorkPlatformTabFragment extends BaseFragment {
    public ObjectClassificationOldAdapter adapter;
    public List<ObjectClassificationBean> items;
    public TextView titleText;
    public SelfRecyclerView recyclerView;

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The views used here are found in initParams, so that method must run before this one.
        titleText.setText(R.string.work_platform);
        items = new ArrayList<>();
        // The adapter keeps the same list object, so the items added below show up after
        // notifyDataSetChanged.
        adapter = new ObjectClassificationOldAdapter(getContext(), items, 0);
        recyclerView.setAdapter(adapter);
        // Positions 0 to 3 each open one activity. Any position after 3 does nothing.
        adapter.setItemClickListener(position -> {
            if (position == 0) {//网格画像
                startActivity2(getHostActivity(), GridPortraitActivity.class);
            } else if (position == 1) {//任务管理
                startActivity2(getHostActivity(), TaskAssignedActivity.class);
            } else if (position == 2) {//通讯录
                startActivity2(getHostActivity(), ContactActivity.class);
            } else if (position == 3) {//监督管理
                startActivity2(getHostActivity(), SupervisionRecordsActivity.class);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(findView(R.id.empty_layout));
        // The spacing decoration's span count of 2 matches the GridLayoutManager, and the true
        // flag asks it to include edge spacing.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, AppUtils.dipToPxSystem(15.0F), true));

        // The asset must hold a JSON array of ObjectClassificationBean; Gson reads it through the
        // TypeToken as a List.
        String readAssetText = AppUtils.readAssetText("LeaderWorkbench.json", getContext());
        List<ObjectClassificationBean> objectClassificationBeans = new Gson().fromJson(readAssetText, new TypeToken<List<ObjectClassificationBean>>() {
        }.getType());
        items.addAll(objectClassificationBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initParams() {
        // The share icon is made invisible rather than gone, so the title bar keeps its space.
        findView(R.id.img_share).setVisibility(View.INVISIBLE);
        titleText = (TextView) findView(R.id.title_text_view); //标题
        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work_platform_tab;
    }


    @Override
    public void onClick(View view) {

    }
}
