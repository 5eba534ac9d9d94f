/*
 * Checks attendance end to end: two taps on the sign-in screen clock in and then out, and the
 * shown times must match what the server kept. Before each test the store is reset and the user
 * signed in. The single test waits for the screen's first sign-times reply, taps signLayout twice,
 * and after each tap compares the shown time with the time part of the stored punch.
 */
package com.zenrira.bririlia.tasks;

import android.widget.TextView;

import com.zenrira.bririlia.activity.SignInActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Attendance: the sign-in screen clocks in, then out, and shows the times the server kept. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Shared by all tests and set once in startServer; it is reset in signedIn, before each test.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedIn() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
    }

    @Test
    public void clockInThenClockOutShowsTheKeptTimes() {
        SignInActivity screen = start(SignInActivity.class, null);
        // Until signTime is set, the screen has not had its first reply, and the "--" and "上班"
        // checks could pass on mere placeholders.
        waitUntil("sign times", () -> screen.signTime != null);
        assertEquals("--", screen.clockInText.getText().toString());
        assertEquals("上班", screen.statusText.getText().toString());

        screen.signLayout.performClick();
        waitUntil("clock-in time", () -> !"--".equals(screen.clockInText.getText().toString()));
        String clockIn = server.store.list("punches").get(0).getString("clockIn");
        // The stored clockIn holds a date and a time separated by a space; split(" ")[1] keeps
        // only the time, so "A B" gives "B", which is what the screen shows.
        assertEquals(clockIn.split(" ")[1], screen.clockInText.getText().toString());
        assertEquals("下班", ((TextView) screen.statusText).getText().toString());
        assertEquals("--", screen.clockOutText.getText().toString());

        screen.signLayout.performClick();
        waitUntil("clock-out time", () -> !"--".equals(screen.clockOutText.getText().toString()));
        String clockOut = server.store.list("punches").get(0).getString("clockOut");
        assertEquals(clockOut.split(" ")[1], screen.clockOutText.getText().toString());
        // requests holds "METHOD /path" strings, so this proves the second tap went to the
        // clock-out endpoint and not to a second clock-in.
        assertTrue(server.requests.contains("POST /duty/punch/clockOut"));
    }
}
