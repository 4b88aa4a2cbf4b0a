/*
 * Holds one event's name, date and palace id as Gson fills them from the matching JSON keys. The
 * getters hand the fields back unchanged, so a key the server leaves out reads as null.
 */
package com.quarorio.jwed.Calendar;

/**
 * One event of eventListApi/, read from the server's JSON by Gson.
 */
public class EventList {
    private String event_name;
    private String date;
    private String palace_id;

    public String getEvent_name() {
        return event_name;
    }

    /**
     * The day of the event as "year-month-day".
     */
    public String getDate() {
        return date;
    }

    public String getPalace_id() {
        return palace_id;
    }
}
