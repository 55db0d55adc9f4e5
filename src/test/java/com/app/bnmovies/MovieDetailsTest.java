/*
 * Exercises MovieDetails and the screens it opens. It covers the trailer list from the server, a
 * trailer opening TrailerReader, the poster opening ZoomPictures, and the home button finishing
 * the screen. It also covers a movie with no videos, the trailer reader stopping at a bad element,
 * and the messages shown when the YouTube player fails. open builds the extras a list click would
 * send, with picture names derived from the id.
 */
package com.app.bnmovies;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.bnmovies.model.Trailer;
import com.google.android.youtube.player.YouTubeInitializationResult;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MovieDetailsTest extends WithStandInServer
{
    private static MovieDetails open(String id, String title)
    {
        // For id "101" the poster is "m101.jpg" and the backdrop "m101b.jpg".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetails.class)
                .putExtra("id", id).putExtra("title", title).putExtra("original_title", title)
                .putExtra("poster", "m" + id + ".jpg").putExtra("backdrop", "m" + id + "b.jpg");
        return Robolectric.buildActivity(MovieDetails.class, intent).setup().get();
    }

    @Test
    public void listsTrailersAndOpensThemAndThePoster() throws Exception
    {
        // Created before the activity, so its trailer request stalls until release().
        StalledNetwork network = new StalledNetwork();
        MovieDetails details = open("101", "Northern Lights");
        network.release();
        assertEquals("Northern Lights", ((TextView) details.findViewById(R.id.tv_movie_originaltitle)).getText().toString());
        ListView trailers = details.findViewById(R.id.lv_listview);
        idleUntil(() -> trailers.getAdapter() != null);
        assertEquals(asList("Northern Lights Trailer", "Northern Lights Teaser"),
                WithStandInServer.<Trailer>items(trailers, Trailer::getName));

        trailers.performItemClick(null, 1, 0);
        TrailerReader reader = Robolectric.buildActivity(TrailerReader.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Row 1 is the teaser, so its key "nl-teaser" is what reaches the reader's view.
        assertEquals("nl-teaser", ((TextView) reader.findViewById(R.id.youtube_view)).getText().toString());

        details.findViewById(R.id.img_movie_picture1).performClick();
        Intent zoom = shadowOf(details).getNextStartedActivity();
        // The zoom intent carries the full poster URL, built from the w500 image base and the
        // poster extra.
        assertEquals("https://image.tmdb.org/t/p/w500/m101.jpg", zoom.getStringExtra("pictureurl"));
        ImageView picture = Robolectric.buildActivity(ZoomPictures.class, zoom).setup().get().findViewById(R.id.img_show_picture);
        // The stand-in's placeholder is 50 pixels wide.
        idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 50);

        // The toolbar home item finishes the screen.
        details.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aMovieWithoutVideosHasNoTrailers() throws Exception
    {
        // The server has no videos for movie 102, so the no-trailers text shows instead of rows.
        MovieDetails details = open("102", "Quiet Harbour");
        TextView empty = details.findViewById(R.id.tv_empty_listview);
        idleUntil(() -> empty.getText().toString().equals(details.getString(R.string.moviedetails_no_trailers)));
    }

    @Test
    public void aBadTrailerKeepsThoseReadBeforeIt()
    {
        // The second key is an object, so reading stops there and the "c" after it is lost.
        List<Trailer> trailers = new MovieDetails().getTrailersFromJson("[{\"key\":\"a\"},{\"key\":{}},{\"key\":\"c\"}]");
        assertEquals(1, trailers.size());
        assertEquals("a", trailers.get(0).getKey());
    }

    @Test
    public void aPlayerThatFailsSaysWhy()
    {
        TrailerReader reader = Robolectric.buildActivity(TrailerReader.class).setup().get();
        // A SERVICE_MISSING failure must show a dialog, and an INTERNAL_ERROR failure a toast with
        // the trailer_error text.
        reader.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        reader.onInitializationFailure(null, YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals(reader.getString(R.string.trailer_error), ShadowToast.getTextOfLatestToast());
    }
}
