/*
 * Pager adapter over a replaceable fragment list; the page count follows the list, and
 * setFragments asks the pager to refresh. destroyItem is empty, so the adapter does not remove
 * pages that leave range.
 */
package com.meltelix.homemaking.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list gives null; a position past the end of a non-empty list throws from
        // List.get.
        if (fragments == null || fragments.size() <= 0) return null;
        return fragments.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
