package com.welrozo.gp_companion.datamodel;

/**
 * Gson fills these from the JSON keys "lap" and "duration".
 */
public class PitStop {

    private String lap;

    private String duration;

    public String getLap() { return lap; }
    public String getDuration() { return duration; }
}
