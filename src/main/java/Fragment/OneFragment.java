/*
 * Shows one item's title and link. When a link is given, it also shows a YouTube thumbnail derived
 * from that link, and tapping the thumbnail opens the YoutubePlayer activity. newInstance packs
 * the section number, title and link into the arguments bundle, and onCreateView reads them back,
 * so the values survive the fragment being re-created. Tapping the underlined link text opens it
 * through an ACTION_VIEW intent.
 */
package Fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.health.ajay.healthqo.R;
import com.health.ajay.healthqo.YoutubePlayer;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OneFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private int sectionNumber;

    /**
     * Values go into arguments rather than fields because the framework restores arguments when it
     * re-creates the fragment.
     */
    public static OneFragment newInstance(int sectionNumber,String value,String link) {
        System.out.print("value: "+value);
        OneFragment fragment = new OneFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString("value", value);
        args.putString("Link", link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        final String value= getArguments().getString("value");
        final String link= getArguments().getString("Link");
        TextView txtname=(TextView)rootView.findViewById(R.id.txt_name);
        TextView txtlink=(TextView)rootView.findViewById(R.id.txt_link);
        ImageView Youtube=(ImageView)rootView.findViewById(R.id.youtube_view);
        ImageView play = (ImageView) rootView.findViewById(R.id.play);
        // ORs the underline flag into the existing paint flags, so the flags already set on the
        // text are kept.
        txtlink.setPaintFlags(txtlink.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        // A null or empty link hides the play icon and sets no thumbnail or thumbnail click
        // handler.
        if(link!=null && !link.equalsIgnoreCase(""))
        {
            Picasso.with(getActivity())
                    .load(getYoutubeThumbnailUrlFromVideoUrl(link)).into(Youtube);
            play.setVisibility(View.VISIBLE);
            Youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent go =new Intent(getActivity(),YoutubePlayer.class);
                    go.putExtra("subject", value);
                    go.putExtra("vediourl", link);
                    go.putExtra("Key","Update");
                    startActivity(go);
                }
            });
        }else
        {
            play.setVisibility(View.GONE);
        }
        txtname.setText(value);
        txtlink.setText(link);
        // This listener is set whatever the link is.
        txtlink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try
                {
                String url = link;
                if((link.startsWith("http://") || link.startsWith("https://"))||(link.startsWith("http://www.") || link.startsWith("https://www.")))
                {
                    url = link;
                }
                else
                {
                    url = "http://" + link;
                }
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(in);}
                catch(Exception e){

                }
            }
        });
        return rootView;
    }

    /**
     * Builds the thumbnail URL from the extracted video id. When no id is found, the text "null"
     * takes the id's place in the URL.
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl)
    {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }
    public static String getYoutubeVideoIdFromUrl(String inUrl)
    {
        // Removes this parameter first so it cannot end up inside an id taken from a short link.
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be"))
        {
            // For short links, the id is everything after the last slash. For example, a link
            // ending in "/abc123" gives "abc123".
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        }
        // The lookbehind matches text that follows "watch?v=", "/videos/" or "embed/" and stops at
        // the first '#', '&' or '?'. For example, "watch?v=abc123&t=5" gives "abc123".
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if(matcher.find())
        {
            return matcher.group();
        }
        // If neither the short-link form nor the pattern matches, null is returned.
        return null;
    }
}
