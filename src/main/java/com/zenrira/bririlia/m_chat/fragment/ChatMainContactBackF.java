/*
 * Drives a drill-down contact directory: a breadcrumb row of up to five level labels sits above
 * one RecyclerView for the organization tree and another for the users of a chosen grid, and only
 * one of the two is visible at a time. Tapping a tree item calls showLevel, which records the
 * tapped position in selectedIndexes and shows the next tier. The next tier is the second tier of
 * organizations, then the grids (ChatContactThreeBean), then the grid's users. A grid's users come
 * from the bean's cache or from getUserByGrid, and responses for a grid that is no longer the
 * latest request are cached but not shown. An EventBus event carrying an onlyCode can also open a
 * grid's users from outside the tree, and the subscription is kept from onStart until onDestroy.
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

import chat.subscriber.BackContactTreeSubscriber;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.m_chat.adapter.ChatContactFourAdapter;
import com.zenrira.bririlia.m_chat.adapter.ChatContactTreeAdapter;
import com.zenrira.bririlia.m_chat.bean.ChatContactBaseBean;
import com.zenrira.bririlia.m_chat.bean.ChatContactOneBean;
import com.zenrira.bririlia.m_chat.bean.ChatContactThreeBean;
import com.zenrira.bririlia.m_chat.bean.ChatContactTwoBean;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.m_chat.ui.ChatSearchContactA;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.LoginRole;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组织结构通讯录界面
 */
public class ChatMainContactBackF extends BaseFragment {
    public TextView searchView;
    public RecyclerView treeRecycler;
    public RecyclerView userRecycler;
    public ChatContactTreeAdapter treeAdapter;
    public ChatContactFourAdapter userAdapter;
    /**
     * Handed to the tree adapter at construction; each tier shown later goes to the adapter
     * through setItems in showTreeLevel.
     */
    public List<ChatContactBaseBean> treeData;

    //每级选择的角标（用于child使用）
    public int[] selectedIndexes = new int[]{0, 0, 0, 0, 0};

    /**
     * Resolved once in initData from the stored ROLE_INFO and the current user's role code.
     */
    public LoginRole currentRole;

    /**
     * Maps a breadcrumb index to the level passed to showLevel, so index i reopens level i.
     */
    public int[] levelIds = new int[]{0, 1, 2, 3, 4, 5};
    /**
     * Breadcrumb titles per level; showLevel overwrites the entry for a level with the name of the
     * item opened there, so clicking that label later shows the same title.
     */
    public String[] levelNames = new String[]{"组织结构", "1", "2", "3", "4", "5"};
    public int[] levelTextIds = new int[]{R.id.level_0_tv, R.id.level_1_tv, R.id.level_2_tv, R.id.level_3_tv, R.id.level_4_tv, R.id.level_5_tv};
    public int[] levelDividerIds = new int[]{R.id.level_0_divider, R.id.level_1_divider, R.id.level_2_divider, R.id.level_3_divider, R.id.level_4_divider, R.id.level_5_divider};
    /**
     * Only five label and divider views exist, so levels 0 to 4 can appear in the breadcrumb even
     * though the id arrays list six.
     */
    public TextView[] levelTexts = new TextView[5];
    public TextView[] levelDividers = new TextView[5];
    /**
     * Backing list shared with userAdapter; it is cleared and refilled in place so the adapter
     * keeps showing the same list object.
     */
    public List<ContactFourBean> users;
    //部门或区划数据
    public List<ChatContactOneBean> organizations;
    //最近一次请求用户的网格
    private ChatContactThreeBean loadingGrid;

    @Override
    public int getLayoutId() {
        return R.layout.chat_frag_contact_layout;
    }

    @Override
    public void initData() {
        // Picks the role matching the logged-in user's current role code out of the stored
        // ROLE_INFO.
        currentRole  = preferences.get("ROLE_INFO", RoleInfo.class, null).getCurrentRole(getBaseActivity().currentUser.getCurrentUseRoleCode());

        treeAdapter = new ChatContactTreeAdapter(treeData);
        treeRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ViewHelper.setUp(treeRecycler);
        treeRecycler.setAdapter(treeAdapter);
        // Each tree item tap reports its position, level and name to showLevel, which decides the
        // next tier to show.
        treeAdapter.setOnItemClick(this::showLevel);

        userRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        users = new ArrayList<>();
        // The adapter's second argument comes from the stored user's isLeader flag.
        userAdapter = new ChatContactFourAdapter(users, preferences.get("userRes", User.class, null).isLeader());
        userRecycler.setAdapter(userAdapter);
        // The call button does nothing for a blank phone; otherwise it asks for confirmation
        // before handing the number to the dialer.
        userAdapter.setOnCallClickListener((view, phone) -> {
            if(AppUtils.hasText(phone)){
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getBaseActivity());
                builder.message = phone;
                builder.minHeight = 60;
                builder.negativeText = "取消";
                builder.positiveText = "确认";
                builder.positiveListener = (dialog, which) -> {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                };
                builder.build().show();
            }
        });
        // Opens the chat screen for the tapped user, passing their user id, a display title and
        // their account.
        userAdapter.setOnItemClickListener(position -> {
            ContactFourBean bean = users.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getUserId());
            // The title joins grid and real name with a hyphen, e.g. grid "A" and name "B" give
            // "A-B".
            bundle.putString("data", String.format("%s-%s", bean.getGridName(), bean.getRealName()));
            bundle.putString("url", bean.getAccount());
            startActivityWithBundle(getBaseActivity(), ChatMessagingA.class, bundle);
        });

        //获取通讯录
        apiService.getAddressBookChat(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackContactTreeSubscriber(this, getBaseActivity(), true));
    }

    @Override
    public void initListener() {
        // The search bar only opens the separate contact search screen.
        searchView.setOnClickListener(view -> {
            startActivityWithBundle(getBaseActivity(), ChatSearchContactA.class, null);
        });
    }

    @Override
    public void initParams() {
        TextView organizationTv = findView(R.id.level_0_tv);
        treeRecycler = findView(R.id.contact_tree_rlv);
        userRecycler = findView(R.id.contact_user_rlv);
        searchView = findView(R.id.main_search_tv);

        // Wires breadcrumb labels 0 to 4 and hides every one except the root, since no level has
        // been opened yet.
        for (int i = 0; i < 5; i++) {
            int level = i;
            levelTexts[level] = findView(levelTextIds[level]);
            levelDividers[level] = findView(levelDividerIds[level]);

            // Each label shows its current title as a toast and reopens that level through
            // onLevelSelected.
            levelTexts[level].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastHelper.show(levelNames[level]);
                    onLevelSelected(level);
                }
            });
            levelTexts[level].setVisibility(level < 1 ? View.VISIBLE : View.GONE);
            levelDividers[level].setVisibility(level < 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Replays a breadcrumb level with the position last chosen there; e.g. level 1 calls
     * showLevel(selectedIndexes[1], 1, levelNames[1]) and lists the second tier of that
     * organization again.
     */
    public void onLevelSelected(int level) {
        if (level >= 0) {
            showLevel(selectedIndexes[level], levelIds[level], levelNames[level]);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration done in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Searches every grid under every organization for the onlyCode in the event, loads the
        // users of any grid that matches, and clears the click flag on all other grids.
        if ("EVENT_CONTACT_ORGANIZATION_CLICK".equals(event.getMessage())) {
            String onlyCode = (String) event.getData();
            if (AppUtils.hasText(onlyCode)) {
                // Nothing happens while the organization data is null or empty, so an event that
                // arrives before the tree loads is dropped.
                if (organizations != null && organizations.size() > 0) {
                    for (ChatContactOneBean oneBean : organizations) {
                        if (oneBean.getChildrens() != null && oneBean.getChildrens().size() > 0) {
                            for (ChatContactTwoBean twoBean : oneBean.getChildrens()) {
                                if (twoBean.getChildrens() != null && twoBean.getChildrens().size() > 0) {
                                    for (ChatContactThreeBean threeBean : twoBean.getChildrens()) {
                                        if (threeBean != null) {
                                            // If several grids share the code, each calls
                                            // loadGridUsers and the last one becomes loadingGrid,
                                            // so only its response is listed.
                                            if (onlyCode.equals(threeBean.getOnlyCode())) {
                                                loadGridUsers(threeBean);
                                                showUserList();
                                            } else {
                                                threeBean.setClick(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Refreshes the tree once after the whole loop so the cleared click flags are
                    // redrawn.
                    treeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in a fragment's life, and EventBus rejects registering the
        // same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Swaps to the user list and refreshes it, because users is changed in place and the adapter
     * is not told otherwise.
     */
    public final void showUserList() {
        treeRecycler.setVisibility(View.GONE);
        userRecycler.setVisibility(View.VISIBLE);

        userAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the top-level organizations as tier 1; the list is copied into a ChatContactBaseBean
     * list because the adapter takes the base type.
     */
    public final void showOrganizations(List<ChatContactOneBean> organizations) {
        if (organizations != null && organizations.size() > 0) {
            List<ChatContactBaseBean> childrens = new ArrayList<>();
            childrens.addAll(organizations);

            showTreeLevel(childrens, 1);
        } else {
            showTreeLevel(null, 1);
        }
    }

    /**
     * Updates the breadcrumb and then loads the tier below the tapped item; level 1 and 2
     * positions index into the organization tree, level 3 opens a grid's users, and every other
     * level returns to the organization list.
     */
    public final void showLevel(int position, int level, String name) {
        levelNames[level] = name;
        for (int i = 0; i < 5; i++) {
            if (i == level) {
                levelTexts[i].setText(name);
            }
            // Labels up to and including the opened level stay visible and deeper ones are hidden;
            // e.g. opening level 2 shows labels 0, 1 and 2.
            levelTexts[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            levelDividers[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
        }

        // Stores the position first, because deeper levels and breadcrumb clicks resolve their
        // items through selectedIndexes.
        if (level == 1) {
            //加载二级数据
            selectedIndexes[1] = position;
            // Here position indexes organizations directly; its children become tier 2, or the
            // adapter gets null when it has none.
            List<ChatContactTwoBean> childrens = organizations.get(position).getChildrens();
            if (childrens != null && childrens.size() > 0) {
                showTreeLevel(new ArrayList<ChatContactBaseBean>(childrens), 2);
            } else {
                showTreeLevel(null, 2);
            }
        } else if (level == 2) {
            //加载三级数据
            selectedIndexes[2] = position;
            // The second-tier item is found through the organization stored for level 1, then
            // indexed by position.
            List<ChatContactThreeBean> childrens = organizations.get(selectedIndexes[1]).getChildrens().get(position).getChildrens();
            if (childrens != null && childrens.size() > 0) {
                // Each grid is copied into a base-type list one by one, since a List of
                // ChatContactThreeBean cannot be passed as a List of ChatContactBaseBean.
                List<ChatContactBaseBean> beans = new ArrayList<>();
                for (ChatContactThreeBean bean : childrens) {
                    beans.add(bean);
                }
                showTreeLevel(beans, 3);
            } else {
                showTreeLevel(null, 3);
            }
        } else if (level == 3) {
            //加载四级数据
            selectedIndexes[3] = position;
            // Resolves the grid through the positions stored for levels 1 and 2 plus the tapped
            // position.
            ChatContactThreeBean threeBean = organizations.get(selectedIndexes[1]).getChildrens().get(selectedIndexes[2]).getChildrens().get(position);
            //这里要判断是否请求过网格下的数据，有，就走本地缓存，没有，再请求，请求到了后要进行缓存，以便后续使用。
            if(threeBean.hasLoadNetData){
                // Users already fetched for this grid are reused, so reopening it sends no
                // request.
                List<ContactFourBean> fourBeans = threeBean.getChildrens();
                // A fresh list must also be handed to the adapter with setContacts; an existing
                // one is cleared in place so the adapter keeps its reference.
                if(users == null){
                    users = new ArrayList<>();
                    userAdapter.setContacts(users);
                }else{
                    users.clear();
                }

                if(fourBeans != null && fourBeans.size() > 0){
                    users.addAll(fourBeans);
                }

                // An empty cached list still switches to the user view, which then shows no rows.
                showUserList();
            }else{
                // Not fetched yet, so the grid's users are requested from the network.
                loadGridUsers(organizations.get(selectedIndexes[1]).getChildrens().get(selectedIndexes[2]).getChildrens().get(position));
            }

        } else {
            // Level 0 and any other level go back to the organization list.
            selectedIndexes[0] = position;
            showOrganizations(organizations);
        }
    }

    /**
     * Swaps to the tree view and gives the adapter the items and the level they belong to.
     */
    public final void showTreeLevel(List<ChatContactBaseBean> childrens, int level) {
        treeRecycler.setVisibility(View.VISIBLE);
        userRecycler.setVisibility(View.GONE);

        treeAdapter.setItems(childrens, level);
    }

    /**
     * 加载三级对应的用户数据
     */
    public final void loadGridUsers(ChatContactThreeBean threeBean) {
        // Marks this grid as the latest request so an older response that lands later will not
        // overwrite the list.
        loadingGrid = threeBean;
        // The previous grid's users are cleared and redrawn at once so they are not shown while
        // the new request runs.
        users.clear();
        userAdapter.notifyDataSetChanged();

        Map<String, Object> params = new HashMap<>();
        params.put("onlyCode", threeBean.getOnlyCode());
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
                        // A non-zero code is an error whose message is shown as a toast; the user
                        // list stays empty.
                        if (response.getCode() != 0) {
                            ToastHelper.show(response.getMsg());
                        } else {
                            // The records are stored on the grid even if a newer grid was
                            // requested, so a later visit can use them.
                            threeBean.setChildrens4Net(response.getData().getRecords());
                            // Identity check on the grid object: if grid A was requested and then
                            // grid B, A's late response is cached on A but not listed.
                            if (threeBean == loadingGrid) {
                                users.addAll(response.getData().getRecords());

                                showUserList();
                            }
                        }
                    }
                });
    }
}
