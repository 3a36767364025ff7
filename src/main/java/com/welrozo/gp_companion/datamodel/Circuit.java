package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these from the JSON keys "circuitId", "circuitName", "url" and "Location".
 */
public class Circuit {

    private String circuitId;

    private String circuitName;

    private String url;

    @SerializedName("Location")
    private Location location;

    public String getCircuitId() { return circuitId; }
    public String getCircuitName() { return circuitName; }
    public String getUrl() { return url; }
    public Location getLocation() { return location; }
}
