/*
 * Binds trailer items to rows that show three text fields, name, site and type, each read through
 * ArrayAdapter's getItem.
 */
package com.app.bnmovies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.bnmovies.R;
import com.app.bnmovies.model.Trailer;

import java.util.List;

public class TrailerAdapter extends ArrayAdapter<Trailer> {
    Context context;
    int resource;

    public TrailerAdapter(Context context, int resource, List<Trailer> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        // The Holder kept in the row's tag caches the three TextViews, so a recycled row is
        // refilled without new lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
            holder.name = convertView.findViewById(R.id.trailer_title);
            holder.site = convertView.findViewById(R.id.trailer_site);
            holder.type = convertView.findViewById(R.id.trailer_type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // getItem is called once per field; all three calls read the same list entry for this
        // position.
        holder.name.setText(getItem(position).getName());
        holder.site.setText(getItem(position).getSite());
        holder.type.setText(getItem(position).getType());

        return convertView;
    }

    class Holder {
        TextView name;
        TextView site;
        TextView type;
    }

}
