package com.zenrira.bririlia.college;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.robolectric.Robolectric;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.waitUntil;

/** The college tab as the home screen adds it (the account and server handed over in its arguments), menu loaded. */
final class College {
    private College() {
    }

    static GridCollegeNewFragment tab(BackendServer server) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        Bundle bundle = new Bundle();
        bundle.putString("baseUrl", server.url());
        bundle.putString("pid", "1");
        bundle.putString("accountName", "网格员");
        bundle.putString("accountToken", "");
        bundle.putString("accountSignature", "0");
        GridCollegeNewFragment fragment = new GridCollegeNewFragment();
        fragment.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil("the course menu", () -> server.requests.stream().anyMatch(r -> r.contains("course-section-setting/listPage")));
        return fragment;
    }
}
