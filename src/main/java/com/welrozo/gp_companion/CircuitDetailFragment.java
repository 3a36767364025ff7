/*
 * Builds a circuit detail page: a header with name, location, flag and a wiki image, an all-time
 * section with tables of winners, pole setters and fastest laps, and, for a past race given by
 * year and race id, a race section with winner details, a finishing-status pie chart and buttons
 * that ask the host activity to open result, qualifying or fastest-lap lists. onCreateView binds
 * the views and calls loadData, which for each section either starts a JSON download into an
 * MRData field or, when that field already holds data from an earlier view, renders it at once.
 * Every counted download shares mDownloadCount, which keeps the progress bar visible until those
 * requests have completed. Images come from parsing the linked wiki page, and the dialog text
 * comes from a wiki API extract request.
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.datamodel.Circuit;
import com.welrozo.gp_companion.datamodel.Location;
import com.welrozo.gp_companion.datamodel.Race;
import com.welrozo.gp_companion.datamodel.RaceTable;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.ResponseRootObject.MRData;
import com.welrozo.gp_companion.datamodel.Result;
import com.welrozo.gp_companion.datamodel.Status;
import com.welrozo.gp_companion.datamodel.StatusTable;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.welrozo.gp_companion.utilities.UniversalUtility;
import com.jayway.jsonpath.JsonPath;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minidev.json.JSONArray;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The MRData fields, image urls and extract text outlive the view, so when the view is rebuilt
 * loadData renders them from memory instead of downloading again. Only sections whose field is
 * still null are fetched.
 */
public class CircuitDetailFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ARG_CIRCUIT_ID = "circuitId";
    private static final String ARG_YEAR = "year";
    private static final String ARG_RACE_ID = "raceId";
    private static final int SECTION_RACE = 0;
    private static final int SECTION_ALLTIME = 1;

    // LISTENERS
    private FragmentListener mListener;

    // MY FIELDS
    private String mCircuitId;
    /**
     * Kept as strings and parsed with Integer.parseInt in checkIfRaceIsInFuture and setRaceResult.
     * An empty year or race id puts the page in circuit-only mode in loadData.
     */
    private String mYear;
    private String mRaceId;

    private View mRootView;

    /**
     * Set from the circuit name when there is no race id, or from the race name by setRaceInfo,
     * and pushed to the activity by setTitle.
     */
    private String mTitle = "";

    /**
     * Display form of the circuit name, for example "X Grand Prix International Circuit" becomes
     * "X GP Int. Circuit". It is also the dialog title, so the dialog opens only once this is set.
     */
    private String mCircuitName;
    /**
     * Filled by setRaceResult from the winning driver and used by getImageLinksFromWikiLink to
     * pick the driver's img out of the wiki page, so the driver image lookup must run after it is
     * set.
     */
    private String mDriverId;

    /**
     * Read from preferences in onCreate, with "" as the default. Every MRData url is built by
     * plain concatenation onto it, so it must already end with whatever separator the paths
     * expect.
     */
    private String mMrdBaseUrl;
    /**
     * Image urls found on the wiki pages. Once set, later renders load the image directly and skip
     * fetching and parsing the page again.
     */
    private String mWikiImageCircuitUrl;
    private String mWikiImageDriverUrl;

    /**
     * One cached response per section. Each is null until its download succeeds while the
     * requesting view is still showing, and a null field is what makes the matching load method
     * download again.
     */
    private MRData mCircuitDetails;
    private MRData mWinners;
    private MRData mPoleSetters;
    private MRData mFastestLaps;
    private MRData mRaceInfo;
    private MRData mRaceResult;
    private MRData mFinishingStatus;

    /**
     * Intro extract for the circuit, filled by downloadWikiMediaExtract and shown by
     * detailImageClicked. It stays null while no extract has arrived, and the dialog cannot open
     * until then.
     */
    private String mWikiMediaText;

    /**
     * Number of counted requests in flight, raised before each request starts and lowered in its
     * callback. The progress bar is hidden only when it drops back to 0; image loads in
     * downloadImageFromWiki are not counted.
     */
    private int mDownloadCount = 0;

    /**
     * Released in onDestroyView, after which the bound view fields no longer refer to the old
     * layout.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;

    @BindView(R.id.circuit_detail_title_image)
    ImageView mCircuitLogoIv;

    @BindView(R.id.circuit_detail_flag)
    ImageView mCircuitFlagIv;

    @BindView(R.id.circuit_detail_driver_image)
    RoundedImageView mDriverLogoIv;

    @BindView(R.id.circuit_detail_circuit_name)
    TextView mNameTv;

    @BindView(R.id.circuit_detail_location)
    TextView mLocationTv;

    /**
     * Paired by index with mContainerContents: entry i of each list belongs to the same section,
     * as switchContent assumes.
     */
    @BindViews({R.id.circuit_detail_container_race_header_text, R.id.circuit_detail_container_alltime_header_text})
    List<TextView> mContainerHeaders;
    @BindViews({R.id.circuit_detail_container_race_content, R.id.circuit_detail_container_alltime_content})
    List<View> mContainerContents;

    @BindView(R.id.circuit_detail_container_race)
    LinearLayout mRaceContainer;
    @BindView(R.id.circuit_detail_container_alltime)
    LinearLayout mAlltimeContainer;

    @BindView(R.id.circuit_detail_race_number)
    TextView mRaceNumberTv;
    @BindView(R.id.circuit_detail_race_date)
    TextView mRaceDateTv;
    @BindView(R.id.circuit_detail_results_button)
    View mResultsButton;
    @BindView(R.id.circuit_detail_q1_button)
    TextView mQ1Button;
    @BindView(R.id.circuit_detail_q2_button)
    TextView mQ2Button;
    @BindView(R.id.circuit_detail_q3_button)
    TextView mQ3Button;
    @BindView(R.id.circuit_detail_fastest_laps_button)
    TextView mFastestLapsButton;
    @BindView(R.id.circuit_detail_race_winner)
    TextView mRaceWinnerTv;
    @BindView(R.id.circuit_detail_race_winner_constructor)
    TextView mRaceWinnerConstructorTv;
    @BindView(R.id.circuit_detail_race_points)
    TextView mRacePointsTv;
    @BindView(R.id.circuit_detail_race_time)
    TextView mRaceTimeTv;
    @BindView(R.id.circuit_detail_race_status)
    TextView mRaceStatusTv;
    @BindView(R.id.circuit_detail_race_laps)
    TextView mRaceLapsTv;
    @BindView(R.id.circuit_detail_race_grid)
    TextView mRaceGridTv;
    @BindView(R.id.circuit_detail_race_position)
    TextView mRacePositionTv;
    @BindView(R.id.circuit_detail_finishing_status_chart)
    PieChart mRaceStatusChart;
    @BindView(R.id.circuit_detail_fastest_laps_table)
    TableLayout mFastestLapsTable;
    @BindView(R.id.circuit_detail_pole_setters_table)
    TableLayout mPoleSettersTable;
    @BindView(R.id.circuit_detail_winners_table)
    TableLayout mWinnersTable;

    /**
     * Wrappers around the three tables. The DISABLE action hides each one when its table received
     * no rows.
     */
    @BindView(R.id.circuit_detail_fastest_laps_table_container)
    View mFastestLapsContainer;
    @BindView(R.id.circuit_detail_pole_setters_table_container)
    View mPoleSettersContainer;
    @BindView(R.id.circuit_detail_winners_table_container)
    View mWinnersContainer;


    /**
     * Either both year and raceId are real values or one of them is "", which loadData treats as a
     * circuit page without race details. Null would fail at the equalsIgnoreCase checks in
     * loadData.
     */
    public static CircuitDetailFragment newInstance(String circuitId, String year, String raceId) {
        CircuitDetailFragment fragment = new CircuitDetailFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CIRCUIT_ID, circuitId);
        args.putString(ARG_YEAR, year);
        args.putString(ARG_RACE_ID, raceId);
        fragment.setArguments(args);

        return fragment;
    }

    public CircuitDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are read here rather than in onCreateView, so they are in place before the first
     * view is built and every load url can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCircuitId = getArguments().getString(ARG_CIRCUIT_ID);
            mYear = getArguments().getString(ARG_YEAR);
            mRaceId = getArguments().getString(ARG_RACE_ID);

        }

        // Read once per fragment instance, so a preference change takes effect only for newly
        // created instances.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    /**
     * Binding has to happen before loadData, because loadData and the render methods it may call
     * directly write into the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_circuit_detail, container, false);

        mUnbinder = ButterKnife.bind(this, mRootView);

        mProgressBar.setColorSchemeResources(R.color.accent);

        loadData();

        return mRootView;
    }

    /**
     * Compares against the newest season and last race id stored in preferences. For example, with
     * CurrentYear "2016" and LastRaceId "3": year 2016 with race 5 is in the future, race 3 is
     * not, and any year 2017 or later always is.
     */
    private boolean checkIfRaceIsInFuture() {
        String currentYear = Prefs.getString("CurrentYear", "");
        String lastRaceId = Prefs.getString("LastRaceId", "");

        int yearInt = Integer.parseInt(mYear);
        int currentYearInt = Integer.parseInt(currentYear);

        int raceIdInt = Integer.parseInt(mRaceId);
        int lastRaceIdInt = Integer.parseInt(lastRaceId);

        // Races from a year before the current one are never in the future, whatever their race
        // id.
        return (yearInt == currentYearInt && raceIdInt > lastRaceIdInt) || (yearInt > currentYearInt);
    }


    /**
     * Casting here makes a host activity that does not implement FragmentListener fail as soon as
     * the fragment is attached, rather than on the first button press.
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

    /**
     * Clearing the listener after detach is why every click handler checks it for null before
     * calling it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * After unbinding, callbacks that are still pending must not touch the old views. The
     * requestView checks in the download callbacks drop their responses, and the progress-bar null
     * check guards the counter branch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * A nested instance leaves the activity title alone, so only a top-level page renames the
     * activity when it resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getParentFragment() == null) {
            setTitle();
        }
    }

    /**
     * mTitle is empty until circuit or race data has arrived. A nested page sets no title.
     */
    private void setTitle() {
        // The parent check is repeated because the data callbacks call this method directly, not
        // only onResume.
        if (getParentFragment() == null) {
            getActivity().setTitle(mTitle);
        }
    }

    /**
     * Each button forwards the stored year and race id to the host. The qualifying variants add
     * the session number 1, 2 or 3.
     */
    @OnClick(R.id.circuit_detail_results_button)
    public void resultsClicked(View view) {
        if (mListener != null) {
            mListener.loadResultListFragment(mYear, mRaceId);
        }
    }

    @OnClick(R.id.circuit_detail_q1_button)
    public void q1Clicked(View view) {
        if (mListener != null) {
            mListener.loadQualifyingListFragment(mYear, mRaceId, 1);
        }
    }

    @OnClick(R.id.circuit_detail_q2_button)
    public void q2Clicked(View view) {
        if (mListener != null) {
            mListener.loadQualifyingListFragment(mYear, mRaceId, 2);
        }
    }

    @OnClick(R.id.circuit_detail_q3_button)
    public void q3Clicked(View view) {
        if (mListener != null) {
            mListener.loadQualifyingListFragment(mYear, mRaceId, 3);
        }
    }

    @OnClick(R.id.circuit_detail_fastest_laps_button)
    public void fastestLapsClicked(View view) {
        if (mListener != null) {
            mListener.loadFastestLapListFragment(mYear, mRaceId);
        }
    }


    @OnClick({R.id.circuit_detail_container_race_header_text, R.id.circuit_detail_container_alltime_header_text})
    public void detailHeaderClicked(View view) {
        // switches between No 0 and No 1
        int sectionId = -1;
        // sectionId stays -1 if the view matches neither header, and switchContent then collapses
        // both sections.
        switch (view.getId()) {
            case R.id.circuit_detail_container_race_header_text:
                sectionId = SECTION_RACE;
                break;
            case R.id.circuit_detail_container_alltime_header_text:
                sectionId = SECTION_ALLTIME;
                break;
        }

        switchContent(sectionId);
    }

    /**
     * Does nothing until both the circuit name from setCircuitDetails and the wiki extract have
     * arrived, whichever comes last.
     */
    @OnClick(R.id.circuit_detail_title_image)
    public void detailImageClicked(View view) {
        if (mCircuitName != null && mWikiMediaText != null) {
            DetailDialog dialog = DetailDialog.newInstance(mCircuitName, "Wikipedia", mWikiMediaText);
            dialog.show(getActivity().getSupportFragmentManager(), "detail_dialog");
        }
    }

    /**
     * Highlights one header in bold dark gray and shows its content, while every other pair gets a
     * normal gray header and hidden content. A sectionId matching no index, such as -1, hides all
     * content.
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
     * The four circuit-level sections are requested for every page. The race sections depend on
     * the year and race id and on whether the race is still to come.
     */
    private void loadData() {
        loadCircuitDetails();
        loadWinners();
        loadPoleSetters();
        loadFastestLaps();

        // Circuit-only mode: the race header and race buttons are hidden and the all-time section
        // is shown instead.
        if (mRaceId.equalsIgnoreCase("") || mYear.equalsIgnoreCase("")) {
            mRootView.findViewById(R.id.circuit_detail_container_race_header_text).setVisibility(View.GONE);
            mRootView.findViewById(R.id.circuit_detail_race_button_container).setVisibility(View.GONE);
            switchContent(SECTION_ALLTIME);
        } else {
            // Race info is loaded even for future races, so the title and date still come from the
            // race. Only the result, the finishing-status chart and the race section are skipped
            // for them.
            loadRaceInfo();
            // For a past race the race section opens first, and only then are its result and
            // status requested.
            if (!checkIfRaceIsInFuture()) {
                mRootView.findViewById(R.id.circuit_detail_container_race_header_text).setVisibility(View.VISIBLE);
                switchContent(SECTION_RACE);
                loadRaceResult();
                loadFinishingStatus();
            } else {
                mRootView.findViewById(R.id.circuit_detail_container_race_header_text).setVisibility(View.GONE);
                mRootView.findViewById(R.id.circuit_detail_race_button_container).setVisibility(View.GONE);
                switchContent(SECTION_ALLTIME);
            }
        }

    }

    /**
     * Each load method follows the same pattern: reuse the cached MRData if present, otherwise
     * download it tagged with a section name that downloadMrdRootResponseObject maps back to the
     * field.
     */
    private void loadCircuitDetails() {
        // This tag must match the string tested in the download callback exactly, apart from case,
        // or the response is silently ignored.
        String sectionId = "CircuitDetails";
        String targetUrl = mMrdBaseUrl + "circuits/" + mCircuitId + ".json";

        if (mCircuitDetails == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setCircuitDetails();
        }
    }

    private void loadWinners() {
        String sectionId = "Winners";
        // Requests the circuit's results with 1 in the results path and limit=100. setWinners
        // reads only the first result of each race, one row per season.
        String targetUrl = mMrdBaseUrl + "circuits/" + mCircuitId + "/results/1.json?limit=100";

        if (mWinners == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setWinners();
        }
    }

    private void loadPoleSetters() {
        // Same structure as the winners url, with grid/1 in the path. setPoleSetters renders it
        // with the same three columns.
        String sectionId = "PoleSetters";
        String targetUrl = mMrdBaseUrl + "circuits/" + mCircuitId + "/grid/1/results.json?limit=100";

        if (mPoleSetters == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setPoleSetters();
        }
    }

    private void loadFastestLaps() {
        String sectionId = "FastestLaps";
        // Uses fastest/1 in the path. setFastestLaps also reads each first result's fastest lap
        // time, so that object must be present in every race.
        String targetUrl = mMrdBaseUrl + "circuits/" + mCircuitId + "/fastest/1/results.json?limit=100";

        if (mFastestLaps == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setFastestLaps();
        }
    }

    private void loadRaceInfo() {
        String sectionId = "RaceInfo";
        // Race-level urls use year and race id as path segments, for example base + "2016/5.json"
        // for year 2016, race 5.
        String targetUrl = mMrdBaseUrl + mYear + "/" + mRaceId + ".json";

        if (mRaceInfo == null) {
            Log.e(sectionId, "mRaceInfo is null -> download " + targetUrl);
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "mRaceInfo is not null -> setRaceInfo");
            setRaceInfo();
        }
    }

    private void loadRaceResult() {
        String sectionId = "RaceResult";
        // limit=1 asks for a single result row; setRaceResult reads only the first one.
        String targetUrl = mMrdBaseUrl + mYear + "/" + mRaceId + "/results.json?limit=1";

        if (mRaceResult == null) {
            Log.e(sectionId, "mRaceResult is null -> download " + targetUrl);
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "mRaceResult is not null -> setRaceResult");
            setRaceResult();
        }
    }

    private void loadFinishingStatus() {
        String sectionId = "FinishingStatus";
        String targetUrl = mMrdBaseUrl + mYear + "/" + mRaceId + "/status.json";

        if (mFinishingStatus == null) {
            Log.e(sectionId, "is null -> download");
            downloadMrdRootResponseObject(targetUrl, sectionId);
        } else {
            Log.e(sectionId, "is not null -> set adapter");
            setFinishingStatus();
        }
    }


    /**
     * Does nothing at all when no network is available, so the counter and progress bar stay
     * untouched and the section field stays null until a later loadData.
     */
    private void downloadMrdRootResponseObject(final String url, final String sectionId) {

        if (NetworkCheck.isNetworkAvailable(getActivity())) {

            mProgressBar.setVisibility(View.VISIBLE);
            // The counter goes up before the request starts, so a fast callback cannot drop it
            // below zero or hide the bar early.
            mDownloadCount++;
            // Responses are shown only in the view that asked for them: once that view is gone or
            // replaced, the response is dropped and the section's field stays null.
            final View requestView = mRootView;

            // Ion parses the response body into ResponseRootObject. The callback then dispatches
            // on sectionId to store the MRData and render it.
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>() {
                    })
                    .setCallback(new FutureCallback<ResponseRootObject>() {

                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {

                            // Decremented on every outcome, including errors and dropped
                            // responses, so the bar always hides once the last counted request has
                            // finished.
                            mDownloadCount--;
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            // On error, or once the view is gone, the matching field stays null,
                            // so the next loadData downloads this section again.
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (responseRootObject != null && requestView == getView()) {
                                Log.e("ION", "responseRootObject is not empty!  " + url);

                                // The section names tested here mirror those passed by the load
                                // methods. A new section needs a branch here as well as its own
                                // field and render method.
                                if (sectionId.equalsIgnoreCase("CircuitDetails")) {
                                    mCircuitDetails = responseRootObject.getMRData();
                                    setCircuitDetails();
                                } else if (sectionId.equalsIgnoreCase("Winners")) {
                                    mWinners = responseRootObject.getMRData();
                                    setWinners();
                                } else if (sectionId.equalsIgnoreCase("PoleSetters")) {
                                    mPoleSetters = responseRootObject.getMRData();
                                    setPoleSetters();
                                } else if (sectionId.equalsIgnoreCase("FastestLaps")) {
                                    mFastestLaps = responseRootObject.getMRData();
                                    setFastestLaps();
                                } else if (sectionId.equalsIgnoreCase("RaceInfo")) {
                                    mRaceInfo = responseRootObject.getMRData();
                                    setRaceInfo();
                                } else if (sectionId.equalsIgnoreCase("RaceResult")) {
                                    mRaceResult = responseRootObject.getMRData();
                                    setRaceResult();
                                } else if (sectionId.equalsIgnoreCase("FinishingStatus")) {
                                    mFinishingStatus = responseRootObject.getMRData();
                                    setFinishingStatus();
                                }

                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    /**
     * Any missing table or an empty circuit list is caught and logged, leaving circuit null, so
     * nothing in the header is changed.
     */
    private void setCircuitDetails() {
        Circuit circuit = null;

        try {
            circuit = mCircuitDetails.getCircuitTable().getCircuits().get(0);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitDetail", "setCircuitDetails exception");
        }

        if (circuit != null) {

            // A race page takes its title from setRaceInfo instead, so the circuit name becomes
            // the title only in circuit-only mode.
            if (mRaceId.equalsIgnoreCase("")) {
                mTitle = circuit.getCircuitName();
                setTitle();
            }

            mCircuitName = circuit.getCircuitName().replace("Grand Prix", "GP").replace("International", "Int.");
            mNameTv.setText(mCircuitName);

            // Renders as "locality, country". Both values come from the same Location, which this
            // line assumes is present.
            mLocationTv.setText(circuit.getLocation().getLocality() + ", " + circuit.getLocation().getCountry());

            String wikiUrl = circuit.getUrl();
            // The wiki page is fetched and parsed only until an image url has been found. After
            // that the cached url goes straight to the image view.
            if (mWikiImageCircuitUrl == null) {
                downloadWikiHtml(wikiUrl, "circuit");
            } else {
                downloadImageFromWiki(mWikiImageCircuitUrl, mCircuitLogoIv);
            }

            // The circuit's extract is requested only while none is held, and is shown by
            // detailImageClicked.
            if (mWikiMediaText == null) {
                String wikiMediaUrl = getWikiMediaUrlFromWikiUrl(wikiUrl);
                downloadWikiMediaExtract(wikiMediaUrl);
            }

            Location location = circuit.getLocation();
            if (location != null) {

                // FLAG
                int imageResId = 0;
                try {
                    // Turns the country into a drawable resource name, for example "United States"
                    // becomes "united_states", and reads that field of R.drawable by reflection.
                    String countrySearchString = location.getCountry().toLowerCase(Locale.ENGLISH).replace(" ", "_");
                    Class res = R.drawable.class;
                    Field field = res.getField(countrySearchString);
                    imageResId = field.getInt(null);
                } catch (Exception e) {
                    Log.e("Image Resource ID", "Failure to get Image Resource ID");
                }

                mCircuitFlagIv.setImageResource(imageResId);
            }

        }

    }

    /**
     * Reads the winners, reverses a copy of the race list and appends one table row per race:
     * season, driver's full name, constructor. Every race must have at least one result with
     * driver and constructor.
     */
    private void setWinners() {

        RaceTable raceTable = mWinners.getRaceTable();
        int count = 0;
        if (raceTable != null) {

            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            // Reverses a copy of the list before rendering, so rows appear in the opposite order to
            // the response and the cached response keeps its order.
            Collections.reverse(races);

            for (Race race : races) {
                count++;

                String year;
                String driverName;
                String constructorName;

                year = race.getSeason();
                // Only the first result per race is used; the winners url requests a single result
                // position per race.
                driverName = race.getResults().get(0).getDriver().getGivenName() + " " + race.getResults().get(0).getDriver().getFamilyName();

                constructorName = race.getResults().get(0).getConstructor().getName();

                // BUILD TABLE
                TableRow row = new TableRow(getActivity());
                row.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom)
                );

                // count starts at 1 for the first row, so odd rows get the dark background and
                // even rows the light one: rows 1, 3, 5 are dark and rows 2, 4 are light.
                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                // YEAR
                TextView yearTv = new TextView(getActivity());
                yearTv.setText(year);
                yearTv.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(yearTv);

                // DRIVER NAME
                TextView driverTv = new TextView(getActivity());
                driverTv.setText(driverName);
                driverTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                driverTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(driverTv);

                // CONSTRUCTOR
                TextView constructorTv = new TextView(getActivity());
                constructorTv.setText(constructorName);
                constructorTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                constructorTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(constructorTv);

                mWinnersTable.addView(row);
            }
        }

        // A missing race table or an empty race list leaves count at 0 and hides the whole winners
        // block rather than showing an empty table.
        if (count == 0) {
            ButterKnife.apply(mWinnersContainer, DISABLE);
        }
    }

    /**
     * Same row building as setWinners, for pole setters. The list is reversed, rows alternate dark
     * and light starting dark, and an empty result hides the pole-setters block.
     */
    private void setPoleSetters() {

        RaceTable raceTable = mPoleSetters.getRaceTable();
        int count = 0;
        if (raceTable != null) {

            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            Collections.reverse(races);

            for (Race race : races) {
                count++;

                String year;
                String driverName;
                String constructorName;

                year = race.getSeason();
                driverName = race.getResults().get(0).getDriver().getGivenName() + " " + race.getResults().get(0).getDriver().getFamilyName();

                constructorName = race.getResults().get(0).getConstructor().getName();

                // BUILD TABLE
                TableRow row = new TableRow(getActivity());
                row.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom)
                );

                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                // YEAR
                TextView yearTv = new TextView(getActivity());
                yearTv.setText(year);
                yearTv.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(yearTv);

                // DRIVER NAME
                TextView driverTv = new TextView(getActivity());
                driverTv.setText(driverName);
                driverTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                driverTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(driverTv);

                // CONSTRUCTOR
                TextView constructorTv = new TextView(getActivity());
                constructorTv.setText(constructorName);
                constructorTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                constructorTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(constructorTv);

                mPoleSettersTable.addView(row);
            }
        }

        if (count == 0) {
            ButterKnife.apply(mPoleSettersContainer, DISABLE);
        }
    }

    /**
     * Like setWinners but with a fourth, right-aligned column for the fastest lap time. An empty
     * result hides the fastest-laps block.
     */
    private void setFastestLaps() {

        RaceTable raceTable = mFastestLaps.getRaceTable();
        int count = 0;
        if (raceTable != null) {

            ArrayList<Race> races = new ArrayList<>(raceTable.getRaces());
            Collections.reverse(races);

            for (Race race : races) {
                count++;

                String year;
                String driverName;
                String constructorName;
                String fastestLapTime;

                year = race.getSeason();
                driverName = race.getResults().get(0).getDriver().getGivenName() + " " + race.getResults().get(0).getDriver().getFamilyName();
                constructorName = race.getResults().get(0).getConstructor().getName();
                // Reads the lap time through two levels of nesting, fastest lap then time, on the
                // first result of each race.
                fastestLapTime = race.getResults().get(0).getFastestLap().getTime().getTime();

                // BUILD TABLE
                TableRow row = new TableRow(getActivity());
                row.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_row_padding_bottom)
                );


                if (count % 2 == 1) {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_dark));
                } else {
                    row.setBackgroundColor(getResources().getColor(R.color.table_row_light));
                }

                // YEAR
                TextView yearTv = new TextView(getActivity());
                yearTv.setText(year);
                yearTv.setTextAppearance(getActivity(), R.style.table_entry_title);
                yearTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(yearTv);

                // DRIVER NAME
                TextView driverTv = new TextView(getActivity());
                driverTv.setText(driverName);
                driverTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                driverTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(driverTv);

                // CONSTRUCTOR
                TextView constructorTv = new TextView(getActivity());
                constructorTv.setText(constructorName);
                constructorTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                constructorTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(constructorTv);

                // FASTEST LAP TIME
                TextView lapTimeTv = new TextView(getActivity());
                lapTimeTv.setText(fastestLapTime);
                lapTimeTv.setTextAppearance(getActivity(), R.style.table_entry_content);
                // Right gravity lines up the lap time strings at their right edge within their
                // column.
                lapTimeTv.setGravity(Gravity.RIGHT);
                lapTimeTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_left),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_top),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_right),
                        getResources().getDimensionPixelSize(R.dimen.table_entry_padding_bottom)
                );
                row.addView(lapTimeTv);

                mFastestLapsTable.addView(row);
            }
        }

        if (count == 0) {
            ButterKnife.apply(mFastestLapsContainer, DISABLE);
        }
    }

    /**
     * Sets the title from the race name and fills the round and date line. A missing table or
     * empty race list is caught and leaves these views as they were.
     */
    private void setRaceInfo() {
        Race race = null;

        try {
            race = mRaceInfo.getRaceTable().getRaces().get(0);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitDetail", "setRaceResult exception");
        }

        if (race != null) {
            mTitle = race.getRaceName();
            setTitle();

            mRaceNumberTv.setText("GP Winner Details - Round " + race.getRound());
            // Races without a time value show only the formatted date, otherwise date and time
            // combined by UniversalUtility.
            mRaceDateTv.setText(
                    race.getTime() == null ?
                            UniversalUtility.getFormattedDate(race.getDate()) :
                            UniversalUtility.getFormattedDateTime(race.getDate(), race.getTime())
            );
        }
    }

    /**
     * Fills the winner block from the first result of the first race, starts the driver image
     * lookup, then decides which session buttons to show from the year alone. The buttons are set
     * even when the result is missing.
     */
    private void setRaceResult() {
        Race race = null;

        try {
            race = mRaceResult.getRaceTable().getRaces().get(0);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitDetail", "setRaceResult exception");
        }

        if (race != null) {

            ArrayList<Result> results = race.getResults();
            if (results != null) {
                Result result = results.get(0);
                if (result != null) {

                    // Stored before the image lookup starts, because getImageLinksFromWikiLink
                    // matches img urls against this id when the driver page arrives.
                    mDriverId = result.getDriver().getDriverId();

                    mRaceWinnerTv.setText(result.getDriver().getGivenName() + " " + race.getResults().get(0).getDriver().getFamilyName());
                    mRaceWinnerTv.setVisibility(View.VISIBLE);
                    mRaceWinnerConstructorTv.setText(result.getConstructor().getName());
                    mRacePointsTv.setText(result.getPoints());

                    // The race time is read from a nested time object inside the result.
                    mRaceTimeTv.setText(result.getTime().getTime());

                    mRaceStatusTv.setText(result.getStatus());
                    mRaceLapsTv.setText(result.getLaps());
                    mRaceGridTv.setText(result.getGrid());
                    mRacePositionTv.setText(result.getPosition());

                    // IMAGE
                    String wikiUrl = result.getDriver().getUrl();
                    // As with the circuit image, the driver's wiki page is fetched only until an
                    // image url has been cached.
                    if (mWikiImageDriverUrl == null) {
                        downloadWikiHtml(wikiUrl, "driver");
                    } else {
                        downloadImageFromWiki(mWikiImageDriverUrl, mDriverLogoIv);
                    }

                }
            }
        }

        // BUTTONS (Results are always), Q1 - 2003, Q2 - 2005, Q3 2006 / FastestLaps - 2004 - always Race - always)
        int yearInt = Integer.parseInt(mYear);
        // Nested thresholds give cumulative flags. For example, 2004 turns on Q1 and fastest laps
        // but not Q2 or Q3, and 2002 turns on none, leaving only the results button.
        boolean q1 = false;
        boolean q2 = false;
        boolean q3 = false;
        boolean fLaps = false;
        if (yearInt >= 2003) {
            q1 = true;
            if (yearInt >= 2004) {
                fLaps = true;
                if (yearInt >= 2005) {
                    q2 = true;
                    if (yearInt >= 2006) {
                        q3 = true;
                    }
                }
            }
        }

        // With only one qualifying session (2003 and 2004) the Q1 button reads "Qualifying". From
        // 2005 on it reads "Q1" beside the later sessions.
        mQ1Button.setText(q2 || q3 ? "Q1" : "Qualifying");
        mQ1Button.setVisibility(q1 ? View.VISIBLE : View.GONE);
        mQ2Button.setVisibility(q2 ? View.VISIBLE : View.GONE);
        mQ3Button.setVisibility(q3 ? View.VISIBLE : View.GONE);
        mFastestLapsButton.setVisibility(fLaps ? View.VISIBLE : View.GONE);
    }

    /**
     * Sorts every status row into three buckets and draws them as a pie chart of percentages.
     * Nothing is drawn when the status table is missing.
     */
    private void setFinishingStatus() {

        StatusTable statusTable = mFinishingStatus.getStatusTable();

        if (statusTable != null) {
            int finishCount = 0;
            int lappedCount = 0;
            int outageCount = 0;

            ArrayList<Entry> statusEntries = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();

            int posCount = 0;

            for (Status status : statusTable.getStatusList()) {
                posCount++;

                String statusText = status.getStatus();
                // Counts arrive as strings and are parsed. A non-numeric count throws
                // NumberFormatException here.
                int count = Integer.parseInt(status.getCount());

                // Only the exact text "finished", ignoring case, counts as finished. Any other
                // text containing "lap", such as "+1 Lap" or "+2 Laps", counts as lapped, and
                // everything else counts as an outage.
                if (statusText.toLowerCase().equalsIgnoreCase("finished")) {
                    finishCount += count;
                } else if (statusText.toLowerCase().contains("lap")) {
                    lappedCount += count;
                } else {
                    outageCount += count;
                }

            }

            // Entries are placed in the fixed order finished, lapped, outage, matching the xVals
            // labels and the three colors below. For example, counts 10, 4 and 2 become slices of
            // 62.5%, 25% and 12.5%.
            statusEntries.add(new BarEntry(finishCount, 0));
            statusEntries.add(new BarEntry(lappedCount, 1));
            statusEntries.add(new BarEntry(outageCount, 2));

            xVals.add("Finished");
            xVals.add("Lapped");
            xVals.add("Outage");


            PieDataSet dataSet = new PieDataSet(statusEntries, "");
            // These are color resource ids, which the chart library resolves to actual colors
            // through the context passed alongside them.
            dataSet.setColors(new int[]{R.color.primary_light, android.R.color.holo_orange_dark, android.R.color.holo_red_dark}, getActivity());

            PieData data = new PieData(xVals, dataSet);

            mRaceStatusChart.setTouchEnabled(true);
            mRaceStatusChart.setDrawSliceText(false);
            // With percent values on and PercentFormatter applied, slice labels show shares of the
            // total rather than raw driver counts.
            mRaceStatusChart.setUsePercentValues(true);
            mRaceStatusChart.setDescription("");
            mRaceStatusChart.getLegend().setEnabled(true);
            mRaceStatusChart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);
            mRaceStatusChart.getLegend().setTextSize(14);
            mRaceStatusChart.setHoleRadius(25);
            mRaceStatusChart.setTransparentCircleRadius(35);

            mRaceStatusChart.animateX(1000);

            mRaceStatusChart.setData(data);
            mRaceStatusChart.getData().setDrawValues(true);
            mRaceStatusChart.getData().setValueFormatter(new PercentFormatter());
            mRaceStatusChart.getData().setValueTextSize(11);
            // Highlights the first entry, the finished slice, when the chart is first shown.
            mRaceStatusChart.highlightValue(0, 0);

            mRaceStatusChart.invalidate();
        }
    }

    /**
     * Takes the text after the last '/' of a wiki url as the page title. For example,
     * ".../wiki/Some_Circuit" becomes a query ending in titles=Some_Circuit, asking the API for
     * the intro extract as JSON.
     */
    private String getWikiMediaUrlFromWikiUrl(String wikiUrl) {
        int pos = wikiUrl.lastIndexOf('/');
        String wikiMediaTarget = wikiUrl.substring(pos + 1);

        String wikiMediaBaseUrl = "http://en.wikipedia.org/w/api.php?action=query&prop=extracts&format=json&exintro=1&rawcontinue&titles=";

        String wikiMediaUrl = wikiMediaBaseUrl + wikiMediaTarget;

        Log.e("ConstructorDetail", "WikiMediaUrl=" + wikiMediaUrl);

        return wikiMediaUrl;
    }

    /**
     * Fetches the raw HTML of a wiki page and passes it to getImageLinksFromWikiLink. Target
     * "circuit" or "driver" selects which id to match and which view receives the image.
     */
    private void downloadWikiHtml(final String url, final String target) {

        if (NetworkCheck.isNetworkAvailable(getActivity())) {

            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            // The page is read only for the view that asked for it, as its image goes there.
            final View requestView = mRootView;

            // Shares mDownloadCount with the MRData downloads, so the bar stays up until the page
            // fetch also completes.
            Ion.with(getActivity())
                    .load(url)
                    .asString()
                    .setCallback(new FutureCallback<String>() {

                        @Override
                        public void onCompleted(Exception e, String htmlText) {
                            mDownloadCount--;
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (htmlText != null && requestView == getView()) {
                                Log.e("ION", "htmlText is not empty!" + url);
                                getImageLinksFromWikiLink(htmlText, target);

                            } else {
                                Log.e("ION", "htmlText is empty!" + url);
                            }
                        }
                    });
        }
    }

    /**
     * Takes the first element with class "vcard" on the page and keeps only its img tags. A page
     * without one shows no image.
     */
    private void getImageLinksFromWikiLink(String wikiHtml, String target) {

        // Jsoup builds a document tree from the HTML string, so the element selection below works
        // without further network access.
        Document doc = Jsoup.parse(wikiHtml);

        Element table = doc.getElementsByClass("vcard").first();
        if (table == null) {
            return;
        }
        // Selects every element with a src attribute inside that block. The loop then keeps only
        // img tags.
        Elements media = table.select("[src]");

        for (Element src : media) {
            if (src.tagName().equals("img")) {
                Log.e("DriverDetail", src.tagName() + " " + src.attr("src") + " " + src.attr("width") + " " + src.attr("height") + " " + src.attr("alt"));
                Log.e("DriverDetail", src.attr("src").toLowerCase());

                if (target.equalsIgnoreCase("circuit")) {
                    // A circuit image is accepted only if its src contains the circuit id,
                    // ignoring case. Each matching img overwrites the cached url and starts
                    // another load into the same view.
                    if (src.attr("src").toLowerCase().contains(mCircuitId.toLowerCase())) {
                        mWikiImageCircuitUrl = src.attr("src").replace("//", "http://");
                        downloadImageFromWiki(mWikiImageCircuitUrl, mCircuitLogoIv);
                    }
                }
                if (target.equalsIgnoreCase("driver")) {
                    // Matches against mDriverId, which setRaceResult assigns before requesting the
                    // driver page.
                    if (src.attr("src").toLowerCase().contains(mDriverId.toLowerCase())) {
                        mWikiImageDriverUrl = src.attr("src").replace("//", "http://");
                        downloadImageFromWiki(mWikiImageDriverUrl, mDriverLogoIv);
                    }
                }
            }

        }

    }

    /**
     * Ion loads the image straight into the view and shows the placeholder drawable if the load
     * fails. These loads are not counted in mDownloadCount.
     */
    private void downloadImageFromWiki(String imageUrl, ImageView imageView) {
        Log.e("DriverDetailFragment", "DownloadImage from " + imageUrl + " into " + imageView);
        Ion.with(imageView)
                .error(R.drawable.placeholder2_512)
                .load(imageUrl);
    }

    /**
     * Unlike the other downloads, the result is kept even if the view has changed meanwhile, since
     * it only fills mWikiMediaText and touches no view.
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
                        public void onCompleted(Exception e, String wikiMediaJson) {
                            mDownloadCount--;
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (wikiMediaJson != null) {
                                Log.e("ION", "htmlText is not empty!" + url);
                                // Once stored, setCircuitDetails skips this request on later
                                // renders, and the title image click can open the dialog.
                                mWikiMediaText = getWikiTextFromJson(wikiMediaJson);

                            } else {
                                Log.e("ION", "htmlText is empty!" + url);
                            }
                        }
                    });
        }
    }

    /**
     * The API nests pages under keys that are not fixed in advance, so the deep scan ".." collects
     * every extract under query.pages, and the first one found is returned as the text.
     */
    private String getWikiTextFromJson(String json) {
        JSONArray wikiJsonArray = JsonPath.read(json, "$.query.pages..extract");
        return (String) wikiJsonArray.get(0);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface FragmentListener {
        /**
         * Implemented by the host activity and called from the button handlers with the year and
         * race id as strings; q is 1, 2 or 3 for the qualifying session.
         */
        void loadResultListFragment(String year, String race);

        void loadQualifyingListFragment(String year, String race, int q);

        void loadFastestLapListFragment(String year, String race);
    }

    /**
     * Hides a view entirely, so the block takes no layout space. It is applied to a table
     * container whose table received no rows.
     */
    static final ButterKnife.Action<View> DISABLE = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            view.setVisibility(View.GONE);
        }
    };

}
