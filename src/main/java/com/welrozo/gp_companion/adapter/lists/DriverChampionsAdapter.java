/*
 * Shows one row per season with that season's leading driver: season, points, wins, full name and
 * the name of the driver's first constructor. The list is reversed in place at construction and on
 * every setList, so rows appear in the opposite order to the one supplied, and the caller's list
 * is reordered too. Each row's views are cached in a ViewHolder kept as its tag.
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
import com.welrozo.gp_companion.datamodel.StandingsTable;

import java.util.ArrayList;
import java.util.Collections;

public class DriverChampionsAdapter extends ArrayAdapter<StandingsTable.StandingsList> {
    private Context mContext;
    private ArrayList mList;
    private LayoutInflater mLayoutInflater;

    public DriverChampionsAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_driver_champion, list);
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        redefineSeasonList();
    }

    @Override
    public int getCount() {
        // Counts mList, so the count follows whatever list setList last installed.
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_driver_champion, parent, false);
            holder = new ViewHolder();
            holder.seasonTv = (TextView) convertView.findViewById(R.id.driver_champion_season);
            holder.points = (TextView) convertView.findViewById(R.id.driver_champion_points);
            holder.wins = (TextView) convertView.findViewById(R.id.driver_champion_wins);
            holder.driverPrenameTv = (TextView) convertView.findViewById(R.id.driver_champion_driver_name);
            holder.constructorNameTv = (TextView) convertView.findViewById(R.id.driver_champion_constructor_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StandingsTable.StandingsList standingsList = (StandingsTable.StandingsList) mList.get(position);
        if (standingsList != null) {
            holder.seasonTv.setText(standingsList.getSeason());
            // Only the first driver standing of the season is shown; get(0) throws
            // IndexOutOfBoundsException if that season's standings are empty.
            StandingsTable.StandingsEntry standingsEntry = standingsList.getDriverStandings().get(0);
            if (standingsEntry != null) {
                holder.points.setText(standingsEntry.getPoints() + " points");
                holder.wins.setText(standingsEntry.getWins() + " wins");

                Driver driver = standingsEntry.getDriver();
                if (driver != null) {
                    // The displayed name is the given name, a space, then the family name.
                    holder.driverPrenameTv.setText(driver.getGivenName() + " " + driver.getFamilyName());
                }
                // Only the first of the driver's constructors is shown, and an empty constructors
                // list throws on get(0).
                Constructor constructor = standingsEntry.getConstructors().get(0);
                if (constructor != null) {
                    holder.constructorNameTv.setText(constructor.getName());
                }
            }
        } else {
            Log.d("DRIVER_STANDINGS_LIST", "DriverTable Object empty");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView seasonTv;
        TextView points;
        TextView wins;
        TextView driverPrenameTv;
        TextView constructorNameTv;

    }

    /**
     * The new list is reversed in place too, so setting the same list object twice restores its
     * original order.
     */
    public void setList(ArrayList<StandingsTable.StandingsList> list) {
        mList = list;
        redefineSeasonList();
    }

    /**
     * Collections.reverse changes the list itself: seasons A, B, C are shown as C, B, A.
     */
    private void redefineSeasonList() {
        Collections.reverse(mList);
    }
}
