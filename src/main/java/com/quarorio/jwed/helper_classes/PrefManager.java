/*
 * Saves a set of strings in a private SharedPreferences file and reads it back. It is the only
 * state shared between the screens that write the set and the screens that list it.
 */
package com.quarorio.jwed.helper_classes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the "name-id" entries of the last fetched palaces.
 */
public class PrefManager {
    private static final String PREF_NAME = "palaces";
    private static final String KEY_SET = "set";
    private SharedPreferences pref;

    public PrefManager(Context context) {
        // The same file name and mode are used on every construction, so every instance sees the
        // same stored set.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setSet(Set<String> set) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A getSet right after this call already sees the new set.
        pref.edit().putStringSet(KEY_SET, set).apply();
    }

    /**
     * The kept set, or an empty one when none was kept.
     */
    public Set<String> getSet() {
        // A fresh empty set is passed as the default, so callers never get null when nothing has
        // been stored.
        return pref.getStringSet(KEY_SET, new HashSet<String>());
    }
}
