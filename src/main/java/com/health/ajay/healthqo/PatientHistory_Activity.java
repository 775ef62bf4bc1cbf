/*
 * Shows the logged-in user's appointment and payment history for the doctor stored in the
 * "DOCTORID" preferences. onCreate reads the user id from the session, fills the doctor header
 * through Vottomboarder and, only when a network is active, calls DoctorDetailsServiceTask. That
 * task sends the user id to the OpdHistory endpoint, parses the JSON reply into MedicalStoreBean
 * records in the DoctorList field and binds that list through DoctorList_Adapter. The adapter
 * draws each record as a card, formats its dates with the two static helpers and offers a
 * confirmed phone call to the record's mobile number.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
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
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.health.ajay.healthqo.model.MedicalStoreBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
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

public class PatientHistory_Activity extends AppCompatActivity {

    /**
     * Parsed history records, filled by the network callback; each new adapter is given this same
     * list object, so the field and the adapter always see the same entries.
     */
    private ArrayList<MedicalStoreBean> DoctorList;
    private DoctorList_Adapter Adapter;
    private ListView gridList;
    private ArrayList<String> arrayStateName;
    private ArrayList<String> arrayStateID;
    String DoctorId;
    private Toolbar toolbar;
    LayerDrawable dicon;
    TextView title;
    private TextView txtNotfound;
    private String count;
    UserSessionManager session;
    /**
     * User id from the session; it is the only parameter sent with the history request, so it must
     * be set before DoctorDetailsServiceTask runs, as onCreate does.
     */
    private String UserID;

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
        toolbar.setTitle("Patient History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Layout Hooks
        gridList = (ListView) findViewById(R.id.products_listview);
        txtNotfound = (TextView) findViewById(R.id.txt_notfound);

        // Array Initialization
        DoctorList = new ArrayList<MedicalStoreBean>();
        arrayStateName = new ArrayList<String>();
        arrayStateID = new ArrayList<String>();
        // Same preference file that Vottomboarder reads for the header fields.
        SharedPreferences DoctorIDPreference = getSharedPreferences(
                "DOCTORID", MODE_PRIVATE);
        DoctorId = DoctorIDPreference.getString("DoctorId", null);
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // Read under the "userid" key of the session's user details; if the session has no such
        // entry the request is sent with a null value.
        UserID = user.get("userid");

        // Runs before the network check, so the doctor header is filled even when offline.
        Vottomboarder();
        ConnectivityManager conMgr = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; only a toast is shown, no request is made and
        // the list stays empty.
        if (conMgr.getActiveNetworkInfo() == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            DoctorDetailsServiceTask();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Fills the doctor header from the "DOCTORID" preferences; a missing key yields null for its
     * field. The "Designation" value goes to the specialization view and the "Speci" value to the
     * clinic view.
     */
    public void Vottomboarder(){
        TextView Name_txt = (TextView) findViewById(R.id.txt_doctorName);
        TextView Speci_txt = (TextView) findViewById(R.id.txt_doctorspecializtion);
        CircleImageView imageView = (CircleImageView) findViewById(R.id.profile_image12);
        TextView clnic_txt = (TextView) findViewById(R.id.txt_clicnicname);
        TextView city_txt = (TextView) findViewById(R.id.txt_city);
        SharedPreferences DoctorIDPreference = getSharedPreferences(
                "DOCTORID", MODE_PRIVATE);
        String docname = DoctorIDPreference.getString("DoctorName", null);
        String speci = DoctorIDPreference.getString("Designation", null);
        String clinc = DoctorIDPreference.getString("Speci", null);
        String city = DoctorIDPreference.getString("city", null);
        Name_txt.setText(docname);
        Speci_txt.setText(speci);
        clnic_txt.setText(clinc);
        city_txt.setText(city);

        String DoctorLogo = DoctorIDPreference.getString("Logo", null);
        // The image is loaded only when a Logo is stored.
        String url = "http://healthq.co.in/doctorapp/public/image/" + DoctorLogo;
        if (DoctorLogo != null && !DoctorLogo.equalsIgnoreCase("")) {
            // Backslashes in the stored logo path become forward slashes, so a stored
            // "img\logo.png" is loaded as "img/logo.png".
            url = url.replace('\\', '/');
            Picasso.with(this).load(url).into(imageView);
        }
    }

    /**
     * Shows a progress HUD, sends the history request asynchronously and builds the list in the
     * callback; Retrofit on Android delivers the callback on the main thread, which is what lets
     * it change views directly.
     */
    private void DoctorDetailsServiceTask() {
        final ProgressHUD Dialog = ProgressHUD.show(this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        // Makes the HUD non-cancelable, so it closes only through the dismiss calls in the
        // callback paths.
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", UserID);
        Call<ResponseBody> call = apiService.OpdHistory(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-success response body() is null, so this throws and the outer
                    // catch dismisses the HUD without showing any list.
                    String responseString = response.body().string();
                    //----Remove First Characters of response-------
                    String base = "[";
                    // Drops everything before the first "[", so a reply such as "ok[{...}]" parses
                    // as "[{...}]"; with no "[" indexOf gives -1, substring throws and the outer
                    // catch handles it.
                    int indexs1 = responseString.indexOf(base);
                    responseString = responseString.substring(indexs1);
                    // Dismissed before parsing, so the HUD is gone whether or not the parse below
                    // succeeds.
                    Dialog.dismiss();
                    JSONArray json = new JSONArray(responseString);
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject object = json.getJSONObject(i);
                        // Each outer element carries its own status; only "true" (any case) leads
                        // to its "data" records being read.
                        String status = object.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            txtNotfound.setVisibility(View.GONE);
                            // getString returns a nested array as its JSON text, and cutting at
                            // the first "[" lets that text, or a string wrapping it, parse as a
                            // JSONArray.
                            String data = object.getString("data");
                            int index = data.indexOf("[");
                            String dataJson = data.substring(index);
                            JSONArray jsonArray = new JSONArray(dataJson);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject objects = jsonArray.getJSONObject(j);
                                // getString throws when a key is absent, and these reads sit
                                // outside the inner try, so one incomplete record sends the whole
                                // reply to the outer catch.
                                String id = objects.getString("Id");
                                String firstname = objects.getString("name");
                                String parent = objects.getString("parent");
                                String age = objects.getString("age");
                                String mobileno = objects.getString("mobileno");
                                String address = objects.getString("address");
                                String gender = objects.getString("gender");
                                String type = objects.getString("type");
                                String apntdate = objects.getString("appdate");
                                String transdate = objects.getString("date");
                                String orderId = objects.getString("OrderID");
                                String doctorname = objects.getString("doctorname");
                                String quie = objects.getString("quie");
                                // An empty queue number is shown as "Wait".
                                if (quie.equalsIgnoreCase("")){
                                    quie = "Wait";
                                }
                                String amount = objects.getString("amount");
                                String transStatus = objects.getString("TransStatus");
                                // A failure reading time or video fields returns from onResponse,
                                // so records added so far are kept in DoctorList but no adapter is
                                // set for this reply.
                                try {
                                    String time = objects.getString("time");
                                    // A JSON null comes back from getString as the text "null",
                                    // which is why that word is compared here.
                                    if (time.equalsIgnoreCase("null")){
                                        time = "Wait";
                                    }
                                    String vedioid = objects.getString("vedioID");
                                    String videostatus = objects.getString("vediostatus");
                                    // Any status other than "Txn Success" is shown with amount "0"
                                    // and status "Faild", the value getView checks to mark the
                                    // card as failed.
                                    if (!transStatus.equalsIgnoreCase("Txn Success")){
                                        amount = "0";
                                        transStatus = "Faild";
                                    }

                                    MedicalStoreBean product_bean = new MedicalStoreBean();
                                    product_bean.setId(id);
                                    // The patient name is stored through setMedicalstore and the
                                    // age through setName; getView reads them back through the
                                    // matching getters.
                                    product_bean.setMedicalstore(firstname);
                                    product_bean.setName(age);
                                    product_bean.setParent(parent);
                                    product_bean.setMobileno(mobileno);
                                    product_bean.setAddress(address);
                                    product_bean.setGender(gender);
                                    product_bean.setRegisttraionType(type);
                                    product_bean.setApntDate(apntdate);
                                    product_bean.setTransDate(transdate);
                                    product_bean.setOrderNo(orderId);
                                    product_bean.setQuie(quie);
                                    product_bean.setAmount(amount);
                                    product_bean.setTransStatus(transStatus);
                                    product_bean.setApointtime(time);
                                    product_bean.setVedioID(vedioid);
                                    product_bean.setVedioStatus(videostatus);
                                    product_bean.setDoctorname(doctorname);
                                    DoctorList.add(product_bean);
                                    System.out.print("under for loop: " + DoctorList);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Dialog.dismiss();
                                    return;
                                }
                            }
                        } else {
                            // The three steps after this if/else also run for this element, so the
                            // list is reversed again and the adapter replaced once more.
                            txtNotfound.setVisibility(View.VISIBLE);
                            Collections.reverse(DoctorList);
                            Adapter = new DoctorList_Adapter(PatientHistory_Activity.this, DoctorList);
                            gridList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();
                        }
                        // Runs once per outer element after its records are appended; with one
                        // element of status "true" holding records A, B, C, the list shows C, B,
                        // A.
                        Collections.reverse(DoctorList);
                        // A fresh adapter wraps the same DoctorList each time, so the newest
                        // reversal is what gets shown.
                        Adapter = new DoctorList_Adapter(PatientHistory_Activity.this, DoctorList);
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
     * List adapter over the records it is given; getCount, getItem and getView all read that list
     * directly, so changes to DoctorList show up after a rebind or notifyDataSetChanged.
     */
    public class DoctorList_Adapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MedicalStoreBean> arrayList;
        String Flag = "N";
        ArrayList<MedicalStoreBean> mStringFilterList;

        @Override
        public int getCount() {
            return arrayList.size();
        }

        public DoctorList_Adapter(Context mContext, ArrayList<MedicalStoreBean> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
            this.mStringFilterList = arrayList;
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            // Inflates and looks up views only when no recycled row is offered; the ViewHolder
            // kept in the row's tag saves the findViewById calls on later binds.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.patientrecoraditem, null);
                holder.txtmedicalstore = (TextView) convertView
                        .findViewById(R.id.txt_medicalstore);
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
                holder.card_view = (CardView) convertView.findViewById(R.id.card_view);
                holder.txtfaild = (TextView) convertView.findViewById(R.id.txt_faild);
                holder.txtParent = (TextView) convertView.findViewById(R.id.txt_parent);
                holder.txt_doctorname = (TextView) convertView.findViewById(R.id.txt_doctorname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset on every bind because a recycled row may carry an earlier state.
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtDAte.setVisibility(View.VISIBLE);

            holder.txt_doctorname.setText(arrayList.get(position).getDoctorname());
            holder.txtmedicalstore.setText(arrayList.get(position).getMedicalstore());
            // Each text field gets a label prefix, e.g. age "30" and gender "Male" give "Age: 30
            // Years   Gender: Male".
            holder.txtParent.setText("F/H Name: "+arrayList.get(position).getParent());
            holder.txtname.setText("Age: " + arrayList.get(position).getName()+" Years"
                    +"   Gender: "+arrayList.get(position).getGender());
            holder.txtorerID.setText("OrderID: "+arrayList.get(position).getOrderNo());
            holder.txtaddress.setText("Address: " + arrayList.get(position).getAddress());
            holder.txtmobileno.setText("Mobile No: " + arrayList.get(position).getMobileno());
            // The transaction date goes through datetimeforamt2; text it cannot parse leaves the
            // line reading only "Trans Date: ".
            holder.txtTransDate.setText("Trans Date: "+datetimeforamt2(arrayList.get(position).getTransDate()));
            holder.txtAmount.setText("Paid Amount: "+getResources().getString(R.string.rs)+arrayList.get(position).getAmount());
            holder.txtPaymentstatys.setText("Trans Status: "+arrayList.get(position).getTransStatus());
            holder.txtTime.setText("Appoint Time(Approx): "+arrayList.get(position).getApointtime());
            holder.txtQuie.setText("Patient Queue No: "+arrayList.get(position).getQuie());
            // Registration type "New" (any case) is shown in green, every other type in blue.
            if (arrayList.get(position).getRegisttraionType().equalsIgnoreCase("New")){
                holder.txtType.setText(arrayList.get(position).getRegisttraionType());
                holder.txtType.setTextColor(Color.parseColor("#036F13"));
            } else {
                holder.txtType.setText(arrayList.get(position).getRegisttraionType());
                holder.txtType.setTextColor(Color.parseColor("#250DBE"));

            }
            // The appointment date uses the day-first format handled by datetimeforamt, unlike the
            // transaction date above.
            holder.txtDAte.setText(datetimeforamt(arrayList.get(position).getApntDate()));
            holder.txtDAte.setTextColor(Color.parseColor("#036F13"));

            // "Faild" is the status the parser sets for any unsuccessful payment; such cards get a
            // white background and the failure label, others a tinted background.
            if (arrayList.get(position).getTransStatus().equalsIgnoreCase("Faild")){
                holder.txtPaymentstatys.setTextColor(Color.parseColor("#d81126"));
                holder.txtfaild.setVisibility(View.VISIBLE);
                holder.card_view.setCardBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.txtfaild.setVisibility(View.GONE);
                holder.txtPaymentstatys.setTextColor(Color.parseColor("#036F13"));
                holder.card_view.setCardBackgroundColor(Color.parseColor("#E6FFFB"));
            }
            if (arrayList.get(position).getVedioStatus().equalsIgnoreCase("Yes")){
                holder.linearVedio.setVisibility(View.GONE);
            } else {
                holder.linearVedio.setVisibility(View.GONE);
            }

            // The listener is set again on every bind, so a recycled row dials the number of its
            // current position, not its earlier one.
            holder.phncall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read when the button is tapped and is used in the "tel:" URI
                    // of the call intent.
                    final String no= arrayList.get(position).getMobileno();
                    new AlertDialog.Builder(PatientHistory_Activity.this)
                            .setTitle(arrayList.get(position).getMedicalstore())
                            .setMessage("Do you want to make call....?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" +no));
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Without the CALL_PHONE permission the tap ends here; no
                                    // permission request is made, so nothing visible happens.
                                    if (ActivityCompat.checkSelfPermission(PatientHistory_Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    startActivity(callIntent);
                                }
                            })

                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNegativeButton("No", null)
                            .show();

                }
            });
            holder.linearVedio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views so getView can rebind a recycled row without looking them up
         * again.
         */
        public class ViewHolder {
            TextView txtmedicalstore, txtname,txtaddress,txtmobileno, txtType, txtDAte, txtorerID, txtTransDate,
                    txtAmount, txtPaymentstatys,txtQuie,txtTime, txtfaild, txtParent, txt_doctorname;
            Button phncall;
            LinearLayout linearVedio;
            CardView card_view;
        }


    }
    /**
     * Turns "dd-MM-yyyy" text into "dd-MMM-yyyy", so the month number becomes its short name in
     * the default locale; a ParseException returns an empty string.
     */
    public static String datetimeforamt(String inputdate) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date d = sdf.parse(inputdate);
            sdf = new SimpleDateFormat("dd-MMM-yyyy");
            date = sdf.format(d);
            System.out.println(date);
        } catch (ParseException pe) {
        }
        return date;
    }

    /**
     * Parses "yyyy-MM-dd hh:mm:ss" text and keeps only the day, as "dd-MMM-yyyy", so the time part
     * is dropped; a ParseException returns an empty string.
     */
    public static String datetimeforamt2(String inputdate) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date d = sdf.parse(inputdate);
            sdf = new SimpleDateFormat("dd-MMM-yyyy");
            date = sdf.format(d);
            System.out.println(date);
        } catch (ParseException pe) {
        }
        return date;
    }
}
