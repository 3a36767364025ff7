/*
 * Holds one Ergast reply as Gson parses it. The root wraps MRData, which carries a total and one
 * field per kind of table, so a caller reads getMRData() and then the getter for the table its
 * query returns. A table whose JSON key the reply lacks keeps Gson's default of null, so callers
 * check the getter they use.
 */
package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Root of every Ergast reply; Gson fills it from the JSON key "MRData".
 */
public class ResponseRootObject {

    @SerializedName("MRData")
    private MRData mrData;

    public MRData getMRData() { return mrData; }

    /**
     * The reply body: the total count and the one table the query asked for.
     */
    public static class MRData {

        /**
         * Kept as the JSON string; a caller that needs a count must parse it.
         */
        private String total;

        @SerializedName("RaceTable")
        private RaceTable raceTable;

        @SerializedName("SeasonTable")
        private SeasonTable seasonTable;

        @SerializedName("StandingsTable")
        private StandingsTable standingsTable;

        @SerializedName("DriverTable")
        private DriverTable driverTable;

        @SerializedName("ConstructorTable")
        private ConstructorTable constructorTable;

        @SerializedName("CircuitTable")
        private CircuitTable circuitTable;

        @SerializedName("StatusTable")
        private StatusTable statusTable;

        /**
         * Each getter returns the field itself, so changes to a returned list are seen by every
         * later caller.
         */
        public String getTotal() { return total; }
        public RaceTable getRaceTable() { return raceTable; }
        public SeasonTable getSeasonTable() { return seasonTable; }
        public StandingsTable getStandingsTable() { return standingsTable; }
        public DriverTable getDriverTable() { return driverTable; }
        public ConstructorTable getConstructorTable() { return constructorTable; }
        public CircuitTable getCircuitTable() { return circuitTable; }
        public StatusTable getStatusTable() { return statusTable; }
    }
}
