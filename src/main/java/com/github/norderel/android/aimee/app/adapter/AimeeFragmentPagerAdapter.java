/*
 * FragmentPagerAdapter over a given list of fragments with optional page titles. Each page's item
 * id is its position.
 */
package com.github.norderel.android.aimee.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AimeeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private List<String> titles;

    public AimeeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public AimeeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around by position modulo their count: with 3 titles, position 4 gets
        // titles.get(1). A null or empty title list gives no title.
        if (titles != null && titles.isEmpty() == false) {
            return titles.get(position % titles.size());
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, FragmentPagerAdapter reuses whatever fragment it already
        // holds for that position, so reordering the list does not replace pages that already
        // exist.
        return position;
    }

    /**
     * Builds the tag FragmentPagerAdapter gives its fragments, so a page can be found with
     * findFragmentByTag. For example, viewId 7 and id 2 give "android:switcher:7:2".
     */
    public static String makeItemTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
