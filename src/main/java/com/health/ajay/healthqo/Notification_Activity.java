/*
 * Shows a list of notifications for the signed-in user. onCreate reads the user id from
 * UserSessionManager and calls DoctorDetailsServiceTask only if a network is active.
 * DoctorDetailsServiceTask posts that id through the Retrofit ApiInterface and parses the reply in
 * the callback. Each parsed item becomes a NotitcationBean appended to arrayList, which the inner
 * DoctorList_Adapter reads directly to fill rows with a name and a reformatted creation date.
 * Toolbar navigation and the back key both start NavigationDashBoard with Key set to Health and
 * then finish this activity.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.health.ajay.healthqo.model.NotitcationBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ProgressHUD;
import util.UserSessionManager;

public class Notification_Activity extends AppCompatActivity {

    private TextView txt_singout;
    private TextView txtUsername,txtMobileno;
    SharedPreferences prefs;
    CircleImageView profile_image;
    UserSessionManager session;
    private ListView doctorList;
    DoctorList_Adapter Adapter;
    /**
     * The same list object is handed to DoctorList_Adapter, so entries appended from the response
     * appear once the adapter is notified; nothing in the shown code clears it, so parsed rows
     * only accumulate.
     */
    private ArrayList<NotitcationBean> arrayList;
    /**
     * Read from the session in onCreate and sent as the userid field; whatever the session map
     * returns, null included, goes into the request map unchanged.
     */
    String UserID;

    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 5;
    protected static final int SELECT_FILE = 3;
    private Uri mHighQualityImageUri = null;
    private final int REQUEST_CODE_HIGH_QUALITY_IMAGE = 2;
    final int CAMERA_CAPTURE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dashboard is started explicitly with Key=Health and this activity is
                // finished, so it does not stay on the back stack.
                Intent intent = new Intent(getApplicationContext(), NavigationDashBoard.class);
                intent.putExtra("Key","Health");
                startActivity(intent);
                finish();
            }
        });
        setTitle("");

        // The user id must be read before the fetch below, because the request map is built from
        // it.
        session = new UserSessionManager(Notification_Activity.this);
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userid");

        doctorList = (ListView)findViewById(R.id.doctor_listview);
        arrayList = new ArrayList<>();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; in that case only a toast
        // is shown and the list stays empty.
        if (networkInfo == null) {
            Toast.makeText(Notification_Activity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }else{
            DoctorDetailsServiceTask();
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), NavigationDashBoard.class);
        intent.putExtra("Key","Health");
        startActivity(intent);
        finish();
    }

    private void DoctorDetailsServiceTask() {

        // The dialog is not cancelable, so every callback path has to dismiss it: after reading
        // the body, in the catch, and in onFailure.
        final ProgressHUD Dialog = ProgressHUD.show(this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> fields = new HashMap<>();
        fields.put("userid", UserID);

        Call<ResponseBody> call = api.getNofificationDetails(fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // The body is read as text and cut from the first '[' onward, which drops any
                    // characters before the JSON array; with no '[' indexOf gives -1, substring
                    // throws, and the catch dismisses the dialog.
                    String result = response.body().string();
                    int idx = result.indexOf("[");
                    result = result.substring(idx);
                    Dialog.dismiss();

                    JSONArray jsonArray = new JSONArray(result);
                    for(int k = 0; k < jsonArray.length(); k++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(k);

                        // Only objects whose status is the string true, in any case, add rows;
                        // their data field is itself a string that is cut at its first '[' and
                        // parsed as a second array, e.g. data "x[{...}]" is parsed from the '['.
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            String Message = jsonObject.getString("data");
                            int idx1 = Message.indexOf("[");
                            Message = Message.substring(idx1);
                            JSONArray jsonArray1 = new JSONArray(Message);
                            for(int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject j = jsonArray1.getJSONObject(i);
                                // Each inner element needs id, name and create_date; getString
                                // throws if one is missing, which abandons the rest of the parse
                                // through the catch.
                                String dId = j.getString("id");
                                String name= j.getString("name");
                                String createDate = j.getString("create_date");

                                NotitcationBean notitcationBean = new NotitcationBean();

                                notitcationBean.setId(dId);
                                notitcationBean.setName(name);
                                notitcationBean.setCreateDate(createDate);

                                arrayList.add(notitcationBean);

                            }
                        }

                        // The adapter is rebuilt and rebound after each outer element, always
                        // wrapping the same arrayList, so the view shows every row gathered so
                        // far.
                        Adapter = new DoctorList_Adapter(Notification_Activity.this, arrayList);
                        doctorList.setAdapter(Adapter);
                        Adapter.notifyDataSetChanged();
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure only the dialog is dismissed; the list stays
                // empty and no message is shown.
                Dialog.dismiss();
            }
        });
    }
    /**
     * Parses with the pattern yyyy-MM-dd hh:mm:ss and returns only the date part as dd-MMM-yyyy,
     * using the default locale for the month abbreviation; on a ParseException the empty string is
     * returned.
     */
    public static String datetimeforamt2(String str_date)
    {
        String NEw_date = "";
        try {
            SimpleDateFormat crunchifyFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date date = crunchifyFormat.parse(str_date);
            SimpleDateFormat normalFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String dt = normalFormat.format(date);
            System.out.println(dt);
            NEw_date = dt;
        } catch (ParseException e) {
        }
        return NEw_date;
    }
    /**
     * Keeps the reference it is given rather than a copy, so appends made by the activity show
     * after notifyDataSetChanged.
     */
    public class DoctorList_Adapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<NotitcationBean> arrayList;
        public DoctorList_Adapter(Context c, ArrayList<NotitcationBean> arraylist) {
            mContext = c;
            arrayList = arraylist;
        }
        @Override
        public int getCount() {
            return arrayList.size();
        }
        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position is used as the row id, so ids follow list order rather than the
            // notification's own id.
            return position;
        }

        /**
         * Caches a row's two TextViews so that recycled rows skip findViewById.
         */
        public class ViewHolder
        {
            TextView txt_Name,txt_date;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so one is inflated and its
            // holder stored as the tag; otherwise the holder stored earlier is read back from the
            // tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.notification_item, null);
                holder.txt_Name = (TextView) convertView.findViewById(R.id.txt_Name);
                holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt_Name.setText(arrayList.get(position).getName());
            // The date goes through datetimeforamt2, so a create_date that fails to parse shows as
            // the label with nothing after it.
            holder.txt_date.setText("Create Date: " + datetimeforamt2(arrayList.get(position).getCreateDate()));

            return convertView;

        }

    }
}
