/*
 * Loads five pages of an actor list from the web service, shows them in a searchable grid and
 * opens a details fragment for a tapped actor. onCreateView binds the views, many of them to
 * static fields, and starts a background thread that runs ActorsList1 through ActorsList5 as a
 * chain, each fetching one page into its own array and then calling the next. The fifth link
 * passes all pages to concatArray, which stores the merged text in jsonStream and starts
 * GetActors. GetActors maps that text into the static actors list and binds the adapter. Once the
 * adapter exists, the search field filters it, and EditTextBackground lets static callers switch
 * the field's background.
 */
package com.app.bnmovies.ActorsFragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.bnmovies.HttpRequest;
import com.app.bnmovies.R;
import com.app.bnmovies.WebServices;
import com.app.bnmovies.adapter.ActorsAdapter;
import com.app.bnmovies.model.Actors;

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

public class FragmentActors extends Fragment {

    JSONObject jsonObj;
    String jsonStream, WEBPOST, WEBREPONSE;
    /**
     * Static so that EditTextBackground and other static code can reach the search field; it holds
     * the view from the latest onCreateView.
     */
    public static EditText etSearch;
    ImageButton btnSearch;
    public static ImageView IMGemptyListview;
    public static TextView TVemptyListview;
    Bitmap bitmap;
    LinearLayout llSearch;
    private ActorsAdapter adapter;
    public static GridView gvGridView;

    /**
     * Shared static list that GetActors replaces with the parsed actors; the adapter and the item
     * click listener both read it, so a grid position indexes straight into it.
     */
    public static List<Actors> actors = new ArrayList<>();
    /**
     * Each page's results array is kept here until ActorsList5 merges all five in page order.
     */
    JSONArray JSONARRAY1;
    JSONArray JSONARRAY2;
    JSONArray JSONARRAY3;
    JSONArray JSONARRAY4;
    JSONArray JSONARRAY5;
    JSONObject JSONREPONSE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_actors, container, false);
        // Records this fragment as the open one and sets the shared title, both held as statics on
        // the com.app.bnmovies.Actors class.
        com.app.bnmovies.Actors.OPENEDFRAGMENT= "FragmentActors";
        com.app.bnmovies.Actors.SETTITLE.setText(getResources().getString(R.string.title_activity_actors));

        etSearch = view.findViewById(R.id.et_search_actor);
        btnSearch =  view.findViewById(R.id.btn_search_actor);
        llSearch = view.findViewById(R.id.ll_search);
        IMGemptyListview = view.findViewById(R.id.img_empty_listview);
        TVemptyListview = view.findViewById(R.id.tv_empty_listview);
        gvGridView =  view.findViewById(R.id.gv_actors);
        IMGemptyListview.setImageResource(R.drawable.ic_actor_white);
        // The empty-state views act as a loading indicator until GetActors replaces this text.
        TVemptyListview.setText("Loading");
        // The five page calls run on their own thread, so the view is returned at once.
        new Thread() {
            @Override
            public void run() {
                ActorsList1();
            }
        }.start();

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("onTextChanged", "onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("afterTextChanged", "afterTextChanged");
                // Filters on every change, including back to empty, which restores the full list.
                // There is nothing to filter until GetActors has set the adapter.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // A non-empty query turns the button into a clear button; its listener empties the
                // field, which runs this watcher again and restores the search icon, and then
                // hides the keyboard. The else branch does not replace the listener, so after the
                // first query a click on the button still runs the clear action.
                if (etSearch.getText().toString().length() != 0) {
                    btnSearch.setImageResource(R.drawable.ic_cancel_white);
                    btnSearch.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            etSearch.setText("");
                            View focus = getActivity().getCurrentFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                    });
                }
                else {
                    btnSearch.setImageResource(R.drawable.ic_search_white);
                }
            }
        });

        return view;
    }

    /**
     * Switches the search field between its normal background (state 1) and its error background
     * (state 2); any other state leaves it unchanged. It reads the static etSearch, so
     * onCreateView must have run first.
     */
    public static void EditTextBackground(int state) {
        switch (state) {
            case 1:
                etSearch.setBackgroundResource(R.drawable.ic_background_edit_text);
                break;
            case 2:
                etSearch.setBackgroundResource(R.drawable.ic_background_edit_text_wrong);
                break;
        }
    }

    /**
     * First link of the page chain, run on the thread started in onCreateView: it fetches page 1,
     * keeps its results and calls ActorsList2. If the request or the parsing throws, the exception
     * is printed and the chain stops here, so no later page is fetched, GetActors never runs and
     * the text stays at Loading. ActorsList2 to ActorsList4 repeat this for pages 2 to 4.
     */
    public void ActorsList1() {
        try {
            WEBPOST = HttpRequest.Get(WebServices.ACTORSLIST,
                    "language", "en-US",
                    "page", "1",
                    "api_key", WebServices.APIKEY);
            JSONREPONSE = new JSONObject(WEBPOST);

            JSONARRAY1 = JSONREPONSE.getJSONArray("results");

            ActorsList2();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 2 of the chain; it follows the same failure rule as ActorsList1, and the same holds for
     * pages 3 and 4.
     */
    public void ActorsList2() {
        try {
            WEBPOST = HttpRequest.Get(WebServices.ACTORSLIST,
                    "language", "en-US",
                    "page", "2",
                    "api_key", WebServices.APIKEY);
            JSONREPONSE = new JSONObject(WEBPOST);

            JSONARRAY2 = JSONREPONSE.getJSONArray("results");

            ActorsList3();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ActorsList3() {
        try {
            WEBPOST = HttpRequest.Get(WebServices.ACTORSLIST,
                    "language", "en-US",
                    "page", "3",
                    "api_key", WebServices.APIKEY);
            JSONREPONSE = new JSONObject(WEBPOST);

            JSONARRAY3 = JSONREPONSE.getJSONArray("results");

            ActorsList4();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ActorsList4() {
        try {
            WEBPOST = HttpRequest.Get(WebServices.ACTORSLIST,
                    "language", "en-US",
                    "page", "4",
                    "api_key", WebServices.APIKEY);
            JSONREPONSE = new JSONObject(WEBPOST);

            JSONARRAY4 = JSONREPONSE.getJSONArray("results");

            ActorsList5();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last link: it fetches page 5 and hands all five arrays to concatArray in page order, so the
     * results of page 1 come first in the grid.
     */
    public void ActorsList5() {
        try {
            WEBPOST = HttpRequest.Get(WebServices.ACTORSLIST,
                    "language", "en-US",
                    "page", "5",
                    "api_key", WebServices.APIKEY);
            JSONREPONSE = new JSONObject(WEBPOST);

            JSONARRAY5 = JSONREPONSE.getJSONArray("results");

            concatArray(JSONARRAY1,JSONARRAY2,JSONARRAY3,JSONARRAY4,JSONARRAY5);

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // Merges all fetched pages and parses them in the background
    private JSONArray concatArray(JSONArray... arr) throws JSONException {
        // Copies the elements of every page into one array in argument order. For example, five
        // pages of 20 results give 100 entries, with the first actor of page 2 at index 20.
        JSONArray result = new JSONArray();
        for (JSONArray jsonArray : arr) {
            for (int i = 0; i < jsonArray.length(); i++) {
                result.put(jsonArray.get(i));
            }
        }

        // GetActors reads the merged array from this field in doInBackground, so the field must be
        // set before the task starts.
        jsonStream =String.valueOf(result);

        new GetActors().execute();

        return result;
    }

    /**
     * Maps jsonStream to Actors objects off the UI thread, then binds the grid and the empty-state
     * views on the UI thread.
     */
    public class GetActors extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // Replaces the static list; getActorsFromJson returns an empty or partial list on bad
            // input, not null.
            actors = getActorsFromJson(jsonStream);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A fragment that was left while the pages loaded has no context to bind with.
            if(actors!=null && isAdded()){
                adapter = new ActorsAdapter(getContext(), R.layout.listview_actors, actors);
                gvGridView.setAdapter(adapter);

                // An empty result shows the no-actors message and sets no click listener;
                // otherwise the empty-state views are cleared and taps open the details.
                if (gvGridView.getAdapter().isEmpty()==true){
                    IMGemptyListview.setImageResource(R.drawable.ic_actor_white);
                    TVemptyListview.setText(R.string.actorsfragment_no_actors);
                }
                else {
                    TVemptyListview.setText("");
                    IMGemptyListview.setImageBitmap(null);

                    gvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Disabling the grid makes it ignore further taps while the details
                            // fragment is being added.
                            gvGridView.setEnabled(false);

                            Bundle args = new Bundle();
                            // position indexes the static actors list, which is the same list
                            // given to the adapter.
                            args.putString("actorID", actors.get(position).getId());

                            FragmentManager f_manager = getActivity().getSupportFragmentManager();
                            FragmentTransaction f_transaction = f_manager.beginTransaction();
                            FragmentActorsDetails fragobj = new FragmentActorsDetails();
                            fragobj.setArguments(args);
                            // Using add rather than replace keeps this grid underneath; with
                            // addToBackStack, Back removes the details fragment and returns here.
                            f_transaction.add(R.id.fragment, fragobj);
                            f_transaction.addToBackStack(null);
                            f_transaction.commit();

                        }
                    });
                }
            }
        }
    }

    /**
     * Parses the text of a JSON array into Actors with Jackson, ignoring properties the model does
     * not declare, and configures a new ObjectMapper for each element. On any exception it logs
     * the error and returns the actors parsed so far, so malformed input yields an empty or
     * partial list, never null.
     */
    public ArrayList<Actors> getActorsFromJson(String jsonStream) {
        Actors actors = new Actors();
        ArrayList<Actors> listdata = new ArrayList<Actors>();
        try {
            JSONArray jArray = new JSONArray(jsonStream);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                actors = mapper.readValue(jsonObject.toString(), Actors.class);
                listdata.add(actors);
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
