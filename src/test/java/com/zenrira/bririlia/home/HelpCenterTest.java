/*
 * Checks the help center against the server's entries. The list shows a category row followed by
 * that category's shown entries, and it leaves out a category whose only entry is hidden. Tapping
 * an entry opens RemoteWebPageActivity. The test fetches the page URL passed in the intent over
 * HTTP and checks that it is HTML with the entry's text.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.HelpCenterActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The help center: the shown entries of the server, grouped by category. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedIn() {
        signIn("wangge01");
    }

    @Test
    public void showsTheShownEntriesGroupedByCategoryAndATapOpensTheEntrysPage() throws Exception {
        HelpCenterActivity help = start(intent(HelpCenterActivity.class, null));
        waitUntil("the help entries", () -> help.treeAdapter.getItemCount() > 0);
        // two categories with shown entries, each with its entries under it ("事件上报" 2, "账号安全" 1); the hidden entry's category is left out
        help.recyclerView.measure(0, 0);
        // A 1080×1920 layout lets every row get a view holder. Rows that are not laid out would
        // give null here.
        help.recyclerView.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < help.treeAdapter.getItemCount(); i++) {
            View row = help.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.name_tv);
            // Entry rows have name_tv and category rows have title_tv, so each row's label is read
            // from whichever view it has.
            rows.add(name != null ? name.getText().toString() : ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        }
        // Five rows: two categories plus their three entries, 2 under 事件上报 and 1 under 账号安全.
        assertEquals(5, rows.size());
        // An entry must come right after its own category row.
        assertEquals("如何修改登录密码", rows.get(rows.indexOf("账号安全") + 1));

        View article = help.recyclerView.findViewHolderForAdapterPosition(rows.indexOf("如何修改登录密码")).itemView.findViewById(R.id.name_tv);
        while (!article.isClickable()) article = (View) article.getParent();
        article.performClick();
        Intent open = next(help);
        assertEquals(RemoteWebPageActivity.class.getName(), open.getComponent().getClassName());
        // Opens a real HTTP connection to the URL the intent carries in its "bundle" extra.
        HttpURLConnection page = (HttpURLConnection) new URL(open.getBundleExtra("bundle").getString("url")).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertTrue(page.getContentType().startsWith("text/html"));
            // The body is read as UTF-8 and must contain the entry's text, not just a blank page.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("输入原密码和两次新密码后提交"));
        }
    }
}
