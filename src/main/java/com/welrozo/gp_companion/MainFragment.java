/*
 * Shows a panel of buttons, one per screen of the app, and forwards each click to the hosting
 * activity through FragmentListener. The year comes from the arguments set by newInstance, while
 * race, circuit, driver, constructor and qualifying-part values are fixed in fields: race 5,
 * monaco, alonso, ferrari and part 1. The listener is captured in onAttach and dropped in
 * onDetach, and clicks are ignored while it is null.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_YEAR = "year";

    private FragmentListener mListener;
    /**
     * Stays empty only if the fragment is created without arguments; newInstance always sets them.
     */
    private String mYear = "";
    /**
     * These fixed values go to every race, circuit, driver and constructor screen opened from
     * here; nothing in this class changes them.
     */
    private String mRaceId = "5";
    private String mCircuitId = "monaco";
    private String mDriverId = "alonso";
    private String mConstructorId = "ferrari";
    private int mQualiPart = 1;

    public MainFragment() {
    }

    /**
     * The year travels in the arguments bundle so it is still there when the framework recreates
     * the fragment.
     */
    public static MainFragment newInstance(String year) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mYear = getArguments().getString(ARG_YEAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // Every button shares this fragment as its click listener and onClick tells them apart by
        // view id, so a new button needs both a line here and a case there.
        rootView.findViewById(R.id.welcome_page).setOnClickListener(this);
        rootView.findViewById(R.id.race_schedule).setOnClickListener(this);
        rootView.findViewById(R.id.news_list).setOnClickListener(this);
        rootView.findViewById(R.id.driver_list).setOnClickListener(this);
        rootView.findViewById(R.id.constructor_list).setOnClickListener(this);
        rootView.findViewById(R.id.driver_standings).setOnClickListener(this);
        rootView.findViewById(R.id.constructor_standings).setOnClickListener(this);
        rootView.findViewById(R.id.circuit_list).setOnClickListener(this);
        rootView.findViewById(R.id.driver_champions).setOnClickListener(this);
        rootView.findViewById(R.id.constructor_champions).setOnClickListener(this);
        rootView.findViewById(R.id.almanac).setOnClickListener(this);
        rootView.findViewById(R.id.season_list).setOnClickListener(this);
        rootView.findViewById(R.id.result_list).setOnClickListener(this);
        rootView.findViewById(R.id.qualifying_list).setOnClickListener(this);
        rootView.findViewById(R.id.race_pager).setOnClickListener(this);
        rootView.findViewById(R.id.season_detail).setOnClickListener(this);
        rootView.findViewById(R.id.circuit_detail).setOnClickListener(this);
        rootView.findViewById(R.id.driver_detail).setOnClickListener(this);
        rootView.findViewById(R.id.constructor_detail).setOnClickListener(this);
        rootView.findViewById(R.id.fastest_lap_list).setOnClickListener(this);

        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement FragmentListener; otherwise the cast fails and a
            // ClassCastException naming the activity is thrown at attach time.
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity; onClick checks for
        // null.
        mListener = null;
    }

    @Override
    public void onClick(View v) {

        // Clicks arriving while detached are dropped.
        if (mListener != null) {

            // A view id with no matching case is ignored.
            switch (v.getId()) {

                case R.id.welcome_page:
                    // Each case logs the clicked view id at error level before delegating to the
                    // listener.
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadWelcomeFragment(mYear);
                    break;

                case R.id.race_schedule:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadRaceScheduleFragment(mYear);
                    break;

                case R.id.news_list:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadNewsListFragment();
                    break;

                case R.id.driver_standings:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadDriverStandingsFragment(mYear);
                    break;

                case R.id.constructor_standings:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadConstructorStandingsFragment(mYear);
                    break;

                case R.id.driver_list:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadDriverListFragment();
                    break;

                case R.id.constructor_list:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadConstructorListFragment();
                    break;

                case R.id.circuit_list:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadCircuitListFragment();
                    break;

                case R.id.driver_champions:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadDriverChampionsFragment();
                    break;

                case R.id.constructor_champions:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadConstructorChampionsFragment();
                    break;

                case R.id.almanac:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    // In MainActivity this call empties the back stack, unlike most other cases
                    // here.
                    mListener.loadAlmanacFragment();
                    break;

                case R.id.season_list:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadSeasonListFragment();
                    break;

                case R.id.result_list:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    // Result, qualifying, race pager, detail and fastest-lap screens all receive
                    // the same fixed race id.
                    mListener.loadResultListFragment(mYear,mRaceId);
                    break;

                case R.id.qualifying_list:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadQualifyingListFragment(mYear, mRaceId, mQualiPart);
                    break;

                case R.id.race_pager:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadRacePagerFragment(mYear, mRaceId, mCircuitId);
                    break;

                case R.id.season_detail:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    // Also clears the back stack in MainActivity, so the launcher itself is
                    // removed from history.
                    mListener.loadSeasonDetailFragment(mYear);
                    break;

                case R.id.circuit_detail:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadCircuitDetailFragment(mCircuitId, mYear, mRaceId);
                    break;

                case R.id.driver_detail:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadDriverDetailFragment(mDriverId, mYear, mRaceId);
                    break;

                case R.id.constructor_detail:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadConstructorDetailFragment(mConstructorId, mYear, mRaceId);
                    break;

                case R.id.fastest_lap_list:
                    Log.e("MAIN_FRAGMENT - onClick", "View=_" + v.getId() + "_");
                    mListener.loadFastestLapListFragment(mYear, mRaceId);
                    break;
            }
        }
    }

    /**
     * Interface to load the target fragment from MainActivity
     */
    public interface FragmentListener {
        /**
         * Each method asks the host to show one screen; MainActivity builds the fragment and
         * either pushes it on the back stack or, for almanac and season detail, clears the stack
         * first.
         */
        void loadWelcomeFragment(String year);

        void loadRaceScheduleFragment(String year);

        void loadNewsListFragment();

        void loadDriverStandingsFragment(String year);

        void loadConstructorStandingsFragment(String year);

        void loadDriverListFragment();

        void loadConstructorListFragment();

        void loadCircuitListFragment();

        void loadDriverChampionsFragment();

        void loadConstructorChampionsFragment();

        void loadAlmanacFragment();

        void loadSeasonListFragment();

        /**
         * gpId receives the race id field; MainActivity names the same parameter raceId.
         */
        void loadResultListFragment(String year, String gpId);

        /**
         * qualiPart is passed unchanged to QualifyingListFragment; this fragment always sends 1.
         */
        void loadQualifyingListFragment(String year, String gpId, int qualiPart);

        void loadRacePagerFragment(String year, String gpId, String cid);

        void loadSeasonDetailFragment(String year);

        void loadCircuitDetailFragment(String cid, String year, String gpId);

        void loadDriverDetailFragment(String driverId, String year, String gpId);

        void loadConstructorDetailFragment(String constructorId, String year, String gpId);

        void loadFastestLapListFragment(String year, String gpId);
    }
}
