package com.welrozo.gp_companion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ReplacementServer;

/**
 * Runs the app as MainActivity joins it, against the replacement server in stubs/, which Ion reaches
 * as its HTTP proxy. Ion's callbacks come on the main looper, which is idled while waiting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static final String BASE_URL = "http://ergast.com/api/f1/";
    private static ReplacementServer sServer;

    protected MainActivity activity;

    @Before
    public void pointIonAtServer() throws IOException {
        if (sServer == null) {
            sServer = ReplacementServer.start();
        }
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("127.0.0.1", sServer.getPort());
    }

    /** Starts MainActivity as the splash does, with the server's current season (2012, last round 7). */
    protected MainActivity startMain() {
        return startMain("2012", "7");
    }

    /** Starts MainActivity as the splash does when the server names another season the current one. */
    protected MainActivity startMain(String currentYear, String lastRaceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("mrdBaseUrl", BASE_URL)
                .putExtra("currentYear", currentYear)
                .putExtra("lastRaceId", lastRaceId)
                .putExtra("seasonList", new ArrayList<>(Arrays.asList("2012", "2006", "1950")));
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until Ion has no request in flight and nothing is left to run. */
    protected void settle() {
        Ion ion = Ion.getDefault(RuntimeEnvironment.getApplication());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            looper.idle();
            quiet = ion.getPendingRequestCount(activity) == 0 && looper.isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The screen in MainActivity's container. */
    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        return (V) activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a view, as a person would, and waits for what it loads. */
    protected void tap(View v) {
        v.performClick();
        settle();
    }

    protected void tap(int id) {
        tap(view(id));
    }

    /** Taps the item at a position of a list or grid. */
    protected void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        settle();
    }

    /** The texts a person sees in a view, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Runs the main looper until the splash starts an activity (its requests are in its own Ion group). */
    protected static Intent startedBy(Activity splash) throws InterruptedException {
        Intent started = null;
        for (int i = 0; started == null && i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        return started;
    }
}
