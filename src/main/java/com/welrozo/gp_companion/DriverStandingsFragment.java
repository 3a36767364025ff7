/*
 * Shows one season's driver standings in a grid and opens a driver's details when a row is tapped.
 * When the view is created, loadAdapterData either reuses entries parsed earlier or downloads the
 * standings JSON with Ion, which Gson maps into a ResponseRootObject. getDriverStandings takes the
 * entries of the first standings list, and setDriverStandingsAdapter binds them through an
 * EasyAdapter that fills one DriverStandingsHolder per row. The year comes from the arguments and
 * the base URL from preferences, both read in onCreate, so they are in place before onCreateView
 * builds the request. Parsed entries stay in mGridData when the view is destroyed, so a recreated
 * view does not download again.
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

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

public class DriverStandingsFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the season under and onCreate reads it back from.
     */
    private static final String ARG_YEAR = "year";

    @BindView(R.id.material_progress_bar) CircleProgressBar mProgressBar;
    @BindView(R.id.grid_view) GridView mGridView;
    private Unbinder mUnbinder;
    /**
     * Raw list of StandingsEntry objects; null means nothing has been parsed yet or parsing
     * failed, and either case makes loadAdapterData download again.
     */
    private ArrayList mGridData;

    private String mYear;
    /**
     * The year is appended with no separator, so for a base of "B/" and year "2016" the request
     * becomes "B/2016/driverStandings.json?limit=30".
     */
    private String mMrdBaseUrl;
    private String mTitle = "Driver Standings";
    /**
     * Number of requests in flight; the spinner is hidden only when this drops back to zero, so
     * overlapping downloads keep it visible until the last one finishes.
     */
    private int mDownloadCount = 0;
    private FragmentListener mListener;

    public DriverStandingsFragment() {}

    /**
     * Putting the year in the argument bundle lets the framework hand it back to onCreate when it
     * recreates the fragment.
     */
    public static DriverStandingsFragment newInstance(String year) {
        DriverStandingsFragment fragment = new DriverStandingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mYear stays null, and string concatenation then writes the text "null"
        // into the request URL.
        if (getArguments() != null) mYear = getArguments().getString(ARG_YEAR);

        // With no stored value the base is empty, so the URL then begins directly with the year.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        // Views are bound here and released in onDestroyView. After that the bound fields are
        // null, which is why the download callback checks mProgressBar
        // and mGridView.
        mUnbinder = ButterKnife.bind(this, rootView);

        // Set the ProgressBar color resource
        mProgressBar.setColorSchemeResources(R.color.accent);

        // Set the View
        mGridView.setAdapter(null);

        // Load the AdapterData
        loadAdapterData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentListener; if it does not, attaching fails
            // with a ClassCastException that names the activity.
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment holds nothing of the activity once it is
        // detached.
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
        // Only a top-level fragment sets the activity title; when it is nested in another
        // fragment, it leaves the title alone.
        if (getParentFragment() == null) setTitle();
    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    // ==================================================================================================
    private void loadAdapterData() {
        // A non-null list means the view is being recreated over data that was already parsed, so
        // no request is made.
        if (mGridData == null) {
            downloadAdapterData();
        } else {
            setDriverStandingsAdapter();
        }
    }

    private void downloadAdapterData() {
        final String driverStandingsUrl = mMrdBaseUrl + mYear + "/driverStandings.json?limit=30";
        downloadMrdRootResponseObject(driverStandingsUrl);
    }

    private void downloadMrdRootResponseObject(final String url) {
        // With no network nothing is requested, the spinner stays hidden and the grid stays empty,
        // and no retry is scheduled.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            // Ion fetches the URL and Gson parses the body; the anonymous TypeToken subclass
            // supplies the target type, and the callback runs on the UI thread, so views can be
            // touched there.
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>() {
                    })
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            // Decrementing before any branch keeps the counter balanced on the
                            // error path and on the success path alike.
                            mDownloadCount--;
                            // mProgressBar is null once onDestroyView has unbound the views, so
                            // the check avoids touching a released view.
                            if ((mDownloadCount == 0) && (mProgressBar != null)) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", url + " - " + "exception: " + e);
                            } else {
                                if (responseRootObject != null) {
                                    Log.e("ION", "responseRootObject is not empty!");
                                    // This can become null when the response lacks the expected
                                    // nesting; setDriverStandingsAdapter then leaves whatever
                                    // adapter the grid already has.
                                    mGridData = getDriverStandings(responseRootObject);
                                    // The view may be gone by now; the data is kept for the next one.
                                    if (mGridView != null) {
                                        setDriverStandingsAdapter();
                                    }
                                } else {
                                    Log.e("ION", "responseRootObject is empty!");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The adapter is replaced only when there is data, but the click listener is set on every
     * call; mGridView must be bound when this runs.
     */
    private void setDriverStandingsAdapter() {
        if (mGridData != null) {
            mGridView.setAdapter(new EasyAdapter<>(getActivity(), DriverStandingsHolder.class, mGridData));
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item is taken from the adapter's list, so the cast holds only while
                // mGridData contains StandingsEntry objects.
                StandingsTable.StandingsEntry selectedEntry = (StandingsTable.StandingsEntry) parent.getItemAtPosition(position);
                Driver driver = selectedEntry.getDriver();
                String driverId = driver.getDriverId();
                // Entries whose driver has no id are ignored, and nothing is opened for them.
                if (driverId != null) {
                    onDriverPressed(driverId);
                }
            }
        });
    }

    /**
     * Walks MRData, StandingsTable and the first StandingsList down to its DriverStandings; a
     * missing link or an empty list is caught and logged, and null is returned instead of
     * throwing.
     */
    private ArrayList getDriverStandings(ResponseRootObject responseRootObject) {
        ArrayList<StandingsTable.StandingsEntry> result = null;
        try {
            result = responseRootObject.getMRData()
                    .getStandingsTable()
                    .getStandingsLists()
                    .get(0)
                    .getDriverStandings();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return result;
    }


    // ==================================================================================================
    public void onDriverPressed(String driverId) {
        // The race id is passed as an empty string. The listener is skipped while the fragment is
        // detached.
        if (mListener != null) mListener.loadDriverDetailFragment(driverId, mYear, "");
    }

    /**
     * The host activity implements this to open the driver detail screen, and it receives the
     * driver id, the season and a race id.
     */
    public interface FragmentListener {
        void loadDriverDetailFragment(String driverId, String year, String raceId);
    }


    // ==================================================================================================
    @LayoutId(R.layout.item_driver_standing)
    public static class DriverStandingsHolder extends ItemViewHolder<StandingsTable.StandingsEntry> {
        @ViewId(R.id.driver_standing_position) TextView positionTv;
        @ViewId(R.id.driver_standing_points) TextView pointsTv;
        @ViewId(R.id.driver_standing_wins) TextView winsTv;
        @ViewId(R.id.driver_standing_driver_name) TextView driverPrenameTv;
        @ViewId(R.id.driver_standing_constructor_name) TextView constructorNameTv;

        public DriverStandingsHolder(View view) {
            super(view);
        }

        /**
         * EasyAdapter calls this for each visible row; a null entry leaves the row's views as they
         * are.
         */
        @Override public void onSetValues(StandingsTable.StandingsEntry standingsEntry, PositionInfo positionInfo) {
            if (standingsEntry != null) {
                // Positions of a single character are zero-padded so that "7" shows as "07", while
                // "12" is shown unchanged.
                positionTv.setText(standingsEntry.getPosition().length()==1?"0"+standingsEntry.getPosition():standingsEntry.getPosition());
                pointsTv.setText(standingsEntry.getPoints());
                // The wins value gets a text suffix, so "3" is shown as "3 wins".
                winsTv.setText(standingsEntry.getWins() + " wins");
                Driver driver = standingsEntry.getDriver();
                if (driver != null) {
                    driverPrenameTv.setText(driver.getGivenName() + " " + driver.getFamilyName());
                }
                // Only the first constructor in the entry's list is shown.
                Constructor constructor = standingsEntry.getConstructors().get(0);
                if (constructor != null) {
                    constructorNameTv.setText(constructor.getName());
                }
            }
        }
    }
}
