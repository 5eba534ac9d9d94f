/*
 * Drives the grid portrait screen under Robolectric and checks how its area gets set. In the first
 * test the portrait's area name opens the area tree, a keyword narrows it, the only row that can
 * be chosen is picked, and a dialog confirms the choice. In the second test a current position is
 * set on the application, and the portrait finds the grid around that point by itself. Both tests
 * check two things: the ConfigStore keys read after the portrait is set, and the text of
 * areaNameView.
 */
package com.zenrira.bririlia.maps;

import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.AreaNameActivity;
import com.zenrira.bririlia.activity.GridPortraitActivity;
import com.zenrira.bririlia.common.BaseApplication;
import com.esri.arcgisruntime.geometry.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.ConfigStore;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static org.junit.Assert.assertEquals;

/** The grid portrait's area: the area tree, narrowed by a name, and a grid chosen in it. */
@RunWith(RobolectricTestRunner.class)
public class AreaChooseTest {

    /**
     * Runs before each test, so every test starts signed in with the same account.
     */
    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "7");
    }

    @Test
    public void gridChosenInTheNarrowedTreeBecomesThePortraitArea() {
        // The portrait is started first. Its area name click is then turned into an intent, which
        // next() takes and start() launches as the picker.
        GridPortraitActivity portrait = start(intent(GridPortraitActivity.class, null));
        portrait.areaNameView.performClick();
        AreaNameActivity areas = start(next(portrait));
        // district > street > community > grid, for both grids
        waitUntil("area tree", () -> areas.areaList != null && areas.areaList.size() == 2
                && areas.recyclerView.getChildCount() == 8);

        // The keyword cuts the tree from two top-level areas and eight rows down to one area and
        // four rows, which is the single matching chain.
        areas.searchEdit.setText("桂城");
        waitUntil("narrowed tree", () -> areas.areaList.size() == 1 && areas.recyclerView.getChildCount() == 4);
        // If no row shows a choose control, grid stays null and the name check below throws.
        View grid = null;
        for (int i = 0; i < areas.recyclerView.getChildCount(); i++) {
            View row = areas.recyclerView.getChildAt(i);
            if (row.findViewById(R.id.tree_node_choose).getVisibility() == View.VISIBLE) {
                assertEquals(null, grid);      // only the grid may be chosen
                grid = row;
            }
        }
        assertEquals("桂城第一网格", ((TextView) grid.findViewById(R.id.tree_node_name)).getText().toString());
        grid.findViewById(R.id.tree_node_choose).performClick();
        // Choosing opens a confirmation dialog, and only its OK button finishes the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok_btn).performClick();

        assertEquals(true, areas.isFinishing());
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        // The code is already stored when the picker finishes. The portrait's label updates later,
        // so it is polled instead.
        assertEquals("440605002001", prefs.getString("areaCodePortrait"));
        waitUntil("portrait shows the area", () -> "桂城第一网格".equals(portrait.areaNameView.getText().toString()));
    }

    @Test
    public void theGridOfTheWorkersPlaceBecomesThePortraitArea() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCurrentPosition(new Point(113.1150, 23.0300));
        // No picker is opened here, because the position set just above is enough for the portrait
        // to resolve the grid on start.
        GridPortraitActivity portrait = start(intent(GridPortraitActivity.class, null));
        waitUntil("portrait shows the grid", () -> "祖庙第一网格".equals(portrait.areaNameView.getText().toString()));
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("440604001001", prefs.getString("areaCodePortrait"));
        // The level is read back as an Integer. Because the default is null, a missing key fails
        // the check.
        assertEquals(Integer.valueOf(6), prefs.get("areaLevelPortrait", Integer.class, null));
    }
}
