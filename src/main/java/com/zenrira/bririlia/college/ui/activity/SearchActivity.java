/*
 * Course search screen. Typing into editSearch, clearing it and tapping a local-history entry all
 * change its text, and each change goes through onInputTextChanged to
 * SearchPresenter.doOnTextChanged. Results are shown by onSearchEnd, and saved history by
 * onGetLocalHistory. Taps on results go to the presenter through onItemClick, and confirming the
 * delete-history dialog clears both the stored records and the shown entries.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.college.presenter.SearchPresenter;
import com.zenrira.bririlia.college.ui.adapter.SearchResultAdapter;
import com.zenrira.bririlia.college.ui.views.DeleteDialog;
import com.zenrira.bririlia.college.ui.views.ImageTextFlowLayout;
import com.zenrira.bririlia.college.ui.views.TextFlowLayout;

import java.util.List;

/**
 * ClassName SearchActivity
 * 课程搜索页面
 */

@SuppressLint("NonConstantResourceId")
public class SearchActivity extends BaseFragmentActivity<SearchPresenter> implements ItemClickCallback {

    public RecyclerView searchRecyclerView;
    public EditText editSearch;
    public TextFlowLayout flowLocalHistory;
    public SearchResultAdapter adapter;


    public static void toMe(@NonNull Context context, CourseItemBean itemBean) {
        Intent intent = new Intent(context, SearchActivity.class);
        // CourseItemBean must be Serializable or Parcelable for this putExtra call to compile.
        intent.putExtra("CourseInfo", itemBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void clearInput() {
        // The empty text also reaches the binder's watcher, so the presenter is told about the
        // cleared query.
        editSearch.setText("");
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(context()));
        flowLocalHistory.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                // index selects from the layout's own data list; setting the text starts the same
                // search path as typing.
                editSearch.setText(flowLocalHistory.getDataList().get(index).itemContent());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    public void onDeleteHistoryClick() {
        // The confirm listener first deletes the history through the presenter and then empties
        // the flow layout.
        DeleteDialog.Builder builder = new DeleteDialog.Builder(context());
        builder.setTitleText(getString(R.string.text_course_delete_history));
        builder.setPositiveListener((di, i) -> {
            getPresenter().deleteRecordHistory();
            // removeAllViewsInLayout drops the children without requesting a new layout pass
            // itself.
            flowLocalHistory.removeAllViewsInLayout();
        }).create();
    }

    /**
     * 获取本地记录
     */
    public void onGetLocalHistory(List<ILayoutItemBean> localHistory) {
        // Empty history hides the layout; otherwise it is shown and the items are added before
        // build is called.
        if (XUtil.isEmpty(localHistory)) {
            flowLocalHistory.setVisibility(View.GONE);
        } else {
            flowLocalHistory.setVisibility(View.VISIBLE);
            flowLocalHistory.addItemDataList(localHistory).build();
        }
    }

    /**
     * 搜索结果
     */
    public void onSearchEnd(List<CourseItemBean> itemBeans) {
        // The adapter is created once, with the first list; later calls only notifyDataSetChanged
        // and do not pass their itemBeans in, so new results appear only if they are in that first
        // list object.
        if (adapter == null) {
            adapter = new SearchResultAdapter(context(), itemBeans, this);
            searchRecyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public void onInputTextChanged(CharSequence s, int start, int before, int count) {
        // The callback arguments are ignored, and the full current text is read from editSearch
        // each time.
        getPresenter().doOnTextChanged(editSearch.getText().toString());
    }

    public void onLeftClick() {
        finish();
    }


    @Override
    public void onItemClick(int action) {
        // The value reported by the adapter's callback is forwarded unchanged.
        getPresenter().onSearchResultClick(action);
    }

    @Override
    public SearchPresenter onInitPresenter() {
        return new SearchPresenter();
    }
}
