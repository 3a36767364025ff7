/*
 * Shows one racing constructor's details: a header with name, nationality and logo, tables of
 * seasons, titles, drivers, wins, poles and fastest laps, an all-time bar chart and, when a year
 * is given, a per-race season table with grid and result line charts. onCreateView binds the views
 * and calls loadData, which for each section either renders the MRData already held in its field
 * or starts a download. The download callback stores the response into the field named by a
 * section string and calls the matching set method. Wins, pole positions and results feed the
 * all-time chart, which is drawn once all three fields are non-null. The constructor's Wikipedia
 * page supplies the logo from its vcard element, the Wikipedia API supplies the intro text shown
 * when the logo is tapped, and a shared counter of pending requests decides when the progress bar
 * hides.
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.datamodel.Constructor;
import com.welrozo.gp_companion.datamodel.Driver;
import com.welrozo.gp_companion.datamodel.DriverTable;
import com.welrozo.gp_companion.datamodel.Race;
import com.welrozo.gp_companion.datamodel.RaceTable;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.Result;
import com.welrozo.gp_companion.datamodel.Season;
import com.welrozo.gp_companion.datamodel.SeasonTable;
import com.welrozo.gp_companion.datamodel.StandingsTable;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.jayway.jsonpath.JsonPath;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pixplicity.easyprefs.library.Prefs;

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
 * The downloaded MRData fields belong to the fragment instance, not to its view, so when the view
 * is destroyed and created again the load methods render from them instead of downloading; the
 * view fields are bound in onCreateView and released in onDestroyView.
 */
public class ConstructorDetailFragment extends BaseFragment {

    // Table views
    @BindView(R.id.constructor_detail_drivers_table) TableLayout mDriverTable;
    @BindView(R.id.constructor_detail_season_details_table) TableLayout mSeasonDetailsTable;
    @BindView(R.id.constructor_detail_wins_table) TableLayout mWinsTable;
    @BindView(R.id.constructor_detail_pole_positions_table) TableLayout mPolePositionsTable;
    @BindView(R.id.constructor_detail_fastest_laps_table) TableLayout mFastestLapsTable;
    @BindView(R.id.constructor_detail_championships_table) TableLayout mChampionshipsTable;
    @BindView(R.id.constructor_detail_seasons_table) TableLayout mSeasonsTable;
    // Table container views
    @BindView(R.id.constructor_detail_drivers_table_container) View mDriversContainer;
    @BindView(R.id.constructor_detail_wins_table_container) View mWinsContainer;
    @BindView(R.id.constructor_detail_pole_positions_table_container) View mPolePositionsContainer;
    @BindView(R.id.constructor_detail_fastest_laps_table_container) View mFastestLapsContainer;
    @BindView(R.id.constructor_detail_championships_table_container) View mChampionshipsContainer;
    @BindView(R.id.constructor_detail_seasons_table_container) View mSeasonsContainer;
    // containers
    @BindViews({R.id.constructor_detail_container_season_header_text, R.id.constructor_detail_container_alltime_header_text})
    List<TextView> mContainerHeaders;
    /**
     * Bound in the same order as the headers above: content i is shown when header i is selected,
     * and SECTION_SEASON and SECTION_ALLTIME are these indexes. switchContent walks both lists by
     * the header list's size, so the two id lists must stay the same length.
     */
    @BindViews({R.id.constructor_detail_container_season_content, R.id.constructor_detail_container_alltime_content})
    List<View> mContainerContents;
    @BindView(R.id.constructor_detail_container_season) LinearLayout mSeasonContainer;
    /**
     * Hides a table's container without leaving space for it; each table-building set method
     * applies it when it read no entries, so an empty section disappears.
     */
    static final ButterKnife.Action<View> DISABLE = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.GONE);
        }
    };
    /**
     * Indexes into mContainerHeaders and mContainerContents, matching the order of the ids in
     * their BindViews lists.
     */
    private static final int SECTION_SEASON = 0;
    private static final int SECTION_ALLTIME = 1;
    /**
     * Line charts for the selected season, both filled by setSeasonDetails: grid positions go on
     * the qualifying chart and race positions on the result chart.
     */
    @BindView(R.id.constructor_detail_season_quali_chart) LineChart mSeasonQualiChart;
    @BindView(R.id.constructor_detail_season_result_chart) LineChart mSeasonResultChart;

    @BindView(R.id.constructor_detail_constructor_country) TextView mConstructorCountryTv;
    @BindView(R.id.constructor_detail_constructor_name) TextView mConstructorNameTv;
    @BindView(R.id.constructor_detail_title_image) ImageView mConstructorLogoIv;
    @BindView(R.id.constructor_detail_container_alltime) LinearLayout mAlltimeContainer;
    /**
     * Two-bar chart of the pole and win totals, drawn by setAllTimeRecords.
     */
    @BindView(R.id.constructor_detail_alltime_records_chart) BarChart mAlltimeRecordsChart;

    /**
     * Made visible when a counted download starts and hidden when mDownloadCount falls back to 0.
     */
    @BindView(R.id.material_progress_bar) CircleProgressBar mProgressBar;

    /**
     * Define interface for Activities to implement
     */
    public interface FragmentListener {
    }
    /**
     * Set to the host activity in onAttach and cleared in onDetach. The interface declares no
     * methods, so the cast only forces the host to implement it.
     */
    private FragmentListener mListener;

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_CONSTRUCTOR_ID = "constructorId";
    private static final String ARG_YEAR = "year";
    private static final String ARG_RACE_ID = "raceId";

    private Unbinder mUnbinder;
    private View mRootView;

    // Data objects
    private ResponseRootObject.MRData mConstructorDetails;
    /**
     * Each data field stays null until its download succeeds; the load methods treat null as a
     * reason to download and non-null as data to render from, and the callback checks wins, poles
     * and results for null to decide when the all-time chart can be drawn.
     */
    private ResponseRootObject.MRData mSeasons;
    private ResponseRootObject.MRData mChampionships;
    private ResponseRootObject.MRData mDrivers;
    private ResponseRootObject.MRData mWins;
    private ResponseRootObject.MRData mPolePositions;
    private ResponseRootObject.MRData mFastestLaps;
    private ResponseRootObject.MRData mResults;
    private ResponseRootObject.MRData mSeasonDetails;

    // Data extraction
    private String mMrdBaseUrl;

    // Properties
    private String mYear;
    private String mRaceId;
    private String mConstructorId;
    private String mConstructorName;
    /**
     * Source address of the logo found in the Wikipedia page. Once set, setConstructorDetails
     * loads the image straight from it instead of downloading and parsing the page again.
     */
    private String mWikiImageUrl;
    /**
     * Intro text from the Wikipedia API, filled by downloadWikiMediaExtract; until it is set,
     * tapping the logo does nothing.
     */
    private String mWikiMediaText;

    /**
     * Empty until constructor details arrive; setConstructorDetails sets and applies it, and
     * onResume applies it again for a fragment with no parent.
     */
    private String mTitle = "";
    /**
     * Requests in flight from the three counted download methods. Each increments it before
     * starting and decrements it in its callback whatever the outcome, and the progress bar hides
     * when it reaches 0. Logo image loads are not counted.
     */
    private int mDownloadCount = 0;

    /**
     * The framework re-creates fragments through this empty constructor, so the ids travel through
     * newInstance and the argument Bundle instead of constructor parameters.
     */
    public ConstructorDetailFragment() {
    }

    /**
     * Stores the ids in the argument Bundle, which survives re-creation, and onCreate copies them
     * into fields. An empty year makes loadData hide the season header and open the all-time
     * section.
     */
    public static ConstructorDetailFragment newInstance(String constructorId, String year, String raceId) {
        ConstructorDetailFragment fragment = new ConstructorDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONSTRUCTOR_ID, constructorId);
        args.putString(ARG_YEAR, year);
        args.putString(ARG_RACE_ID, raceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mConstructorId = getArguments().getString(ARG_CONSTRUCTOR_ID);
            mYear = getArguments().getString(ARG_YEAR);
            mRaceId = getArguments().getString(ARG_RACE_ID);
        }
        // Every MRData request path is appended to this base URL from shared preferences; it is
        // read here so it is ready before onCreateView starts the downloads.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    /**
     * Binding must come before loadData, because the set methods that loadData calls straight
     * away, when data is already held, write into the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_constructor_detail, container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);

        mProgressBar.setColorSchemeResources(R.color.accent);

        loadData();

        return mRootView;
    }

    /**
     * Rejects a host that does not implement FragmentListener with a ClassCastException naming the
     * host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Unbinding drops the bound view references, after which the bound fields are null; that is
     * why the download callbacks check mProgressBar for null before hiding it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * mTitle may still be empty on the first resume; setConstructorDetails sets the title again
     * when the details arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Don't set the title if this is displayed inside a parent fragment
        if (getParentFragment() == null) {
            setTitle();
        }
    }

    /**
     * Set the title
     */
    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    /**
     * Maps the tapped header to its section index. An id not listed leaves -1, which switchContent
     * treats as no section and hides every content view.
     */
    @OnClick({R.id.constructor_detail_container_season_header_text,
            R.id.constructor_detail_container_alltime_header_text})
    public void detailHeaderClicked(View view) {
        int sectionId = -1;
        switch (view.getId()) {
            case R.id.constructor_detail_container_season_header_text:
                sectionId = SECTION_SEASON;
                break;
            case R.id.constructor_detail_container_alltime_header_text:
                sectionId = SECTION_ALLTIME;
                break;
        }
        switchContent(sectionId);
    }

    /**
     * Does nothing until both the constructor name and the Wikipedia extract have arrived; the
     * dialog then shows that text under the name with a Wikipedia source label.
     */
    @OnClick(R.id.constructor_detail_title_image)
    public void detailImageClicked(View view) {
        if (mConstructorName != null && mWikiMediaText != null) {
            DetailDialog dialog = DetailDialog.newInstance(mConstructorName, "Wikipedia", mWikiMediaText);
            dialog.show(getActivity().getSupportFragmentManager(), "detail_dialog");
        }
    }

    /**
     * Tapping a season chart replays its animation, but only once the season details have arrived
     * and the chart holds data.
     */
    @OnClick(R.id.constructor_detail_season_quali_chart)
    public void qualiChartClicked(View view) {
        if (mSeasonDetails != null) {
            mSeasonQualiChart.animateX(1000);
        }

    }
    /**
     * Same replay as the qualifying chart, for the race result chart.
     */
    @OnClick(R.id.constructor_detail_season_result_chart)
    public void resultChartClicked(View view) {
        if (mSeasonDetails != null) {
            mSeasonResultChart.animateX(1000);
        }
    }
    /**
     * Highlights the header at index sectionId and shows its content, dimming and hiding all
     * others. Any index outside the list, such as -1, hides them all.
     */
    private void switchContent(int sectionId) {
        Typeface tfNormal = Typeface.create("sans-serif", Typeface.NORMAL);
        Typeface tfHighlight = Typeface.create("sans-serif", Typeface.BOLD);

        for (int i = 0; i < mContainerHeaders.size(); i++) {
            TextView header = mContainerHeaders.get(i);
            View content = mContainerContents.get(i);

            if (i == sectionId) {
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
     * Starts every all-time section first, then picks the visible section. Each load call returns
     * at once; the downloads it starts complete in any order, which is why the all-time chart is
     * drawn by whichever of wins, poles or results arrives last.
     */
    private void loadData() {

        loadConstructorDetails();
        loadSeasons();
        loadChampionships();
        loadDrivers();

        loadWins();
        loadPolePositions();
        loadFastestLaps();

        loadResults();

        // A non-empty year shows the season header, opens the season section and loads its
        // details; an empty year hides that header and opens the all-time section, and the season
        // details are not requested.
        if (!mYear.equalsIgnoreCase("")) {
            mRootView.findViewById(R.id.constructor_detail_container_season_header_text).setVisibility(View.VISIBLE);
            switchContent(SECTION_SEASON);
            loadSeasonDetails();
        } else {
            mRootView.findViewById(R.id.constructor_detail_container_season_header_text).setVisibility(View.GONE);
            switchContent(SECTION_ALLTIME);
        }
    }

    /**
     * Each load method follows the same rule: its sectionId string must equal one of the names the
     * download callback compares against, or the response is stored nowhere. Here the path is the
     * base URL plus constructors/, the id and .json.
     */
    private void loadConstructorDetails() {
        String sectionId = "ConstructorDetails";
        String targetUrl = mMrdBaseUrl +
                "constructors/" + mConstructorId + ".json";

        // constructor details
        if (mConstructorDetails == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setConstructorDetails();
        }
    }

    /**
     * Requests up to 100 seasons. setSeasons takes the last season in the response as the latest
     * year, so the ranges close correctly only when the years come in ascending order.
     */
    private void loadSeasons() {
        String sectionId = "Seasons";
        String targetUrl = mMrdBaseUrl +
                "constructors/" + mConstructorId + "/seasons.json?limit=100";

        // seasons
        if (mSeasons == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setSeasons();
        }
    }

    /**
     * setChampionships reads the first constructor standing of each standings list in this
     * response for its wins and points.
     */
    private void loadChampionships() {
        String sectionId = "Championships";
        String targetUrl = mMrdBaseUrl +
                "constructors/" + mConstructorId + "/constructorstandings/1.json";

        // championships
        if (mChampionships == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setChampionships();
        }
    }

    /**
     * Up to 200 drivers are requested; setDrivers lists them in response order.
     */
    private void loadDrivers() {
        String sectionId = "Drivers";
        String targetUrl = mMrdBaseUrl +
                "constructors/" + mConstructorId + "/drivers.json?limit=200";

        if (mDrivers == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setDrivers();
        }
    }

    /**
     * The path selects results/1; setWins reads the first result of each returned race for the
     * driver name, and setAllTimeRecords reads this response's total for the Wins bar.
     */
    private void loadWins() {
        String sectionId = "Wins";
        String targetUrl = mMrdBaseUrl +
                "constructors/" + mConstructorId + "/results/1.json?limit=100";

        if (mWins == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setWins();
        }
    }

    /**
     * The path selects grid/1 results; setPolePositions builds the table from the returned races,
     * and setAllTimeRecords reads this response's total for the Poles bar.
     */
    private void loadPolePositions() {
        String sectionId = "PolePositions";
        String targetUrl = mMrdBaseUrl +
                "constructors/" + mConstructorId + "/grid/1/results.json?limit=100";

        if (mPolePositions == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setPolePositions();
        }
    }

    /**
     * The path selects fastest/1 results; setFastestLaps also reads the lap time of the first
     * result of each race.
     */
    private void loadFastestLaps() {
        String sectionId = "FastestLaps";
        String targetUrl = mMrdBaseUrl +
                "constructors/" + mConstructorId + "/fastest/1/results.json?limit=100";

        if (mFastestLaps == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setFastestLaps();
        }
    }

    /**
     * Only one result is requested; no shown method reads its contents, and a non-null mResults is
     * one of the three conditions for drawing the all-time chart and for replaying it on tap.
     */
    private void loadResults() {
        String sectionId = "Results";
        String targetUrl = mMrdBaseUrl +
                "constructors/" + mConstructorId + "/results.json?limit=1";

        if (mResults == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setResults();
        }
    }

    /**
     * Called only when a year is set. The year is the first path segment, up to 50 results are
     * requested, and setSeasonDetails writes one table row per result.
     */
    private void loadSeasonDetails() {
        String sectionId = "SeasonDetails";
        String targetUrl = mMrdBaseUrl +
                mYear + "/constructors/" + mConstructorId + "/results.json?limit=50";

        if (mSeasonDetails == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setSeasonDetails();
        }
    }

    /**
     * Without a network nothing is requested and the progress bar is left as it is. Otherwise Ion
     * fetches the URL and Gson maps the JSON onto ResponseRootObject through the TypeToken, and
     * the callback stores its MRData and renders the section.
     */
    private void downloadMrdRootResponseObject(final String url, final String sectionId) {
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Counted before the request starts so the callback's decrement can bring it back to
            // 0.
            mDownloadCount++;

            TypeToken<ResponseRootObject> typeToken = new TypeToken<ResponseRootObject>() {
            };
            // Responses are shown only in the view that asked for them: once that view is gone or
            // replaced, the response is dropped and the section's field stays null.
            final View requestView = mRootView;

            Ion.with(getActivity())
                    .load(url)
                    .as(typeToken)
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, final ResponseRootObject responseRootObject) {
                            // Decremented before any outcome check, so failed and dropped
                            // responses still let the progress bar hide.
                            mDownloadCount--;
                            // mProgressBar is null once the view has been unbound.
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            // On error, an empty body or a view that is gone the field stays null,
                            // so the next view creation tries that section again.
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (responseRootObject != null && requestView == getView()) {
                                Log.e("ION", "responseRootObject is not empty!  " + url);

                                // The section string picks which field receives the MRData and
                                // which set method draws it; a string matching none of these names
                                // stores nothing.
                                if (sectionId.equalsIgnoreCase("ConstructorDetails")) {
                                    mConstructorDetails = responseRootObject.getMRData();
                                    setConstructorDetails();
                                } else if (sectionId.equalsIgnoreCase("Seasons")) {
                                    mSeasons = responseRootObject.getMRData();
                                    setSeasons();
                                } else if (sectionId.equalsIgnoreCase("Championships")) {
                                    mChampionships = responseRootObject.getMRData();
                                    setChampionships();
                                } else if (sectionId.equalsIgnoreCase("Drivers")) {
                                    mDrivers = responseRootObject.getMRData();
                                    setDrivers();
                                } else if (sectionId.equalsIgnoreCase("Wins")) {
                                    mWins = responseRootObject.getMRData();
                                    setWins();
                                } else if (sectionId.equalsIgnoreCase("PolePositions")) {
                                    mPolePositions = responseRootObject.getMRData();
                                    setPolePositions();
                                } else if (sectionId.equalsIgnoreCase("FastestLaps")) {
                                    mFastestLaps = responseRootObject.getMRData();
                                    setFastestLaps();
                                } else if (sectionId.equalsIgnoreCase("Results")) {
                                    mResults = responseRootObject.getMRData();
                                    setResults();
                                } else if (sectionId.equalsIgnoreCase("SeasonDetails")) {
                                    mSeasonDetails = responseRootObject.getMRData();
                                    setSeasonDetails();
                                }

                                // all alltime records are loaded
                                if (mWins!=null && mPolePositions!=null && mResults!=null) {
                                    setAllTimeRecords();
                                }

                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    /**
     * Draws two bars from the MRData totals: x index 0 is Poles and 1 is Wins. For example, totals
     * "12" and "9" give bars of height 12 and 9. Integer.parseInt throws if a total is not a whole
     * number.
     */
    private void setAllTimeRecords() {
        ArrayList<BarEntry> recordEntries = new ArrayList<>();
        ArrayList<String> recordXVals = new ArrayList<>();

        recordXVals.add("Poles");
        recordXVals.add("Wins");

        recordEntries.add(new BarEntry(Integer.parseInt(mPolePositions.getTotal()), 0));
        recordEntries.add(new BarEntry(Integer.parseInt(mWins.getTotal()), 1));

        BarDataSet recordDataSet = new BarDataSet(recordEntries, "Records");
        // The colors are resource ids resolved through the activity; with two bars only the first
        // two are used, Poles taking primary and Wins primary_light.
        recordDataSet.setColors(new int[]{R.color.primary, R.color.primary_light, R.color.mid_grey, android.R.color.darker_gray}, getActivity());

        BarData recordData = new BarData(recordXVals, recordDataSet);
        // Touch is off, so the chart cannot be dragged or zoomed.
        mAlltimeRecordsChart.setTouchEnabled(false);
        mAlltimeRecordsChart.setDescription("");
        mAlltimeRecordsChart.setDrawValueAboveBar(true);
        mAlltimeRecordsChart.setDrawBarShadow(true);
        mAlltimeRecordsChart.getAxisLeft().setDrawLabels(true);
        // Both y axes start at 0 so the bars are measured from zero.
        mAlltimeRecordsChart.getAxisLeft().setAxisMinValue(0);
        mAlltimeRecordsChart.getAxisRight().setAxisMinValue(0);
        mAlltimeRecordsChart.getXAxis().setTextSize(11f);
        mAlltimeRecordsChart.setData(recordData);
        // getData() returns the data only after setData, so value labels are switched off after
        // it.
        mAlltimeRecordsChart.getData().setDrawValues(false);
        mAlltimeRecordsChart.animateY(2000);
        mAlltimeRecordsChart.invalidate();
    }

    /**
     * Checks only mResults; if wins or poles are still missing, setAllTimeRecords has not run and
     * the chart has no data to replay.
     */
    @OnClick(R.id.constructor_detail_alltime_records_chart)
    public void alltimeRecordsChartClicked(View view) {
        if (mResults != null) {
            mAlltimeRecordsChart.animateY(1000);
        }
    }

    /**
     * Reads only the first constructor in the response. A missing table or an empty list is caught
     * and logged, and then nothing in the header changes.
     */
    private void setConstructorDetails() {
        Constructor constructor = null;
        try {
            constructor = mConstructorDetails.getConstructorTable().getConstructors().get(0);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("ConstructorDetail", "constructorDetails exception");
        }

        if (constructor != null) {

            // set title
            mTitle = constructor.getName();
            setTitle();

            // set constructor details
            mConstructorName = constructor.getName();
            mConstructorNameTv.setText(mConstructorName);
            mConstructorCountryTv.setText(constructor.getNationality());

            // load wikipedia image
            String wikiUrl = constructor.getUrl();
            // A held logo address skips downloading and parsing the page again; otherwise
            // downloadWikiHtml fetches the page and getImageLinksFromWikiLink finds the logo in
            // it.
            if (mWikiImageUrl == null) {
                downloadWikiHtml(wikiUrl);
            } else {
                downloadImageFromWiki(mWikiImageUrl, mConstructorLogoIv);
            }

            // load wikipedia text
            if (mWikiMediaText == null) {
                // The extract request uses the page title taken from the end of the same Wikipedia
                // URL.
                String wikiMediaUrl = getWikiMediaUrlFromWikiUrl(wikiUrl);
                downloadWikiMediaExtract(wikiMediaUrl);
            }
        }
    }

    /**
     * Collapses the season years into runs of consecutive years, one table row per run with its
     * length. For example, 1990, 1991, 1992, 1995, 1997, 1998 give rows 1990 - 1992 (3 years),
     * 1995 (1 year) and 1997 - 1998 (2 years). A row is added when a run closes, that is when the
     * next year is not this year plus 1.
     */
    private void setSeasons() {

        SeasonTable seasonTable = mSeasons.getSeasonTable();
        // count counts seasons and decides whether the container is hidden; rowCount counts added
        // rows and decides the stripe color, the first row being dark.
        int count = 0;
        int rowCount = 0;
        if (seasonTable != null) {

            // time lenght
            String entryText = "";
            int beforeEntry = 0;
            int currentEntry = 0;
            // Declared outside the loop: on the last season it is not updated, so it still holds
            // that season's own year, which never equals the year plus 1 and so closes the final
            // run.
            int nextEntry = 0;
            int startEntry = 0;
            int stopEntry;
            int intervalLength = 0;
            boolean isFirst;
            boolean isLast;
            boolean insertEntry;

            // last season in the list
            ArrayList<Season> seasons = seasonTable.getSeasons();
            // The last list item's year; a season whose year equals it is treated as the last, and
            // no next year is read for it.
            int lastEntry = Integer.parseInt(seasons.get(seasons.size() - 1).getSeasonYear());

            for (Season season : seasons) {
                isFirst = false;
                isLast = false;
                insertEntry = false;

                // see if beforeEntry is available
                if (count == 0) isFirst = true;
                else beforeEntry = currentEntry;

                // year
                currentEntry = Integer.parseInt(season.getSeasonYear());

                // is last season
                if (currentEntry == lastEntry) isLast = true;
                else {
                    // next entry
                    nextEntry = Integer.parseInt(seasons.get(count + 1).getSeasonYear());
                }

                // only one year
                if (isFirst && isLast) {
                    entryText = currentEntry + "";
                    insertEntry = true;
                    intervalLength = 1;
                }
                // current first entry (not last entry)
                else if (isFirst) {
                    // add current year to range
                    if (currentEntry + 1 == nextEntry) {
                        entryText = currentEntry + "";
                        startEntry = currentEntry;
                    }
                    // insert current year as single entry
                    else {
                        entryText = currentEntry + "";
                        insertEntry = true;
                        intervalLength = 1;
                    }
                }
                // track is already started
                else {
                    // track is continued
                    if (beforeEntry + 1 == currentEntry) {
                        // track continues until next year
                        if (currentEntry + 1 == nextEntry) {
                            // ok
                        }
                        // track interval end's with this year
                        else {
                            // entryText still holds the run's first year, set when the run
                            // started, so this yields start - end; for a run from 1997 to 1998 the
                            // length is 1998 - 1997 + 1 = 2.
                            entryText += " - " + currentEntry;
                            insertEntry = true;
                            stopEntry = currentEntry;
                            intervalLength = stopEntry - startEntry + 1;
                        }
                    }
                    // track is not continued
                    else {
                        // track continues until next year
                        if (currentEntry + 1 == nextEntry) {
                            entryText = currentEntry + "";
                            startEntry = currentEntry;
                        }
                        // insert current year as single entry
                        else {
                            entryText = currentEntry + "";
                            insertEntry = true;
                            intervalLength = 1;
                        }
                    }
                }

                if (insertEntry) {
                    // table
                    rowCount++;
                    TableRow row = new TableRow(getActivity());
                    row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                            getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                            getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                            getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
                    if (rowCount % 2 == 1) {
                        row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                    } else {
                        row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                    }

                    TextView yearTv = new TextView(getActivity());
                    yearTv.setText(entryText);
                    yearTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                    yearTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                    row.addView(yearTv);

                    TextView intervalTv = new TextView(getActivity());
                    if (intervalLength == 1) {
                        intervalTv.setText(intervalLength + " year");
                    } else {
                        intervalTv.setText(intervalLength + " years");
                    }
                    intervalTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                    intervalTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                            getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                    row.addView(intervalTv);

                    mSeasonsTable.addView(row);
                }

                count++;
            }
        }
        // Hidden only when no seasons were read, which includes a missing season table.
        if (count == 0) ButterKnife.apply(mSeasonsContainer, DISABLE);
    }

    /**
     * Lists each standings list's season with the wins and points of its first constructor
     * standing, as year, then wins followed by " wins", then points followed by " points", striped
     * from a dark first row. With no standings lists the container is hidden.
     */
    private void setChampionships() {

        StandingsTable standingsTable = mChampionships.getStandingsTable();
        int count = 0;
        if (standingsTable != null) {
            ArrayList<StandingsTable.StandingsList> standingsLists = new ArrayList<>(standingsTable.getStandingsLists());
            // Reverses a copy of the list. The order shown is the opposite of the order in the
            // response, and the cached response keeps its order.
            Collections.reverse(standingsLists);

            for (StandingsTable.StandingsList standingsList : standingsLists) {
                count++;
                String year, wins, points;
                year = standingsList.getSeason();
                wins = standingsList.getConstructorStandings().get(0).getWins();
                points = standingsList.getConstructorStandings().get(0).getPoints();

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

                TextView yearTv = new TextView(getActivity());
                yearTv.setText(year);
                yearTv.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(yearTv);

                TextView winsTv = new TextView(getActivity());
                winsTv.setText(wins + " wins");
                winsTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                winsTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(winsTv);

                TextView pointsTv = new TextView(getActivity());
                pointsTv.setText(points + " points");
                pointsTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                pointsTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(pointsTv);

                mChampionshipsTable.addView(row);
            }
        }
        if (count == 0) ButterKnife.apply(mChampionshipsContainer, DISABLE);
    }

    /**
     * One row per driver with given and family name joined by a space, in response order; the
     * container is hidden when the table is missing or empty.
     */
    private void setDrivers() {
        DriverTable driverTable = mDrivers.getDriverTable();
        int count = 0;
        if (driverTable != null) {
            for (Driver driver : driverTable.getDrivers()) {
                count++;

                String driverName;
                driverName = driver.getGivenName() + " " + driver.getFamilyName();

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

                TextView driverNameTv = new TextView(getActivity());
                driverNameTv.setText(driverName);
                driverNameTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                driverNameTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(driverNameTv);

                mDriverTable.addView(row);
            }
        }
        if (count == 0) ButterKnife.apply(mDriversContainer, DISABLE);
    }

    /**
     * One row per race: season, race name with Grand Prix shortened to GP, and the family name of
     * the first result's driver. For example, Italian Grand Prix is shown as Italian GP.
     */
    private void setWins() {
        RaceTable raceTable = mWins.getRaceTable();
        int count = 0;
        if (raceTable != null) {
            // A reversed copy leaves mWins in response order, so a re-created view that renders
            // from the field again gets the same row order instead of a flipped one.
            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            Collections.reverse(races);

            for (Race race : races) {
                count++;

                String year, raceName, driverName;

                year = race.getSeason();
                raceName = race.getRaceName().replace("Grand Prix", "GP");
                driverName = race.getResults().get(0).getDriver().getFamilyName();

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

                TextView yearTv = new TextView(getActivity());
                yearTv.setText(year);
                yearTv.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(yearTv);

                TextView raceNameTv = new TextView(getActivity());
                raceNameTv.setText(raceName);
                raceNameTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                raceNameTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(raceNameTv);

                TextView driverNameTv = new TextView(getActivity());
                driverNameTv.setText(driverName);
                driverNameTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                driverNameTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(driverNameTv);

                mWinsTable.addView(row);
            }
        }
        if (count == 0) ButterKnife.apply(mWinsContainer, DISABLE);
    }

    /**
     * Same layout, reversed order and striping as the wins table, taken from the pole position
     * response.
     */
    private void setPolePositions() {
        RaceTable raceTable = mPolePositions.getRaceTable();
        int count = 0;
        if (raceTable != null) {
            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            Collections.reverse(races);

            for (Race race : races) {
                count++;

                String year, raceName, driverName;

                year = race.getSeason();
                raceName = race.getRaceName().replace("Grand Prix", "GP");
                driverName = race.getResults().get(0).getDriver().getFamilyName();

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

                TextView yearTv = new TextView(getActivity());
                yearTv.setText(year);
                yearTv.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(yearTv);

                TextView raceNameTv = new TextView(getActivity());
                raceNameTv.setText(raceName);
                raceNameTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                raceNameTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(raceNameTv);

                TextView driverNameTv = new TextView(getActivity());
                driverNameTv.setText(driverName);
                driverNameTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                driverNameTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(driverNameTv);

                mPolePositionsTable.addView(row);
            }
        }
        if (count == 0) ButterKnife.apply(mPolePositionsContainer, DISABLE);
    }

    /**
     * Like the wins table with a fourth column: the lap time text of the first result's fastest
     * lap.
     */
    private void setFastestLaps() {
        RaceTable raceTable = mFastestLaps.getRaceTable();
        int count = 0;
        if (raceTable != null) {
            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            Collections.reverse(races);

            for (Race race : races) {
                count++;

                String year, raceName, driverName, lapTime;

                year = race.getSeason();
                raceName = race.getRaceName().replace("Grand Prix", "GP");
                driverName = race.getResults().get(0).getDriver().getFamilyName();
                lapTime = race.getResults().get(0).getFastestLap().getTime().getTime();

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

                TextView yearTv = new TextView(getActivity());
                yearTv.setText(year);
                yearTv.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(yearTv);

                TextView raceNameTv = new TextView(getActivity());
                raceNameTv.setText(raceName);
                raceNameTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                raceNameTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(raceNameTv);

                TextView driverNameTv = new TextView(getActivity());
                driverNameTv.setText(driverName);
                driverNameTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                driverNameTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(driverNameTv);

                TextView lapTimeTv = new TextView(getActivity());
                lapTimeTv.setText(lapTime);
                lapTimeTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                lapTimeTv.setPadding(getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom));
                row.addView(lapTimeTv);

                mFastestLapsTable.addView(row);
            }
        }
        if (count == 0) ButterKnife.apply(mFastestLapsContainer, DISABLE);
    }

    /**
     * The results response itself is not read here; its arrival only completes the set of three,
     * and the chart is drawn now if wins and poles are already held. If not, the callback draws it
     * when the last of them arrives.
     */
    private void setResults() {
        if (mWins != null && mPolePositions != null) {
            setAllTimeRecords();
        }
    }

    /**
     * Builds the season table and two line charts from one race table. The table gets a header row
     * and then one row per result of each race; the charts get one line per driver, with race
     * positions on the result chart and grid positions on the qualifying chart. Nothing is drawn
     * when the race table is missing.
     */
    private void setSeasonDetails() {

        RaceTable raceTable = mSeasonDetails.getRaceTable();
        if (raceTable != null) {

            // Starting at -1 makes the first pass write the header. With 3 races, count runs 0
            // (header), then 1, 2 and 3 (races at indexes 0, 1 and 2), and the loop stops when
            // count equals 3.
            int count = -1;
            Map<String, ArrayList<RaceResultIdObject>> driverMap = new HashMap<>();

            ArrayList<String> positionXVals = new ArrayList<>();

            while (count < raceTable.getRaces().size()) {
                count++;

                if (count == 0) {
                    String raceName = "GRAND PRIX";
                    String driverName = "DRIVER";
                    String grid = "GRID";
                    String position = "RACE";
                    String points = "POINTS";
                    String status = "STATUS";

                    insertSeasonDetailTableRow(count, raceName, driverName, grid, position, points, status);
                } else {
                    // Pass k reads list index k - 1, because pass 0 wrote the header.
                    Race race = raceTable.getRaces().get(count - 1);

                    // The race's place in the list, 1 to n, which also places its chart entries.
                    String raceId = Integer.toString(count);
                    // The x labels are 1 to n, one per race, shared by both charts.
                    positionXVals.add(Integer.toString(count));

                    for (int i = 0; i < race.getResults().size(); i++) {
                        Result result = race.getResults().get(i);

                        String raceName = race.getRaceName().replace("Grand Prix", "GP");
                        String driverName = result.getDriver().getFamilyName();
                        String position = result.getPosition();
                        String points = result.getPoints();
                        String grid = result.getGrid();
                        String status = result.getStatus();

                        // Passing count gives all rows of one race the same stripe, alternating
                        // race by race.
                        insertSeasonDetailTableRow(count, raceName, driverName, grid, position, points, status);

                        // Results are grouped by driver family name, in race order within each
                        // group; one chart line is made per distinct family name.
                        if (driverMap.get(driverName) == null) {
                            ArrayList<RaceResultIdObject> resultList = new ArrayList<>();
                            resultList.add(new RaceResultIdObject(raceId, result));
                            driverMap.put(driverName, resultList);
                        } else {
                            driverMap.get(driverName).add(new RaceResultIdObject(raceId, result));
                        }
                    }
                }
            }

            // draw chart
            ArrayList<ILineDataSet> raceDataSets = new ArrayList<>();
            ArrayList<ILineDataSet> gridDataSets = new ArrayList<>();
            int z = 0;
            int j = 0;
            // HashMap iteration order is not defined, so which driver gets which color follows the
            // map's order, not the race order. j reaches 1 for the first driver.
            for (String driverName : driverMap.keySet()) {
                j++;

                ArrayList<Entry> positionEntries = new ArrayList<>();
                ArrayList<Entry> gridEntries = new ArrayList<>();
                int i = 0;
                for (RaceResultIdObject object : driverMap.get(driverName)) {
                    // The x position is the race's place in the list minus 1, in step with the x
                    // labels, so rounds the constructor missed leave no gap. For example, the
                    // third race is plotted at index 2.
                    int raceId = Integer.parseInt(object.getRaceId());
                    Result result = object.getResult();
                    // Position and grid strings are parsed as floats for the y values;
                    // Float.parseFloat throws on text that is not a number.
                    positionEntries.add(new Entry(Float.parseFloat(result.getPosition()), raceId - 1));
                    gridEntries.add(new Entry(Float.parseFloat(result.getGrid()), raceId - 1));
                    i++;
                    z++;
                }

                // one dataset per driver for race and grid positions
                LineDataSet positionDataSet = new LineDataSet(positionEntries, driverName);
                LineDataSet gridDataSet = new LineDataSet(gridEntries, driverName);

                // A driver's line has the same color on both charts. Colors cycle through
                // getColorIntFromI: j = 1 gives logo_dark_gray, 2 primary_light, 3 accent and 4
                // logo_dark_gray again.
                positionDataSet.setColor(getColorIntFromI(j));
                positionDataSet.setCircleColor(getColorIntFromI(j));
                positionDataSet.setLineWidth(2f);
                positionDataSet.setCircleSize(4f);
                positionDataSet.setDrawCubic(false);
                gridDataSet.setColor(getColorIntFromI(j));
                gridDataSet.setCircleColor(getColorIntFromI(j));
                gridDataSet.setLineWidth(2f);
                gridDataSet.setCircleSize(4f);
                gridDataSet.setDrawCubic(false);

                gridDataSets.add(gridDataSet);
                raceDataSets.add(positionDataSet);
            }

            // Grid datasets go to the qualifying chart and race position datasets to the result
            // chart; both use the same x labels.
            LineData seasonGridData = new LineData(positionXVals, gridDataSets);
            mSeasonQualiChart.setTouchEnabled(false);
            mSeasonQualiChart.setData(seasonGridData);
            mSeasonQualiChart.getData().setDrawValues(false);
            mSeasonQualiChart.animateX(2000);
            mSeasonQualiChart.setDescription("");
            // The left axis is inverted so position 1 is at the top and lower places fall
            // downwards.
            mSeasonQualiChart.getAxisLeft().setInverted(true);
            mSeasonQualiChart.getAxisLeft().setDrawLabels(true);
            // Only the left axis is shown, and the x labels sit above the plot.
            mSeasonQualiChart.getAxisRight().setEnabled(false);
            mSeasonQualiChart.getXAxis().setDrawLabels(true);
            mSeasonQualiChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
            mSeasonQualiChart.getXAxis().setDrawAxisLine(false);
            mSeasonQualiChart.invalidate();

            LineData seasonRaceData = new LineData(positionXVals, raceDataSets);
            mSeasonResultChart.setTouchEnabled(false);
            mSeasonResultChart.setData(seasonRaceData);
            mSeasonResultChart.getData().setDrawValues(false);
            mSeasonResultChart.animateX(2000);
            mSeasonResultChart.setDescription("");
            mSeasonResultChart.getAxisLeft().setInverted(true);
            mSeasonResultChart.getAxisLeft().setDrawLabels(true);
            mSeasonResultChart.getAxisRight().setEnabled(false);
            mSeasonResultChart.getXAxis().setDrawLabels(true);
            mSeasonResultChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
            mSeasonResultChart.getXAxis().setDrawAxisLine(false);
            mSeasonResultChart.invalidate();
        }
    }

    /**
     * Cycles three colors by i modulo 3: 0 gives accent, 1 logo_dark_gray and 2 primary_light. The
     * default branch also takes negative remainders.
     */
    private int getColorIntFromI(int i) {
        int color = 0;
        switch (i % 3) {
            case 0:
                color = getResources().getColor(R.color.accent);
                break;
            case 1:
                color = getResources().getColor(R.color.logo_dark_gray);
                break;
            default:
                color = getResources().getColor(R.color.primary_light);
                break;
        }
        return color;
    }

    /**
     * Appends one six-column row to the season table. count 0 marks the header row, styled as
     * titles; other counts style the cells as content. The background is dark for even counts and
     * light for odd, so the header is dark, race 1 light and race 2 dark.
     */
    private void insertSeasonDetailTableRow(int count, String raceName, String driverName, String grid, String position, String points, String status) {
        TableRow row = new TableRow(getActivity());
        row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom));
        if (count % 2 == 0) {
            row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
        } else {
            row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
        }

        TextView raceNameTv = new TextView(getActivity());
        raceNameTv.setText(raceName);
        raceNameTv.setTextAppearance(getActivity(), (count == 0) ? R.style.table_entry_title : R.style.table_entry_content);
        raceNameTv.setGravity(Gravity.LEFT);
        row.addView(raceNameTv);

        TextView driverNameTv = new TextView(getActivity());
        driverNameTv.setText(driverName);
        driverNameTv.setTextAppearance(getActivity(), (count == 0) ? R.style.table_entry_title : R.style.table_entry_content);
        driverNameTv.setGravity(Gravity.LEFT);
        row.addView(driverNameTv);

        // The column order is race, driver, status, position, grid and points, which is not the
        // parameter order. The header call passes its labels by the same parameter names, so
        // labels and values stay aligned.
        TextView statusTv = new TextView(getActivity());
        statusTv.setText(status);
        statusTv.setTextAppearance(getActivity(), (count == 0) ? R.style.table_entry_title : R.style.table_entry_content);
        statusTv.setGravity(Gravity.LEFT);
        row.addView(statusTv);

        TextView resultTv = new TextView(getActivity());
        resultTv.setText(position);
        resultTv.setTextAppearance(getActivity(), (count == 0) ? R.style.table_entry_title : R.style.table_entry_content);
        resultTv.setGravity(Gravity.LEFT);
        row.addView(resultTv);

        TextView gridTv = new TextView(getActivity());
        gridTv.setText(grid);
        gridTv.setTextAppearance(getActivity(), (count == 0) ? R.style.table_entry_title : R.style.table_entry_content);
        gridTv.setGravity(Gravity.LEFT);
        row.addView(gridTv);

        TextView pointsTv = new TextView(getActivity());
        pointsTv.setText(points);
        pointsTv.setTextAppearance(getActivity(), (count == 0) ? R.style.table_entry_title : R.style.table_entry_content);
        // Points are right-aligned; the other columns are left-aligned.
        pointsTv.setGravity(Gravity.RIGHT);
        row.addView(pointsTv);

        mSeasonDetailsTable.addView(row);
    }


    /**
     * Holds a result together with its race's place in the list, so each chart entry can be placed
     * by race.
     */
    private class RaceResultIdObject {

        /**
         * The race's place in the list as decimal text, parsed back to an int when the chart
         * entries are built.
         */
        String raceId;
        Result result;

        public RaceResultIdObject(String raceId, Result result) {
            this.raceId = raceId;
            this.result = result;
        }

        public String getRaceId() {
            return raceId;
        }

        public void setRaceId(String raceId) {
            this.raceId = raceId;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    /**
     * Uses the part of the Wikipedia URL after its last slash as the page title for the extract
     * query; for a URL ending in /wiki/Some_Team the title is Some_Team. With no slash,
     * lastIndexOf returns -1 and the whole string is used.
     */
    private String getWikiMediaUrlFromWikiUrl(String wikiUrl) {
        String wikiMediaUrl;

        int pos = wikiUrl.lastIndexOf('/');
        String wikiMediaTarget = wikiUrl.substring(pos + 1);
        // Asks the MediaWiki API for the page's intro extract in JSON; the title is appended as
        // the last parameter.
        String wikiMediaBaseUrl = "http://en.wikipedia.org/w/api.php?action=query&prop=extracts&format=json&exintro=1&rawcontinue&titles=";

        wikiMediaUrl = wikiMediaBaseUrl + wikiMediaTarget;
        Log.e("ConstructorDetail", "WikiMediaUrl=" + wikiMediaUrl);
        return wikiMediaUrl;
    }

    /**
     * Fetches the page as text and hands it to getImageLinksFromWikiLink. It is counted in
     * mDownloadCount like the data requests, and does nothing without a network.
     */
    private void downloadWikiHtml(final String url) {
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            // The page is read only for the view that asked for it, as its logo goes there.
            final View requestView = mRootView;

            Ion.with(getActivity())
                    .load(url)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, final String htmlText) {
                            mDownloadCount--;
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (htmlText != null && requestView == getView()) {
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
     * Looks for the logo among the images in the first element with class "vcard". A page with no
     * such element shows no logo.
     */
    private void getImageLinksFromWikiLink(String wikiHtml) {
        Document document = Jsoup.parse(wikiHtml);
        Element table = document.getElementsByClass("vcard").first();
        if (table == null) {
            return;
        }
        // Every element inside that element with a src attribute; only img elements are examined
        // below.
        Elements media = table.select("[src]");


        for (Element src : media) {
            if (src.tagName().equals("img")) {
                Log.e("DriverDetail", src.tagName() + " "
                        + src.attr("src") + " "
                        + src.attr("width") + " "
                        + src.attr("height") + " "
                        + src.attr("alt"));
                Log.e("DriverDetail", src.attr("src").toLowerCase());
                if (src.attr("src").toLowerCase().contains("Flag".toLowerCase())) ;
                if (src.attr("src").toLowerCase().contains(mConstructorId.toLowerCase())) {
                    mWikiImageUrl = src.attr("src").replace("//", "http://");
                    downloadImageFromWiki(mWikiImageUrl, mConstructorLogoIv);
                }
            }
        }
    }

    /**
     * Ion loads the image straight into the ImageView and shows the placeholder drawable if
     * loading fails. This load is not counted in mDownloadCount, so the progress bar does not wait
     * for it.
     */
    private void downloadImageFromWiki(String imageUrl, ImageView imageView) {
        Log.e("DriverDetailFragment", "DownloadImage from " + imageUrl + " into " + imageView);
        Ion.with(imageView)
                .error(R.drawable.placeholder2_512)
                .load(imageUrl);
    }


    /**
     * Fetches the extract JSON and stores its text in mWikiMediaText, which the logo tap shows.
     * The text is stored whatever view is current, and the only view the callback touches is the
     * progress bar.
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
                            } else if (wikiMediaJson != null) {
                                Log.e("ION", "htmlText is not empty!" + url);
                                mWikiMediaText = getWikiTextFromJson(wikiMediaJson);
                            } else {
                                Log.e("ION", "htmlText is empty!" + url);
                            }
                        }
                    });
        }
    }

    /**
     * The deep scan collects the extract of every page under query.pages without knowing the page
     * key, and the first one is returned; for a single title that is that page's intro text.
     */
    private String getWikiTextFromJson(String json) {
        JSONArray wikiJsonArray = JsonPath.read(json, "$.query.pages..extract");
        return (String) wikiJsonArray.get(0);
    }
}
