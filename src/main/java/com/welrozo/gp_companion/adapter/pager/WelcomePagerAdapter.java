/*
 * Supplies the top-level pages for a season. The constructor chooses a title array by comparing
 * the given year with the current year, and getCount and getPageTitle read it. getItem builds each
 * page's fragment: season detail, race list and both standings for any year, plus almanac and news
 * pages only when the current year is shown.
 */
package com.welrozo.gp_companion.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrozo.gp_companion.AlmanacFragment;
import com.welrozo.gp_companion.BaseFragment;
import com.welrozo.gp_companion.ConstructorStandingsFragment;
import com.welrozo.gp_companion.DriverStandingsFragment;
import com.welrozo.gp_companion.NewsListFragment;
import com.welrozo.gp_companion.R;
import com.welrozo.gp_companion.RaceListFragment;
import com.welrozo.gp_companion.SeasonDetailFragment;

public class WelcomePagerAdapter extends FragmentPagerAdapter {

    private String[] mSections;
    private String mYear;
    private String mCurrentYear;

    public WelcomePagerAdapter(Context context, FragmentManager mgr, String year, String currentYear) {
        super(mgr);
        this.mYear = year;
        this.mCurrentYear = currentYear;
        // Years are compared as strings ignoring case; only when they differ is the year parsed,
        // so a non-numeric year that differs from the current one throws NumberFormatException.
        // Seasons from 1958 get one title array and earlier ones a shorter array.
        if (year.equalsIgnoreCase(currentYear)) {
            mSections = context.getResources().getStringArray(R.array.main_sections);
        } else if (Integer.parseInt(year) >= 1958) {
            mSections = context.getResources().getStringArray(R.array.main_sections_almanac_mode);
        } else {
            mSections = context.getResources().getStringArray(R.array.main_sections_almanac_mode_short);
        }
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment returnFrag = null;
        // Positions 4 and 5 are built only in current-year mode; a position that neither switch
        // covers leaves returnFrag null.
        if (mYear.equalsIgnoreCase(mCurrentYear)) {
            switch (position) {
                case 0:
                    returnFrag = SeasonDetailFragment.newInstance(mYear);
                    break;

                case 1:
                    returnFrag = RaceListFragment.newInstance(mYear);
                    break;

                case 2:
                    returnFrag = DriverStandingsFragment.newInstance(mYear);
                    break;

                case 3:
                    returnFrag = ConstructorStandingsFragment.newInstance(mYear);
                    break;

                case 4:
                    returnFrag = AlmanacFragment.newInstance();
                    break;

                case 5:
                    returnFrag = NewsListFragment.newInstance();
                    break;
            }
        } else {
            // Past seasons before and from 1958 share these four fragments; the 1958 threshold
            // changes only the title array.
            switch (position) {
                case 0:
                    returnFrag = SeasonDetailFragment.newInstance(mYear);
                    break;

                case 1:
                    returnFrag = RaceListFragment.newInstance(mYear);
                    break;

                case 2:
                    returnFrag = DriverStandingsFragment.newInstance(mYear);
                    break;

                case 3:
                    returnFrag = ConstructorStandingsFragment.newInstance(mYear);
                    break;

            }
        }

        return returnFrag;
    }

    @Override
    public int getCount() {
        return mSections.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSections[position];
    }
}
