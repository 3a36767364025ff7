package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills this from the JSON key "season".
 */
public class Season {

    @SerializedName("season")
    private String seasonYear;

    public String getSeasonYear() { return seasonYear; }
}
