/*
 * Wraps the event list that the JSON answer carries under the key "data". getData gives null, not
 * an empty list, when that key is null or absent.
 */
package com.quarorio.jwed.Calendar;

import java.util.List;

/**
 * The answer of eventListApi/: the palace's events, or null data when there are none.
 */
public class Events {
    private List<EventList> data;

    public List<EventList> getData() {
        return data;
    }
}
