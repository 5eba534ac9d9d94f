/*
 * Runs the login-related screens under Robolectric against a BackendServer shared by the class,
 * reading captchas, SMS codes and user records straight from the server's store and checking its
 * request log. Before each test the server and the ConfigStore instance are reset, permissions are
 * granted and the feature page is marked as seen, so openLogin reaches the login screen from the
 * splash. Helpers fill the login fields and drive a login that ends at the role screen's intent.
 * The tests then go on to role choice, password reset and change, pattern and face setup, and
 * logging in again with a pattern or a face.
 */
package com.zenrira.bririlia.start;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.FaceSetActivity;
import com.zenrira.bririlia.activity.GridPersonListActivity;
import com.zenrira.bririlia.activity.ForgetPwdActivity;
import com.zenrira.bririlia.activity.LeaderTabActivity;
import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.activity.ModifyPasswordActivity;
import com.zenrira.bririlia.activity.PatternSetActivity;
import com.zenrira.bririlia.activity.RoleSwitchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.util.ConfigStore;
import server.BackendServer;

import static com.zenrira.bririlia.start.StartTestSupport.drawPattern;
import static com.zenrira.bririlia.start.StartTestSupport.launcherIntent;
import static com.zenrira.bririlia.start.StartTestSupport.next;
import static com.zenrira.bririlia.start.StartTestSupport.start;
import static com.zenrira.bririlia.start.StartTestSupport.tap;
import static com.zenrira.bririlia.start.StartTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, roles, password reset and change, pattern set and pattern login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Started once in startServer; freshState resets it before each test.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = StartTestSupport.server();
    }

    @Before
    public void freshState() {
        // Clears the ConfigStore instance held in a static field, so preferences from an earlier
        // test are not reused.
        ConfigStore._this = null;
        server.reset();
        // granted at an earlier start, so the login screen asks for none
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // With the feature page marked as seen, the splash opens LoginActivity instead of the
        // feature page.
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("MARK_FEATURE_PAGE_SHOWED", true);
    }

    /** From the launcher to the login screen, with the captcha loaded. */
    private static LoginActivity openLogin() {
        Activity splash = start(launcherIntent());
        // 6000 ms of simulated time lets the splash countdown finish and start the next screen.
        StartTestSupport.advance(6000);
        LoginActivity login = start(next(splash));
        // The login screen fetches its captcha on start, and sessionId stays null until that reply
        // arrives; the captcha lookup needs it.
        waitUntil("captcha", () -> login.sessionId != null);
        return login;
    }

    private static String captcha(String sessionId) {
        // The server keeps each captcha answer under "captcha:" plus the session id, so the test
        // can type the right answer without reading the image.
        return (String) server.store.get("captcha:" + sessionId);
    }

    private static void fillLogin(LoginActivity login, String account, String password) {
        login.accountInput.setText(account);
        login.passwordInput.setText(password);
        // Requires sessionId to be set, which openLogin waits for; with a null session id the key
        // matches no captcha.
        login.captchaInput.setText(captcha(login.sessionId));
    }

    private static int loginRequests() {
        // Counts entries of the login call in the server's request log, ignoring every other
        // request.
        return Collections.frequency(server.requests, "POST /sys/auth/loginApp");
    }

    /** Logs wangge01 in through the login screen; returns the role screen's intent. */
    private static Intent loginAsGridWorker() {
        LoginActivity login = openLogin();
        fillLogin(login, "wangge01", "Wg@123456");
        login.loginButton.performClick();
        waitUntil("role choice", () -> shadowOf(login).peekNextStartedActivity() != null);
        // next returns the intent the login screen started, and callers start it themselves when
        // they need the role screen.
        return next(login);
    }

    private static View rowOf(RecyclerView list, int position) {
        // The list is measured and laid out at 1080 by 1920 pixels so the adapter binds its rows;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and itemView
        // would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aGoodLoginReachesRoleChoiceThenTheRolesHome() {
        Intent roleIntent = loginAsGridWorker();
        assertEquals(RoleSwitchActivity.class.getName(), roleIntent.getComponent().getClassName());
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("wangge01", prefs.getString("USER_ACCOUNT"));

        RoleSwitchActivity roles = start(roleIntent);
        waitUntil("roles", () -> roles.roles.size() == 2);
        RecyclerView list = roles.findViewById(R.id.recycle_view);
        View leaderRow = rowOf(list, 1);
        // The button in the second row makes that role the default, stored as code "7"; clicking
        // the row itself then opens LeaderTabActivity.
        leaderRow.findViewById(R.id.txt_scan_status).performClick();
        assertEquals("7", prefs.getString("DEFAULT_ROLE_CODE"));
        leaderRow.performClick();
        waitUntil("home", () -> shadowOf(roles).peekNextStartedActivity() != null);
        assertEquals(LeaderTabActivity.class.getName(), next(roles).getComponent().getClassName());
        // the leader's 网格员 list of the user's grid: when each last logged in
        prefs.put("areaCodePortrait", "440604001001");
        Bundle title = new Bundle();
        title.putString("title", "网格员");
        GridPersonListActivity people = start(new Intent(RuntimeEnvironment.getApplication(), GridPersonListActivity.class).putExtra("bundle", title));
        waitUntil("the grid's worker", () -> people.persons.size() == 1);
        TextView lastLogin = rowOf(people.recyclerView, 0).findViewById(R.id.lastLoginView);
        // The last-login line must hold a yyyy-MM-dd date and then a time part; the text is also
        // the assertion message, so a failure shows it.
        assertTrue(lastLogin.getText().toString(), lastLogin.getText().toString().matches("最近一次登录时间：\\d{4}-\\d{2}-\\d{2} .+"));
    }

    @Test
    public void aRoleWithoutAPostCodeIsListedToo() {
        Intent roleIntent = loginAsGridWorker();
        JSONObject noCode = new JSONObject();
        noCode.put("rolePostName", "联络员");
        // The extra role is added to the server's copy of the user after login but before the role
        // screen loads, so it is among the three roles fetched; its row's tv_current view is
        // invisible.
        server.store.first("users", "loginName", "wangge01").getJSONArray("roles").add(noCode);
        RoleSwitchActivity roles = start(roleIntent);
        waitUntil("roles", () -> roles.roles.size() == 3);
        View row = rowOf(roles.findViewById(R.id.recycle_view), 2);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_current).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = openLogin();
        fillLogin(login, "wangge01", "wrong-password");
        login.loginButton.performClick();
        // The toast must carry the server's own error text, while the screen stays open and starts
        // nothing.
        waitUntil("server message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void anEmptyAccountIsRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin();
        fillLogin(login, "", "Wg@123456");
        // With an empty account the button is already disabled once the fields are filled.
        assertFalse(login.loginButton.isEnabled());
        // performClick calls a click listener even on a disabled view, so the press goes through
        // the tap helper instead; 500 ms later the server has logged no login call.
        tap(login.loginButton);
        StartTestSupport.advance(500);
        assertEquals(0, loginRequests());
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = openLogin();
        login.forgetPasswordText.performClick();
        ForgetPwdActivity reset = start(next(login));
        reset.phoneEdit.setText("13800000002");
        reset.sendCodeButton.performClick();
        // The test waits for the send button to turn disabled before reading the code from the
        // store.
        waitUntil("sms code", () -> !reset.sendCodeButton.isEnabled());
        // SMS codes are kept under "sms:" plus the phone number.
        reset.codeEdit.setText((String) server.store.get("sms:13800000002"));
        reset.passwordEdit.setText("New@2468");
        assertTrue(reset.resetButton.isEnabled());
        reset.resetButton.performClick();
        waitUntil("reset done", reset::isFinishing);
        // The phone number belongs to the second test account, so that is the user whose stored
        // password changes.
        assertEquals("New@2468", server.store.first("users", "loginName", "wangge02").getString("password"));
    }

    @Test
    public void aPasswordChangeIsKeptAndLogsOut() {
        loginAsGridWorker();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, LoginActivity.class);
        // A running task based on LoginActivity is registered for the logout that follows the
        // password change.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        ModifyPasswordActivity change = start(new Intent(app, ModifyPasswordActivity.class));
        // The change screen loads its own captcha, so its session id must be set before the answer
        // is looked up.
        waitUntil("captcha", () -> change.sessionId != null);
        change.oldPasswordInput.setText("Wg@123456");
        change.newPasswordInput.setText("Wg@778899");
        change.confirmPasswordInput.setText("Wg@778899");
        change.verificationCodeInput.setText(captcha(change.sessionId));
        change.submitButton.performClick();
        // A successful change is followed by a logout request and a new LoginActivity, and the
        // server then holds the new password.
        waitUntil("logout", () -> server.requests.contains("POST /sys/auth/logout"));
        waitUntil("back to login", () -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(change).getComponent().getClassName());
        JSONObject user = server.store.first("users", "loginName", "wangge01");
        assertEquals("Wg@778899", user.getString("password"));
    }

    @Test
    public void aPatternSetAfterLoginLogsInByPattern() {
        loginAsGridWorker();
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putInt("from", 0);
        bundle.putString("USER_ACCOUNT", "wangge01");
        PatternSetActivity set = start(new Intent(app, PatternSetActivity.class).putExtra("bundle", bundle));
        // Drawing waits for checked, which the screen sets after its first-setup check.
        waitUntil("first-setup check", () -> set.checked);
        View locker = set.findViewById(R.id.pattern_lock_view);
        drawPattern(locker, 0, 1, 2, 5, 8);
        // The same five points are drawn twice, once to enter the pattern and once to confirm it;
        // the server keeps them as cell indexes joined by dashes.
        drawPattern(locker, 0, 1, 2, 5, 8);
        set.confirmButton.performClick();
        waitUntil("pattern saved", set::isFinishing);
        assertEquals("0-1-2-5-8", server.store.first("users", "loginName", "wangge01").getString("gesturePassword"));

        // logged out: the launcher leads to the login screen again
        ConfigStore.getInstance(app).put("KEY_MARK_LOGIN", false);
        LoginActivity login = openLogin();
        login.accountInput.setText("wangge01");
        login.findViewById(R.id.tv_gesture_login).performClick();
        waitUntil("pattern screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent patternIntent = next(login);
        assertEquals(PatternSetActivity.class.getName(), patternIntent.getComponent().getClassName());
        PatternSetActivity unlock = TestSupport.start(patternIntent);
        waitUntil("first-setup check", () -> unlock.checked);
        drawPattern(unlock.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5, 8);
        waitUntil("pattern login", unlock::isFinishing);
        // The unlock screen reports success through RESULT_OK rather than by starting the next
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());

        // Robolectric does not return results on its own, so the result is handed to the login
        // screen, which then opens role choice.
        shadowOf(login).receiveResult(patternIntent, Activity.RESULT_OK, null);
        waitUntil("role choice", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(RoleSwitchActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /** A pattern of fewer than four points is refused, however often the confirm button is pressed with it. */
    @Test
    public void aShortPatternIsNeverSaved() {
        loginAsGridWorker();
        Bundle bundle = new Bundle();
        bundle.putInt("from", 0);
        bundle.putString("USER_ACCOUNT", "wangge01");
        PatternSetActivity set = start(new Intent(RuntimeEnvironment.getApplication(), PatternSetActivity.class).putExtra("bundle", bundle));
        waitUntil("first-setup check", () -> set.checked);
        // Only three points, under the four-point minimum.
        drawPattern(set.findViewById(R.id.pattern_lock_view), 0, 1, 2);
        set.confirmButton.performClick();
        set.confirmButton.performClick();
        // settle lets any queued work from both presses run before the checks.
        TestSupport.settle();
        assertFalse(set.isFinishing());
        // The user record has no gesturePassword, so getString returns null.
        assertEquals(null, server.store.first("users", "loginName", "wangge01").getString("gesturePassword"));
    }

    /** The pattern preview stays a square within its given width when its height is left open or only bounded. */
    @Test
    public void thePatternPreviewIsASquareOfItsGivenWidth() {
        loginAsGridWorker();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ACCOUNT", "wangge01");
        PatternSetActivity set = start(new Intent(RuntimeEnvironment.getApplication(), PatternSetActivity.class).putExtra("bundle", bundle));
        View preview = set.patternIndicator;
        // The width is exactly 144 pixels, and the height is first left unspecified and then
        // capped at 600; both times the view measures 144 by 144.
        int width = View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY);
        preview.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(144, preview.getMeasuredWidth());
        assertEquals(144, preview.getMeasuredHeight());
        preview.measure(width, View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        assertEquals(144, preview.getMeasuredWidth());
        assertEquals(144, preview.getMeasuredHeight());
    }

    @Test
    public void aFaceSetAfterLoginOpensFaceLogin() {
        loginAsGridWorker();
        Context app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        // The front camera is registered at index 1, which is the index the screen picks.
        ShadowCamera.addCameraInfo(1, front);
        FaceSetActivity face = start(new Intent(app, FaceSetActivity.class));
        assertEquals(1, FaceSetActivity.cameraId); // the front camera, and the screen says so
        assertEquals("前置/后置------当前：前置", face.cameraStateText.getText().toString());
        waitUntil("face state", () -> "人脸信息未上传".contentEquals(face.statusText.getText()));
        int filesBefore = server.store.list("files").size();
        face.findViewById(R.id.toggle_view).performClick();
        // photoData is set directly and uploadInit is called with null, so the upload runs without
        // a camera capture; the server's file list grows by one.
        face.photoData = new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}; // the camera's picture
        face.uploadInit(null);
        waitUntil("face kept", face::isFinishing);
        assertEquals(filesBefore + 1, server.store.list("files").size());

        ConfigStore.getInstance(app).put("KEY_MARK_LOGIN", false);
        // With the login mark cleared, the launcher leads to the login screen, where the account
        // field is filled from the last login.
        LoginActivity login = openLogin();
        assertEquals("wangge01", login.accountInput.getText().toString()); // the account is remembered
        login.findViewById(R.id.tv_face_recognition).performClick();
        waitUntil("face login screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(FaceSetActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
