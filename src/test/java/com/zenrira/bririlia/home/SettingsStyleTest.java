/*
 * Checks two paths of the settings screen. The help row is brought on screen by requesting its
 * rectangle, and the clock is moved 100 ms before visibility is read; its click then opens
 * RemoteWebPageActivity. The main-style row opens SettingsMainStyleActivity, where picking
 * ItemInfo2 and confirming starts MainCaseTabA and finishes the style screen. The stored state
 * then makes AppUtils.resolveHomeClass pick MainCaseTabA for the saved user.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.activity.SettingsMainStyleActivity;
import com.zenrira.bririlia.model.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import app.util.ConfigStore;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings: their lowest rows scroll into view; the chosen main style is kept and picks the home the app opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStyleTest {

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
    public void theLowestRowsScrollIntoView() {
        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        View help = settings.findViewById(R.id.Item_Help);
        help.requestRectangleOnScreen(new Rect(0, 0, help.getWidth(), help.getHeight()));   // the user's swipe up
        // Moves the test clock 100 ms so a posted scroll can settle before visibility is checked.
        com.zenrira.bririlia.TestSupport.advance(100);
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        assertTrue(help.getGlobalVisibleRect(new Rect()));
        help.performClick();
        assertEquals(RemoteWebPageActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void theChosenStyleIsKeptAndOpensItsHome() {
        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        settings.findViewById(R.id.Item_MainStyle).performClick();
        Intent open = next(settings);
        assertEquals(SettingsMainStyleActivity.class.getName(), open.getComponent().getClassName());
        SettingsMainStyleActivity style = start(open);

        // ItemInfo2 is the choice that leads to MainCaseTabA, as the asserts below show.
        style.findViewById(R.id.ItemInfo2).performClick();
        style.findViewById(R.id.Bt_Confirm).performClick();
        assertEquals(MainCaseTabA.class.getName(), next(style).getComponent().getClassName());
        // The style screen closes itself after starting the home.
        assertTrue(style.isFinishing());

        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        // resolveHomeClass reads the saved user and preferences rather than the screen's state, so
        // this shows the choice was stored, not only acted on once.
        assertEquals(MainCaseTabA.class, AppUtils.resolveHomeClass(prefs.get("userRes", User.class), prefs));
    }
}
