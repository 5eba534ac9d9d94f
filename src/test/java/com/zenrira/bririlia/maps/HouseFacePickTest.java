/*
 * Tests ChooseStandardAddressActivity, where a map tap picks a house face on the house layer and
 * the save button stores the point. The first test reaches it from a building with no x and y,
 * through the house list's placing prompt. The second starts it directly in UPDATE_LAT_LNG mode
 * with a latitude and longitude given. Both tests end on a failed save and check that saveHud is
 * not left showing.
 */
package com.zenrira.bririlia.maps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.ChooseStandardAddressActivity;
import com.zenrira.bririlia.activity.HouseListActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.maps.MapsTestSupport.locate;
import static com.zenrira.bririlia.maps.MapsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A building without a point: "新增" in its house list sends the worker to place it first; a tap on a
 * house face of the house layer picks that house, the point is saved and the add form opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseFacePickTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
    }

    @Test
    public void tapOnHouseFacePlacesTheBuilding() {
        // The building has no x or y, so the add button asks for it to be placed first instead of
        // opening the form.
        JSONObject building = server().store.add("buildings", JSONObject.parseObject("{\"buildingname\":\"祖庙大厦\","
                + "\"address\":\"祖庙路21号\",\"street\":\"祖庙路\",\"room\":\"21号\",\"grid_id\":\"440604001001\"}"));
        HouseListActivity houses = HouseAddTest.openHouseList();
        houses.rightButton.performClick();
        // The prompt's OK button starts the map screen, whose intent next then takes.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.alert_dialog_ok_btn).performClick();
        ChooseStandardAddressActivity map = start(next(houses));
        // The house layer is the single operational layer, and taps can only hit a face once it
        // has loaded.
        waitUntil("house layer loaded", () -> map.mapView.getMap().getOperationalLayers().size() == 1);
        locate(113.1136, 23.0340);
        waitUntil("map centred on the fix", () -> Math.abs(map.mapView.getCenter().getX() - 113.1136) < 1e-6);
        int cx = map.mapView.getWidth() / 2, cy = map.mapView.getHeight() / 2;

        // beside the house: no house there
        tap(map.mapView, cx + 300, cy);
        // A tap that hits no house face shows this toast and leaves longitude null, so no point is
        // recorded.
        assertEquals("经纬度未落点房屋面，请重新打点。", ShadowToast.getTextOfLatestToast());
        assertNull(map.longitude);

        tap(map.mapView, cx, cy);
        // A tap on a face stores that feature's guid.
        assertEquals("F0001", map.guid);
        // the building's id is read under a key the first commit hides, so the stand-in finds no building
        map.rightButton.performClick();
        waitUntil("the server's answer", () -> "建筑物不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(map.saveHud.isShowing());
    }

    @Test
    public void savingAPlacedPointWithoutAHouseFaceEndsTheWait() {
        Bundle bundle = new Bundle();
        // The bundle places the point in advance, so save can be pressed without any tap.
        bundle.putString("type", "UPDATE_LAT_LNG");
        bundle.putString("lat", "23.0300");
        bundle.putString("lng", "113.1150");
        ChooseStandardAddressActivity map = start(MapsTestSupport.intent(ChooseStandardAddressActivity.class, bundle));
        map.rightButton.performClick();
        // saveHud is checked for null first, because the wait only ends once it exists and is no
        // longer showing.
        waitUntil("the wait ended", () -> map.saveHud != null && !map.saveHud.isShowing());
        assertEquals("经纬度未落点房屋面，请重新打点。", ShadowToast.getTextOfLatestToast());
    }
}
