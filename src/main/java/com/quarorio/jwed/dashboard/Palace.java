/*
 * Wraps the palace list that the answer carries under the JSON key "data". getData is null when
 * that key is missing.
 */
package com.quarorio.jwed.dashboard;

import java.util.List;

/**
 * A list of palaces, as fliterPalace/, unbookedPalace/ and palaceListApi/ answer.
 */
public class Palace {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
