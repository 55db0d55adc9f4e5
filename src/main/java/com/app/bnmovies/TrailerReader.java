/*
 * Plays one YouTube trailer full screen. onCreate reads the video key from the link extra and
 * initializes the player view with the API key, and the listener callbacks either cue that video
 * or report the failure. A user-recoverable failure opens the library's error dialog, and
 * returning from that dialog initializes the player again.
 */
package com.app.bnmovies;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class TrailerReader extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;

    String VideoURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView(R.layout.activity_trailerreader);

        Intent intent = getIntent();
        VideoURL = intent.getStringExtra("link");
        youTubeView = findViewById(R.id.youtube_view);
        youTubeView.initialize(WebServices.YOUTUBEAPI, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video and position, so the video is cued only on a
        // fresh start; cueing loads it without starting playback.
        if (!wasRestored) {
            player.cueVideo(VideoURL);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        if (error.isUserRecoverableError()) {
            error.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = getResources().getString(R.string.trailer_error);
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request 1 triggers a retry whatever the result code, so dismissing the
        // dialog also re-initializes the player.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(WebServices.YOUTUBEAPI, this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }
}
