/*
 * Shows all seasons as a two-column grid of years and passes the tapped year to the host activity.
 * onCreateView binds the views and calls loadAdapterData. That method either reuses the list
 * already held in mGridData or downloads seasons.json from the base URL stored in preferences. The
 * download callback stores the parsed list and builds the adapter. mDownloadCount is shared
 * between each request and its callback, so the progress bar hides only when no request is still
 * pending.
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
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.Season;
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

public class SeasonListFragment extends BaseFragment {

    private Unbinder mUnbinder;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;

    private String mMrdBaseUrl;
    /**
     * Parsed season list; it outlives the view, so a recreated view reuses it instead of
     * downloading again. It stays null until a download yields a season table.
     */
    private ArrayList mGridData;
    private FragmentListener mListener;
    private String mTitle = "Seasons";
    /**
     * Number of requests started but not yet completed; raised before each request and lowered in
     * its callback.
     */
    private int mDownloadCount = 0;

    public interface FragmentListener {
        void loadSeasonDetailFragment(String year);
    }

    public SeasonListFragment() {
        // required empty public constructor
    }

    public static SeasonListFragment newInstance() {
        SeasonListFragment fragment = new SeasonListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Base URL for all requests, read once per fragment instance; downloadAdapterData appends
        // the endpoint path to it.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        mUnbinder= ButterKnife.bind(this, rootView);
        mProgressBar.setColorSchemeResources(R.color.accent);
        mGridView.setNumColumns(2);
        mGridView.setAdapter(null); // initial empty set up
        // Must run after binding, because both branches use mGridView or mProgressBar.
        loadAdapterData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement FragmentListener; any other activity makes attaching fail
            // with a ClassCastException that names it.
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap after detaching is ignored by onSeasonItemPressed instead of
        // reaching the old activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views while a download may still be running, which is why the
        // download callback checks mProgressBar and mGridView for null.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level fragment sets the activity title; when nested inside another fragment
        // the title is left unchanged.
        if(getParentFragment() == null) {
            setTitle();
        }
    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    private void loadAdapterData() {
        if(mGridData == null) {
            downloadAdapterData();
        } else {
            setSeasonListAdapter();
        }
    }

    private void downloadAdapterData() {
        downloadMrdRootResponseObject(mMrdBaseUrl + "seasons.json?limit=100");
    }

    private void downloadMrdRootResponseObject(final String url) {
        // Without a network the method returns without showing the progress bar or counting a
        // request, so the grid stays empty until the view is created again.
        if(NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            // The anonymous subclass keeps the generic type, so Ion can parse the JSON body into a
            // ResponseRootObject.
            TypeToken<ResponseRootObject> token = new TypeToken<ResponseRootObject>() {
            };
            Ion.with(getActivity())
                    .load(url)
                    .as(token)
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            mDownloadCount--;
                            // Hide the bar only when the last pending request completes; with two
                            // requests in flight the count is 2, and only the second callback
                            // brings it to 0.
                            if (mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            // A failed request is only logged; mGridData keeps its old value and
                            // no adapter is set.
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty!");
                                // Stores null when the season table is missing;
                                // setSeasonListAdapter then keeps the current adapter, and the
                                // next view triggers a fresh download.
                                mGridData = getSeasonList(responseRootObject);
                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setSeasonListAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    private void setSeasonListAdapter() {
        // With null data the grid keeps whatever adapter it already has, but the click listener
        // below is still attached.
        if(mGridData != null) {
            mGridView.setAdapter(new EasyAdapter<Season>(getActivity(), SeasonListHolder.class, mGridData));
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Items are Season objects because the adapter wraps mGridData.
                Season seasonItem = (Season) parent.getItemAtPosition(position);
                String seasonYear = seasonItem.getSeasonYear();
                if(seasonYear != null) {
                    onSeasonItemPressed(seasonYear);
                }
            }
        });
    }

    /**
     * Walks from MRData to the season table; a missing level raises NullPointerException, which is
     * caught so the method returns null instead of throwing out of the callback.
     */
    private ArrayList getSeasonList(ResponseRootObject responseRootObject) {
        ArrayList<Season> seasonList = null;
        try {
            seasonList = responseRootObject.getMRData().getSeasonTable().getSeasons();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return seasonList;
    }

    public void onSeasonItemPressed(String year) {
        if (mListener != null) {
            mListener.loadSeasonDetailFragment(year);
        }
    }

    @LayoutId(R.layout.item_season)
    public static class SeasonListHolder extends ItemViewHolder<Season> {

        @ViewId(R.id.season_year) TextView seasonYearTv;

        public SeasonListHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(Season season, PositionInfo positionInfo) {
            // A null season leaves the row's text view as it is.
            if (season != null) {
                seasonYearTv.setText(season.getSeasonYear());
            }
        }
    }

}
