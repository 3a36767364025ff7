/*
 * Dialog listing season years for the user to pick; choosing a year other than the current one
 * asks the host activity to load that season. newInstance packs the year list and the current year
 * into the arguments, and onCreate reads them back. onCreateView then binds the list view and
 * builds the adapter from every year except the first. The host activity must implement this
 * class's own FragmentListener, checked in onAttach, and any tap on a row dismisses the dialog.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

public class YearPickerListDialog extends DialogFragment {

    private static final String ARG_SEASON_YEARS = "seasonYears";
    private static final String ARG_CURRENT_YEAR = "currentYear";

    @BindView(R.id.dialog_year_list) ListView mListView;

    private FragmentListener mListener;
    private ArrayList<String> mSeasonYears;
    private String mCurrentYear;
    private Unbinder mUnbinder;

    public interface FragmentListener {
        void loadSeasonDetailFragment(String year);
    }

    /**
     * seasonYears is expected to hold the current year first, since the picker always drops its
     * first entry.
     */
    public static YearPickerListDialog newInstance(ArrayList<String> seasonYears, String currentYear) {
        YearPickerListDialog fragment = new YearPickerListDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
        // save bundle arguments passed in
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_SEASON_YEARS, seasonYears);
        args.putString(ARG_CURRENT_YEAR, currentYear);
        fragment.setArguments(args);
        return fragment;
    }

    public YearPickerListDialog() {
        // required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist when the dialog is created through newInstance; setSeasonListAdapter
        // needs mSeasonYears to be non-null.
        if (getArguments() != null) {
            // retrieve bundle arguments passed in
            mSeasonYears = getArguments().getStringArrayList(ARG_SEASON_YEARS);
            mCurrentYear = getArguments().getString(ARG_CURRENT_YEAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_year_picker_list, null);
        mUnbinder = ButterKnife.bind(this, rootView);
        setSeasonListAdapter();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement this dialog's FragmentListener, not the one declared by
            // SeasonListFragment, or attaching fails with a ClassCastException.
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap after detaching does not call back into the old activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * With a single year the picker is empty, and an empty list makes subList throw because start
     * index 1 exceeds its size.
     */
    private void setSeasonListAdapter() {
        // leave out the first year.  Current season is always first in seasons array list, which
        // stays whole for the next time the view is created
        mListView.setAdapter(new EasyAdapter<String>(getActivity(), SeasonListHolder.class,
                new ArrayList<>(mSeasonYears.subList(1, mSeasonYears.size()))));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String seasonYear = (String) parent.getItemAtPosition(position);
                Log.e("YearPickerDialog", "CurrentYear=" + mCurrentYear + "  selectedYear=" + seasonYear);
                if (seasonYear != null) {
                    // Picking the current year sends nothing: with current year 2016, a tap on
                    // 2016 only closes the dialog, while a tap on 2015 reaches the host first.
                    // mCurrentYear must be non-null here.
                    if (mListener != null && !mCurrentYear.equalsIgnoreCase(seasonYear)) {
                        mListener.loadSeasonDetailFragment(seasonYear);
                    }
                }
                // Runs for every tap, including ignored ones, so the dialog always closes after a
                // choice.
                dismiss();
            }
        });
    }

    /**
     * Uses the same row layout and view id as the season grid's holder, but its rows are plain
     * year strings.
     */
    @LayoutId(R.layout.item_season)
    public static class SeasonListHolder extends ItemViewHolder<String> {

        @ViewId(R.id.season_year) TextView seasonYearTv;

        public SeasonListHolder(View view) {
            super(view);
            Log.e("YearPickerListFragment", "constructor");
        }

        @Override
        public void onSetValues(String year, PositionInfo positionInfo) {
            if (year != null) {
                seasonYearTv.setText(year);
            }
        }
    }

}
