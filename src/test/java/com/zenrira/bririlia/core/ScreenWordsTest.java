package com.zenrira.bririlia.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.MapTaskTodayBackA;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.activity.VideoConferenceActivity;
import com.zenrira.bririlia.college.ui.activity.GridCollegeActivity;
import com.zenrira.bririlia.college.ui.fragment.ExamQuestionFragment;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;
import com.zenrira.bririlia.view.CommonItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens open with the views their code looks up, and show words where a user reads them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWordsTest {
    BackendServer server;

    @Before
    public void signedIn() {
        server = TestSupport.server();
        TestSupport.signIn("wangge01", "2");
    }

    @Test
    public void screensThatCrashedOnOpenNowOpen() {
        VideoConferenceActivity conference = start(new Intent(RuntimeEnvironment.getApplication(), VideoConferenceActivity.class));
        assertEquals("视频会议", conference.titleText.getText().toString());

        Bundle account = new Bundle();
        account.putString("baseUrl", server.url());
        account.putString("pid", "1");
        account.putString("accountName", "网格员");
        account.putString("accountToken", "");
        account.putString("accountSignature", "0");
        GridCollegeActivity college = start(new Intent(RuntimeEnvironment.getApplication(), GridCollegeActivity.class).putExtra("bundle", account));
        TestSupport.advance(100);  // a layout pass: the drawer of the college page is measured inside the container
        assertTrue(college.findViewById(R.id.container).getHeight() > 0);

        MapTaskTodayBackA map = start(new Intent(RuntimeEnvironment.getApplication(), MapTaskTodayBackA.class).putExtra("bundle", new Bundle()));
        assertNotNull(map.listModeButton);
        assertEquals("地图", map.titleView.getText().toString());
    }

    @Test
    public void settingsRowsReadTheirWordsAndTheHelpPageShips() throws Exception {
        SettingsActivity settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertEquals("退出登录", settings.logoutText.getText().toString());
        assertFalse(settings.logoutButton.isShown());
        for (int id : new int[]{R.id.Item_ConfigCenter, R.id.Item_Version, R.id.Item_AboutUs, R.id.Item_RoleSwitch,
                R.id.Item_Cache, R.id.Item_Security, R.id.Item_AppPower, R.id.Item_FaceSet, R.id.Item_Help}) {
            CommonItemView row = settings.findViewById(id);
            assertFalse(((TextView) row.getChildAt(0)).getText().toString().isEmpty());
        }

        settings.helpItem.performClick();
        Intent open = next(settings);
        assertEquals(RemoteWebPageActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getBundleExtra("bundle").getString("url");
        try (InputStream page = settings.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("帮助中心"));
        }
    }

    @Test
    public void practiceConfirmStartsHiddenAndShowsOnAMultipleChoiceQuestion() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        Bundle account = new Bundle();
        account.putString("baseUrl", server.url());
        account.putString("pid", "1");
        account.putString("accountName", "网格员");
        account.putString("accountToken", "");
        account.putString("accountSignature", "0");
        GridCollegeNewFragment tab = new GridCollegeNewFragment();
        tab.setArguments(account);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitUntil("the course menu", () -> server.requests.stream().anyMatch(r -> r.contains("course-section-setting/listPage")));
        tab.getView().findViewById(R.id.ll_intelligent_ask).performClick();
        Activity center = start(next(host));
        RecyclerView list = center.findViewById(R.id.recycler_view);
        waitUntil("the practice paper", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm) != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm).performClick();
        }
        waitUntil("the questions", () -> shadowOf(center).peekNextStartedActivity() != null);
        Activity paper = start(next(center));

        waitUntil("the single-choice question", () -> question(paper, 0) != null && question(paper, 0).flowLayout != null);
        assertEquals(View.GONE, question(paper, 0).btnConfirm.getVisibility());
        paper.findViewById(R.id.btn_next).performClick();
        waitUntil("the multiple-choice question", () -> ((ViewPager) paper.findViewById(R.id.view_pager)).getCurrentItem() == 1
                && question(paper, 1) != null && question(paper, 1).flowLayout != null
                && question(paper, 1).flowLayout.flowLayout.getChildCount() > 0);
        ExamQuestionFragment multi = question(paper, 1);
        assertEquals(View.GONE, multi.btnConfirm.getVisibility());
        multi.flowLayout.flowLayout.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, multi.btnConfirm.getVisibility());
        assertEquals("确定", multi.btnConfirm.getText().toString());
    }

    static ExamQuestionFragment question(Activity paper, int position) {
        for (Fragment f : ((FragmentActivity) paper).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamQuestionFragment && f.getArguments().getInt("position") == position) {
                return (ExamQuestionFragment) f;
            }
        }
        return null;
    }
}
