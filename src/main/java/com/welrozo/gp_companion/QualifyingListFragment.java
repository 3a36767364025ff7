/*
 * Shows the qualifying results of one race in a grid. The year, race id and qualifying part come
 * from the arguments set by newInstance, and the base URL comes from Prefs. loadAdapterData reuses
 * mGridData or downloads the race's qualifying JSON through Ion. The callback takes the first
 * race's results and, if the view is still bound, wraps them in a QualifyingListAdapter. Taps on
 * an item go to that adapter's itemClicked, and mDownloadCount keeps the progress bar shown until
 * every request has ended.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.adapter.lists.QualifyingListAdapter;
import com.welrozo.gp_companion.datamodel.QualifyingResult;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

public class QualifyingListFragment extends BaseFragment {

    /**
     * These keys must match between newInstance, which writes them, and onCreate, which reads them
     * back.
     */
    private static final String ARG_YEAR = "year";
    private static final String ARG_RACE_ID = "raceId";
    private static final String ARG_QUALI_PART = "qualiPart";

    private String mYear;
    private String mRaceId;
    /**
     * Passed unchanged to QualifyingListAdapter, which decides how the part affects the rows.
     */
    private int mQualiPart;

    private FragmentListener mListener;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;
    private ArrayList<QualifyingResult> mGridData;
    /**
     * Kept in a field so the click listener can reach the current adapter.
     */
    private ArrayAdapter mGridAdapter;
    private Unbinder mUnbinder;
    /**
     * Read from Prefs in onCreate. If the key is missing it is the empty string, and the request
     * URL then starts with the year.
     */
    private String mMrdBaseUrl;
    private String mTitle = "Qualifying";
    private int mDownloadCount = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param year Year.
     * @param raceId Race id.
     * @param qualiPart Qualifying part.
     * @return A new instance of fragment QualifyingListFragment.
     */
    public static QualifyingListFragment newInstance(String year, String raceId, int qualiPart) {
        QualifyingListFragment fragment = new QualifyingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        args.putString(ARG_RACE_ID, raceId);
        args.putInt(ARG_QUALI_PART, qualiPart);
        fragment.setArguments(args);
        return fragment;
    }

    public QualifyingListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mYear = getArguments().getString(ARG_YEAR);
            mRaceId = getArguments().getString(ARG_RACE_ID);
            mQualiPart = getArguments().getInt(ARG_QUALI_PART);
        }
        // This is read on every onCreate, so a changed preference takes effect the next time a
        // fragment is created.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        mProgressBar.setColorSchemeResources(R.color.accent);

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
        if (getParentFragment() == null) {
            setTitle();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    /**
     * Cached results skip the network. Results that are still null, after a failure or an empty
     * answer, cause a new download with each new view.
     */
    private void loadAdapterData() {
        if (mGridData == null) {
            Log.e("loadAdapterData","mGridData is null --> download");
            downloadAdapterData();
        } else {
            Log.e("loadAdapterData","mGridData is not null --> set");
            setQualifyingListAdapter();
        }
    }

    private void downloadAdapterData() {
        // With year "2016" and race id "5", the request is the base URL followed by
        // 2016/5/qualifying.json?limit=30, capped at 30 rows.
        downloadMrdRootResponseObject(mMrdBaseUrl + mYear + "/" + mRaceId + "/qualifying.json?limit=30");
    }

    private void downloadMrdRootResponseObject(final String url) {
        // Without a network no request is made and the grid stays empty.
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
                            // The progress bar may already be unbound, hence the null check.
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty!");
                                // Null when the response has no race or no results, and then
                                // setQualifyingListAdapter installs nothing.
                                mGridData = getQualifyingList(responseRootObject);
                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setQualifyingListAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }


    private void setQualifyingListAdapter() {
        if (mGridData != null) {
            // A new adapter is built for each data set, carrying mQualiPart.
            mGridAdapter = new QualifyingListAdapter(getActivity(), mGridData, mQualiPart);
            // Load grid view.
            mGridView.setAdapter(mGridAdapter);
            mGridAdapter.notifyDataSetChanged();
        }
        // The listener is set even without data; with no adapter there are no items to tap.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((QualifyingListAdapter) mGridAdapter).itemClicked(position);
            }
        });
    }

    private ArrayList getQualifyingList(ResponseRootObject responseRootObject) {
        ArrayList<QualifyingResult> qualifyingList = null;
        try {
            // Reads only the first race of the race table. An empty race list throws
            // IndexOutOfBoundsException, which is caught and gives null.
            qualifyingList = responseRootObject.getMRData().getRaceTable().getRaces().get(0).getQualifyingResults();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return qualifyingList;
    }

    /**
     * Declares no methods; onAttach only requires the host to implement it.
     */
    public interface FragmentListener {
    }

}
