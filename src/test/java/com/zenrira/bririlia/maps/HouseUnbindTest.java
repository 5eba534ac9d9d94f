/*
 * Checks unbinding from a house's detail pager. Records are built in the shared store: a building,
 * a house linked to it by building_id, and a company and a resident linked to the house by
 * house_id. The house list leads to the pager, and unbindFirst runs the long-press and confirm
 * flow on one fragment at a time. After each unbind the test checks that the matching record's
 * house_id is gone. A second test posts the jump event directly on the default EventBus. It checks
 * that the pager then shows legalPersonInfoFragment.
 */
package com.zenrira.bririlia.maps;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.HouseListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A house opened from its building's house list: its legal person and its resident unbound from it. */
@RunWith(RobolectricTestRunner.class)
public class HouseUnbindTest {

    @Before
    public void signIn() {
        // The sign-in goes through MapsTestSupport, which also fetches the shared server before
        // logging in.
        MapsTestSupport.signIn("wangge01", "2");
    }

    /**
     * Builds a "collect" record of the form {"resCode": resCode, "data": data}. The data text is
     * spliced in as is, so it must be a complete JSON object. Callers use the returned record's
     * "id" to link other records.
     */
    static JSONObject add(String resCode, String data) {
        return server().store.add("collect", JSONObject.parseObject("{\"resCode\":\"" + resCode + "\",\"data\":" + data + "}"));
    }

    /** Long-presses the list's first row and confirms the unbinding. */
    static void unbindFirst(HouseholdInfoFragment list) {
        // The long press needs a drawn child at position 0, so the wait covers both the item list
        // and the recycler view.
        waitUntil("the bound row", () -> list.items.size() == 1 && list.recyclerView.getChildCount() == 1);
        list.recyclerView.getChildAt(0).performLongClick();
        // The confirm button is looked up in the most recent dialog, which is the one the long
        // press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok_btn).performClick();
        waitUntil("the row gone", () -> list.items.isEmpty());
        // The toast is read only after the row has left the list.
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalPersonAndResidentAreUnboundFromTheHouse() {
        String building = server().store.add("buildings", JSONObject.parseObject("{\"buildingname\":\"祖庙大厦\","
                + "\"address\":\"祖庙路21号\",\"x\":\"113.1136\",\"y\":\"23.034\"}")).getString("id");
        // Each link is an id string taken from a record already added, so the additions must run
        // in this order.
        String house = add("house_base", "{\"name\":\"301房\",\"address\":\"祖庙路21号301房\",\"building_id\":\"" + building + "\"}").getString("id");
        JSONObject company = add("company_base", "{\"name\":\"祖庙商贸\",\"house_id\":\"" + house + "\"}");
        JSONObject resident = add("person_base", "{\"name\":\"陈居民\",\"house_id\":\"" + house + "\"}");

        // The house list comes from HouseAddTest.openHouseList.
        HouseListActivity houses = HouseAddTest.openHouseList();
        waitUntil("the house", () -> houses.beanList.size() == 1 && houses.recyclerView.getChildCount() == 1);
        houses.recyclerView.getChildAt(0).performClick();
        // Tapping the house row starts the pager activity, which is then started here.
        MultiViewpagerActivity page = start(next(houses));
        unbindFirst(page.houseInfoFragment);
        // Unbinding in the first fragment clears house_id in the company record's data.
        assertNull(company.getJSONObject("data").get("house_id"));

        // The pager is moved to index 2 before the second fragment's row is used.
        page.viewPager.setCurrentItem(2);
        unbindFirst(page.legalPersonInfoFragment);
        // The second unbind clears house_id in the resident record's data.
        assertNull(resident.getJSONObject("data").get("house_id"));
    }

    @Test
    public void collectingResidentsShowsTheResidentList() {
        String building = server().store.add("buildings", JSONObject.parseObject("{\"buildingname\":\"祖庙大厦\","
                + "\"address\":\"祖庙路21号\",\"x\":\"113.1136\",\"y\":\"23.034\"}")).getString("id");
        add("house_base", "{\"name\":\"301房\",\"address\":\"祖庙路21号301房\",\"building_id\":\"" + building + "\"}");

        HouseListActivity houses = HouseAddTest.openHouseList();
        waitUntil("the house", () -> houses.beanList.size() == 1 && houses.recyclerView.getChildCount() == 1);
        houses.recyclerView.getChildAt(0).performClick();
        MultiViewpagerActivity page = start(next(houses));
        // what the house's saved form posts for its "采集住户" button
        EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_MESSAGE_JUMP"));
        // The fragment at the pager's current index must be legalPersonInfoFragment.
        assertEquals(page.legalPersonInfoFragment, page.fragments.get(page.viewPager.getCurrentItem()));
    }
}
