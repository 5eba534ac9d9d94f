/*
 * Loads help entries from the server and shows them as a two-level expandable tree, with
 * categories above entry titles. The reply goes to HelpCenterSubscriber, and setHelpCenterData is
 * a static way into buildTree for code that holds only the activity. An EVENT_HELP_CENTER_JUMP bus
 * event carrying an entry opens its URL and title in RemoteWebPageActivity, and the feedback view
 * opens FeedbackActivity.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bririlia.callback.HelpCenterSubscriber;

import com.talmerex.base.R;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.HelpCenterBean;
import com.zenrira.bririlia.model.HelpCenterOneBean;
import com.zenrira.bririlia.model.HelpCenterTwoBean;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView feedbackView;
    /**
     * One adapter instance is made with the SHOW_EXPAND mode and kept for the whole screen;
     * buildTree only swaps its items.
     */
    public TreeRecyclerAdapter treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_center_new;
    }

    @Override
    public void initViews() {
        recyclerView = findView(R.id.recycler_view);
        feedbackView = findView(R.id.tv_help_center_feedback);
    }

    @Override
    public void initData() {
        feedbackView.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        titleText.setText("帮助中心");

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        app.helper.ViewHelper.initRecyclerView(recyclerView);
        recyclerView.setAdapter(treeAdapter);

        //请求帮助中心数据
        Map<String, Object> query = new HashMap<>(4);
        // Page 1 with a page size of 10000 fetches up to 10000 entries in one call; the empty
        // category and isShow true are sent as given.
        query.put("pageNo", 1);
        query.put("pageSize", 10000);
        query.put("category", "");
        query.put("isShow", true);

        apiService.getHelpCenter(query)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HelpCenterSubscriber(this, this, true));
    }

    //加载数据到树形控件
    public static void setHelpCenterData(HelpCenterActivity activity, List<HelpCenterBean> list) {
        activity.buildTree(list);
    }

    //处理一下接口数据
    public final void buildTree(List<HelpCenterBean> list) {
        // Groups entries by category. Each entry becomes a child node holding its id, its title as
        // the name and its url, appended in reply order under its category key; a null category is
        // a valid HashMap key and forms its own group.
        Map<String, List<HelpCenterTwoBean>> map = new HashMap<>();

        for (HelpCenterBean bean : list) {
            HelpCenterTwoBean twoBean = new HelpCenterTwoBean();
            twoBean.setId(bean.getId());
            twoBean.setName(bean.getTitle());
            twoBean.setUrl(bean.getUrl());

            List<HelpCenterTwoBean> beanList = map.get(bean.getCategory());
            if (beanList == null) {
                beanList = new ArrayList<>();
            }
            beanList.add(twoBean);
            map.put(bean.getCategory(), beanList);
        }

        List<HelpCenterOneBean> category = new ArrayList<>();

        Set<Map.Entry<String, List<HelpCenterTwoBean>>> entries = map.entrySet();

        // Category order follows HashMap iteration, not the order of the server reply.
        for (Map.Entry<String, List<HelpCenterTwoBean>> entry : entries) {
            HelpCenterOneBean oneBean = new HelpCenterOneBean();
            oneBean.setName(entry.getKey());
            oneBean.setData(entry.getValue());

            category.add(oneBean);
        }

        // The factory turns the category beans into tree items, and replaceAllItem discards
        // whatever the tree showed before.
        List<TreeItem> nodeList = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(category);

        treeAdapter.getItemManager().replaceAllItem(nodeList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_HELP_CENTER_JUMP".equals(event.getMessage())) {
            // The event data must be a HelpCenterTwoBean; anything else fails the cast.
            HelpCenterTwoBean data = (HelpCenterTwoBean) event.getData();

            Bundle bundle = new Bundle();
            bundle.putString("url", data.getUrl());
            bundle.putString("title", data.getName());
            launchActivity(this, RemoteWebPageActivity.class, bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Guarded because onStart runs on every return to the foreground and EventBus throws on a
        // duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_help_center_feedback) {
            launchActivity(getActivity(), FeedbackActivity.class);
        }
    }
}
