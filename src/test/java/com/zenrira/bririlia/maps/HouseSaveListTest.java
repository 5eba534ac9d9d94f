/*
 * Checks that a house address saved from the building list's add screen reaches the backend and
 * returns to that list. The app's current position is set first. The building list is opened and
 * shown empty. Its add button leads to the address form, whose region is filled in from that
 * position. The test fills and saves the form, then checks the stored record's x and y. The list
 * must then show the new row, and that row's location cell must start the address-choosing screen.
 * All checks read the one shared backend that server() returns.
 */
package com.zenrira.bririlia.maps;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.zenrira.bririlia.activity.BuildingListActivity;
import com.zenrira.bririlia.activity.NewStandardAddressActivity;
import com.zenrira.bririlia.common.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.next;
import static com.zenrira.bririlia.maps.MapsTestSupport.server;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Collecting a house: a standard address saved at the worker's place comes back in the building list. */
@RunWith(RobolectricTestRunner.class)
public class HouseSaveListTest {

    @Before
    public void signIn() {
        // Each test starts from the login state that the screens read, under login "wangge01" and
        // role code "2".
        MapsTestSupport.signIn("wangge01", "2");
    }

    @Test
    public void savedAddressComesBackInTheList() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCurrentPosition(
                new Point(113.1150, 23.0300, SpatialReferences.getWgs84()));
        // The list reads this bundle, which intent() wraps under the "bundle" extra key.
        Bundle menu = new Bundle();
        menu.putString("id", "building");
        menu.putString("resCode", "building");
        BuildingListActivity list = start(intent(BuildingListActivity.class, menu));
        // The wait is on the request log rather than on the list size. An empty reply leaves the
        // size at 0, so only the request shows that the page has loaded before the assertion that
        // follows.
        waitUntil("first page", () -> server().requests.contains("POST /sys/standard/data/appListPage"));
        assertEquals(0, list.buildings.size());

        // next() fails the test if the tap started no activity.
        list.rightButton.performClick();
        Intent addIntent = next(list);
        NewStandardAddressActivity add = start(addIntent);
        // The region is filled in after the screen opens, from the position set above, so the test
        // waits until the text is non-empty.
        waitUntil("grid of the place", () -> add.regionView.getText().length() > 0);
        assertEquals("禅城区-祖庙街道-祖庙社区", add.regionView.getText().toString());
        add.streetEdit.setText("祖庙路");
        add.roomEdit.setText("21号");
        add.buildingNameEdit.setText("祖庙大厦");
        add.rightButton.performClick();
        // A single stored building shows that the save reached the backend.
        waitUntil("address kept", () -> server().store.list("buildings").size() == 1);
        JSONObject kept = server().store.list("buildings").get(0);
        // The saved x and y match the position set before the list opened, within 1e-9.
        assertEquals(113.1150, kept.getDoubleValue("x"), 1e-9);
        assertEquals(23.0300, kept.getDoubleValue("y"), 1e-9);

        // Waiting on both the data and a drawn child ensures that row 0 exists to be tapped below.
        waitUntil("list shows it", () -> list.buildings.size() == 1 && list.recyclerView.getChildCount() == 1);
        assertEquals("祖庙大厦", list.buildings.get(0).get("name"));
        // its place on the row, tapped: 打点 on the map
        list.recyclerView.getChildAt(0).findViewById(com.zenrira.bririlia.R.id.tv_item_location).performClick();
        // The class is compared by its name string.
        assertEquals("com.zenrira.bririlia.activity.ChooseStandardAddressActivity", next(list).getComponent().getClassName());
    }
}
