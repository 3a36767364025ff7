package com.welrozo.gp_companion.datamodel;

/**
 * Gson fills these from the JSON keys "speed" and "units".
 */
public class AverageSpeed {

    private String speed;

    private String units;

    public String getSpeed() { return speed; }
    public String getUnits() { return units; }
}
