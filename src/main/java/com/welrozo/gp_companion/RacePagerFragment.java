/*
 * Hosts the pages about a single race in a ViewPager. newInstance stores the year, race id and
 * circuit id as arguments; onCreate copies them into fields, and onCreateView hands them to a
 * RacePagerAdapter built on the child fragment manager, so the pages live inside this fragment.
 * The host activity must implement FragmentListener or attaching fails, and the title is reset to
 * "Race" each time the fragment resumes.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrozo.gp_companion.adapter.pager.RacePagerAdapter;

/**
 * Tabbed view of one race. The pages are child fragments, which leave the title to this
 * fragment.
 */
public class RacePagerFragment extends BaseFragment {
    private static final String ARG_YEAR = "year";
    private static final String ARG_RACE_ID = "raceId";
    private static final String ARG_CIRCUIT_ID = "circuitId";
    private String mYear;
    private String mRaceId;
    private String mCircuitId;

    private FragmentListener mListener;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    private Unbinder mUnbinder;

    public static RacePagerFragment newInstance(String year, String raceId, String circuitId) {
        RacePagerFragment fragment = new RacePagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_YEAR, year);
        args.putString(ARG_RACE_ID, raceId);
        args.putString(ARG_CIRCUIT_ID, circuitId);
        fragment.setArguments(args);
        return fragment;
    }

    public RacePagerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mYear = getArguments().getString(ARG_YEAR);
            mRaceId = getArguments().getString(ARG_RACE_ID);
            mCircuitId = getArguments().getString(ARG_CIRCUIT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pager, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // The child fragment manager ties the pages to this fragment's lifecycle; mYear, mRaceId
        // and mCircuitId are already set because onCreate runs before onCreateView.
        mViewPager.setAdapter(new RacePagerAdapter(getActivity(), getChildFragmentManager(), mYear, mRaceId, mCircuitId));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement FragmentListener makes this cast throw; the
            // rethrow adds the activity's name to the ClassCastException message.
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment holding the activity after it detaches.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound ViewPager field; a new binding is made the next time onCreateView runs.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pages set no title while nested, so the pager sets it.
        getActivity().setTitle("Race");
    }

    public interface FragmentListener {
    }
}
