/*
 * Fills each movie row with a title, genre names, overview, release date, vote average and a
 * poster loaded by Picasso. Items come from ArrayAdapter's own list through getItem, and each
 * row's view references are cached in a Holder kept in the view's tag. The genre ids of each movie
 * are turned into names by a fixed switch table and joined into one comma-separated string. The
 * genres field holds only the ids of the row bound last and is overwritten on every getView call.
 */
package com.app.bnmovies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bnmovies.R;
import com.app.bnmovies.WebServices;
import com.app.bnmovies.model.Movies;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoviesAdapter extends ArrayAdapter<Movies> {
    Context context;
    int resource;

    public MoviesAdapter(Context context, int resource, List<Movies> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    /**
     * Shared across calls, but read only within the same getView call that assigns it.
     */
    String[] genres;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        // The Holder kept in the view tag lets a recycled row skip the six findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
            holder.picture = convertView.findViewById(R.id.img_movie_picture);
            holder.title = convertView.findViewById(R.id.tv_movie_title);
            holder.genre = convertView.findViewById(R.id.tv_movie_category);
            holder.description = convertView.findViewById(R.id.tv_movie_description);
            holder.release = convertView.findViewById(R.id.tv_movie_release_date);
            holder.rate = convertView.findViewById(R.id.tv_movie_ranking);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(getItem(position).getTitle());

        // Ids arrive as strings and are matched as text, so "028" would not match the case "28".
        genres = getItem(position).getGenre_ids();
        String Genre = "";
        for (String p : genres) {
            // unknown ids are shown as they are
            String mGenre = p;
            // Maps each id in the table to a display name; an id outside the table leaves mGenre
            // unchanged.
            switch (p) {
                case "28":
                    mGenre = "Action";
                    break;
                case "12":
                    mGenre = "Adventure";
                    break;
                case "16":
                    mGenre = "Animation";
                    break;
                case "35":
                    mGenre = "Comedy";
                    break;
                case "80":
                    mGenre = "Crime";
                    break;
                case "99":
                    mGenre = "Documentary";
                    break;
                case "18":
                    mGenre = "Drama";
                    break;
                case "82":
                    mGenre = "Eastern";
                    break;
                case "2916":
                    mGenre = "Erotic";
                    break;
                case "10751":
                    mGenre = "Family";
                    break;
                case "14":
                    mGenre = "Fantasy";
                    break;
                case "10769":
                    mGenre = "Foreign";
                    break;
                case "10752":
                    mGenre = "War";
                    break;
                case "10755":
                    mGenre = "Short";
                    break;
                case "10595":
                    mGenre = "Holiday";
                    break;
                case "36":
                    mGenre = "History";
                    break;
                case "1115":
                    mGenre = "Road Movie";
                    break;
                case "10756":
                    mGenre = "Indie";
                    break;
                case "10402":
                    mGenre = "Music";
                    break;
                case "10749":
                    mGenre = "Romance";
                    break;
                case "9805":
                    mGenre = "Sport";
                    break;
                case "878":
                    mGenre = "Science Fiction";
                    break;
                case "10770":
                    mGenre = "TV movie";
                    break;
                case "53":
                    mGenre = "Thriller";
                    break;
                case "10748":
                    mGenre = "Suspense";
                    break;
                case "10758":
                    mGenre = "Sporting Event";
                    break;
                case "10757":
                    mGenre = "Sports Film";
                    break;
                case "10750":
                    mGenre = "Fan Film";
                    break;
                case "37":
                    mGenre = "Western";
                    break;
                case "22":
                    mGenre = "Musical";
                    break;
                case "105":
                    mGenre = "Disaster";
                    break;
                case "10753":
                    mGenre = "Film Noir";
                    break;
                case "10754":
                    mGenre = "Neo-noir";
                    break;
                case "27":
                    mGenre = "Horror";
                    break;
                case "9648":
                    mGenre = "Mystery";
                    break;
            }
            // Every name, the last one included, is followed by a comma. Example: ids ["28", "35",
            // "7"] give "Action,Comedy,7,", and an empty array gives an empty string.
            Genre = Genre.concat(mGenre).concat(",");
        }

        holder.genre.setText(Genre);
        holder.description.setText(getItem(position).getOverview());
        holder.release.setText(getItem(position).getRelease_date());
        holder.rate.setText(getItem(position).getVote_average());

        // A null poster path becomes "null" through String.valueOf and is cleared, leaving just
        // WebServices.PICTURESURL as the URL.
        String path = String.valueOf(getItem(position).getPoster_path());
        if (path.equals("null")) {
            path = "";
        }
        // Memory and network caching are both off, so posters reload each time a row is bound;
        // ic_no_poster is the fallback when loading fails.
        Picasso.with(context).load(WebServices.PICTURESURL + path).memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.ic_no_poster).fit().into(holder.picture);


        return convertView;
    }

    /**
     * View references for one row, created once per inflated view and reused through the tag.
     */
    private class Holder {
        ImageView picture;
        TextView title;
        TextView genre;
        TextView description;
        TextView release;
        TextView rate;
    }
}
