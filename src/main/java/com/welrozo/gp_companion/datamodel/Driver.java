package com.welrozo.gp_companion.datamodel;

/**
 * Gson fills these from the JSON keys of a driver; "code" and "permanentNumber" may be absent.
 */
public class Driver {

    private String driverId;

    private String givenName;

    private String familyName;

    private String code;

    private String permanentNumber;

    private String nationality;

    private String dateOfBirth;

    private String url;

    public String getDriverId() { return driverId; }
    public String getGivenName() { return givenName; }
    public String getFamilyName() { return familyName; }
    public String getCode() { return code; }
    public String getPermanentNumber() { return permanentNumber; }
    public String getNationality() { return nationality; }
    public String getDateOfBirth() { return dateOfBirth; }
    public String getUrl() { return url; }
}
