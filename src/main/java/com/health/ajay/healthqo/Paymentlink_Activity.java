/*
 * Shows a payment page inside a WebView. onCreate takes the address from the "key" intent extra,
 * enables JavaScript, shows a progress dialog and loads the page. MyWebViewClient keeps the links
 * the page follows inside the same WebView and closes the dialog once a page finishes loading.
 */
package com.health.ajay.healthqo;

import android.app.ProgressDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Paymentlink_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    WebView web;
    String link = "";
    private ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentlink);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("Paytm Transaction");

        link = getIntent().getStringExtra("key");
        pdialog = new ProgressDialog(this);
        web = (WebView) findViewById(R.id.webView);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new MyWebViewClient());
        pdialog.setMessage("Please wait.");
        // Touches outside do not close the dialog; it waits for onPageFinished.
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

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished fires for every page, redirects included, so the dialog is dismissed
            // only while it is still showing.
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }

            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }
}
