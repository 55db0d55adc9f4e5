/*
 * Shows the image at the URL from the pictureurl extra in a touch-zoomable view, downloading it
 * fresh with memory and network caching off, and shows the app logo if the load fails.
 * MovieDetails passes either the poster or the backdrop URL here.
 */
package com.app.bnmovies;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ZoomPictures extends AppCompatActivity
{

    ImageViewTouch showpicture;
    public  String PictureURL;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zoompictures);
        Intent intent = getIntent();
        PictureURL = intent.getStringExtra("pictureurl");
        showpicture = findViewById(R.id.img_show_picture);
        Picasso.with(this).load(PictureURL).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.ic_big_logo).into(showpicture);

    }
}
