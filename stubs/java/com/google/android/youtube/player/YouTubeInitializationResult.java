package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's result of a failed initialization (not served here).
 */
public enum YouTubeInitializationResult {
}
