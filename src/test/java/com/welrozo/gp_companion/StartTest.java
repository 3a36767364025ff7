/*
 * Tests the start of the app. The splash screen either starts MainActivity and finishes, or, with
 * no network, shows a toast and stays. MainActivity, built from the intent the splash sent, then
 * stores the current year, the last round and the season list in Prefs and opens the current
 * overview. The last test puts a loopback HTTP server in front of Ion as its proxy, to check that
 * the season list handed on drops a year that is later than the current season.
 */
package com.welrozo.gp_companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.koushikdutta.ion.Ion;
import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the splash, and the year list it hands on. */
public class StartTest extends AppHarness {

    @Test
    public void splashStartsMainWithTheCurrentSeasonWhichOpensItsOverview() throws Exception {
        // setup() runs the whole create, start and resume sequence, so the splash has already made
        // its check and started its next screen.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent main = startedBy(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the main activity from the splash's intent passes on whatever extras the splash
        // put in it.
        activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        assertEquals("2012", Prefs.getString("CurrentYear", ""));
        assertEquals("7", Prefs.getString("LastRaceId", ""));
        // The season list is stored as a JSON array string, newest year first.
        assertEquals("[\"2012\",\"2006\",\"1950\"]", Prefs.getString("SeasonList", ""));
        assertEquals("Season Overview 2012", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void withoutNetworkTheSplashToastsAndStays() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class);
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before setup(), so the splash sees no connection when its
        // lifecycle runs.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity splash = controller.setup().get();
        assertEquals("No network connection available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** Replies that list the year after the current season, as Ergast does once its calendar is out. */
    @Test
    public void yearListDropsTheNextYearAndPutsTheNewestFirst() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address; a backlog of 0 means
        // the default.
        HttpServer ergast = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ergast.createContext("/", exchange -> {
            // Any path ending in /seasons.json gets seasons 2006, 2012 and 2013 in that order;
            // every other path gets a race table for season 2012, round 7. Quotes are swapped to
            // make the replies strict JSON.
            byte[] reply = (exchange.getRequestURI().getPath().endsWith("/seasons.json")
                    ? "{'MRData':{'SeasonTable':{'Seasons':[{'season':'2006'},{'season':'2012'},{'season':'2013'}]}}}"
                    : "{'MRData':{'RaceTable':{'season':'2012','round':'7'}}}").replace('\'', '"').getBytes();
            // The length given is the byte count of the reply, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        ergast.start();
        // Pointing Ion's default instance at the local server as a proxy sends the app's requests
        // there whatever host they name.
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("127.0.0.1", ergast.getAddress().getPort());
        try {
            Intent main = startedBy(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
            // 2013 comes after the current season 2012 and is dropped, and the rest is reversed to
            // newest first.
            assertEquals(Arrays.asList("2012", "2006"), main.getStringArrayListExtra("seasonList"));
        } finally {
            // Stopping the server in finally frees its port even when the assertion fails.
            ergast.stop(0);
        }
    }
}
