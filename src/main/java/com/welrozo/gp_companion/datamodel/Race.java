/*
 * Holds one race as parsed by Gson: season, round, name, date and time as strings, the circuit,
 * and lists of results, qualifying results, laps and pit stops. The capitalised JSON keys are
 * mapped with SerializedName; any key absent from a response leaves its field null, so a list
 * getter can return null rather than an empty list.
 */
package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills these from the JSON keys of a race; the lists hold only what the query asked for.
 */
public class Race {

    private String season;

    private String round;

    private String raceName;

    private String date;

    private String time;

    @SerializedName("Circuit")
    private Circuit circuit;

    @SerializedName("Results")
    private ArrayList<Result> results;

    @SerializedName("QualifyingResults")
    private ArrayList<QualifyingResult> qualifyingResults;

    @SerializedName("Laps")
    private ArrayList<Lap> laps;

    @SerializedName("PitStops")
    private ArrayList<PitStop> pitStops;

    public String getSeason() { return season; }
    public String getRound() { return round; }
    public String getRaceName() { return raceName; }
    public String getDate() { return date; }
    public String getTime() { return time; }
    public Circuit getCircuit() { return circuit; }
    public ArrayList<Result> getResults() { return results; }
    public ArrayList<QualifyingResult> getQualifyingResults() { return qualifyingResults; }
    public ArrayList<Lap> getLaps() { return laps; }
    public ArrayList<PitStop> getPitStops() { return pitStops; }
}
