package com.health.ajay.healthqo;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher with no layout: opens the dashboard when a login is saved, otherwise the doctor list,
 * then closes itself.
 */
public class Splash_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login flag is read from the default preferences, not from the DOCTORID file.
        if (SessionManager.get_check_login(PreferenceManager.getDefaultSharedPreferences(this))) {
            startActivity(new Intent(this, NavigationDashBoard.class));
        } else {
            startActivity(new Intent(this, DotorList_Activity.class));
        }
        // Closing here means Back from the next screen does not return to this launcher.
        finish();
    }
}
