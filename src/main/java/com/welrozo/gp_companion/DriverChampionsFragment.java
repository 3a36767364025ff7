/*
 * Shows every driver champion season in a grid and reports taps on an item to the host activity.
 * onCreate reads the base URL from preferences, and onCreateView binds the views and calls
 * loadAdapterData. If a list is already held, it is shown again; otherwise it is downloaded,
 * reversed and shown through an EasyAdapter of DriverChampionsHolder rows. mDownloadCount and the
 * progress bar are shared between the request start and its callback. A tap on a row passes the
 * row's driver id to FragmentListener.loadDriverDetailFragment.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.datamodel.Constructor;
import com.welrozo.gp_companion.datamodel.Driver;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.StandingsTable;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

public class DriverChampionsFragment extends BaseFragment {

    /**
     * Set from the host activity in onAttach and cleared in onDetach, so onDriverPressed must
     * check it for null.
     */
    private FragmentListener mListener;
    private Unbinder mUnbinder;
    @BindView(R.id.grid_view)GridView mGridView;
    @BindView(R.id.material_progress_bar)CircleProgressBar mProgressBar;
    /**
     * Raw list of StandingsList objects taken from the response, in reversed order. It lives on
     * the fragment rather than the view, so a recreated view reuses it without downloading again.
     * Null means nothing has been loaded yet, or parsing found no list.
     */
    private ArrayList mGridData;
    /**
     * Prefix of the request URL, read from the "MrdBaseUrl" preference in onCreate.
     */
    private String mMrdBaseUrl;
    private String mTitle = "Driver Champions";
    /**
     * Number of requests in flight. It is raised before each request and lowered in its callback,
     * and the progress bar is hidden only when it drops back to zero.
     */
    private int mDownloadCount = 0;

    public DriverChampionsFragment() {
    }

    /**
     * The arguments bundle is empty, so onCreate reads nothing from it.
     */
    public static DriverChampionsFragment newInstance() {

        DriverChampionsFragment fragment = new DriverChampionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // Read here because onCreate runs before onCreateView, which may start the download that
        // uses this prefix.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);

        // Must run before mProgressBar or mGridView are touched. The returned Unbinder is kept for
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, rootView);

        mProgressBar.setColorSchemeResources(R.color.accent);
        // The grid starts with no adapter. loadAdapterData sets one now if data is held, or later
        // when the download completes.
        mGridView.setAdapter(null);

        loadAdapterData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement FragmentListener fails here with a message naming the
            // activity.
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

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Leaves the bound views null. The download callback checks mProgressBar and mGridView for
        // this before touching them.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // only set the title when not nested inside another fragment
        if(getParentFragment()==null) setTitle();
    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    /**
     * Chooses between the cached list and a new download, so rotating or recreating the view does
     * not repeat the request once data has arrived.
     */
    private void loadAdapterData() {

        if(mGridData == null) {

            downloadAdapterData();

        } else {

            setDriverChampionsAdapter();
        }

    }

    private void downloadAdapterData() {

        String url = mMrdBaseUrl + "driverStandings/1.json?limit=100"; // load all champions
        downloadMrdRootResponseObject(url);
    }

    private void downloadMrdRootResponseObject(final String url) {

        // Without a network nothing is requested and the progress bar is not shown, so the grid
        // stays empty.
        if(NetworkCheck.isNetworkAvailable(getActivity())) {

            mProgressBar.setVisibility(View.VISIBLE);
            // Raised before the request starts so that the callback's decrement balances it.
            mDownloadCount++;

            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>(){})
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            mDownloadCount--;
                            // Example: two overlapping requests raise the count to 2. The first
                            // callback lowers it to 1 and the bar stays visible; the second lowers
                            // it to 0 and hides the bar.
                            if (mDownloadCount == 0 && mProgressBar != null) mProgressBar.setVisibility(View.GONE);

                            // On failure the exception is only logged, and mGridData keeps its
                            // previous value.
                            if (e != null){
                                Log.e("ION", url + " - exception: " + e);
                            }
                            else if (responseRootObject != null){
                                Log.e("ION", "responseRootObject is not empty!");

                                mGridData = getDriverChampions(responseRootObject);
                                // Reverses the order the response gave, so the last list returned
                                // appears first in the grid.
                                if (mGridData != null) Collections.reverse(mGridData);
                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) setDriverChampionsAdapter();

                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    private void setDriverChampionsAdapter() {

        // The adapter is replaced only when data exists, but the click listener is attached in
        // both cases.
        if(mGridData != null) mGridView.setAdapter(new EasyAdapter(getActivity(), DriverChampionsHolder.class, mGridData));

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each grid item is a StandingsList. The tap uses its first driver standing, the
                // same entry the row displays.
                StandingsTable.StandingsList standingsList = (StandingsTable.StandingsList) parent.getItemAtPosition(position);
                ArrayList<StandingsTable.StandingsEntry> driverStandingsList = standingsList.getDriverStandings();
                StandingsTable.StandingsEntry standingsEntry = driverStandingsList.get(0);
                Driver driver = standingsEntry.getDriver();
                final String driverId = driver.getDriverId();

                if (driverId != null) onDriverPressed(driverId);
            }
        });

    }

    /**
     * Walks MRData, then StandingsTable, then StandingsLists. A null anywhere along that chain is
     * caught and yields null, which the caller treats as no data.
     */
    private ArrayList getDriverChampions(ResponseRootObject responseRootObject) {

        ArrayList standingsLists = null;

        try {
            standingsLists = responseRootObject.getMRData().getStandingsTable().getStandingsLists();

        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return standingsLists;
    }

    /**
     * Does nothing while the fragment is detached from an activity.
     */
    public void onDriverPressed(String driverId) {
        if (mListener != null) {
            // Only the driver id is passed. Year and race id are left empty.
            mListener.loadDriverDetailFragment(driverId, "", "");
        }
    }

    @LayoutId(R.layout.item_driver_champion)
    public static class DriverChampionsHolder extends ItemViewHolder<StandingsTable.StandingsList> {

        @ViewId(R.id.driver_champion_season)TextView seasonTv;
        @ViewId(R.id.driver_champion_points)TextView pointsTv;
        @ViewId(R.id.driver_champion_wins)TextView winsTv;
        @ViewId(R.id.driver_champion_driver_name)TextView driverPrenameTv;
        @ViewId(R.id.driver_champion_constructor_name)TextView constructorNameTv;

        public DriverChampionsHolder(View view) {
            super(view);
        }
        @Override
        public void onSetValues(StandingsTable.StandingsList standingsList, PositionInfo positionInfo) {

            if(standingsList != null) {

                seasonTv.setText(standingsList.getSeason());
                ArrayList<StandingsTable.StandingsEntry> driverStandingsList = standingsList.getDriverStandings();
                StandingsTable.StandingsEntry standingsEntry = driverStandingsList.get(0);

                if(standingsEntry != null) {

                    // Appends " PTS" to the points, so a points value of 256 displays as "256
                    // PTS".
                    pointsTv.setText(standingsEntry.getPoints() + " PTS");
                    winsTv.setText(standingsEntry.getWins());
                    Driver driver = standingsEntry.getDriver();
                    // Given and family names are joined with one space. The name view is left
                    // unchanged when the driver is null.
                    if(driver != null) driverPrenameTv.setText(driver.getGivenName() + " " + driver.getFamilyName());
                    ArrayList<Constructor> constructors = standingsEntry.getConstructors();
                    // Only the first constructor of the entry is shown.
                    Constructor constructor = constructors.get(0);
                    if(constructor != null) constructorNameTv.setText(constructor.getName());
                }
            }
        }
    }

    /**
     * Must be implemented by the host activity, as onAttach enforces.
     */
    public interface FragmentListener {
        void loadDriverDetailFragment(String driverId, String year, String raceId);
    }
}
