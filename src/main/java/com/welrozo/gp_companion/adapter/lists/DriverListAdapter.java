/*
 * Shows each driver as a row with the driver code, full name and nationality. The three text views
 * are found once per inflated row and cached in a ViewHolder stored as the row's tag. The count
 * and items are read from mList, which setList can replace.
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
import com.welrozo.gp_companion.datamodel.Driver;

import java.util.ArrayList;

public class DriverListAdapter extends ArrayAdapter<Driver> {
    private Context mContext;
    private ArrayList mList;
    private LayoutInflater mLayoutInflater;

    public DriverListAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_driver, list);
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Counts mList rather than the base class's list, so the count matches a list passed to
        // setList.
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_driver, parent, false);
            holder = new ViewHolder();
            holder.driverCodeTv = (TextView) convertView.findViewById(R.id.driver_driver_code);
            holder.driverPrenameTv = (TextView) convertView.findViewById(R.id.driver_driver_name);
            holder.driverNationalityTv = (TextView) convertView.findViewById(R.id.driver_driver_nationality);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Driver driver = (Driver) mList.get(position);
        if (driver != null) {
            // A driver with no code shows "---" instead, so the code column never shows "null".
            holder.driverCodeTv.setText(driver.getCode() != null ? driver.getCode() : "---");
            // The given and family names are joined by one space.
            holder.driverPrenameTv.setText(driver.getGivenName() + " " + driver.getFamilyName());
            holder.driverNationalityTv.setText(driver.getNationality());
        } else {
            Log.d("DRIVER_DETAIL", "DriverTable Object empty");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView driverCodeTv;
        TextView driverPrenameTv;
        TextView driverNationalityTv;
    }

    /**
     * Only mList changes; the base ArrayAdapter keeps the constructor's list, and nothing here
     * notifies the view, so the caller has to trigger a redraw.
     */
    public void setList(ArrayList<Driver> list) {
        mList = list;
    }
}
