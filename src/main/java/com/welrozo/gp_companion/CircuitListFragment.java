/*
 * Shows a grid of circuits downloaded as JSON and reports a tapped circuit's id to the hosting
 * activity. onCreate reads the base URL from preferences, and onCreateView binds the views and
 * calls loadAdapterData, which either reuses mGridData from an earlier download or starts a new
 * one. The Ion callback stores the parsed list and builds the adapter only if the view still
 * exists, so data outlives a destroyed view. mDownloadCount counts requests in flight so the
 * progress bar hides only after the last one completes. The host activity must implement
 * FragmentListener, which onAttach enforces.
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
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.utilities.NetworkCheck;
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

public class CircuitListFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach; onCircuitPressed checks it for null, so a tap after
     * detach does nothing.
     */
    private FragmentListener mListener;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView, which therefore
     * relies on onCreateView having run first.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.grid_view) GridView mGridView;
    @BindView(R.id.material_progress_bar) CircleProgressBar mProgressBar;

    /**
     * Prefix for every request URL; relative paths such as "circuits.json?limit=100" are appended
     * with no separator added.
     */
    private String mMrdBaseUrl;
    private String mTitle = "Alltime Circuits";
    /**
     * Incremented before each Ion request and decremented first thing in its callback, so it holds
     * the number of requests not yet completed.
     */
    private int mDownloadCount = 0;

    /**
     * Lives on the fragment rather than the view, so a recreated view reuses it instead of
     * downloading again; null means nothing has loaded yet or the response lacked the circuit
     * list.
     */
    private ArrayList mGridData;

    public CircuitListFragment() {
    }

    /**
     * The arguments bundle is empty and onCreate reads nothing from it.
     */
    public static CircuitListFragment newInstance() {
        CircuitListFragment fragment = new CircuitListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Read once per fragment instance; a preference change takes effect only for fragments
        // created afterwards.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        mProgressBar.setColorSchemeResources(R.color.accent);
        // Drops any old adapter so the grid is empty until loadAdapterData supplies data.
        mGridView.setAdapter(null);
        // Must follow the bind call, because both branches use mGridView and mProgressBar.
        loadAdapterData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails unless the host implements FragmentListener, and the exception is
            // rethrown with the activity's name in the message.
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
        // ButterKnife's unbind nulls the bound views. This is why the download callback checks
        // mProgressBar and mGridView before using them.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level fragment sets the activity title; when nested, the title is left to the
        // parent.
        if(getParentFragment() == null) {
            setTitle();
        }
    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    private void loadAdapterData() {
        // A non-null list means an earlier download succeeded, so the adapter is rebuilt without a
        // network call.
        if(mGridData == null) {
            Log.e("mGirdData", "is null -> download");
            downloadAdapterData();
        } else {
            Log.e("mGirdData", "is not null -> set adapter");
            setCircuitListAdapter();
        }
    }

    private void downloadAdapterData() {
        // limit=100 asks for up to 100 circuits in one response; no further pages are requested.
        String targetUrl = mMrdBaseUrl + "circuits.json?limit=100";
        downloadMrdRootResponseObject(targetUrl);
    }

    private void downloadMrdRootResponseObject(final String url) {
        // Without a network nothing is requested and no message is shown; the grid stays empty
        // until a later loadAdapterData call finds a connection.
        if(NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>() {})
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            mDownloadCount--;
                            // Another request still pending keeps the bar visible; e.g. with two
                            // in flight the first completion leaves the count at 1.
                            if(mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            // Errors are only logged and mGridData is left as it was, so if it is
                            // still null the next view creation downloads again.
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty! " + url);
                                // Null if any link of the response path is missing;
                                // setCircuitListAdapter then sets no adapter.
                                mGridData = getCircuitList(responseRootObject);
                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setCircuitListAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    private void setCircuitListAdapter() {

        // With a null list no adapter is set and the grid stays empty, but the click listener
        // below is still installed.
        if(mGridData != null) {
            mGridView.setAdapter(
                    new EasyAdapter<Circuit>(
                            getActivity(),
                            CircuitListHolder.class,
                            mGridData));
        }

        // Installed on each call, replacing the previous listener on this grid.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter returns the Circuit at that index of mGridData.
                Circuit circuitItem = (Circuit) parent.getItemAtPosition(position);
                String circuitId = circuitItem.getCircuitId();
                // A circuit without an id is ignored rather than opened.
                if(circuitId != null) {
                    onCircuitPressed(circuitId);
                }
            }
        });
    }

    /**
     * Walks MRData, then CircuitTable, then Circuits; a null at any step is caught and null is
     * returned, so callers must handle null.
     */
    private ArrayList getCircuitList(ResponseRootObject responseRootObject) {
        ArrayList circuitList = null;
        try {
            circuitList = responseRootObject.getMRData().getCircuitTable().getCircuits();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return circuitList;
    }

    private void onCircuitPressed(String circuitId) {
        if (mListener != null) {
            // Season and round are passed as empty strings; only the circuit id comes from this
            // list.
            mListener.loadCircuitDetailFragment(circuitId, "", "");
        }
    }

    /**
     * EasyAdapter inflates item_circuit for each row and calls onSetValues with that row's
     * Circuit.
     */
    @LayoutId(R.layout.item_circuit)
    public static class CircuitListHolder extends ItemViewHolder<Circuit> {

        @ViewId(R.id.circuit_location_flag) ImageView flagIv;
        @ViewId(R.id.circuit_location_locatlity) TextView localityTv;
        @ViewId(R.id.circuit_circuit_name) TextView circuitNameTv;

        public CircuitListHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(Circuit circuit, PositionInfo positionInfo) {
            if(circuit != null) {
                circuitNameTv.setText(circuit.getCircuitName());
                Location location = circuit.getLocation();
                if(location != null) {
                    // E.g. locality "Monza" and country "Italy" give "Monza, Italy".
                    localityTv.setText(location.getLocality() + ", " + location.getCountry());
                    int imageResID = 0;
                    try {
                        // Flag drawables are named after the country in lower case with underscores
                        String countrySearchString = location.getCountry().toLowerCase(Locale.ENGLISH).replace(" ", "_");
                        // Looks up a static int field of that name on R.drawable, e.g. country
                        // "United Kingdom" becomes "united_kingdom"; a missing field or null
                        // country throws, is caught, and leaves imageResID at 0.
                        imageResID = R.drawable.class.getField(countrySearchString).getInt(null);
                    } catch (Exception e) {
                        Log.e("Image Resource ID", "Failure to get Image Resource ID");
                    }
                    // Receives 0 when the flag lookup failed.
                    flagIv.setImageResource(imageResID);
                }
            }
        }
    }

    /**
     * Implemented by the host activity and called when a grid item with a circuit id is tapped.
     */
    public interface FragmentListener {
        void loadCircuitDetailFragment(String circuitId, String season, String round);
    }
}
