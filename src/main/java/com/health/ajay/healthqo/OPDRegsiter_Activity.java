/*
 * Collects patient details for a new OPD or follow-up registration with a doctor and submits them
 * to the server. onCreate reads the intent extras (Key, doctorid, name and either the new or old
 * fee), the user id from UserSessionManager, and a push token from Firebase or stored preferences.
 * onClick toggles gender and opens the DatePicker fragment. On the register button it re-reads the
 * token, copies the form into fields and validates them in order; if all pass it makes an order id
 * and calls Registrationservice when a network is active. When the reply's status is true,
 * Registrationservice starts PaytmGetway with the form values, the order id and the returned
 * patient id, then finishes.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.iid.FirebaseInstanceId;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.DatePicker;
import util.ProgressHUD;
import util.UserSessionManager;

public class OPDRegsiter_Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView txtFemale, txtmale,txtdate,txtChildate1;
    private Typeface face;
    private Button btnRegister;
    private Toolbar toolbar;
    private EditText editUsername,editparent,editAge,editMobileNo, editAddress;
    private TextView title,txtFee;
    /**
     * Gender starts as Male and changes only through the two gender views; Username through
     * Address are copied from the form on each register tap.
     */
    private String Username,ParentName,Age,MobileNo,Address,Gender="Male";
    /**
     * DoctorId, not DoctorID, holds the doctorid extra and is the value sent; Key chooses the fee
     * in onCreate and is sent as the type field.
     */
    private String Message,DoctorID,UserID,Patient="Self",Key,Amount,DoctorId;
    private ProgressDialog pDialog;
    private LinearLayout linearCalendar,linearchild,linearadult;
    /**
     * Taken from the text of txt_date at submit time, so whatever that view shows is sent as
     * appdate; an empty view blocks submission.
     */
    String AppDate;
    /**
     * Push token sent as gcmid; it stays null if neither Firebase nor the Regid preference
     * supplies one.
     */
    String regId = "";
    /**
     * Generated on each valid submit and used both in the request and as the orderid extra, so the
     * two always match.
     */
    String order;
    private UserSessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opd_registration);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A tap anywhere on the toolbar, as well as on its navigation icon, closes the screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editUsername =(EditText)findViewById(R.id.edit_username);
        editparent = (EditText)findViewById(R.id.edit_parentname);
        editAge = (EditText)findViewById(R.id.edit_age);
        editMobileNo =(EditText)findViewById(R.id.edit_mobileno);
        editAddress =(EditText)findViewById(R.id.edit_address);
        txtmale = (TextView)findViewById(R.id.txtmale);
        txtFemale =(TextView)findViewById(R.id.txtfemale);
        txtFee=(TextView)findViewById(R.id.txt_fee);
        txtdate=(TextView)findViewById(R.id.txt_date);
        linearchild = (LinearLayout)findViewById(R.id.linearchild);
        linearadult = (LinearLayout)findViewById(R.id.linearadult);
        btnRegister = (Button)findViewById(R.id.btn_registration);
        Message = getIntent().getStringExtra("Message");
        Key=getIntent().getStringExtra("Key");
        DoctorId=getIntent().getStringExtra("doctorid");
        String name=getIntent().getStringExtra("name");
        TextView txtTitle=(TextView)findViewById(R.id.txt_title);
        txtTitle.setText(name);

        // getToken can return null before a token exists, so the value saved under Regid in
        // MY_PREFS_NAME is used instead.
        regId = FirebaseInstanceId.getInstance().getToken();
        if(regId==null) {
            //If it is null then get the value from Preference which is already stored
            SharedPreferences preferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            regId = preferences.getString("Regid", null);
            System.out.println("jdoe "+regId);
        }
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userid");
        // Key is dereferenced here, so the Key extra must be supplied; New in any case selects
        // newamount and the OPD title, and any other value selects oldamount and the follow-up
        // title.
        if(Key.equalsIgnoreCase("New")){
            Amount =getIntent().getStringExtra("newamount");
            title.setText("OPD Registration");
        }else{
            Amount =getIntent().getStringExtra("oldamount");
            title.setText("FollowUp Registration");
        }
        txtFee.setText(getResources().getString(R.string.rs)+" "+Amount);




        txtFemale.setOnClickListener(this);
        txtmale.setOnClickListener(this);
        txtdate.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_registration) {

                // The token is fetched again at submit time because it may have become available
                // after onCreate.
                regId = FirebaseInstanceId.getInstance().getToken();
                if(regId==null) {
                    //If it is null then get the value from Preference which is already stored
                    SharedPreferences preferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    regId = preferences.getString("Regid", null);
                    System.out.println("jdoe "+regId);
                }

                    // All values are copied before validation, so Registrationservice reads what
                    // the form holds at this tap.
                    AppDate=txtdate.getText().toString();
                    Username =editUsername.getText().toString();
                    ParentName = editparent.getText().toString();
                    Age = editAge.getText().toString();
                    MobileNo=editMobileNo.getText().toString();
                    Address=editAddress.getText().toString();

                    // Checks run in order and only the first failing one shows a toast; e.g. with
                    // both name and age empty, only the name message appears.
                    if (editUsername.getText().length()==0)
                    {
                        Toast.makeText(this, "Please enter your name", Toast.LENGTH_LONG).show();
                    }
                    else if (editparent.getText().length()==0)
                    {
                        Toast.makeText(this, "Please enter father name or husband name", Toast.LENGTH_LONG).show();
                    }
                    else if (editAge.getText().length()==0)
                    {
                        Toast.makeText(this, "Please enter your age", Toast.LENGTH_LONG).show();
                    }
                    else if (editMobileNo.getText().length()==0)
                    {
                        Toast.makeText(this, "Please enter your mobile no", Toast.LENGTH_LONG).show();
                    }
                    else if (MobileNo.length()<10)
                    {
                        Toast.makeText(this, "Please enter valid mobile no", Toast.LENGTH_LONG).show();
                    }
                    else if (editAddress.getText().length()==0)
                    {
                        Toast.makeText(this, "Please enter your address", Toast.LENGTH_LONG).show();
                    }
                    else  if (AppDate.length()>0) {
                       Random rndNumber = new SecureRandom();
                       // nextInt(999000) returns 0 to 998999, and adding 1000 gives 1000 to
                       // 999999; e.g. a draw of 0 gives ORDS1000 and a draw of 998999 gives
                       // ORDS999999.
                       int iorder = rndNumber.nextInt(999000) + 1000;
                        order = "ORDS" + String.valueOf(iorder);

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        // With no active network only a toast appears and nothing is sent, though
                        // the order id has already been replaced.
                        if (networkInfo == null) {
                            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }else {
                            Registrationservice();
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "Please select appointment date", Toast.LENGTH_SHORT).show();
                    }

        } else if (id == R.id.txtfemale) {
                // The selected option is drawn red with white text and the other white with black
                // text; only Gender reaches the request.
                txtmale.setBackgroundColor(Color.WHITE);
                txtFemale.setBackgroundColor(Color.RED);
                txtmale.setTextColor(Color.BLACK);
                txtFemale.setTextColor(Color.WHITE);
                Gender="Female";
        } else if (id == R.id.txtmale) {
                txtmale.setBackgroundColor(Color.RED);
                txtFemale.setBackgroundColor(Color.WHITE);
                txtmale.setTextColor(Color.WHITE);
                txtFemale.setTextColor(Color.BLACK);
                Gender="Male";
        } else if (id == R.id.txt_date) {
                // The chosen date reaches the request only through the text of txt_date, which the
                // submit path reads.
                DatePicker newFragment = new DatePicker();
                newFragment.show(getSupportFragmentManager(), "Date Picker");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void Registrationservice() {
        // Submission time in the device's default locale, sent as transappdt; HH is the 24-hour
        // clock, so 2:05 pm becomes 14:05:00.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
        String formattedDate = df.format(new Date());

        // The dialog is not cancelable, so both the catch and onFailure dismiss it, as well as the
        // success path.
        final ProgressHUD Dialog = ProgressHUD.show(this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        // TransID and TransStatus are sent empty and status is fixed at Pending; every other value
        // comes from the form, the intent extras, the session or the token.
        Map<String, String> fields = new HashMap<>();
        fields.put("name", Username);
        fields.put("parent", ParentName);
        fields.put("age", Age);
        fields.put("gender", Gender);
        fields.put("address", Address);
        fields.put("type", Key);
        fields.put("status", "Pending");
        fields.put("transappdt", formattedDate);
        fields.put("mobileno", MobileNo);
        fields.put("doctorid", DoctorId);
        fields.put("userid", UserID);
        fields.put("amount", Amount);
        fields.put("appdate", AppDate);
        fields.put("OrderID",order);
        fields.put("TransID","");
        fields.put("TransStatus","");
        fields.put("gcmid", regId);



        Call<ResponseBody> call = api.OPDUpdateRegister(fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // The dialog is dismissed once the body is read, and the text is then cut from
                    // the first '['; with no '[' substring throws and the catch dismisses it
                    // again.
                    String result = response.body().string();
                    Dialog.dismiss();
                    int idx = result.indexOf("[");
                    result = result.substring(idx);
                    JSONArray jsonArray = new JSONArray(result);
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // On status true, data is a string parsed from its first '[' as an array,
                        // and only the first element's Id is used as the patient id.
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            String Message = jsonObject.getString("data");
                            int idx1 = Message.indexOf("[");
                            Message = Message.substring(idx1);
                            JSONArray jsonArray1 = new JSONArray(Message);
                            JSONObject j = jsonArray1.getJSONObject(0);
                            String PatientId= j.getString("Id");

                            // The started activity receives the form values again plus the order
                            // id and patient id; finishing removes this form from the back stack.
                            Intent intent = new Intent(OPDRegsiter_Activity.this, PaytmGetway.class);
                            intent.putExtra("orderid",order);
                            intent.putExtra("custid",UserID);
                            intent.putExtra("name",Username);
                            intent.putExtra("parent",ParentName);
                            intent.putExtra("age",Age);
                            intent.putExtra("gender",Gender);
                            intent.putExtra("address",Address);
                            intent.putExtra("type",Key);
                            intent.putExtra("status","Pending");
                            intent.putExtra("mobileno",MobileNo);
                            intent.putExtra("doctorid",DoctorId);
                            intent.putExtra("userid",UserID);
                            intent.putExtra("amount",Amount);
                            intent.putExtra("appdate",AppDate);
                            intent.putExtra("PatientID",PatientId);
                            startActivity(intent);
                            finish();

                        }else{
                            // Any status other than true shows a dialog whose Ok button only
                            // closes it, leaving the form filled.
                            new AlertDialog.Builder(OPDRegsiter_Activity.this)
                                    .setTitle("Payment Details")
                                    .setMessage("Registration faild if you payment success please contact to administrator, Thanks you.")

                                    // Specifying a listener allows you to take an action before dismissing the dialog.
                                    // The dialog is automatically dismissed when a dialog button is clicked.
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure only dismisses the dialog; no message is shown
                // and the form keeps its values.
                Dialog.dismiss();
            }
        });
    }


}
