/*
 * Opens each list screen of MainActivity, reads rows of the grid as text, and taps items to check
 * which screen opens and with which arguments. row() scrolls a position into view before reading
 * it, because the grid only has child views for visible positions. assertOpened chooses the
 * argument key from the class of the opened fragment. The last test points the base URL preference
 * at a path where every list request fails, then checks that each list stays empty and hides its
 * progress bar.
 */
package com.welrozo.gp_companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

/** Jobs 6-14, 22 and 23: the race schedule, standings, almanac, all-time lists, champions, news and seasons. */
public class ListsTest extends AppHarness {

    private GridView grid() {
        return view(R.id.grid_view);
    }

    /** The row at a position, scrolled into view. */
    private View row(int position) {
        // setSelection followed by settle lets the grid lay out the row. Children are indexed from
        // the first visible position, so position 8 with row 3 first visible is child 5.
        grid().setSelection(position);
        settle();
        return grid().getChildAt(position - grid().getFirstVisiblePosition());
    }

    private void assertOpened(Class<?> screen, String id, String year, String raceId) {
        Fragment f = screen();
        assertEquals(screen, f.getClass());
        // Circuit screens keep their id under circuitId, driver screens under driverId, and all
        // other screens under constructorId.
        String key = f instanceof CircuitDetailFragment ? "circuitId" : f instanceof DriverDetailFragment ? "driverId" : "constructorId";
        assertEquals(id, f.getArguments().getString(key));
        assertEquals(year, f.getArguments().getString("year"));
        assertEquals(raceId, f.getArguments().getString("raceId"));
    }

    private int stripe(int position) {
        return ((ColorDrawable) row(position).findViewById(R.id.race_stripe).getBackground()).getColor();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void raceScheduleShowsEachRoundWithItsStripeAndOpensItsCircuit() {
        startMain();
        tap(R.id.season_detail_race_schedule_button);
        assertEquals(20, grid().getCount());
        String first = texts(row(0));
        assertTrue(first, first.startsWith("01\nAustralian Grand Prix\n"));
        assertTrue(first, first.endsWith(", 06:00:00\nAlbert Park Grand Prix Circuit\n"));
        assertNotNull(((ImageView) row(0).findViewById(R.id.race_circuit_location_flag)).getDrawable());
        // Rounds 1-7 of 2012 are run, round 8 is next.
        assertEquals(color(android.R.color.holo_green_light), stripe(6));
        // The grid position is the round minus one: stripe(7) is round 8, the next race, in
        // orange, and stripe(8) is round 9, still to come, in red.
        assertEquals(color(android.R.color.holo_orange_light), stripe(7));
        assertEquals(color(android.R.color.holo_red_dark), stripe(8));
        // Position 4 is round 5, so its circuit opens for 2012 round 5.
        tapItem(grid(), 4);
        assertOpened(CircuitDetailFragment.class, "catalunya", "2012", "5");
    }

    @Test
    public void driverStandingsAreSummedFromTheResultsAndOpenTheDriverForThatSeason() {
        startMain();
        tap(R.id.season_detail_driver_standings_button);
        // Each row reads the position as two digits, the name, the team, the points and the wins.
        assertEquals("01\nLewis Hamilton\nMcLaren\n88\n1 wins\n", texts(row(0)));
        assertEquals("02\nFernando Alonso\nFerrari\n86\n1 wins\n", texts(row(1)));
        assertEquals("03\nSebastian Vettel\nRed Bull\n85\n1 wins\n", texts(row(2)));
        tapItem(grid(), 1);
        // A standings row opens the driver for that season with an empty round, which selects the
        // season section.
        assertOpened(DriverDetailFragment.class, "alonso", "2012", "");
    }

    @Test
    public void constructorStandingsAreSummedFromTheResultsAndOpenTheConstructorForThatSeason() {
        startMain();
        tap(R.id.season_detail_constructor_standings_button);
        assertEquals("01\nRed Bull\nAustrian\n164\n2 wins\n", texts(row(0)));
        // Row 2 reads 03, so the positions follow the grid order. Tapping row 1 opens McLaren.
        assertEquals("03\nLotus F1\nBritish\n108\n0 wins\n", texts(row(2)));
        tapItem(grid(), 1);
        assertOpened(ConstructorDetailFragment.class, "mclaren", "2012", "");
    }

    @Test
    public void almanacOpensEachOfItsFiveSections() {
        startMain();
        Class<?>[] lists = {CircuitListFragment.class, DriverListFragment.class, ConstructorListFragment.class,
                DriverChampionsFragment.class, ConstructorChampionsFragment.class};
        for (int i = 0; i < lists.length; i++) {
            // Reloaded on each pass, because the tap at the end of the pass replaces the almanac
            // with a list.
            activity.loadAlmanacFragment();
            settle();
            assertEquals(2, grid().getNumColumns());
            assertEquals("Circuits\nDrivers\nConstructors\nDriver Champions\nConstructor Champions\n", texts(grid()));
            assertNotNull(((ImageView) row(i).findViewById(R.id.almanac_icon)).getDrawable());
            tapItem(grid(), i);
            assertEquals(lists[i], screen().getClass());
        }
    }

    @Test
    public void allTimeCircuitsShowFlagPlaceAndNameAndOpenTheCircuit() {
        startMain();
        activity.loadCircuitListFragment();
        settle();
        assertEquals("Albert Park Grand Prix Circuit\nMelbourne, Australia\n", texts(row(0)));
        assertNotNull(((ImageView) row(0).findViewById(R.id.circuit_location_flag)).getDrawable());
        tapItem(grid(), 1);
        // The all-time list opens a circuit with an empty year and round.
        assertOpened(CircuitDetailFragment.class, "americas", "", "");
    }

    @Test
    public void allTimeDriversShowTheirCodeOrDashesAndOpenTheDriver() {
        startMain();
        activity.loadDriverListFragment();
        settle();
        assertEquals("Fernando Alonso\nSpanish\nALO\n", texts(row(0)));
        // A driver with no code shows three dashes in its place.
        assertEquals("Alberto Ascari\nItalian\n---\n", texts(row(1)));
        tapItem(grid(), 1);
        assertOpened(DriverDetailFragment.class, "ascari", "", "");
    }

    @Test
    public void allTimeConstructorsShowNameAndNationalityAndOpenTheConstructor() {
        startMain();
        activity.loadConstructorListFragment();
        settle();
        assertEquals("Alfa Romeo\nItalian\n", texts(row(0)));
        tapItem(grid(), 0);
        assertOpened(ConstructorDetailFragment.class, "alfa", "", "");
    }

    @Test
    public void driverChampionsComeNewestFirstAndOpenTheDriver() {
        startMain();
        activity.loadDriverChampionsFragment();
        settle();
        assertEquals(3, grid().getCount());
        // Rows read year, champion, team, points with PTS, and then a count.
        assertEquals("2012\nLewis Hamilton\nMcLaren\n88 PTS\n1\n", texts(row(0)));
        assertEquals("2006\nFernando Alonso\nRenault\n134 PTS\n7\n", texts(row(1)));
        assertEquals("1950\nNino Farina\nAlfa Romeo\n30 PTS\n3\n", texts(row(2)));
        tapItem(grid(), 1);
        assertOpened(DriverDetailFragment.class, "alonso", "", "");
    }

    @Test
    public void constructorChampionsComeNewestFirstFrom1958AndOpenTheConstructor() {
        startMain();
        activity.loadConstructorChampionsFragment();
        settle();
        // Only 2012 and 2006 appear; the 1950 season gives no constructor champion row.
        assertEquals(2, grid().getCount());
        assertEquals("2012\nRed Bull\nAustrian\n164 PTS\n2\n", texts(row(0)));
        assertEquals("2006\nRenault\nFrench\n206 PTS\n8\n", texts(row(1)));
        tapItem(grid(), 1);
        assertOpened(ConstructorDetailFragment.class, "renault", "", "");
    }

    @Test
    public void newsFeedShowsEachEntryAsPlainTextAndATapOpensItsLink() {
        startMain();
        activity.loadNewsListFragment();
        settle();
        assertEquals(5, grid().getCount());
        // The entry's HTML content is shown as plain text under its title and date string.
        assertEquals("Webber keeps Rosberg behind to win in Monaco\nSun, 27 May 2012 14:10:00 +0000\n"
                + "Mark Webber led almost all the way from pole to win at Monaco, with Nico Rosberg and Fernando "
                + "Alonso close behind. He is the sixth different winner in six races.\n", texts(row(1)));
        tapItem(grid(), 1);
        // Tapping an entry starts a VIEW intent with that entry's link.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.autosport.com/news/f1/2012-monaco-race", intent.getDataString());
    }

    @Test
    public void seasonsListOpensTheChosenSeasonAsANewRoot() {
        startMain();
        activity.loadSeasonListFragment();
        settle();
        // The seasons come from the server and are shown oldest first.
        assertEquals("1950\n2006\n2012\n", texts(grid()));
        tapItem(grid(), 1);
        assertEquals(SeasonDetailFragment.class, screen().getClass());
        assertEquals("2006", screen().getArguments().getString("year"));
        // The chosen season replaces the stack as its root, so no back step leads to the list.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aFailedRequestLeavesEachListEmptyAndHidesTheProgressBar() {
        startMain();
        // Every later request goes under this base URL and fails.
        Prefs.putString("MrdBaseUrl", "http://ergast.com/nothing/");
        Runnable[] lists = {() -> activity.loadRaceListFragment("2012"), () -> activity.loadDriverStandingsFragment("2012"),
                () -> activity.loadConstructorStandingsFragment("2012"), activity::loadCircuitListFragment,
                activity::loadDriverListFragment, activity::loadConstructorListFragment,
                activity::loadDriverChampionsFragment, activity::loadConstructorChampionsFragment,
                activity::loadSeasonListFragment};
        for (Runnable open : lists) {
            // Kept so the assert below proves that a new fragment replaced the old one, and that
            // the grid checked belongs to the new screen.
            Fragment before = screen();
            open.run();
            settle();
            assertNotSame(before, screen());
            assertEquals(0, grid().getCount());
            assertEquals(View.GONE, view(R.id.material_progress_bar).getVisibility());
        }
    }
}
