// Stand-in for the YouTube Android Player API, which no registry serves: only what TrailerReader uses.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A view that initialises at once, with a player that shows the cued video's key in place of the
 * video.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider
{
    public YouTubePlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener)
    {
        listener.onInitializationSuccess(this, new YouTubePlayer()
        {
            @Override
            public void cueVideo(String videoId)
            {
                setText(videoId);
            }
        }, false);
    }
}
