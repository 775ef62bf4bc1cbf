/*
 * Shows a doctor's visit history for the online-calling patients list: the header is filled from
 * the "DOCTORID" preferences, and if a network is active a background task posts the session user
 * id and stored doctor id to the OpdHistory endpoint. The reply is parsed on the UI thread into
 * MedicalStoreBean records held in DoctorList, which is reversed and bound to the list through the
 * inner adapter. The adapter renders each record, formats its dates with the two static helpers,
 * and offers a confirm-then-dial call button. The list only fills after onCreate has read UserID
 * and DoctorId, since the task sends both.
 */
package com.health.ajay.healthqo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.health.ajay.healthqo.model.MedicalStoreBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.UserSessionManager;

/**
 * Activity state shared between onCreate, the background task and the adapter; DoctorList is the
 * single list all three read or write.
 */
public class VedioCalling_Activity extends AppCompatActivity {
    private ListView gridList;
    private String UserID, count;
    private TextView txtNotfound;
    private DoctorList_Adapter Adapter;
    private ArrayList<MedicalStoreBean> DoctorList;
    private Toolbar toolbar;
    private ArrayList<String> arrayStateName;
    private ArrayList<String> arrayStateID;
    TextView title;
    String DoctorId;
    UserSessionManager session;
    LayerDrawable dicon;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.patienthistory);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
        toolbar.setTitle("Online Calling Patient");
        title.setText("Online Calling Patient");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        gridList = (ListView) findViewById(R.id.products_listview);
        txtNotfound = (TextView) findViewById(R.id.txt_notfound);
        DoctorList = new ArrayList<MedicalStoreBean>();
        arrayStateName = new ArrayList<String>();
        arrayStateID = new ArrayList<String>();
        // The same preferences file also feeds the header in Vottomboarder; a missing "DoctorId"
        // yields null, which is then sent as the doctor id.
        SharedPreferences DoctorID = getSharedPreferences("DOCTORID", MODE_PRIVATE);
        DoctorId = DoctorID.getString("DoctorId",null);

        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // The user id comes from the session map under the key "userid" and is posted with every
        // history request.
        UserID = user.get("userid");
        Vottomboarder();

        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network the method returns before starting the task, so the list and the
        // not-found label keep their layout defaults.
        if (networkInfo == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            return;
        } else {
            DoctorDetailsServiceTask serviceTask = new DoctorDetailsServiceTask();
            serviceTask.execute();
        }
    }

    /**
     * Fills the doctor header from the "DOCTORID" preferences; missing keys give null text, which
     * a TextView shows as empty.
     */
    public void Vottomboarder() {

        TextView txt_doctorName = (TextView) findViewById(R.id.txt_doctorName);
        TextView txt_doctorspecializtion = (TextView) findViewById(R.id.txt_doctorspecializtion);
        CircleImageView profileimage = (CircleImageView) findViewById(R.id.profile_image12);
        TextView txtclicnic = (TextView) findViewById(R.id.txt_clicnicname);
        TextView txt_city = (TextView) findViewById(R.id.txt_city);

        SharedPreferences DoctorID = getSharedPreferences("DOCTORID", MODE_PRIVATE);
        txt_doctorName.setText(DoctorID.getString("DoctorName", null));
        txt_doctorspecializtion.setText(DoctorID.getString("Designation",null));
        txtclicnic.setText(DoctorID.getString("Speci", null));
        txt_city.setText(DoctorID.getString("city", null));


        // The image is loaded only when a "Logo" value is stored.
        String doctorimage = "https://clinic-app.example/doctorapp/public/image/" + DoctorID.getString("Logo",null);
        if (!DoctorID.getString("Logo", "").equalsIgnoreCase("")) {
            // Backslashes in the stored logo path are turned into forward slashes so it forms a
            // usable URL path before Picasso loads it into the round image view.
            doctorimage = doctorimage.replace('\\', '/');
            Picasso.with(this)
                    .load(doctorimage)
                    .into(profileimage);
        }


    }

    /**
     * Runs the history request off the UI thread; doInBackground writes Content or Error and
     * onPostExecute reads them on the UI thread, so these fields carry the result between the two.
     * The String parameters are not read, which is why execute() is called with none.
     */
    private class DoctorDetailsServiceTask extends AsyncTask<String, Void, Void> {
        /**
         * The dialog is built when the task object is created and is tied to this activity's
         * window.
         */
        private ProgressDialog Dialog = new ProgressDialog(VedioCalling_Activity.this);
        private String Content;
        private String Error = null;
        String role = null;


        protected void onPreExecute() {

            //Start Progress Dialog (Message)

            Dialog.setMessage("Please Wait..");
            // Not cancelable, so the user cannot dismiss it while the request is still pending;
            // only onPostExecute closes it.
            Dialog.setCancelable(false);
            Dialog.show();
        }

        // Call after onPreExecute method
        protected Void doInBackground(String... urls) {
            try {
                HttpClient client = new DefaultHttpClient();

                // The endpoint name is appended to the base address held in Utill.URL.
                String getURL = Utill.URL + "OpdHistory";
                HttpPost post = new HttpPost(getURL);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userid", UserID);
                jsonObject.put("doctorid", DoctorId);
                // The body is the JSON object's text, for example
                // {"userid":"...","doctorid":"..."}, with null ids kept as JSON nulls.
                post.setEntity(new StringEntity(jsonObject.toString()));
                HttpResponse response = client.execute(post);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    // Content stays null when the response has no entity.
                    Content = EntityUtils.toString(resEntity);
                }
            } catch (ClientProtocolException e) {
                // onPostExecute still runs: it closes the dialog and shows Error.
                Error = e.getMessage();
            } catch (IOException e) {

                // Only network and protocol failures set Error; a JSON build failure just logs,
                // leaving Error null so onPostExecute takes the parsing path.
                Error = e.getMessage();
            } catch (JSONException exception) {
                exception.printStackTrace();

            }

            return null;
        }

        protected void onPostExecute(Void unused) {

            // NOTE: You can call UI Element here.

            //Close Progress Dialog
            Dialog.dismiss();
            // Clearing before parsing keeps only this response's records in the list the adapter
            // shows.
            DoctorList.clear();
            if (Error != null) {

                Toast.makeText(VedioCalling_Activity.this, "Error : " + Error, Toast.LENGTH_LONG).show();


            } else {

                try {

                    // Anything before the first '[' in the reply is skipped; if there is no '[' at
                    // all, substring throws and the outer catch logs it, leaving the list unbound.
                    String NKPData = Content.substring(Content.indexOf("["));


                    JSONArray jsonArray = new JSONArray(NKPData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject JsonObject = jsonArray.getJSONObject(i);


                        // Each top-level entry carries its own "status"; only "true" (any case)
                        // holds patient records.
                        String status = JsonObject.getString("status");

                        if (status.equalsIgnoreCase("true")) {
                            txtNotfound.setVisibility(View.GONE);
                            String data = JsonObject.getString("data");

                            // The "data" value is read back as text and parsed again from its
                            // first '[', so it may arrive either as a nested array or as a string
                            // holding one.
                            String NKPData1 = data.substring(data.indexOf("["));
                            JSONArray jsonArray1 = new JSONArray(NKPData1);
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject JsonObject1 = jsonArray1.getJSONObject(j);

                                String ID = JsonObject1.getString("Id");
                                String medicalstore = JsonObject1.getString("name");
                                // The "age" field is stored through setName; the adapter prints
                                // getName after "Age:".
                                String name = JsonObject1.getString("age");
                                String gender = JsonObject1.getString("gender");

                                String mobileno = JsonObject1.getString("mobileno");
                                String address = JsonObject1.getString("address");
                                String Type = JsonObject1.getString("type");
                                String appdate = JsonObject1.getString("appdate");

                                String orderdate = JsonObject1.getString("date");

                                String OrderNo = JsonObject1.getString("OrderID");

                                String quie = JsonObject1.getString("quie");
                                // An empty queue number is shown as "Wait" instead of a blank.
                                if(quie.equalsIgnoreCase("")){

                                         quie = "Wait";

                                }

                                String mamount = JsonObject1.getString("amount");
                                String paymentStatsu = JsonObject1.getString("TransStatus");


                                String mapntime = JsonObject1.getString("time");
                                try {


                                    // The literal text "null" for the time is replaced by "Wait",
                                    // just as an empty queue number is.
                                    if (mapntime.equalsIgnoreCase("null")) {
                                        mapntime = "Wait";

                                    }

                                    String vedioID = JsonObject1.getString("vedioID");

                                    String vedioStatus = JsonObject1.getString("vediostatus");


                                    MedicalStoreBean medicalStoreBean = new MedicalStoreBean();

                                    medicalStoreBean.setId(ID);
                                    medicalStoreBean.setMedicalstore(medicalstore);
                                    medicalStoreBean.setName(name);
                                    medicalStoreBean.setMobileno(mobileno);
                                    medicalStoreBean.setAddress(address);
                                    medicalStoreBean.setGender(gender);
                                    medicalStoreBean.setRegisttraionType(Type);
                                    medicalStoreBean.setApntDate(appdate);
                                    medicalStoreBean.setTransDate(orderdate);
                                    medicalStoreBean.setOrderNo(OrderNo);
                                    medicalStoreBean.setQuie(quie);
                                    medicalStoreBean.setAmount(mamount);
                                    medicalStoreBean.setTransStatus(paymentStatsu);
                                    medicalStoreBean.setApointtime(mapntime);
                                    medicalStoreBean.setVedioID(vedioID);
                                    medicalStoreBean.setVedioStatus(vedioStatus);
                                    DoctorList.add(medicalStoreBean);
                                    System.out.print("under for loop: " + DoctorList);
                                } catch (Exception e) {
                                    // a bad record stops the whole listing
                                    e.printStackTrace();
                                    return;

                                }


                            }
                        } else {
                            // A non-"true" status shows the not-found label and still binds the
                            // list, which may be empty.
                            txtNotfound.setVisibility(View.VISIBLE);

                            Collections.reverse(DoctorList);

                            Adapter = new DoctorList_Adapter(VedioCalling_Activity.this, DoctorList);

                            gridList.setAdapter(Adapter);


                            Adapter.notifyDataSetChanged();
                        }

                        // Reversing before binding puts the last record of the reply first; a
                        // fresh adapter is set for each top-level entry, so the final binding
                        // reflects every record parsed so far.
                        Collections.reverse(DoctorList);

                        Adapter = new DoctorList_Adapter(VedioCalling_Activity.this, DoctorList);

                        gridList.setAdapter(Adapter);


                        Adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }
        }
    }


    /**
     * Adapter over the list it is given; it keeps that same instance, not a copy, so changes to
     * DoctorList show on the next refresh.
     */
    public class DoctorList_Adapter extends BaseAdapter {
        ArrayList<MedicalStoreBean> mStringFilterList;
        private Context mContext;
        private ArrayList<MedicalStoreBean> arrayList;
        String Flag = "N";

        public DoctorList_Adapter(Context mContext, ArrayList<MedicalStoreBean> medicalStoreBeans) {
            this.mContext = mContext;
            this.arrayList = medicalStoreBeans;
            mStringFilterList = medicalStoreBeans;
        }

        @Override
        public int getCount() {
            // The row count follows the list's current size, so rows appear only after a record is
            // added and the adapter is refreshed.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position is used as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are inflated once and reused; the holder stored as the tag saves repeating the
            // view lookups on each bind.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.patientrecoraditem, null);

                holder.txtmedicalstore = (TextView) convertView.findViewById(R.id.txt_medicalstore);
                holder.txtname = (TextView) convertView.findViewById(R.id.txt_onwanname);
                holder.txtaddress = (TextView) convertView.findViewById(R.id.txt_onwaneraddress);
                holder.txtmobileno = (TextView) convertView.findViewById(R.id.txt_ownermobileno);
                holder.phncall = (Button) convertView.findViewById(R.id.phncall);
                holder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
                holder.txtDAte = (TextView) convertView.findViewById(R.id.txt_date);
                holder.txtorerID = (TextView) convertView.findViewById(R.id.txt_orderid);
                holder.txtTransDate = (TextView) convertView.findViewById(R.id.txt_transdate);
                holder.txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
                holder.txtPaymentstatys = (TextView) convertView.findViewById(R.id.txt_transtattus);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
                holder.txtQuie = (TextView) convertView.findViewById(R.id.txt_quie);
                holder.linearVedio = (LinearLayout) convertView.findViewById(R.id.linear_vedioconnect);
                holder.txtOnline = (TextView) convertView.findViewById(R.id.txt_online);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A recycled row may come from any earlier record, so visibility and text are reset on
            // every bind and not only on inflation.
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtDAte.setVisibility(View.VISIBLE);


            holder.txtmedicalstore.setText(arrayList.get(position).getMedicalstore());
            // Combines the age (stored as name) and gender into one line, such as "Age: 30 Years
            // Gender: Male".
            holder.txtname.setText("Age: " + arrayList.get(position).getName() + " Years" + "   Gender: " + arrayList.get(position).getGender());
            holder.txtorerID.setText("OrderID: " + arrayList.get(position).getOrderNo());
            holder.txtaddress.setText("Address: " + arrayList.get(position).getAddress());
            holder.txtmobileno.setText("Mobile No: " + arrayList.get(position).getMobileno());
            // The transaction date arrives as "yyyy-MM-dd hh:mm:ss" and is shown as day, short
            // month name and year; an unparsable value shows an empty date.
            String TransDate = datetimeforamt2(arrayList.get(position).getTransDate());
            holder.txtTransDate.setText("Trans Date: " + TransDate);
            holder.txtAmount.setText("Paid Amount: " + getResources().getString(R.string.rs) + arrayList.get(position).getAmount());
            holder.txtPaymentstatys.setText("Trans Status: " + arrayList.get(position).getTransStatus());
            holder.txtTime.setText("Appoint Time: " + arrayList.get(position).getApointtime());
            holder.txtQuie.setText("Patient Quie No: " + arrayList.get(position).getQuie());
            // The registration type is shown in one color for "New" (any case) and another for
            // every other value.
            if (arrayList.get(position).getRegisttraionType().equalsIgnoreCase("New")) {
                holder.txtType.setText(arrayList.get(position).getRegisttraionType());
                holder.txtType.setTextColor(Color.parseColor("#036F13"));
            } else {
                holder.txtType.setText(arrayList.get(position).getRegisttraionType());
                holder.txtType.setTextColor(Color.parseColor("#250DBE"));
            }

            // The appointment date uses the "dd-MM-yyyy" format, unlike the transaction date, so
            // it goes through the other helper.
            String appdate = datetimeforamt(arrayList.get(position).getApntDate());
            holder.txtDAte.setText(appdate);
            holder.txtDAte.setTextColor(Color.parseColor("#036F13"));


            // Both branches set both views because the row may be recycled; "Yes" shows the
            // video-connect area, any other value shows the online label.
            if (arrayList.get(position).getVedioStatus().equalsIgnoreCase("Yes")) {
                holder.linearVedio.setVisibility(View.VISIBLE);

                holder.txtOnline.setVisibility(View.GONE);


            } else {
                holder.linearVedio.setVisibility(View.GONE);
                holder.txtOnline.setVisibility(View.VISIBLE);

            }


            // The listener is set again on every bind so a recycled button dials the number of its
            // current position.
            holder.phncall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String no;


                    // Read into a final local so the dialog's inner listener can capture it.
                    no = arrayList.get(position).getMobileno();


                    AlertDialog.Builder alert = new android.app.AlertDialog.Builder(VedioCalling_Activity.this)
                            .setTitle(arrayList.get(position).getMedicalstore())
                            .setMessage("Do you want to make call....?");

                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + no));
                            // The call intent starts in a new task, as it is a separate dialer
                            // screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // no call without the CALL_PHONE permission
                            if (ActivityCompat.checkSelfPermission(VedioCalling_Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                // The dialog has already closed, so without the permission the tap
                                // simply ends with no call and no prompt.
                                return;
                            }
                            startActivity(intent);

                        }
                    });
                    alert.setNegativeButton(
                            "No",
                            null // Do nothing on no
                    );
                    alert.show();

                }
            });


            holder.linearVedio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            return convertView;
        }

        public class ViewHolder {
            TextView txtmedicalstore, txtname, txtaddress, txtmobileno, txtPaymentstatys;
            Button phncall;
            TextView txtType, txtDAte, txtorerID, txtTransDate, txtAmount, txtTime, txtQuie, txtOnline;
            LinearLayout linearVedio;
        }
    }

    /**
     * Converts "dd-MM-yyyy" text to "dd-MMM-yyyy", turning the month number into its short name in
     * the default locale; on a parse failure it returns the empty string it started with.
     */
    public static String datetimeforamt(String datetime) {
        String newstring = "";
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy").parse(datetime);
            newstring = new SimpleDateFormat("dd-MMM-yyyy").format(date);

            System.out.println(newstring);
        } catch (ParseException e) {

        }

        return newstring;
    }


    /**
     * Parses "yyyy-MM-dd hh:mm:ss" and keeps only the date as "dd-MMM-yyyy", dropping the time; a
     * parse failure returns an empty string.
     */
    public static String datetimeforamt2(String datetime) {
        String newstring = "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(datetime);
            newstring = new SimpleDateFormat("dd-MMM-yyyy").format(date);

            System.out.println(newstring);
        } catch (ParseException e) {

        }

        return newstring;
    }
}
