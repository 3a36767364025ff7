/*
 * Shows one season's race schedule in a grid and hands a tapped race to the host activity. The
 * year comes from the arguments and the base URL from Prefs. loadAdapterData reuses mGridData or
 * downloads the season JSON through Ion, and the callback stores the race list and installs an
 * EasyAdapter if the view is still bound. RaceListHolder draws each race, colouring a stripe from
 * the Year, CurrentYear and LastRaceId preferences. A tap passes circuit id, season and round to
 * FragmentListener.loadCircuitDetailFragment while the fragment is attached.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.datamodel.Circuit;
import com.welrozo.gp_companion.datamodel.Location;
import com.welrozo.gp_companion.datamodel.Race;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.welrozo.gp_companion.utilities.UniversalUtility;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Locale;

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

public class RaceListFragment extends BaseFragment {
    private static final String ARG_YEAR = "year";
    private String mYear;

    private FragmentListener mListener;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;
    /**
     * Holds the season's races, or null until a download succeeds. It survives view recreation, so
     * returning to this screen does not download again.
     */
    private ArrayList mGridData;
    private Unbinder mUnbinder;
    private String mMrdBaseUrl;

    private String mTitle = "Race Schedule";
    /**
     * Counts requests in flight, so the progress bar hides only when the count returns to 0.
     */
    private int mDownloadCount = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param year Year.
     * @return A new instance of fragment RaceListFragment.
     */
    public static RaceListFragment newInstance(String year) {
        RaceListFragment fragment = new RaceListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    public RaceListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mYear = getArguments().getString(ARG_YEAR);
        }
        // An empty default means a missing preference makes the URL start with the year.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        mProgressBar.setColorSchemeResources(R.color.accent);

        // Starts with no adapter, so the grid stays empty until setRaceListAdapter runs.
        mGridView.setAdapter(null);

        loadAdapterData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level fragment sets the activity title, so an enclosing fragment keeps its
        // own.
        if (getParentFragment() == null) {
            setTitle();
        }

    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    private void loadAdapterData() {
        if (mGridData == null) {
            downloadAdapterData();
        } else {
            setRaceListAdapter();
        }
    }

    private void downloadAdapterData() {
        // With year "2016" the request is the base URL followed by 2016.json?limit=30, so at most
        // 30 races are returned.
        downloadMrdRootResponseObject(mMrdBaseUrl + mYear + ".json?limit=30");
    }

    private void downloadMrdRootResponseObject(final String url) {
        // Without a network no request is made, the bar is not shown and the grid stays empty.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>() {
                    })
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            mDownloadCount--;
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty!");
                                // Null when the response lacks the race table path, and then
                                // setRaceListAdapter leaves the grid without an adapter.
                                mGridData = getRaceList(responseRootObject);
                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setRaceListAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }


    private void setRaceListAdapter() {
        if (mGridData != null) {
            // EasyAdapter inflates the layout named by @LayoutId on RaceListHolder and calls
            // onSetValues for each Race.
            mGridView.setAdapter(new EasyAdapter<>(
                    getActivity(),
                    RaceListHolder.class,
                    mGridData));
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Race item = (Race) parent.getItemAtPosition(position);
                String seasonYear = item.getSeason();
                String raceRound = item.getRound();
                String circuitId = item.getCircuit().getCircuitId();
                // The host is told only when season, round and circuit id are all present;
                // otherwise the tap is ignored.
                if (seasonYear != null && raceRound != null && circuitId != null) {
                    onRaceItemPressed(seasonYear, raceRound, circuitId);
                }
            }
        });
    }

    private ArrayList getRaceList(ResponseRootObject responseRootObject) {
        ArrayList<Race> raceList = null;
        try {
            raceList = responseRootObject.getMRData().getRaceTable().getRaces();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return raceList;
    }

    /**
     * The round arrives as raceId, and it is passed on in the order circuitId, seasonYear, raceId.
     */
    public void onRaceItemPressed(String seasonYear, String raceId, String circuitId) {
        // After onDetach clears mListener, taps do nothing.
        if (mListener != null) {
            mListener.loadCircuitDetailFragment(circuitId, seasonYear, raceId);
        }
    }

    public interface FragmentListener {
        /**
         * Implemented by the host activity; onAttach throws ClassCastException if it is missing.
         */
        void loadCircuitDetailFragment(String circuitId, String seasonYear, String raceId);
    }

    @LayoutId(R.layout.item_race)
    public static class RaceListHolder extends ItemViewHolder<Race> {
        @ViewId(R.id.race_stripe)
        View raceStripe;
        @ViewId(R.id.race_round)
        TextView roundTv;
        @ViewId(R.id.race_name)
        TextView nameTv;
        @ViewId(R.id.race_date)
        TextView dateTv;
        @ViewId(R.id.race_circuit_name)
        TextView circuitNameTv;
        @ViewId(R.id.race_circuit_location_flag)
        ImageView circuitFlagIv;
        private String mLastRaceId = "";
        /**
         * These three are parsed from Prefs once per holder. Year, CurrentYear and LastRaceId must
         * hold integers before any row is built, because Integer.parseInt throws
         * NumberFormatException on the empty default.
         */
        int mYearInt;
        int mCurrentYearInt;
        int mLastRaceIdInt;

        public RaceListHolder(View view) {
            super(view);
            this.mYearInt = Integer.parseInt(Prefs.getString("Year",""));
            this.mCurrentYearInt = Integer.parseInt(Prefs.getString("CurrentYear",""));
            this.mLastRaceIdInt = Integer.parseInt(Prefs.getString("LastRaceId",""));
        }

        @Override
        public void onSetValues(Race race, PositionInfo positionInfo) {
            if (race != null) {
                // Pads a one-digit round to two digits, so "7" shows "07" while "12" stays "12".
                roundTv.setText( race.getRound().length() == 1 ? "0" + race.getRound() : race.getRound() );
                nameTv.setText(race.getRaceName());
                // A race without a time shows the date alone; otherwise date and time are
                // formatted together.
                dateTv.setText(race.getTime() == null ? UniversalUtility.getFormattedDate(race.getDate()) : UniversalUtility.getFormattedDateTime(race.getDate(), race.getTime()));
                // Completed races are green, the next race orange and all others dark red. With
                // Year and CurrentYear 2016 and LastRaceId 5, round 5 is green, 6 orange and 7
                // red. Any Year below CurrentYear makes every round green.
                raceStripe.setBackgroundColor((checkIfRaceIsCompleted(race.getRound())) ? getContext().getResources().getColor(android.R.color.holo_green_light) : (checkIfRaceIsNext(race.getRound())) ? getContext().getResources().getColor(android.R.color.holo_orange_light) : getContext().getResources().getColor(android.R.color.holo_red_dark));
                Circuit circuit = race.getCircuit();
                if (circuit != null) {
                    circuitNameTv.setText(circuit.getCircuitName());

                    Location location = circuit.getLocation();
                    if (location != null) {
                        int imageResId = 0;
                        try {
                            // Flag drawables are named after the country in lower case with underscores
                            String flagDrawableName = location.getCountry().toLowerCase(Locale.ENGLISH).replace(" ","_");
                            Class<R.drawable> resources = R.drawable.class;
                            // getInt(null) works because resource id fields are static.
                            imageResId = resources.getField(flagDrawableName).getInt(null);
                        } catch (Exception e) {
                            Log.e("Image Resource ID","Failure to get Image Resource ID");
                        }
                        circuitFlagIv.setImageResource(imageResId);
                    }
                }
            }
        }

        /**
         * A round is completed in the current season when it is at or below LastRaceId, and in
         * every earlier season. Later seasons are never completed.
         */
        private boolean checkIfRaceIsCompleted(String raceId) {
            int raceIdInt = Integer.parseInt(raceId);
            return (mYearInt == mCurrentYearInt && raceIdInt <= mLastRaceIdInt) || (mYearInt < mCurrentYearInt);
        }

        /**
         * Only the round right after LastRaceId, in the current season, counts as next: with
         * LastRaceId 5 that is round 6.
         */
        private boolean checkIfRaceIsNext(String raceId) {
            int raceIdInt = Integer.parseInt(raceId);
            return (mYearInt == mCurrentYearInt && raceIdInt == (mLastRaceIdInt + 1));
        }
    }
}
