/*
 * Shows a two-column grid of almanac sections and forwards a tap to the hosting activity. onCreate
 * builds the entry list once from four parallel string-array resources. onCreateView binds the
 * grid and attaches an EasyAdapter that fills an AlmanacListHolder for each entry. Its click
 * listener maps the tapped entry's section id to one of five FragmentListener calls. The host
 * activity must implement FragmentListener: onAttach enforces this and onDetach drops the
 * reference. The activity title is set on resume only when the fragment is not nested in another
 * fragment.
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

import java.util.ArrayList;

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

public class AlmanacFragment extends BaseFragment{
    /**
     * Used as the activity title in setTitle.
     */
    private String mTitle = "Almanac";

    /**
     * Host activity cast in onAttach and set to null in onDetach; the grid click handler calls it.
     */
    private FragmentListener mListener;

    @BindView(R.id.grid_view)
    GridView mGridView;

    /**
     * Raw list of AlmanacEntry objects used as the adapter's data. It stays null if createGridData
     * finds the array lengths disagree.
     */
    private ArrayList mGridData;
    private Unbinder mUnbinder;

    public AlmanacFragment() {

    }

    public static AlmanacFragment newInstance() {
        AlmanacFragment fragment = new AlmanacFragment();
        Bundle args = new Bundle();
        // An empty Bundle is attached, so getArguments returns non-null even though no arguments
        // are read yet.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Nothing yet
        }

        // Keeps an existing list on this instance rather than building it again.
        if(mGridData == null) {
            createGridData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Two columns; the adapter fills the cells row by row from mGridData in list order.
        mGridView.setNumColumns(2);
        setAlmanacAdapter();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A cast failure is rethrown as ClassCastException with a message that names the
            // activity, so a host that lacks the interface fails as soon as it attaches.
            mListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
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
        // A null parent fragment means the fragment sits directly in the activity, and only then
        // does it own the activity title.
        if (getParentFragment() == null) {
            setTitle();
        }
    }

    /**
     * Sets the activity title; only called when there is no parent fragment
     */
    private void setTitle() {
        getActivity().setTitle(mTitle);
    }

    private void createGridData() {
        // Runs from onCreate, after onAttach, so getActivity is available here.
        String[] sections = getActivity().getResources().getStringArray(R.array.almanac_sections);
        String[] sectionIds = getActivity().getResources().getStringArray(R.array.almanac_section_ids);
        String[] descriptions = getActivity().getResources().getStringArray(R.array.almanac_descriptions);
        String[] icons = getActivity().getResources().getStringArray(R.array.almanac_icons);

        // Entries are built only when sections, descriptions and icons have the same length. Entry
        // i takes element i of each of the four arrays; for example, entry 0 pairs the first
        // section name with the first id, description and icon name.
        if (sections.length == descriptions.length && sections.length == icons.length) {
            int size = sections.length;
            mGridData = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                AlmanacFragment.AlmanacEntry almanacEntry = new AlmanacFragment.AlmanacEntry(sections[i], sectionIds[i], descriptions[i], icons[i]);
                mGridData.add(almanacEntry);
            }
        }
    }

    private void setAlmanacAdapter() {
        mGridView.setAdapter(new EasyAdapter<>(getActivity(), AlmanacListHolder.class, mGridData));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter serves the AlmanacEntry objects from mGridData, so the item at the
                // tapped position can be cast back to AlmanacEntry.
                AlmanacEntry almanacEntry = (AlmanacEntry) parent.getItemAtPosition(position);
                String sectionId = almanacEntry.getSectionId();

                // Ids are matched ignoring case, so "Alltime_Drivers" still opens the driver list.
                // An id matching none of the five branches makes the tap do nothing.
                if(sectionId.equalsIgnoreCase("alltime_circuits")) {
                    mListener.loadCircuitListFragment();
                } else if(sectionId.equalsIgnoreCase("alltime_drivers")) {
                    mListener.loadDriverListFragment();
                } else if(sectionId.equalsIgnoreCase("alltime_constructors")) {
                    mListener.loadConstructorListFragment();
                } else if(sectionId.equalsIgnoreCase("driver_champions")) {
                    mListener.loadDriverChampionsFragment();
                } else if(sectionId.equalsIgnoreCase("constructor_champions")) {
                    mListener.loadConstructorChampionsFragment();
                }
            }
        });
    }

    /**
     * Data for one grid cell. imageResource holds the name of a drawable, not its numeric id; the
     * holder resolves it when the cell is drawn.
     */
    private class AlmanacEntry
    {
        private String section;
        private String sectionId;
        private String description;
        private String imageResource;

        public AlmanacEntry(String section, String id, String description, String imageResource){
            this.section = section;
            this.sectionId = id;
            this.description = description;
            this.imageResource = imageResource;
        }

        public String getSection() {
            return section;
        }

        public String getSectionId() { return sectionId;}

        public void setSectionId(String id) { this.sectionId = id;}

        public void setSection(String section) {
            this.section = section;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageResource() {
            return imageResource;
        }

        public void setImageResource(String imageResource) {
            this.imageResource = imageResource;
        }
    }

    @LayoutId(R.layout.item_almanac)
    public static class AlmanacListHolder extends ItemViewHolder<AlmanacFragment.AlmanacEntry> {
        @ViewId(R.id.almanac_section) TextView almanacSectionTv;
        @ViewId(R.id.almanac_icon) ImageView almanacIconIv;

        public AlmanacListHolder(View view) {
            super(view);
        }

        @Override
        public void onSetValues(AlmanacFragment.AlmanacEntry item, PositionInfo positionInfo) {
            if (item != null) {
                almanacSectionTv.setText(item.getSection());

                // Starts at 0 so the icon gets id 0 whenever the lookup below fails.
                int imageResourceId = 0;
                try {
                    String imageResourceName = item.getImageResource();
                    // Reflection reads the static int field of R.drawable whose name equals the
                    // stored string; getInt takes null because the field is static. For example, a
                    // stored name "x" yields the value of R.drawable.x. An unknown or null name
                    // throws, which is caught and logged below.
                    imageResourceId = R.drawable.class.getField(imageResourceName).getInt(null);
                } catch (Exception e) {
                    Log.e("Image Resource ID", "Failure to get Image Resource ID");
                }

                almanacIconIv.setImageResource(imageResourceId);
            }
        }
    }
    /**
     * Navigation callbacks the host activity must implement; each method corresponds to one
     * section id checked in the grid click handler.
     */
    public interface FragmentListener {
        void loadCircuitListFragment();

        void loadDriverListFragment();

        void loadConstructorListFragment();

        void loadDriverChampionsFragment();

        void loadConstructorChampionsFragment();
    }
}
