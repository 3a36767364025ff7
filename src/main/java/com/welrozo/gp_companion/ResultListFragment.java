/*
 * Shows the results of one race in a grid, fetched as JSON from a base URL kept in preferences
 * plus the year and race id passed as arguments. onCreateView binds the views and calls
 * loadAdapterData, which either reuses results already held in mGridData or starts an asynchronous
 * Ion download. The download callback parses the response into mGridData and, if the views are
 * still bound, installs an EasyAdapter that uses ResultListHolder for each row. Tapping a row
 * passes the driver id, year and race id to the hosting activity through FragmentListener, which
 * onAttach requires the activity to implement.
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
import com.welrozo.gp_companion.datamodel.Constructor;
import com.welrozo.gp_companion.datamodel.Driver;
import com.welrozo.gp_companion.datamodel.FastestLap;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.Result;
import com.welrozo.gp_companion.datamodel.Time;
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

public class ResultListFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_YEAR = "year";
    private static final String ARG_RACE_ID = "raceId";

    private String mTitle;
    private String mYear;
    private String mRaceId;
    /**
     * Number of downloads still in flight; the progress bar is hidden only once this falls back to
     * zero.
     */
    private int mDownloadCount;

    /**
     * Read from preferences with an empty default; when no value is stored, the request URL is
     * just the year/race path.
     */
    private String mMrdBaseUrl;
    /**
     * Result list of the last successful download; it outlives the view, so a recreated view
     * reuses it without fetching again.
     */
    private ArrayList mGridData;
    private FragmentListener mListener;

    private Unbinder mUnbinder;

    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;

    /**
     * Stores year and id as arguments rather than fields so that they are restored along with the
     * fragment.
     */
    public static ResultListFragment newInstance(String year, String id) {
        ResultListFragment fragment = new ResultListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        args.putString(ARG_RACE_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public ResultListFragment() {
        mTitle = "Race Results";
        mDownloadCount = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mYear = getArguments().getString(ARG_YEAR);
            mRaceId = getArguments().getString(ARG_RACE_ID);
        }
        mMrdBaseUrl = Prefs.getString("MrdBaseUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        // The unbinder is kept so that onDestroyView can clear the bound views; the download
        // callback relies on them being null after that.
        mUnbinder = ButterKnife.bind(this, rootView);

        mProgressBar.setColorSchemeResources(R.color.accent);
        // Clears any previous adapter so that the grid stays empty until loadAdapterData has data
        // to show.
        mGridView.setAdapter(null);
        loadAdapterData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the host activity cannot receive driver selections, rather
            // than later on a click.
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
        // Sets mGridView and mProgressBar to null, which is why the download callback checks both
        // before using them.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when this fragment sits directly in the activity; when it is
        // nested in another fragment, that fragment handles the title.
        if (getParentFragment() == null) {
            setTitle();
        }
    }

    private void setTitle(){
        getActivity().setTitle(mTitle);
    }

    private void loadAdapterData() {
        // Null means nothing has loaded yet, or that the last response could not be parsed, so a
        // fresh download is started.
        if(mGridData == null) {
            downloadAdapterData();
        } else {
            setResultListAdapter();
        }
    }

    private void downloadAdapterData() {
        // For year "2016" and race id "5" this builds base + "2016/5/results.json?limit=30",
        // asking for at most 30 results.
        String url = mMrdBaseUrl + mYear + "/" + mRaceId + "/results.json?"
                + "limit=" + 30;
        downloadMrdRootResponseObject(url);
    }

    private void downloadMrdRootResponseObject(final String url) {
        // With no network nothing is requested and the progress bar is left unchanged.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Counted before the request starts so that the callback's decrement can bring it back
            // to zero.
            mDownloadCount++;
            Ion.with(getActivity())
                    .load(url)
                    .as(new TypeToken<ResponseRootObject>(){})
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            // The counter is decremented on success and on error alike; with two
                            // requests open, the first to finish leaves 1 and the bar stays
                            // visible.
                            mDownloadCount--;
                            if(mDownloadCount==0 && mProgressBar!=null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            // On error the message is only logged and mGridData keeps its previous
                            // value.
                            if (e != null) {
                                Log.e("ION", url + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty!");
                                // May set mGridData to null if the response has no race, which
                                // triggers a new download the next time the view is created.
                                mGridData = getResultList(responseRootObject);
                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setResultListAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    /**
     * When mGridData is null no adapter is set, but the click listener is still attached to the
     * empty grid.
     */
    private void setResultListAdapter() {
        if(mGridData!=null) {
            mGridView.setAdapter(new EasyAdapter<>(getActivity(), ResultListHolder.class, mGridData));
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid items are the Result objects from mGridData, so the cast matches what
                // EasyAdapter holds.
                Result result = (Result)parent.getItemAtPosition(position);
                Driver driver = result.getDriver();
                String driverId = driver.getDriverId();

                // Rows whose driver has no id do not respond to taps.
                if(driverId!=null) {
                    onDriverPressed(driverId);
                }
            };
        });
    }

    /**
     * Takes the results of the first race in the race table; a missing level or an empty race list
     * is caught and yields null.
     */
    private ArrayList getResultList(ResponseRootObject resultsRoot) {
        ArrayList results = null;
        try {
            results = resultsRoot.getMRData().getRaceTable().getRaces().get(0).getResults();
        } catch (NullPointerException | IndexOutOfBoundsException ex) {
            Log.e("CircuitListFragment", "setDetails exception");
        }
        return results;
    }

    /**
     * Ignored while detached, because onDetach clears mListener.
     */
    public void onDriverPressed(String id) {
        if (mListener != null) {
            mListener.loadDriverDetailFragment(id, mYear, mRaceId);
        }
    }

    /**
     * Must be implemented by the host activity; it receives the tapped driver's id together with
     * this fragment's year and race id.
     */
    public interface FragmentListener {
        void loadDriverDetailFragment(String id, String year, String roundId);
    }

    @LayoutId(R.layout.item_result)
    public static class ResultListHolder extends ItemViewHolder<Result> {
        @ViewId(R.id.result_driver_name)
        TextView driverPrenameTv;
        @ViewId(R.id.result_position)
        TextView resultPositionTv;
        @ViewId(R.id.result_position_image)
        ImageView resultPositionIv;
        @ViewId(R.id.result_points)
        TextView resultPointsTv;
        @ViewId(R.id.result_status)
        TextView resultStatusTv;
        @ViewId(R.id.result_grid)
        TextView resultGridTv;
        @ViewId(R.id.result_constructor_name)
        TextView constructorNameTv;

        public ResultListHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(Result item, PositionInfo positionInfo) {
            if(item!=null) {
                // Single-digit positions are padded to two characters: "3" becomes "03", while
                // "12" is shown as is.
                resultPositionTv.setText(item.getPosition().length()==1 ? "0"+item.getPosition() : item.getPosition());
                resultPointsTv.setText(item.getPoints() + " Points");
                resultStatusTv.setText(item.getStatus());
                resultGridTv.setText("Grid: " + item.getGrid());
                // Compares finishing position with starting grid as integers: finishing 3rd from
                // grid 5 gives the green up icon, equal values give gray, and a worse finish gives
                // red.
                resultPositionIv.setImageResource(
                        Integer.parseInt(item.getPosition()) < Integer.parseInt(item.getGrid()) ? R.drawable.ic_pos_up_16_green :
                        Integer.parseInt(item.getPosition()) == Integer.parseInt(item.getGrid()) ? R.drawable.ic_pos_unchanged_16_gray :
                        R.drawable.ic_pos_down_16_red);

                Time time = item.getTime();
                if(time!=null) {
                    // A finishing time, when present, replaces the status text set above.
                    resultStatusTv.setText(time.getTime());
                }

                Driver driver = item.getDriver();
                if(driver!=null) {
                    driverPrenameTv.setText(driver.getGivenName() + " " + driver.getFamilyName());
                }

                Constructor constructor = item.getConstructor();
                if(constructor!=null) {
                    constructorNameTv.setText(constructor.getName());
                }

                FastestLap fastestLap = item.getFastestLap();
                if (fastestLap!=null) {
                    com.welrozo.gp_companion.datamodel.AverageSpeed averageSpeed = fastestLap.getAverageSpeed();
                }

                // The color follows the status even when the shown text is the time, so a
                // finisher's time stays in the normal text color.
                resultStatusTv.setTextColor(isOkStatus(item.getStatus()) ?
                        getContext().getResources().getColor(R.color.primary_text) :
                        getContext().getResources().getColor(android.R.color.holo_red_dark));
            }
        }

        /**
         * Case-insensitive match: "Finished" and "+1 Lap" count as normal, while any other status
         * such as a retirement reason returns false and is drawn in red.
         */
        private boolean isOkStatus(String status) {
            return status.toLowerCase().contains("lap") || status.toLowerCase().contains("finish");
        }
    }
}
