/*
 * Shows seasons as rows of year text, reusing row views through a tagged ViewHolder. The
 * constructor and setList both pass the given list through redefineSeasonList before rows are
 * drawn, so rows always reflect the reordered, trimmed list.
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
import com.welrozo.gp_companion.datamodel.Season;

import java.util.ArrayList;
import java.util.Collections;

public class SeasonListAdapter extends ArrayAdapter<Season> {

    private ArrayList mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public SeasonListAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_season, list);
        this.mContext = context;
        this.mList = list;

        mLayoutInflater = LayoutInflater.from(mContext);
        // The caller's list is reordered in place, not copied; it must hold at least one entry or
        // remove(0) throws IndexOutOfBoundsException.
        redefineSeasonList();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_season, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.seasonYearTv = (TextView) convertView.findViewById(R.id.season_year);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Season season = (Season) mList.get(position);
        if (season != null) {
            viewHolder.seasonYearTv.setText(season.getSeasonYear());
        } else {
            Log.d("SEASON_DETAIL", "SeasonList Object empty");
        }

        return convertView;

    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    /**
     * Each call reorders the list passed in, so giving the same list twice reverses and trims it
     * twice.
     */
    public void setList(ArrayList<Season> seasonList) {
        this.mList = seasonList;
        redefineSeasonList();
    }

    // Newest season first, dropping the first entry after reversing
    private void redefineSeasonList() {
        // For seasons A, B, C passed in, reversing gives C, B, A and removing index 0 leaves B, A,
        // so row 0 shows B.
        Collections.reverse(mList);
        mList.remove(0);
    }

    private static class ViewHolder {

        TextView seasonYearTv;

    }

}
