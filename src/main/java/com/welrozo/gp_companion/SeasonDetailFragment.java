/*
 * Shows one season's overview screen. onCreate reads the chosen year and the base URL from
 * preferences, then initData fetches up to four JSON sections with Ion: the season schedule, all
 * race results, the last race's top three and the next race. Each section lands in its own MRData
 * field and is drawn by a matching set method, and a field that is already filled is redrawn
 * without a download. A shared counter of requests in flight controls the spinner, and the season
 * progress pie is drawn only once both the schedule and the results have arrived. Button and card
 * clicks pass year, round and circuit ids to the hosting activity through FragmentListener.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.datamodel.Location;
import com.welrozo.gp_companion.datamodel.RaceTable;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.Result;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.welrozo.gp_companion.utilities.UniversalUtility;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SeasonDetailFragment extends BaseFragment {

    /**
     * Prefix of the toolbar title; setTitle appends a space and the year.
     */
    private String mTitle = "Season Overview";
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_YEAR = "year";
    private static final String ARG_SEASON_LIST = "seasonList";
    private FragmentListener mListener;
    private Unbinder mUnbinder;
    /**
     * Season shown by this screen; every request URL and every listener call is built from it.
     */
    private String mYear;
    /**
     * Read from the "CurrentYear" preference and compared with mYear to decide whether the last
     * and next race cards are loaded.
     */
    private String mCurrentYear;
    /**
     * Prefix of every request URL. Paths are joined by plain concatenation, e.g. base + year +
     * "/next.json?limit=1".
     */
    private String mMrdBaseUrl;
    /**
     * Round of the upcoming race, set by setNextRace and passed on by nextRaceClicked.
     */
    private String mNextRaceId;
    /**
     * Round of the last race, set by setLastRace and passed on by lastRaceClicked.
     */
    private String mLastRaceId;
    /**
     * Season taken from the next-race response itself rather than from mYear.
     */
    private String mNextRaceYear;
    private String mNextRaceCircuitId;
    private String mLastRaceCircuitId;
    /**
     * The four response caches. Null means the section has not been received yet, so the matching
     * load method downloads it; otherwise it redraws from the cache.
     */
    private ResponseRootObject.MRData mCurrentSeason;
    private ResponseRootObject.MRData mResults;
    private ResponseRootObject.MRData mLastResult;
    private ResponseRootObject.MRData mNextRace;
    private ResponseRootObject.MRData mRaces;
    /**
     * Race count of the season schedule; setSeasonProgress uses it as the denominator.
     */
    private int mTotalRaces;
    /**
     * Number of races that have results; setSeasonProgress uses it as the numerator.
     */
    private int mRaceCount;
    /**
     * Seasons offered by the year picker. It stays null when the "SeasonList" preference is empty.
     */
    private ArrayList<String> mSeasonList;
    /**
     * Requests in flight: raised before each Ion call and lowered in its callback. The spinner
     * hides when it returns to zero.
     */
    private int mDownloadCount = 0;
    /**
     * Set once the progress pie has been drawn from downloaded data. When the view is recreated,
     * initData then redraws the pie from the cached counts.
     */
    private boolean mSetSeasonProgressSwitch = false;

    /**
     * Visible while any download is running.
     */
    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;
    @BindView(R.id.season_detail_container_next_race)
    View mNextRaceContainer;
    @BindView(R.id.season_detail_container_last_race)
    View mLastRaceContainer;
    @BindView(R.id.season_detail_select_season_container)
    View mSelectSeasonContainer;
    @BindView(R.id.season_detail_remaining_days)
    TextView mDayCountTv;
    @BindView(R.id.season_detail_last_race_name)
    TextView mLastRaceNameTv;
    @BindView(R.id.season_detail_last_race_date)
    TextView mLastRaceDateTv;
    @BindView(R.id.season_detail_last_race_location_flag)
    ImageView mLastRaceFlagIv;
    @BindView(R.id.season_detail_next_race_name)
    TextView mNextRaceNameTv;
    @BindView(R.id.season_detail_next_race_date)
    TextView mNextRaceDateTv;
    @BindView(R.id.season_detail_next_race_location_flag)
    ImageView mNextRaceFlagIv;
    @BindView(R.id.season_detail_total_points)
    TextView mTotalPointsTv;
    @BindView(R.id.season_detail_winner_count)
    TextView mWinnerCountTv;
    @BindView(R.id.season_detail_total_laps)
    TextView mTotalLapsTv;
    @BindView(R.id.season_detail_winning_constructors)
    TextView mWinningConstructorsCountTv;
    @BindView(R.id.season_detail_result_count)
    TextView mResultCountTv;
    @BindView(R.id.season_detail_race_progress)
    TextView mRaceProgressTv;
    @BindView(R.id.season_detail_outage_count)
    TextView mOutageCountTv;
    @BindView(R.id.season_detail_outage_percent)
    TextView mOutagePercentTv;
    @BindView(R.id.season_detail_win_from_pole_count)
    TextView mWinFromPoleCountTv;
    @BindView(R.id.season_detail_worst_grid_position_for_win)
    TextView mWorstGridPositionForWinTv;
    @BindView(R.id.season_detail_last_1_position)
    TextView mLastRace1PositionTv;
    @BindView(R.id.season_detail_last_1_driver)
    TextView mLastRace1DriverTv;
    @BindView(R.id.season_detail_last_1_constructor)
    TextView mLastRace1ConstructorTv;
    @BindView(R.id.season_detail_last_1_points)
    TextView mLastRace1PointsTv;
    @BindView(R.id.season_detail_last_2_position)
    TextView mLastRace2PositionTv;
    @BindView(R.id.season_detail_last_2_driver)
    TextView mLastRace2DriverTv;
    @BindView(R.id.season_detail_last_2_constructor)
    TextView mLastRace2ConstructorTv;
    @BindView(R.id.season_detail_last_2_points)
    TextView mLastRace2PointsTv;
    @BindView(R.id.season_detail_last_3_position)
    TextView mLastRace3PositionTv;
    @BindView(R.id.season_detail_last_3_driver)
    TextView mLastRace3DriverTv;
    @BindView(R.id.season_detail_last_3_constructor)
    TextView mLastRace3ConstructorTv;
    @BindView(R.id.season_detail_last_3_points)
    TextView mLastRace3PointsTv;
    /**
     * Hidden by initData for seasons before 1958.
     */
    @BindView(R.id.season_detail_constructor_standings_button)
    View mConstructorChampionshipsItem;
    @BindView(R.id.season_detail_container_season_overview)
    View mSeasonOverviewContainer;
    /**
     * Bar chart of how often each non-finishing status occurred.
     */
    @BindView(R.id.season_detail_status_chart)
    HorizontalBarChart mSeasonStatusChart;
    /**
     * Pie of completed against remaining races, filled by setSeasonProgress.
     */
    @BindView(R.id.season_detail_progress_chart)
    PieChart mSeasonProgressChart;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mYear keeps its earlier value. When arguments are present, the year is
        // also written under the "Year" preference key.
        if (getArguments() != null) {
            mYear = getArguments().getString(ARG_YEAR);
            Prefs.putString("Year", mYear);
        }

        mCurrentYear = Prefs.getString("CurrentYear", "");
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");

        // The season list is kept in preferences as a JSON array string and decoded here with
        // Gson.
        String seasonListString = Prefs.getString("SeasonList", "");
        if (!seasonListString.equalsIgnoreCase("")) {
            // The anonymous TypeToken subclass keeps the generic type List<String>, so Gson builds
            // a list of strings rather than a raw list.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            mSeasonList = new Gson().fromJson(seasonListString, type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_season_detail,
                container, false);
        // Bind the rootview using ButterKnife
        mUnbinder = ButterKnife.bind(this, rootView);

        // Set Material Progress bar color scheme
        mProgressBar.setColorSchemeResources(R.color.accent);

        // Must run after ButterKnife.bind, because initData and the set methods it triggers write
        // to the bound views.
        initData();
        checkFirstRun();

        return rootView;
    }

    /**
     * Factory that stores the year in the arguments bundle. This lets onCreate recover it after
     * the system recreates the fragment.
     */
    public static SeasonDetailFragment newInstance(String year) {

        SeasonDetailFragment fragment = new SeasonDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement FragmentListener. Otherwise attaching fails at once with a
     * ClassCastException that names the activity.
     */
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
        // Cleared so that click handlers, which check for null, do nothing once the fragment is
        // detached.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound view fields to null. The download callback and the countdown
        // runnable test for that null to stop touching a destroyed view.
        super.onDestroyView();
        // Unbind ButterKnife
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // set title only if it is not a child fragment
        if (getParentFragment() == null) {
            setTitle();
        }
    }

    /**
     * Compares the year strings without regard to case; true only when the shown season equals the
     * stored current season.
     */
    private boolean isSeasonCurrent() {
        if (mYear.equalsIgnoreCase(mCurrentYear)) {
            return true;
        } else return false;
    }

    private void setTitle() {
        // Produces the title prefix, a space and the year.
        getActivity().setTitle(mTitle + " " + mYear);
    }

    @OnClick(R.id.season_detail_race_schedule_button)
    public void raceScheduleClicked() {
        // Each button handler forwards the season year only while a listener is attached.
        if (mListener != null) {
            mListener.loadRaceListFragment(mYear);
        }
    }

    @OnClick(R.id.season_detail_driver_standings_button)
    public void driverStandingsClicked() {
        if (mListener != null) {
            mListener.loadDriverStandingsFragment(mYear);
        }
    }

    @OnClick(R.id.season_detail_constructor_standings_button)
    public void constructorStandingsClicked() {
        if (mListener != null) {
            mListener.loadConstructorStandingsFragment(mYear);
        }
    }

    public interface FragmentListener {

        void loadDriverStandingsFragment(String year);

        void loadConstructorStandingsFragment(String year);

        void loadDriverDetailFragment(String driverId, String year, String round);

        void loadCircuitDetailFragment(String circuitId, String year, String round);

        void loadRaceListFragment(String year);
    }

    @OnClick(R.id.season_detail_container_last_race)
    public void lastRaceClicked() {
        if (mListener != null) {
            // Does nothing until the last-race section has arrived, since the circuit id and round
            // come from it.
            if (mLastResult != null) {
                mListener.loadCircuitDetailFragment(mLastRaceCircuitId, mYear, mLastRaceId);
            }
        }
    }

    @OnClick(R.id.season_detail_container_next_race)
    public void nextRaceClicked() {
        if (mListener != null) {
            // Does nothing until the next-race section has arrived. The season passed is the one
            // from the response, not mYear.
            if (mNextRace != null) {
                mListener.loadCircuitDetailFragment(mNextRaceCircuitId, mNextRaceYear, mNextRaceId);
            }
        }
    }

    @OnClick(R.id.season_detail_select_season_container)
    public void selectSeasonClicked() {
        showYearChooserDialog();
    }

    /**
     * Reads the first-run flag and switches it to false on the first run; nothing else depends on
     * the value here.
     */
    private void checkFirstRun() {
        boolean isFirstRun = Prefs.getBoolean("isFirstRun", true);

        if (isFirstRun) {
            Prefs.putBoolean("isFirstRun", false);
        }
    }

    /**
     * Opens the year picker with the known seasons and the currently shown year.
     */
    void showYearChooserDialog() {
        // Create an instance of YearPickerListDialog DialogFragment ...
        YearPickerListDialog yearPickerListDialog = YearPickerListDialog.newInstance(mSeasonList, mYear);

        // ... and show it
        yearPickerListDialog.show(getActivity().getSupportFragmentManager(), "year_picker_dialog");
    }

    /**
     * Starts loading every section. Each load method either downloads its data or redraws from the
     * cached field.
     */
    private void initData() {

        // On view recreation the counts are already cached, so the pie is redrawn at once without
        // waiting for a callback.
        if (mSetSeasonProgressSwitch) {
            setSeasonProgress();
        }

        loadCurrentSeason();

        // Only the current season loads the last and next race cards. Past seasons hide both cards
        // and show the season selector.
        if (isSeasonCurrent()) {
            loadLastRace();
            loadNextRace();
        } else {
            mLastRaceContainer.setVisibility(View.GONE);
            mNextRaceContainer.setVisibility(View.GONE);
            mSelectSeasonContainer.setVisibility(View.VISIBLE);
        }

        // Parses mYear as an integer to hide the constructor standings button before 1958.
        if (Integer.parseInt(mYear) < 1958) {
            mConstructorChampionshipsItem.setVisibility(View.GONE);
        }

        loadResults();

    }

    /**
     * The four load methods share one pattern. A null cache starts a download tagged with
     * SECTION_ID, and downloadMrdRootResponseObject uses that tag to pick which field to fill.
     */
    private void loadCurrentSeason() {
        final String SECTION_ID = "CurrentSeason";
        // Season schedule, at most 30 races. Its total count feeds mTotalRaces.
        final String targetUrl = mMrdBaseUrl + mYear + ".json?limit=30";
        if (mCurrentSeason == null) {
            Log.e(SECTION_ID, "is null -> download" + targetUrl);
            downloadMrdRootResponseObject(targetUrl, SECTION_ID);
        } else {
            Log.e(SECTION_ID, "is not null -> set adapter");
            setCurrentSeason();
        }
    }

    private void loadLastRace() {
        final String SECTION_ID = "LastRace";
        // Results of the season's last race, at most three rows, which fill the podium rows of the
        // card.
        final String targetUrl = mMrdBaseUrl + mYear + "/last/results.json?limit=3";
        if (mLastResult == null) {
            Log.e(SECTION_ID, "is null -> download" + targetUrl);
            downloadMrdRootResponseObject(targetUrl, SECTION_ID);
        } else {
            Log.e(SECTION_ID, "is not null -> set adapter");
            setLastRace();
        }
    }

    private void loadNextRace() {
        final String SECTION_ID = "NextRace";
        // The season's next race, at most one.
        final String targetUrl = mMrdBaseUrl + mYear + "/next.json?limit=1";
        if (mNextRace == null) {
            Log.e(SECTION_ID, "is null -> download" + targetUrl);
            downloadMrdRootResponseObject(targetUrl, SECTION_ID);
        } else {
            Log.e(SECTION_ID, "is not null -> set adapter");
            setNextRace();
        }
    }


    private void loadResults() {
        final String SECTION_ID = "Results";
        // Every result row of the season, up to 500. These feed the statistics, the status chart
        // and mRaceCount.
        final String targetUrl = mMrdBaseUrl + mYear + "/results.json?limit=500";
        if (mResults == null) {
            Log.e(SECTION_ID, "is null -> download" + targetUrl);
            downloadMrdRootResponseObject(targetUrl, SECTION_ID);
        } else {
            Log.e(SECTION_ID, "is not null -> set adapter");
            setResults();
        }
    }

    /**
     * Runs one GET request, parses the JSON into ResponseRootObject and hands the MRData to the
     * section named by sectionId.
     */
    private void downloadMrdRootResponseObject(final String url, final String sectionId) {
        // Without a network nothing is requested and the counter is unchanged. The section stays
        // null until a later initData.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Raised before the request starts, so the spinner stays visible until every parallel
            // request has called back.
            mDownloadCount++;
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>() {
                    })
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            mDownloadCount--;
                            // mProgressBar is null once the view has been unbound, which happens
                            // when a response arrives after onDestroyView.
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            // Failures, and responses that arrive once the view is gone, are
                            // dropped. The section field stays null, so a later initData
                            // downloads it again.
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else {
                                // getView() is null after the view is destroyed, so late responses
                                // are not written into a dead layout.
                                if (responseRootObject != null && getView() != null) {
                                    Log.e("ION", "responseRootObject is not empty!  " + url);
                                    // The tags compared here must match the SECTION_ID strings of
                                    // the load methods, or a response is dropped without effect.
                                    if (sectionId.equalsIgnoreCase("Results")) {
                                        mResults = responseRootObject.getMRData();
                                        setResults();
                                    } else if (sectionId.equalsIgnoreCase("CurrentSeason")) {
                                        mCurrentSeason = responseRootObject.getMRData();
                                        setCurrentSeason();
                                    } else if (sectionId.equalsIgnoreCase("LastRace")) {
                                        mLastResult = responseRootObject.getMRData();
                                        setLastRace();
                                    } else if (sectionId.equalsIgnoreCase("NextRace")) {
                                        mNextRace = responseRootObject.getMRData();
                                        setNextRace();
                                    }

                                    // The pie needs mTotalRaces from the schedule and mRaceCount
                                    // from the results, which may arrive in either order. This
                                    // check runs after each response, and the switch makes it draw
                                    // only once.
                                    if (!mSetSeasonProgressSwitch && mCurrentSeason != null && mResults != null) {
                                        setSeasonProgress();
                                        mSetSeasonProgressSwitch = true;
                                    }
                                } else {
                                    Log.e("ION", "responseRootObject is empty!");
                                }
                            }
                        }
                    });
        }
    }

    private void setCurrentSeason() {
        // The schedule's total comes as a string, e.g. "20", and is parsed to 20.
        mTotalRaces = Integer.parseInt(mCurrentSeason.getTotal());
    }

    /**
     * Reads the first race in the table. Before the season's first race there is none, and the
     * card is hidden.
     */
    private void setLastRace() {
        if (mLastResult.getRaceTable().getRaces().isEmpty()) {
            mLastRaceContainer.setVisibility(View.GONE);
            return;
        }

        // The request asked for the last race only, so index 0 holds it.
        final String round = mLastResult.getRaceTable().getRaces().get(0).getRound();
        // Shortens names for the card, e.g. "Italian Grand Prix" becomes "Italian GP".
        String raceName = mLastResult.getRaceTable().getRaces().get(0).getRaceName().replace("Grand Prix", "GP");
        String raceDate = mLastResult.getRaceTable().getRaces().get(0).getDate();
        String circuitId = mLastResult.getRaceTable().getRaces().get(0).getCircuit().getCircuitId();

        // Saved for lastRaceClicked, which opens the circuit detail for this round.
        mLastRaceId = round;
        mLastRaceCircuitId = circuitId;

        //Set Race Name and Round
        mLastRaceNameTv.setText("Round " + round + " - " + raceName);

        //Set Location flag and locality
        Location location = mLastResult.getRaceTable().getRaces().get(0).getCircuit().getLocation();
        // The flag is found by reflection on R.drawable. The country is lowercased and its spaces
        // become underscores, so "United States" is looked up as the field united_states.
        if (location != null) {
            int resID = 0;
            try {
                String searchString = location.getCountry().toLowerCase(Locale.ENGLISH).replace(" ", "_");
                Class res = R.drawable.class;
                Field field = res.getField(searchString);
                resID = field.getInt(null);
            } catch (Exception e) {
                Log.e("Image Resource ID", "Failure to get Image Resource ID");
            }
            //Set Location details
            mLastRaceFlagIv.setImageResource(resID);
            // The date line reads locality, a comma, then the date as UniversalUtility formats it.
            mLastRaceDateTv.setText(location.getLocality() + ", " + UniversalUtility.getFormattedDate(raceDate));
        } else {
            mLastRaceDateTv.setText(UniversalUtility.getFormattedDate(raceDate));
        }

        // Set Details of the first three finishers of the last race
        String pos = "";
        String driver = "";
        String constructor = "";
        String points = "";
        // Row counter, starting at 1. The switch fills the row with the same number, and rows
        // after the third are ignored.
        int count = 0;
        for (Result result : mLastResult.getRaceTable().getRaces().get(0).getResults()) {
            count++;
            // Each row's fields are read inside the try, so a result missing its driver or
            // constructor does not abort the card.
            try {
                pos = result.getPosition();
                driver = result.getDriver().getGivenName() + " " + result.getDriver().getFamilyName();
                String driverId = result.getDriver().getDriverId();
                constructor = result.getConstructor().getName();
                points = result.getPoints();
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                Log.e("SeasonDetailFragment", "setDetails exception");
            }
            switch (count) {
                case 1:
                    mLastRace1PositionTv.setText(pos);
                    mLastRace1DriverTv.setText(driver);
                    mLastRace1ConstructorTv.setText(constructor);
                    mLastRace1PointsTv.setText(points);
                    break;
                case 2:
                    mLastRace2PositionTv.setText(pos);
                    mLastRace2DriverTv.setText(driver);
                    mLastRace2ConstructorTv.setText(constructor);
                    mLastRace2PointsTv.setText(points);
                    break;
                case 3:
                    mLastRace3PositionTv.setText(pos);
                    mLastRace3DriverTv.setText(driver);
                    mLastRace3ConstructorTv.setText(constructor);
                    mLastRace3PointsTv.setText(points);
                    break;
            }
        }
    }

    private void setNextRace() {

        // After the season's last race there is no next one, and the card is hidden.
        if (mNextRace.getRaceTable().getRaces().isEmpty()) {
            mNextRaceContainer.setVisibility(View.GONE);
            return;
        }

        // Get Race info
        String round = mNextRace.getRaceTable().getRaces().get(0).getRound();
        String name = mNextRace
                .getRaceTable().getRaces().get(0).getRaceName()
                .replace("Grand Prix", "GP");
        final String date = mNextRace
                .getRaceTable().getRaces().get(0).getDate();
        final String time = mNextRace
                .getRaceTable().getRaces().get(0).getTime();

        mNextRaceId = round;
        mNextRaceCircuitId = mNextRace
                .getRaceTable().getRaces().get(0).getCircuit().getCircuitId();
        // Saved for nextRaceClicked, together with the round and circuit id above.
        mNextRaceYear = mNextRace.getRaceTable().getSeason();

        mNextRaceNameTv.setText("Round " + round + " - " + name);

        Location location = mNextRace
                .getRaceTable().getRaces().get(0).getCircuit().getLocation();
        if (location != null) {
            int resID = 0;
            try {
                // Same flag lookup as in setLastRace: the lowercased country with underscores for
                // spaces, read as a field of R.drawable.
                String searchString = location.getCountry().toLowerCase(Locale.ENGLISH).replace(" ", "_");
                Class res = R.drawable.class;
                Field field = res.getField(searchString);
                resID = field.getInt(null);
            } catch (Exception e) {
                Log.e("Image Resource ID", "Failure to get Image Resource ID");
            }
            mNextRaceFlagIv.setImageResource(resID);
            mNextRaceDateTv.setText(location.getLocality() + ", " + UniversalUtility.getFormattedDate(date));
        } else {
            mNextRaceDateTv.setText(UniversalUtility.getFormattedDate(date));
        }

        //Put the remaining time in the TextView, refreshed every second
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        // Shows the time left until the race from its date and time, then reposts itself on the
        // same view every 1000 ms. It stops once unbinding has set mDayCountTv to null.
        Runnable counter = new Runnable() {

            public void run() {
                if (mDayCountTv != null) {
                    mDayCountTv.setText(UniversalUtility.getRemainingTime(date, time));
                    mDayCountTv.postDelayed(this, 1000);
                }
            }
        };

        // Posted rather than run directly, so the first update happens on the view's message queue
        // like the later ones.
        mDayCountTv.post(counter);

    }

    /**
     * Builds every season statistic from the full result list in one pass, then fills the text
     * views and the status bar chart.
     */
    private void setResults() {
        // Number of races that have results, saved for the progress pie.
        mRaceCount = mResults.getRaceTable().getRaces().size();

        int resultCount = 0;
        float totalPoints = 0f;
        int totalLaps = 0;
        int winFromPoleCount = 0;
        int worstGridPositionForWin = 0;
        int outageCount = 0;
        int finishCount = 0;
        int dCount;

        ArrayList<Result> resultList = new ArrayList<>();

        RaceTable raceTable = mResults.getRaceTable();

        // Fill an ArrayList with all the results
        for (int i = 0; i < raceTable.getRaces().size(); i++) {
            resultList.addAll(raceTable.getRaces().get(i).getResults());
        }

        // Create the DataMaps
        Map<String, Integer> winnerMap = new HashMap<>();
        Map<String, Integer> winningConstructorMap = new HashMap<>();
        Map<String, Integer> statusFrequencyMap = new HashMap<>();
        Map<String, Integer> finishFrequencyMap = new HashMap<>();
        Map<String, Integer> outageFrequencyMap = new HashMap<>();

        // Add Results to associated hash maps
        for (Result result : resultList) {
            resultCount++;
            // Points are parsed as floats so that fractional values such as "4.5" still add up.
            totalPoints = totalPoints + Float.parseFloat(result.getPoints());
            totalLaps = totalLaps + Integer.parseInt(result.getLaps());
            String driverId = result.getDriver().getDriverId();
            String constructorId = result.getConstructor().getConstructorId();

            // Position "1" marks a race win, which counts once for the driver and once for the
            // constructor.
            if (result.getPosition().equalsIgnoreCase("1")) {
                //DriverMap
                if (winnerMap.containsKey(driverId)) {
                    dCount = winnerMap.get(driverId);
                } else {
                    dCount = 0;
                }
                winnerMap.put(driverId, dCount + 1);
                //Constructor Map
                int cCount;
                if (winningConstructorMap.containsKey(constructorId)) {
                    cCount = winningConstructorMap.get(constructorId);
                } else {
                    cCount = 0;
                }
                winningConstructorMap.put(constructorId, cCount + 1);
            }

            // A win from pole needs grid "1" and position "1" on the same result.
            if (result.getGrid().equalsIgnoreCase("1") && result.getPosition().equalsIgnoreCase("1")) {
                winFromPoleCount = winFromPoleCount + 1;
            }

            // Keeps the highest grid number among all winners. Wins from grids 1, 3 and 14 give
            // 14.
            if (result.getPosition().equalsIgnoreCase("1")) {
                if (Integer.parseInt(result.getGrid()) > worstGridPositionForWin) {
                    worstGridPositionForWin = Integer.parseInt(result.getGrid());
                }
            }

            // The status is lowercased, so "+1 Lap" becomes "+1 lap". Any status containing "lap"
            // or "finish" counts as a finish, and every other status counts as an outage.
            String statusId = result.getStatus().toLowerCase();

            if (statusId.contains("lap") || statusId.contains("finish")) {
                finishCount++;
                int statusCount;
                if (finishFrequencyMap.containsKey(statusId)) {
                    statusCount = finishFrequencyMap.get(statusId);
                } else {
                    statusCount = 0;
                }
                finishFrequencyMap.put(statusId, statusCount + 1);
            } else {
                outageCount++;
                int statusCount;
                if (outageFrequencyMap.containsKey(statusId)) {
                    statusCount = outageFrequencyMap.get(statusId);
                } else {
                    statusCount = 0;
                }
                outageFrequencyMap.put(statusId, statusCount + 1);
            }

            // Counts every status, finishes and outages together.
            int statusCount;
            if (statusFrequencyMap.containsKey(statusId)) {
                statusCount = statusFrequencyMap.get(statusId);
            } else {
                statusCount = 0;

            }
            statusFrequencyMap.put(statusId, statusCount + 1);
        }

        // The number of distinct keys gives the number of different race winners and of different
        // winning constructors.
        int winnerCount = winnerMap.size();
        int winningConstructorCount = winningConstructorMap.size();
        DecimalFormat df = new DecimalFormat("#%");
        // Outage share of all results. For example 6 outages in 40 results gives 0.15, which the
        // "#%" format shows as "15%". With no results the share is 0.
        float outagePercent = resultCount > 0 ? (float) outageCount / (float) resultCount : 0f;

        Log.e("SeasonStatus", "OutageCont=" + outageCount + "  ResultCount=" + resultCount + "  OutagePercent?" + outagePercent);

        // Set results to TextViews
        mResultCountTv.setText(Integer.toString(resultCount));
        // Drops the ".0" of whole totals, e.g. 476.0 shows as "476", while 12.5 stays as it is.
        mTotalPointsTv.setText(Float.toString(totalPoints).replace(".0", ""));
        mTotalLapsTv.setText(Integer.toString(totalLaps));
        mWinnerCountTv.setText(Integer.toString(winnerCount));
        mWinningConstructorsCountTv.setText(Integer.toString(winningConstructorCount));
        mWinFromPoleCountTv.setText(Integer.toString(winFromPoleCount));
        mWorstGridPositionForWinTv.setText(Integer.toString(worstGridPositionForWin));
        mOutageCountTv.setText(Integer.toString(outageCount));
        mOutagePercentTv.setText(df.format(outagePercent));

        //Set data to chart
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<String> xValsS = new ArrayList<>();
        // Bar i gets the count of the i-th outage status, and label i gets its name. Their order
        // follows HashMap iteration, so it is not fixed.
        int i = 0;
        for (String s : outageFrequencyMap.keySet()) {
            yVals1.add(new BarEntry(outageFrequencyMap.get(s), i));
            xValsS.add(s);
            i++;
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        // Color resource ids are resolved through the activity, and the five colors repeat when
        // there are more statuses.
        set1.setColors(new int[]{R.color.primary_light, R.color.mid_grey, android.R.color.darker_gray, R.color.primary, R.color.logo_mid_gray}, getActivity());

        // Pairs the label list with the data set; each entry's index selects its label.
        BarData data = new BarData(xValsS, set1);

        //set status chart look
        mSeasonStatusChart.getLegend().setEnabled(false);
        // Display only: touch is off, so the chart container's click handler is what replays the
        // animation.
        mSeasonStatusChart.setTouchEnabled(false);
        mSeasonStatusChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mSeasonStatusChart.getXAxis().setDrawGridLines(false);
        mSeasonStatusChart.getXAxis().setDrawAxisLine(false);
        mSeasonStatusChart.getAxisRight().setEnabled(false);
        mSeasonStatusChart.setDescription("");
        mSeasonStatusChart.setData(data);
        mSeasonStatusChart.getData().setDrawValues(false);

        mSeasonStatusChart.invalidate();
    }

    @OnClick({R.id.season_detail_status_chart_container})
    public void seasonStatusChartClicked(View view) {
        if (mResults != null) {
            // Replays the bar animation, but only once the results have arrived, so an empty chart
            // is never animated.
            mSeasonStatusChart.animateY(1000);
        }
    }

    /**
     * Shows how many of the season's races are done, as a "done/total" text and a two-slice pie.
     */
    private void setSeasonProgress() {

        // Share of races completed. For example, 10 races with results out of 20 scheduled gives
        // 0.5.
        float seasonProgress = (float) mRaceCount / (float) mTotalRaces;

        Log.e("Season Progress", seasonProgress + " " + mRaceCount + " " + mTotalRaces);

        // With the same numbers the text reads "10/20".
        String raceProgress = mRaceCount + "/" + mTotalRaces;
        mRaceProgressTv.setText(raceProgress);

        ArrayList<Entry> yVals1 = new ArrayList<>();
        float fProgress = ((float) mRaceCount / ((float) mTotalRaces));
        // Slices are given in percent: 0.5 yields 50 completed and 50 remaining.
        Entry eProgress = new Entry((fProgress) * 100, 0);
        Entry eRemaining = new Entry((1 - fProgress) * 100, 0);
        yVals1.add(eProgress);
        yVals1.add(eRemaining);

        PieDataSet set1 = new PieDataSet(yVals1, "");
        set1.setColors(new int[]{R.color.primary_light, R.color.gray}, getActivity());

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("Race events completed");
        xVals.add("Race events remaining");

        PieData data = new PieData(xVals, set1);

        mSeasonProgressChart.setTouchEnabled(false);
        // Center label rounded to a whole percent, so 0.5 shows "50%".
        mSeasonProgressChart.setCenterText(String.format("%.0f%%", (100 * fProgress)));
        mSeasonProgressChart.setDrawSliceText(false);
        mSeasonProgressChart.setDescription("");
        mSeasonProgressChart.getLegend().setEnabled(true);
        mSeasonProgressChart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);
        mSeasonProgressChart.getLegend().setTextSize(14f);

        //set data to chart
        mSeasonProgressChart.setData(data);
        mSeasonProgressChart.getData().setDrawValues(false);

        mSeasonProgressChart.invalidate();
    }

    @OnClick({R.id.season_detail_progress_chart_container})
    public void seasonProgresChartClicked(View view) {
        if (mResults != null) {
            // Replays the pie animation, but only once the results have arrived.
            mSeasonProgressChart.animateY(1000);
        }
    }
}
