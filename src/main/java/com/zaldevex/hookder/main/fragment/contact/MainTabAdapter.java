/*
 * Pager adapter that serves fragments from a fixed list. Page i is the list's element i, and the
 * page count is the list's size.
 */
package com.zaldevex.hookder.main.fragment.contact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per fragment, in list order.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the list must not change size while the pager shows it.
     */
    private final List<Fragment> fragments;

    public MainTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size-1 makes List.get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
