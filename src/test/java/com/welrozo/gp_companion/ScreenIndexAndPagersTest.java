/*
 * Tests the screen index opened from the options menu, the season pager and the race pager.
 * describe turns any screen into its class name plus sorted arguments, so a whole screen can be
 * checked as one string. page, grid and pages reach a pager's pages through the tags a
 * FragmentPagerAdapter gives them in the child fragment manager of the screen holding the pager.
 * openAndLeavePagesWhileTheyLoad forces a layout so that pages start loading, then leaves them
 * before any reply, to check that data still shows once the user scrolls back.
 */
package com.welrozo.gp_companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.TreeMap;

import org.junit.Test;

/** The screen index from the options menu, and the season and race pagers. */
public class ScreenIndexAndPagersTest extends AppHarness {

    /** A screen as its class and arguments. */
    private static String describe(Fragment f) {
        // A TreeMap sorts the keys, so the text is stable, for example "{raceId=5, year=2012}"
        // whatever order the Bundle keeps.
        TreeMap<String, Object> args = new TreeMap<>();
        // A screen without arguments is shown by its class name alone, for example
        // "NewsListFragment".
        if (f.getArguments() != null) {
            for (String key : f.getArguments().keySet()) {
                args.put(key, f.getArguments().get(key));
            }
        }
        return f.getClass().getSimpleName() + (args.isEmpty() ? "" : " " + args);
    }

    /** The page at a position of the pager on screen, scrolled to. */
    private Fragment page(int position) {
        ((ViewPager) view(R.id.pager)).setCurrentItem(position, false);
        settle();
        // The lookup relies on the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter uses, so screen() must be the fragment that owns the pager.
        return screen().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** The list of the page at a position of the pager on screen, scrolled to. */
    private GridView grid(int position) {
        return (GridView) page(position).getView().findViewById(R.id.grid_view);
    }

    /** Each tab of the pager on screen, "title: page", one a line. */
    private String pages() {
        ViewPager pager = view(R.id.pager);
        StringBuilder sb = new StringBuilder();
        // Each title is read after page(i) has scrolled the pager there, so after this call the
        // pager sits on its last tab.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            sb.append(pager.getAdapter().getPageTitle(i)).append(": ").append(describe(page(i))).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void screenIndexFromTheOptionsMenuOpensEachScreenWithItsSamples() {
        startMain();
        // Each entry is the id name of a button in the index, then the description of the screen
        // that button must open.
        String[] expected = {
                "welcome_page WelcomePagerFragment {year=2012}",
                "race_schedule RaceListFragment {year=2012}",
                "news_list NewsListFragment",
                "driver_list DriverListFragment",
                "constructor_list ConstructorListFragment",
                "driver_standings DriverStandingsFragment {year=2012}",
                "constructor_standings ConstructorStandingsFragment {year=2012}",
                "circuit_list CircuitListFragment",
                "driver_champions DriverChampionsFragment",
                "constructor_champions ConstructorChampionsFragment",
                "almanac AlmanacFragment",
                "season_list SeasonListFragment",
                "result_list ResultListFragment {raceId=5, year=2012}",
                "qualifying_list QualifyingListFragment {qualiPart=1, raceId=5, year=2012}",
                "race_pager RacePagerFragment {circuitId=monaco, raceId=5, year=2012}",
                "season_detail SeasonDetailFragment {year=2012}",
                "circuit_detail CircuitDetailFragment {circuitId=monaco, raceId=5, year=2012}",
                "driver_detail DriverDetailFragment {driverId=alonso, raceId=5, year=2012}",
                "constructor_detail ConstructorDetailFragment {constructorId=ferrari, raceId=5, year=2012}",
                "fastest_lap_list FastestLapListFragment {raceId=5, year=2012}"};
        for (String screen : expected) {
            // The id name is the text before the first space, for example "result_list".
            String button = screen.substring(0, screen.indexOf(' '));
            // The index is opened again for every entry, and the check that follows makes sure
            // each round starts from the index itself.
            shadowOf(activity).clickMenuItem(R.id.action_screens);
            settle();
            assertEquals(MainFragment.class, screen().getClass());
            // The button is found by its resource id name, so each name here must match an id in
            // the index layout.
            tap(activity.getResources().getIdentifier(button, "id", activity.getPackageName()));
            assertEquals(screen, button + " " + describe(screen()));
        }
    }

    @Test
    public void seasonPagerHasTheTabsOfTheSeasonEachPageTheScreenItNames() {
        startMain();
        activity.loadWelcomeFragment("2012");
        settle();
        // The 2012 season shows six tabs, 2006 below shows four and 1950 shows three, so the tabs
        // a season gets depend on its year.
        assertEquals("Season: SeasonDetailFragment {year=2012}\nRaces: RaceListFragment {year=2012}\n"
                + "Driver Standings: DriverStandingsFragment {year=2012}\n"
                + "Constructor Standings: ConstructorStandingsFragment {year=2012}\n"
                + "Almanac: AlmanacFragment\nNews: NewsListFragment\n", pages());
        assertEquals("Season 2012", activity.getSupportActionBar().getTitle());

        activity.loadWelcomeFragment("2006");
        settle();
        assertEquals("Season: SeasonDetailFragment {year=2006}\nRaces: RaceListFragment {year=2006}\n"
                + "Driver Standings: DriverStandingsFragment {year=2006}\n"
                + "Constructor Standings: ConstructorStandingsFragment {year=2006}\n", pages());

        activity.loadWelcomeFragment("1950");
        settle();
        assertEquals("Season: SeasonDetailFragment {year=1950}\nRaces: RaceListFragment {year=1950}\n"
                + "Driver Standings: DriverStandingsFragment {year=1950}\n", pages());
        assertEquals("Season 1950", activity.getSupportActionBar().getTitle());
    }

    /**
     * Opens a pager and lays it out at once, so its first pages start loading, then moves to each
     * position in turn before any reply is in: the pages passed by lose their views while loading.
     */
    private void openAndLeavePagesWhileTheyLoad(Fragment pager, int... positions) {
        // Running the pending transactions puts the pager on screen at once, before any settle has
        // let replies in.
        activity.loadTargetFragment(pager);
        activity.getSupportFragmentManager().executePendingTransactions();
        ViewPager viewPager = view(R.id.pager);
        // An exact 1080 × 1920 measure and layout make the ViewPager create its first pages now,
        // so their requests start.
        viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        viewPager.layout(0, 0, 1080, 1920);
        // Jumps without animation and before settle, so every page passed by is left while its
        // request is still out.
        for (int position : positions) {
            viewPager.setCurrentItem(position, false);
        }
        // Only now do the replies come in, after the pages they were for have lost their views.
        settle();
    }

    @Test
    public void pagesLeftWhileLoadingShowTheirDataOnceWhenSwipedBackTo() {
        startMain();
        // Jumping straight to tab 5 leaves pages 0 and 1 while they load; both must still show
        // their data when scrolled back to.
        openAndLeavePagesWhileTheyLoad(WelcomePagerFragment.newInstance("2012"), 5);
        String season = texts(page(0).getView());
        assertTrue(season, season.contains("Races completed\n7/20\n") && season.contains("Round 8 - European GP"));
        assertEquals(20, grid(1).getCount());
        // Passing 3 and 5 and ending on 0 leaves pages 2 to 5 in turn while they load.
        openAndLeavePagesWhileTheyLoad(WelcomePagerFragment.newInstance("2012"), 3, 5, 0);
        assertEquals(24, grid(2).getCount());
        assertEquals(12, grid(3).getCount());
        // Only a non-empty list is checked for the news page.
        assertTrue(grid(5).getCount() > 0);

        openAndLeavePagesWhileTheyLoad(RacePagerFragment.newInstance("2012", "5", "catalunya"), 5);
        assertTrue(texts(page(0).getView()).contains("Pastor Maldonado"));
        assertEquals(24, grid(1).getCount());
        // The circuit page comes back while its first requests are still out: each table is drawn
        // once, in the view that is shown.
        openAndLeavePagesWhileTheyLoad(RacePagerFragment.newInstance("2012", "5", "catalunya"), 5, 2, 0);
        // The winners table must hold each entry just once; a table drawn twice would repeat its
        // rows.
        assertEquals("2012\nPastor Maldonado\nWilliams\n2006\nFernando Alonso\nRenault\n",
                texts(page(0).getView().findViewById(R.id.circuit_detail_winners_table)));
        assertEquals(24, grid(2).getCount());
        assertEquals(24, grid(5).getCount());
    }

    @Test
    public void racePagerHasTheTabsOfTheRaceSeason() {
        startMain();
        // Index 0 to 6 in this array is the code used in the season strings below; Y stands for
        // the year.
        String[] kinds = {
                "Circuit: CircuitDetailFragment {circuitId=catalunya, raceId=5, year=Y}\n",
                "Results: ResultListFragment {raceId=5, year=Y}\n",
                "Qualifying: QualifyingListFragment {qualiPart=1, raceId=5, year=Y}\n",
                "Q1: QualifyingListFragment {qualiPart=1, raceId=5, year=Y}\n",
                "Q2: QualifyingListFragment {qualiPart=2, raceId=5, year=Y}\n",
                "Q3: QualifyingListFragment {qualiPart=3, raceId=5, year=Y}\n",
                "Fastest Laps: FastestLapListFragment {raceId=5, year=Y}\n"};
        // A season and the kinds of its tabs.
        for (String season : new String[]{"2002 01", "2003 012", "2004 0126", "2005 01346", "2006 013456"}) {
            String year = season.substring(0, 4);
            activity.loadRacePagerFragment(year, "5", "catalunya");
            settle();
            StringBuilder expected = new StringBuilder();
            for (char kind : season.substring(5).toCharArray()) {
                // A digit character minus '0' gives its index, so "2004 0126" expects Circuit,
                // Results, Qualifying and Fastest Laps with Y replaced by 2004.
                expected.append(kinds[kind - '0'].replace("Y", year));
            }
            assertEquals(expected.toString(), pages());
        }
    }

    @Test
    public void racePagerShowsEachPageAndARaceToComeTheCircuitOnly() {
        startMain();
        shadowOf(activity).clickMenuItem(R.id.action_screens);
        settle();
        tap(R.id.race_pager);
        // These texts are checked against the first six pages in order, each just by containment.
        String[] firstTexts = {"Circuit de Monaco", "Pastor Maldonado", "Fernando Alonso", "Lewis Hamilton",
                "Lewis Hamilton", "Romain Grosjean"};
        for (int i = 0; i < firstTexts.length; i++) {
            String shown = texts(page(i).getView());
            assertTrue(shown, shown.contains(firstTexts[i]));
        }
        assertEquals("Race", activity.getSupportActionBar().getTitle());

        // Round 8 of 2012 comes after the last race run, round 7.
        activity.loadRacePagerFragment("2012", "8", "valencia");
        settle();
        // For a race still to come, the pager holds only the circuit tab, and that screen gets
        // empty raceId and year arguments.
        assertEquals("Circuit: CircuitDetailFragment {circuitId=valencia, raceId=, year=}\n", pages());
        // With no race, the circuit screen also hides its race buttons.
        assertEquals(View.GONE, view(R.id.circuit_detail_race_button_container).getVisibility());
        assertEquals("Race", activity.getSupportActionBar().getTitle());
    }
}
