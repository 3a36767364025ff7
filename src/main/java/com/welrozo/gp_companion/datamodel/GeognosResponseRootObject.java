/*
 * Gson fills two private string fields from the JSON keys "Results" and "StatusMsg".
 */
package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

public class GeognosResponseRootObject {

    @SerializedName("Results")
    private String results;

    @SerializedName("StatusMsg")
    private String statusMsg;
}
