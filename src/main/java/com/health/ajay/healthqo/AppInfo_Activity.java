/*
 * Shows an app information screen whose mobile number text opens a custom confirmation dialog.
 * Choosing yes places a direct call to a fixed number. The toolbar back arrow finishes the
 * activity.
 */
package com.health.ajay.healthqo;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

public class AppInfo_Activity extends AppCompatActivity {
    private Toolbar toolbar;
    SharedPreferences prefs;
    WebView web;
    private ProgressDialog pdialog;
    TextView txtNO;
    String link = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appinfo);
        toolbar = findViewById(R.id.toolbar);
        txtNO = (TextView)findViewById(R.id.txt_mobileno);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Only this text view reacts to taps; each tap builds a new dialog.
        txtNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog uses the R.layout.alertdialog layout, with plain text views acting as
                // its yes and no buttons instead of platform dialog buttons.
                final Dialog dialog = new Dialog(AppInfo_Activity.this);
                dialog.setContentView(R.layout.alertdialog);
                TextView txtno = (TextView) dialog.findViewById(R.id.txt_no);
                TextView txtyes = (TextView) dialog.findViewById(R.id.txt_yes);
                TextView txttitle = (TextView) dialog.findViewById(R.id.txttitle);
                txttitle.setText("Do you want make call...?");
                // A transparent window background lets the layout's own shape show without the
                // default dialog frame around it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                txtno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                txtyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the permission check, so it is gone whether or
                        // not the call starts.
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "5550101234"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Without CALL_PHONE granted, the method returns and no call is placed;
                        // ACTION_CALL would otherwise dial at once with no further prompt.
                        if (ActivityCompat.checkSelfPermission(AppInfo_Activity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });

    }

}
