/*
 * Exercises the news list screen against the server's newsColumns and news collections. allNews
 * starts NewsListActivity and waits for its fragments. It checks that the columns are the all-news
 * entry plus one per server column, and returns the first fragment. One test binds the first row,
 * follows its click to the detail screen and then to the comment screen, checking the news id is
 * passed on. The other adds 20 items and drives load-more until hasMore turns false.
 */
package com.zenrira.bririlia.home;

import com.alibaba.fastjson.JSONObject;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.NewsCommentActivity;
import com.zenrira.bririlia.activity.NewsDetailActivity;
import com.zenrira.bririlia.activity.NewsListActivity;
import com.zenrira.bririlia.fragment.NewsListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** News: the server's columns as tabs, the list paged 20 at a time, a tapped row's detail and its comment page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedIn() {
        signIn("wangge01");
    }

    private static NewsListFragment allNews() {
        NewsListActivity news = start(intent(NewsListActivity.class, null));
        // The test reads columnBeans right after this wait, so it relies on the columns being set
        // once any fragment exists.
        waitUntil("the news columns", () -> news.fragments != null && !news.fragments.isEmpty());
        // "全部" first, then the server's columns
        assertEquals(1 + server.store.list("newsColumns").size(), news.columnBeans.size());
        assertEquals("全部", news.columnBeans.get(0).column);
        return (NewsListFragment) news.fragments.get(0);
    }

    @Test
    public void theFirstTabShowsAllNewsAndATappedRowOpensItsDetail() {
        NewsListFragment all = allNews();
        // The first tab covers every column, so once loaded its list is as long as the whole news
        // collection.
        waitUntil("the news of every column", () -> all.newsItems.size() == server.store.list("news").size());
        // the first row, as the list's adapter makes and binds it
        RecyclerView.ViewHolder row = all.newsAdapter.onCreateViewHolder(all.recyclerView, all.newsAdapter.getItemViewType(0));
        // Binding position 0 ties the row to newsItems.get(0), which the detail title and comment
        // id checks below compare against.
        all.newsAdapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        Intent detail = next(all.getActivity());
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen is started from the intent the click produced, so its extras are
        // exactly what the list sent.
        NewsDetailActivity page = start(detail);
        assertEquals(all.newsItems.get(0).title, page.newsItems.get(0).title);
        page.findViewById(R.id.tv_comment).performClick();
        Intent comment = next(page);
        assertEquals(NewsCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The id travels in the extra named bundle, under the key NEWS_ID.
        assertEquals(all.newsItems.get(0).id, comment.getBundleExtra("bundle").getString("NEWS_ID"));
    }

    @Test
    public void moreNewsLoadsPageByPageUntilNoneIsLeft() {
        // Twenty more items fill a whole first page on their own, so the store is sure to have a
        // second page.
        for (int i = 0; i < 20; i++) {
            JSONObject item = new JSONObject();
            item.put("title", "网格动态 " + i);
            item.put("belongColumn", "工作动态");
            server.store.add("news", item);
        }
        NewsListFragment all = allNews();
        // After the first page of 20, pageNumber is 2, the page the next load asks for.
        waitUntil("the first page", () -> all.newsItems.size() == 20 && all.pageNumber == 2);
        assertTrue(all.hasMore);

        // True means a load was started.
        assertTrue(all.onBGARefreshLayoutBeginLoadingMore(all.refreshLayout));
        // The store holds 25 items in all: the first page's 20 plus 5 on page 2. Fewer than 20
        // come back, so hasMore goes false once loadingMore clears.
        waitUntil("the second page", () -> all.newsItems.size() == 25 && !all.loadingMore);
        assertFalse(all.hasMore);
        // With hasMore false the callback refuses to start a load and returns false.
        assertFalse("no third page is asked for", all.onBGARefreshLayoutBeginLoadingMore(all.refreshLayout));
    }
}
