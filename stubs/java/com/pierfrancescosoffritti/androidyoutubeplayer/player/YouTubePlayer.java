// Stand-in for the video player library's YouTubePlayer: no video is played; the player is ready as
// soon as it is handed out, and a cued video id is shown as text in its YouTubePlayerView.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.os.Handler;
import android.os.Looper;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayer {

    private final YouTubePlayerView view;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    /** The listener hears onReady() on the next turn of the main looper. */
    public boolean addListener(final AbstractYouTubePlayerListener listener) {
        return new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    /** Prepares the video without playing it: the view shows its id. */
    public void cueVideo(String videoId, float startSeconds) {
        view.showVideoId(videoId);
    }
}
