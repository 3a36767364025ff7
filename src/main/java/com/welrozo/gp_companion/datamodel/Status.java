package com.welrozo.gp_companion.datamodel;

/**
 * Gson fills these from the JSON keys "status" and "count".
 */
public class Status {

    private String status;

    private String count;

    public String getStatus() { return status; }
    public String getCount() { return count; }
}
