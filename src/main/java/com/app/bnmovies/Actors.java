package com.app.bnmovies;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.bnmovies.ActorsFragments.FragmentActors;

/**
 * Hosts the actors fragments in R.id.fragment: the grid, with details and then the album added
 * over it on the back stack. OPENEDFRAGMENT names the one on top.
 */
public class Actors extends AppCompatActivity
{

    public static TextView SETTITLE;
    public static String   OPENEDFRAGMENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actors);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SETTITLE = findViewById(R.id.toolbar_title);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new FragmentActors()).commit();
        }
    }

    /**
     * super pops the fragment on top, or closes the screen from the grid. The fragment under it
     * keeps its view, so its marker, and for the grid its enabled state and title, are put back
     * here.
     */
    @Override
    public void onBackPressed() {
        if ("FragmentActorsAlbum".equals(OPENEDFRAGMENT)) {
            OPENEDFRAGMENT = "FragmentActorsDetails";
        }
        else if ("FragmentActorsDetails".equals(OPENEDFRAGMENT)) {
            OPENEDFRAGMENT = "FragmentActors";
            FragmentActors.gvGridView.setEnabled(true);
            SETTITLE.setText(R.string.title_activity_actors);
        }
        super.onBackPressed();
    }
}
