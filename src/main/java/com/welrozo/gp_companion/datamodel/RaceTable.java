package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills these from the JSON keys "season", "round" and "Races".
 */
public class RaceTable {

    private String season;

    private String round;

    @SerializedName("Races")
    private ArrayList<Race> races;

    public String getSeason() { return season; }
    public String getRound() { return round; }
    public ArrayList<Race> getRaces() { return races; }
}
