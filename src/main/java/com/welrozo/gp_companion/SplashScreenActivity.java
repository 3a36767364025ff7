/*
 * Startup screen that fetches what MainActivity needs before launching it. Two requests run one
 * after the other. The last race of the current season gives mCurrentYear and mLastRaceId, and
 * only then is the season list requested, because buildSeasonYearsArray needs mCurrentYear. The
 * list is turned into years, newest first, and every value goes to MainActivity as intent extras,
 * after which this activity finishes. If the network is down or a request fails, the only result
 * is a toast or a log entry, and the app stays on this screen.
 */
package com.welrozo.gp_companion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.welrozo.gp_companion.datamodel.ResponseRootObject;
import com.welrozo.gp_companion.datamodel.Season;
import com.welrozo.gp_companion.utilities.NetworkCheck;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;

public class SplashScreenActivity extends Activity {

    private static int SPLASH_TIME_OUT = 500;
    private static int ANIM_DELAY = 2500;
    private String mMrdBaseUrl = "http://ergast.com/api/f1/";
    private String mCurrentYear;
    private String mLastRaceId;
    private ArrayList<String> mSeasonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getWindow().getDecorView().setBackgroundDrawable(null);
        if(NetworkCheck.isNetworkAvailable(this)) {
            loadCurrentSeasonYear();
        } else {
            Toast.makeText(this, "No network connection available!", Toast.LENGTH_LONG).show();
        }
    }

    private void startMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("mrdBaseUrl", mMrdBaseUrl);
        i.putExtra("currentYear", mCurrentYear);
        i.putExtra("lastRaceId", mLastRaceId);
        // Set just before this call by buildSeasonYearsArray, the only caller of
        // startMainActivity.
        i.putExtra("seasonList", mSeasonList);
        startActivity(i);
        // Finishing removes the splash screen from the back stack, so pressing back in
        // MainActivity does not return here.
        finish();

    }

    private void loadCurrentSeasonYear() {
        String sectionId = "CurrentSeason";
        // limit=1 fetches only the latest race, whose season and round fill mCurrentYear and
        // mLastRaceId.
        String targetUrl = mMrdBaseUrl + "current/last.json?limit=1";
        downloadMrdRootResponseObject(targetUrl, sectionId);
    }

    private void loadSeasonList() {
        String sectionId = "SeasonList";
        String targetUrl = mMrdBaseUrl + "seasons.json?limit=100";
        downloadMrdRootResponseObject(targetUrl, sectionId);
    }

    private void downloadMrdRootResponseObject(final String url, final String sectionId) {
        if (NetworkCheck.isNetworkAvailable(this)) {
            TypeToken<ResponseRootObject> token = new TypeToken<ResponseRootObject>() {
            };
            Ion.with(this)
                    .load(url)
                    .as(token)
                    .setCallback(new FutureCallback<ResponseRootObject>() {
                        @Override
                        public void onCompleted(Exception e, ResponseRootObject responseRootObject) {
                            if (e != null) {
                                Log.e("ION INITIAL", url + " - exception: " + e);
                            } else if (responseRootObject != null) {
                                Log.e("ION INITIAL", "responseRootObject is not empty!  " + url);
                                // sectionId routes the shared callback; CurrentSeason chains into
                                // the SeasonList request through setCurrentSeasonYear.
                                if (sectionId.equalsIgnoreCase("CurrentSeason")) {
                                    setCurrentSeasonYear(responseRootObject.getMRData());
                                } else if (sectionId.equalsIgnoreCase("SeasonList")) {
                                    buildSeasonYearsArray(getSeasonList(responseRootObject));
                                }
                            } else {
                                Log.e("ION INITIAL", "responseRootObject is empty!");
                            }
                        }
                    });
        } else {
           Toast.makeText(this, getString(R.string.init_error_message), Toast.LENGTH_LONG).show();
        }
    }

    private void setCurrentSeasonYear(ResponseRootObject.MRData mrData) {
        mCurrentYear = mrData.getRaceTable().getSeason();
        mLastRaceId = mrData.getRaceTable().getRound();
        // Starting the second request only here guarantees mCurrentYear is set before
        // buildSeasonYearsArray parses it.
        loadSeasonList();
    }

    private ArrayList getSeasonList(ResponseRootObject responseRootObject) {
        // Unlike the fragment's version, a missing level here throws out of the callback instead
        // of returning null.
        return responseRootObject.getMRData().getSeasonTable().getSeasons();
    }

    // drop the season after the current one if listed, then store the years newest first
    private void buildSeasonYearsArray(ArrayList<Season> seasonList) {
        int size = seasonList.size();
        // mCurrentYear must be a plain number, or parseInt throws NumberFormatException.
        int nextYear = Integer.parseInt(mCurrentYear) + 1;
        // The list must not be empty; get(size-1) on an empty list throws
        // IndexOutOfBoundsException.
        int lastYearInList = Integer.parseInt(seasonList.get(size-1).getSeasonYear());
        if(nextYear == lastYearInList) {
            seasonList.remove(size-1);
            size = size - 1;
        }
        String[] seasonYearsArray = new String[size];
        int i = 0;
        for(Season season : seasonList) {
            // Fills the array from the end, which reverses the order: with current year 2016 and
            // seasons 2014, 2015, 2016, 2017, the 2017 entry is removed and size becomes 3. Then
            // 2014 lands at index 2, 2015 at 1 and 2016 at 0, giving 2016, 2015, 2014.
            seasonYearsArray[size-i-1] = season.getSeasonYear();
            i++;
        }
        mSeasonList = new ArrayList<String>(Arrays.asList(seasonYearsArray));
        startMainActivity();
    }
}
