// Stand-in for the video player library's AbstractYouTubePlayerListener: a YouTubePlayerListener with
// empty methods, to override only what is needed.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override
    public void onReady() {
    }
}
