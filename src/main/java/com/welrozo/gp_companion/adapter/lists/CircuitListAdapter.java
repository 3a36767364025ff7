/*
 * Shows each circuit as a row with its name, "locality, country" and a flag picked by turning the
 * country name into a drawable resource name. Each row's views are found once and cached in a
 * ViewHolder kept as the row's tag, so recycled rows skip the lookups. The constructor also reads
 * a raw JSON resource and parses it into a document held by the adapter. The row count and row
 * data come from mList, which setList can replace.
 */
package com.welrozo.gp_companion.adapter.lists;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.gp_companion.R;
import com.welrozo.gp_companion.datamodel.Circuit;
import com.welrozo.gp_companion.datamodel.Location;
import com.welrozo.gp_companion.datamodel.Race;
import com.jayway.jsonpath.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

public class CircuitListAdapter extends ArrayAdapter<Race> {
    private Context mContext;
    private ArrayList mList;
    private LayoutInflater mLayoutInflater;
    private Object mGeognosDocument;

    public CircuitListAdapter(Context context, ArrayList list) {
        super(context, R.layout.item_circuit, list);
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        loadLocalGeoData();
    }

    @Override
    public int getCount() {
        // Reads mList rather than the base class's list, so the count follows any list passed to
        // setList.
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_circuit, parent, false);
            holder = new ViewHolder();
            holder.circuitNameTv = (TextView) convertView.findViewById(R.id.circuit_circuit_name);
            holder.localityTv = (TextView) convertView.findViewById(R.id.circuit_location_locatlity);
            holder.flagIv = (ImageView) convertView.findViewById(R.id.circuit_location_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mList is a raw ArrayList, so this cast to Circuit is checked only at runtime.
        Circuit circuit = (Circuit) mList.get(position);
        if (circuit != null) {
            holder.circuitNameTv.setText(circuit.getCircuitName());
            Location location = circuit.getLocation();
            if (location != null) {
                holder.localityTv.setText(location.getLocality() + ", " + location.getCountry());
                // Stays 0 unless the lookup below succeeds; any exception, such as a country with
                // no matching drawable field, is logged and 0 is still passed to setImageResource.
                int id = 0;
                try {
                    // flag drawables are named after the country, lower case with underscores
                    String countrySearchString = location.getCountry().toLowerCase(Locale.ENGLISH).replace(" ","_");
                    // For example "United States" becomes "united_states"; Locale.ENGLISH keeps
                    // the lowercasing the same whatever the device locale is. Resource ids are
                    // static fields of R.drawable, which is why getInt is passed null.
                    Class res = R.drawable.class;
                    Field field = res.getField(countrySearchString);
                    id = field.getInt(null);
                } catch (Exception e) {
                    Log.e("Image Resource ID", "Failure to get Image Resource ID");};
                holder.flagIv.setImageResource(id);
            }
        } else {
            Log.d("CIRCUIT_DETAIL", "CircuitTable Object empty");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView circuitNameTv;
        TextView localityTv;
        ImageView flagIv;
    }

    /**
     * Only mList changes and nothing here notifies the list, so the caller has to trigger a
     * redraw; the base ArrayAdapter keeps the list given to the constructor.
     */
    public void setList(ArrayList<Circuit> list) {
        mList = list;
    }

    private void setWikiImage(View v, String url) {

    }

    /**
     * Reads the whole resource into a string, closes the stream after the try so it is closed even
     * when reading fails, then parses the text with JsonPath's default JSON provider.
     */
    private void loadLocalGeoData() {
        InputStream is = mContext.getResources().openRawResource(R.raw.geognos_all_data);
        String jsonAsString = "";
        try {
            jsonAsString = IOUtils.toString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        IOUtils.closeQuietly(is);

        mGeognosDocument = com.jayway.jsonpath.Configuration
                .defaultConfiguration()
                .jsonProvider()
                .parse(jsonAsString);
    }
}
