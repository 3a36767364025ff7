package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these from the JSON keys of a qualifying result; an absent "Q1", "Q2" or "Q3" stays null.
 */
public class QualifyingResult {

    private String position;

    @SerializedName("Q1")
    private String q1;

    @SerializedName("Q2")
    private String q2;

    @SerializedName("Q3")
    private String q3;

    @SerializedName("Driver")
    private Driver driver;

    @SerializedName("Constructor")
    private Constructor constructor;

    public String getPosition() { return position; }
    public String getQ1() { return q1; }
    public String getQ2() { return q2; }
    public String getQ3() { return q3; }
    public Driver getDriver() { return driver; }
    public Constructor getConstructor() { return constructor; }
}
