/*
 * Lets the user switch home tags on or off and drag them into a new order, then sends the whole
 * list to the server on save. The list is fetched at start and its reply handled by
 * HomeTagSortSubscriber. The list instance is final and shared with the adapter, and getTagList
 * exposes it to code that holds only the activity.
 */
package com.zenrira.bririlia.activity;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bririlia.callback.HomeTagSaveSubscriber;
import app.bririlia.callback.HomeTagSortSubscriber;

import com.talmerex.base.R;
import com.zenrira.bririlia.adapter.LeaderTagManageAdapter;
import com.zenrira.bririlia.interfaces.SimpleItemTouchCallBack;
import com.zenrira.bririlia.model.LeaderHomeTab;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeTagManageActivity extends BaseActivity {

    public final List<LeaderHomeTab> tagList = new ArrayList<>();
    public RecyclerView tagRecycler;
    public LeaderTagManageAdapter tagAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_tag_manage;
    }

    @Override
    public void initViews() {
        tagRecycler = findView(R.id.recycler_view_tab);
    }

    @Override
    public void initData() {
        // Saving posts tagList as it stands, so both the toggled states and the order left by
        // dragging are sent.
        findView(R.id.ll_add).setOnClickListener(v -> {
            tagAdapter.notifyDataSetChanged();

            apiService.saveLeaderHomeTab(tagList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeTagSaveSubscriber(this, this));
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initEvents() {
        titleText.setText("首页标签");

        // The reply is delivered on the main thread only after this method returns, so the adapter
        // created below already exists when it arrives.
        apiService.listLeaderHomeTab()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeTagSortSubscriber(this, this));

        tagRecycler.setLayoutManager(new LinearLayoutManager(this));
        tagAdapter = new LeaderTagManageAdapter(tagList);
        // A tap flips the state of the tag at that position in place; nothing goes to the server
        // until the save view is pressed.
        tagAdapter.setListener(position -> {
            LeaderHomeTab homeTab = tagList.get(position);
            tagList.get(position).setState(!homeTab.isState());
            tagAdapter.notifyDataSetChanged();
        });
        tagRecycler.setAdapter(tagAdapter);


        SimpleItemTouchCallBack callBack = new SimpleItemTouchCallBack(tagAdapter);
        // Swiping is off, so rows can only be reordered, and a full refresh after each drag
        // redraws every row in its new place.
        callBack.setSwipeEnabled(false);
        callBack.setOnDragCompletedListener(() -> tagAdapter.notifyDataSetChanged());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callBack);
        itemTouchHelper.attachToRecyclerView(tagRecycler);
    }

    public static List<LeaderHomeTab> getTagList(HomeTagManageActivity activity) {
        return activity.tagList;
    }
}
