/*
 * Shows one driver's record in three switchable sections (race, season and all-time) built from
 * JSON responses fetched from a base URL kept in preferences, plus a picture and an intro extract
 * taken from the driver's Wikipedia page. loadData runs from onCreateView and, for each section,
 * either starts a download or redraws from an MRData field that is already held. Each download
 * callback stores the parsed response in its field and calls the matching set method, which fills
 * ButterKnife-bound text views, adds table rows built in code, or configures a chart. A shared
 * counter of open downloads keeps the progress bar visible until the last counted request returns.
 * The fragment should be made through newInstance, because onCreate reads year and race id from
 * the arguments and loadData treats an empty string as "not chosen".
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.datamodel.Constructor;
import com.welrozo.gp_companion.datamodel.ConstructorTable;
import com.welrozo.gp_companion.datamodel.Driver;
import com.welrozo.gp_companion.datamodel.Lap;
import com.welrozo.gp_companion.datamodel.PitStop;
import com.welrozo.gp_companion.datamodel.Race;
import com.welrozo.gp_companion.datamodel.RaceTable;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.Result;
import com.welrozo.gp_companion.datamodel.Season;
import com.welrozo.gp_companion.datamodel.SeasonTable;
import com.welrozo.gp_companion.datamodel.StandingsTable;
import com.welrozo.gp_companion.datamodel.Timing;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.welrozo.gp_companion.utilities.UniversalUtility;
import com.jayway.jsonpath.JsonPath;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The activity this fragment attaches to must implement FragmentListener, or onAttach throws a
 * ClassCastException.
 */
public class DriverDetailFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_DRIVER_ID = "driverId";
    /**
     * Bundle keys written by newInstance and read back by onCreate; the two must use the same
     * constants.
     */
    private static final String ARG_YEAR = "year";
    private static final String ARG_RACE_ID = "raceId";

    // data variables
    private String mDriverId;
    /**
     * Season year as text. An empty string hides the season and race sections, and loadData parses
     * any other value with Integer.parseInt, so a non-empty year must be numeric.
     */
    private String mYear;
    /**
     * Round within mYear used in the race URLs; an empty string hides the race section and opens
     * the season section instead.
     */
    private String mRaceId;
    /**
     * Full name from the driver details response. The picture click opens the extract dialog only
     * when this and mWikiMediaText are both set.
     */
    private String mDriverName;
    private String mDriverSurname;

    /**
     * Activity title; empty until the driver details arrive, then the driver's full name,
     * reapplied on each onResume of a top-level fragment.
     */
    private String mTitle = "";

    // mapping addresses
    private String mMrdBaseUrl;
    /**
     * Query prefix for the wiki extract service; getWikiMediaUrlFromWikiUrl appends the page title
     * taken from the driver's wiki link.
     */
    private String mWikiMediaBaseUrl = "http://en.wikipedia.org/w/api.php?action=query&prop=extracts&format=json&exintro=1&rawcontinue&titles=";
    /**
     * mWikiMediaText holds the extract once its download succeeds; it is set only once per
     * fragment because setDriverDetails skips the request while it is non-null.
     */
    private String mWikiImageUrl, mWikiMediaText;

    // mrd json objects
    private ResponseRootObject.MRData mDriverDetails;
    /**
     * Each MRData field holds the parsed body of one download and stays null until that download
     * succeeds. A null field makes the matching load method fetch, and a set one makes it redraw
     * straight away, so data outlives a recreated view.
     */
    private ResponseRootObject.MRData mRaceResult;
    /**
     * All race results of the driver, up to 500. They feed the all-time figures and both all-time
     * charts, supply the races of mYear for the season table, and gate the chart click animations.
     */
    private ResponseRootObject.MRData mResults;

    /**
     * Held only between onAttach and onDetach; the interface declares no methods here.
     */
    private FragmentListener mListener;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound view fields are null again.
     */
    private Unbinder mUnbinder;

    /**
     * The inflated layout. Download callbacks capture this value at request time and compare it
     * with getView() to drop replies meant for an earlier view.
     */
    private View mRootView;
    /**
     * The fragment's file views
     */
    @BindView(R.id.driver_detail_title_image) RoundedImageView mDriverLogoIv;

    /**
     * Headers in the order race, season, all-time, so a list index equals the matching SECTION_
     * constant. switchContent pairs index i here with index i of mContainerContents.
     */
    @BindViews({R.id.driver_detail_container_race_header_text, R.id.driver_detail_container_season_header_text, R.id.driver_detail_container_alltime_header_text})
    List<TextView> mContainerHeaders;

    /**
     * Same order and length as mContainerHeaders; reordering one list without the other would show
     * the wrong content under a header.
     */
    @BindViews({R.id.driver_detail_container_race_content, R.id.driver_detail_container_season_content, R.id.driver_detail_container_alltime_content})
    List<View> mContainerContents;

    // Race container
    @BindView(R.id.driver_detail_container_race) LinearLayout mRaceContainer;

    // Season container
    @BindView(R.id.driver_detail_container_season) LinearLayout mSeasonContainer;

    // All-time container
    @BindView(R.id.driver_detail_container_alltime) LinearLayout mAlltimeContainer;
    /**
     * All-time summary values: race count, fastest-lap-independent records and rates are filled by
     * setResults, while season, championship and constructor counts come from their own set
     * methods.
     */
    @BindView(R.id.driver_detail_race_count) TextView mRaceCountTv;
    @BindView(R.id.driver_detail_season_count) TextView mSeasonCountTv;
    @BindView(R.id.driver_detail_championship_count) TextView mChampionshipCountTv;
    @BindView(R.id.driver_detail_constructor_count) TextView mConstructorCountTv;
    @BindView(R.id.driver_detail_best_worst_position) TextView mBestWorstPositionTv;
    @BindView(R.id.driver_detail_best_worst_grid) TextView mBestWorstGridTv;
    @BindView(R.id.driver_detail_outage_rate) TextView mOutageRateTv;
    @BindView(R.id.driver_detail_alltime_points) TextView mAlltimePointsTv;
    /**
     * Bars per finishing position from the best to the worst result, filled by setResults.
     */
    @BindView(R.id.driver_detail_alltime_position_chart) BarChart mAlltimePositionChart;
    @BindView(R.id.driver_detail_alltime_records_chart) BarChart mAlltimeRecordsChart;

    /**
     * All-time driver data:
     * Driver details
     */
    @BindView(R.id.driver_detail_driver_name) TextView mDriverNameTv;
    @BindView(R.id.driver_detail_driver_code) TextView mDriverCodeTv;
    @BindView(R.id.driver_detail_driver_country) TextView mDriverCountryTv;
    @BindView(R.id.driver_detail_driver_birthdate) TextView mDriverBirthdateTv;
    @BindView(R.id.driver_detail_driver_permanent_number) TextView mDriverPermanentNumberTv;
    /**
     * Indices into the header and content lists. An unknown click id leaves section at -1, which
     * matches no index, so switchContent then hides every section.
     */
    private static final int SECTION_RACE = 0, SECTION_SEASON = 1, SECTION_ALLTIME = 2;

    /**
     * All-time driver data:
     * Driver seasons
     */
    @BindView(R.id.driver_detail_seasons_table_container) View mSeasonsContainer;
    /**
     * Rows are added to this table; mSeasonsContainer is hidden when no season is counted.
     */
    @BindView(R.id.driver_detail_seasons_table) TableLayout mSeasonsTable;
    /**
     * Seasons of the driver, read by setSeasons in the order the response lists them.
     */
    private ResponseRootObject.MRData mSeasons;

    /**
     * All-time driver data:
     * Driver championships
     */
    @BindView(R.id.driver_detail_championships_table) TableLayout mChampionshipsTable;
    @BindView(R.id.driver_detail_championships_table_container) View mChampionshipsContainer;
    /**
     * Driver standings restricted to position 1; each standings list becomes one championship row.
     */
    private ResponseRootObject.MRData mChampionships;

    /**
     * All-time driver data:
     * Driver constructors
     */
    @BindView(R.id.driver_detail_constructors_table) TableLayout mConstructorsTable;
    @BindView(R.id.driver_detail_constructors_table_container) View mConstructorsContainer;
    /**
     * Teams of the driver, listed in response order by setConstructors.
     */
    private ResponseRootObject.MRData mConstructors;

    /**
     * All-time driver data:
     * Driver wins
     */
    @BindView(R.id.driver_detail_wins_table) TableLayout mWinsTable;
    @BindView(R.id.driver_detail_wins_table_container) View mWinsContainer;
    /**
     * Races with result position 1, at most 100, shown newest-last order reversed by setWins.
     */
    private ResponseRootObject.MRData mWins;

    /**
     * All-time driver data:
     * Driver pole positions
     */
    @BindView(R.id.driver_detail_pole_positions_table) TableLayout mPolePositionsTable;
    @BindView(R.id.driver_detail_pole_positions_table_container) View mPolePositionsContainer;
    /**
     * Races started from grid position 1, at most 100, listed by setPolePositions.
     */
    private ResponseRootObject.MRData mPolePositions;

    /**
     * All-time driver data:
     * Driver fastest laps
     */
    @BindView(R.id.driver_detail_fastest_laps_table) TableLayout mFastestLapsTable;
    @BindView(R.id.driver_detail_fastest_laps_table_container) View mFastestLapsContainer;
    /**
     * Races where the driver had fastest lap rank 1, at most 100, listed by setFastestLaps with
     * the lap time.
     */
    private ResponseRootObject.MRData mFastestLaps;

    /**
     * Season driver data:
     * Season details
     */
    @BindView(R.id.driver_detail_season_chart) LineChart mSeasonChart;
    /**
     * Line chart and table of the driver's races in mYear, both filled by setSeasonDetails from
     * results taken out of mResults.
     */
    @BindView(R.id.driver_detail_season_details_table) TableLayout mSeasonDetailsTable;
    private ResponseRootObject.MRData mSeasonDetails;

    /**
     * Race driver data:
     * Race position and driver stats
     */
    @BindView(R.id.driver_detail_race_position) TextView mRacePositionTv;
    /**
     * Race section values filled by setRaceResult; each falls back to an empty string when the
     * response has no such field.
     */
    @BindView(R.id.driver_detail_race_grid) TextView mRaceGridTv;
    @BindView(R.id.driver_detail_race_status) TextView mRaceStatusTv;
    @BindView(R.id.driver_detail_race_laps) TextView mRaceLapsTv;
    @BindView(R.id.driver_detail_race_time) TextView mRaceTimeTv;
    @BindView(R.id.driver_detail_race_points) TextView mRacePointsTv;
    @BindView(R.id.driver_detail_race_result_table_label) TextView mResultLabelTv;

    /**
     * Race driver data:
     * Race lap times
     */
    @BindView(R.id.driver_detail_race_lap_times_chart) BarChart mRaceLapTimesChart;
    /**
     * Title, table, chart and chart label hidden together when the race has no laps, the response
     * fails to parse, or the year is before 1996.
     */
    @BindViews({R.id.driver_detail_lap_details_title, R.id.driver_detail_lap_details_table,
            R.id.driver_detail_race_lap_times_chart, R.id.driver_detail_race_lap_times_chart_label})
    List<View> mLapDetailsContainer;
    @BindView(R.id.driver_detail_lap_details_table) TableLayout mLapDetailsTable;
    /**
     * Lap timings of the driver in the chosen race, at most 100 laps.
     */
    private ResponseRootObject.MRData mLapDetails;

    /**
     * Race driver data:
     * Pit stop details
     */
    @BindView(R.id.driver_detail_pit_stop_details_table) TableLayout mPitStopDetailsTable;
    /**
     * Title and table hidden together when no pit stop is listed.
     */
    @BindViews({R.id.driver_detail_pit_stop_details_title, R.id.driver_detail_pit_stop_details_table})
    List<View> mPitStopDetailsContainer;
    /**
     * Pit stops of the driver in the chosen race, read by setPitStopDetails.
     */
    private ResponseRootObject.MRData mPitStopDetails;

    /**
     * Sets GONE rather than INVISIBLE so hidden groups take no layout space; applied to whole view
     * lists through ButterKnife.apply.
     */
    static final ButterKnife.Action<View> DISABLE = new ButterKnife.Action<View>() {
        @Override public void apply(View view, int index) {
            view.setVisibility(View.GONE);
        }
    };

    /**
     * Progressbar
     */
    @BindView(R.id.material_progress_bar) CircleProgressBar mProgressBar;
    /**
     * Requests in flight. Each counted request adds one before it starts and each callback
     * subtracts one first thing, so the bar hides only when the last reply, success or failure,
     * has come back. Image loads into views are not counted.
     */
    private int mDownloadCount = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param driverId the driver id.
     * @param year the race year.
     * @param raceId the race id.
     * @return A new instance of fragment DriverDetailFragment.
     */
    public static DriverDetailFragment newInstance(String driverId, String year, String raceId) {
        // The values travel in the arguments Bundle, which the platform keeps when it re-creates
        // the fragment, so they survive a configuration change.
        DriverDetailFragment fragment = new DriverDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DRIVER_ID, driverId);
        args.putString(ARG_YEAR, year);
        args.putString(ARG_RACE_ID, raceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * public empty constructor.
     */
    public DriverDetailFragment() {
        // Required empty public constructor
    }

    public interface FragmentListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three ids stay null and loadData would fail on mYear, so the
        // fragment depends on newInstance.
        if (getArguments() != null) {
            mDriverId = getArguments().getString(ARG_DRIVER_ID);
            mYear = getArguments().getString(ARG_YEAR);
            mRaceId = getArguments().getString(ARG_RACE_ID);
        }

        // With no stored value the base is the empty string, so every request URL would start with
        // its path alone.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_driver_detail, container, false);
        // Binding must come before loadData, because every set method writes into the bound views.
        mUnbinder = ButterKnife.bind(this, mRootView);
        // The progress bar stays hidden until a counted download starts.
        mProgressBar.setColorSchemeResources(R.color.accent);
        // Runs on each new view; fields still held from an earlier view are redrawn without a new
        // download.
        loadData();
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here surfaces a wrong host activity at attach time instead of later use.
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            // The rethrown exception names the activity so the log shows which host lacks the
            // interface.
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is not kept by this fragment.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bound fields are null, which is why download callbacks check mProgressBar
        // before use and compare views before drawing.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level fragment sets the activity title; when nested inside a parent fragment
        // the parent's title is left alone.
        if (getParentFragment() == null) {
            setTitle();
        }
    }

    private void setTitle() {
        // Needs an attached activity, since getActivity() is used directly.
        getActivity().setTitle(mTitle);
    }

    @OnClick({R.id.driver_detail_container_race_header_text, R.id.driver_detail_container_season_header_text, R.id.driver_detail_container_alltime_header_text})
    public void detailHeaderClicked(View view) {
        // Stays -1 if the id matches no header, which hides all sections in switchContent.
        int section = -1;
        switch (view.getId()) {
            case R.id.driver_detail_container_race_header_text:
                section = SECTION_RACE;
                break;
            case R.id.driver_detail_container_season_header_text:
                section = SECTION_SEASON;
                break;
            case R.id.driver_detail_container_alltime_header_text:
                section = SECTION_ALLTIME;
                break;
            default:
                break;
        }
        switchContent(section);
    }

    @OnClick(R.id.driver_detail_title_image)
    public void detailImageClicked(View view) {
        // Until both the name and the extract have arrived the click does nothing, so an early tap
        // is silently ignored.
        if (mDriverName != null && mWikiMediaText != null) {
            DetailDialog dialog = DetailDialog.newInstance(mDriverName, "Wikipedia", mWikiMediaText);
            // Uses the activity's fragment manager so the dialog is not tied to this fragment's
            // child manager.
            dialog.show(getActivity().getSupportFragmentManager(), "detail_dialog");
        }
    }

    @OnClick(R.id.driver_detail_season_chart)
    public void seasonChartClicked(View view) {
        // Replays the chart's x animation only once the results that fill it are present.
        if (mResults != null) {
            mSeasonChart.animateX(1000);
        }
    }

    private void switchContent(int id) {
        // Both typefaces are rebuilt on each call; the selected header gets bold and the darker
        // color, the others normal and gray.
        Typeface tfNormal = Typeface.create("sans-serif", Typeface.NORMAL);
        Typeface tfHighlight = Typeface.create("sans-serif", Typeface.BOLD);

        // Walks the headers and contents in step; the one whose index equals id is shown, every
        // other content view is hidden.
        for (int i = 0; i < mContainerHeaders.size(); i++) {
            TextView header = mContainerHeaders.get(i);
            View content = mContainerContents.get(i);
            if (i == id) {
                header.setTextColor(getResources().getColor(R.color.gray_dark));
                header.setTypeface(tfHighlight);
                content.setVisibility(View.VISIBLE);
            } else {
                header.setTextColor(getResources().getColor(R.color.gray));
                header.setTypeface(tfNormal);
                content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All-time downloads start unconditionally, then the year and race id decide which headers are
     * visible and which section opens first.
     */
    private void loadData() {
        // All-time data
        loadDriverDetails();
        loadSeasons();
        loadChampionships();
        loadConstructors();
        loadWins();
        loadPolePositions();
        loadFastestLaps();
        // Results are requested last among all-time data, yet setResults also fills the season
        // table, so the season section depends on this download.
        loadResults();

        // Season data
        if (!mYear.equalsIgnoreCase("")) {
            mRootView.findViewById(R.id.driver_detail_container_season_header_text).setVisibility(View.VISIBLE);

            // Race data
            if (!mRaceId.equalsIgnoreCase("")) {
                mRootView.findViewById(R.id.driver_detail_container_race_header_text).setVisibility(View.VISIBLE);
                // The race section opens before its data arrives; its views show layout defaults
                // until setRaceResult runs.
                switchContent(SECTION_RACE);
                loadRaceResult();
                // Lap details and pit stops are only loaded and shown from 1996 onwards
                if (Integer.parseInt(mYear) >= 1996) {
                    // parseInt here requires mYear to be numeric whenever it is non-empty.
                    loadLapDetails();
                    loadPitStopDetails();
                } else {
                    // For earlier years the lap and pit stop groups are hidden at once and no
                    // request is made.
                    ButterKnife.apply(mLapDetailsContainer, DISABLE);
                    ButterKnife.apply(mPitStopDetailsContainer, DISABLE);
                }
            } else {
                mRootView.findViewById(R.id.driver_detail_container_race_header_text).setVisibility(View.GONE);
                // Year without race: the race header is hidden and the season section opens.
                switchContent(SECTION_SEASON);
            }
        } else {
            // No year: only the all-time header stays visible and its section opens.
            mRootView.findViewById(R.id.driver_detail_container_race_header_text).setVisibility(View.GONE);
            mRootView.findViewById(R.id.driver_detail_container_season_header_text).setVisibility(View.GONE);
            switchContent(SECTION_ALLTIME);
        }
    }

    /**
     * Each load method follows the same pattern: build the URL from the base, the driver id and,
     * for race data, year and round, then download when its field is null or redraw when it is
     * not.
     */
    private void loadDriverDetails() {

        // The section id is matched case-insensitively in the download callback, so
        // "DriverDetails" must equal one branch there ignoring case.
        String sectionId = "DriverDetails";
        // Built as base + "drivers/" + id + ".json", giving one driver record in its driver table.
        String targetUrl = mMrdBaseUrl + "drivers/" + mDriverId + ".json";

        // Download MRD json objects if the list is null
        if (mDriverDetails == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setDriverDetails();
        }
    }

    private void loadSeasons() {
        // Lowercase "seasons" still reaches the "Seasons" branch because the callback compares
        // with equalsIgnoreCase.
        String sectionId = "seasons";
        String targetUrl = mMrdBaseUrl + "drivers/" + mDriverId + "/seasons.json";

        // Download MRD json objects if the list is null
        if (mSeasons == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setSeasons();
        }
    }

    private void loadChampionships() {
        String sectionId = "championships";
        // The path segment 1 after driverstandings limits the standings to first place, which
        // setChampionships shows as titles.
        String targetUrl = mMrdBaseUrl + "drivers/" + mDriverId + "/driverstandings/1.json";

        // Download MRD json objects if the list is null
        if (mChampionships == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setChampionships();
        }
    }

    private void loadConstructors() {
        String sectionId = "constructors";
        String targetUrl = mMrdBaseUrl + "drivers/" + mDriverId + "/constructors.json";

        // Download MRD json objects if the list is null
        if (mConstructors == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setConstructors();
        }
    }

    private void loadWins() {
        String sectionId = "wins";
        // The limit parameter caps the list at 100 races; setWins shows only what is returned.
        String targetUrl = mMrdBaseUrl + "drivers/" + mDriverId + "/results/1.json?limit=100";

        // Download MRD json objects if the list is null
        if (mWins == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setWins();
        }
    }

    private void loadPolePositions() {
        String sectionId = "polePositions";
        // Grid position 1 results, capped at 100 races.
        String targetUrl = mMrdBaseUrl + "drivers/" + mDriverId + "/grid/1/results.json?limit=100";

        // Download MRD json objects if the list is null
        if (mPolePositions == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setPolePositions();
        }
    }

    private void loadFastestLaps() {
        String sectionId = "fastestLaps";
        // Fastest lap rank 1 results, capped at 100 races.
        String targetUrl = mMrdBaseUrl + "drivers/" + mDriverId + "/fastest/1/results.json?limit=100";

        // Download MRD json objects if the list is null
        if (mFastestLaps == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setFastestLaps();
        }
    }

    private void loadRaceResult() {
        String sectionId = "raceResult";
        // Year and round in the path narrow the results to this one race of this driver.
        String targetUrl = mMrdBaseUrl + mYear + "/" + mRaceId + "/drivers/" + mDriverId + "/results.json";

        // Download MRD json objects if the list is null
        if (mRaceResult == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setRaceResult();
        }
    }

    private void loadLapDetails() {
        String sectionId = "lapDetails";
        // At most 100 laps come back, so the lap table and chart stop at 100.
        String targetUrl = mMrdBaseUrl + mYear + "/" + mRaceId + "/drivers/" + mDriverId + "/laps.json?limit=100";

        // Download MRD json objects if the list is null
        if (mLapDetails == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setLapDetails();
        }
    }

    private void loadPitStopDetails() {
        String sectionId = "pitStopDetails";
        // Pit stops of this driver in this race; only requested from 1996 onwards by loadData.
        String targetUrl = mMrdBaseUrl + mYear + "/" + mRaceId + "/drivers/" + mDriverId + "/pitstops.json";

        // Download MRD json objects if the list is null
        if (mPitStopDetails == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setPitStopDetails();
        }
    }

    private void loadResults() {
        String sectionId = "Results";
        // Up to 500 results; the total shown comes from the response header, not from the size of
        // this list.
        String targetUrl = mMrdBaseUrl + "drivers/" + mDriverId + "/results.json?limit=500";

        // Download MRD json objects if the list is null
        if (mResults == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setResults();
        }
    }

    /**
     * Background MRD JSON Object downloader
     */
    private void downloadMrdRootResponseObject(final String url, final String sectionId) {
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Raised before the request so that overlapping downloads keep the bar visible until
            // the last one ends.
            mDownloadCount++;
            // Responses are shown only in the view that asked for them: once that view is gone or
            // replaced, the response is dropped and the section's field stays null.
            final View requestView = mRootView;
            // Ion downloads the body and parses it into ResponseRootObject with Gson through the
            // TypeToken; the callback runs when parsing finishes or fails.
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>(){})
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            // Decremented before the error check, so a failed request still lets
                            // the progress bar hide.
                            mDownloadCount--;
                            // The null check covers a reply arriving after onDestroyView, when
                            // ButterKnife has already cleared the bound bar.
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            // On failure the field stays null, so the next loadData, for example
                            // after the view is rebuilt, asks again.
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                                return;
                            }
                            if (responseRootObject != null && requestView == getView()) {
                                Log.e("ION", "responseRootObject is not empty!  " + url);
                                // Dispatch by section id, ignoring case. An id with no branch here
                                // is downloaded but never stored or drawn.
                                if (sectionId.equalsIgnoreCase("DriverDetails")) {
                                    mDriverDetails = responseRootObject.getMRData();
                                    setDriverDetails();
                                } else if (sectionId.equalsIgnoreCase("Seasons")) {
                                    mSeasons = responseRootObject.getMRData();
                                    setSeasons();
                                } else if (sectionId.equalsIgnoreCase("Championships")) {
                                    mChampionships = responseRootObject.getMRData();
                                    setChampionships();
                                } else if (sectionId.equalsIgnoreCase("Constructors")) {
                                    mConstructors = responseRootObject.getMRData();
                                    setConstructors();
                                } else if (sectionId.equalsIgnoreCase("Wins")) {
                                    mWins = responseRootObject.getMRData();
                                    setWins();
                                } else if (sectionId.equalsIgnoreCase("PolePositions")) {
                                    mPolePositions = responseRootObject.getMRData();
                                    setPolePositions();
                                } else if (sectionId.equalsIgnoreCase("FastestLaps")) {
                                    mFastestLaps = responseRootObject.getMRData();
                                    setFastestLaps();
                                } else if (sectionId.equalsIgnoreCase("RaceResult")) {
                                    mRaceResult = responseRootObject.getMRData();
                                    setRaceResult();
                                } else if (sectionId.equalsIgnoreCase("LapDetails")) {
                                    mLapDetails = responseRootObject.getMRData();
                                    setLapDetails();
                                } else if (sectionId.equalsIgnoreCase("PitStopDetails")) {
                                    mPitStopDetails = responseRootObject.getMRData();
                                    setPitStopDetails();
                                } else if (sectionId.equalsIgnoreCase("Results")) {
                                    mResults = responseRootObject.getMRData();
                                    setResults();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    /**
     * Takes the first driver of the driver table; a missing table or empty list is caught and
     * logged, leaving the header fields untouched.
     */
    private void setDriverDetails() {
        Driver driver = null;
        try {
            driver = mDriverDetails.getDriverTable().getDrivers().get(0);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("DriverDetailFragment", "setDriverDetails exception");
        }

        if (driver != null) {
            String name = driver.getGivenName() + " " + driver.getFamilyName();
            String code = driver.getCode();
            String number = driver.getPermanentNumber();

            // The title is set now and again by onResume, so it also shows if the reply comes
            // before the fragment is resumed.
            mTitle = name;
            setTitle();

            mDriverName = name;
            mDriverSurname = driver.getFamilyName();
            mDriverNameTv.setText(driver.getGivenName() + " " + driver.getFamilyName());
            mDriverCountryTv.setText(driver.getNationality());
            mDriverBirthdateTv.setText(UniversalUtility.getFormattedDate(driver.getDateOfBirth()));
            // The permanent number is appended after a separator, for example "  -  5"; with no
            // number the view is cleared.
            mDriverPermanentNumberTv.setText(number == null ? "" : "  -  " + number);
            mDriverCodeTv.setText(code == null ? "" : code);

            // Download wikipedia page if logo is not already downloaded
            String wikiUrl = driver.getUrl();
            // While no image URL is held, the driver's wiki page is downloaded and scanned for the
            // picture; otherwise the held URL is loaded directly.
            if (mWikiImageUrl == null) {
                downloadWikiHtml(wikiUrl);
            } else {
                downloadImageFromWiki(mWikiImageUrl, mDriverLogoIv);
            }

            // Download text excerpt
            if (mWikiMediaText == null) {
                downloadWikiMediaExtract(getWikiMediaUrlFromWikiUrl(wikiUrl));
            }
        }
    }

    /**
     * Collapses the seasons into runs of consecutive years, one table row per run with its length.
     * The list must be in ascending year order, since each step compares a year with its
     * neighbours.
     */
    private void setSeasons() {
        SeasonTable seasonTable = mSeasons.getSeasonTable();
        int totalCount = 0;
        int intervalCount = 0;
        if (seasonTable != null) {
            String intervalYears = "";
            // previousYear and nextYear are the neighbours of the current year; intervalStart
            // marks the first year of the open run.
            int year = 0, previousYear = 0, nextYear = 0, intervalStart = 0, intervalEnd = 0, intervalLength = 0;
            boolean isFirst = false, isLast = false, isNewInterval = false;
            ArrayList<Season> seasons = seasonTable.getSeasons();
            // The last listed year marks the final pass, where no next element is read.
            int lastSeason = Integer.parseInt(seasons.get(seasons.size() - 1).getSeasonYear());
            for (Season season : seasons) {
                if (totalCount == 0) {
                    isFirst = true;
                } else {
                    isFirst = false;
                    // previousYear takes the year of the prior pass before year is updated to the
                    // current one.
                    previousYear = year;
                }
                year = Integer.parseInt(season.getSeasonYear());
                // On the last season nextYear is not refreshed and still holds that same
                // year. So "year + 1 == nextYear" is false there, and any open run is closed
                // and written out.
                if (year != lastSeason){
                    isLast = false;
                    // totalCount equals the current index here, so totalCount + 1 is the next
                    // season in the list.
                    nextYear = Integer.parseInt(seasons.get(totalCount + 1).getSeasonYear());
                } else {
                    isLast = true;
                }

                // A single-season list gives one row of one year.
                if (isFirst && isLast) {
                    intervalYears = "" + year;
                    isNewInterval = true;
                    intervalLength = 1;
                } else if (isFirst) {
                    // If the next year follows directly a run opens and no row is written yet;
                    // otherwise the year stands alone as a one-year row.
                    if (year + 1 == nextYear) {
                        intervalYears = "" + year;
                        isNewInterval = false;
                        intervalStart = year;
                    } else {
                        intervalYears = "" + year;
                        isNewInterval = true;
                        intervalLength = 1;
                    }
                } else if (previousYear + 1 == year) {
                    if (year + 1 == nextYear) {
                        isNewInterval = false;
                    } else {
                        intervalYears += " - " + year;
                        isNewInterval = true;
                        intervalEnd = year;
                        // Example: seasons 2001, 2002, 2003, 2006 give a row "2001 - 2003" with
                        // length 3 here, then a separate "2006" row of 1 year.
                        intervalLength = intervalEnd - intervalStart + 1;
                    }
                } else {
                    if (year + 1 == nextYear) {
                        intervalYears = "" + year;
                        isNewInterval = false;
                        intervalStart = year;
                    } else {
                        intervalYears = "" + year;
                        isNewInterval = true;
                        intervalLength = 1;
                    }
                }

                // Rows are written only when a run closes, so the row count is the number of runs,
                // not the number of seasons.
                if (isNewInterval) {
                    intervalCount++;

                    TableRow row = new TableRow(getActivity());
                    row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                            getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                            getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                            getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                    // Stripes follow the run count: the first, third and further odd rows are
                    // dark.
                    if (intervalCount % 2 == 1) {
                        row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                    } else {
                        row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                    }

                    TextView entry = new TextView(getActivity());
                    entry.setText(intervalYears);
                    entry.setTextAppearance(getActivity(), R.style.table_entry_content);
                    entry.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                    row.addView(entry);
                    TextView lengthView = new TextView(getActivity());
                    // Singular "year" for a length of one, "years" otherwise.
                    lengthView.setText(intervalLength == 1 ? intervalLength + " year" : intervalLength + " years");
                    lengthView.setTextAppearance(getActivity(), R.style.table_entry_content);
                    lengthView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                    row.addView(lengthView);
                    mSeasonsTable.addView(row);
                }
                totalCount++;
            }
            // The season count shown is the number of seasons, for example 4 for the runs above.
            mSeasonCountTv.setText(Integer.toString(totalCount));
        }
        // No seasons, or no season table, hides the whole seasons group.
        if (totalCount == 0) {
            ButterKnife.apply(mSeasonsContainer, DISABLE);
        }
    }

    /**
     * Builds one row per title with year, team, wins and points; each standings list is read
     * through its first driver standing.
     */
    private void setChampionships() {
        StandingsTable standingsTable = mChampionships.getStandingsTable();
        int count = 0;
        if (standingsTable != null) {
            ArrayList<StandingsTable.StandingsList> standingsLists = new ArrayList<>(standingsTable.getStandingsLists());
            // Reversed on a copy, so the table shows the standings in the opposite order to the
            // response and the list held by mChampionships keeps its order.
            Collections.reverse(standingsLists);
            for (StandingsTable.StandingsList standingsList : standingsLists) {
                count++;

                // driver entry
                String constructor = standingsList.getDriverStandings().get(0).getConstructors().get(0).getName();
                String year = standingsList.getSeason();
                String wins = standingsList.getDriverStandings().get(0).getWins();
                String points = standingsList.getDriverStandings().get(0).getPoints();

                TableRow row = new TableRow(getActivity());
                row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                // Stripes follow the row count: odd rows dark, even rows light.
                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                TextView yearView = new TextView(getActivity());
                yearView.setText(year);
                yearView.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(yearView);
                TextView constructorView = new TextView(getActivity());
                constructorView.setText(constructor);
                constructorView.setTextAppearance(getActivity(), R.style.table_entry_content);
                constructorView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(constructorView);
                TextView winsView = new TextView(getActivity());
                // Wins and points arrive as text and only get a unit appended.
                winsView.setText(wins + " wins");
                winsView.setTextAppearance(getActivity(), R.style.table_entry_content);
                winsView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(winsView);
                TextView pointsView = new TextView(getActivity());
                pointsView.setText(points + " points");
                pointsView.setTextAppearance(getActivity(), R.style.table_entry_content);
                pointsView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(pointsView);
                mChampionshipsTable.addView(row);
            }
            // The count label is written only when a standings table exists; otherwise the group
            // is hidden below.
            mChampionshipCountTv.setText(Integer.toString(count));
        }
        if (count == 0) {
            ButterKnife.apply(mChampionshipsContainer, DISABLE);
        }
    }

    /**
     * Lists the driver's teams in response order, one single-column row each, and writes their
     * count.
     */
    private void setConstructors() {
        ConstructorTable constructorTable = mConstructors.getConstructorTable();
        int count = 0;
        if (constructorTable != null) {
            for (Constructor constructor : constructorTable.getConstructors()) {
                count++;

                // team entry
                String teamName = constructor.getName();

                TableRow row = new TableRow(getActivity());
                row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                TextView constructorView = new TextView(getActivity());
                constructorView.setText(teamName);
                constructorView.setTextAppearance(getActivity(), R.style.table_entry_content);
                constructorView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(constructorView);
                mConstructorsTable.addView(row);
            }
            mConstructorCountTv.setText(Integer.toString(count));
        }
        if (count == 0) {
            ButterKnife.apply(mConstructorsContainer, DISABLE);
        }
    }

    /**
     * One row per win with year, shortened race name and team, in reversed response order.
     */
    private void setWins() {
        RaceTable raceTable = mWins.getRaceTable();
        int count = 0;
        if (raceTable != null) {
            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            // Reversed on a copy, so the table runs in the opposite order to the response.
            // At most 100 races are fetched.
            Collections.reverse(races);
            for (Race race : races) {
                count++;

                // race entry
                String year = race.getSeason();
                // Shortens names, for example "Monaco Grand Prix" becomes "Monaco GP", so rows
                // stay narrow.
                String raceName = race.getRaceName().replace("Grand Prix", "GP");
                // The response is narrowed to this driver, so the first result is the driver's own
                // and gives the team.
                String constructor = race.getResults().get(0).getConstructor().getName();

                TableRow row = new TableRow(getActivity());
                row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                TextView yearView = new TextView(getActivity());
                yearView.setText(year);
                yearView.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(yearView);
                TextView raceView = new TextView(getActivity());
                raceView.setText(raceName);
                raceView.setTextAppearance(getActivity(), R.style.table_entry_content);
                raceView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(raceView);
                TextView constructorView = new TextView(getActivity());
                constructorView.setText(constructor);
                constructorView.setTextAppearance(getActivity(), R.style.table_entry_content);
                constructorView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(constructorView);

                mWinsTable.addView(row);
            }
        }
        // Without races the wins group is hidden; unlike the other tables no count label is
        // written here.
        if (count == 0) {
            ButterKnife.apply(mWinsContainer, DISABLE);
        }
    }

    /**
     * Same row layout as setWins, built from races started from grid position 1.
     */
    private void setPolePositions() {
        RaceTable raceTable = mPolePositions.getRaceTable();
        int count = 0;
        if (raceTable != null) {
            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            // Reversed on a copy, like the wins list. At most 100 races are
            // fetched.
            Collections.reverse(races);
            for (Race race : races) {
                count++;

                // race entry
                String year = race.getSeason();
                String raceName = race.getRaceName().replace("Grand Prix", "GP");
                String constructor = race.getResults().get(0).getConstructor().getName();

                TableRow row = new TableRow(getActivity());
                row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                TextView yearView = new TextView(getActivity());
                yearView.setText(year);
                yearView.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(yearView);
                TextView raceView = new TextView(getActivity());
                raceView.setText(raceName);
                raceView.setTextAppearance(getActivity(), R.style.table_entry_content);
                raceView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(raceView);
                TextView constructorView = new TextView(getActivity());
                constructorView.setText(constructor);
                constructorView.setTextAppearance(getActivity(), R.style.table_entry_content);
                constructorView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(constructorView);

                mPolePositionsTable.addView(row);
            }
        }
        if (count == 0) {
            ButterKnife.apply(mPolePositionsContainer, DISABLE);
        }
    }

    /**
     * Same layout as setWins plus a fourth column with the lap time of the fastest lap.
     */
    private void setFastestLaps() {
        RaceTable raceTable = mFastestLaps.getRaceTable();
        int count = 0;
        if (raceTable != null) {
            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            // Reversed on a copy, like the wins list.
            Collections.reverse(races);
            for (Race race : races) {
                count++;

                // race entry
                String year = race.getSeason();
                String raceName = race.getRaceName().replace("Grand Prix", "GP");
                String constructor = race.getResults().get(0).getConstructor().getName();
                // The time comes from the first result's fastest lap; its timing must be present
                // for each listed race.
                String time = race.getResults().get(0).getFastestLap().getTime().getTime();

                TableRow row = new TableRow(getActivity());
                row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                TextView yearView = new TextView(getActivity());
                yearView.setText(year);
                yearView.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(yearView);
                TextView raceView = new TextView(getActivity());
                raceView.setText(raceName);
                raceView.setTextAppearance(getActivity(), R.style.table_entry_content);
                raceView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(raceView);
                TextView constructorView = new TextView(getActivity());
                constructorView.setText(constructor);
                constructorView.setTextAppearance(getActivity(), R.style.table_entry_content);
                constructorView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(constructorView);
                TextView timeView = new TextView(getActivity());
                timeView.setText(time);
                timeView.setTextAppearance(getActivity(), R.style.table_entry_content);
                timeView.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(timeView);
                mFastestLapsTable.addView(row);
            }
        }
        if (count == 0) {
            ButterKnife.apply(mFastestLapsContainer, DISABLE);
        }
    }

    /**
     * One pass over all results collects wins, poles, podiums, best and worst finish and grid,
     * points, finish and outage counts, a count per position, and the races of mYear; the charts
     * and labels are then built from these totals.
     */
    private void setResults() {
        // The total reported by the response, which can be larger than the number of races fetched
        // when the limit of 500 is reached.
        String totalCount = mResults.getTotal();
        RaceTable raceTable = mResults.getRaceTable();
        if (raceTable != null && raceTable.getRaces() != null) {

            ArrayList<Race> races = raceTable.getRaces();
            ArrayList<Race> racesCurrentSeason = new ArrayList<>();

            Map<Integer, Integer> positionMap = new HashMap<>();
            Map<String, Integer> statusMap = new HashMap<>();
            // All counters start at zero; zero in the best and worst values means no race seen
            // yet, which works because positions and grids start at 1.
            int winCount = 0, poleCount = 0, podiumCount = 0, grid = 0, position = 0;
            int bestPosition = 0, worstPosition = 0, bestGrid = 0, worstGrid = 0;
            int statusCount = 0, positionCount = 0, finishCount = 0, outageCount = 0;
            float alltimePoints = 0;
            for (Race race : races) {
                // Position and grid are parsed as integers, so each result must carry numeric text
                // for both.
                position = Integer.parseInt(race.getResults().get(0).getPosition());
                grid = Integer.parseInt(race.getResults().get(0).getGrid());
                float points = Float.parseFloat(race.getResults().get(0).getPoints());

                // Lowercased so the finish test below matches regardless of case.
                String statusString = race.getResults().get(0).getStatus().toLowerCase();

                if (position == 1) {
                    winCount += 1;
                }
                if (grid == 1) {
                    poleCount += 1;
                }
                // A win also counts as a podium, so the podium count is never below the win count.
                if (position <= 3) {
                    podiumCount += 1;
                }

                // Example: positions 3, 1 and 7 leave best 1 and worst 7; the first race sets both
                // because they start at 0.
                if (bestPosition == 0 || (bestPosition > 0 && position < bestPosition)) {
                    bestPosition = position;
                }
                if (worstPosition == 0 || (worstPosition > 0 && position > worstPosition)) {
                    worstPosition = position;
                }
                if (bestGrid == 0 || (bestGrid > 0 && grid < bestGrid)) {
                    bestGrid = grid;
                }
                if (worstGrid == 0 || (worstGrid > 0 && grid > worstGrid)) {
                    worstGrid = grid;
                }

                // Points are summed as float, so half points count: 4.5 then 0.5 totals 5.
                alltimePoints = alltimePoints + points;

                statusCount = statusMap.containsKey(statusString) ? statusMap.get(statusString) : 0;
                statusMap.put(statusString, statusCount + 1);

                // Statuses containing "finished" or "lap" count as finishes, so a lapped car such
                // as "+1 lap" or "+2 laps" is a finish; every other status counts as an outage.
                if (statusString.contains("finished") || statusString.contains("lap")) {
                    finishCount++;
                } else {
                    outageCount++;
                }

                // Counts results per finishing position; the position chart reads these counts.
                positionCount = positionMap.containsKey(position) ? positionMap.get(position) : 0;
                positionMap.put(position, positionCount + 1);

                // Races whose season matches mYear, ignoring case, are kept in response order for
                // the season table and chart.
                if (race.getSeason().equalsIgnoreCase(mYear)) {
                    racesCurrentSeason.add(race);
                }
            }

            // Outages as a share of all counted races; for example 3 outages and 17 finishes give
            // 0.15.
            float outage = ((float) outageCount / (outageCount + finishCount));
            // The "#%" pattern multiplies by 100 and drops decimals, so 0.15 is shown as "15%".
            DecimalFormat df = new DecimalFormat("#%");
            mOutageRateTv.setText(df.format(outage));
            // Shown as "best / worst", for example "1 / 7".
            mBestWorstPositionTv.setText(bestPosition + " / " + worstPosition);
            mBestWorstGridTv.setText(bestGrid + " / "  + worstGrid);
            // Float.toString gives e.g. "123.0", and the ".0" is stripped to leave "123".
            mAlltimePointsTv.setText(Float.toString(alltimePoints).replace(".0", ""));
            // The race count comes straight from the response total as text.
            mRaceCountTv.setText(totalCount);

            // Set data in position chart
            ArrayList<BarEntry> positionArrayList = new ArrayList<>();
            ArrayList<String> positionStringArrayList = new ArrayList<>();
            // One bar per position from best to worst, gaps included: with best 1, worst 4 and
            // counts {1:2, 3:5, 4:1} the bars are 2, 0, 5, 1 at x indices 0 to 3, labelled "1" to
            // "4".
            for (int i = 0; (i + bestPosition) <= worstPosition; i++) {
                position = positionMap.containsKey(bestPosition + i) ? positionMap.get(bestPosition + i) : 0;
                positionArrayList.add(new BarEntry(position, i));
                positionStringArrayList.add(Integer.toString(i + bestPosition));
            }
            BarDataSet positionsDataSet = new BarDataSet(positionArrayList, "Pos.");
            // Colors are resource ids resolved through the context and matched to bars by bar
            // index, so the first three bars start from the best position, not from position 1.
            positionsDataSet.setColors(new int[]{R.color.primary_light, R.color.primary_light, R.color.primary_light,
                    R.color.mid_grey, R.color.mid_grey, R.color.mid_grey, R.color.mid_grey,
                    R.color.mid_grey, R.color.mid_grey, R.color.mid_grey,
                    android.R.color.darker_gray, android.R.color.darker_gray,
                    android.R.color.darker_gray, android.R.color.darker_gray,
                    android.R.color.darker_gray, android.R.color.darker_gray,
                    android.R.color.darker_gray, android.R.color.darker_gray,
                    android.R.color.darker_gray, android.R.color.darker_gray,
                    android.R.color.darker_gray, android.R.color.darker_gray,
                    android.R.color.darker_gray, android.R.color.darker_gray}, getActivity());
            // Labels and entries share x indices, so label i names the bar of position
            // bestPosition + i.
            BarData positionBarData = new BarData(positionStringArrayList, positionsDataSet);

            // Touch is off, so the chart only reacts to the click handler, which replays its
            // animation.
            mAlltimePositionChart.setTouchEnabled(false);
            mAlltimePositionChart.setData(positionBarData);
            mAlltimePositionChart.getData().setDrawValues(false);
            mAlltimePositionChart.setBackgroundColor(getResources().getColor(R.color.white));
            mAlltimePositionChart.setDescription("");
            mAlltimePositionChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            mAlltimePositionChart.getXAxis().setDrawAxisLine(false);
            mAlltimePositionChart.animateY(2000);
            mAlltimePositionChart.getAxisLeft().setEnabled(true);
            mAlltimePositionChart.getAxisRight().setEnabled(false);
            mAlltimePositionChart.invalidate();

            // Set Season details chart
            if (!mYear.equalsIgnoreCase("")) {
                setSeasonDetails(racesCurrentSeason);
            }

            if (!mRaceId.equalsIgnoreCase("") && !mYear.equalsIgnoreCase("")) {

            }

            // Set data in records chart
            ArrayList<BarEntry> recordsArrayList = new ArrayList<>();
            ArrayList<String> recordsStringArrayList = new ArrayList<>();
            recordsStringArrayList.add("Poles");
            recordsStringArrayList.add("Wins");
            recordsStringArrayList.add("Podiums");
            recordsArrayList.add(new BarEntry(poleCount, 0));
            recordsArrayList.add(new BarEntry(winCount, 1));
            recordsArrayList.add(new BarEntry(podiumCount, 2));
            BarDataSet recordsDataSet = new BarDataSet(recordsArrayList, "Records");
            // One color per bar in the same order as the labels.
            recordsDataSet.setColors(new int[]{android.R.color.darker_gray, R.color.primary, R.color.primary_light}, getActivity());
            BarData recordsBarData = new BarData(recordsStringArrayList, recordsDataSet);

            mAlltimeRecordsChart.setTouchEnabled(false);
            mAlltimeRecordsChart.setDescription("");
            mAlltimeRecordsChart.setDrawValueAboveBar(true);
            mAlltimeRecordsChart.setDrawBarShadow(true);
            mAlltimeRecordsChart.getAxisLeft().setDrawLabels(true);
            // Both axes start at zero so small counts are drawn to scale from the base.
            mAlltimeRecordsChart.getAxisLeft().setAxisMinValue(0);
            mAlltimeRecordsChart.getAxisRight().setAxisMinValue(0);
            mAlltimeRecordsChart.getXAxis().setTextSize(11);
            mAlltimeRecordsChart.setData(recordsBarData);
            mAlltimeRecordsChart.getData().setDrawValues(false);
            mAlltimeRecordsChart.animateY(2000);
            mAlltimeRecordsChart.invalidate();

        }
    }

    @OnClick(R.id.driver_detail_alltime_records_chart)
    public void alltimeRecordsChartClicked(View view) {
        // The click replays the animation only after results have filled the chart.
        if (mResults != null) {
            mAlltimeRecordsChart.animateY(1000);
        }
    }

    @OnClick(R.id.driver_detail_alltime_position_chart)
    public void alltimePositionChartClicked(View view) {
        if (mResults != null) {
            mAlltimePositionChart.animateY(1000);
        }
    }

    /**
     * Adds one header row and then one row per race of the season, and builds two lines, finish
     * and grid, over the same x labels. count starts at -1 and is raised at the top of each pass,
     * so passes run for count 0 to races.size(): with 3 races that is the header plus three race
     * rows.
     */
    private void setSeasonDetails(ArrayList<Race> races) {
        int count = -1;

        String raceName, status, position, grid, points;
        int round = 0;
        ArrayList<Entry> resultList = new ArrayList<Entry>();
        ArrayList<Entry> gridList = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        while (count < races.size()) {

            TableRow row = new TableRow(getActivity());
            count++;

            // first row is the table header
            if (count == 0) {
                // Column titles for the header pass; they go into the same text views as race
                // data.
                raceName = "GRAND PRIX";
                grid = "GRID";
                position = "RACE";
                points = "POINTS";
                status = "STATUS";

            } else {
                // Data rows are one ahead of the list, so row count reads race count - 1.
                Race race = races.get(count - 1);
                raceName = race.getRaceName().replace("Grand Prix", "GP");
                // The round label of the x axis; it must be numeric text.
                round = Integer.parseInt(race.getRound());

                grid = race.getResults().get(0).getGrid();
                position = race.getResults().get(0).getPosition();
                points = race.getResults().get(0).getPoints();
                status = race.getResults().get(0).getStatus();
            }

            row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                    getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                    getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                    getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
            // Stripes are counted with the header as row 0, so the header and even rows are dark.
            if (count % 2 == 0) {
                row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
            } else {
                row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
            }

            TextView raceView = new TextView(getActivity());
            raceView.setText(raceName);
            // The header uses the title style, race rows the season content style.
            raceView.setTextAppearance(getActivity(), count == 0 ? R.style.table_entry_title : R.style.table_entry_content_season);
            raceView.setGravity(Gravity.LEFT);
            row.addView(raceView);
            TextView statusView = new TextView(getActivity());
            statusView.setText(status);
            statusView.setTextAppearance(getActivity(), count == 0 ? R.style.table_entry_title : R.style.table_entry_content_season);
            row.addView(statusView);
            raceView.setGravity(Gravity.LEFT);

            TextView gridView = new TextView(getActivity());
            gridView.setText(grid);
            gridView.setTextAppearance(getActivity(), count == 0 ? R.style.table_entry_title : R.style.table_entry_content_season);
            gridView.setGravity(Gravity.LEFT);
            row.addView(gridView);
            TextView resultView = new TextView(getActivity());
            resultView.setText(position);
            resultView.setTextAppearance(getActivity(), count == 0 ? R.style.table_entry_title : R.style.table_entry_content_season);
            resultView.setGravity(Gravity.LEFT);
            row.addView(resultView);
            TextView pointsView = new TextView(getActivity());
            pointsView.setText(points);
            pointsView.setTextAppearance(getActivity(), count == 0 ? R.style.table_entry_title : R.style.table_entry_content_season);
            pointsView.setGravity(Gravity.RIGHT);
            row.addView(pointsView);
            mSeasonDetailsTable.addView(row);

            // The header pass adds no chart point. The x index is the race's place in the list,
            // count - 1, in step with its round label in xVals, so rounds the driver missed leave
            // no gap.
            if (count > 0) {
                // Round numbers label the x axis, for example rounds 1, 2 and 4 when the driver
                // missed round 3.
                xVals.add(Integer.toString(round));
                // Position and grid are parsed as floats, so a non-numeric value in any race row
                // stops the chart.
                resultList.add(new Entry(Float.parseFloat(position), count - 1));
                gridList.add(new Entry(Float.parseFloat(grid), count - 1));
            }
        }

        // Two data sets share the xVals labels: finishing positions and starting grid.
        LineDataSet resultLDS = new LineDataSet(resultList, "Race result");
        LineDataSet gridLDS = new LineDataSet(gridList, "Qualifying position");

        resultLDS.setColor(getResources().getColor(R.color.primary_light));
        resultLDS.setCircleColor(getResources().getColor(R.color.primary_light));
        resultLDS.setLineWidth(2.0f);
        resultLDS.setCircleSize(4.0f);
        resultLDS.setDrawCubic(false);
        gridLDS.setColor(getResources().getColor(R.color.logo_dark_gray));
        gridLDS.setCircleColor(getResources().getColor(R.color.logo_dark_gray));
        gridLDS.setLineWidth(2.0f);
        gridLDS.setCircleSize(4.0f);
        gridLDS.setDrawCubic(false);

        ArrayList<ILineDataSet> lineData = new ArrayList<ILineDataSet>();
        lineData.add(resultLDS);
        lineData.add(gridLDS);
        LineData data = new LineData(xVals, lineData);
        mSeasonChart.setTouchEnabled(false);
        mSeasonChart.setData(data);
        mSeasonChart.getData().setDrawValues(false);
        mSeasonChart.animateX(2000);
        mSeasonChart.setDescription("");
        mSeasonChart.getAxisRight().setEnabled(false);
        // The left axis is inverted so position 1 sits at the top and better results plot higher.
        mSeasonChart.getAxisLeft().setInverted(true);
        mSeasonChart.getAxisLeft().setDrawLabels(true);
        // Round labels are drawn above the chart, away from the inverted values.
        mSeasonChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        mSeasonChart.getXAxis().setDrawAxisLine(false);
        mSeasonChart.invalidate();
    }

    /**
     * Reads the first result of the first race and shows its fields, each replaced by an empty
     * string when missing.
     */
    private void setRaceResult() {
        Result result = null;
        try {
            // A missing table or empty list is caught and logged, and the race views keep their
            // layout defaults.
            result = mRaceResult.getRaceTable().getRaces().get(0).getResults().get(0);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("DriverDetailFragment", "setRaceResult exception");
        }
        if (result != null) {
            String position, grid, status, laps, time, points;
            position = result.getPosition() != null ? result.getPosition() : "";
            grid = result.getGrid() != null ? result.getGrid() : "";
            status = result.getStatus() != null ? result.getStatus() : "";
            laps = result.getLaps() != null ? result.getLaps() : "";
            // The time object is absent for some results, so it is null-checked before its text is
            // read.
            time = result.getTime() != null ? result.getTime().getTime() : "";
            points = result.getPoints() != null ? result.getPoints() : "";

            mRacePositionTv.setText(position);
            mRaceGridTv.setText(grid);
            mRaceStatusTv.setText(status);
            mRaceLapsTv.setText(laps);
            mRaceTimeTv.setText(time);
            mRacePointsTv.setText(points);
            // Label built from the round of the same race, for example "Result - Round 5".
            mResultLabelTv.setText("Result - Round " + mRaceResult.getRaceTable().getRaces().get(0).getRound());
        }
    }

    /**
     * Lists each pit stop of the first race as lap and duration rows; a missing or empty list
     * hides the group.
     */
    private void setPitStopDetails() {
        Race race = null;
        try {
            race = mPitStopDetails.getRaceTable().getRaces().get(0);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("DriverDetailFragment", "pitStopDetails exception");
        }
        if (race != null) {
            int count = 0;
            for (PitStop pitStop : race.getPitStops()) {
                count++;

                String lap = pitStop.getLap();
                // Single-digit laps get a leading zero, so "7" shows as "Lap 07" and lines up with
                // two-digit laps.
                if (lap.length() == 1) {
                    lap = "0" + pitStop.getLap();
                }
                String duration = pitStop.getDuration();

                TableRow row = new TableRow(getActivity());
                row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                TextView lapView = new TextView(getActivity());
                lapView.setText("Lap " + lap);
                lapView.setTextAppearance(getActivity(), R.style.table_entry_title);
                row.addView(lapView);
                TextView durationView = new TextView(getActivity());
                // The duration text is shown as received, with a unit appended.
                durationView.setText(duration + " sec");
                durationView.setTextAppearance(getActivity(), R.style.table_entry_content);
                row.addView(durationView);
                mPitStopDetailsTable.addView(row);
            }
            // A race with no pit stops hides the title and table, so no empty heading remains.
            if (count == 0) {
                ButterKnife.apply(mPitStopDetailsContainer, DISABLE);
            }
        } else {
            ButterKnife.apply(mPitStopDetailsContainer, DISABLE);
        }
    }

    /**
     * Builds a row per lap with time and position, and a bar chart of lap times in whole seconds;
     * a missing race or no laps hides the whole lap group.
     */
    private void setLapDetails() {
        Race race = null;
        try {
            race = mLapDetails.getRaceTable().getRaces().get(0);
        } catch (IndexOutOfBoundsException|NullPointerException e) {
            Log.e("DriverDetailFragment", "setLapDetails exception");
        }
        if (race != null) {
            int count = 0;
            ArrayList<BarEntry> lapTimeArrayList = new ArrayList<>();
            ArrayList<String> lapTimeStringArrayList = new ArrayList<>();
            for (Lap lap : race.getLaps()) {
                count++;

                String lapNumber = lap.getNumber();
                // Single-digit lap numbers get a leading zero, as in the pit stop table.
                if (lapNumber.length() == 1) {
                    lapNumber = "0" + lap.getNumber();
                }
                // The response is narrowed to this driver, so the first timing of each lap is the
                // driver's own.
                String time = lap.getTimings().get(0).getTime();
                String position = lap.getTimings().get(0).getPosition();

                TableRow row = new TableRow(getActivity());
                row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                TextView numberView = new TextView(getActivity());
                numberView.setText("Lap " + lapNumber);
                numberView.setTextAppearance(getActivity(), R.style.table_entry_title);
                row.addView(numberView);
                TextView timeView = new TextView(getActivity());
                timeView.setText(time + " min");
                timeView.setTextAppearance(getActivity(), R.style.table_entry_content);
                row.addView(timeView);
                TextView positionView = new TextView(getActivity());
                positionView.setText("Pos. " + position);
                positionView.setTextAppearance(getActivity(), R.style.table_entry_content);
                row.addView(positionView);
                mLapDetailsTable.addView(row);

                // lap time "m:ss.SSS" -> whole seconds
                // Replacing '.' with ':' lets one split give minutes, seconds and milliseconds.
                // The time must have all three parts, or the index lookups below throw.
                String[] splitTime = time.replace('.', ':').split(":");
                int min = Integer.valueOf(splitTime[0]);
                int sec = Integer.valueOf(splitTime[1]);
                int millis = Integer.valueOf(splitTime[2]);
                // Example: "1:23.456" splits into 1, 23 and 456, giving 83 seconds; the
                // milliseconds are logged but not charted.
                int laptime = min * 60 + sec;
                Log.e("LapTime", "Laptime=" + time + "  outputtime= " + laptime + "  minutes="+min+" seconds="+sec+" millis="+millis);

                // Labels count laps from 1 while bar x indices count from 0, so label and bar stay
                // aligned.
                lapTimeStringArrayList.add(Integer.toString(count));
                lapTimeArrayList.add(new BarEntry(laptime, count - 1));
            }
            BarDataSet lapDataSet = new BarDataSet(lapTimeArrayList, "Lap times (sec)");
            lapDataSet.setColor(getResources().getColor(R.color.primary_light));
            ArrayList<IBarDataSet> lapDataSets = new ArrayList<IBarDataSet>();
            lapDataSets.add(lapDataSet);
            BarData lapBarData = new BarData(lapTimeStringArrayList, lapDataSets);
            mRaceLapTimesChart.setTouchEnabled(false);
            mRaceLapTimesChart.setData(lapBarData);
            mRaceLapTimesChart.animateY(2000);
            mRaceLapTimesChart.setDescription("");
            mRaceLapTimesChart.getBarData().setDrawValues(false);
            mRaceLapTimesChart.getAxisRight().setEnabled(false);
            mRaceLapTimesChart.invalidate();

            // The chart is still configured with no entries before the group is hidden.
            if (count == 0) {
                ButterKnife.apply(mLapDetailsContainer, DISABLE);
            }
        } else {
            ButterKnife.apply(mLapDetailsContainer, DISABLE);
        }
    }

    @OnClick(R.id.driver_detail_lap_details_table)
    public void lapDetailsChartClicked(View view) {
        // A table click replays the lap chart animation.
        if (mLapDetailsTable != null) {
            mRaceLapTimesChart.animateY(1000);
        }
    }

    /**
     * Takes the page title after the last slash of the wiki link, for example "Some_Driver" from a
     * link ending in "/wiki/Some_Driver", and appends it to the extract query prefix.
     */
    private String getWikiMediaUrlFromWikiUrl(String wikiUrl) {
        int pos = wikiUrl.lastIndexOf('/');
        String wikiMediaTarget = wikiUrl.substring(pos + 1);
        String wikiMediaUrl = mWikiMediaBaseUrl + wikiMediaTarget;
        Log.e("ConstructorDetail", "WikiMediaUrl=" + wikiMediaUrl);
        return wikiMediaUrl;
    }

    /**
     * Downloads the driver's wiki page as text and hands it to getImageLinksFromWikiLink, counted
     * like the JSON downloads.
     */
    private void downloadWikiHtml(final String url) {
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            // The page is read only for the view that asked for it, as its picture goes there.
            final View requestView = mRootView;
            Ion.with(getActivity())
                    .load(url)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, final String htmlText) {
                            // Decremented first, so the bar can hide even when this request
                            // failed.
                            mDownloadCount--;
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                                return;
                            }
                            // The page is parsed only when it arrives for the current view,
                            // because the picture found in it is loaded into that view.
                            if (htmlText != null && requestView == getView()) {
                                Log.e("ION", "htmlText is not empty!" + url);
                                getImageLinksFromWikiLink(htmlText);
                            } else {
                                Log.e("ION", "htmlText is empty!" + url);
                            }
                        }
                    });
        }
    }

    /**
     * Looks only inside the first element with class "vcard"; without one the method returns and
     * the picture keeps its default.
     */
    private void getImageLinksFromWikiLink(String htmlText) {
        Document document = Jsoup.parse(htmlText);
        Element table = document.getElementsByClass("vcard").first();
        if (table == null) {
            return;
        }
        Elements media = table.select("[src]");
        for (Element src : media) {
            // Only img elements are checked, and an image qualifies when its src contains the
            // driver id, compared in lowercase. Each qualifying image is loaded into the same
            // view.
            if (src.tagName().equals("img")) {
                Log.e("DriverDetail", src.tagName() + " " +src.attr("src") + " "+ src.attr("width") + " "
                        + src.attr("height") + " " +src.attr("alt"));
                Log.e("DriverDetail: ", src.attr("src").toLowerCase());
                if (src.attr("src").toLowerCase().contains(mDriverId.toLowerCase())) {
                    downloadImageFromWiki(src.attr("src").replace("//", "http://"), mDriverLogoIv);
                }
            }
        }
    }

    /**
     * Loads the picture straight into the view through Ion, showing the placeholder drawable if
     * the load fails; it is not counted in mDownloadCount, so the progress bar ignores it.
     */
    private void downloadImageFromWiki(final String url, ImageView view) {
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            Log.e("DriverDetailFragment", "DownloadImage from " + url + " into " + view);
            Ion.with(view)
                    .error(R.drawable.placeholder2_512)
                    .load(url);
        }
    }

    /**
     * Fetches the extract JSON; no view check is needed because the result is only stored in
     * mWikiMediaText and shown later by the picture click.
     */
    private void downloadWikiMediaExtract(final String url) {
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            Ion.with(getActivity())
                    .load(url)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, final String wikiMediaJson) {
                            mDownloadCount--;
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                                return;
                            }
                            if (wikiMediaJson != null) {
                                Log.e("ION", "htmlText is not empty!" + url);
                                // Stored for the picture dialog; nothing on screen changes when it
                                // arrives.
                                mWikiMediaText = getWikiTextFromJson(wikiMediaJson);
                            } else {
                                Log.e("ION", "htmlText is empty!" + url);
                            }
                        }
                    });
        }
    }

    private String getWikiTextFromJson(String json) {
        // The deep scan "..extract" finds the extract under any page key, since the pages object
        // is keyed by page id; the first match is returned.
        JSONArray jsonArray = JsonPath.read(json, "$.query.pages..extract");
        return (String) jsonArray.get(0);
    }

}
