/*
 * Seeds the test server with three buildings, two with x and y and one without. It reaches the
 * building list the way a user does: the home menu entry 我要采集, then the fourth collection type. It
 * then narrows the list with the point spinner and then the feature spinner. After each choice it
 * waits until both the loaded list and the drawn rows match.
 */
package com.zenrira.bririlia.maps;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.BuildingListActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.fragment.CollectionAndPatrolFragment;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.HomeMenuRouter;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.next;
import static com.zenrira.bririlia.maps.MapsTestSupport.server;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** 我要采集 → 建筑物: 已打点 leaves out the building with no point, 自编 then the 法定 one. */
@RunWith(RobolectricTestRunner.class)
public class BuildingListFilterTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
    }

    @Test
    public void theFiltersNarrowTheList() {
        // 幸福楼 has no x or y and is the one 已打点 drops. 东风楼 alone carries is_check "0" and is the
        // single building expected under 自编.
        for (String building : new String[]{"{\"buildingname\":\"祖庙大厦\",\"address\":\"祖庙路21号\",\"x\":\"113.1136\",\"y\":\"23.034\"}",
                "{\"buildingname\":\"东风楼\",\"address\":\"东风路8号\",\"x\":\"113.1181\",\"y\":\"23.0276\",\"is_check\":\"0\"}",
                "{\"buildingname\":\"幸福楼\",\"address\":\"幸福路3号\"}"}) {
            server().store.add("buildings", JSONObject.parseObject(building));
        }
        ToolsBoxActivity host = start(intent(ToolsBoxActivity.class, null));
        // The router is driven by the menu label, so this navigation depends on the 我要采集 text.
        new HomeMenuRouter(host).navigate("我要采集");
        SingleFragmentActivity collect = start(next(host));
        CollectionAndPatrolFragment types = (CollectionAndPatrolFragment) collect.currentFragment;
        // The click at index 3 needs all four type rows drawn first.
        waitUntil("the collection types", () -> types.collectionRecyclerView.getChildCount() == 4);
        types.collectionRecyclerView.getChildAt(3).performClick();   // 建筑物
        BuildingListActivity list = start(next(collect));
        waitUntil("every building", () -> list.buildings.size() == 3);

        list.pointSpinner.getListView().performItemClick(null, 1, 0);   // 已打点 (the drop-down leaves the chosen 全部 out)
        assertEquals("已打点", list.pointSpinner.getText().toString());
        waitUntil("the placed ones", () -> list.buildings.size() == 2 && list.recyclerView.getChildCount() == 2);
        // 已打点 is still applied, so the two filters combine and leave one row.
        list.featureSpinner.getListView().performItemClick(null, 0, 0);   // 自编
        assertEquals("自编", list.featureSpinner.getText().toString());
        waitUntil("the placed 自编 one", () -> list.buildings.size() == 1 && list.recyclerView.getChildCount() == 1);
        // The list's rows hold the building name under name, not under the seeded buildingname
        // key.
        assertEquals("东风楼", list.buildings.get(0).get("name"));
    }
}
