/*
 * Drives the circuit, driver and constructor detail screens and the Wikipedia dialog through
 * MainActivity, checking texts, visibilities, chart values and fragment arguments. Each test
 * starts season 2012 with last round 7, then opens screens by tapping buttons or by calling
 * MainActivity's load methods directly. After each direct load the test calls settle(), so Ion's
 * replies are drawn before it asserts. Several tests leave a screen and go back, to check that a
 * screen rebuilt from the back stack shows the same tables.
 */
package com.welrozo.gp_companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TableLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.google.gson.Gson;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Circuit, driver and constructor detail (jobs 15-17) and the Wikipedia dialog (job 21). */
public class DetailScreensTest extends AppHarness {

    @Test
    public void circuitDetailOfARunRaceShowsItsWinnerAndButtonsThatOpenTheLists() {
        startMain();
        // Opens round 7, the last round run in startMain's season, so the screen shows a winner
        // and all its result buttons.
        tap(R.id.season_detail_last_race_button);
        assertEquals("Canadian Grand Prix", activity.getSupportActionBar().getTitle());
        assertEquals("GP Winner Details - Round 7", text(R.id.circuit_detail_race_number));
        assertEquals("Lewis Hamilton", text(R.id.circuit_detail_race_winner));
        assertEquals("McLaren", text(R.id.circuit_detail_race_winner_constructor));
        assertEquals("1:32:29.586", text(R.id.circuit_detail_race_time));
        // The buttons and the screens are paired by index. Indexes 1 to 3 are Q1 to Q3, and all
        // three open QualifyingListFragment, told apart only by qualiPart.
        int[] buttons = {R.id.circuit_detail_results_button, R.id.circuit_detail_q1_button,
                R.id.circuit_detail_q2_button, R.id.circuit_detail_q3_button, R.id.circuit_detail_fastest_laps_button};
        List<Class<?>> screens = Arrays.asList(ResultListFragment.class, QualifyingListFragment.class,
                QualifyingListFragment.class, QualifyingListFragment.class, FastestLapListFragment.class);
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals(screens.get(i), screen().getClass());
            assertEquals("2012/7", screen().getArguments().getString("year") + "/" + screen().getArguments().getString("raceId"));
            // Only the qualifying buttons carry qualiPart, and it equals the index: the Q2 button
            // at index 2 gives qualiPart 2.
            if (i >= 1 && i <= 3) {
                assertEquals(i, screen().getArguments().getInt("qualiPart"));
            }
            // Returns to the circuit detail, so the next button in the loop exists again.
            back();
        }
    }

    @Test
    public void circuitDetailOfARaceToComeShowsTheRaceInfoOnly() {
        startMain();
        // Round 8 has not been run yet, so the winner header and result buttons are hidden, the
        // winner text is empty and the all-time section is shown instead.
        tap(R.id.season_detail_next_race_button);
        assertEquals("European Grand Prix", activity.getSupportActionBar().getTitle());
        assertTrue(text(R.id.circuit_detail_race_date).startsWith("June 24 2012"));
        assertEquals(View.GONE, view(R.id.circuit_detail_container_race_header_text).getVisibility());
        assertEquals(View.GONE, view(R.id.circuit_detail_race_button_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.circuit_detail_container_alltime_content).getVisibility());
        assertEquals("", text(R.id.circuit_detail_race_winner));
    }

    @Test
    public void circuitButtonsFollowTheSeasonAndStatusesMakeThreeSlices() {
        startMain();
        // Calls the loader directly with circuit id, year and round, skipping the schedule.
        activity.loadCircuitDetailFragment("catalunya", "2012", "5");
        settle();
        assertEquals(Arrays.asList("Finished", "Lapped", "Outage"), chart(R.id.circuit_detail_finishing_status_chart).getXVals());
        // The statuses form three slices of 9, 11 and 4 entries, 24 in all.
        assertEquals(Arrays.asList(9f, 11f, 4f), values(R.id.circuit_detail_finishing_status_chart, 0));
        // For this 1950 race only the results button stays visible. The qualifying and fastest-lap
        // buttons depend on the season, not only on the circuit.
        activity.loadCircuitDetailFragment("monaco", "1950", "2");
        settle();
        assertEquals(View.VISIBLE, view(R.id.circuit_detail_results_button).getVisibility());
        for (int id : new int[]{R.id.circuit_detail_q1_button, R.id.circuit_detail_q2_button,
                R.id.circuit_detail_q3_button, R.id.circuit_detail_fastest_laps_button}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
    }

    @Test
    public void circuitAllTimeTablesShowTheNewestFirstAlsoAfterBack() {
        startMain();
        // An empty year and round open the circuit with only its all-time tables.
        activity.loadCircuitDetailFragment("monaco", "", "");
        settle();
        // The second pass runs after opening a driver and pressing back. Because the texts are
        // compared exactly, it also checks that the rebuilt tables keep newest-first order and
        // have no doubled rows.
        for (int pass = 0; pass < 2; pass++) {
            assertEquals("2012\nMark Webber\nRed Bull\n2006\nFernando Alonso\nRenault\n1950\nJuan Fangio\nAlfa Romeo\n",
                    texts(view(R.id.circuit_detail_winners_table)));
            assertTrue(texts(view(R.id.circuit_detail_pole_setters_table)).startsWith("2012\nMark Webber\n"));
            // Only 2012 and 2006 have a fastest-lap row; 1950 gives none.
            assertEquals("2012\nSergio Pérez\nSauber\n1:17.296\n2006\nMichael Schumacher\nFerrari\n1:15.143\n",
                    texts(view(R.id.circuit_detail_fastest_laps_table)));
            activity.loadDriverDetailFragment("webber", "", "");
            settle();
            back();
        }
    }

    @Test
    public void driverDetailSwitchesBetweenRaceSeasonAndAllTimeSections() {
        startMain();
        // A year and a round together open the race section first.
        activity.loadDriverDetailFragment("alonso", "2012", "5");
        settle();
        assertEquals("Result - Round 5", text(R.id.driver_detail_race_result_table_label));
        assertEquals("2", text(R.id.driver_detail_race_position));
        assertEquals(66, ((TableLayout) view(R.id.driver_detail_lap_details_table)).getChildCount());
        assertEquals(94f, values(R.id.driver_detail_race_lap_times_chart, 0).get(0), 0);
        // One row per pit stop: the lap and then the stop's duration.
        assertEquals("Lap 10\n22.346 sec\nLap 26\n21.872 sec\nLap 41\n22.190 sec\n", texts(view(R.id.driver_detail_pit_stop_details_table)));

        // Opening the season header collapses the race section, so only one section is expanded at
        // a time.
        tap(R.id.driver_detail_container_season_header_text);
        assertEquals(View.GONE, view(R.id.driver_detail_container_race_content).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.driver_detail_container_season_content).getVisibility());
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7"), chart(R.id.driver_detail_season_chart).getXVals());
        // Data set 0 holds the race positions and data set 1 the grid places. For round 1 that is
        // finish 5 from grid 12, the same pair as the Australian GP row of the season table.
        assertEquals(Arrays.asList(5f, 1f, 9f, 7f, 2f, 3f, 5f), values(R.id.driver_detail_season_chart, 0));
        assertEquals(Arrays.asList(12f, 8f, 9f, 9f, 2f, 5f, 3f), values(R.id.driver_detail_season_chart, 1));

        // Each pass ends by opening a constructor and going back, so the second pass checks the
        // all-time section as restored from the back stack.
        for (int pass = 0; pass < 2; pass++) {
            tap(R.id.driver_detail_container_alltime_header_text);
            assertEquals(View.GONE, view(R.id.driver_detail_container_season_content).getVisibility());
            assertEquals("23", text(R.id.driver_detail_race_count));
            // The best and the worst finishing position, separated by a slash.
            assertEquals("1 / 9", text(R.id.driver_detail_best_worst_position));
            assertEquals("220", text(R.id.driver_detail_alltime_points));
            assertEquals(Arrays.asList(6f, 8f, 17f), values(R.id.driver_detail_alltime_records_chart, 0));
            assertTrue(texts(view(R.id.driver_detail_wins_table)).startsWith("2012\nMalaysian GP\nFerrari\n2006\nJapanese GP\n"));
            activity.loadConstructorDetailFragment("ferrari", "", "");
            settle();
            back();
        }
    }

    @Test
    public void driverSeasonTableShowsThePointsAndItsChartPlacesOnlyTheRoundsRaced() {
        startMain();
        activity.loadDriverDetailFragment("alonso", "2012", "");
        settle();
        // The header row comes first. The Australian GP row then reads status Finished, grid 12,
        // race 5 and points 10, so the column order is grid before race.
        assertTrue(texts(view(R.id.driver_detail_season_details_table))
                .startsWith("GRAND PRIX\nSTATUS\nGRID\nRACE\nPOINTS\nAustralian GP\nFinished\n12\n5\n10\n"));
        // Maldonado's 2012 results in the data: rounds 3 and 5.
        activity.loadDriverDetailFragment("maldonado", "2012", "");
        settle();
        // Only the rounds Maldonado raced become x labels. Rounds without a result leave no gap.
        assertEquals(Arrays.asList("3", "5"), chart(R.id.driver_detail_season_chart).getXVals());
        for (int set = 0; set < 2; set++) {
            // In both data sets, entry 0 sits at x index 0 (round 3) and entry 1 at x index 1
            // (round 5), so the entries follow the labels rather than the round numbers.
            assertEquals(0, chart(R.id.driver_detail_season_chart).getDataSetByIndex(set).getEntryForIndex(0).getXIndex());
            assertEquals(1, chart(R.id.driver_detail_season_chart).getDataSetByIndex(set).getEntryForIndex(1).getXIndex());
        }
    }

    @Test
    public void driverDetailOpensTheSectionItsArgumentsAllowAndLapsFrom1996() {
        startMain();
        // A year without a round hides the race header and opens the season section.
        activity.loadDriverDetailFragment("alonso", "2012", "");
        settle();
        assertEquals(View.GONE, view(R.id.driver_detail_container_race_header_text).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.driver_detail_container_season_content).getVisibility());
        // With no year either, the season header is hidden as well and the all-time section opens.
        activity.loadDriverDetailFragment("alonso", "", "");
        settle();
        assertEquals(View.GONE, view(R.id.driver_detail_container_season_header_text).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.driver_detail_container_alltime_content).getVisibility());
        // For this 1950 race the race section opens, but the lap and pit-stop titles are hidden.
        activity.loadDriverDetailFragment("fangio", "1950", "2");
        settle();
        assertEquals(View.VISIBLE, view(R.id.driver_detail_container_race_content).getVisibility());
        assertEquals(View.GONE, view(R.id.driver_detail_lap_details_title).getVisibility());
        assertEquals(View.GONE, view(R.id.driver_detail_pit_stop_details_title).getVisibility());
    }

    @Test
    public void constructorDetailShowsItsSeasonAndAllTimeTablesAlsoAfterBack() {
        startMain();
        activity.loadConstructorDetailFragment("ferrari", "2012", "");
        settle();
        assertEquals(View.VISIBLE, view(R.id.constructor_detail_container_season_content).getVisibility());
        // The constructor table puts RACE before GRID, the reverse of the driver table. It also
        // names the driver, so Alonso's round 1 reads race 5 and grid 12.
        assertTrue(texts(view(R.id.constructor_detail_season_details_table))
                .startsWith("GRAND PRIX\nDRIVER\nSTATUS\nRACE\nGRID\nPOINTS\nAustralian GP\nAlonso\nFinished\n5\n12\n10\n"));
        // Matches data set 0 of Alonso's season chart, because his are the Ferrari results in the
        // data.
        assertEquals(Arrays.asList(5f, 1f, 9f, 7f, 2f, 3f, 5f), values(R.id.constructor_detail_season_result_chart, 0));
        // As in the driver test, the second pass checks the all-time tables after going to a
        // driver and back.
        for (int pass = 0; pass < 2; pass++) {
            tap(R.id.constructor_detail_container_alltime_header_text);
            assertEquals(View.GONE, view(R.id.constructor_detail_container_season_content).getVisibility());
            assertTrue(texts(view(R.id.constructor_detail_wins_table)).startsWith("2012\nMalaysian GP\nAlonso\n2006\nBrazilian GP\nMassa\n"));
            assertTrue(texts(view(R.id.constructor_detail_fastest_laps_table)).startsWith("2006\nBrazilian GP\nSchumacher\n1:12.162\n"));
            assertEquals(Arrays.asList(7f, 10f), values(R.id.constructor_detail_alltime_records_chart, 0));
            activity.loadDriverDetailFragment("alonso", "", "");
            settle();
            back();
        }
    }

    /** The server's seasons (1950, 2006, 2012) make no run, so the screens get this reply as their cached one. */
    @Test
    public void seasonsAreGroupedIntoRunsOfConsecutiveYears() {
        startMain();
        // Seasons 2003, 2005 to 2007 and 2012 give one run of three and two single years.
        ResponseRootObject.MRData seasons = new Gson().fromJson("{'MRData':{'SeasonTable':{'Seasons':[{'season':'2003'},"
                + "{'season':'2005'},{'season':'2006'},{'season':'2007'},{'season':'2012'}]}}}", ResponseRootObject.class).getMRData();
        // Each run takes two rows: its span (a single year or first and last year) and its length,
        // with "year" singular for a length of one.
        String runs = "2003\n1 year\n2005 - 2007\n3 years\n2012\n1 year\n";
        DriverDetailFragment driver = DriverDetailFragment.newInstance("alonso", "", "");
        // Sets the private field before the fragment is shown, so the screen groups these seasons
        // instead of the server's.
        ReflectionHelpers.setField(driver, "mSeasons", seasons);
        // Shows the prepared instance itself, keeping the injected field.
        activity.loadTargetFragment(driver);
        settle();
        assertEquals(runs, texts(view(R.id.driver_detail_seasons_table)));
        ConstructorDetailFragment constructor = ConstructorDetailFragment.newInstance("ferrari", "", "");
        ReflectionHelpers.setField(constructor, "mSeasons", seasons);
        activity.loadTargetFragment(constructor);
        settle();
        assertEquals(runs, texts(view(R.id.constructor_detail_seasons_table)));
    }

    @Test
    public void eachImageOpensTheWikipediaDialogOfItsOwnArticle() {
        startMain();
        // Opens the circuit of round 7, the Canadian Grand Prix.
        tap(R.id.season_detail_last_race_button);
        tap(R.id.circuit_detail_title_image);
        // The dialog lists the article title, the word Wikipedia and the article's opening text.
        // trim() drops the trailing newline that texts() adds.
        assertEquals("Circuit Gilles Villeneuve\nWikipedia\nThe Circuit Gilles Villeneuve is a racing circuit on an island"
                + " in the Saint Lawrence River at Montreal, Canada, and the home of the Canadian Grand Prix.", dialog().trim());
        activity.loadDriverDetailFragment("hamilton", "2012", "7");
        settle();
        tap(R.id.driver_detail_title_image);
        assertTrue(dialog().startsWith("Lewis Hamilton\nWikipedia\nLewis Hamilton (born 1985) is a British racing driver"));
        activity.loadConstructorDetailFragment("mclaren", "2012", "");
        settle();
        tap(R.id.constructor_detail_title_image);
        assertTrue(dialog().startsWith("McLaren\nWikipedia\nMcLaren is a British Formula One team"));
    }

    /**
     * Pops the back stack, then waits so the restored screen has reloaded before the next assert.
     */
    private void back() {
        activity.onBackPressed();
        settle();
    }

    private ChartData<?> chart(int id) {
        return ((Chart<?>) view(id)).getData();
    }

    /**
     * Collects the y values of one data set in entry order, reading the chart again for each
     * entry.
     */
    private List<Float> values(int chartId, int set) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < chart(chartId).getDataSetByIndex(set).getEntryCount(); i++) {
            values.add(chart(chartId).getDataSetByIndex(set).getEntryForIndex(i).getVal());
        }
        return values;
    }

    /** The texts of the detail dialog, which is then closed. */
    private String dialog() {
        // Looks the dialog up by its tag. Dismissing it and settling leaves no dialog behind when
        // the next image is tapped.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("detail_dialog");
        String texts = texts(dialog.getView());
        dialog.dismiss();
        settle();
        return texts;
    }
}
