package com.welrozo.gp_companion.datamodel;

/**
 * Gson fills these from the JSON keys "locality" and "country".
 */
public class Location {

    private String locality;

    private String country;

    public String getLocality() { return locality; }
    public String getCountry() { return country; }
}
