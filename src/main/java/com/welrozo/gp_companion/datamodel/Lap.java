package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills these from the JSON keys "number" and "Timings".
 */
public class Lap {

    private String number;

    @SerializedName("Timings")
    private ArrayList<Timing> timings;

    public String getNumber() { return number; }
    public ArrayList<Timing> getTimings() { return timings; }
}
