/*
 * Robolectric tests of the main screen's navigation: they start the main activity, tap bottom-bar
 * tabs, the toolbar's Up arrow and the About menu item, then check the action bar title, the back
 * stack, the screen on show and the About dialog's text. The tapTab and upArrow helpers find their
 * views by position in the view tree rather than by id.
 */
package com.welrozo.gp_companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import org.junit.Test;

/** Jobs 2 and 3: the bottom bar's tabs, the Up arrow and About. */
public class MainScreenTest extends AppHarness {

    @Test
    public void tabsOpen1950TheCurrentSeasonAndTheAlmanacAndReselectingScrollsToTheTop() {
        startMain();
        // Tapping the race schedule pushes a screen, so the zero back-stack count checked after
        // the tab tap shows that switching tabs empties the stack.
        tap(R.id.season_detail_race_schedule_button);
        tapTab(0);
        assertEquals("Season Overview 1950", activity.getSupportActionBar().getTitle());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        tapTab(2);
        assertTrue(screen() instanceof AlmanacFragment);
        tapTab(1);
        assertEquals("Season Overview 2012", activity.getSupportActionBar().getTitle());

        ScrollView scroll = view(R.id.season_detail_scrollview);
        scroll.scrollTo(0, 500);
        scroll.setSmoothScrollingEnabled(false); // lands at once, with no animation frames to run
        // Tab 1 is already selected here, so this tap is a reselect, and it must bring the scroll
        // view back to 0 from 500.
        tapTab(1);
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void upArrowShowsOnAStackedScreenAndGoesBack() {
        startMain();
        // The root screen has no Up arrow, so the helper finds no ImageButton and returns null.
        assertNull(upArrow());
        tap(R.id.season_detail_race_schedule_button);
        assertTrue(screen() instanceof RaceListFragment);
        tap(upArrow());
        assertTrue(screen() instanceof SeasonDetailFragment);
        assertNull(upArrow());
    }

    @Test
    public void aboutShowsItsTexts() {
        startMain();
        // clickMenuItem sends the item straight to the activity's menu handler, with no need to
        // open the overflow menu first.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        settle();
        DialogFragment about = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("about_dialog");
        String shown = texts(about.getDialog().getWindow().getDecorView());
        // Each fragment joins a heading to the text after it with a newline, so it also checks
        // their order; the whole shown text is the failure message.
        for (String part : new String[]{"GP Companion\nAbout\nThe app\nGP Companion shows Formula 1 statistics",
                "\nCredits\nRace data from the Ergast", "\nDisclaimer\nThis is an unofficial app",
                "\nData quality\nFigures are computed"}) {
            assertTrue(shown, shown.contains(part));
        }
    }

    private void tapTab(int position) {
        // The first child of the content frame is taken as the activity's root layout; its child
        // at index 1 is taken as the bottom bar, whose children are the tabs in order, so changing
        // the layout order breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) view(android.R.id.content)).getChildAt(0);
        tap(((ViewGroup) root.getChildAt(1)).getChildAt(position));
    }

    private View upArrow() {
        Toolbar toolbar = view(R.id.toolbar);
        // The first ImageButton that is a direct child of the toolbar is treated as the navigation
        // arrow; null comes back when there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }
}
