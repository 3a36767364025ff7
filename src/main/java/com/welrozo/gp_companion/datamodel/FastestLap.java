package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these from the JSON keys "rank", "lap", "Time" and "AverageSpeed".
 */
public class FastestLap {

    private String rank;

    private String lap;

    @SerializedName("Time")
    private Time time;

    @SerializedName("AverageSpeed")
    private AverageSpeed averageSpeed;

    public String getRank() { return rank; }
    public String getLap() { return lap; }
    public Time getTime() { return time; }
    public AverageSpeed getAverageSpeed() { return averageSpeed; }
}
