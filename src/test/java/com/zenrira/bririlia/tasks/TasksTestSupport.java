package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.User;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.util.ConfigStore;
import server.BackendServer;


/** Shared steps of the tasks part's tests: the backend stand-in, a signed-in user, waiting, screens. */
final class TasksTestSupport {

    static BackendServer server;

    private TasksTestSupport() {
    }

    /** Starts the stand-in once (the app builds its ApiService when the Application is created). */
    static BackendServer server() {
        if (server == null) {
            server = BackendServer.shared();
            server.reset();
        }
        // every call points the app at it again: test classes of another sandbox have their own stand-in
        return BackendServer.shared();
    }

    /**
     * Signs in at the stand-in as the login screen does and keeps what the app keeps after login and
     * role choice: the token, the user with the chosen role, the roles.
     */
    static User signIn(String loginName, String password, String roleCode) {
        ConfigStore._this = null;
        JSONObject data = post("sys/auth/login", "loginName=" + enc(loginName) + "&password=" + enc(password), null)
                .getJSONObject("data");
        String token = data.getString("st");
        User user = JSON.parseObject(data.getJSONObject("userRes").toJSONString(), User.class);
        user.setCurrentUseRoleCode(roleCode);
        JSONArray roles = post("sys/user/getUserPostRoleOrg", "{}", token).getJSONArray("data");
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("token", token);
        prefs.put("userRes", user);
        prefs.put("ROLE_INFO", new RoleInfo(new ArrayList<>(JSON.parseArray(roles.toJSONString(), LoginRole.class))));
        return user;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** One request to the stand-in (form body, or JSON when it starts with "{"), its JSON answer. */
    static JSONObject post(String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{")
                    ? "application/json;charset=UTF-8" : "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return JSON.parseObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        com.zenrira.bririlia.TestSupport.waitUntil(what, condition);
    }

    /** Starts (create..resume, visible) a screen with the "bundle" extra the app's launchers use. */
    static <T extends Activity> T start(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return com.zenrira.bririlia.TestSupport.start(intent);
    }
}
