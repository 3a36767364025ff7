package com.welrozo.gp_companion.datamodel;

/**
 * Gson fills this from the JSON key "time".
 */
public class Time {

    private String time;

    public String getTime() { return time; }
}
