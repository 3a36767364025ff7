/*
 * Tests the season overview screen and its year picker. For the current season it checks the
 * statistics taken from the stub results and the last and next race cards, whose buttons must open
 * the circuit screen for the right round. It also checks which cards hide when a season has no
 * last or next race, and that the picker dialog keeps its list of years after it is closed. picker
 * and assertCircuit read the dialog's list and the circuit screen's arguments.
 */
package com.welrozo.gp_companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/** Jobs 4 and 5: a season's overview and the year picker. */
public class SeasonOverviewTest extends AppHarness {

    @Test
    public void currentSeasonShowsFiguresFromItsResultsAndRaceCardsThatOpenTheirCircuits() {
        startMain();
        // 2012 rounds 1-7 in stubs/data/ergast.com/results.csv, 20 rounds in races.csv.
        assertEquals("Statistics\nResults\n85\nPoints awarded\n707\nLaps driven\n5199\nRace winners\n7\n"
                + "Winning constructors\n5\nWins from pole\n4\nWorst grid position for a win\n8\nOutages\n4\n"
                + "Outage rate\n5%\nRaces completed\n7/20\nSeason progress\nOutages by status\n",
                texts(view(R.id.season_detail_container_season_overview)));
        assertEquals("Round 7 - Canadian GP", text(R.id.season_detail_last_race_name));
        assertEquals("Lewis Hamilton", text(R.id.season_detail_last_1_driver));
        assertEquals("Round 8 - European GP", text(R.id.season_detail_next_race_name));

        tap(R.id.season_detail_last_race_button);
        assertCircuit("villeneuve", "7");
        // Going back to the overview before the next tap makes sure the second circuit screen is
        // opened from the overview, not from the first circuit screen.
        activity.onBackPressed();
        settle();
        tap(R.id.season_detail_next_race_button);
        assertCircuit("valencia", "8");
    }

    @Test
    public void currentSeasonWithoutALastOrANextRaceHidesThatCard() {
        // 2006 is over: its last race is shown, and there is no next one.
        startMain("2006", "18");
        assertEquals("Round 18 - Brazilian GP", text(R.id.season_detail_last_race_name));
        assertEquals(View.VISIBLE, view(R.id.season_detail_container_last_race).getVisibility());
        assertEquals(View.GONE, view(R.id.season_detail_container_next_race).getVisibility());
        // 2013 has no race run and none listed yet.
        startMain("2013", "0");
        assertEquals("Season Overview 2013", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, view(R.id.season_detail_container_last_race).getVisibility());
        assertEquals(View.GONE, view(R.id.season_detail_container_next_race).getVisibility());
    }

    @Test
    public void pastSeasonPicksAnotherYearAndThePickerKeepsItsYears() {
        startMain();
        activity.loadSeasonDetailFragment("1950");
        settle();
        // The 1950 overview hides the last-race card and the constructor standings button.
        assertEquals(View.GONE, view(R.id.season_detail_container_last_race).getVisibility());
        assertEquals(View.GONE, view(R.id.season_detail_constructor_standings_button).getVisibility());

        tap(R.id.season_detail_select_season_button);
        // The picker lists 2006 and 1950, newest first; 2012 is not among them.
        assertEquals("2006\n1950\n", texts(picker()));
        tapItem(picker(), 1); // the year shown: the picker closes
        // The picker is opened a second time to show that it still lists the same years.
        tap(R.id.season_detail_select_season_button);
        assertEquals("2006\n1950\n", texts(picker()));
        tapItem(picker(), 0);
        assertEquals("Season Overview 2006", activity.getSupportActionBar().getTitle());
    }

    private ListView picker() {
        // The dialog is found by the tag it was shown with, and the year list is read from its own
        // window.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("year_picker_dialog");
        return (ListView) dialog.getDialog().findViewById(R.id.dialog_year_list);
    }

    private void assertCircuit(String circuitId, String raceId) {
        assertTrue(screen() instanceof CircuitDetailFragment);
        Bundle args = screen().getArguments();
        // The three arguments are joined into one string so that a failure shows all of them at
        // once.
        assertEquals(circuitId + " 2012 " + raceId,
                args.getString("circuitId") + " " + args.getString("year") + " " + args.getString("raceId"));
    }
}
