// Stand-in for the video player library's YouTubePlayerView: a FrameLayout (and lifecycle observer)
// that hands out a YouTubePlayer and shows the cued video id as text instead of playing it.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final TextView videoText;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoText = new TextView(context);
        videoText.setGravity(Gravity.CENTER);
        addView(videoText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Creates a player for this view and hands it to listener.onInitSuccess on the main looper.
     * handleNetworkEvents is accepted and ignored.
     */
    public void initialize(final YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        final YouTubePlayer player = new YouTubePlayer(this);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess(player);
            }
        });
    }

    void showVideoId(String videoId) {
        videoText.setText("Video: " + videoId);
    }
}
