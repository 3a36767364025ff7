package com.welrozo.gp_companion.datamodel;

/**
 * Gson fills these from the JSON keys "time" and "position".
 */
public class Timing {

    private String time;

    private String position;

    public String getTime() { return time; }
    public String getPosition() { return position; }
}
