/*
 * Plays a YouTube video inside the app: onCreate shows the subject from the launching Intent, cuts
 * the video id out of the "vediourl" extra, and loads it into the player view once the player
 * reports ready. Orientation changes switch between a windowed portrait layout with toolbar and a
 * full-screen landscape one. The remaining methods are standalone helpers: query-based id
 * extraction, a date reformatter, and launching the video in the YouTube app or browser.
 */
package com.health.ajay.healthqo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YoutubePlayer extends AppCompatActivity {
    private static final int RECOVERY_REQUEST = 1;
    Toolbar toolbar;

    TextView subject, chapter, lesson, vediourl, createdate, descrption;
    private String videoId;
    YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtubeplayer);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        toolbar.setTitle("");
        getSupportActionBar().setTitle(null);
        subject = (TextView) findViewById(R.id.txt_subject);
        subject.setText(getIntent().getStringExtra("subject"));
        String youtubeLink = getIntent().getStringExtra("vediourl");
        youtubeLink = youtubeLink.replace("=", "/");
        String[] parts = youtubeLink.split("/");
        videoId = parts[3];

        if (videoId.equalsIgnoreCase("watch?v")) {

            videoId = parts[4];

        }

        youTubePlayerView = findViewById(R.id.videoPlayer);
        // Registering the view as a lifecycle observer lets the player library react to the
        // activity's lifecycle without manual calls here.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The id must already be set when the player becomes ready; playback starts at
                // second 0.
                youTubePlayer.loadVideo(videoId, 0);
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
            }
        });




    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The toolbar is shown and full screen cleared in portrait, and the reverse in landscape;
        // other orientations leave things unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);

            // In landscape the window goes full screen; portrait clears the flag again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

    }

    /**
     * Reads the "v" query parameter from a URL; it returns null when there is no query or no "v",
     * keeps the last "v" when repeated, and throws MalformedURLException for text URL cannot
     * parse.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String id = null;
        URL uri = new URL(url);
        String query = uri.getQuery();
        if (query == null) {
            return id;
        }

        // Get all the different query parameters
        String[] param = query.split("&");
        for (String row : param) {
            String[] pair = row.split("=");
            String id_key = pair[0];
            if (id_key.equals("v")) {
                id = pair[1];
            }
        }
        return id;
    }


    // Parse Date to dd-MMM-yyyy h:mm a format
    public String parseDateToddMMyyyy(String time) {
        // Input is 24-hour time, output 12-hour with AM/PM, so 13:05:00 becomes 1:05 PM; on a
        // parse failure the method returns null.
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    public void watchYoutubeVideo(String id) {
        // The app URI scheme is tried first; if no activity handles it, the web watch link is
        // opened instead.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

}
