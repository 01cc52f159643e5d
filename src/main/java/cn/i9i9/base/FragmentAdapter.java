/*
 * Backs a ViewPager with the caller's list of fragments, which it holds by reference: getItem and
 * getCount read that list directly, and getPageTitle reads the parallel titles list.
 */
package cn.i9i9.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; titles[i] is the tab title of fragments[i].
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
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
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional. A null list, or one shorter than fragments, gives null instead of
        // an IndexOutOfBoundsException; for example, three fragments with two titles leave page 2
        // untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
