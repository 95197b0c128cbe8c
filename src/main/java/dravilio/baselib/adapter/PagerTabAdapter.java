/*
 * A FragmentPagerAdapter over two parallel lists, where page i uses fragments[i] and titles[i]. It
 * keeps the caller's lists rather than copies, so both must stay the same length and in the same
 * order.
 */
package dravilio.baselib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments with their titles (matched by index), for a ViewPager under a
 * PagerSlidingTabStrip.
 */
public class PagerTabAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is stored as given, so later changes to it are seen here.
     */
    private final ArrayList<String> titles;
    private final ArrayList<Fragment> fragments;

    public PagerTabAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs an entry for every fragment.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
