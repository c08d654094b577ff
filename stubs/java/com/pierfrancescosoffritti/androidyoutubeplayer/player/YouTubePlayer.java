// Stand-in for the video player library's YouTubePlayer: no video is played; the player becomes ready
// right after initialisation, and a cued video id is kept and shown as text in its YouTubePlayerView.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.os.Handler;
import android.os.Looper;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {

    private final YouTubePlayerView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private boolean ready;
    private volatile String videoId;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    /**
     * Registers a listener. Its onReady() is called once on the main thread when the player is
     * ready (at once, via the main looper, if it already is). Returns false if it was already added.
     */
    public boolean addListener(final YouTubePlayerListener listener) {
        synchronized (listeners) {
            if (listener == null || listeners.contains(listener)) {
                return false;
            }
            listeners.add(listener);
            if (!ready) {
                return true;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
        return true;
    }

    /** Marks the player ready and tells the listeners added so far. Runs on the main thread. */
    void becomeReady() {
        List<YouTubePlayerListener> toNotify;
        synchronized (listeners) {
            if (ready) {
                return;
            }
            ready = true;
            toNotify = new ArrayList<>(listeners);
        }
        for (YouTubePlayerListener listener : toNotify) {
            listener.onReady();
        }
    }

    /** Prepares the video without playing it: keeps the id and shows it in the view. */
    public void cueVideo(final String videoId, float startSeconds) {
        this.videoId = videoId;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.showVideoId(videoId);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showVideoId(videoId);
                }
            });
        }
    }

    /** The last cued video id, or null. */
    public String getVideoId() {
        return videoId;
    }
}
