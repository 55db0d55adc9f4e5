/*
 * Drives the Actors screen end to end under Robolectric. It covers the grid of people with its
 * prefix search, the details fragment with its movies and album, back navigation, leaving during
 * load, and the JSON reader for actors. openTheGrid holds every request on a StalledNetwork while
 * the screen is created and typed into, then releases them and waits for the adapter. Each test
 * therefore starts from a fully loaded grid stored in the actors field. The expected names and
 * counts are what the server run by WithStandInServer answers.
 */
package com.app.bnmovies;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bnmovies.ActorsFragments.FragmentActors;
import com.app.bnmovies.ActorsFragments.FragmentActorsAlbum;
import com.app.bnmovies.model.ActorsAlbum;
import com.app.bnmovies.model.Movies;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActorsTest extends WithStandInServer
{
    private Actors actors;

    private GridView openTheGrid() throws InterruptedException
    {
        // Must exist before setup so that the screen's first requests already stall. release()
        // then fails the test if any request waited the full 2 s.
        StalledNetwork network = new StalledNetwork();
        actors = Robolectric.buildActivity(Actors.class).setup().get();
        // Typing while the pages still load filters nothing and breaks nothing.
        EditText search = actors.findViewById(R.id.et_search_actor);
        search.setText("a");
        search.setText("");
        network.release();
        GridView grid = actors.findViewById(R.id.gv_actors);
        idleUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    private String text(int id)
    {
        return ((TextView) actors.findViewById(id)).getText().toString();
    }

    private static List<String> names(GridView grid)
    {
        // The model class is written out in full because Actors in this package is the activity.
        return WithStandInServer.<com.app.bnmovies.model.Actors>items(grid, com.app.bnmovies.model.Actors::getName);
    }

    private static int background(EditText search)
    {
        // The drawable resource the box background was created from tells the normal state from
        // the no-match state.
        return shadowOf(search.getBackground()).getCreatedFromResId();
    }

    @Test
    public void gridListsEveryPageAndSearchesByPrefix() throws Exception
    {
        GridView grid = openTheGrid();
        // 22 rows means every page is loaded, not only the first, and index 21 is the last row.
        assertEquals(22, grid.getCount());
        assertEquals("Anna Berg", names(grid).get(0));
        assertEquals("Tanya Ivers", names(grid).get(21));

        EditText search = actors.findViewById(R.id.et_search_actor);
        search.setText("aNn");
        // Matching ignores case, so "aNn" finds the two names that start with "Ann".
        idleUntil(() -> grid.getCount() == 2);
        assertEquals(asList("Anna Berg", "Annika Lund"), names(grid));
        // After a deletion the names that match again come back.
        search.setText("an");
        idleUntil(() -> grid.getCount() == 3);
        assertEquals(asList("Anna Berg", "Andy Moss", "Annika Lund"), names(grid));
        assertEquals(R.drawable.ic_background_edit_text, background(search));

        // With no match the grid keeps all 22 people, and only the box background changes to the
        // wrong-state drawable.
        search.setText("anx");
        idleUntil(() -> background(search) == R.drawable.ic_background_edit_text_wrong);
        assertEquals(22, grid.getCount());
        // The box has focus, as after a tap in it: the cancel button hides its keyboard.
        shadowOf(actors).setCurrentFocus(search);
        actors.findViewById(R.id.btn_search_actor).performClick();
        assertEquals("", search.getText().toString());
        idleUntil(() -> background(search) == R.drawable.ic_background_edit_text);
        assertEquals(22, grid.getCount());
    }

    @Test
    public void detailsShowTheActorWithMoviesAndAlbumAndBackReturns() throws Exception
    {
        GridView grid = openTheGrid();
        grid.performItemClick(null, 0, 0);
        // The grid is disabled as soon as a person is picked, before the details load. Going back
        // from details enables it again.
        assertFalse(grid.isEnabled());
        idleUntil(() -> actors.findViewById(R.id.lv_listview) != null
                && ((ListView) actors.findViewById(R.id.lv_listview)).getAdapter() != null);
        // While the details show, the toolbar title is the person's name.
        assertEquals("Anna Berg", Actors.SETTITLE.getText().toString());
        assertEquals("Anna Berg", text(R.id.tv_actor_name));
        assertEquals("Female", text(R.id.tv_actor_gender));
        assertEquals("1980-04-02", text(R.id.tv_actor_birth));
        assertEquals("Oslo, Norway", text(R.id.tv_actor_birth_place));
        assertEquals("Anna Berg began in short films and now leads dramas.", text(R.id.tv_actor_bio));
        // From 1990-01-01 to the server date, newest first.
        ListView movies = actors.findViewById(R.id.lv_listview);
        assertEquals(asList("Quiet Harbour", "Northern Lights", "Red Meadow"), WithStandInServer.<Movies>items(movies, Movies::getTitle));

        // Row 1 is "Northern Lights", whose id is "101".
        movies.performItemClick(null, 1, 0);
        Intent details = shadowOf(actors).getNextStartedActivity();
        assertEquals(MovieDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("id"));

        actors.findViewById(R.id.tv_actor_album).performClick();
        idleUntil(() -> actors.findViewById(R.id.gv_album) != null);
        // These are the three file paths of the first person's "profiles", in the order the server
        // sends them.
        assertEquals(asList("p1.jpg", "p1b.jpg", "p1c.jpg"),
                WithStandInServer.<ActorsAlbum>items(actors.findViewById(R.id.gv_album), ActorsAlbum::getFile_path));

        // The first back press pops the album, and the marker moves down to details.
        actors.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(actors.findViewById(R.id.gv_album));
        assertEquals("FragmentActorsDetails", Actors.OPENEDFRAGMENT);
        // The second back press pops details. The grid is enabled again and the title goes back to
        // "Actors".
        actors.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(actors.findViewById(R.id.lv_listview));
        assertTrue(grid.isEnabled());
        assertEquals("Actors", Actors.SETTITLE.getText().toString());

        grid.performItemClick(null, 1, 0);
        idleUntil(() -> actors.findViewById(R.id.tv_actor_name) != null);
        assertEquals("Brian Hale", text(R.id.tv_actor_name));
        assertEquals("Male", text(R.id.tv_actor_gender));
        // From details, one back press pops it. The next finds no fragment left on the back stack,
        // since the grid was added without one, so the activity finishes.
        actors.onBackPressed();
        actors.onBackPressed();
        assertTrue(actors.isFinishing());
    }

    @Test
    public void leavingWhileThePagesLoadBindsNothing() throws Exception
    {
        StalledNetwork network = new StalledNetwork();
        // The activity is destroyed before its requests are let through. The test passes if
        // binding the late results after a second throws nothing.
        Robolectric.buildActivity(Actors.class).setup().pause().stop().destroy();
        network.release();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAlbumWithoutPicturesSaysSo() throws Exception
    {
        openTheGrid();
        FragmentActorsAlbum album = new FragmentActorsAlbum();
        // An empty Bundle has no "album", so getAlbumFromJson gets null and returns an empty list.
        album.setArguments(new Bundle());
        actors.getSupportFragmentManager().beginTransaction().add(R.id.fragment, album).commitNow();
        assertEquals(actors.getString(R.string.actorsalbumfragment_no_pictures),
                ((TextView) album.getView().findViewById(R.id.tv_empty_listview)).getText().toString());
    }

    @Test
    public void serverDateIsZeroPadded()
    {
        // The expected text keeps a leading zero on both the month and the day.
        System.setProperty("stub.today", "2026-03-05");
        try
        {
            assertEquals("2026-03-05", new ServerDate().GetDate());
        }
        finally
        {
            System.clearProperty("stub.today");
        }
    }

    @Test
    public void aBadActorKeepsThoseReadBeforeIt()
    {
        // The second element's name is an object rather than text, so reading stops there. "Carla"
        // after it is lost and only "Anna" is kept.
        List<com.app.bnmovies.model.Actors> read = new FragmentActors().getActorsFromJson(
                "[{\"id\":1,\"name\":\"Anna\"},{\"name\":{}},{\"id\":3,\"name\":\"Carla\"}]");
        assertEquals(asList("Anna"), asList(read.get(0).getName()));
        assertEquals(1, read.size());
    }
}
