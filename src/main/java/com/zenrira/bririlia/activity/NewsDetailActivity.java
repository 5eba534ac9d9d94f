/*
 * Shows one news item, taken from the launch bundle, in a RecyclerView list through
 * NewsDetailAdapter. The comment button opens NewsCommentActivity for a result with the item's
 * title, id, info, detail and data strings. The typed comment comes back under NEWS_COMMENT_INFO.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.adapter.NewsDetailAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.NewsItem;

import java.util.ArrayList;

public class NewsDetailActivity extends BaseActivity {

    /**
     * Used both to start the comment page and to match its result in onActivityResult.
     */
    public static final int REQUEST_COMMNENT = 1026;//评论请求码

    public String newsTitle;//正文标题
    public String newsId;//正文编号
    public String newsInfo;//正文信息
    public String newsDetail;//正文全文
    public String newsDataInfo;//后台控制数据信息
    public NewsItem newsItem;

    public TextView commentButton;
    public RecyclerView recyclerView;
    public NewsDetailAdapter adapter;
    /**
     * The adapter gets this same list instance. It holds at most the one item from the bundle, or
     * nothing when there is no bundle.
     */
    public final ArrayList<NewsItem> newsItems = new ArrayList<>();
    /**
     * Passed unchanged to the adapter; nothing here changes it.
     */
    public int layoutType = 0;

    @Override
    public void initViews() {
        commentButton = (TextView) findView(R.id.tv_comment);
        recyclerView = (RecyclerView) findView(R.id.recycle_view);
    }

    @Override
    public void initEvents() {
        titleText.setText("资讯详情");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            newsTitle = bundle.getString("NEWS_TITLE");
            newsId = bundle.getString("NEWS_ID");
            newsInfo = bundle.getString("NEWS_INFO");
            newsDetail = bundle.getString("NEWS_DETAIL");
            newsDataInfo = bundle.getString("NEWS_DATA_INFO");
            // The serialized item is added as it comes, with no null check.
            newsItem = (NewsItem) bundle.getSerializable("NEWS_DATA_ITEM");

            newsItems.add(newsItem);
        }
    }

    @Override
    public void initData() {
        commentButton.setOnClickListener(this);
        adapter = new NewsDetailAdapter(this, newsItems, layoutType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes along the strings read from the launch bundle, which may be null.
            case R.id.tv_comment -> openCommentPage(newsTitle, newsId, newsInfo, newsDetail, newsDataInfo);
            default -> {
            }
        }
    }

    /**
     * 打开正文评论
     *
     * @param title  标题
     * @param id     正文id
     * @param info   正文信息
     * @param detail 正文全文
     * @param data   后台数据
     */
    public void openCommentPage(String title, String id, String info, String detail, String data) {
        // The keys match the ones NewsCommentActivity reads. FLAG_ACTIVITY_SINGLE_TOP reuses that
        // activity if it is already on top of the stack.
        Intent paramIntent = new Intent(getBaseContext(), NewsCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("NEWS_TITLE", title);
        bundle.putString("NEWS_ID", id);
        bundle.putString("NEWS_INFO", info);
        bundle.putString("NEWS_DETAIL", detail);
        bundle.putString("NEWS_DATA_INFO", data);
        paramIntent.putExtra("bundle", bundle);
        paramIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivityForResult(paramIntent, REQUEST_COMMNENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQUEST_COMMNENT result that carries data is read, under the key
        // NewsCommentActivity sets.
        if (resultCode == RESULT_OK && requestCode == REQUEST_COMMNENT && data != null) {
            String comment = data.getStringExtra("NEWS_COMMENT_INFO");
        }
    }
}
