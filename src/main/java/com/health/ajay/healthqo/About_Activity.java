package com.health.ajay.healthqo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class About_Activity extends AppCompatActivity {
    private ProgressDialog pdialog;
    WebView web;
    private Toolbar toolbar;
    String link = "";
    String website;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        SharedPreferences pref =getSharedPreferences("DOCTORID", MODE_PRIVATE);
        website=pref.getString("website",null);
        website="http://"+website;
        // The launching Intent must carry a "Key" string extra, because equalsIgnoreCase is called
        // on it directly. A key that matches none of the three values leaves link as the empty
        // string.
        if(getIntent().getStringExtra("Key").equalsIgnoreCase("about"))
        {

            link = website;
        }
        if(getIntent().getStringExtra("Key").equalsIgnoreCase("info"))
        {

            link = website;
        }
        if(getIntent().getStringExtra("Key").equalsIgnoreCase("url"))
        {

            link = website;
        }
        pdialog=new ProgressDialog(About_Activity.this);
        web=(WebView)findViewById(R.id.webView);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new MyWebViewClient());
        pdialog.setMessage("Please wait.");
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.show();
        web.loadUrl(link);
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * This can run once for each finished page, including followed links. The isShowing check
         * makes the calls after the first one do nothing.
         */
        public void onPageFinished(WebView view, String url) {
            if (pdialog.isShowing())
                pdialog.dismiss();
            super.onPageFinished(view, url);
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }
}
