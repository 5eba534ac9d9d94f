/*
 * Drives a grid contact directory that starts at a fixed district level and drills down through
 * child grids to the users of a last-level grid. currentLevel tracks the depth shown (1 to 3), and
 * selectedIndexes records the position tapped at each depth. Those two fields let selectLevel
 * rebuild any earlier level from gridData when a breadcrumb label is clicked or backLevel runs.
 * Child grids and grid users are cached on the beans once fetched. gridUsersRequest is bumped on
 * every view change, so a user request that returns after the user has moved on is cached but not
 * shown.
 */
package com.zenrira.bririlia.m_chat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import chat.subscriber.ContactSelectSubscriber;
import chat.subscriber.GridContactSubscriber;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.m_chat.adapter.ChatContactFourAdapter;
import com.zenrira.bririlia.m_chat.adapter.ChatContactGridAdapter;
import com.zenrira.bririlia.m_chat.bean.ChatContactGridBean;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.m_chat.ui.ChatSearchContactA;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.User;

import app.toast.ToastHelper;

import app.helper.ViewHelper;

import app.dialog.MessageDialog;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录界面
 */
public class ChatMainContactF extends BaseFragment {
    public TextView searchView;
    public RecyclerView gridRecycler;
    public RecyclerView userRecycler;
    public ChatContactGridAdapter gridAdapter;
    public ChatContactFourAdapter userAdapter;
    /**
     * Top-level grids that back level 1; selectLevel does nothing while this list is empty.
     */
    public List<ChatContactGridBean> gridData = new ArrayList<>();

    //每级选择的角标（用于child使用）
    public int[] selectedIndexes = new int[]{0, 0, 0, 0, 0};

    /**
     * Maps a breadcrumb index to the level selectLevel opens, so index i opens level i.
     */
    public int[] levelIds = new int[]{0, 1, 2, 3, 4, 5};
    /**
     * Breadcrumb titles per level; updateLevelTitle stores the current title at currentLevel.
     */
    public String[] levelNames = new String[]{"联系人", "禅城区", "2", "3", "4", "5"};
    public int[] levelTextIds = new int[]{R.id.level_0_tv, R.id.level_1_tv, R.id.level_2_tv, R.id.level_3_tv, R.id.level_4_tv, R.id.level_5_tv};
    public int[] levelDividerIds = new int[]{R.id.level_0_divider, R.id.level_1_divider, R.id.level_2_divider, R.id.level_3_divider, R.id.level_4_divider, R.id.level_5_divider};
    public TextView[] levelTexts = new TextView[5];
    public TextView[] levelDividers = new TextView[5];
    /**
     * Backing list shared with userAdapter; it is cleared and refilled in place rather than
     * replaced.
     */
    public List<ContactFourBean> users;
    /**
     * Request counter: loadGridUsers keeps the value it creates, and every later view change
     * increments it, so an older response no longer matches.
     */
    private int gridUsersRequest;

    @Override
    public int getLayoutId() {
        return R.layout.chat_frag_contact_layout;
    }

    @Override
    public void initData() {
        RoleInfo roleInfo  = preferences.get("ROLE_INFO", RoleInfo.class, null);

        gridAdapter = new ChatContactGridAdapter(gridData);
        gridRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ViewHelper.setUp(gridRecycler);
        gridRecycler.setAdapter(gridAdapter);
        // Tapping a grid item descends one level through onGridChildClick.
        gridAdapter.setOnItemClick((index, parentIndex, doubleLevelBean) -> {
            onGridChildClick(index, parentIndex, doubleLevelBean);
        });

        userRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        users = new ArrayList<>();
        // The adapter's second argument comes from the stored user's isLeader flag.
        userAdapter = new ChatContactFourAdapter(users, preferences.get("userRes", User.class, null).isLeader());
        userRecycler.setAdapter(userAdapter);
        // The call button does nothing for a blank phone; otherwise it asks for confirmation and
        // then opens the dialer with the number filled in.
        userAdapter.setOnCallClickListener((view, phone) -> {
            if(AppUtils.hasText(phone)){
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getBaseActivity());
                builder.message = phone;
                builder.minHeight = 60;
                builder.negativeText = "取消";
                builder.positiveText = "确认";
                builder.positiveListener = (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                };
                builder.build().show();
            }
        });
        // Opens the chat screen for the tapped user, with a title such as "A-B" made from grid
        // name "A" and real name "B".
        userAdapter.setOnItemClickListener(position -> {
            ContactFourBean bean = users.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getUserId());
            bundle.putString("data", String.format("%s-%s", bean.getGridName(), bean.getRealName()));
            bundle.putString("url", bean.getAccount());
            startActivityWithBundle(getBaseActivity(), ChatMessagingA.class, bundle);
        });

        // The screen opens at level 1 with its district title, and the top-level grids are then
        // requested for a fixed onlyCode.
        currentLevel = 1;
        updateLevelTitle("禅城区");
        apiService.findGridListByOnlyCode(true, "3612dc3248564441b41e26a7b64e57b5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GridContactSubscriber(this, getBaseActivity(), true));
    }

    @Override
    public void initListener() {
        searchView.setOnClickListener(view -> {
            startActivityWithBundle(getBaseActivity(), ChatSearchContactA.class, null);
        });
    }

    @Override
    public void initParams() {
        TextView organizationTv = findView(R.id.level_0_tv);
        gridRecycler = findView(R.id.contact_tree_rlv);
        userRecycler = findView(R.id.contact_user_rlv);
        searchView = findView(R.id.main_search_tv);

        // Label 0 stays visible and always returns to level 1.
        levelTexts[0] = findView(levelTextIds[0]);
        levelDividers[0] = findView(levelDividerIds[0]);

        levelTexts[0].setOnClickListener(view ->selectLevel(1));

        // Labels 1 to 4 start hidden and each opens its own level; updateLevelTitle shows them as
        // the user drills down.
        for (int i = 1; i < 5; i++) {
            int level = i;
            levelTexts[level] = findView(levelTextIds[level]);
            levelDividers[level] = findView(levelDividerIds[level]);

            levelTexts[level].setOnClickListener(view -> selectLevel(level));
            levelTexts[level].setVisibility(View.GONE);
            levelDividers[level].setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Depth currently shown: 1 is the top grid list, 2 a grid's children, 3 a grid's users.
     */
    public int currentLevel = 1;

    /**
     * Goes up one level and returns true, or returns false at level 1 so the caller can handle the
     * back press itself.
     */
    public boolean backLevel(){
        if(currentLevel > 1){
            selectLevel(currentLevel - 1);
            return true;
        }

        return false;
    }

    /**
     * Rebuilds a level from cached data alone; nothing happens until gridData has items.
     */
    public void selectLevel(int level) {
        if(gridData != null && gridData.size() > 0){
            // selectedIndexes[2] holds the position tapped in gridData and selectedIndexes[3] the
            // position in that grid's children, as written by onGridChildClick.
            currentLevel = levelIds[level];

            //需要加载网格或网格用户
            if(currentLevel == 1){
                showGridLevel(gridData, currentLevel);
            }else if(currentLevel == 2){
                // E.g. after tapping item 4 at level 1 and then child 1, selectLevel(2) shows
                // gridData.get(4).childrens again.
                showGridLevel(gridData.get(selectedIndexes[2]).childrens, currentLevel);
            }else if(currentLevel == 3){
                //这是第三级了，显示用户数据，如果没有直接网格数据，那么请求网络数据
                ChatContactGridBean bean = gridData.get(selectedIndexes[2]).childrens.get(selectedIndexes[3]);
                // Cached users are shown directly; an empty or missing list triggers a fresh
                // request.
                List<ContactFourBean> childrenUsers = bean.childrenUsers;
                if(childrenUsers != null && childrenUsers.size() > 0){
                    loadUsers(childrenUsers);
                }else{
                    loadGridUsers(bean);
                }
            }else{
                // Any other level falls back to level 1 and the top grid list.
                currentLevel = 1;
                showGridLevel(gridData, currentLevel);
            }

            int levelTextId = levelIds[level];
            String text = levelNames[level];
            // Shows the title stored for the selected level.
            updateLevelTitle(text);
        }
    }

    /**
     * Shows the given users without a request; a null or empty argument leaves an empty list.
     */
    public final void loadUsers(List<ContactFourBean> users) {
        // Bumping the counter makes any pending grid request stale, so its response will not
        // overwrite these users.
        gridUsersRequest++;
        // A new list must also be handed to the adapter with setContacts; an existing one is
        // cleared in place.
        if (this.users == null) {
            this.users = new ArrayList<>();
            userAdapter.setContacts(this.users);
        } else {
            this.users.clear();
        }

        if(users != null && users.size() > 0){
            this.users.addAll(users);
        }

        showUserList();
    }

    /**
     * Moves one level deeper for the tapped grid, records index at the new level, and shows its
     * children (below level 3) or its users (at level 3).
     */
    public final void onGridChildClick(int index, int parentIndex, ChatContactGridBean childBean) {
        if(childBean != null){
            // The level is raised before the data is known so the title and selectedIndexes use
            // the new depth.
            currentLevel ++;
            int level = currentLevel;
            updateLevelTitle(childBean.name);
            // E.g. tapping index 4 at level 1 makes currentLevel 2 and stores selectedIndexes[2] =
            // 4.
            selectedIndexes[level] = index;

            // At levels below 3, cached children are shown at once; otherwise they are fetched by
            // onlyCode and handled by ContactSelectSubscriber with this bean.
            if(level < 3){
                List<ChatContactGridBean> childrens = childBean.childrens;
                if(childrens != null && childrens.size() > 0){
                    //显示已有孩子
                    showGridLevel(childBean.childrens, currentLevel);
                }else{
                    //请求网络数据
                    if(!AppUtils.isEmpty(childBean.onlyCode)){
                        apiService.findGridListByOnlyCode(true, childBean.onlyCode)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ContactSelectSubscriber(this, getBaseActivity(), true, childBean));
                    }else{
                        // With no onlyCode to fetch by, the level goes back down and the previous
                        // title, still in levelNames, is restored.
                        currentLevel --;
                        updateLevelTitle(levelNames[currentLevel]);
                    }
                }
            }else if(level == 3){
                //最后一级，显示人员数据
                if(childBean.userCount > 0){
                    // Only grids with a positive userCount are asked for users; cached users are
                    // reused when present.
                    List<ContactFourBean> childrenUsers = childBean.childrenUsers;
                    if(childrenUsers != null && childrenUsers.size() > 0){
                        loadUsers(childrenUsers);
                    }else {
                        loadGridUsers(childBean);
                    }
                }else{
                    // A grid whose userCount is zero shows an empty user list without a request.
                    loadUsers((List<ContactFourBean>) null);
                }
            }
        }
    }

    /**
     * Saves the title for currentLevel and updates breadcrumb labels 1 to 4; label 0 is left as
     * set up in initParams.
     */
    public final void updateLevelTitle(String text) {
        levelNames[currentLevel] = text;

        int level = currentLevel;
        for (int i = 1; i < 5; i++) {
            if(i == level){
                levelTexts[i].setText(text);
            }

            // Labels up to currentLevel are shown; e.g. at level 2, labels 1 and 2 are visible and
            // 3 and 4 are hidden.
            levelTexts[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            levelDividers[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Switches to the grid list for the given level and makes any pending user request stale.
     */
    public final void showGridLevel(List<ChatContactGridBean> beans, int level) {
        gridUsersRequest++;
        // Each view and the adapter are null-checked, so a call before they are set up skips those
        // steps instead of failing.
        if(gridRecycler != null)
            gridRecycler.setVisibility(View.VISIBLE);
        if(userRecycler != null)
            userRecycler.setVisibility(View.GONE);

        if(gridAdapter != null)
            gridAdapter.setItems(beans, level);
    }

    /**
     * Shows the user list and refreshes it, because users is changed in place.
     */
    public final void showUserList() {
        if(gridRecycler != null)
            gridRecycler.setVisibility(View.GONE);
        if(userRecycler != null)
            userRecycler.setVisibility(View.VISIBLE);

        if(userAdapter != null)
            userAdapter.notifyDataSetChanged();
    }

    /**
     * 加载最末级网格对应的用户数据
     */
    public final void loadGridUsers(ChatContactGridBean gridBean) {
        // The previous users are cleared and redrawn at once so they are not shown while this
        // request runs.
        users.clear();
        userAdapter.notifyDataSetChanged();
        // Keeps this request's token; e.g. token 5 goes stale if the user then goes back, because
        // showGridLevel makes the counter 6.
        final int request = ++gridUsersRequest;

        Map<String, Object> params = new HashMap<>();
        params.put("onlyCode", gridBean.onlyCode);
        params.put("pageNo", 1);
        // Asks for page 1 with a page size of 10000 to get the grid's users in a single request.
        params.put("pageSize", 10000);
        apiService.getUserByGrid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getBaseActivity(), true) {
                    @Override
                    public void handleResponse(Object t) {
                        BaseResponse<PagingSearch<ContactFourBean>> response = (BaseResponse<PagingSearch<ContactFourBean>>) t;
                        // A non-zero code is an error whose message is shown as a toast; the list
                        // stays empty.
                        if (response.getCode() != 0) {
                            ToastHelper.show(response.getMsg());
                        } else {
                            if (gridBean != null) {
                                // The records are cached on the grid before the staleness check,
                                // so even a stale response saves a later request.
                                gridBean.childrenUsers = response.getData().getRecords();
                            }
                            // A newer view change happened after this request, so the result is
                            // not listed.
                            if (request != gridUsersRequest) {
                                return;
                            }
                            if (users != null) {
                                users.addAll(response.getData().getRecords());
                            }

                            showUserList();
                        }
                    }
                });
    }
}
