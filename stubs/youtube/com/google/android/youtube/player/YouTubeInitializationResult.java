// Stand-in for the YouTube Android Player API, which no registry serves: only what TrailerReader uses.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Why a player could not be initialised. Only a missing player service can be mended by the user.
 */
public enum YouTubeInitializationResult
{
    SERVICE_MISSING, INTERNAL_ERROR;

    public boolean isUserRecoverableError()
    {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode)
    {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
