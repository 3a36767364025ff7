/*
 * Shows a grid of constructor championship results per season, newest first, and reports a tapped
 * constructor's id to the hosting activity. onCreateView binds the views and calls
 * loadAdapterData, which reuses mGridData from an earlier download or requests the standings; the
 * Ion callback stores and reverses the list, then builds the adapter if the view still exists.
 * mDownloadCount keeps the progress bar visible until every pending request completes. The host
 * activity must implement FragmentListener.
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

public class ConstructorChampionsFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach; onConstructorPressed checks it for null.
     */
    private FragmentListener mListener;
    private Unbinder mUnbinder;

    @BindView(R.id.grid_view) GridView mGridView;
    @BindView(R.id.material_progress_bar) CircleProgressBar mProgressBar;

    private String mTitle = "Constructor Champions";

    /**
     * Prefix for every request URL, read from preferences in onCreate; the relative path is
     * appended with no separator added.
     */
    private String mMrdBaseUrl;

    /**
     * Number of requests started but whose callback has not yet run.
     */
    private int mDownloadCount = 0;

    /**
     * Kept on the fragment so a recreated view reuses it; holds one StandingsList per season after
     * the download, already reversed.
     */
    private ArrayList mGridData;

    public ConstructorChampionsFragment() {
    }

    /**
     * The arguments bundle is empty and onCreate reads nothing from it.
     */
    public static ConstructorChampionsFragment newInstance() {
        ConstructorChampionsFragment fragment = new ConstructorChampionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        mProgressBar.setColorSchemeResources(R.color.accent);
        mGridView.setAdapter(null);
        // Must follow the bind call, because both branches use the bound views.
        loadAdapterData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails unless the host implements FragmentListener, and the exception is
            // rethrown with the activity's name.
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
        // Nulls the bound views, which is why the download callback checks them before use.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level fragment sets the activity title.
        if(getParentFragment() == null) {
            setTitle();
        }
    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    private void loadAdapterData() {
        // Non-null data means a previous download succeeded and was already reversed, so it must
        // not be reversed again here.
        if(mGridData == null) {
            downloadAdapterData();
        } else {
            setConstructorChampionsAdapter();
        }
    }

    private void downloadAdapterData() {
        // The path asks for position 1 of the constructor standings, up to 100 entries in one
        // response.
        String targetUrl = mMrdBaseUrl + "constructorStandings/1.json?limit=100";
        downloadMrdRootResponseObject(targetUrl);
    }

    private void downloadMrdRootResponseObject(final String url) {
        // Without a network nothing is requested and the grid stays empty.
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
                            // Hides the bar only when no other request is pending and the view
                            // still exists.
                            if(mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            // Errors are only logged and mGridData keeps its old value, so a null
                            // list is retried on the next view creation.
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty!");
                                mGridData = getConstructorChampions(responseRootObject);
                                // Show the most recent season first
                                if (mGridData != null) {
                                    // Reverses in place, e.g. seasons 1958, 1959, 1960 become
                                    // 1960, 1959, 1958.
                                    Collections.reverse(mGridData);
                                }
                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setConstructorChampionsAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    private void setConstructorChampionsAdapter() {

        // A null list sets no adapter, but the click listener below is still installed.
        if(mGridData != null) {
            mGridView.setAdapter(
                    new EasyAdapter<StandingsTable.StandingsList>(
                            getActivity(),
                            ConstructorChampionsHolder.class,
                            mGridData));
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                StandingsTable.StandingsList sl = (StandingsTable.StandingsList) parent.getItemAtPosition(position);
                // Only the first standings entry of the tapped season is used.
                StandingsTable.StandingsEntry se = sl.getConstructorStandings().get(0);
                Constructor constructor = se.getConstructor();
                String constructorId = constructor.getConstructorId();
                // A constructor without an id is ignored.
                if(constructorId != null) {
                    onConstructorPressed(constructorId);
                }
            }
        });
    }

    private ArrayList getConstructorChampions(ResponseRootObject responseRootObject) {
        ArrayList constructorChampions = null;
        try {
            // Walks MRData, StandingsTable and StandingsLists; a null at any step is caught and
            // null returned.
            constructorChampions = responseRootObject.getMRData().getStandingsTable().getStandingsLists();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return constructorChampions;
    }

    public void onConstructorPressed(String constructorId) {
        if (mListener != null) {
            // Season and round are passed as empty strings; only the constructor id comes from
            // this list.
            mListener.loadConstructorDetailFragment(constructorId, "", "");
        }
    }

    /**
     * EasyAdapter inflates item_constructor_champion for each row and calls onSetValues with that
     * season's StandingsList.
     */
    @LayoutId(R.layout.item_constructor_champion)
    public static class ConstructorChampionsHolder extends ItemViewHolder<StandingsTable.StandingsList> {

        @ViewId(R.id.constructor_champion_constructor_name) TextView constructorNameTv;
        @ViewId(R.id.constructor_champion_season) TextView seasonTv;
        @ViewId(R.id.constructor_champion_points) TextView pointsTv;
        @ViewId(R.id.constructor_champion_wins) TextView winsTv;
        @ViewId(R.id.constructor_champion_nationality) TextView constructorNationalityTv;

        public ConstructorChampionsHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(StandingsTable.StandingsList standingsList, PositionInfo positionInfo) {
            if(standingsList != null) {
                seasonTv.setText(standingsList.getSeason());
                // Only the first entry of each season's list is displayed.
                StandingsTable.StandingsEntry standingsEntry = standingsList.getConstructorStandings().get(0);
                if(standingsEntry != null) {
                    // E.g. points "765" is shown as "765 PTS".
                    pointsTv.setText(standingsEntry.getPoints() + " PTS");
                    winsTv.setText(standingsEntry.getWins());
                    Constructor constructor = standingsEntry.getConstructor();
                    if(constructor != null) {
                        constructorNameTv.setText(constructor.getName());
                        constructorNationalityTv.setText(constructor.getNationality());
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity and called when a grid item with a constructor id is
     * tapped.
     */
    public interface FragmentListener {
        void loadConstructorDetailFragment(String constructorId, String season, String round);
    }
}
