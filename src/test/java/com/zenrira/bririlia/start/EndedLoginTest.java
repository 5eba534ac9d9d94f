/*
 * Follows one account through login, logout from the settings screen and a fresh launch under
 * Robolectric, against a BackendServer shared by the class. The login leaves a token in
 * ConfigStore, and the logout removes the server's record of it. The next launch still goes from
 * the splash to the role screen, whose refused request brings up a dialog that leads back to
 * login.
 */
package com.zenrira.bririlia.start;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.activity.RoleSwitchActivity;
import com.zenrira.bririlia.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.util.ConfigStore;
import server.BackendServer;

import static com.zenrira.bririlia.start.StartTestSupport.launcherIntent;
import static com.zenrira.bririlia.start.StartTestSupport.next;
import static com.zenrira.bririlia.start.StartTestSupport.start;
import static com.zenrira.bririlia.start.StartTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An ended login: after logout from the settings, the next start's call is refused (401) and the app goes back to login. */
@RunWith(RobolectricTestRunner.class)
public class EndedLoginTest {

    /**
     * Started once in startServer and reset by the test before use.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = StartTestSupport.server();
    }

    /**
     * Launches from the launcher intent, advances the clock 6000 ms so the splash finishes its
     * countdown, and returns the intent the splash started.
     */
    private static Intent splashThenNext() {
        Activity splash = start(launcherIntent());
        StartTestSupport.advance(6000);
        return next(splash);
    }

    @Test
    public void afterLogoutTheNextStartIsSentBackToLogin() {
        // Drops the ConfigStore instance kept in a static field, so preferences written by earlier
        // tests are not reused.
        ConfigStore._this = null;
        server.reset();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ConfigStore prefs = ConfigStore.getInstance(app);
        // With the feature page marked as seen, the splash leads to the login screen rather than
        // the feature page.
        prefs.put("MARK_FEATURE_PAGE_SHOWED", true);
        // the app's task, which both logouts look through for the login screen
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, LoginActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        LoginActivity login = start(splashThenNext());
        // The captcha answer is looked up on the server by session id, so the session id must be
        // set before the fields are filled.
        waitUntil("captcha", () -> login.sessionId != null);
        login.accountInput.setText("wangge01");
        login.passwordInput.setText("Wg@123456");
        login.captchaInput.setText((String) server.store.get("captcha:" + login.sessionId));
        login.loginButton.performClick();
        waitUntil("role choice", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(RoleSwitchActivity.class.getName(), next(login).getComponent().getClassName());
        // The token is kept so the test can check afterwards that the logout removed it on the
        // server.
        String token = prefs.getString("token");

        // the mine tab opens the settings; the user taps the logout row and confirms
        SettingsActivity settings = start(new Intent(app, SettingsActivity.class));
        settings.findViewById(R.id.Text_Logout).performClick();
        // The logout row opens a confirmation dialog, and the logout goes ahead only when its OK
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok_btn).performClick();
        waitUntil("login after logout", () -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertNull(server.store.get("token:" + token));

        // the next start skips login and goes on with the dropped token: refused, the app's dialog leads to login
        Intent next = splashThenNext();
        // The launch skips login and opens the role screen directly, so the ended login only shows
        // once the role screen calls the server.
        assertEquals(RoleSwitchActivity.class.getName(), next.getComponent().getClassName());
        RoleSwitchActivity roles = start(next);
        waitUntil("the ended-login dialog", () -> roles.alertDialog != null && roles.alertDialog.isShowing());
        assertEquals("登录已超时，请重新登录！",
                ((TextView) roles.alertDialog.findViewById(R.id.alert_dialog_text)).getText().toString());
        // The refused request loads no roles, and the dialog's OK button is the way on, back to
        // LoginActivity.
        assertTrue(roles.roles.isEmpty());
        roles.alertDialog.findViewById(R.id.alert_dialog_ok_btn).performClick();
        waitUntil("login after the dialog", () -> shadowOf(roles).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(roles).getComponent().getClassName());
    }
}
