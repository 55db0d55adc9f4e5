// Stand-in for the YouTube Android Player API, which no registry serves: only what TrailerReader uses.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity that hosts a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity
{
}
