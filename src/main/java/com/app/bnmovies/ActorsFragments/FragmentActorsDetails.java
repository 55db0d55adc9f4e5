/*
 * Shows one person's details and the movies they appear in, for the id passed in the arguments
 * under actorID. onCreateView wires the views and listeners, then calls GetActor and ActorMovies,
 * in that order, from onCreateView itself. GetActor fetches the profile with its images appended
 * and fills the text views and the picture. ActorMovies fetches the person's movie list and starts
 * GetMovies to parse and bind it. Taps on the picture, the album label and a movie open
 * ZoomPictures, FragmentActorsAlbum and MovieDetails respectively.
 */
package com.app.bnmovies.ActorsFragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.bnmovies.Actors;
import com.app.bnmovies.HttpRequest;
import com.app.bnmovies.MovieDetails;
import com.app.bnmovies.R;
import com.app.bnmovies.ServerDate;
import com.app.bnmovies.WebServices;
import com.app.bnmovies.ZoomPictures;
import com.app.bnmovies.adapter.MoviesAdapter;
import com.app.bnmovies.model.Movies;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentActorsDetails extends Fragment {

    JSONObject jsonObj;
    /**
     * ActorID comes from the arguments, sDatelte is the server date used as the latest release
     * date, and ActorAlbum holds the images JSON text that is handed to the album fragment.
     */
    String jsonStream, WEBPOST, WEBREPONSE, ActorID, sDatelte, ActorAlbum;
    ImageView actorpicture;
    TextView tvname, tvbirth, tvplace, tvgender, tvbio, tvalbum, TVemptyListview;
    ImageView IMGemptyListview;
    ListView lvListView;
    /**
     * Set by GetMovies; the list click listener reads it, and until then the list has no adapter
     * and so no items to tap.
     */
    private ArrayList<Movies> movies;
    private MoviesAdapter adapter;
    JSONArray JSONARRAY;
    JSONObject JSONREPONSE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_actorsdetails, container, false);
        // Marks this fragment as the open one in the shared static on the Actors class.
        Actors.OPENEDFRAGMENT= "FragmentActorsDetails";

        // The date must be read before ActorMovies runs, because it is the upper release-date
        // bound of that query.
        ServerDate serverDate = new ServerDate();
        sDatelte = serverDate.GetDate();

        actorpicture = view.findViewById(R.id.actor_picture);
        tvname = view.findViewById(R.id.tv_actor_name);
        tvbirth = view.findViewById(R.id.tv_actor_birth);
        tvplace = view.findViewById(R.id.tv_actor_birth_place);
        tvgender = view.findViewById(R.id.tv_actor_gender);
        tvbio = view.findViewById(R.id.tv_actor_bio);
        tvalbum = view.findViewById(R.id.tv_actor_album);
        IMGemptyListview = view.findViewById(R.id.img_empty_listview);
        TVemptyListview = view.findViewById(R.id.tv_empty_listview);
        lvListView = view.findViewById(R.id.lv_listview);

        lvListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // position indexes movies, which is the same list given to MoviesAdapter.
                        startActivity(movieIntent(getContext(), movies, position));
                    }
                }
        );

        tvalbum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ActorAlbum is set at the end of GetActor; if GetActor throws before the images
                // key is read, the album fragment receives null.
                Bundle args = new Bundle();
                args.putString("album", ActorAlbum);

                FragmentManager f_manager = getActivity().getSupportFragmentManager();
                FragmentTransaction f_transaction = f_manager.beginTransaction();
                FragmentActorsAlbum fragobj = new FragmentActorsAlbum();
                fragobj.setArguments(args);
                // Added over this fragment and put on the back stack, so Back returns to the
                // details.
                f_transaction.add(R.id.fragment, fragobj);
                f_transaction.addToBackStack(null);
                f_transaction.commit();
            }
        });

        // The fragment must be created with arguments that hold actorID, as FragmentActors does.
        ActorID = this.getArguments().getString("actorID");

        GetActor(ActorID);

        // The loading state is shown after the profile is filled and before the movie request;
        // GetMovies later replaces it.
        IMGemptyListview.setImageResource(R.drawable.ic_load_movies_white);
        TVemptyListview.setText("Loading");

        ActorMovies(ActorID);

        return view;
    }

    /**
     * Opens MovieDetails for the movie at position; HomeScreen sends the same extras.
     */
    public static Intent movieIntent(Context context, List<Movies> movies, int position) {
        // Every extra is read from the same element of movies, so position must lie within that
        // list, or get throws IndexOutOfBoundsException.
        Intent intent = new Intent(context, MovieDetails.class);
        intent.putExtra("title", movies.get(position).getTitle());
        intent.putExtra("original_title", movies.get(position).getOriginal_title());
        intent.putExtra("overview", movies.get(position).getOverview());
        intent.putExtra("release", movies.get(position).getRelease_date());
        intent.putExtra("vote_average", movies.get(position).getVote_average());
        intent.putExtra("original_language", movies.get(position).getOriginal_language());
        intent.putExtra("poster", movies.get(position).getPoster_path());
        intent.putExtra("backdrop", movies.get(position).getBackdrop_path());
        intent.putExtra("id", movies.get(position).getId());
        return intent;
    }

    public void GetActor(String actorID) {
        try {
                // The id is appended to the details path, and append_to_response asks the service
                // to include the person's images in the same response.
                WEBPOST = HttpRequest.Get(WebServices.ACTORDETAILS.concat(actorID),
                        "language", "en-US",
                        "append_to_response","images",
                        "api_key", WebServices.APIKEY);
                JSONREPONSE = new JSONObject(WEBPOST);
                Log.e("actordetails",String.valueOf(JSONREPONSE));

                // Each getString throws JSONException on a missing key, which skips every later
                // step, including setting ActorAlbum.
                Actors.SETTITLE.setText(JSONREPONSE.getString("name"));
                tvname.setText(JSONREPONSE.getString("name"));
                tvbirth.setText(JSONREPONSE.getString("birthday"));
                tvplace.setText(JSONREPONSE.getString("place_of_birth"));
                // Gender code 1 picks the first string; any other value picks the second.
                if (JSONREPONSE.getString("gender").equals("1")) {
                    tvgender.setText(R.string.actorsdetailsfragment_gender1);
                } else {
                    tvgender.setText(R.string.actorsdetailsfragment_gender2);
                }
                tvbio.setText(JSONREPONSE.getString("biography"));

                // The picture URL is the base URL plus profile_path. Picasso skips both its memory
                // and network caches, shows ic_no_poster if loading fails and scales the image to
                // the size of the view.
                String picture = WebServices.PICTURESURL.concat(JSONREPONSE.getString("profile_path"));
                Picasso.with(getContext())
                        .load(picture)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(R.drawable.ic_no_poster)
                        .fit()
                        .into(actorpicture);

                actorpicture.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ZoomPictures.class);
                        intent.putExtra("pictureurl", picture);
                        startActivity(intent);
                    }
                });

            // Android's JSONObject.getString coerces the nested images object to its JSON text,
            // and the album fragment receives that text.
            ActorAlbum = JSONREPONSE.getString("images");
            Log.e("actoralbum",ActorAlbum);
        } catch (ExecutionException e) {
            e.printStackTrace();
            Log.e("JSON Parser2", "JSONException = " + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("JSON Parser3", "JSONException = " + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSON Parser1", "JSONException = " + e.getMessage());
        }
    }

    /**
     * The query asks for movies with the person actorID released between 1990-01-01 and the
     * server date, newest first.
     */
    public void ActorMovies(String actorID) {
        // sDatelte must already be set. The results array text goes to jsonStream, where GetMovies
        // reads it, and a failure leaves the Loading state in place.
        try {
            WEBPOST = HttpRequest.Get(WebServices.ACTORMOVIES,
                    "with_people", actorID,
                    "release_date.lte", sDatelte,
                    "release_date.gte",  "1990-01-01",
                    "sort_by", "release_date.desc",
                    "language", "en-US",
                    "api_key", WebServices.APIKEY);

            JSONREPONSE = new JSONObject(WEBPOST);

            JSONARRAY = JSONREPONSE.getJSONArray("results");
            // GetMovies reads this field in doInBackground, so it is set before execute.
            jsonStream =String.valueOf(JSONARRAY);

            new GetMovies().execute();
            Log.e("datas",String.valueOf(JSONARRAY));

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class GetMovies extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Returns an empty or partial list on malformed input, not null.
            movies = getMoviesFromJson(jsonStream);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (movies!=null)
            {
                adapter = new MoviesAdapter(getContext(), R.layout.listview_movies, movies);
                lvListView.setAdapter(adapter);

                // An empty list shows the no-movies message; otherwise the empty-state views are
                // cleared.
                if (lvListView.getAdapter().isEmpty()==true){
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

    /**
     * Works like FragmentActors.getActorsFromJson but for Movies: each array element is mapped
     * with a fresh ObjectMapper that ignores undeclared properties. Any exception ends the loop,
     * and the movies parsed so far are returned.
     */
    public static ArrayList<Movies> getMoviesFromJson(String jsonStream) {
        Movies movies = new Movies();
        ArrayList<Movies> listdata = new ArrayList<Movies>();
        try {
            JSONArray jArray = new JSONArray(jsonStream);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                movies = mapper.readValue(jsonObject.toString(), Movies.class);
                listdata.add(movies);
                Log.e("datas",String.valueOf(listdata));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSON Parser", "JSONException = " + e.getMessage());
        } catch (JsonParseException e) {
            e.printStackTrace();
            Log.e("JSON Parser", "JsonParseException = " + e.getMessage());
        } catch (JsonMappingException e) {
            e.printStackTrace();
            Log.e("JSON Parser", "JsonMappingException = " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("JSON Parser", "IOException = " + e.getMessage());
        }
        return listdata;
    }

}
