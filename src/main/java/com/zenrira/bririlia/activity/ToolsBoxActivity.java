/*
 * Shows a three-column grid of menu entries parsed from the bundled asset ToolsBoxMine.json and
 * opens the tapped entry through HomeMenuRouter. initData sets the title, builds the grid and
 * fills menuItems, which the adapter shares. The filling depends on the current user's role.
 * onItemClick looks the entry up by position in menuItems and hands its codeVal to the router.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.ApplicationMenuAdapter;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.model.ApplicationMenuBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.ApplicationMenuTypeToken;
import app.util.AppUtils;
import app.util.HomeMenuRouter;

import java.util.ArrayList;
import java.util.List;

public class ToolsBoxActivity extends BaseActivity {

    public SelfRecyclerView recyclerView;
    public ApplicationMenuAdapter adapter;

    public final List<ApplicationMenuBean> menuItems = new ArrayList<>();

    public HomeMenuRouter menuRouter;

    @Override
    public void initData() {
        // Either the bundle or its "title" may be absent; both cases fall back to the default
        // title resource.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = null;
        if (bundle != null) {
            title = bundle.getString("title");
        }
        if (AppUtils.hasText(title)) {
            titleText.setText(title);
        } else {
            titleText.setText(R.string.the_box_of_drill_bits);
        }

        final GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 3);
        recyclerView.setLayoutManager(manager);
        // Three spans match the GridLayoutManager above, with 15dp spacing converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dipToPxSystem(15.0F), true));
        // The adapter is given menuItems itself, so entries added below show after
        // notifyDataSetChanged.
        adapter = new ApplicationMenuAdapter(getBaseContext(), menuItems, 2);
        adapter.setSortable(false);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);

        // 构建菜单
        String json = AppUtils.readAsset("ToolsBoxMine.json", getActivity().getApplicationContext());
        Gson gson = new Gson();
        List<ApplicationMenuBean> list = gson.fromJson(json, new ApplicationMenuTypeToken(this).getType());

        // Station headers get every entry. All other users lose the four entries whose codeVal
        // matches these labels, and the rest keep their order from the asset.
        if (currentUser.isStationHeader()) {
            menuItems.addAll(list);
        } else {
            for (ApplicationMenuBean menu : list) {
                switch (menu.codeVal) {
                    case "待指派任务":
                    case "退回审核":
                    case "我的协办":
                    case "协办任务":
                        break;
                    default:
                        menuItems.add(menu);
                        break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_box;
    }

    @Override
    public void initEvents() {

    }

    // 控件初始化
    @Override
    public void initViews() {
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_activity_list);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public final void onItemClick(int position) {
        ApplicationMenuBean bean = menuItems.get(position);
        // Entries flagged isUnClick ignore taps.
        if (bean.isUnClick) {
            return;
        }
        // The router is created on the first tap and reused for later taps.
        if (menuRouter == null) {
            menuRouter = new HomeMenuRouter(this);
        }
        menuRouter.navigate(bean.codeVal);
    }
}
