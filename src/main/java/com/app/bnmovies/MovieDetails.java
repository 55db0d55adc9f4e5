/*
 * Shows one movie's details from the extras of the launching intent, loads its backdrop and poster
 * with caching turned off, and fetches its trailer list. onCreate fills the views, then starts a
 * thread that calls TrailersList, which requests the movie's videos and keeps the results array as
 * text in jsonStream. GetTrailers then parses that text through getTrailersFromJson into trailers
 * and binds it to the list. Tapping an image opens ZoomPictures with that image's URL, and tapping
 * a trailer opens TrailerReader with the trailer's key.
 */
package com.app.bnmovies;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.bnmovies.adapter.TrailerAdapter;
import com.app.bnmovies.model.Trailer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDetails extends AppCompatActivity
{

    ImageView  moviepicture, poster, IMGemptyListview;
    TextView   overview,originaltitle, releasedate, voteaverage, originallanguage, TVemptyListview;
    /**
     * WEBPOST holds the raw response body, jsonStream the results array handed from TrailersList
     * to GetTrailers, and movieid the id extra used to build the request path.
     */
    String     WEBPOST, jsonStream, movieid;
    JSONObject JSONREPONSE;
    JSONArray  JSONARRAY;
    ListView lvListView;
    /**
     * Stays null until GetTrailers finishes parsing; the item click listener and onPostExecute
     * both read it.
     */
    private ArrayList<Trailer> trailers;
    private TrailerAdapter adapter;
    /**
     * Static, so every instance of this screen shares these values; each onCreate overwrites them
     * and the image click listeners read whatever was set last.
     */
    public static String backdroppath, posterpath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moviedetails);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        moviepicture = findViewById(R.id.img_movie_picture);
        poster = findViewById(R.id.img_movie_picture1);

        originaltitle = findViewById(R.id.tv_movie_originaltitle);
        overview = findViewById(R.id.tv_movie_description);

        releasedate = findViewById(R.id.tv_movie_release_date);
        voteaverage = findViewById(R.id.tv_movie_rating);
        originallanguage = findViewById(R.id.tv_movie_originallanguage);

        IMGemptyListview = findViewById(R.id.img_empty_listview);
        TVemptyListview = findViewById(R.id.tv_empty_listview);
        lvListView = findViewById(R.id.lv_listview);

        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                //  get the clicked item
                Intent i = new Intent(MovieDetails.this, TrailerReader.class);
                // pos indexes trailers directly, which matches because the adapter is built from
                // that same list; TrailerReader cues this key as the video.
                i.putExtra("link",trailers.get(pos).getKey());
                startActivity(i);

            }
        });

        // Extras are read with getStringExtra, so values put under another type come back as null.
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        movieid = intent.getStringExtra("id");
        originaltitle.setText(intent.getStringExtra("original_title"));
        overview.setText(intent.getStringExtra("overview"));
        releasedate.setText(intent.getStringExtra("release"));
        voteaverage.setText(intent.getStringExtra("vote_average"));
        originallanguage.setText(intent.getStringExtra("original_language"));

        // A missing extra is concatenated as the text "null", so the load fails and the error
        // drawable is shown.
        posterpath = WebServices.PICTURESURL + intent.getStringExtra("poster");
        backdroppath = WebServices.PICTURESURL + intent.getStringExtra("backdrop");

        // NO_CACHE for both memory and network forces a fresh download each time the screen opens;
        // on failure the app logo is shown instead.
        Picasso.with(this).load(backdroppath).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.ic_big_logo).into(moviepicture);
        Picasso.with(this).load(posterpath).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.ic_big_logo).into(poster);

        moviepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MovieDetails.this, ZoomPictures.class);
                i.putExtra("pictureurl", backdroppath);
                startActivity(i);
            }
        });

        poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MovieDetails.this, ZoomPictures.class);
                i.putExtra("pictureurl", posterpath);
                startActivity(i);
            }
        });

        // The empty-list placeholder starts in its loading state, and onPostExecute replaces it
        // once the trailers are parsed.
        IMGemptyListview.setImageResource(R.drawable.ic_load_movies_white);
        TVemptyListview.setText("Loading");

        // The request runs on its own thread, so the screen shows while it waits.
        new Thread()
        {
            @Override
            public void run()
            {
                TrailersList();
            }
        }.start();

    }


    /**
     * Runs on the worker thread started in onCreate, so the blocking request stays off the UI
     * thread. If the request or the JSON parse throws, the exception is only printed, GetTrailers
     * never starts and the placeholder keeps reading Loading.
     */
    public void TrailersList()
    {
        try
        {
            // The path is the movie base URL, then the id, then /videos, so id 550 ends in
            // /movie/550/videos; the API key goes as the api_key parameter.
            WEBPOST = HttpRequest.Get(WebServices.MOVIETRAILER.concat(movieid).concat("/videos"), "api_key", WebServices.APIKEY);
            JSONREPONSE = new JSONObject(WEBPOST);

            JSONARRAY = JSONREPONSE.getJSONArray("results");

            jsonStream =String.valueOf(JSONARRAY);

             new GetTrailers().execute();


            Log.e("datas", String.valueOf(JSONARRAY));


        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses jsonStream in doInBackground, then binds the result to the list in onPostExecute,
     * which runs on the UI thread.
     */
    public class GetTrailers extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... voids)
        {
            trailers = getTrailersFromJson(jsonStream);
            return null;

        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // getTrailersFromJson returns a non-null list on every path, even after a parse error,
            // so the list is bound here whenever parsing ran.
            if (trailers != null) {
                // Create the adapter to convert the array to views
                adapter = new TrailerAdapter(MovieDetails.this, R.layout.listview_trailer, trailers);
                lvListView.setAdapter(adapter);
                // An empty results array, or one whose first element failed to map, leaves the
                // adapter empty and switches the placeholder to the no-trailers message; otherwise
                // the placeholder text and image are cleared so only the list shows.
                if (lvListView.getAdapter().isEmpty()) {
                    IMGemptyListview.setImageResource(R.drawable.ic_no_movies_white);
                    TVemptyListview.setText(R.string.moviedetails_no_trailers);
                }
                else {
                    TVemptyListview.setText("");
                    IMGemptyListview.setImageBitmap(null);
                }
            }
        }
    }



    /**
     * Maps each element of the JSON array text to a Trailer with Jackson and collects them in
     * order. Parsing stops at the first failing element and logs the exception, so the returned
     * list holds only the elements before it; text that is not a JSON array gives an empty list.
     */
    public ArrayList<Trailer> getTrailersFromJson(String jsonStream) {
        Trailer trailer = new Trailer();
        ArrayList<Trailer> trailers = new ArrayList<>();

        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(jsonStream);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ObjectMapper mapper = new ObjectMapper();
                // With unknown-property failures turned off, JSON fields that Trailer does not
                // declare are skipped instead of failing the mapping.
                mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                trailer = mapper.readValue(jsonObject.toString(), Trailer.class);
                trailers.add(trailer);
                Log.e("datas", String.valueOf(trailers));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.e("JSON Parser", "JSONException = " + e1.getMessage());
        } catch (JsonParseException e2) {
            e2.printStackTrace();
            Log.e("JSON Parser", "JsonParseException = " + e2.getMessage());
        } catch (JsonMappingException e3) {
            e3.printStackTrace();
            Log.e("JSON Parser", "JsonMappingException = " + e3.getMessage());
        } catch (IOException e4) {
            e4.printStackTrace();
            Log.e("JSON Parser", "IOException = " + e4.getMessage());
        }
        return trailers;
    }


    @Override
     public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and closes
        // this screen.
        if (id == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    }
