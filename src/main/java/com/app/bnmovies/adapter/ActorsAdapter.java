/*
 * Shows a list of actors, each row with a name and a profile picture that Picasso loads from
 * WebServices.PICTURESURL plus the actor's profile path, and lets the list be narrowed by a
 * case-insensitive name-prefix filter. The adapter keeps two references: orgActorsList, the list
 * it was built with, and ActorsList, the list currently shown, which getCount, getItem, getItemId
 * and getView all read. The filter searches orgActorsList and publishes into ActorsList, then
 * copies the shown list to FragmentActors.actors and calls FragmentActors.EditTextBackground with
 * 1 when there are matches and 2 when there are none.
 */
package com.app.bnmovies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bnmovies.ActorsFragments.FragmentActors;
import com.app.bnmovies.R;
import com.app.bnmovies.WebServices;
import com.app.bnmovies.model.Actors;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ActorsAdapter extends ArrayAdapter<Actors> implements Filterable {

    /**
     * List currently displayed; each filter result replaces it, so it can be a subset of
     * orgActorsList.
     */
    private List<Actors> ActorsList;
    /**
     * The full list given to the constructor; filtering and resetData read it, and nothing in this
     * adapter modifies it.
     */
    private List<Actors> orgActorsList;
    /**
     * Created on first use by getFilter and then reused, so every query goes through one
     * ActorsFilter.
     */
    private Filter filter;
    Context context;
    int resource;

    public ActorsAdapter(Context context, int resource, List<Actors> ActorsList) {
        super(context, resource, ActorsList);
        this.context = context;
        this.resource = resource;
        this.orgActorsList = ActorsList;
        this.ActorsList = ActorsList;
    }

    /**
     * Overridden so the row count follows ActorsList rather than the list ArrayAdapter was built
     * with, which this filter never changes.
     */
    @Override
    public int getCount() {
        return ActorsList.size();
    }

    @Override
    public Actors getItem(int position) {
        return ActorsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the Actors object's hashCode, so a row keeps its id when filtering
        // moves it to another position.
        return ActorsList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // A recycled row already carries its Holder in its tag, so the view lookups happen only
        // when a row is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
            holder.picture = convertView.findViewById(R.id.actor_picture);
            holder.name = convertView.findViewById(R.id.actor_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Actors e1 = ActorsList.get(position);

        holder.name.setText(e1.getName());

        // String.valueOf turns a null profile path into the text "null", which is cleared so the
        // URL becomes WebServices.PICTURESURL alone.
        String ActorsPicture = String.valueOf(e1.getProfile_path());
        if (ActorsPicture.equals("null")) {
            ActorsPicture = "";
        }

        // Picasso skips its memory and network caches; if the load fails, ic_no_poster is shown,
        // and fit() scales the image to the ImageView.
        Picasso.with(context).load(WebServices.PICTURESURL + ActorsPicture).memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.ic_no_poster).fit().into(holder.picture);


        return convertView;
    }

    class Holder {
        ImageView picture;
        TextView name;
    }

    /**
     * Points the shown list back at the full list without calling notifyDataSetChanged, so the
     * caller must refresh the view.
     */
    public void resetData() {
        ActorsList = orgActorsList;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ActorsFilter();
        }
        return filter;
    }

    private class ActorsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence value) {
            FilterResults result = new FilterResults();
            // A null or empty query returns the full list. Example: query "ro" keeps "Rowan" but
            // not "Arrow", because only the start of the upper-cased name is compared.
            if (value != null && value.length() != 0) {
                List<Actors> list = new ArrayList<Actors>();
                // Searches the original list, so a shorter query finds every match again.
                for (Actors lm : orgActorsList) {
                    if (lm.getName().toUpperCase().startsWith(value.toString().toUpperCase())) {
                        list.add(lm);
                    }
                }
                result.values = list;
                result.count = list.size();
            } else {
                result.values = orgActorsList;
                result.count = orgActorsList.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ActorsList = (List<Actors>) results.values;
            notifyDataSetChanged();
            // With no matches the full list is shown again instead of an empty one, and
            // FragmentActors receives 2 and the full list.
            if (results.count == 0) {
                FragmentActors.EditTextBackground(2);
                results.values = orgActorsList;
                results.count = orgActorsList.size();
                FragmentActors.actors = orgActorsList;
                ActorsList = (List<Actors>) results.values;
                notifyDataSetChanged();
            } else {
                // With matches FragmentActors receives 1 and the filtered list, so its actors
                // field matches what the adapter shows.
                FragmentActors.EditTextBackground(1);
                ActorsList = (List<Actors>) results.values;
                FragmentActors.actors = ActorsList;
                notifyDataSetChanged();
            }
        }
    }

}
