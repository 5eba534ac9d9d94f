/*
 * Adds a house from a building's house list. A building with coordinates and a grid is seeded, and
 * the list's right button opens the basic info form inside SingleFragmentActivity. A first submit
 * is refused because the name is missing; after a name and a tag are filled in, submit stores a
 * house_base record. The form's RESULT_OK is then handed back to the house list, which must show
 * the new house. openHouseList, pause and input are also used by the other tests in this package.
 */
package com.zenrira.bririlia.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BuildingListActivity;
import com.zenrira.bririlia.activity.HouseListActivity;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a house: the house list's "新增" opens the basic info form; the house saved there comes back in the list. */
@RunWith(RobolectricTestRunner.class)
public class HouseAddTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
        com.zenrira.bririlia.TestSupport.dropShippedTasks();   // the houses listed are the one added here
    }

    @Test
    public void houseSavedInTheFormComesBackInTheHouseList() {
        // The building carries x and y, so the list's add button goes straight to the form instead
        // of first asking to place the building.
        JSONObject building = server().store.add("buildings", JSONObject.parseObject("{\"buildingname\":\"祖庙大厦\","
                + "\"address\":\"祖庙路21号\",\"street\":\"祖庙路\",\"room\":\"21号\",\"x\":\"113.1136\",\"y\":\"23.034\","
                + "\"grid_id\":\"440604001001\"}"));
        HouseListActivity houses = openHouseList();
        houses.rightButton.performClick();
        Intent addIntent = next(houses);
        assertEquals(SingleFragmentActivity.class.getName(), addIntent.getComponent().getClassName());

        SingleFragmentActivity form = start(addIntent);
        BasicInfoCollectionFragmentNew fragment = (BasicInfoCollectionFragmentNew) form.currentFragment;
        // the required columns show first
        waitUntil("form drawn with its tags", () -> fragment.columnContainer.getChildCount() == 2
                && !fragment.companyAreaList.isEmpty());
        // the building's address comes with the form
        TextView address = fragment.columnContainer.getChildAt(0).findViewById(R.id.id_7f0906df);
        // The address column is already filled from the building's address before anything is
        // typed.
        assertEquals("祖庙路21号", address.getText().toString());

        // With the name empty, submit keeps the form open and shows the missing-column toast. The
        // name input is column index 1, after the address.
        fragment.submitButton.performClick();
        assertEquals("请填写<房屋名称>信息", ShadowToast.getTextOfLatestToast());
        input(fragment, 1).setText("301房");
        fragment.moreButton.performClick();
        ViewGroup tags = fragment.popupWindow.getContentView().findViewById(R.id.tag_flow_layout);
        // The second tag option is clicked, and the saved record is expected to show it as tag 02.
        tags.getChildAt(1).findViewById(R.id.area_type_option_text).performClick();
        fragment.popupWindow.getContentView().findViewById(R.id.confirm_text_view).performClick();
        pause(2100);   // a second tap within 2 s is ignored
        fragment.submitButton.performClick();

        // The form finishes only after a successful save, so its finishing means the record is
        // stored.
        waitUntil("form closed", form::isFinishing);
        JSONObject kept = server().store.list("collect").get(0);
        assertEquals("house_base", kept.getString("resCode"));
        // building_id links the house to the seeded building through the id the store assigned
        // when it was added.
        assertEquals(building.getString("id"), kept.getJSONObject("data").getString("building_id"));
        assertEquals("02", kept.getJSONObject("data").getString("tag"));
        assertEquals("440604001001", kept.getJSONObject("data").getString("grid_id"));   // stamped with the worker's grid

        ShadowActivity shadowForm = shadowOf(form);
        assertEquals(Activity.RESULT_OK, shadowForm.getResultCode());
        // The form's result is handed to the house list by hand, and the list then shows the new
        // house.
        shadowOf(houses).receiveResult(addIntent, shadowForm.getResultCode(), shadowForm.getResultIntent());
        waitUntil("list shows the house", () -> houses.beanList.size() == 1);
        assertEquals("301房", houses.beanList.get(0).getName());
    }

    /** The building list, then its row: the houses of the building. */
    static HouseListActivity openHouseList() {
        // The bundle opens the building list as the building menu entry does. With one building in
        // the store, its single row is clicked.
        Bundle menu = new Bundle();
        menu.putString("id", "building");
        menu.putString("resCode", "building");
        BuildingListActivity list = start(intent(BuildingListActivity.class, menu));
        waitUntil("buildings", () -> list.buildings.size() == 1 && list.recyclerView.getChildCount() == 1);
        list.recyclerView.getChildAt(0).performClick();
        HouseListActivity houses = start(next(list));
        // firstLoad becomes false once the first page has come back, so callers can act on the
        // list right away.
        waitUntil("first page of houses", () -> !houses.firstLoad);
        return houses;
    }

    /**
     * Sleeps on the test thread. An interruption becomes an AssertionError, so the test fails
     * instead of carrying on early.
     */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The index counts rows drawn in columnContainer, so which column it reaches depends on which
     * columns the form shows.
     */
    static TextView input(BasicInfoCollectionFragmentNew fragment, int column) {
        View row = fragment.columnContainer.getChildAt(column);
        return row.findViewById(R.id.input_value);
    }
}
