/*
 * Shows each constructor as a row with its name and nationality. The two text views are found once
 * per inflated row and cached in a ViewHolder stored as the row's tag, so recycled rows skip
 * findViewById. The count and items are read from mList, which setList can replace.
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

import java.util.ArrayList;

public class ConstructorListAdapter extends ArrayAdapter<Constructor> {
    private Context mContext;
    private ArrayList mList;
    private LayoutInflater mLayoutInflater;

    public ConstructorListAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_constructor, list);
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Uses mList instead of the base class's list, so the count matches a list passed to
        // setList.
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_constructor, null);
            holder = new ViewHolder();
            holder.constructorNameTv = (TextView) convertView.findViewById(R.id.constructor_constructor_name);
            holder.constructorNationalityTv = (TextView) convertView.findViewById(R.id.constructor_constructor_nationality);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        Constructor constructor = (Constructor) mList.get(position);
        if (constructor != null) {
            holder.constructorNameTv.setText(constructor.getName());
            holder.constructorNationalityTv.setText(constructor.getNationality());
        } else {
            Log.d("CONSTRUCTOR_DETAIL", "ConstructorTable Object empty");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView constructorNameTv;
        TextView constructorNationalityTv;
    }

    /**
     * Only mList changes; the base ArrayAdapter keeps the constructor's list, and nothing here
     * notifies the view, so the caller has to trigger a redraw.
     */
    public void setList(ArrayList<Constructor> list) {
        mList = list;
    }
}
