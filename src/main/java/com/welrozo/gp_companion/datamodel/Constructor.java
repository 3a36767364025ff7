package com.welrozo.gp_companion.datamodel;

/**
 * Gson fills these from the JSON keys "constructorId", "name", "nationality" and "url".
 */
public class Constructor {

    private String constructorId;

    private String name;

    private String nationality;

    private String url;

    public String getConstructorId() { return constructorId; }
    public String getName() { return name; }
    public String getNationality() { return nationality; }
    public String getUrl() { return url; }
}
