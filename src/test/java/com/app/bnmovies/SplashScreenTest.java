/*
 * Follows the app's first screen through three cases. With the site reachable, the splash finishes
 * and starts HomeScreen, which then lists six movies. With no active network, it only shows its
 * custom toast. When paused early, it finishes without starting anything.
 */
package com.app.bnmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.bnmovies.model.Movies;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: run alone, the first test follows the splash into HomeScreen and prints what
 * it lists.
 */
public class SplashScreenTest extends WithStandInServer
{
    @Test
    public void opensHomeScreenOnceTheSiteAnswers() throws Exception
    {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Polls the looper until the splash finishes itself. The intent it started last must be
        // for HomeScreen.
        idleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());

        // HomeScreen is built from that same intent, as the app would open it.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        ListView movies = home.findViewById(R.id.lv_listview);
        idleUntil(() -> movies.getAdapter() != null);
        // Each printed line gives the title, release date and rating, all kept as text in Movies.
        for (String movie : WithStandInServer.<Movies>items(movies, m -> m.getTitle() + " (" + m.getRelease_date() + ", rated " + m.getVote_average() + ")"))
        {
            System.out.println("HomeScreen lists: " + movie);
        }
        assertEquals(6, movies.getCount());
    }

    @Test
    public void withoutNetworkShowsItsToastAndOpensNothing() throws Exception
    {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is how the splash sees that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast has its own layout, so its text is read from the tv_toast view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(controller.get().getString(R.string.splash_no_internet), text.getText().toString());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause();
    }

    @Test
    public void leavingTheSplashOpensNothing() throws Exception
    {
        // Paused right after setup: the splash still finishes, but it must start no activity.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup().pause();
        idleUntil(controller.get()::isFinishing);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
