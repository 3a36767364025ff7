/*
 * Shows the results of one race as a dialog with a grid, using a fixed base URL rather than one
 * from preferences. The year and race id from the arguments build a results URL, and Ion downloads
 * it with Gson parsing the body into a ResponseRootObject. getFastestLapList takes the results of
 * the first race in the race table, and setFastestLapListAdapter wraps them in a
 * FastestLapListAdapter. A tapped row is passed to that adapter's itemClicked by position. Parsed
 * results stay in mGridData across view recreation, and the host activity must implement the empty
 * FragmentListener interface.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.adapter.lists.FastestLapListAdapter;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.Result;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

public class FastestLapListDialog extends BaseDialogFragment {

    private static final String ARG_YEAR = "year";
    /**
     * Bundle key for the race id, which is the second path segment of the results URL.
     */
    private static final String ARG_RACE_ID = "raceId";

    @BindView(R.id.material_progress_bar) CircleProgressBar mProgressBar;
    @BindView(R.id.grid_view) GridView mGridView;
    private Unbinder mUnbinder;
    /**
     * Held as a field so that the click listener can reach the adapter installed last.
     */
    private ArrayAdapter mGridAdapter;
    private ArrayList<Result> mGridData;

    private String mYear;
    private String mRaceId;
    /**
     * Fixed prefix; the year, a slash and the race id are appended to it in downloadAdapterData.
     */
    private String mMrdBaseUrl = "http://ergast.com/api/f1/";
    private String mTitle = "Fastest Laps";
    private static String mBaseTime;
    /**
     * Number of requests in flight; the spinner is hidden only when this count returns to zero.
     */
    private int mDownloadCount = 0;
    private FragmentListener mListener;

    public FastestLapListDialog() {}

    /**
     * Both values go into the argument bundle so that onCreate can read them back after the
     * framework recreates the dialog.
     */
    public static FastestLapListDialog newInstance(String year, String raceId) {
        FastestLapListDialog fragment = new FastestLapListDialog();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        args.putString(ARG_RACE_ID, raceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mYear = getArguments().getString(ARG_YEAR);
            mRaceId = getArguments().getString(ARG_RACE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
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
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            // Attaching to an activity that does not implement FragmentListener fails with this
            // exception.
            throw new ClassCastException(activity.toString() + " must implement FragmentListener");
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
        // The dialog sets the activity title only when it has no parent fragment.
        if (getParentFragment() == null) setTitle();
    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    // ==================================================================================================
    private void loadAdapterData() {
        // Null means no parsed results yet, so a download is started; otherwise the saved results
        // are rebound to the new view.
        if (mGridData == null) {
            downloadAdapterData();
        } else {
            setFastestLapListAdapter();
        }
    }

    private void downloadAdapterData() {
        // For year "2016" and race id "5" this gives the base followed by
        // "2016/5/results.json?limit=30".
        final String fastestLapListUrl = mMrdBaseUrl + mYear + "/" + mRaceId + "/results.json?limit=30";
        downloadMrdRootResponseObject(fastestLapListUrl);
    }

    private void downloadMrdRootResponseObject(final String url) {
        // With no network nothing is requested and the grid stays empty; no retry follows.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>() {})
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            // Decrementing first keeps the count balanced whether the request
                            // failed or succeeded.
                            mDownloadCount--;
                            if ((mDownloadCount == 0) && (mProgressBar != null)) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", url + " - " + "exception: " + e);
                            } else {
                                if (responseRootObject != null) {
                                    Log.e("ION", "responseRootObject is not empty! - " + url);
                                    // This can become null when the response has no races, and the
                                    // grid then keeps its current adapter.
                                    mGridData = getFastestLapList(responseRootObject);
                                    // The view may be gone by now; the data is kept for the next one.
                                    if (mGridView != null) {
                                        setFastestLapListAdapter();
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
     * A new adapter is built on every call with data, and the field is updated so later clicks
     * reach this adapter.
     */
    private void setFastestLapListAdapter() {
        if (mGridData != null) {
            mGridAdapter = new FastestLapListAdapter(getActivity(), mGridData);
            mGridView.setAdapter(mGridAdapter);
            mGridAdapter.notifyDataSetChanged();
        }

        // Rows exist only after an adapter with data has been installed, so mGridAdapter is
        // already set when a click arrives.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((FastestLapListAdapter) mGridAdapter).itemClicked(position);
            }
        });
    }

    /**
     * Walks MRData, RaceTable and the first race down to its Results; a missing link or an empty
     * race list is logged and yields null.
     */
    private ArrayList getFastestLapList(ResponseRootObject responseRootObject) {
        ArrayList<Result> result = null;
        try {
            result = responseRootObject.getMRData()
                    .getRaceTable()
                    .getRaces()
                    .get(0)
                    .getResults();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return result;
    }

    // ==================================================================================================
    public interface FragmentListener {

    }
}
