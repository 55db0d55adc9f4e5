/*
 * Shows the popular-movies list. onCreate wires the list clicks and the actors button, shows a
 * loading state, and starts a thread that runs PopularMovies. PopularMovies blocks on the HTTP
 * GET, keeps the "results" array as text in jsonStream, and starts GetMovies. GetMovies parses
 * that text into movies off the main thread, then in onPostExecute binds the adapter and sets or
 * clears the empty-state views. jsonStream and movies are fields shared between these steps, each
 * written before the next step reads it.
 */
package com.app.bnmovies;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.bnmovies.ActorsFragments.FragmentActorsDetails;
import com.app.bnmovies.adapter.MoviesAdapter;
import com.app.bnmovies.model.Movies;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's home, opened by SplashScreen: popular movies, each opening MovieDetails, and the way
 * to the Actors screen.
 */
public class HomeScreen extends AppCompatActivity
{

    ImageView IMGemptyListview;
    TextView  TVemptyListview;
    ListView  lvListView;
    String    WEBPOST, jsonStream;
    private ArrayList<Movies> movies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        IMGemptyListview = findViewById(R.id.img_empty_listview);
        TVemptyListview = findViewById(R.id.tv_empty_listview);
        lvListView = findViewById(R.id.lv_listview);

        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // movieIntent builds the intent for position pos of movies. The test sees it open
                // MovieDetails with that movie's "id" and "title" extras.
                startActivity(FragmentActorsDetails.movieIntent(HomeScreen.this, movies, pos));
            }
        });

        findViewById(R.id.btn_actors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreen.this, Actors.class));
            }
        });

        IMGemptyListview.setImageResource(R.drawable.ic_load_movies_white);
        // This loading state stays until GetMovies' onPostExecute replaces it or clears it.
        TVemptyListview.setText("Loading");

        // HttpRequest.Get waits until the body arrives, so the fetch runs on this thread and
        // onCreate returns at once. The tests check that the screen never waits on the network.
        new Thread()
        {
            @Override
            public void run()
            {
                PopularMovies();
            }
        }.start();
    }

    /**
     * Fetches discover/movie by popularity and hands its "results" to GetMovies as text.
     */
    public void PopularMovies()
    {
        try
        {
            WEBPOST = HttpRequest.Get(WebServices.POPULARMOVIES, "sort_by", "popularity.desc", "language", "en-US", "api_key", WebServices.APIKEY);
            // Only the "results" array is kept, as JSON text. Without that array a JSONException
            // is thrown here, and GetMovies is not started.
            jsonStream = String.valueOf(new JSONObject(WEBPOST).getJSONArray("results"));
            new GetMovies().execute();
        } catch (ExecutionException | InterruptedException | JSONException e) {
            e.printStackTrace();
        }
    }

    public class GetMovies extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Writes the shared movies field, which onPostExecute then reads on the main thread.
            movies = FragmentActorsDetails.getMoviesFromJson(jsonStream);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            lvListView.setAdapter(new MoviesAdapter(HomeScreen.this, R.layout.listview_movies, movies));
            // Either branch overwrites the loading state set in onCreate. When there are movies,
            // the text and image are blanked.
            if (movies.isEmpty()) {
                IMGemptyListview.setImageResource(R.drawable.ic_no_movies_white);
                TVemptyListview.setText(R.string.homescreen_nomovies);
            }
            else {
                TVemptyListview.setText("");
                IMGemptyListview.setImageBitmap(null);
            }
        }
    }
}
