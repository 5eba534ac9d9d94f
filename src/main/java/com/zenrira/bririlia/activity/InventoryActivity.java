/*
 * Shows the item inventory as a tab bar over a ViewPager, with a full-list tab and a commonly-used
 * tab. A non-empty "type" in the launching bundle leaves only the full list and hides the tab bar.
 * RESULT_OK activity results are passed on to every fragment.
 */
package com.zenrira.bririlia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.fragment.InventoryCommonUseFragment;
import com.zenrira.bririlia.fragment.InventoryListFragment;

import java.util.ArrayList;
import java.util.List;

public class InventoryActivity extends BaseActivity {

  /**
   * Titles and fragments are parallel lists: index 0 is the full list and index 1 the
   * commonly-used list, and both must shrink together.
   */
  public final List<String> titles = new ArrayList<>();
  public List<Fragment> fragments;
  public TabLayout tabLayout;
  public ViewPager viewPager;
  /**
   * 类型：带参数进入时只显示全部事项
   */
  public String type;

  @Override
  public void onClick(View v) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_inventory;
  }

  @Override
  public void initViews() {
    viewPager = (ViewPager) findView(R.id.viewPager);
    tabLayout = (TabLayout) findView(R.id.tabLayout);
  }

  @Override
  public void initEvents() {
    titleText.setText("事项清单");
    Bundle bundle = getIntent().getBundleExtra("bundle");
    if (bundle != null) {
      type = bundle.getString("type");
    }
    titles.add("全部事项");
    titles.add("常用事项");
    fragments = new ArrayList<>();
    fragments.add(new InventoryListFragment());
    fragments.add(new InventoryCommonUseFragment());

    // Removing index 1 from both lists keeps each title paired with its fragment when only the
    // full list is shown.
    if (!TextUtils.isEmpty(type)) {
      tabLayout.setVisibility(View.GONE);
      titles.remove(1);
      fragments.remove(1);
    }

    FragmentTabLayoutAdapter adapter = new FragmentTabLayoutAdapter(
        getSupportFragmentManager(), getApplicationContext(), fragments, titles);
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  public void initData() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (Activity.RESULT_OK == resultCode) {
      // Results other than RESULT_OK are not passed on to any fragment.
      for (Fragment fragment : fragments) {
        if (fragment != null) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
      }
    }

  }
}
