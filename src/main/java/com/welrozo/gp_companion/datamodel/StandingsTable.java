/*
 * Parses standings replies. StandingsTable holds one StandingsList per season, and each list
 * carries driver entries or constructor entries. StandingsEntry serves both kinds: a driver entry
 * fills Driver and Constructors, and a constructor entry fills Constructor. Fields whose keys the
 * entry lacks stay null, so callers read only the getters that match the query they made.
 */
package com.welrozo.gp_companion.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills this from the JSON key "StandingsLists".
 */
public class StandingsTable {

    @SerializedName("StandingsLists")
    private ArrayList<StandingsList> standingsLists;

    public ArrayList<StandingsList> getStandingsLists() { return standingsLists; }

    /**
     * One season's standings, of drivers or of constructors.
     */
    public static class StandingsList {

        private String season;

        /**
         * A reply fills at most the list whose key it carries, and the other list stays null;
         * callers pick the getter that matches the standings they asked for.
         */
        @SerializedName("DriverStandings")
        private ArrayList<StandingsEntry> driverStandings;

        @SerializedName("ConstructorStandings")
        private ArrayList<StandingsEntry> constructorStandings;

        public String getSeason() { return season; }
        public ArrayList<StandingsEntry> getDriverStandings() { return driverStandings; }
        public ArrayList<StandingsEntry> getConstructorStandings() { return constructorStandings; }
    }

    /**
     * A driver entry (Driver, Constructors) or a constructor entry (Constructor).
     */
    public static class StandingsEntry {

        private String position;

        private String points;

        private String wins;

        @SerializedName("Driver")
        private Driver driver;

        /**
         * A list because a driver entry can name several constructors in one season, while a
         * constructor entry names only one.
         */
        @SerializedName("Constructors")
        private ArrayList<Constructor> constructors;

        @SerializedName("Constructor")
        private Constructor constructor;

        public String getPosition() { return position; }
        public String getPoints() { return points; }
        public String getWins() { return wins; }
        public Driver getDriver() { return driver; }
        public ArrayList<Constructor> getConstructors() { return constructors; }
        public Constructor getConstructor() { return constructor; }
    }
}
