/*
 * Shows one row per driver's fastest lap, ordered by fastest-lap rank. The constructor reorders
 * the results by rank into mList and takes the first entry's time as the base. getView fills each
 * row and shows its time relative to that base. itemClicked stores the tapped row as the expanded
 * one, makes its time the new base and requests a redraw; getView then shows only that row's
 * bottom container.
 */
package com.welrozo.gp_companion.adapter.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrozo.gp_companion.R;
import com.welrozo.gp_companion.datamodel.AverageSpeed;
import com.welrozo.gp_companion.datamodel.FastestLap;
import com.welrozo.gp_companion.datamodel.Result;
import com.welrozo.gp_companion.datamodel.Time;
import com.welrozo.gp_companion.utilities.UniversalUtility;

import java.util.ArrayList;

public class FastestLapListAdapter extends ArrayAdapter<FastestLap> {

    private String mBaseTime;
    private FastestLap[] mSortedLaps;
    private ArrayList<Result> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * -2 means no row has been tapped yet, so getView leaves bottom containers as inflated. -1
     * means all are collapsed, and zero or more is the expanded position.
     */
    private int mActiveItem;

    /**
     * resultList is expected to hold Result objects. The superclass keeps this original list, while
     * getView and getCount read the rank-sorted mList.
     */
    public FastestLapListAdapter(Context context, ArrayList resultList) {
        super(context, R.layout.item_fastest_lap, resultList);

        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        this.mList = createSortedList(resultList);
        // After sorting, entry 0 is the lap ranked 1, and its time becomes the base that every row
        // is compared with.
        this.mBaseTime = mList.get(0).getFastestLap().getTime().getTime();

        mActiveItem = -2;
    }

    private ArrayList<Result> createSortedList(ArrayList<Result> rList) {
        Result[] resultArray = new Result[rList.size()];
        FastestLap fl;
        int i = 0;

        for (Result result : rList) {
            fl = result.getFastestLap();
            if (fl != null) {
                // Ranks are 1-based text, so rank "3" goes to slot 2. A rank above the list size
                // throws ArrayIndexOutOfBoundsException, and a non-number throws
                // NumberFormatException.
                int lapPosition = Integer.parseInt(fl.getRank()) - 1;
                resultArray[lapPosition] = result;
                i++;
            }
        }

        ArrayList<Result> sortedResultList = new ArrayList<>();
        // Copies slots 0 to i-1, where i is the number of results that have a fastest lap. With
        // ranks 1 to i, the list holds each ranked result once, in rank order.
        for (int j = 0; j < i; j++) {
            sortedResultList.add(resultArray[j]);
        }

        return sortedResultList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_fastest_lap, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (mActiveItem >= -1) { // do only if button clicked
            if (position == mActiveItem) {
                vh.bottomContainer.setVisibility(View.VISIBLE);
            } else {
                vh.bottomContainer.setVisibility(View.GONE);
            }

        }

        Result result = mList.get(position);

        if (result != null) {
            vh.driverNameTv.setText(result.getDriver().getGivenName() + " " + result.getDriver().getFamilyName());
            vh.constructorNameTv.setText(result.getConstructor().getName());

            FastestLap l = result.getFastestLap();

            if (l != null) {
                // Pads one-digit ranks, so "7" shows as "07 ". Every rank gets a trailing space.
                String positionString = l.getRank().length() == 1 ? "0" + l.getRank() + " " : l.getRank() + " ";
                vh.positionTv.setText(positionString);
                vh.lapTv.setText("Lap " + l.getLap());

                Time t = l.getTime();

                if (t != null) {
                    vh.timeTv.setText(t.getTime().equals("") ? "none" : t.getTime());
                    // An empty time shows "none", and the base row shows its own time. Other rows
                    // show UniversalUtility.getTimeDifference measured from mBaseTime.
                    vh.timeDifferenceTv.setText(t.getTime().equalsIgnoreCase("") ? "none" : mBaseTime.equalsIgnoreCase(t.getTime()) ? t.getTime() : UniversalUtility.getTimeDifference(mBaseTime, t.getTime()));
                    // The colour follows the difference text: a plus sign gives red, a minus sign
                    // gives green, and anything else gives the primary text colour.
                    vh.timeDifferenceTv.setTextColor((vh.timeDifferenceTv.getText().toString().indexOf("+") != -1) ? getContext().getResources().getColor(android.R.color.holo_red_dark) : (vh.timeDifferenceTv.getText().toString().indexOf("-") != -1) ? getContext().getResources().getColor(android.R.color.holo_green_light) : getContext().getResources().getColor(R.color.primary_text));
                }

                AverageSpeed as = l.getAverageSpeed();
                if (as != null) {
                    vh.averageSpeedTv.setText(as.getSpeed() + " " + as.getUnits());
                }
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Replaces only mList, not the superclass list. It neither re-sorts nor redraws.
     */
    public void setList(ArrayList<Result> list) {
        mList = list;
    }

    public void itemClicked(int clickedItem) {
        // Tapping a new row expands it; tapping the expanded row again sets -1, which collapses
        // all rows.
        if (mActiveItem != clickedItem) {
            mActiveItem = clickedItem;
        } else {
            mActiveItem = -1;
        }

        // The base moves to the tapped row even when that tap collapses it.
        mBaseTime = mList.get(clickedItem).getFastestLap().getTime().getTime();

        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.fastest_lap_average_speed) TextView averageSpeedTv;
        @BindView(R.id.fastest_lap_position) TextView positionTv;
        @BindView(R.id.fastest_lap_driver_name) TextView driverNameTv;
        @BindView(R.id.fastest_lap_constructor_name) TextView constructorNameTv;
        @BindView(R.id.fastest_lap_lap) TextView lapTv;
        @BindView(R.id.fastest_lap_time) TextView timeTv;
        @BindView(R.id.fastest_lap_time_difference) TextView timeDifferenceTv;
        @BindView(R.id.fastest_lap_bottom_container) View bottomContainer;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
