/*
 * Checks, under Robolectric, that a city-management report sent through the app's ApiService shows
 * up in the city report list screen. The class hook starts the shared backend server once. Before
 * each test the user signs in, and a city-manager token is fetched and stored in ConfigStore under
 * "CityManagerToken". report() reads that same key back, so it relies on signIn having run first.
 * The test posts one report and then waits for the list activity to load it.
 */
package com.zenrira.bririlia.events;

import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.SolveRoManagementReportBean;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigStore;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.events.EventsTestSupport.server;
import static com.zenrira.bririlia.events.EventsTestSupport.start;
import static com.zenrira.bririlia.events.EventsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** A city-management report goes to that system's own address and comes back in its report list. */
@RunWith(RobolectricTestRunner.class)
public class CityManagementFlowTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge01");
        ApiService api = ((BaseApplication) RuntimeEnvironment.getApplication()).apiService;
        // The token is fetched synchronously with blockingFirst and kept under the key that
        // report() reads back for its request.
        String token = api.getCityManagerToken().blockingFirst().getData();
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("CityManagerToken", token);
    }

    /**
     * Builds a report with the fixed type ids SR, SR01 and SR0101 plus the given small item id and
     * address. It posts the report to Urls.ECOLOGY_REPORT_EVENT with the stored token and blocks
     * until the first response arrives.
     */
    static BaseSolveRoManagementResponse report(String smallExId, String address) {
        SolveRoManagementReportBean bean = new SolveRoManagementReportBean();
        bean.setClassTypeId("SR");
        bean.setClassBigId("SR01");
        bean.setClassSmallId("SR0101");
        bean.setClassSmallExId(smallExId);
        bean.setAddress(address);
        bean.setDesc("东门垃圾箱破损");
        bean.setReporteNum("wangge01");
        ApiService api = ((BaseApplication) RuntimeEnvironment.getApplication()).apiService;
        String token = ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getString("CityManagerToken");
        return api.reportEvent(Urls.ECOLOGY_REPORT_EVENT, bean, token).blockingFirst();
    }

    @Test
    public void reportComesBackInTheCityList() {
        // isStatus() must be true, meaning the server accepted the report; only then is the list
        // screen started.
        assertEquals(true, report("SR010101", "城东街道东门").isStatus());
        SolveRoManagementReportEventListActivity list = start(intent(SolveRoManagementReportEventListActivity.class, null));
        // The list loads asynchronously, so the main looper runs until the one row arrives. Its
        // eventName is then expected as "环卫设施/垃圾箱" for item SR010101, and its position must match
        // the sent address.
        waitUntil("city list row", () -> list.itemList.size() == 1);
        assertEquals("环卫设施/垃圾箱", list.itemList.get(0).getString("eventName"));
        assertEquals("城东街道东门", list.itemList.get(0).getString("position"));
    }
}
