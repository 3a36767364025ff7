/*
 * Hosts every screen of the app in one container and swaps fragments when a fragment's listener
 * call or a bottom bar tab asks for one. On creation it copies the base URL, year, season list and
 * last race id from the launch intent into fields and into shared preferences, then attaches a
 * three-tab bottom bar. Screens change by one of two paths: loadTargetFragment pushes the new
 * screen onto the back stack, and loadTargetFragmentReplace empties the stack first so the new
 * screen becomes a root. Both paths cancel pending Ion requests, and when offline they only show a
 * toast.
 */
package com.welrozo.gp_companion;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.koushikdutta.ion.Ion;
import com.pixplicity.easyprefs.library.Prefs;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements MainFragment.FragmentListener,
        RaceListFragment.FragmentListener,
        WelcomePagerFragment.FragmentListener,
        NewsListFragment.FragmentListener,
        DriverListFragment.FragmentListener,
        ConstructorListFragment.FragmentListener,
        DriverStandingsFragment.FragmentListener,
        ConstructorStandingsFragment.FragmentListener,
        CircuitListFragment.FragmentListener,
        DriverChampionsFragment.FragmentListener,
        ConstructorChampionsFragment.FragmentListener,
        AlmanacFragment.FragmentListener,
        SeasonListFragment.FragmentListener,
        ResultListFragment.FragmentListener,
        QualifyingListFragment.FragmentListener,
        RacePagerFragment.FragmentListener,
        SeasonDetailFragment.FragmentListener,
        FastestLapListFragment.FragmentListener,
        FastestLapListDialog.FragmentListener,
        CircuitDetailFragment.FragmentListener,
        DriverDetailFragment.FragmentListener,
        ConstructorDetailFragment.FragmentListener,
        YearPickerListDialog.FragmentListener {

    /**
     * Year passed to the second bottom-bar tab and to MainFragment; it keeps "current" when the
     * launch intent has no extras, since it is only reassigned inside that branch of onCreate.
     */
    private String mYear = "current";
    private String mLastRaceId = "";
    private String mCurrentYear = "";
    /**
     * Stays null when the intent has no extras, because it is only read inside that branch.
     */
    private String mMrdBaseUrl;
    private ArrayList<String> mSeasonList;
    private CharSequence mTitle = "";

    /**
     * Created by BottomBar.attach in onCreate; the tab listener and onSaveInstanceState both
     * expect it to be set.
     */
    private BottomBar mBottomBar;
    /**
     * Holds a view only between a tab reselect and the posted scroll, which clears it, so each
     * reselect searches the current screen's views again instead of reusing a view from an earlier
     * fragment.
     */
    private ScrollView mScrollView;
    private GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.primary));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // onPrepareOptionsMenu sets the Up arrow from the back stack, so it runs again on each change.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                supportInvalidateOptionsMenu();
            }
        });

        // Without extras nothing is written to preferences and the fields keep their defaults; the
        // Prefs builder also runs only in this branch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMrdBaseUrl = extras.getString("mrdBaseUrl");
            // mYear and mCurrentYear start equal; mYear is the one the tabs and the menu pass on.
            mCurrentYear = mYear = extras.getString("currentYear");
            mSeasonList = extras.getStringArrayList("seasonList");
            mLastRaceId = extras.getString("lastRaceId");

            new Prefs.Builder()
                    .setContext(this)
                    .setMode(MODE_PRIVATE)
                    .setPrefsName(getPackageName())
                    .setUseDefaultSharedPreference(true)
                    .build();

            Prefs.getBoolean("isFirstRun", true);

            Prefs.putString("MrdBaseUrl", mMrdBaseUrl);
            Prefs.putString("Year", mYear);
            Prefs.putString("CurrentYear", mCurrentYear);
            Prefs.putString("LastRaceId", mLastRaceId);
            // The season list is stored as one JSON string because Prefs.putString takes a single
            // string.
            Prefs.putString("SeasonList", new Gson().toJson(mSeasonList));
        }

        if (mBottomBar == null) {
            // Passing savedInstanceState lets the bar restore the tab state written in
            // onSaveInstanceState.
            mBottomBar = BottomBar.attach(this, savedInstanceState);
            mBottomBar.noTabletGoodness();
            mBottomBar.setItems(R.menu.bottombar_menu);
            // Selects the middle tab (index 1) only on a fresh start; after recreation the
            // restored tab is kept.
            if (savedInstanceState == null) {
                mBottomBar.selectTabAtPosition(1, true);
            }
            initBottomBar();
        }
    }

    /**
     * Set up the on click logic for mBottomBar
     */
    private void initBottomBar() {

        // Tabs one and two load a season detail and tab three the almanac, all through
        // loadTargetFragmentReplace, so switching tabs discards the back stack built under the
        // previous tab.
        mBottomBar.setOnMenuTabClickListener(new OnMenuTabClickListener() {
            @Override
            public void onMenuTabSelected(@IdRes int menuItemId) {
                if (menuItemId == R.id.bottomBarItemOne) {
                    //1950
                    loadSeasonDetailFragment("1950");
                } else if (menuItemId == R.id.bottomBarItemTwo) {
                    //Current year/last selected year
                    loadSeasonDetailFragment(mYear);
                } else if (menuItemId == R.id.bottomBarItemThree) {
                    //ALmanac
                    loadAlmanacFragment();
                }
            }

            @Override
            public void onMenuTabReSelected(@IdRes int menuItemId) {

                // Reselecting a tab scrolls the visible screen to the top: the detail scroll views
                // are tried in this order and the first one found is used.
                if (mScrollView == null) {
                    mScrollView = (ScrollView) findViewById(R.id.season_detail_scrollview);
                }

                if (mScrollView == null) {
                    mScrollView = (ScrollView) findViewById(R.id.driver_detail_scrollview);
                }

                if (mScrollView == null) {
                    mScrollView = (ScrollView) findViewById(R.id.constructor_detail_scrollview);
                }

                if (mScrollView == null) {
                    mScrollView = (ScrollView) findViewById(R.id.circuit_detail_scrollview);
                }

                // The grid view is looked up only when no scroll view was found, so a screen
                // holding both scrolls only its scroll view.
                if (mScrollView == null) {
                    mGridView = (GridView) findViewById(R.id.grid_view);
                }

                if (mScrollView != null) {
                    // The scroll is posted so it runs after pending layout work, and the field is
                    // cleared inside the runnable so the next reselect looks the view up afresh.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_UP);
                            mScrollView = null;
                        }
                    });
                }

                if (mGridView != null) {
                    mGridView.post(new Runnable() {
                        @Override
                        public void run() {
                            mGridView.smoothScrollToPosition(0);
                            mGridView = null;
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected tab so BottomBar.attach can restore it when onCreate runs again.
        mBottomBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example: on a root screen the count is 0 and the arrow is hidden; after one
        // loadTargetFragment call it is 1 and the arrow appears.
        boolean backStackIsEmpty = getSupportFragmentManager().getBackStackEntryCount() == 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(!backStackIsEmpty);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The Up arrow goes back as Back does.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            showAboutDialog();
            return true;
        }
        if (id == R.id.action_screens) {
            // Opens the MainFragment launcher with the current mYear, pushed onto the back stack
            // like other screens.
            loadTargetFragment(MainFragment.newInstance(mYear));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels every request on the default Ion instance after the pop, not only those of the
        // screen just left.
        Ion.getDefault(this).cancelAll();
    }

    /**
     * Sets the title shown in the action bar
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        // The title is kept in mTitle as well as shown on the support action bar.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Interface: Called when a fragment is first attached to its activity.
     *
     * @param fragment
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any outstanding requests on the default Ion instance once the activity is
        // destroyed.
        Ion.getDefault(this).cancelAll();
    }

    /**
     * Loads the about dialog
     */
    void showAboutDialog() {
        DialogFragment aboutFragment = AboutDialog.newInstance();
        // The tag lets the fragment manager identify this dialog.
        aboutFragment.show(getSupportFragmentManager(), "about_dialog");
    }

    /**
     * Interface: WelcomePagerFragment used to show WelcomePagerFragment
     */
    public void loadWelcomeFragment(String year) {
        // Each load method builds its fragment from the caller's arguments and hands it to
        // loadTargetFragment or, for the almanac and season detail only, to
        // loadTargetFragmentReplace.
        Fragment targetFragment = WelcomePagerFragment.newInstance(year);
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: RaceListFragment used to show RaceListFragment
     */
    public void loadRaceScheduleFragment(String year) {
        // Builds the same RaceListFragment as loadRaceListFragment.
        Fragment targetFragment = RaceListFragment.newInstance(year);
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: NewsListFragment used to show NewsListFragment
     */
    public void loadNewsListFragment() {
        Fragment targetFragment = NewsListFragment.newInstance();
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: DriverStandingsFragment used to show DriverStandingsFragment
     */
    public void loadDriverStandingsFragment(String year) {
        Fragment targetFragment = DriverStandingsFragment.newInstance(year);
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: ConstructorStandingsFragment used to show ConstructorStandingsFragment
     */

    @Override
    public void loadConstructorStandingsFragment(String year) {
        Fragment targetFragment = ConstructorStandingsFragment.newInstance(year);
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: DriverListFragment used to show DriverListFragment
     */
    public void loadDriverListFragment() {
        Fragment targetFragment = DriverListFragment.newInstance();
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: ConstructorListFragment used to show ConstructorListFragment
     */
    public void loadConstructorListFragment() {
        Fragment targetFragment = ConstructorListFragment.newInstance();
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: CircuitListFragment used to show CircuitListFragment
     */
    public void loadCircuitListFragment() {
        Fragment targetFragment = CircuitListFragment.newInstance();
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: DriverChampionsFragment used to show DriverChampionsFragment
     */
    public void loadDriverChampionsFragment() {
        Fragment targetFragment = DriverChampionsFragment.newInstance();
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: ConstructorChampionsFragment used to show ConstructorChampionsFragment
     */
    public void loadConstructorChampionsFragment() {
        Fragment targetFragment = ConstructorChampionsFragment.newInstance();
        loadTargetFragment(targetFragment);
    }

    /**
     * Interface: AlmanacFragment used to show AlmanacFragment
     */
    public void loadAlmanacFragment() {
        Fragment targetFragment = AlmanacFragment.newInstance();
        // Replace path: the almanac becomes the root screen, matching the third tab.
        loadTargetFragmentReplace(targetFragment);
    }

    @Override
    public void loadSeasonListFragment() {
        Fragment targetFragment = SeasonListFragment.newInstance();
        loadTargetFragment(targetFragment);
    }

    @Override
    public void loadResultListFragment(String year, String raceId) {
        Fragment targetFragment = ResultListFragment.newInstance(year, raceId);
        loadTargetFragment(targetFragment);
    }

    @Override
    public void loadQualifyingListFragment(String year, String raceId, int qualiPart) {
        Fragment targetFragment = QualifyingListFragment.newInstance(year, raceId, qualiPart);
        loadTargetFragment(targetFragment);
    }

    @Override
    public void loadRacePagerFragment(String year, String raceId, String circuitId) {
        Fragment targetFragment = RacePagerFragment.newInstance(year, raceId, circuitId);
        loadTargetFragment(targetFragment);
    }

    @Override
    public void loadSeasonDetailFragment(String year) {
        Fragment targetFragment = SeasonDetailFragment.newInstance(year);
        // Clears the back stack, so calling this from a detail screen, not only from a tab, also
        // removes the history and hides the Up arrow.
        loadTargetFragmentReplace(targetFragment);
    }

    @Override
    public void loadCircuitDetailFragment(String circuitId, String year, String raceId) {
        Fragment targetFragment = CircuitDetailFragment.newInstance(circuitId, year, raceId);
        loadTargetFragment(targetFragment);
    }

    @Override
    public void loadDriverDetailFragment(String driverId, String year, String raceId) {
        Fragment targetFragment = DriverDetailFragment.newInstance(driverId, year, raceId);
        loadTargetFragment(targetFragment);
    }

    @Override
    public void loadConstructorDetailFragment(String constructorId, String year, String raceId) {
        Fragment targetFragment = ConstructorDetailFragment.newInstance(constructorId, year, raceId);
        loadTargetFragment(targetFragment);
    }

    @Override
    public void loadFastestLapListFragment(String year, String raceId) {
        Fragment targetFragment = FastestLapListFragment.newInstance(year, raceId);
        loadTargetFragment(targetFragment);
    }

    @Override
    public void loadRaceListFragment(String year) {
        Fragment targetFragment = RaceListFragment.newInstance(year);
        loadTargetFragment(targetFragment);
    }

    /**
     * Load associated target fragment from MainActivity
     *
     * @param targetFragment
     */
    public void loadTargetFragment(Fragment targetFragment) {
        // The network check comes first; when offline, the current screen and back stack stay
        // untouched and only a toast appears.
        if (NetworkCheck.isNetworkAvailable(this)) {
            // Cancelling before the swap stops requests started for the outgoing fragment.
            Ion.getDefault(this).cancelAll();
            // addToBackStack(null) records the replace so Back restores the previous fragment; the
            // back stack listener then re-evaluates the Up arrow.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, targetFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null)
                    .commit();
        } else {
            Toast.makeText(this, "No network connection available!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replace target fragment from MainActivity
     *
     * @param targetFragment
     */
    public void loadTargetFragmentReplace(Fragment targetFragment) {
        if (NetworkCheck.isNetworkAvailable(this)) {
            Ion.getDefault(this).cancelAll();
            // Pops every entry at once, before the replace below, so the new screen lands on the
            // base container state. Example: with three screens pushed under a tab, all three are
            // removed before the new root is shown.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Not added to the back stack, so Back from this screen leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, targetFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        } else {
            Toast.makeText(this, "No network connection available!", Toast.LENGTH_SHORT).show();
        }
    }
}
