package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills this from the JSON key "Constructors".
 */
public class ConstructorTable {

    @SerializedName("Constructors")
    private ArrayList<Constructor> constructors;

    public ArrayList<Constructor> getConstructors() { return constructors; }
}
