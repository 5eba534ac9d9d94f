/*
 * Supplies a fixed list of fragments to a view pager and builds custom tab views from a parallel
 * list of titles, so the two lists must line up index by index. When the pager asks for a page,
 * that fragment gets its position and the current fromType written into its arguments. fromType
 * therefore has to be set before the pages are created.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenrira.bririlia.college.R;

import java.util.List;

/**
 * @Description: TabLayout适配器
 */
public class FragmentTabLayoutAdapter extends FragmentPagerAdapter {

    public int fromType;
    public List<Fragment> fragments;
    public Context context;
    public List<String> titles;

    public FragmentTabLayoutAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> items) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
        this.titles = items;
    }

    public View createTabView(int pos) {
        // Inflated with no parent, so the tab host decides the final layout params.
        View view = LayoutInflater.from(context).inflate(2131493421, null);
        TextView title = view.findViewById(R.id.title_text);
        title.setText(titles.get(pos));

        return view;
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, so titles needs at least as many entries.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Existing arguments are kept and extended; only a fragment with no arguments gets a new
        // Bundle.
        Fragment fragment = fragments.get(position);
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("position", position);
        arguments.putInt("from", fromType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
