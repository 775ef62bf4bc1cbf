package com.health.ajay.healthqo;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import Fragment.Profile_Fragment;

/**
 * Hosts Profile_Fragment, the edit profile form. The fragment starts its camera and gallery
 * requests itself, and AppCompatActivity hands those results back to it, so nothing is forwarded
 * here.
 */
public class Profile_Activity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up only closes this screen, going back to whatever opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only on first creation; after a restart the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            // replace keeps exactly one fragment in the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.profile_container, new Profile_Fragment())
                    .commit();
        }
    }
}
