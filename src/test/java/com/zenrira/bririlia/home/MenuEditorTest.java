/*
 * Opens the home menu editor from the settings screen, then moves and switches menu rows through
 * its adapter. It checks that a ninth switched-on menu is refused with a toast, and that a second
 * editor shows the saved order and switches. The last test checks that a switch tap after a drag
 * acts on the row that now sits at that position.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.SettingMenuActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.adapter.MenuManageAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.ConfigStore;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home menu editor of the settings: order and switches are kept; at most 8 menus are on. */
@RunWith(RobolectricTestRunner.class)
public class MenuEditorTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedInWithTheCaseStyle() {
        signIn("wangge01");
        // the menu rows show only in the case style
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("KEY_MAIN_STYLE_CODE", 1);
    }

    /**
     * Each call starts a fresh settings screen and a fresh editor. So the second call reads what
     * the first editor saved, not its list in memory.
     */
    private static SettingMenuActivity openHomeMenuEditor() {
        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        settings.findViewById(R.id.Item_HomeMenu).performClick();
        Intent editor = next(settings);
        assertEquals(SettingMenuActivity.class.getName(), editor.getComponent().getClassName());
        return start(editor);
    }

    @Test
    public void movedAndSwitchedMenusAreKept() {
        SettingMenuActivity editor = openHomeMenuEditor();
        assertEquals("我要上报", editor.menuList.get(0).codeVal);
        // Swaps the first two rows, which puts "我要采集" first after saving.
        editor.menuAdapter.onItemMove(0, 1);
        editor.menuAdapter.itemClickListener.onItemClick(7);   // 签到 on: 8 menus on
        editor.menuAdapter.itemClickListener.onItemClick(8);   // 其它: a ninth is refused
        assertEquals("最多支持8个", ShadowToast.getTextOfLatestToast());
        // The refused row stays off.
        assertFalse(editor.menuList.get(8).isState);
        // The next button saves the list and closes the editor.
        editor.findViewById(R.id.Bt_Next).performClick();
        assertTrue(editor.isFinishing());

        SettingMenuActivity again = openHomeMenuEditor();
        // The new order and the switch turned on at 708 came back from storage.
        assertEquals("我要采集", again.menuList.get(0).codeVal);
        assertEquals("我要上报", again.menuList.get(1).codeVal);
        assertTrue(again.menuList.get(7).isState);
    }

    @Test
    public void aDraggedRowsSwitchTurnsThatRowOff() {
        SettingMenuActivity editor = openHomeMenuEditor();
        editor.menuAdapter.onItemMove(0, 1);   // 我要上报 dragged one place down, the rows not bound again
        ((MenuManageAdapter.ViewHolder) editor.recyclerView.findViewHolderForAdapterPosition(1)).statusIcon.performClick();
        assertEquals("我要上报", editor.menuList.get(1).codeVal);
        assertFalse(editor.menuList.get(1).isState);
        // The row now at position 0 keeps its switch on, so only the tapped row changed.
        assertTrue(editor.menuList.get(0).isState);
    }
}
