// Stand-in for the YouTube Android Player API, which no registry serves: only what TrailerReader uses.
package com.google.android.youtube.player;

/**
 * A player that a Provider hands over once it is initialised.
 */
public interface YouTubePlayer
{
    /**
     * Loads the video with this key without playing it.
     */
    void cueVideo(String videoId);

    interface Provider
    {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener
    {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
