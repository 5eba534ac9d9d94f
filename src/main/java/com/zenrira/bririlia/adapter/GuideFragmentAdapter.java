/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter. The page
 * count and the fragment for each position come straight from the list, and every page title is
 * empty. The context argument is accepted but never stored.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenrira.bririlia.fragment.BaseFragment;

import java.util.List;

public class GuideFragmentAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> fragments;

    public GuideFragmentAdapter(FragmentManager fragmentManager, Context context,
                                List<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
