/*
 * Tests the lists for 2012 round 5: race results, qualifying parts and fastest laps, each opened
 * from the circuit detail screen, plus the fastest-lap dialog. openFromCircuit loads that circuit
 * screen, taps one of its buttons and returns the grid now on show. The row, arrow, colour and res
 * helpers turn a drawn row into strings, drawable resource ids and ARGB colours that can be
 * compared with expected values. The grid tests also tap rows and check either the screen that
 * opens or how the gap column is worked out again against a new reference row.
 */
package com.welrozo.gp_companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrozo.gp_companion.adapter.lists.ResultListAdapter;
import com.welrozo.gp_companion.datamodel.Result;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Results, qualifying and fastest laps of 2012 round 5 (every car), opened from the circuit detail. */
public class RaceListsTest extends AppHarness {

    /**
     * Each list starts from the same circuit screen ("catalunya", year "2012", round "5"), so the
     * button tapped alone picks the list, and the grid is looked up only after the tap.
     */
    private GridView openFromCircuit(int button) {
        startMain();
        activity.loadCircuitDetailFragment("catalunya", "2012", "5");
        settle();
        tap(button);
        return view(R.id.grid_view);
    }

    /** A row as the list draws it. */
    private static View row(GridView grid, int position) {
        // A null convertView makes the adapter build a fresh row, so the result does not depend on
        // which rows the grid has laid out; this also reaches rows off screen, such as position
        // 23.
        return grid.getAdapter().getView(position, null, grid);
    }

    private int arrow(GridView grid, int position) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row(grid, position).findViewById(R.id.result_position_image)).getDrawable()).getCreatedFromResId();
    }

    private int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    private int res(int colour) {
        // Turns a colour resource into the ARGB int that getCurrentTextColor returns, so the two
        // can be compared.
        return activity.getResources().getColor(colour);
    }

    @Test
    public void resultsShowPositionArrowAndTimeOrStatusAndATapOpensTheDriverOfThatRace() {
        GridView grid = openFromCircuit(R.id.circuit_detail_results_button);

        assertEquals(24, grid.getCount());
        assertEquals("01\nPastor Maldonado\nWilliams\n25 Points\n1:39:09.145\nGrid: 1\n", texts(row(grid, 0)));
        // The winner started from grid 1 and finished first, so his position did not change and he
        // gets the gray marker.
        assertEquals(R.drawable.ic_pos_unchanged_16_gray, arrow(grid, 0));
        assertEquals(R.drawable.ic_pos_up_16_green, arrow(grid, 2));   // Räikkönen, grid 4 to 3rd
        assertEquals(R.drawable.ic_pos_down_16_red, arrow(grid, 3));   // Grosjean, grid 3 to 4th
        View lapped = row(grid, 9);
        assertEquals("10\nNico Hülkenberg\nForce India\n1 Points\n+1 Lap\nGrid: 11\n", texts(lapped));
        // A classified but lapped finisher ("+1 Lap") keeps the normal text colour, while a
        // retirement such as "Transmission" on row 20 is shown in red.
        assertEquals(res(R.color.primary_text), colour(lapped, R.id.result_status));
        View out = row(grid, 20);
        assertEquals("21\nSergio Pérez\nSauber\n0 Points\nTransmission\nGrid: 5\n", texts(out));
        assertEquals(res(android.R.color.holo_red_dark), colour(out, R.id.result_status));

        // Row 1 is second place; the driver screen that opens must carry that driver and the same
        // year and round.
        tapItem(grid, 1);
        assertEquals(DriverDetailFragment.class, screen().getClass());
        // The three arguments are joined into one string so that a failure shows all of them at
        // once.
        assertEquals("alonso 2012 5", screen().getArguments().getString("driverId") + " "
                + screen().getArguments().getString("year") + " " + screen().getArguments().getString("raceId"));
    }

    /** The plain list adapter of results: a recycled row shows its own position, time or status and marker. */
    @Test
    public void resultAdapterRowsKeepNothingOfTheResultTheyShowedBefore() {
        startMain();
        Gson gson = new Gson();
        // Gson parses leniently by default, so these single-quoted objects are accepted; the
        // capitalised keys Time, Driver and FastestLap follow the Ergast reply format.
        Result winner = gson.fromJson("{'position':'1','points':'25','status':'Finished','Time':{'time':'1:39:09.145'},"
                + "'Driver':{'givenName':'Pastor','familyName':'Maldonado'},'FastestLap':{'rank':'1'}}", Result.class);
        Result out = gson.fromJson("{'position':'21','points':'0','status':'Transmission',"
                + "'Driver':{'givenName':'Sergio','familyName':'Pérez'}}", Result.class);
        GridView parent = new GridView(activity);
        ResultListAdapter adapter = new ResultListAdapter(activity, new ArrayList<>(Arrays.asList(winner, out)));

        // The first row is built fresh; the next call passes it back as convertView, as a
        // recycling list would.
        View row = adapter.getView(0, null, parent);
        assertEquals("01\nPastor Maldonado\nFastest lap\n25\n1:39:09.145\n", texts(row));
        row = adapter.getView(1, row, parent);
        // The recycled row must lose the winner's "Fastest lap" line and time, because this result
        // has no FastestLap and no Time and shows its status instead.
        assertEquals("21 \nSergio Pérez\n0\nTransmission\n", texts(row));
    }

    /** Also the rule the gaps rest on: behind the reference red "+", ahead green "-", the reference its own time. */
    @Test
    public void qualifyingPartListsTimesInOrderWithGapsAndATapMovesTheReference() {
        GridView grid = openFromCircuit(R.id.circuit_detail_q2_button);

        assertEquals(17, grid.getCount());   // the 16 who reached Q2 and Hamilton, excluded afterwards
        // The first row is the starting reference, so its gap cell repeats its own time in normal
        // colour.
        assertEquals("01\nLewis Hamilton\n1:22.465\n1:22.465\n", texts(row(grid, 0)));
        assertEquals(res(R.color.primary_text), colour(row(grid, 0), R.id.qualifying_time_difference));
        // Gap worked out from the times: 1:22.614 − 1:22.465 = +0.149, red because the row is
        // behind the reference.
        assertEquals("02\nRomain Grosjean\n1:22.614\n+0.149\n", texts(row(grid, 1)));
        assertEquals(res(android.R.color.holo_red_dark), colour(row(grid, 1), R.id.qualifying_time_difference));
        // The last row: 1:24.148 − 1:22.465 = +1.683.
        assertEquals("17\nFelipe Massa\n1:24.148\n+1.683\n", texts(row(grid, 16)));

        // Tapping row 2 (Alonso, 1:22.656) makes him the reference, and every row's gap is worked
        // out again from his time.
        tapItem(grid, 2);
        // 1:22.465 − 1:22.656 = −0.191; ahead of the reference, so it is shown green.
        assertEquals("01\nLewis Hamilton\n1:22.465\n-0.191\n", texts(row(grid, 0)));
        assertEquals(res(android.R.color.holo_green_light), colour(row(grid, 0), R.id.qualifying_time_difference));
        assertEquals("03\nFernando Alonso\nFerrari\n1:22.656\n1:22.656\n", texts(row(grid, 2)));
        assertEquals(res(R.color.primary_text), colour(row(grid, 2), R.id.qualifying_time_difference));
        // 1:22.697 − 1:22.656 = +0.041 behind the new reference.
        assertEquals("04\nSebastian Vettel\n1:22.697\n+0.041\n", texts(row(grid, 3)));
        assertEquals(res(android.R.color.holo_red_dark), colour(row(grid, 3), R.id.qualifying_time_difference));
    }

    @Test
    public void fastestLapsByRankWithGapsAndATapExpandsARowAndMakesItTheReference() {
        GridView grid = openFromCircuit(R.id.circuit_detail_fastest_laps_button);

        assertEquals(24, grid.getCount());
        assertEquals("01 \nRomain Grosjean\nLotus F1\nLap 53\n1:26.250\n1:26.250\n", texts(row(grid, 0)));
        assertEquals("02 \nKimi Räikkönen\nLotus F1\nLap 52\n1:26.442\n+0.192\n", texts(row(grid, 1)));
        // Rows are ordered by rank; the last gap is 1:32.250 − 1:26.250 = +6.000.
        assertEquals("24 \nNarain Karthikeyan\nHRT\nLap 18\n1:32.250\n+6.000\n", texts(row(grid, 23)));

        // One tap both makes row 1 the reference, giving Grosjean −0.192, and opens its bottom
        // part with the average speed.
        tapItem(grid, 1);
        assertEquals("01 \nRomain Grosjean\nLotus F1\nLap 53\n1:26.250\n-0.192\n", texts(row(grid, 0)));
        assertEquals("02 \nKimi Räikkönen\nLotus F1\nLap 52\n1:26.442\n1:26.442\nAverage speed\n193.864 kph\n",
                texts(row(grid, 1)));
        // A second tap on the same row closes that bottom part again.
        tapItem(grid, 1);
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.fastest_lap_bottom_container).getVisibility());
    }

    @Test
    public void fastestLapDialogShowsTheSameList() {
        startMain();
        DialogFragment dialog = FastestLapListDialog.newInstance("2012", "5");
        dialog.show(activity.getSupportFragmentManager(), "fastest_laps");
        settle();

        // getChildAt reads rows the dialog's grid has actually laid out, unlike the adapter-built
        // rows used above.
        GridView grid = (GridView) dialog.getDialog().findViewById(R.id.grid_view);
        assertEquals(24, grid.getCount());
        assertEquals("01 \nRomain Grosjean\nLotus F1\nLap 53\n1:26.250\n1:26.250\n", texts(grid.getChildAt(0)));
        assertEquals("02 \nKimi Räikkönen\nLotus F1\nLap 52\n1:26.442\n+0.192\n", texts(grid.getChildAt(1)));
        dialog.dismiss();
        settle();

        // Closed before its list has come: the reply finds no view and the app goes on.
        dialog = FastestLapListDialog.newInstance("2012", "5");
        dialog.show(activity.getSupportFragmentManager(), "fastest_laps");
        // Running the pending transactions attaches the dialog at once, so its list request is
        // sent before it is closed.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog.dismiss();
        // The dismissal is committed before settle, so the list reply can only arrive after the
        // dialog is gone.
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();
        // The dialog is no longer registered under its tag, and the test got this far without an
        // exception.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fastest_laps"));
    }
}
