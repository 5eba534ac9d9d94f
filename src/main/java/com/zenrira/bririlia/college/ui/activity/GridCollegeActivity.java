/*
 * Hosts a GridCollegeFragment in the container, giving it the server address, id and account
 * strings that toMe bundled as its arguments. The title bar shows the module name, and its left
 * button closes the screen.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.fragment.GridCollegeFragment;

public class GridCollegeActivity extends BaseFragmentActivity {

    /**
     * Puts all seven strings into a nested Bundle stored under the "bundle" extra rather than as
     * top-level extras. doOnCreate reads them back under that same key. A null argument is stored
     * as a null value.
     */
    public static void toMe(@NonNull Context context, String baseUrl, String pid, String accountName, String accountMobile, String accountAvatar, String accountToken, String accountSignature) {
        Intent intent = new Intent(context, GridCollegeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("baseUrl", baseUrl);
        bundle.putString("pid", pid);

        bundle.putString("accountName", accountName);
        bundle.putString("accountMobile", accountMobile);
        bundle.putString("accountAvatar", accountAvatar);
        bundle.putString("accountToken", accountToken);
        bundle.putString("accountSignature", accountSignature);

        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public TextView txtTitle;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.module_name);
        Fragment fragment = new GridCollegeFragment();
        // If the screen was not started through toMe, this extra is absent and the fragment
        // receives null arguments.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container. commitAllowingStateLoss does
        // not throw after the state has been saved, but that change can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_college;
    }

    public void onLeftClick() {
        finish();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
