/*
 * Holds one driver's result in one race as Gson parses it. Positions, points, grid and laps stay
 * as the JSON strings. Time, driver, constructor and fastest lap are nested objects, and each is
 * null when its key is missing.
 */
package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these from the JSON keys of a race result; "Time" is absent for non-finishers.
 */
public class Result {

    private String position;

    private String points;

    private String grid;

    private String laps;

    private String status;

    /**
     * Null when the reply omits the key, so callers test getTime() before reading its string.
     */
    @SerializedName("Time")
    private Time time;

    @SerializedName("Driver")
    private Driver driver;

    @SerializedName("Constructor")
    private Constructor constructor;

    @SerializedName("FastestLap")
    private FastestLap fastestLap;

    public String getPosition() { return position; }
    public String getPoints() { return points; }
    public String getGrid() { return grid; }
    public String getLaps() { return laps; }
    public String getStatus() { return status; }
    public Time getTime() { return time; }
    public Driver getDriver() { return driver; }
    public Constructor getConstructor() { return constructor; }
    public FastestLap getFastestLap() { return fastestLap; }
}
