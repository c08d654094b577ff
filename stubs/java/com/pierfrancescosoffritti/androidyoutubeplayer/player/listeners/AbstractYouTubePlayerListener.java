// Stand-in for the video player library's AbstractYouTubePlayerListener: player events with empty
// defaults, to override only what is needed (this stand-in reports only "ready").
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public class AbstractYouTubePlayerListener {

    /** The player can now take commands such as cueVideo. Called on the main thread. */
    public void onReady() {
    }
}
