/*
 * Shows one row per season with that season's leading constructor: season, points, wins, name and
 * nationality. The list is reversed in place at construction and again on every setList, so rows
 * appear in the opposite order to the one the caller supplied, and the caller's own list is
 * reordered too. Each row's views are cached in a ViewHolder kept as the row's tag.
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
import com.welrozo.gp_companion.datamodel.StandingsTable;

import java.util.ArrayList;
import java.util.Collections;

public class ConstructorChampionsAdapter extends ArrayAdapter<StandingsTable.StandingsList> {
    private Context mContext;
    private ArrayList mList;
    private LayoutInflater mLayoutInflater;

    public ConstructorChampionsAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_constructor_champion, list);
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
            convertView = mLayoutInflater.inflate(R.layout.item_constructor_champion, parent, false);
            holder = new ViewHolder();
            holder.seasonTv = (TextView) convertView.findViewById(R.id.constructor_champion_season);
            holder.points = (TextView) convertView.findViewById(R.id.constructor_champion_points);
            holder.wins = (TextView) convertView.findViewById(R.id.constructor_champion_wins);
            holder.constructorNameTv = (TextView) convertView.findViewById(R.id.constructor_champion_constructor_name);
            holder.constructorNationalityTv = (TextView) convertView.findViewById(R.id.constructor_champion_nationality);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mList is a raw ArrayList, so the cast is checked only when a row is drawn.
        StandingsTable.StandingsList standingsList = (StandingsTable.StandingsList) mList.get(position);
        if (standingsList != null) {
            holder.seasonTv.setText(standingsList.getSeason());
            // Only the first constructor standing of the season is shown; get(0) throws
            // IndexOutOfBoundsException if that season's list is empty.
            StandingsTable.StandingsEntry standingsEntry = standingsList.getConstructorStandings().get(0);
            if (standingsEntry != null) {
                // Points and wins are joined to a fixed suffix, e.g. 18 and 5 become "18 points"
                // and "5 wins".
                holder.points.setText(standingsEntry.getPoints() + " points");
                holder.wins.setText(standingsEntry.getWins() + " wins");

                Constructor constructor = standingsEntry.getConstructor();
                if (constructor != null) {
                    holder.constructorNameTv.setText(constructor.getName());
                    holder.constructorNationalityTv.setText(constructor.getNationality());
                }
            }
        } else {
            Log.d("DRIVER_DETAIL", "DriverTable Object empty");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView seasonTv;
        TextView points;
        TextView wins;
        TextView constructorNameTv;
        TextView constructorNationalityTv;


    }

    /**
     * The new list is reversed in place as well, so passing the same list object twice puts it
     * back in its original order.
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
