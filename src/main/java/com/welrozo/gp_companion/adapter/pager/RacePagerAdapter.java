/*
 * Builds the tabbed pages for one race. The constructor decides from the race's year and number
 * whether the race is still to come and which qualifying and fastest-lap tabs its season supports,
 * then picks the matching title array. getCount and getPageTitle read that array, while getItem
 * maps each position to a circuit, result, qualifying or fastest-lap fragment using the flags set
 * in the constructor.
 */
package com.welrozo.gp_companion.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.welrozo.gp_companion.BlankFragment;
import com.welrozo.gp_companion.CircuitDetailFragment;
import com.welrozo.gp_companion.FastestLapListFragment;
import com.welrozo.gp_companion.QualifyingListFragment;
import com.welrozo.gp_companion.R;
import com.welrozo.gp_companion.ResultListFragment;
import com.pixplicity.easyprefs.library.Prefs;

public class RacePagerAdapter extends FragmentPagerAdapter {

    private String[] mSections;
    private String mYear;
    private String mCircuitId;
    private String mRaceId;
    private String mCurrentYear;
    private String mLastRaceId;
    private boolean future;

    private boolean q1;
    private boolean q2;
    private boolean q3;
    private boolean fLaps;

    public RacePagerAdapter(Context context, FragmentManager mgr, String year, String raceId, String circuitId) {
        super(mgr);
        mYear = year;
        mRaceId = raceId;
        mCircuitId = circuitId;
        // Both preferences must hold numeric strings before this runs; with the empty default, the
        // parseInt calls below throw NumberFormatException, as they do for a non-numeric year or
        // race id.
        mCurrentYear = Prefs.getString("CurrentYear", "");
        mLastRaceId = Prefs.getString("LastRaceId", "");

        int yearInt = Integer.parseInt(mYear);
        int currentYearInt = Integer.parseInt(mCurrentYear);
        int raceIdInt = Integer.parseInt(mRaceId);
        int lastRaceId = Integer.parseInt(mLastRaceId);

        // A race counts as future when it lies in a later season, or in the current season with a
        // number above the stored last race; with a stored last race of 10, current-season race 12
        // is future and race 10 is not.
        if (((yearInt == currentYearInt && raceIdInt > lastRaceId) || (yearInt > currentYearInt))) {
            // Future races skip the year checks, so their qualifying and fastest-lap flags keep
            // their default false.
            future = true;
            mSections = context.getResources().getStringArray(R.array.race_sections_future);
        } else {
            future = false;

            // The nested thresholds add features cumulatively: 2003 enables the first qualifying
            // tab, 2004 fastest laps, 2005 a second qualifying tab and 2006 a third, each level
            // with its own title array.
            if (yearInt >= 2003) {
                q1 = true;

                if (yearInt >= 2004) {
                    fLaps = true;
                    if (yearInt >= 2005) {
                        q2 = true;

                        if (yearInt >= 2006) {
                            q3 = true;
                            mSections =  context.getResources().getStringArray(R.array.race_sections_q1_q2_q3_fl);
                        } else {
                            mSections =  context.getResources().getStringArray(R.array.race_sections_q1_q2_fl);
                        }
                    } else {
                        mSections =  context.getResources().getStringArray(R.array.race_sections_q1_fl);
                    }
                } else {
                    mSections =  context.getResources().getStringArray(R.array.race_sections_q1);
                }
            } else {
                q1 = false;
                q2 = false;
                q3 = false;
                fLaps = false;
                mSections =  context.getResources().getStringArray(R.array.race_sections_min);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {

        Fragment returnFrag;

        Log.e("QualifyingList", "position=" + position + "  q1=" + q1 + "  q2=" + q2 + "  q3=" + q3);

        switch (position) {
            case 0:
                // A future race opens the circuit page with an empty year and race id; past races
                // pass both.
                returnFrag = !future ? CircuitDetailFragment.newInstance(mCircuitId, mYear, mRaceId)
                        : CircuitDetailFragment.newInstance(mCircuitId, "", "");
                break;
            case 1:
                returnFrag = ResultListFragment.newInstance(mYear, mRaceId);
                break;
            case 2:
                returnFrag = QualifyingListFragment.newInstance(mYear, mRaceId, 1);
                break;
            case 3:
                // Positions 3 and 4 shift with the season: without a second qualifying session
                // position 3 is the fastest-lap list, as for a 2004 race, and without a third,
                // position 4 is, as for a 2005 race.
                returnFrag = q2 ? QualifyingListFragment.newInstance(mYear, mRaceId, 2) : FastestLapListFragment.newInstance(mYear, mRaceId);
                break;
            case 4:
                returnFrag = q3 ? QualifyingListFragment.newInstance(mYear, mRaceId, 3) : FastestLapListFragment.newInstance(mYear, mRaceId);
                break;
            case 5:
                returnFrag = FastestLapListFragment.newInstance(mYear, mRaceId);
                break;
            // Positions beyond 5 fall back to a placeholder fragment.
            default:
                returnFrag = BlankFragment.newInstance("test1", "test2");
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
