/*
 * Feeds a ViewPager fragments and titles from PagerItem entries kept in a list or an array: the
 * list is read unless XUtil.isEmpty reports it empty, and then the array is read. getItem copies
 * each entry's title into its fragment's arguments, and getPageTitle reads the same entries.
 */
package com.talmerex.base.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.XUtil;

import java.util.List;

public class TitlePagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Argument key under which getItem stores the page title for the fragment to read.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public PagerItem[] fragments;
    public List<PagerItem> fragmentList;

    /**
     * Counts calls to instantiateItem; only the constructors set it to zero.
     */
    public int instantiateCount;

    public TitlePagerAdapter(FragmentManager fm, PagerItem[] fragments) {
        super(fm);
        this.fragments = fragments;
        instantiateCount = 0;
    }

    public TitlePagerAdapter(FragmentManager fm, List<PagerItem> fragments) {
        super(fm);
        this.fragmentList = fragments;
        instantiateCount = 0;
    }

    @Override
    public int getCount() {
        // Example: an empty list and a 3-element array give 3, while an empty list and a null
        // array give 0.
        return XUtil.isEmpty(fragmentList)?(fragments == null?0:fragments.length): fragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PagerItem item = XUtil.isEmpty(fragmentList)?this.fragments[position]:this.fragmentList.get(position);
        Fragment fragment = item.getFragment();
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(KEY_TITLE, item.getTitle());
        // Arguments the fragment already had are kept; only the title is added or overwritten.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (XUtil.isEmpty(fragmentList)) {
            if (fragments == null) {
                return "";
            }
            return fragments[position].getTitle();
        }
        return fragmentList.get(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        instantiateCount ++;
        return object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of keeping
        // existing ones.
        return POSITION_NONE;
    }
}
