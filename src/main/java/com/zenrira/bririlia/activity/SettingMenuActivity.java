/*
 * Lets the user turn menu entries on or off and reorder them, for either a home menu or a work
 * menu. initEvents reads the "type" extra to choose a menu code, an asset file and a selection
 * cap. It loads the full entry list from the asset JSON, overlays the order and on/off state saved
 * under that code, sorts by sorted and binds the list to a draggable RecyclerView. saveMenu writes
 * the whole list back under the same code and closes the screen; the confirm button and every
 * pause both call it.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.MenuManageAdapter;
import com.zenrira.bririlia.interfaces.SimpleItemTouchCallBack;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import app.bririlia.callback.SettingMenuListTypeToken;
import app.bririlia.callback.SettingMenuTypeToken;
import app.util.CommonUtils;
import app.util.NamedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingMenuActivity extends BaseActivity{

    public RecyclerView recyclerView;

    public MenuManageAdapter menuAdapter;
    public final List<ApplicationMenuBean> menuList = new ArrayList<>();
    /**
     * -1 means there is no cap. Only type 1, the home menu, sets it, to 8.
     */
    public int maxSelectCount = -1;
    public NamedPrefs menuStore;

    public int menuType = 0;
    /**
     * This code is appended to both the prefs name and the key. Without a recognised type, both
     * end in "null".
     */
    public String menuCode = "null";
    public String menuFileName = "ToolsBoxHomeAll.json";

    public final void saveMenu(){
        // The store is created lazily under the same name that initEvents uses, so saving and
        // loading touch the same prefs.
        if(menuStore == null){
            menuStore = new NamedPrefs(getBaseContext(), "MENU_EDIT_CONFIG" + menuCode);
        }
        menuStore.putList("MENU_TYPE" + menuCode, menuList);
        // finish leads to onPause, which calls saveMenu again and writes the same list a second
        // time.
        finish();
    }

    @Override
    public void initEvents() {
        titleText.setText("常用工具");
        String menuTitle = null;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            int from = bundle.getInt("from", 0);
            menuType = bundle.getInt("type", 0);
            // Type 1 gives HOME with a cap of 8. Type 2 gives WORK with no cap. Any other value
            // keeps the defaults: code "null" and the home asset file.
            if (menuType == 1) {
                menuTitle = "首页菜单";
                menuCode = "HOME";
                menuFileName = "ToolsBoxHomeAll.json";
                maxSelectCount = 8;
            }else if(menuType == 2){
                menuTitle = "工作菜单";
                menuCode = "WORK";
                menuFileName = "ToolsBoxWorkBenchAll.json";
            }
        }
        if(CommonUtils.hasText(menuTitle)){
            titleText.setText(menuTitle);
        }else {
            titleText.setText(R.string.normal_tools);
        }
        if(menuStore == null){
            menuStore = new NamedPrefs(getBaseContext(), "MENU_EDIT_CONFIG" + menuCode);
        }
        String menuJson = menuStore.getString("MENU_TYPE" + menuCode);

        Gson gson = new Gson();
        // An empty or missing saved string gives null, so only the asset defaults are used.
        List<ApplicationMenuBean> userMenuList = CommonUtils.hasText(menuJson) ? gson.fromJson(menuJson, new SettingMenuTypeToken(this).getType()) : null;
        List<ApplicationMenuBean> menuListAll = gson.fromJson(AppUtils.readAssetFile(menuFileName, getActivity().getApplicationContext()),
                new SettingMenuListTypeToken(this).getType());
        // For each saved entry that has a code, the first asset entry with the same code takes its
        // order and on/off state. Saved codes absent from the asset are dropped. Asset entries
        // that were never saved keep their asset values.
        if(userMenuList != null && userMenuList.size() > 0){
            for (ApplicationMenuBean applicationMenuBean : userMenuList) {
                if(CommonUtils.isEmpty(applicationMenuBean.codeVal)){
                    continue;
                }
                for(ApplicationMenuBean applicationMenuBeanAll : menuListAll){
                    if(applicationMenuBean.codeVal.equals(applicationMenuBeanAll.codeVal)){
                        applicationMenuBeanAll.sorted = applicationMenuBean.sorted;
                        applicationMenuBeanAll.isState = applicationMenuBean.isState;
                        break;
                    }
                }
            }
        }
        if(menuListAll != null){
            menuList.clear();
            // Sorts by sorted in ascending order. For example, values 3 and 1 compare as 2, which
            // is positive, so the entry with 1 comes first.
            Collections.sort(menuListAll, (bean1, bean2) -> bean1.sorted - bean2.sorted);
            menuList.addAll(menuListAll);
            // On the first pass the adapter is still null because it is created just below.
            if(menuAdapter != null){
                menuAdapter.notifyDataSetChanged();
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuManageAdapter(menuList);
        menuAdapter.setItemClickListener(position -> {
            ApplicationMenuBean tempBean = menuList.get(position);
            // The cap is checked only when an entry is being turned on. With a cap of 8 and 8
            // entries already on, a ninth tap shows the toast and returns. Turning an entry off is
            // never blocked.
            if(!tempBean.isState && maxSelectCount > 0){
                int selectCount = 0;
                for (ApplicationMenuBean applicationMenuBean : menuList) {
                    if(applicationMenuBean.isState) selectCount++;
                }
                if(selectCount >= maxSelectCount){
                    AppUtils.showToast(String.format("最多支持%s个", maxSelectCount));
                    return;
                }
            }
            menuList.get(position).isState = !tempBean.isState;
            menuAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(menuAdapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchCallBack(menuAdapter);
        ((SimpleItemTouchCallBack) callback).setSwipeEnabled(true);
        ((SimpleItemTouchCallBack) callback).setOnDragCompletedListener(() -> menuAdapter.notifyDataSetChanged());
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void initData() {
        findView(R.id.Bt_Next).setOnClickListener(view -> saveMenu());
    }

    @Override
    public void initViews() {
        recyclerView = findView(R.id.RV_List);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveMenu();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_reorder_list;
    }

    @Override
    public void onClick(View view) {

    }
}
