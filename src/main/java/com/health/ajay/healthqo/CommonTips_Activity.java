/*
 * Loads one list of tips from the server and shows each tip as a page of a ViewPager. The Key
 * extra picks both the title text and one of four API calls, each sent the DoctorId saved in the
 * "DOCTORID" preferences. The reply is parsed into MotherHelpTips entries in arrayList, and then
 * showTips builds the pager from that list. onCreate must find the views and create arrayList
 * before TipsServiceTask runs, because the callback writes to both. showTips runs on success, on a
 * parse error and on a network failure, so the screen always leaves its loading state.
 */
package com.health.ajay.healthqo;

import Fragment.OneFragment;
import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.health.ajay.healthqo.model.MotherHelpTips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ProgressHUD;

/**
 * Health tips, baby health tips, yoga and to-do, chosen by the "Key" extra
 * (Health, BabyHealth, Yoga, Todo): one OneFragment page per tip.
 */
public class CommonTips_Activity extends AppCompatActivity {

    private ViewPager viewPager;
    private TextView txtNotfound;
    /**
     * Filled only inside the response callback, before showTips sets the adapter; TipsPagerAdapter
     * reads it at each call.
     */
    private ArrayList<MotherHelpTips> arrayList;
    private String Key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commontips);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("");

        Key = getIntent().getStringExtra("Key");
        TextView title = (TextView) findViewById(R.id.title);
        // Same comparison order as in TipsServiceTask, so the title always matches the list
        // fetched; "Health" or any unknown key falls to the last branch.
        if (Key.equalsIgnoreCase("BabyHealth")) {
            title.setText("Baby Health Tips");
        } else if (Key.equalsIgnoreCase("Yoga")) {
            title.setText("Yoga");
        } else if (Key.equalsIgnoreCase("Todo")) {
            title.setText("To Do");
        } else {
            title.setText("Health Tips");
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        txtNotfound = (TextView) findViewById(R.id.txt_notfound);
        arrayList = new ArrayList<>();

        TipsServiceTask();
    }

    private void TipsServiceTask() {
        // Dismissed on every callback path below, including the catch, so the dialog never
        // outlives the request.
        final ProgressHUD Dialog = ProgressHUD.show(this, "Please wait..", true, true);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        SharedPreferences DoctorID = getSharedPreferences("DOCTORID", MODE_PRIVATE);
        Map<String, String> fields = new HashMap<>();
        // With no saved doctor the request still goes out, with an empty DoctorId.
        fields.put("DoctorId", DoctorID.getString("DoctorId", ""));

        Call<ResponseBody> call;
        if (Key.equalsIgnoreCase("BabyHealth")) {
            call = api.getChildhealthsTipsList(fields);
        } else if (Key.equalsIgnoreCase("Yoga")) {
            call = api.getYogaList(fields);
        } else if (Key.equalsIgnoreCase("Todo")) {
            call = api.getToDoList(fields);
        } else {
            call = api.getMotherhealthsTipsList(fields);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Dialog.dismiss();
                    // Drops any text before the first '['. With no '[' at all, indexOf gives -1,
                    // substring throws, and the catch below shows the empty state.
                    result = result.substring(result.indexOf("["));

                    JSONArray jsonArray = new JSONArray(result);
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(k);
                        // Only outer objects whose status reads "true" in any case add tips;
                        // others are skipped without a message.
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            String Message = jsonObject.getString("data");
                            // The data value is itself a string holding a JSON array, so it is
                            // trimmed to its first '[' and parsed a second time.
                            Message = Message.substring(Message.indexOf("["));
                            JSONArray jsonArray1 = new JSONArray(Message);
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject j = jsonArray1.getJSONObject(i);
                                // Each item needs all six keys. A missing key throws, and the tips
                                // added before it stay in the list and are still shown.
                                arrayList.add(new MotherHelpTips(j.getString("id"), j.getString("title"), j.getString("desc"),
                                        j.getString("status"), j.getString("dr"), j.getString("date")));
                            }
                        }
                    }
                    showTips();
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog.dismiss();
                    // Shows whatever was parsed before the error, or the not-found text if nothing
                    // was.
                    showTips();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Dialog.dismiss();
                // arrayList is still empty here, so the not-found text shows over a pager with no
                // pages.
                showTips();
            }
        });
    }

    /**
     * Shows one page per tip, or the not-found text when there is none.
     */
    private void showTips() {
        if (arrayList.size() > 0) {
            txtNotfound.setVisibility(View.GONE);
        } else {
            txtNotfound.setVisibility(View.VISIBLE);
        }
        // The adapter is set even for an empty list, which gives a pager with zero pages.
        viewPager.setAdapter(new TipsPagerAdapter(getSupportFragmentManager()));
    }

    public class TipsPagerAdapter extends FragmentStatePagerAdapter {
        public TipsPagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed; neighbouring pages stay started, and pages that
            // leave the window are destroyed with their state saved.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index and the tip's title and description; for example, position
            // 2 shows the third tip from the reply.
            return OneFragment.newInstance(position, arrayList.get(position).gettitle(), arrayList.get(position).getdesc());
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }
    }
}
