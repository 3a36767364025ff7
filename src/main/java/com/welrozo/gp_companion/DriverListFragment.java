/*
 * Shows the driver list in a grid. When its view is created, the fragment either reuses the list
 * kept from an earlier load or downloads it from the base URL stored in preferences, then fills
 * the GridView through an EasyAdapter whose DriverListHolder renders each Driver. Downloads are
 * asynchronous Ion requests, so a callback may run after the view is gone; mDownloadCount and the
 * null checks on bound fields cover that case. Tapping a driver passes its id to the hosting
 * activity, which onAttach requires to implement FragmentListener.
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
import com.welrozo.gp_companion.datamodel.Driver;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DriverListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DriverListFragment extends BaseFragment {

    private Unbinder mUnbinder;

    private FragmentListener mListener;
    private String mMrdBaseUrl;
    private String mTitle = "Alltime Drivers";

    /**
     * Raw list of Driver objects from the last completed download. It lives on the fragment rather
     * than the view, so a recreated view reuses it without another request.
     */
    private ArrayList mGridData;

    /**
     * Number of requests in flight; the progress bar is hidden only when it drops back to 0. With
     * two requests started the count is 2: the first completion leaves 1 and keeps the bar shown,
     * and the second brings it to 0 and hides it.
     */
    private int mDownloadCount = 0;

    @BindView(R.id.material_progress_bar) CircleProgressBar mProgressBar;
    @BindView(R.id.grid_view) GridView mGridView;

    public DriverListFragment() {
        // Required empty public constructor
    }

    public static DriverListFragment newInstance() {
        DriverListFragment fragment = new DriverListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {}

        // Read once per fragment instance; the download URL is this value followed by
        // drivers.json?limit=1000.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_grid,
                container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        mProgressBar.setColorSchemeResources(R.color.accent);

        // Each new view starts with no adapter, so the grid stays empty until setDriverListAdapter
        // runs.
        mGridView.setAdapter(null);
        mGridView.setFastScrollEnabled(true);

        loadAdapterData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A missing interface fails here at attach time rather than later when a driver is
            // tapped; the rethrow adds the activity to the message.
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
        // After this the bound fields are null. The download callback checks mProgressBar and
        // mGridView for that reason.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level fragment changes the activity title; when nested in another fragment it
        // leaves the title unchanged.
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
            setDriverListAdapter();
        }
    }

    private void downloadAdapterData() {

        downloadMrdRootResponseObject(mMrdBaseUrl + "drivers.json?limit=1000");
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface FragmentListener {
        void loadDriverDetailFragment(String driverId, String year, String raceId);
    }

    private void downloadMrdRootResponseObject(final String url) {
        // Without a network the method does nothing: no request is made, and neither the progress
        // bar nor the count changes.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount += 1;
            TypeToken<ResponseRootObject> token = new TypeToken<ResponseRootObject>() {
            };

            Ion.with(getActivity()).load(url).as(token).setCallback(new FutureCallback<ResponseRootObject>() {
                @Override
                public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                    // Decremented before any branch, so failures and empty responses also count
                    // towards hiding the progress bar.
                    mDownloadCount -= 1;
                    if (mDownloadCount == 0 && mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (e != null) {
                        Log.e("ION", url + " - exception: " + e);
                    } else {
                        if (responseRootObject != null) {
                            Log.e("ION", "responseRootObject is not empty!");
                            // Stored even when extraction yields null, which replaces any earlier
                            // list with null.
                            mGridData = getDriverList(responseRootObject);
                            // The view may be gone by now; the data is kept for the next one.
                            if (mGridView != null) {
                                setDriverListAdapter();
                            }
                        } else {
                            Log.e("ION", "responseRootObject is empty!");
                        }
                    }
                }
            });
        }
    }

    private void setDriverListAdapter() {
        // With null data the grid keeps its current adapter, but the click listener below is still
        // set.
        if (mGridData != null) {
            mGridView.setAdapter(new EasyAdapter<Driver>(getActivity(),
                    DriverListHolder.class,
                    mGridData));
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Items come from the EasyAdapter built over mGridData, so each one is a Driver; a
                // driver without an id is ignored.
                Driver selectedDriver = (Driver) parent.getItemAtPosition(position);
                String driverId = selectedDriver.getDriverId();
                if (driverId != null) {
                    onDriverPressed(driverId);
                }
            }
        });
    }

    /**
     * Walks MRData, then the driver table, then its drivers. A null anywhere along that chain
     * raises a NullPointerException, which is logged and turned into a null result instead of a
     * crash.
     */
    private ArrayList getDriverList(ResponseRootObject response) {
        ArrayList gridData = null;
        try {
            gridData = response.getMRData().getDriverTable().getDrivers();
        } catch (NullPointerException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        } catch (IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return gridData;
    }

    /**
     * A generic GridView holder for a list of driver data.
     */
    @LayoutId(R.layout.item_driver)
    public static class DriverListHolder extends ItemViewHolder<Driver> {

        @ViewId(R.id.driver_driver_name) TextView driverPrenameTv;
        @ViewId(R.id.driver_driver_nationality) TextView driverNationalityTv;
        @ViewId(R.id.driver_driver_code) TextView driverCodeTv;

        public DriverListHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(Driver item, PositionInfo positionInfo) {
            if (item != null) {
                driverCodeTv.setText(item.getCode() != null ? item.getCode() : "---");
                driverPrenameTv.setText(item.getGivenName() + " " + item.getFamilyName());
                driverNationalityTv.setText(item.getNationality());
            }
        }
    }

    /**
     * Opens the detail view with empty year and race arguments; it does nothing while detached,
     * since onDetach nulls mListener.
     */
    public void onDriverPressed(String driverId) {
        if (mListener != null) {
            mListener.loadDriverDetailFragment(driverId,
                    "",
                    "");
        }
    }
}
