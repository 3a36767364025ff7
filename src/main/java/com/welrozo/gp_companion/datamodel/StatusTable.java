package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills this from the JSON key "Status".
 */
public class StatusTable {

    @SerializedName("Status")
    private ArrayList<Status> statusList;

    public ArrayList<Status> getStatusList() { return statusList; }
}
