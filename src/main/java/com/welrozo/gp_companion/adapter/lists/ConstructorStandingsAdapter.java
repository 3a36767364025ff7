/*
 * Shows each constructor's championship standing as a row with a two-digit position, points, wins,
 * name and nationality. Views are found once per inflated row and cached in a ViewHolder stored as
 * its tag. Entries are drawn from mList in the order given; unlike the champions adapters, nothing
 * here reorders them.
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

public class ConstructorStandingsAdapter extends ArrayAdapter<StandingsTable.StandingsEntry> {
    private Context mContext;
    private ArrayList mList;
    private LayoutInflater mLayoutInflater;

    public ConstructorStandingsAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_constructor_standing, list);
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Counts mList, so the count follows the list last given to setList.
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_constructor_standing, parent, false);
            holder = new ViewHolder();
            holder.position = (TextView) convertView.findViewById(R.id.constructor_standing_position);
            holder.points = (TextView) convertView.findViewById(R.id.constructor_standing_points);
            holder.wins = (TextView) convertView.findViewById(R.id.constructor_standing_wins);
            holder.constructorNameTv = (TextView) convertView.findViewById(R.id.constructor_standing_constructor_name);
            holder.constructorNationalityTv = (TextView) convertView.findViewById(R.id.constructor_standing_nationality);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StandingsTable.StandingsEntry standingsEntry = (StandingsTable.StandingsEntry) mList.get(position);
        if (standingsEntry != null) {
            // A one-character position gets a leading zero so rows line up: "3" becomes "03",
            // while "12" stays "12". getPosition must not return null here.
            holder.position.setText(standingsEntry.getPosition().length() == 1 ? "0"+standingsEntry.getPosition() : standingsEntry.getPosition());
            holder.points.setText("Points: " + standingsEntry.getPoints());
            holder.wins.setText("Wins: " + standingsEntry.getWins());

                // If there is no constructor, position, points and wins are still set but the name
                // and nationality views are not touched.
                Constructor constructor = standingsEntry.getConstructor();
                if (constructor != null) {
                    holder.constructorNameTv.setText(constructor.getName());
                    holder.constructorNationalityTv.setText(constructor.getNationality());
                }
            }

         else {
            Log.d("CONSTRUCTOR_STANDINGS", "Table Object empty");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView position;
        TextView points;
        TextView wins;
        TextView constructorNameTv;
        TextView constructorNationalityTv;
    }

    /**
     * Replaces only mList; the base ArrayAdapter keeps the constructor's list, and no change
     * notification is sent from here.
     */
    public void setList(ArrayList<StandingsTable.StandingsEntry> list) {
        mList = list;
    }
}
