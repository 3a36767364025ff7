/*
 * Binds race results to list rows, one inflated item_result layout per row. getView takes the
 * Result at a position from mList, caches the row's text views in a ViewHolder stored as the view
 * tag, and fills in position, points, time or status, driver, constructor and a fastest-lap
 * marker. getCount and getView both read mList, which setList replaces, so the row count and row
 * contents always come from the same list.
 */
package com.welrozo.gp_companion.adapter.lists;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrozo.gp_companion.R;
import com.welrozo.gp_companion.datamodel.Constructor;
import com.welrozo.gp_companion.datamodel.Driver;
import com.welrozo.gp_companion.datamodel.FastestLap;
import com.welrozo.gp_companion.datamodel.Result;
import com.welrozo.gp_companion.datamodel.Time;

import java.util.ArrayList;

public class ResultListAdapter extends ArrayAdapter<Result> {

    /**
     * Raw list read by getView and getCount; each entry is cast to Result when a row is bound.
     */
    private ArrayList mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ResultListAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_result, list);
        this.mContext = context;
        this.mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder as a tag, so the findViewById lookups run only
        // when a row is first inflated.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_result, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.resultPointsTv = (TextView) convertView.findViewById(R.id.result_points);
            viewHolder.resultStatusTv = (TextView) convertView.findViewById(R.id.result_status);
            viewHolder.resultTimeTv = (TextView) convertView.findViewById(R.id.result_time);
            viewHolder.resultPositionTv = (TextView) convertView.findViewById(R.id.result_position);
            viewHolder.driverPrenameTv = (TextView) convertView.findViewById(R.id.result_driver_name);
            viewHolder.constructorNameTv = (TextView) convertView.findViewById(R.id.result_constructor_name);
            viewHolder.fastestRaceLap = (TextView) convertView.findViewById(R.id.result_fastest_race_lap);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Result result = (Result) mList.get(position);
        if (result != null) {

            // Single-character positions get a leading zero and longer ones a trailing space, so
            // "7" shows as "07" and "12" as "12 ".
            viewHolder.resultPositionTv.setText(result.getPosition().length() == 1 ? "0"
                    + result.getPosition() : result.getPosition() + " ");

            viewHolder.resultPointsTv.setText(result.getPoints());

            viewHolder.resultStatusTv.setText(result.getStatus());

            Time timeObject = result.getTime();
            // Only one of time and status is visible per row: a recorded time replaces the status
            // text, otherwise the status shows. Both branches set visibility because a recycled
            // row may still be in the other state.
            if (timeObject != null) {
                viewHolder.resultTimeTv.setText(timeObject.getTime());
                viewHolder.resultTimeTv.setVisibility(View.VISIBLE);
                viewHolder.resultStatusTv.setVisibility(View.GONE);
            } else {
                viewHolder.resultTimeTv.setVisibility(View.GONE);
                viewHolder.resultStatusTv.setVisibility(View.VISIBLE);
            }

            /***
             * driver
             */
            Driver driverObject = result.getDriver();
            if (driverObject != null) {
                viewHolder.driverPrenameTv.setText(driverObject.getGivenName()
                        + " " + driverObject.getFamilyName());
            }

            /***
             * constructor
             */
            Constructor constructorObject = result.getConstructor();
            if (constructorObject != null) {
                viewHolder.constructorNameTv.setText(constructorObject.getName());
            }

            /***
             * fastest lap
             */
            FastestLap fastestLap = result.getFastestLap();
            if (fastestLap != null) {
                // The marker shows only when this result's fastest lap has rank "1"; the else
                // branch hides it so a reused row does not keep an earlier marker.
                viewHolder.fastestRaceLap.setVisibility(fastestLap.getRank().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
                fastestLap.getAverageSpeed();
            } else {
                viewHolder.fastestRaceLap.setVisibility(View.GONE);
            }

        } else {
            Log.d("RACE_DETAIL", "RaceTable Object empty");

        }

        return convertView;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    /**
     * Replaces the list that getView and getCount read; no change notification is sent here.
     */
    public void setList(ArrayList<Result> list) {
        this.mList = list;
    }

    /**
     * Holds a row's text views, looked up once per inflated layout.
     */
    private static class ViewHolder {

        TextView resultPointsTv;
        TextView resultStatusTv;
        TextView resultTimeTv;
        TextView resultPositionTv;
        TextView driverPrenameTv;
        TextView constructorNameTv;
        TextView fastestRaceLap;
    }

}
