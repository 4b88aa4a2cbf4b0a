/*
 * Only cueVideo of the YouTube player's methods.
 */
package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (not served here; the player is a renderer
 * and is not rebuilt).
 */
public interface YouTubePlayer {
    void cueVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
