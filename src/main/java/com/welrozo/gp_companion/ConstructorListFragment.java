/*
 * Shows every constructor in a grid and passes the id of a tapped one to the hosting activity. The
 * list is fetched with Ion from the base URL kept in Prefs plus "constructors.json?limit=300" and
 * parsed with Gson into a ResponseRootObject. Its constructor table is kept in mGridData.
 * onCreateView binds the views and calls loadAdapterData, which downloads only while mGridData is
 * null; after that the kept list is reused, so a recreated view does not fetch again. The host
 * activity must implement FragmentListener, which onAttach enforces.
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
 * Grid of all constructors. Click opens up Constructor details.
 */
public class ConstructorListFragment extends BaseFragment {

    /**
     * Visible while any download is in flight; hidden once mDownloadCount returns to zero.
     */
    @BindView(R.id.material_progress_bar)
    CircleProgressBar mProgressBar;

    @BindView(R.id.grid_view)
    GridView           mGridView;

    /**
     * Set in onAttach and cleared in onDetach, so taps after detaching are dropped by the null
     * check in onConstructorPressed.
     */
    private FragmentListener mListener;

    private Unbinder mUnbinder;

    /**
     * Read from Prefs in onCreate; when the key is absent it is the empty string and the request
     * URL is just the relative path.
     */
    private String mMrdBaseUrl;

    /**
     * Constructor objects from the last successful parse. It outlives the view, and null means
     * nothing has been loaded yet or the response lacked the constructor table.
     */
    private ArrayList mGridData;

    private String mTitle = "Alltime Constructors";

    /**
     * Requests started but not completed. For two overlapping requests the count goes 1, 2, then 1
     * (bar stays) and 0 (bar hidden) as each completes.
     */
    private int mDownloadCount = 0;


    public ConstructorListFragment() {
        // Required empty public constructor
    }

    public static ConstructorListFragment newInstance() {
        ConstructorListFragment fragment = new ConstructorListFragment();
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

        // The grid starts without an adapter; loadAdapterData below sets one now if a list is
        // already kept, or later from the download callback.
        mGridView.setAdapter(null);
        mGridView.setFastScrollEnabled(true);

        loadAdapterData();

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity, so a host lacking FragmentListener
            // fails at attach time instead of on the first tap.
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
        // Unbinding nulls mProgressBar and mGridView, which is why the download callback checks
        // both before touching them.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a top-level instance sets the activity title; when nested in another fragment the
        // parent keeps control of it.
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
            setConstructorListAdapter();
        }
    }

    private void downloadAdapterData() {
        String url = mMrdBaseUrl + "constructors.json?limit=300";
        downloadMrdRootResponseObject(url);
    }

    private void downloadMrdRootResponseObject(final String urlString) {
        // Without a network nothing is requested, the progress bar is left as it is and mGridData
        // stays null, so the next onCreateView tries again.
        if (NetworkCheck.isNetworkAvailable(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Counted before the request starts so the callback's decrement always has a matching
            // increment.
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
                            // mProgressBar is null when the view was destroyed before the response
                            // came back.
                            if(mDownloadCount == 0 && mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (e != null) {
                                Log.e("ION", urlString + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION", "responseRootObject is not empty!");
                                // This can set mGridData to null when a link in the response is
                                // missing, so a later view will download again.
                                mGridData = getConstructorList(responseRootObject);

                                // The view may be gone by now; the data is kept for the next one.
                                if (mGridView != null) {
                                    setConstructorListAdapter();
                                }
                            } else {
                                Log.e("ION", "responseRootObject is empty!");
                            }
                        }
                    });
        }
    }

    /**
     * Installs the adapter only when data exists, but sets the click listener either way.
     */
    private void setConstructorListAdapter() {
        if (mGridData != null) {
            mGridView.setAdapter(new EasyAdapter<>(
                    getActivity(),
                    ConstructorListHolder.class,
                    mGridData));
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Items are Constructor objects because the adapter was built from mGridData.
                Constructor constructor = (Constructor) parent.getItemAtPosition(position);
                String constructorId = constructor.getConstructorId();
                if (constructorId != null) {
                    onConstructorPressed(constructorId);
                }
            }
        });
    }

    /**
     * Walks MRData, then the constructor table, then its list; a null anywhere on the way throws
     * NullPointerException, which is caught so the method returns null instead.
     */
    private ArrayList getConstructorList(ResponseRootObject mrdRootResponseObject) {
        ArrayList constructorList = null;
        try {
            constructorList = mrdRootResponseObject.getMRData().getConstructorTable().getConstructors();
        } catch (NullPointerException | IndexOutOfBoundsException ex) {
            Log.e("CircuitListFragment", "setDetails exception");
        }

        return constructorList;
    }

    public void onConstructorPressed(String constructorId ) {
        // Send constructor id up to parent activity.
        if (mListener != null) {
            // Year and race id are empty because this list covers all seasons.
            mListener.loadConstructorDetailFragment(constructorId, "", "");
        }
    }

    @LayoutId(R.layout.item_constructor)
    public static class ConstructorListHolder extends ItemViewHolder<Constructor> {

        @ViewId(R.id.constructor_constructor_name)
        TextView constructorNameTv;
        @ViewId(R.id.constructor_constructor_nationality)
        TextView constructorNationalityTv;

        public ConstructorListHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(Constructor constructor, PositionInfo positionInfo) {
            // A null item is skipped, leaving whatever the row's text views already show.
            if (constructor != null) {
                constructorNameTv.setText(constructor.getName());
                constructorNationalityTv.setText(constructor.getNationality());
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
         * year and raceId are passed as strings; this fragment sends empty strings for both.
         */
        void loadConstructorDetailFragment(String constructorId, String year, String raceId);
    }
}
