package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills this from the JSON key "Drivers".
 */
public class DriverTable {

    @SerializedName("Drivers")
    private ArrayList<Driver> drivers;

    public ArrayList<Driver> getDrivers() { return drivers; }
}
