/*
 * Shows races as rows with round, race name, date and time, and circuit name. getView takes a
 * recycled row's ViewHolder from its tag, or inflates a row and caches its four TextViews. It then
 * fills them from the Race at that position in mList.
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
import com.welrozo.gp_companion.datamodel.Circuit;
import com.welrozo.gp_companion.datamodel.Race;

import java.util.ArrayList;

public class RaceListAdapter extends ArrayAdapter<Race> {

    /**
     * This is a raw list, so getView casts each item to Race, and any other element type throws
     * ClassCastException.
     */
    private ArrayList mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public RaceListAdapter(Context context, ArrayList raceList) {
        super(context, R.layout.item_race, raceList);

        this.mContext = context;
        mList = raceList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_race, parent, false);
            vh = new ViewHolder();
            vh.roundTv = (TextView) convertView.findViewById(R.id.race_round);
            vh.nameTv = (TextView) convertView.findViewById(R.id.race_name);
            vh.dateTv = (TextView) convertView.findViewById(R.id.race_date);
            vh.circuitNameTv = (TextView) convertView.findViewById(R.id.race_circuit_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Race race = (Race) mList.get(position);
        if (race != null) {
            String round = (race.getRound().length() == 1 ? "0" + race.getRound() : race.getRound()); //for 1, 2, 3...9 occurences
            vh.roundTv.setText(round);
            vh.nameTv.setText(race.getRaceName());
            // Joins date and time with a comma and a space, in the order the Race holds them.
            vh.dateTv.setText(race.getDate() + ", " + race.getTime());

            Circuit circuit = race.getCircuit();
            // Without a circuit, the circuit name view keeps its earlier text.
            if (circuit != null) {
                vh.circuitNameTv.setText(circuit.getCircuitName());
                circuit.getLocation();
            }
        } else {
            // A null entry only logs, so the row keeps whatever a recycled view last showed.
            Log.d("RACE_DETAIL", "RaceTable Object empty");
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Replaces only mList, while the superclass keeps the list passed to the constructor. Rows
     * change on the next redraw.
     */
    public void setList(ArrayList<Race> list) {
        mList = list;
    }

    /**
     * Caches the row's views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView roundTv;
        TextView nameTv;
        TextView dateTv;
        TextView circuitNameTv;
    }

}
