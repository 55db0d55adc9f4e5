/*
 * Checks HomeScreen against the server. The six popular movies must load without the screen
 * waiting on the network, and one row must show its title, genres and rating. A click must open
 * MovieDetails with the movie's id and title, and the actors button must open Actors.
 */
package com.app.bnmovies;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bnmovies.model.Movies;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeScreenTest extends WithStandInServer
{
    @Test
    public void listsPopularMoviesAndOpensThemAndTheActors() throws Exception
    {
        // Created before the activity, so its first request is held until release().
        StalledNetwork network = new StalledNetwork();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        network.release();
        ListView list = home.findViewById(R.id.lv_listview);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(asList("Red Meadow", "Northern Lights", "Quiet Harbour", "Glass City", "Old Reels", "Future Past"),
                WithStandInServer.<Movies>items(list, Movies::getTitle));

        // Builds row 1 straight from the adapter, so its text is checked without laying out the
        // list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Northern Lights", ((TextView) row.findViewById(R.id.tv_movie_title)).getText().toString());
        // Genre names are joined with a comma after each one, the last one included.
        assertEquals("Action,Adventure,", ((TextView) row.findViewById(R.id.tv_movie_category)).getText().toString());
        assertEquals("7.1", ((TextView) row.findViewById(R.id.tv_movie_ranking)).getText().toString());
        // An unknown genre id is shown as it is.
        View unknownGenre = list.getAdapter().getView(2, null, list);
        assertEquals("Drama,4242,", ((TextView) unknownGenre.findViewById(R.id.tv_movie_category)).getText().toString());

        // Clicking row 1 must pass the id and title of "Northern Lights" on to MovieDetails.
        list.performItemClick(row, 1, 0);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("id"));
        assertEquals("Northern Lights", details.getStringExtra("title"));

        home.findViewById(R.id.btn_actors).performClick();
        assertEquals(Actors.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
