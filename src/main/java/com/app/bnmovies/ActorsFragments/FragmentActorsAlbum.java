/*
 * Turns the album argument into a list of ActorsAlbum pictures and shows them in a grid. When
 * there are no pictures it also shows an empty-state picture and text. onCreateView first marks
 * this fragment as the top one in Actors.OPENEDFRAGMENT, so that Actors.onBackPressed steps back
 * to details. It then calls getAlbumFromJson, which reads each element of "profiles" with a
 * Jackson mapper.
 */
package com.app.bnmovies.ActorsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.bnmovies.Actors;
import com.app.bnmovies.R;
import com.app.bnmovies.adapter.ActorsAlbumAdapter;
import com.app.bnmovies.model.ActorsAlbum;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of one person's pictures, from the "album" argument that FragmentActorsDetails sends: the
 * JSON text of the person's "images".
 */
public class FragmentActorsAlbum extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_actorsalbum, container, false);
        // Set on each view creation, so a back press from here can move the marker down to
        // FragmentActorsDetails.
        Actors.OPENEDFRAGMENT = "FragmentActorsAlbum";

        ImageView IMGemptyListview = view.findViewById(R.id.img_empty_listview);
        TextView TVemptyListview = view.findViewById(R.id.tv_empty_listview);
        GridView gvGridView = view.findViewById(R.id.gv_album);

        // getArguments() must return a Bundle. A Bundle without "album", as in the test, gives
        // null here and so an empty list, shown with the empty-state text.
        ArrayList<ActorsAlbum> pictures = getAlbumFromJson(getArguments().getString("album"));
        gvGridView.setAdapter(new ActorsAlbumAdapter(getContext(), R.layout.listview_actorsalbum, pictures));
        // The adapter is set even for an empty list, so the grid holds zero items. The empty-state
        // views are filled only in that case.
        if (pictures.isEmpty()) {
            IMGemptyListview.setImageResource(R.drawable.ic_actor_white);
            TVemptyListview.setText(R.string.actorsalbumfragment_no_pictures);
        }
        return view;
    }

    /**
     * The pictures of the album's "profiles". A null or unreadable album gives an empty list.
     */
    public ArrayList<ActorsAlbum> getAlbumFromJson(String album) {
        ArrayList<ActorsAlbum> pictures = new ArrayList<>();
        if (album == null) {
            return pictures;
        }
        try {
            // Throws JSONException if the text is not an object or has no "profiles" array, and
            // the catch then returns the empty list.
            JSONArray profiles = new JSONObject(album).getJSONArray("profiles");
            ObjectMapper mapper = new ObjectMapper();
            // Fields Jackson cannot map are ignored instead of failing the element, since
            // ActorsAlbum has only file_path.
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            for (int i = 0; i < profiles.length(); i++) {
                // The catch sits outside the loop, so a failing element ends the loop and keeps
                // the pictures read before it. For example, with three profiles and a bad second
                // one, only the first is returned.
                pictures.add(mapper.readValue(profiles.getJSONObject(i).toString(), ActorsAlbum.class));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return pictures;
    }
}
