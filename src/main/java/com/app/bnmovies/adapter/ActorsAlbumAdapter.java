/*
 * Shows ActorsAlbum images, one ImageView per row, each loaded by Picasso from
 * WebServices.PICTURESURL plus the item's file path, with ic_no_poster shown when a load fails.
 */
package com.app.bnmovies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.app.bnmovies.R;
import com.app.bnmovies.WebServices;
import com.app.bnmovies.model.ActorsAlbum;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActorsAlbumAdapter extends ArrayAdapter<ActorsAlbum> {
    Context context;
    int resource;

    public ActorsAlbumAdapter(Context context, int resource, List<ActorsAlbum> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        // A row is inflated only when no recycled view is given; on reuse the Holder stored in the
        // tag saves the findViewById lookup.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
            holder.picture = convertView.findViewById(R.id.actor_picture);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ActorsAlbum e1 = getItem(position);

        // A null file path becomes the text "null" through String.valueOf and is then cleared, so
        // the request URL is the base URL alone.
        String ActorsPicture = String.valueOf(e1.getFile_path());
        if (ActorsPicture.equals("null")) {
            ActorsPicture = "";
        }

        // Both Picasso caches are skipped, so each time a row is bound the image is fetched again.
        Picasso.with(context).load(WebServices.PICTURESURL + ActorsPicture).memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.ic_no_poster).fit().into(holder.picture);


        return convertView;
    }

    class Holder {
        ImageView picture;
    }
}
