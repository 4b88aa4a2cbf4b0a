/*
 * Here initialize ignores the key and always reports success on the main thread, where the YouTube
 * API may fail; cueing only shows text.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's fragment (not served here; the player is a renderer
 * and is not rebuilt). initialize answers success on the main thread after it returns, with a
 * player that shows the cued video id.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer, YouTubePlayer.Provider {
    private TextView screen;
    private String cued = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setText(cued);
        return screen;
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, YouTubePlayerSupportFragment.this, false);
            }
        });
    }

    @Override
    public void cueVideo(String videoId) {
        cued = "Video: " + videoId;
        if (screen != null) {
            screen.setText(cued);
        }
    }
}
