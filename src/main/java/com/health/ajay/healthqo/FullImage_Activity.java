/*
 * Sets the report title from the "title" extra and loads the image URL from "full" into the
 * ImageView with Picasso, with Up closing the screen.
 */
package com.health.ajay.healthqo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

/**
 * Shows one lab report image full size. LabTestList_Activity passes the image URL in the "full"
 * extra and the report title in "title".
 */
public class FullImage_Activity extends AppCompatActivity {
    private Toolbar toolbar;
    TextView title;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullimage);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the action bar title so only the layout's own title view shows the report name.
        setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        image = (ImageView) findViewById(R.id.image);

        String full = getIntent().getStringExtra("full");
        title.setText(getIntent().getStringExtra("title"));
        // A missing or empty URL skips loading and leaves the ImageView as the layout sets it.
        if (full != null && !full.equalsIgnoreCase("")) {
            Picasso.with(this).load(full).into(image);
        }
    }
}
