package com.zenrira.bririlia.maps;

import android.content.Intent;
import android.os.Bundle;

import com.zenrira.bririlia.activity.GridPersonDetailActivity;
import com.zenrira.bririlia.activity.GridPersonListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigStore;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.next;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The grid workers list ("网格员"): the workers of the portrait's grid, narrowed by name, and one worker's details. */
@RunWith(RobolectricTestRunner.class)
public class GridPersonListTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "7");
    }

    @Test
    public void workersOfThePortraitGridAreListedFilteredByNameAndOpen() {
        // the grid chosen for the portrait, as AreaNameActivity keeps it
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("areaCodePortrait", "440605002001");
        Bundle data = new Bundle();
        data.putString("title", "网格员");
        GridPersonListActivity list = start(intent(GridPersonListActivity.class, data));
        waitUntil("the grid's workers", () -> list.persons.size() == 2);
        assertEquals("李网格", list.persons.get(0).getString("realName"));

        list.tvSearch.setText("张");
        com.zenrira.bririlia.TestSupport.settle();   // the list is cleared as the word changes; its reply, landing late, would clear the next
        waitUntil("no one of that name in the grid", () -> list.persons.isEmpty());
        list.tvSearch.setText("李");
        waitUntil("one worker", () -> list.persons.size() == 1);
        assertEquals("桂城第一网格", list.persons.get(0).getString("gridName"));

        list.onItemClick(0);
        Intent detailIntent = next(list);
        GridPersonDetailActivity detail = start(detailIntent);
        assertEquals("李网格", detail.tvName.getText().toString());
        waitUntil("phone", () -> "13800000002".contentEquals(detail.tvFour.getText()));
    }
}
