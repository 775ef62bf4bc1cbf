/*
 * Fills the detail screen from preference keys, putting a fixed label before most of the values. A
 * missing key reads as "", so its line shows only the label. Continue moves on to login. Up and
 * Back both start a new doctor list instead of returning down the back stack, and each of the
 * three ways out finishes this screen.
 */
package com.health.ajay.healthqo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * Shows the doctor chosen in DotorList_Activity, as saved in the "DOCTORID" preferences, and leads
 * on to Login_Activity. Up and Back return to the doctor list.
 */
public class Doctor_Details_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Doctor Details");
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);

        // getSupportActionBar can be null, for example when the theme has no action bar support,
        // so it is checked before use.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the list afresh and finishes, so this screen is not left behind it in the
                // stack.
                startActivity(new Intent(Doctor_Details_Activity.this, DotorList_Activity.class));
                finish();

            }
        });

        // Every key below is read with "" as its default, so no text view is ever given null.
        SharedPreferences prefs = getSharedPreferences("DOCTORID", MODE_PRIVATE);

        TextView txt_doctorName = (TextView) findViewById(R.id.txt_doctorName);
        TextView txt_designation = (TextView) findViewById(R.id.txt_designation);
        TextView txt_specialization = (TextView) findViewById(R.id.txt_specialization);
        TextView txt_city = (TextView) findViewById(R.id.txt_city);
        TextView txt_time = (TextView) findViewById(R.id.txt_time);
        TextView txt_address = (TextView) findViewById(R.id.txt_address);
        TextView txt_newfee = (TextView) findViewById(R.id.txt_newfee);
        TextView txt_oldfee = (TextView) findViewById(R.id.txt_oldfee);
        TextView txt_website = (TextView) findViewById(R.id.txt_website);
        TextView txt_about = (TextView) findViewById(R.id.txt_about);
        Button btn_continue = (Button) findViewById(R.id.btn_continue);

        // Name and about text are shown bare; every other field carries a label.
        txt_doctorName.setText(prefs.getString("DoctorName", ""));
        txt_designation.setText("Designation: " + prefs.getString("Designation", ""));
        // The specialization is stored under the short key "Speci".
        txt_specialization.setText("Specialization: " + prefs.getString("Speci", ""));
        txt_city.setText("City: " + prefs.getString("city", ""));
        txt_time.setText("Timing: " + prefs.getString("time", ""));
        txt_address.setText("Address: " + prefs.getString("address", ""));
        // Built as label, currency string, space, stored fee; a stored fee of "500" shows as "New
        // patient fee: " + rs + " 500".
        txt_newfee.setText("New patient fee: " + getString(R.string.rs) + " " + prefs.getString("NewFee", ""));
        txt_oldfee.setText("Follow-up fee: " + getString(R.string.rs) + " " + prefs.getString("OldFee", ""));
        txt_website.setText("Website: " + prefs.getString("website", ""));
        txt_about.setText(prefs.getString("about", ""));

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here means Back from the login screen does not come back to these
                // details.
                startActivity(new Intent(Doctor_Details_Activity.this, Login_Activity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back always goes to a new doctor list instead of the previous
        // screen.
        startActivity(new Intent(this, DotorList_Activity.class));
        finish();
    }
}
