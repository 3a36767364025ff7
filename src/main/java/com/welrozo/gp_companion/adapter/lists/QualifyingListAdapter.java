/*
 * Lists qualifying results for one session part, fastest first. The constructor keeps only results
 * with a time for that part, sorts them with QualiComparator and takes the first time as the base.
 * getView shows each row's time and its difference from the base. itemClicked marks the tapped
 * row, whose constructor name getView then shows alone, makes that row's time the new base and
 * requests a redraw.
 */
package com.welrozo.gp_companion.adapter.lists;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrozo.gp_companion.R;
import com.welrozo.gp_companion.datamodel.Constructor;
import com.welrozo.gp_companion.datamodel.Driver;
import com.welrozo.gp_companion.datamodel.QualifyingResult;
import com.welrozo.gp_companion.datamodel.Race;
import com.welrozo.gp_companion.utilities.UniversalUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class QualifyingListAdapter extends ArrayAdapter<Race> {

    private ArrayList<QualifyingResult> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mQualiPart; //1,2,3
    private String mBaseTime;
    /**
     * -2 before any tap leaves constructor names as inflated. -1 hides each of them, and zero or
     * more shows only that row's name.
     */
    private int mActiveItem;
    private Unbinder mUnbinder;

    public QualifyingListAdapter(Context context, ArrayList qualifyingResultList, int qualiPart) {
        super(context, R.layout.item_qualifying, qualifyingResultList);

        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mQualiPart = qualiPart;

        // A part outside 1 to 3 keeps no results, and an empty list makes the get(0) below throw
        // IndexOutOfBoundsException.
        mList = getQualiPartList(qualifyingResultList);

        Collections.sort(mList, new QualiComparator());

        //get least time by qualification part (q1/q2/q3), all rest "time from"
        mBaseTime = (mQualiPart == 3) ? mList.get(0).getQ3() : (mQualiPart == 2) ? mList.get(0).getQ2() : mList.get(0).getQ1();

        mActiveItem = -2;
    }

    /**
     * Orders results by the chosen part's time using String.compareTo, so "1:21.300" sorts before
     * "1:22.050". A null or empty time becomes "none", which sorts after any time that starts with
     * a digit.
     */
    public class QualiComparator implements Comparator<QualifyingResult> {
        @Override
        public int compare(QualifyingResult lhs, QualifyingResult rhs) {
            return getQualiTimeByPart(lhs).compareTo(getQualiTimeByPart(rhs));
        }

        private String getQualiTimeByPart(QualifyingResult qR) {
            String qualiPartTime = "none";
            // Reads mQualiPart from the enclosing adapter. A part outside 1 to 3 gives "none" for
            // every result, so all results compare equal.
            switch (mQualiPart) {
                case 1:
                    qualiPartTime = qR.getQ1() == null ? "none" : qR.getQ1().equalsIgnoreCase("") ? "none" : qR.getQ1();
                    break;
                case 2:
                    qualiPartTime = qR.getQ2() == null ? "none" : qR.getQ2().equalsIgnoreCase("") ? "none" : qR.getQ2();
                    break;
                case 3:
                    qualiPartTime = qR.getQ3() == null ? "none" : qR.getQ3().equalsIgnoreCase("") ? "none" : qR.getQ3();
                    break;
            }

            return qualiPartTime;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_qualifying, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (mActiveItem >= -1) { // do only if button clicked
            // Only the constructor name toggles; the other views stay visible.
            vh.constructorNameTv.setVisibility((position == mActiveItem) ? View.VISIBLE : View.GONE);
        }

        QualifyingResult qualifyingResult = mList.get(position);

        if (qualifyingResult != null) {
            Driver driver = qualifyingResult.getDriver();
            if (driver != null) {
                vh.driverPrenameTv.setText(driver.getGivenName() + " " + driver.getFamilyName());
            }

            Constructor constructor = qualifyingResult.getConstructor();
            if (constructor != null) {
                vh.constructorNameTv.setText(constructor.getName());
            }

            // Shows the sorted position plus one, padded to two digits, so position 4 shows "05"
            // and position 11 shows "12". The result's own position field is only logged.
            vh.positionTv.setText((Integer.toString(position + 1).length() == 1) ? "0" + Integer.toString(position + 1) : Integer.toString(position + 1));

            Log.e("QualifyingList", "mQualiPart=" + mQualiPart + "  GridPosition=" + position + "  f1Position=" + qualifyingResult.getPosition());
            String qTime = "none";

            // Uses the same null-or-empty-to-"none" mapping as QualiComparator, so the shown time
            // matches the sort key.
            switch (mQualiPart) {
                case 1:
                    qTime = qualifyingResult.getQ1() == null ? "none" : qualifyingResult.getQ1().equalsIgnoreCase("") ? "none" : qualifyingResult.getQ1();
                    break;
                case 2:
                    qTime = qualifyingResult.getQ2() == null ? "none" : qualifyingResult.getQ2().equalsIgnoreCase("") ? "none" : qualifyingResult.getQ2();
                    break;
                case 3:
                    qTime = qualifyingResult.getQ3() == null ? "none" : qualifyingResult.getQ3().equalsIgnoreCase("") ? "none" : qualifyingResult.getQ3();
                    break;
            }
            vh.qTv.setText(qTime);
            // The base row repeats its own time. Other rows get UniversalUtility.getTimeDifference
            // from mBaseTime to qTime.
            vh.timeDifferenceTv.setText(qTime.equalsIgnoreCase("") ? "none" : mBaseTime.equalsIgnoreCase(qTime) ? qTime : UniversalUtility.getTimeDifference(mBaseTime, qTime));
            // Text with a plus sign turns red, text with a minus sign turns green, and anything
            // else uses the primary text colour.
            vh.timeDifferenceTv.setTextColor((vh.timeDifferenceTv.getText().toString().indexOf("+") != -1) ? getContext().getResources().getColor(android.R.color.holo_red_dark) : (vh.timeDifferenceTv.getText().toString().indexOf("-") != -1) ? getContext().getResources().getColor(android.R.color.holo_green_light) : getContext().getResources().getColor(R.color.primary_text));
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Takes the list as given: it is not filtered by part or sorted, mBaseTime stays the same, and
     * rows change only on the next redraw.
     */
    public void setList(ArrayList<QualifyingResult> list) {
        mList = list;
    }

    /**
     * Keeps results whose time for mQualiPart is not null. An empty string still passes here and
     * later shows as "none".
     */
    private ArrayList<QualifyingResult> getQualiPartList(ArrayList<QualifyingResult> inputQList) {
        ArrayList<QualifyingResult> returnQList = new ArrayList<>();

        for (QualifyingResult qR : inputQList) {
            String qualiPartTime = null;
            switch (mQualiPart) {
                case 1:
                    qualiPartTime = qR.getQ1();
                    break;
                case 2:
                    qualiPartTime = qR.getQ2();
                    break;
                case 3:
                    qualiPartTime = qR.getQ3();
                    break;
            }

            if (qualiPartTime != null) {
                returnQList.add(qR);
            }
        }

        return returnQList;
    }

    public void itemClicked(int clickedItem) {
        // Tapping a new row selects it; tapping the selected row again sets -1, which hides every
        // constructor name.
        if (mActiveItem != clickedItem) {
            mActiveItem = clickedItem;
        } else {
            mActiveItem = -1;
        }

        // The base becomes the tapped row's time even when the tap deselects it. That row then
        // shows its own time, and the others are measured from it.
        mBaseTime = (mQualiPart == 1) ? mList.get(clickedItem).getQ1() : (mQualiPart == 2) ? mList.get(clickedItem).getQ2() : mList.get(clickedItem).getQ3();

        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills the annotated fields through
     * QualifyingListAdapter$ViewHolder_ViewBinding. The Unbinder it returns is not kept.
     */
    static class ViewHolder {
        @BindView(R.id.qualifying_q) TextView qTv;
        @BindView(R.id.qualifying_position) TextView positionTv;
        @BindView(R.id.qualifying_driver_name) TextView driverPrenameTv;
        @BindView(R.id.qualifying_constructor_name) TextView constructorNameTv;
        @BindView(R.id.qualifying_time_difference) TextView timeDifferenceTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
