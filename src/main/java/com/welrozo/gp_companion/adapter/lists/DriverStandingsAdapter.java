/*
 * Shows each driver's championship standing as a row with a two-digit position, points, wins, full
 * name and the name of the driver's first constructor. Views are found once per inflated row and
 * cached in a ViewHolder kept as its tag. Entries are drawn from mList in the order given and are
 * not reordered.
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

public class DriverStandingsAdapter extends ArrayAdapter<StandingsTable.StandingsEntry> {
    private Context mContext;
    private ArrayList mList;
    private LayoutInflater mLayoutInflater;

    public DriverStandingsAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_driver_standing, list);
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
            convertView = mLayoutInflater.inflate(R.layout.item_driver_standing, parent, false);
            holder = new ViewHolder();
            holder.position = (TextView) convertView.findViewById(R.id.driver_standing_position);
            holder.points = (TextView) convertView.findViewById(R.id.driver_standing_points);
            holder.wins = (TextView) convertView.findViewById(R.id.driver_standing_wins);
            holder.driverPrenameTv = (TextView) convertView.findViewById(R.id.driver_standing_driver_name);
            holder.constructorNameTv = (TextView) convertView.findViewById(R.id.driver_standing_constructor_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StandingsTable.StandingsEntry standingsEntry = (StandingsTable.StandingsEntry) mList.get(position);
        if (standingsEntry != null) {
            // A one-character position gets a leading zero: "7" becomes "07", while "15" stays
            // "15". getPosition must not return null here.
            holder.position.setText(standingsEntry.getPosition().length() == 1 ? "0"+standingsEntry.getPosition() : standingsEntry.getPosition());
            holder.points.setText("Points: " + standingsEntry.getPoints());
            holder.wins.setText("Wins: " + standingsEntry.getWins());

                // If there is no driver, the name view is not touched; points, wins and the
                // constructor are still filled in.
                Driver driver = standingsEntry.getDriver();
                if (driver != null) {
                    holder.driverPrenameTv.setText(driver.getGivenName() + " " + driver.getFamilyName());
                }
                // Only the first constructor is shown, and get(0) throws IndexOutOfBoundsException
                // if the entry's constructors list is empty.
                Constructor constructor = standingsEntry.getConstructors().get(0);
                if (constructor != null) {
                    holder.constructorNameTv.setText(constructor.getName());
                }
            }
         else {
            Log.d("DRIVER_DETAIL", "DriverTable Object empty");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView position;
        TextView points;
        TextView wins;
        TextView driverPrenameTv;
        TextView constructorNameTv;

    }

    /**
     * Replaces only mList; the base ArrayAdapter keeps the constructor's list, and no change
     * notification is sent from here.
     */
    public void setList(ArrayList<StandingsTable.StandingsEntry> list) {
        mList = list;
    }
}
