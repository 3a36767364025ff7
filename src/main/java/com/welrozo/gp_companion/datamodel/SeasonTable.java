package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills this from the JSON key "Seasons".
 */
public class SeasonTable {

    @SerializedName("Seasons")
    private ArrayList<Season> seasons;

    public ArrayList<Season> getSeasons() { return seasons; }
}
