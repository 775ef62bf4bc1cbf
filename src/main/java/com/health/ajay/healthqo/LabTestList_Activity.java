/*
 * Shows the lab test reports uploaded for the signed-in user. onCreate fills a doctor header from
 * the "DOCTORID" preferences. Only when a network is active does it post the user ID and a doctor
 * ID to the lab test endpoint. The asynchronous callback parses a JSON array of status/data
 * objects, turns each report into a LabBean appended to the shared DoctorList, and binds that list
 * to the ListView through the inner adapter. Each row shows patient, formatted upload date, title
 * and description with a rounded thumbnail, and tapping the thumbnail opens a full-image screen
 * for that report.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.health.ajay.healthqo.model.LabBean;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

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

public class LabTestList_Activity extends AppCompatActivity {
    Toolbar toolbar;
    private Spinner studentlist;
    private TextView txtNotfound;
    LayerDrawable dicon;
    private String count;
    /**
     * Reports collected from the server reply. The adapter holds this same list object, so rows
     * show whatever onResponse appended once notifyDataSetChanged runs.
     */
    private ArrayList<LabBean> DoctorList;
    private DoctorList_Adapter Adapter;
    private ListView gridList;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Sent as DoctorID in the lab test request; nothing in this class changes it from "0".
     */
    String DoctorId = "0";
    /**
     * Read from the session's "userid" entry in onCreate, before DoctorDetailsServiceTask builds
     * the request that carries it.
     */
    private String UserID;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labtest);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow only finishes this screen, returning to whichever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        setTitle("");

        this.gridList = findViewById(R.id.products_listview);
        txtNotfound = findViewById(R.id.txt_notfound);
        DoctorList = new ArrayList<>();
        session = new UserSessionManager(LabTestList_Activity.this);
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userid");
        SharedPreferences prefs = getSharedPreferences("DOCTORID", MODE_PRIVATE);
        Vottomboarder();
        // getActiveNetworkInfo returns null when no network is active; then only a toast appears,
        // no request is sent and the list stays empty.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            DoctorDetailsServiceTask();

        }
    }

    /**
     * Fills the doctor header from the "DOCTORID" preferences. A missing name, designation,
     * specialization or city key gives null, which setText shows as empty text.
     */
    public void Vottomboarder() {
        TextView name = (TextView) findViewById(R.id.txt_doctorName);
        TextView qualification = (TextView) findViewById(R.id.txt_doctorspecializtion);
        CircleImageView imageView = (CircleImageView) findViewById(R.id.profile_image12);
        TextView text_clinicName = (TextView) findViewById(R.id.txt_clicnicname);
        TextView text_city = (TextView) findViewById(R.id.txt_city);
        SharedPreferences doctorPrefs = getSharedPreferences("DOCTORID", MODE_PRIVATE);

        name.setText(doctorPrefs.getString("DoctorName", null));
        qualification.setText(doctorPrefs.getString("Designation", null));
        text_clinicName.setText(doctorPrefs.getString("Speci", null));
        text_city.setText(doctorPrefs.getString("city", null));


        // The URL is built before the check, but a logo is loaded only when the "Logo" key holds a
        // non-empty value, because the check reads it with an empty-string default.
        String imageurl = "https://doctorlive.app.example/public/profilepic/" + doctorPrefs.getString("Logo", null);
        if (!doctorPrefs.getString("Logo", "").equalsIgnoreCase("")) {
            // Backslashes in the stored path become forward slashes so the path forms URL
            // segments; a logo stored as a\b.png loads as a/b.png.
            String logoUrl = imageurl.replace('\\', '/');
            Picasso.with(this).load(logoUrl).into(imageView);

        }

    }

    /**
     * Shows a non-cancelable progress dialog, sends UserID and DoctorID as a map to getLabTestList
     * and handles the reply on Retrofit's callback. Every exit path of the callback dismisses the
     * dialog: the success path, the catch block and onFailure.
     */
    private void DoctorDetailsServiceTask() {
        final ProgressHUD Dialog = ProgressHUD.show(this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> jsonValues = new HashMap<>();
        jsonValues.put("UserID", UserID);
        jsonValues.put("DoctorID", DoctorId);
        Call<ResponseBody> call = apiService.getLabTestList(jsonValues);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for non-2xx replies; the resulting
                    // NullPointerException lands in the catch below, which logs it and dismisses
                    // the dialog.
                    String result = response.body().string();
                    // the body may carry text before the JSON array
                    String jsonResponse = result.substring(result.indexOf("["));
                    Dialog.dismiss();
                    JSONArray responseArray = new JSONArray(jsonResponse);

                    // Each top-level element carries its own status. An element whose status is
                    // not "true" (case-insensitive) shows an alert whose OK button closes the
                    // screen.
                    for (int k = 0; k < responseArray.length(); ++k) {

                        JSONObject jobject = responseArray.getJSONObject(k);
                        String str_Status = jobject.getString("status");

                        if (str_Status.equalsIgnoreCase("true")) {
                            // data is read as a string and cut at its first '[', so it may be a
                            // nested JSON array or text that contains one.
                            String data = jobject.getString("data");
                            String dataJson = data.substring(data.indexOf("["));
                            JSONArray jsonArrays = new JSONArray(dataJson);
                            // Each report object needs id, title, msg, link, date_added and
                            // patientID. A missing key throws JSONException, which ends parsing
                            // with earlier reports already in the list but no adapter set for this
                            // element.
                            for (int i = 0; i < jsonArrays.length(); i++) {
                                JSONObject json = jsonArrays.getJSONObject(i);
                                String id = json.getString("id");
                                String title = json.getString("title");
                                String msg = json.getString("msg");
                                String Images = json.getString("link");
                                String date_added = json.getString("date_added");
                                // The patientID value is stored as the patient name that each row
                                // displays.
                                String Pname = json.getString("patientID");

                                LabBean obj = new LabBean();
                                obj.setId(id);
                                obj.setTitle(title);
                                obj.setMsg(msg);
                                obj.setImage(Images);
                                obj.setDate_added(date_added);
                                obj.setPatientName(Pname);
                                DoctorList.add(obj);
                            }
                        } else {
                            new AlertDialog.Builder(LabTestList_Activity.this)
                                    .setTitle("ClinicApp").setMessage("No any test report uplaod ,Please contact the doctor..")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();


                                        }
                                    }).show();
                        }
                        // Runs once per top-level element after either branch, so even a false
                        // status binds the possibly empty list. Each pass wraps the same
                        // DoctorList in a new adapter.
                        Adapter = new DoctorList_Adapter(LabTestList_Activity.this, DoctorList);
                        gridList.setAdapter(Adapter);
                        Adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Dialog.dismiss();
            }
        });
    }

    /**
     * Serves LabBean rows by position from the list it was given. Because that is the activity's
     * own list, appends show up after notifyDataSetChanged.
     */
    public class DoctorList_Adapter extends BaseAdapter {
        String Flag = "N";
        private Context mContext;
        private ArrayList<LabBean> arrayList;
        ArrayList<LabBean> mStringFilterList;

        public DoctorList_Adapter(Context context, ArrayList<LabBean> arraylist) {

            mContext = context;
            arrayList = arraylist;
            mStringFilterList = arraylist;


        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item ID, so IDs follow positions rather than
            // reports.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Inflates labitem only when no recycled view is offered, and caches its child views
            // in a ViewHolder tag so recycled rows skip the findViewById lookups.
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.labitem, null);
                holder.text_applicantName = (TextView) view.findViewById(R.id.txt_doctorName);
                holder.txt_qualification = (TextView) view.findViewById(R.id.txt_doctorspecializtion);
                holder.txt_Patientname = (TextView) view.findViewById(R.id.txt_patientName);
                holder.imageView = (ImageView) view.findViewById(R.id.profile_image);
                holder.txtdate = (TextView) view.findViewById(R.id.txt_date);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.txt_Patientname.setText("Patient Name: " + arrayList.get(position).getPatientName());
            // The date goes through datetimeforamt2; an unparsable value yields an empty string,
            // so the row shows only the label.
            holder.txtdate.setText("Upload Date: " + datetimeforamt2(arrayList.get(position).getDate_added()));
            holder.text_applicantName.setText("Test Name: " + arrayList.get(position).getTitle());
            holder.txt_qualification.setText("Descriptions: " + arrayList.get(position).getMsg());
            // The thumbnail URL is the fixed profile-picture base followed by the report's link
            // value, with backslashes normalised below as in the header.
            String imageurl = "https://doctorlive.app.example/public/profilepic/" + arrayList.get(position).getImage();

            if (!imageurl.equalsIgnoreCase("")) {
                String reportUrl = imageurl.replace('\\', '/');
                Picasso.with(mContext).load(reportUrl).into(holder.imageView);
                // The second load of the same URL into the same view applies 20dp rounded corners,
                // with a zero-width border and no oval crop.
                Transformation transformation = new RoundedTransformationBuilder()
                        .borderColor(Color.GRAY)
                        .borderWidthDp(0)
                        .cornerRadiusDp(20)
                        .oval(false)
                        .build();

                Picasso.with(mContext)

                        .load(reportUrl)

                        .transform(transformation)

                        .into(holder.imageView);


            }
            // The listener is set again on every getView, so a recycled row opens the report at
            // its current position. The full-image URL uses a different base than the thumbnail
            // and is passed as "full" together with the report title.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fullimage = "https://www.app.example/doctorapp/public/profilepic/" + arrayList.get(position).getImage();

                    Intent myint = new Intent(LabTestList_Activity.this, FullImage_Activity.class);
                    myint.putExtra("full", fullimage);
                    myint.putExtra("title", arrayList.get(position).getTitle());

                    startActivity(myint);
                }
            });
            return view;
        }

        public class ViewHolder {
            TextView txtdate, text_applicantName, txt_qualification, txt_Patientname;
            ImageView imageView;
        }

    }


    /**
     * Converts a timestamp from year-month-day 12-hour-clock time to day-abbreviated month-year; a
     * value whose date part is year-03-05 prints as 05-Mar-year. The month name follows the
     * default locale. A ParseException returns the empty string.
     */
    public static String datetimeforamt2(String str_date) {
        String dateneeded = "";
        try {

            // hh is the 1–12 hour field. Only the date part reaches the output, so the time part
            // only has to parse.
            String initial_formate = "yyyy-MM-dd hh:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(initial_formate);

            String required_format = "dd-MMM-yyyy";
            Date date;

            date = sdf.parse(str_date);
            sdf = new SimpleDateFormat(required_format);
            dateneeded = sdf.format(date);
            System.out.println(dateneeded);

        } catch (ParseException e) {
        }
        return dateneeded;
    }


}
