/*
 * Opens the college home the way users reach it: through the college tab of the main tab screen,
 * and through the app search. Setup signs a user in on the reset backend and grants location and
 * storage permissions. It also creates the MQTT and step services and registers their binders with
 * the shadow application. Screens that call bindService then receive those services, and teardown
 * destroys both. The tests assert on fields of the fragment and activity and on the intents they
 * start.
 */
package com.zenrira.bririlia.college;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.GridSchoolNewActivity;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.activity.SearchIntentActivity;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.ui.activity.CourseCenterActivity;
import com.zenrira.bririlia.college.ui.fragment.GridCollegeFragment;
import com.zenrira.bririlia.service.MqttConnectService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import cn.garteno.dylan.step.step.service.StepService;
import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The college home as the home screens open it. */
@RunWith(RobolectricTestRunner.class)
public class CollegeHomeTest {
    BackendServer server;
    /**
     * Holds each service controller created in setUp so that tearDown can destroy every one of
     * them.
     */
    final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
        // Signs in before any screen starts, because the college screens show the signed-in user's
        // account name.
        College.signIn(server);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports these permissions as granted, so the screens' permission checks pass
        // without a request dialog.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ServiceController<MqttConnectService> mqtt = Robolectric.buildService(MqttConnectService.class).create();
        ServiceController<StepService> steps = Robolectric.buildService(StepService.class).create();
        services.add(mqtt);
        services.add(steps);
        com.zenrira.bririlia.TestSupport.mqttConnected();
        // Robolectric's bindService delivers only a binder registered here for the matching
        // intent; the binder is the created service's own onBind result.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MqttConnectService.class),
                new ComponentName(app, MqttConnectService.class), mqtt.get().onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, StepService.class),
                new ComponentName(app, StepService.class), steps.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Destroys every service created in setUp so none outlives the test.
        for (ServiceController<?> service : services) service.destroy();
    }

    /** The default home's college tab: the account, the user's shown sections, a section opens the course center at it. */
    @Test
    public void collegeTabShowsTheSectionsAndOpensTheCourseCenter() {
        MainTabActivity home = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        home.findViewById(R.id.tab_college).performClick();
        // The fragment, its flow layout and the three section views all appear asynchronously, so
        // the poll checks them in order; the casts are only reached after the instanceof check
        // passes.
        waitUntil("the sections", () -> home.collegeFragment instanceof GridCollegeFragment
                && ((GridCollegeFragment) home.collegeFragment).courseFlowLayout != null
                && ((GridCollegeFragment) home.collegeFragment).courseFlowLayout.flowLayout.getChildCount() == 3);
        GridCollegeFragment college = (GridCollegeFragment) home.collegeFragment;
        assertEquals("张网格", college.txtAccountName.getText().toString());
        // Clicks the second section view (index 1); the intent it starts carries position 2, and
        // entry 1 of the menu list has classification code 02.
        college.courseFlowLayout.flowLayout.getChildAt(1).performClick();
        Intent center = next(home);
        assertEquals(CourseCenterActivity.class.getName(), center.getComponent().getClassName());
        // The default of 0 makes a missing position extra fail the check instead of matching by
        // accident.
        assertEquals(2, center.getIntExtra("position", 0));
        List<?> menu = (List<?>) center.getSerializableExtra("menu");
        assertEquals("02", ((CourseSection) menu.get(1)).getClassificationCode());
    }

    /** The app search finds 我的网格学院 and opens it: the signed-in user and the college's sections. */
    @Test
    public void appSearchOpensMyGridSchool() {
        SearchIntentActivity search = start(new Intent(RuntimeEnvironment.getApplication(), SearchIntentActivity.class));
        search.searchInput.setText("网格学院");
        // The query has to match exactly one entry, the grid school.
        assertEquals(1, search.matchedIntents.size());
        // Calls the adapter's click listener directly for result 0 instead of clicking a row view.
        search.resultAdapter.clickListener.onItemClick(0);
        GridSchoolNewActivity school = start(next(search));
        assertEquals("张网格", school.nameView.getText().toString());
        // The school screen lists four menu entries, and the first one is the policy section.
        assertEquals(4, school.menuAdapter.getItemCount());
        assertEquals("政策法规", school.menuList.get(0).getName());
    }
}
