package com.zenrira.bririlia.college;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.util.ConfigStore;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.waitUntil;

/** The college tab as the home screen adds it (the account and server handed over in its arguments), menu loaded. */
final class College {
    private College() {
    }

    /** What login and role choice leave on the phone for the grid worker wangge01 (role 2). */
    static void signIn(BackendServer server) {
        ConfigStore._this = null;
        JSONObject user = server.store.first("users", "loginName", "wangge01");
        String token = token(server);
        User userRes = JSON.parseObject(user.toJSONString(), User.class);
        userRes.setCurrentUseRoleCode("2");
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("token", token);
        prefs.put("userRes", userRes);
        prefs.put("ROLE_INFO", new RoleInfo(new ArrayList<>(JSON.parseArray(user.getJSONArray("roles").toJSONString(), LoginRole.class))));
    }

    /** The token login left for wangge01, one the stand-in keeps (the home hands it to the college tab). */
    static String token(BackendServer server) {
        String token = "college-session-token-wangge01";
        server.store.put("token:" + token, "wangge01");
        return token;
    }

    static GridCollegeNewFragment tab(BackendServer server) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        Bundle bundle = new Bundle();
        bundle.putString("baseUrl", server.url());
        bundle.putString("pid", "1");
        bundle.putString("accountName", "网格员");
        bundle.putString("accountToken", token(server));
        bundle.putString("accountSignature", "0");
        GridCollegeNewFragment fragment = new GridCollegeNewFragment();
        fragment.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil("the course menu", () -> server.requests.stream().anyMatch(r -> r.contains("course-section-setting/listPage")));
        return fragment;
    }
}
