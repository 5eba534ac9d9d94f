/*
 * Searches news by title and lists the results in a RecyclerView. Both the keyboard search action
 * and every text change reset paging and call searchNews, which numbers each request so that only
 * the latest response updates the list. The response handler replaces or extends newsList and
 * works out hasMore, and onComplete clears the loading flag and advances pageNo. The
 * BGARefreshLayout delegate methods reset paging on refresh and allow a load-more only when more
 * results exist and no load is running.
 */
package com.zenrira.bririlia.activity;

import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.listener.ClearIconWatcher;
import app.util.AppUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.R;
import com.zenrira.bririlia.adapter.NewsListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.NewsInfoAll;
import com.zenrira.bririlia.model.NewsItem;
import com.zenrira.bririlia.view.SelfRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public EditText searchInput;
    public NewsListAdapter adapter;
    public ArrayList<NewsItem> newsList;
    public boolean hasMore;
    public boolean loading;
    /**
     * Page size sent with every search; each response adds at most this many items.
     */
    public int pageSize = 30;
    public int pageNo = 1;
    public boolean firstLoad = true;
    /**
     * Incremented by every searchNews call; responses carrying an older number are ignored.
     */
    private int searchSeq;
    public SelfRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.news_list_search_activity_layout;
    }

    @Override
    public void initViews() {
        searchInput = (EditText) findView(R.id.news_search_input);
        recyclerView = (SelfRecyclerView) findView(R.id.news_search_list_recycler);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initEvents() {
        titleText.setText("资讯");
        newsList = new ArrayList<>();
        // The adapter shares newsList, so changes to that list appear after notifyDataSetChanged.
        adapter = new NewsListAdapter(this, newsList, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        searchInput.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                searchNews(AppUtils.getText(searchInput));
                return true;
            }
            return false;
        });
        // Every edit triggers a search, so typing "abc" issues three requests and only the last
        // one's results are shown.
        searchInput.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                pageNo = 1;
                searchNews(AppUtils.getText(searchInput));
            }
        });
    }

    public final void searchNews(String searchTx) {
        final JSONObject params = new JSONObject();
        // Captured per request and compared in both callbacks: if "ab" and then "abc" are searched
        // and the "ab" reply arrives last, it is dropped.
        final int seq = ++searchSeq;
        // The request always asks for page 1; pageNo only decides whether the existing list is
        // cleared first. An empty search text omits the title filter.
        params.put("pageNo", 1);
        params.put("pageSize", pageSize);
        if (AppUtils.isNotEmpty(searchTx)) {
            params.put("title", searchTx);
        }
        apiService.getAllListForApp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity(), firstLoad) {
                    @Override
                    public void handleResponse(Object o) {
                        final BaseResponse baseResponse = (BaseResponse) o;
                        if (seq != searchSeq) {
                            return;
                        }
                        if (baseResponse.getCode() == 0) {
                            final NewsInfoAll newsInfoAll = (NewsInfoAll) baseResponse.getData();
                            List<NewsItem> dataArrayList = newsInfoAll.rows;
                            if (pageNo == 1) {
                                newsList.clear();
                            }
                            if (dataArrayList != null && dataArrayList.size() > 0) {
                                newsList.addAll(dataArrayList);
                            }
                            // More results remain while the server's total exceeds the rows held,
                            // e.g. total 45 with 30 loaded gives true.
                            hasMore = newsInfoAll.total > newsList.size();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (seq != searchSeq) {
                            return;
                        }
                        // firstLoad is switched off after the first page-one load completes, and
                        // pageNo advances only when more results remain.
                        if (pageNo == 1) {
                            firstLoad = false;
                        }
                        loading = false;
                        if (hasMore) {
                            pageNo++;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any videos started from the result list when the screen closes, and onPause
        // pauses playback.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.pauseVideo();
    }

    public void resetPageNo() {
        pageNo = 1;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        resetPageNo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A load-more is allowed only when none is already in progress and more results exist;
        // loading is set here and cleared in onComplete.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }
        if (hasMore && !loading) {
            loading = true;
            return true;
        }
        return false;
    }
}
