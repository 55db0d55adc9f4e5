/*
 * Shows a full-screen splash and, each time it resumes, polls on a background thread until the
 * movie site answers, then opens HomeScreen and closes itself. isConnected checks for an active
 * network and then for an HTTP 200 from the site, and each time a check fails it shows a custom
 * toast saying why. onPause sets isPaused, which the polling loop reads to stop without opening
 * the home screen.
 */
package com.app.bnmovies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;

public class SplashScreen extends Activity {
    /**
     * Written on the UI thread in onResume and onPause and read by the polling thread started in
     * onResume.
     */
    private boolean isPaused;
    public TextView    toastText;
    public ImageView   toastImage;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_splashscreen);
    }

    /**
     * Blocks on network I/O, so it is called from the polling thread. Returns true only for
     * response code 200; any other code, no active network, or any exception such as a timeout
     * shows its own message and returns false.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected())
            {
                URL url = new URL(WebServices.DOMAINENAME);
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("Connection", "close");
                // No read timeout is set here, so only the connect step is bounded to 2 seconds.
                urlc.setConnectTimeout(2000);
                urlc.connect();
                int responseCode = urlc.getResponseCode();
                urlc.disconnect();
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    return true;
                }
                else
                {
                    showToast(getString(R.string.splash_server_down));
                    return false;
                }
            }
            else
            {
                showToast(getString(R.string.splash_no_internet));
                return false;
            }
        } catch (Exception e)
        {
           e.printStackTrace();
           showToast(getString(R.string.splash_server_unreachable));
        }
        return false;
    }

    public void showMessage( final String message )
    {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(SplashScreen.this, message,Toast.LENGTH_SHORT ).show();
            }
        } );
    }

    /**
     * Posts to the UI thread, so the polling thread can call it; the custom layout shows the
     * message beside a no-connection cloud image for the long duration.
     */
    public void showToast(final String message)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                LayoutInflater inflater = getLayoutInflater();
                View customToast = inflater.inflate(R.layout.costum_toastitem,
                        findViewById(R.id.costumtoastitem));

                toastText = customToast.findViewById(R.id.tv_toast);
                toastImage = customToast.findViewById(R.id.img_toast);
                toastText.setText(message);
                toastImage.setImageResource(R.drawable.noconnecion_cloud);

                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(customToast);
                toast.show();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isPaused = false;
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // Retry every 5 seconds until the server is reachable
                    do {
                        // The first check comes only after 5 seconds, so the splash stays up at
                        // least that long, and while offline a failure toast appears about every 5
                        // seconds.
                        sleep(5000);
                    }while( !isPaused && !isConnected() );
                    if( !isPaused )
                    {
                        startActivity( new Intent( SplashScreen.this, HomeScreen.class ) );
                    }
                    // finish runs whether or not HomeScreen was started, so a paused splash also
                    // closes once its loop ends.
                    finish();
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Ends the polling, so a splash that was left opens nothing.
        isPaused = true;
    }


}
