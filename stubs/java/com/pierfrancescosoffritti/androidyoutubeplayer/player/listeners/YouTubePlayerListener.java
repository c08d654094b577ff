// Stand-in for the video player library's YouTubePlayerListener: player events (only "ready" is
// reported by this stand-in).
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerListener {
    /** The player can now take commands such as cueVideo. Called once, on the main thread. */
    void onReady();
}
