/*
 * Shows the constructor standings of one season in a grid and passes a tapped constructor's id,
 * together with that season, to the hosting activity. The season comes from the "year" argument
 * set by newInstance. onCreate reads it along with the base URL from Prefs, and the download
 * fetches base URL + year + "/constructorStandings.json?limit=30". Only the first standings list
 * in the response is used, and its entries are kept in mGridData so a recreated view reuses them
 * instead of fetching again. Requests are counted in mDownloadCount so the progress bar hides only
 * after the last one completes, and the host must implement FragmentListener.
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

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

/**
 * Contains a list of Constructor standings. Click opens up Constructor details.
 * Use the {@link ConstructorStandingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ConstructorStandingsFragment extends BaseFragment {
    // the fragment initialization parameter
    private static final String ARG_YEAR = "year";

    /**
     * Shown when a download starts and hidden by the callback once no request is left outstanding.
     */
    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;

    @BindView(R.id.grid_view)
    GridView           mGridView;

    /**
     * Host activity, valid between onAttach and onDetach; onConstructorPressed skips the call
     * while it is null.
     */
    private FragmentListener mListener;

    private Unbinder mUnbinder;

    private String   mMrdBaseUrl;
    /**
     * Season taken from the arguments in onCreate; null if the fragment was made without
     * arguments.
     */
    private String   mYear;
    /**
     * StandingsEntry objects of the first standings list; null until a parse succeeds, and kept
     * across view recreation.
     */
    private ArrayList mGridData;

    private String mTitle = "Constructor Standings";

    /**
     * Outstanding requests; incremented before each request and decremented in its callback,
     * whether it failed or not.
     */
    private int mDownloadCount = 0;


    public ConstructorStandingsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param year Season year.
     * @return A new instance of fragment ConstructorStandingsFragment.
     */
    public static ConstructorStandingsFragment newInstance(String year) {
        // The year goes into the argument Bundle rather than a field, so it is restored when the
        // framework recreates the fragment.
        ConstructorStandingsFragment fragment = new ConstructorStandingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mYear = getArguments().getString(ARG_YEAR);
        }
        // Empty string when the preference was never stored.
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        mProgressBar.setColorSchemeResources(R.color.accent);

        // Starts without an adapter; loadAdapterData sets one now from kept data or later when the
        // download completes.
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
        // After this mProgressBar and mGridView are null, which the download callback checks for.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A nested instance leaves the activity title to its parent fragment.
        if (getParentFragment() == null) {
            setTitle();
        }
    }

    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    private void loadAdapterData() {
        // Downloads only when no list is kept, as on the first view; after a successful load,
        // returning to this fragment rebinds from memory.
        if (mGridData == null) {
            downloadAdapterData();
        } else {
            setConstructorStandingsAdapter();
        }
    }

    private void downloadAdapterData() {
        // For year "2015" this gives base + "2015/constructorStandings.json?limit=30".
        String url = mMrdBaseUrl + mYear + "/constructorStandings.json?limit=30";
        downloadMrdRootResponseObject(url);
    }

    private void downloadMrdRootResponseObject(final String urlString) {
        // No network means no request and no progress bar; mGridData stays null so the next view
        // creation tries again.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            mDownloadCount++;
            final TypeToken<ResponseRootObject> token = new TypeToken<ResponseRootObject>() {
            };

            Ion.with(getActivity())
                    .load(urlString)
                    .as(token)
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            mDownloadCount--;
                            // The view may have been destroyed while the request ran, leaving
                            // mProgressBar null.
                            if(mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", urlString + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty!");

                                // Null here when the response lacks the standings or its list is
                                // empty.
                                mGridData = getConstructorStandings(responseRootObject);

                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setConstructorStandingsAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    /**
     * The adapter is set only when data exists; the item click listener is attached in both cases.
     */
    private void setConstructorStandingsAdapter() {
        if (mGridData != null) {
            mGridView.setAdapter(new EasyAdapter<>(
                    getActivity(),
                    ConstructorStandingsHolder.class,
                    mGridData));
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid items are StandingsEntry objects, the type the adapter was given; the
                // constructor id comes from the entry's nested Constructor.
                StandingsTable.StandingsEntry standingsEntry = (StandingsTable.StandingsEntry) parent.getItemAtPosition(position);
                Constructor constructor = standingsEntry.getConstructor();
                String constructorId = constructor.getConstructorId();
                // Entries without an id are ignored.
                if (constructorId != null) {
                     onConstructorPressed(constructorId);
                }
            }
        });
    }

    /**
     * Only the first list of the standings table is read. An empty list throws
     * IndexOutOfBoundsException and a missing link throws NullPointerException; both are caught,
     * so the method returns null.
     */
    private ArrayList getConstructorStandings(ResponseRootObject mrdRootResponseObject) {
        ArrayList standingsEntries = null;
        try {
            StandingsTable standingsTable = mrdRootResponseObject.getMRData().getStandingsTable();
            StandingsTable.StandingsList standingsList = standingsTable.getStandingsLists().get(0);
            standingsEntries = standingsList.getConstructorStandings();
        } catch (NullPointerException | IndexOutOfBoundsException ex) {
            Log.e("CircuitListFragment", "setDetails exception");
        }

        return standingsEntries;
    }

    /**
     * Unlike the all-time list this passes mYear, which is null if no year argument was given.
     */
    public void onConstructorPressed(String constructorId) {
        // Send constructor id up to parent activity.
        if (mListener != null) {
            // Passes the season year so the details match these standings. The race id is empty.
            mListener.loadConstructorDetailFragment(constructorId, mYear, "");
        }
    }

    @LayoutId(R.layout.item_constructor_standing)
    public static class ConstructorStandingsHolder extends ItemViewHolder<StandingsTable.StandingsEntry> {

        @ViewId(R.id.constructor_standing_position)
        TextView positionTv;
        @ViewId(R.id.constructor_standing_points)
        TextView pointsTv;
        @ViewId(R.id.constructor_standing_wins)
        TextView winsTv;
        @ViewId(R.id.constructor_standing_constructor_name)
        TextView constructorNameTv;
        @ViewId(R.id.constructor_standing_nationality)
        TextView constructorNationalityTv;

        public ConstructorStandingsHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(StandingsTable.StandingsEntry standingsEntry, PositionInfo positionInfo) {
            if (standingsEntry != null) {
                // Ensure the position number is 2 digits, e.g 01, 02 .. etc
                positionTv.setText(standingsEntry.getPosition().length() == 1 ? "0" + standingsEntry.getPosition() : standingsEntry.getPosition()  );
                pointsTv.setText(standingsEntry.getPoints());
                // The wins value is suffixed, so a value of 3 shows as "3 wins".
                winsTv.setText(standingsEntry.getWins() + " wins");

                Constructor constructor = standingsEntry.getConstructor();
                // An entry without a constructor keeps the name and nationality views as they
                // were.
                if (constructor != null) {
                    constructorNameTv.setText(constructor.getName());
                    constructorNationalityTv.setText(constructor.getNationality());
                }
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface FragmentListener {
        /**
         * Same shape as the all-time list's listener; here year carries the season and raceId is
         * empty.
         */
        void loadConstructorDetailFragment(String constructorId, String year, String raceId);
    }

}
