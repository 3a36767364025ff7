package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills this from the JSON key "Circuits".
 */
public class CircuitTable {

    @SerializedName("Circuits")
    private ArrayList<Circuit> circuits;

    public ArrayList<Circuit> getCircuits() { return circuits; }
}
