/*
 * Registers an outpatient visit with one doctor, either as a fresh follow-up typed in by hand or
 * by reusing the details of a patient this user has booked before. onCreate reads the doctor, fee
 * and day-limit extras from the launching intent, and getpatientlist loads the user's earlier
 * patients into three index-aligned lists that back the spinner, with a "New FolloUp" entry first.
 * Picking a spinner row either unlocks the form (Flag "G") or fills and locks it from the stored
 * patient (Flag "N"). The register button validates the form and uses the days since the last
 * appointment to choose the fee. Registrationservice then posts the booking and passes the result
 * to the payment activity.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.health.ajay.healthqo.model.OldPatientBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import util.LastAppDatePicker;
import util.ProgressHUD;
import util.UserSessionManager;

/**
 * Acts as its own click listener, so one onClick handles the gender toggles, both date fields and
 * the register button by view id.
 */
public class OldOPDRegsiter_Activity extends AppCompatActivity implements View.OnClickListener {

    private EditText editUsername, editparent, editAge, editMobileNo, editAddress;
    private TextView txtmale, txtFemale, txtdate, txtlastDate, title, txtFee;
    /**
     * Sent as "gender" in the registration. The Male/Female toggles change it only while Flag is
     * "G"; choosing a stored patient copies that patient's value instead.
     */
    private String Gender = "Male";
    private LinearLayout linearchild, linearadult, linearCalendar, linear_layout1;
    private ArrayAdapter<String> adapterCity;
    private Spinner spinnerCity;
    private Button btnRegister;
    private Toolbar toolbar;
    /**
     * Key comes from the intent. "New" (any case) selects the new-patient fee and title, and any
     * other value selects the old-patient ones. It is also sent as the booking "type".
     */
    private String Address, Age, MobileNo, Username, Parentame, Key, Message;
    private String AppDate, LastAptDate;
    /**
     * OldDays is a day count held as a string and parsed with Long.valueOf at submit time.
     * newAmount keeps the new-patient fee so it can replace Amount once the follow-up window has
     * passed.
     */
    private String UserID, NewDays, OldDays, newAmount;
    private UserSessionManager session;
    SharedPreferences Amountprefs;
    /**
     * Amount is the fee currently shown in txtFee and sent in the request. DoctorId, filled from
     * the "doctorid" extra, is the doctor id sent to the server.
     */
    private String DoctorID, Amount, DoctorId, Patient = "Self";
    /**
     * Spinner labels and patient ids. Both stay index-aligned with arrayList, so one spinner
     * position selects matching entries in all three.
     */
    private ArrayList<String> arraypatientList, arraypatientIDList;
    private ProgressDialog pDialog;
    private ArrayList<OldPatientBean> arrayList;
    private Typeface face;
    /**
     * Messaging token sent as "gcmid". It is read from Firebase and, when that returns null, from
     * the saved "Regid" preference, which may itself be null.
     */
    private String regId = "";
    private TextView txtChildate1;
    /**
     * Start date for the follow-up day count. It holds the chosen patient's stored appointment
     * date, or for a new follow-up the entered last-appointment date.
     */
    private String AppoitmentDate;
    /**
     * "G" marks an editable new follow-up and "N" a locked stored patient. It gates the gender
     * toggles and decides which last-appointment date is used.
     */
    String Flag = "G";

    String PaymentStatus = "", PaymentID = "", Code = "", Response = "";
    LinearLayout linear_payment;
    /**
     * Order id rebuilt before every registration call and passed to the payment screen.
     */
    private String order;
    String PatientID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oldopdregistration);

        // The toolbar becomes the action bar with an up arrow. Both a tap on the toolbar itself
        // and the navigation icon simply finish the activity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
            public void onClick(View view) {
                finish();
            }
        });

        // The token is taken here so it is ready early; onClick reads it again at submit time with
        // the same preference fallback.
        regId = FirebaseInstanceId.getInstance().getToken();
        if (regId == null) {
            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            regId = prefs.getString("Regid", null);
            System.out.println("punyadeo " + regId);
        }

        editUsername = (EditText) findViewById(R.id.edit_username);
        editparent = (EditText) findViewById(R.id.edit_parentname);
        editAge = (EditText) findViewById(R.id.edit_age);
        editMobileNo = (EditText) findViewById(R.id.edit_mobileno);
        editAddress = (EditText) findViewById(R.id.edit_address);

        txtmale = (TextView) findViewById(R.id.txtmale);
        txtFemale = (TextView) findViewById(R.id.txtfemale);
        txtFee = (TextView) findViewById(R.id.txt_fee);
        linear_payment = (LinearLayout) findViewById(R.id.linear_payment);
        txtdate = (TextView) findViewById(R.id.txt_date);
        txtlastDate = (TextView) findViewById(R.id.txt_lastdate);
        spinnerCity = (Spinner) findViewById(R.id.spinner_city);
        linearchild = (LinearLayout) findViewById(R.id.linearchild);
        linearadult = (LinearLayout) findViewById(R.id.linearadult);
        linear_layout1 = (LinearLayout) findViewById(R.id.linear_layout1);
        btnRegister = (Button) findViewById(R.id.btn_registration);

        // Extras supplied by the launching screen. Name only sets the heading text, while the
        // doctor id and day limits drive the request and the fee rule.
        Message = getIntent().getStringExtra("Message");
        Key = getIntent().getStringExtra("Key");
        DoctorId = getIntent().getStringExtra("doctorid");
        NewDays = getIntent().getStringExtra("newdays");
        OldDays = getIntent().getStringExtra("olddays");

        String Name = getIntent().getStringExtra("name");
        TextView textView = (TextView) findViewById(R.id.txt_title);
        textView.setText(Name);
        arraypatientList = new ArrayList<>();
        arraypatientIDList = new ArrayList<>();
        arrayList = new ArrayList<>();
        // UserID from the stored session is the "UserID" parameter of the patient-list request and
        // the "userid" of the booking.
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userid");

        // The patient list is fetched only when there is an active network. Without one a toast
        // appears and the spinner never gets an adapter.
        ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = check.getActiveNetworkInfo();
        if (info == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            getpatientlist();
        }

        newAmount = getIntent().getStringExtra("newamount");
        // The initial fee and title depend only on Key. The spinner listener later resets the fee
        // to the old amount whenever a row is selected.
        if (Key.equalsIgnoreCase("New")) {
            Amount = getIntent().getStringExtra("newamount");
            title.setText("OPD Registration");
        } else {
            Amount = getIntent().getStringExtra("oldamount");

            title.setText("FollowUp Registration");
        }

        // A fee string equal to "0" hides the payment section; any other string shows it. The same
        // check is repeated wherever Amount changes.
        if (Amount.equalsIgnoreCase("0")) {
            linear_payment.setVisibility(View.GONE);
        } else {
            linear_payment.setVisibility(View.VISIBLE);
        }

        txtFee.setText(getResources().getString(R.string.rs) + " " + Amount);

        // All five views route to this activity's onClick.
        txtFemale.setOnClickListener(OldOPDRegsiter_Activity.this);
        txtmale.setOnClickListener(OldOPDRegsiter_Activity.this);
        txtdate.setOnClickListener(OldOPDRegsiter_Activity.this);
        txtlastDate.setOnClickListener(OldOPDRegsiter_Activity.this);
        btnRegister.setOnClickListener(OldOPDRegsiter_Activity.this);


        // The position indexes all three lists. This works because getpatientlist puts "New
        // FolloUp" at index 0 of each list it fills.
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder row starts a new follow-up. The fee drops back to the old
                // amount, every field and both dates are cleared, and the inputs become editable
                // again.
                if (arraypatientIDList.get(position).equalsIgnoreCase("New FolloUp")) {
                    Amount = getIntent().getStringExtra("oldamount");

                    txtFee.setText(getResources().getString(R.string.rs) + " " + Amount);
                    if (Amount.equalsIgnoreCase("0")) {
                        linear_payment.setVisibility(View.GONE);
                    } else {
                        linear_payment.setVisibility(View.VISIBLE);
                    }

                    editUsername.setText("");
                    editparent.setText("");
                    editAge.setText("");
                    editMobileNo.setText("");
                    editAddress.setText("");
                    txtdate.setText("");
                    txtlastDate.setText("");
                    // Flag "G" lets the gender toggles act again and makes onClick take the typed
                    // last-appointment date.
                    linear_layout1.setVisibility(View.VISIBLE);
                    Flag = "G";

                    editUsername.setFocusable(true);
                    editUsername.setFocusableInTouchMode(true);
                    editUsername.setClickable(true);

                    editparent.setFocusable(true);
                    editparent.setFocusableInTouchMode(true);
                    editparent.setClickable(true);

                    editAge.setFocusable(true);
                    editAge.setFocusableInTouchMode(true);
                    editAge.setClickable(true);

                    editMobileNo.setFocusable(true);
                    editMobileNo.setFocusableInTouchMode(true);
                    editMobileNo.setClickable(true);

                    editAddress.setFocusable(true);
                    editAddress.setFocusableInTouchMode(true);
                    editAddress.setClickable(true);

                    // Only the toggle colours and the Male label are reset here; the Gender field
                    // keeps its previous value until a toggle is tapped.
                    txtmale.setText("Male");
                    txtmale.setBackgroundColor(0xFFF00000);
                    txtFemale.setBackgroundColor(Color.WHITE);
                    txtmale.setTextColor(Color.WHITE);
                    txtFemale.setTextColor(Color.BLACK);
                } else {

                    // A stored patient is billed the old-patient fee unless the day count in
                    // onClick later raises it to the new fee.
                    Amount = getIntent().getStringExtra("oldamount");
                    if (Amount.equalsIgnoreCase("0")) {
                        linear_payment.setVisibility(View.GONE);
                    } else {
                        linear_payment.setVisibility(View.VISIBLE);
                    }

                    txtFee.setText(getResources().getString(R.string.rs) + " " + Amount);
                    Flag = "N";
                    linear_layout1.setVisibility(View.GONE);

                    // Turning off focus and clicks keeps the fields showing the stored values
                    // while blocking edits, so the request sends exactly what the server returned.
                    editUsername.setFocusable(false);
                    editUsername.setFocusableInTouchMode(false);
                    editUsername.setClickable(false);

                    editparent.setFocusable(false);
                    editparent.setFocusableInTouchMode(false);
                    editparent.setClickable(false);

                    editAge.setFocusable(false);
                    editAge.setFocusableInTouchMode(false);
                    editAge.setClickable(false);

                    editMobileNo.setFocusable(false);
                    editMobileNo.setFocusableInTouchMode(false);
                    editMobileNo.setClickable(false);

                    editAddress.setFocusable(false);
                    editAddress.setFocusableInTouchMode(false);
                    editAddress.setClickable(false);

                    // The new appointment date is cleared so it must be picked again for this
                    // patient.
                    txtdate.setText("");
                    // A stored gender of "Male" (any case) highlights the male toggle. Any other
                    // value highlights the female toggle and writes the stored text onto it.
                    if (arrayList.get(position).getGender().equalsIgnoreCase("Male")) {
                        txtmale.setText(arrayList.get(position).getGender());
                        txtmale.setBackgroundColor(0xFFF00000);
                        txtFemale.setBackgroundColor(Color.WHITE);
                        txtmale.setTextColor(Color.WHITE);
                        txtFemale.setTextColor(Color.BLACK);
                    } else {
                        txtFemale.setText(arrayList.get(position).getGender());
                        txtFemale.setBackgroundColor(0xFFF00000);
                        txtmale.setBackgroundColor(Color.WHITE);
                        txtFemale.setTextColor(Color.WHITE);
                        txtmale.setTextColor(Color.BLACK);
                    }

                    editUsername.setText(arrayList.get(position).getName());
                    editparent.setText(arrayList.get(position).getParentname());
                    editAge.setText(arrayList.get(position).getAge());
                    editMobileNo.setText(arrayList.get(position).getMobileno());
                    editAddress.setText(arrayList.get(position).getAddress());
                    // The stored appointment date becomes the start of the day count, and Gender
                    // is copied so the request carries the stored value.
                    AppoitmentDate = arrayList.get(position).getAppdate();
                    Gender = arrayList.get(position).getGender();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, so each branch below serves exactly one of the registered views.
        int id = view.getId();
        if (id == R.id.btn_registration) {
            // The token is re-read on each submit, with the same fallback to the saved "Regid"
            // preference.
            regId = FirebaseInstanceId.getInstance().getToken();
            if (regId == null) {
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                regId = prefs.getString("Regid", null);
                System.out.println("punyadeo " + regId);
            }

            // The form is copied into fields that Registrationservice reads later, possibly after
            // the dialog's OK tap.
            AppDate = txtdate.getText().toString();
            LastAptDate = txtlastDate.getText().toString();
            Username = editUsername.getText().toString();
            Parentame = editparent.getText().toString();
            Age = editAge.getText().toString();
            MobileNo = editMobileNo.getText().toString();
            Address = editAddress.getText().toString();


            // An existing patient keeps the stored appointment date; a new follow-up uses the entered one
            if (Flag.equalsIgnoreCase("N")) {
                LastAptDate = AppoitmentDate;
            } else {
                AppoitmentDate = LastAptDate;
            }
            // Checks run in a fixed order. The first empty or invalid field shows its own toast,
            // and nothing is sent.
            if (editUsername.getText().length() == 0) {
                Toast.makeText(OldOPDRegsiter_Activity.this, "Please enter your name", Toast.LENGTH_LONG).show();
            } else {
                if (editparent.getText().length() == 0) {
                    Toast.makeText(OldOPDRegsiter_Activity.this, "Please enter father name or husband name", Toast.LENGTH_LONG).show();
                } else {
                    if (editAge.getText().length() == 0) {
                        Toast.makeText(OldOPDRegsiter_Activity.this, "Please enter your age", Toast.LENGTH_LONG).show();
                    } else {
                        if (editMobileNo.getText().length() == 0) {
                            Toast.makeText(OldOPDRegsiter_Activity.this, "Please enter your mobile no", Toast.LENGTH_LONG).show();
                        } else {
                            // Only the length is checked: fewer than 10 characters is rejected,
                            // and longer or non-digit input passes.
                            if (MobileNo.length() < 10) {
                                Toast.makeText(OldOPDRegsiter_Activity.this, "Please enter valid mobile no", Toast.LENGTH_LONG).show();
                            } else {
                                if (editAddress.getText().length() == 0) {
                                    Toast.makeText(OldOPDRegsiter_Activity.this, "Please enter your address", Toast.LENGTH_LONG).show();
                                } else {

                                    // For Flag "N" this is the stored appointment date, so the
                                    // toast appears only when the server sent an empty one.
                                    if (LastAptDate.length() == 0) {
                                        Toast.makeText(OldOPDRegsiter_Activity.this, "Please enter last appointment date", Toast.LENGTH_LONG).show();
                                    } else {
                                        // An appointment date must be chosen before the day count
                                        // can run.
                                        if (AppDate.length() > 0) {
                                            try {
                                                // Days from the last appointment to the chosen date,
                                                // both in dd-MM-yyyy. If the gap is 15 days and
                                                // OldDays is "15", then 15 <= 15 and the new-patient
                                                // fee applies; at 14 days the current fee stays.
                                                long daysBetween = Daybetween(AppoitmentDate, txtdate.getText().toString(), "dd-MM-yyyy");
                                                // A non-numeric OldDays makes Long.valueOf throw.
                                                // The catch below then prints the trace and nothing
                                                // is sent.
                                                if (Long.valueOf(OldDays) <= daysBetween) {

                                                    // Once the window has passed, the fee switches to
                                                    // the new-patient amount. Registration waits until
                                                    // the user taps OK on the dialog.
                                                    Amount = newAmount;
                                                    if (Amount.equalsIgnoreCase("0")) {
                                                        linear_payment.setVisibility(View.GONE);
                                                    } else {
                                                        linear_payment.setVisibility(View.VISIBLE);
                                                    }

                                                    txtFee.setText(getResources().getString(R.string.rs) + " " + newAmount);

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(OldOPDRegsiter_Activity.this);
                                                    builder.setTitle(getResources().getString(R.string.app_name));
                                                    builder.setMessage("Follup time has been expired so applicable for new patient charage");
                                                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            Random rand = new Random();

                                                            // nextInt(999000) yields 0 to 998999, and adding
                                                            // 1000 gives 1000 to 999999, so the order ids range
                                                            // from "ORDS1000" to "ORDS999999".
                                                            int n = rand.nextInt(999000) + 1000;
                                                            order = "ORDS" + String.valueOf(n);
                                                            // Connectivity is checked again right before
                                                            // sending, since time may have passed while the
                                                            // dialog was open.
                                                            ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                                            NetworkInfo info = check.getActiveNetworkInfo();
                                                            if (info == null) {
                                                                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                                                            } else {
                                                                Registrationservice();
                                                            }
                                                        }
                                                    });

                                                    builder.show();
                                                } else {

                                                    // Within the follow-up window the fee already chosen
                                                    // by the spinner is kept, and the booking is sent at
                                                    // once.
                                                    Random rand = new Random();

                                                    int n = rand.nextInt(999000) + 1000;
                                                    order = "ORDS" + String.valueOf(n);

                                                    ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                                    NetworkInfo info = check.getActiveNetworkInfo();
                                                    if (info == null) {
                                                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Registrationservice();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please select appointment date", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.txtfemale) {
            // Only an editable new follow-up can change gender; a locked stored patient keeps the
            // value copied from the server.
            if (Flag.equalsIgnoreCase("G")) {
                txtmale.setBackgroundColor(Color.WHITE);
                txtFemale.setBackgroundColor(Color.RED);
                txtmale.setTextColor(Color.BLACK);
                txtFemale.setTextColor(Color.WHITE);
                Gender = "Female";
            }
        } else if (id == R.id.txtmale) {
            if (Flag.equalsIgnoreCase("G")) {
                txtmale.setBackgroundColor(Color.RED);
                txtFemale.setBackgroundColor(Color.WHITE);
                txtmale.setTextColor(Color.WHITE);
                txtFemale.setTextColor(Color.BLACK);
                Gender = "Male";
            }
        } else if (id == R.id.txt_date) {
            // Opens the appointment date picker. Registration later reads the text of txt_date as
            // the appointment date.
            DatePicker datePicker = new DatePicker();
            datePicker.show(getSupportFragmentManager(), "Date Picker");
        } else if (id == R.id.txt_lastdate) {
            // Opens the picker for the last-appointment date, which is read from txt_lastdate when
            // Flag is "G".
            LastAppDatePicker lastAppDatePicker = new LastAppDatePicker();
            lastAppDatePicker.show(getSupportFragmentManager(), "Date Picker");
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, the same as both toolbar actions.
        finish();
    }

    /**
     * Both strings are parsed with the given pattern in English. The result is the difference in
     * milliseconds divided by the length of one day, truncated toward zero, and negative when the
     * end comes before the start. If a parse fails, the trace is printed and the null date makes
     * the subtraction throw, which onClick's catch absorbs.
     */
    public long Daybetween(String startdate, String enddate, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date dt1 = null, dt2 = null;
        try {
            dt1 = format.parse(startdate);
            dt2 = format.parse(enddate);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        long diff = dt2.getTime() - dt1.getTime();  //in miliSecond
        // 24*60*60*1000 is 86,400,000, which fits in an int. A 36-hour gap is 129,600,000 ms, and
        // integer division yields 1.
        return diff / (24 * 60 * 60 * 1000);
    }

    /**
     * Fills arrayList, arraypatientList and arraypatientIDList from the server and attaches the
     * spinner adapter, which triggers the spinner's selection handling.
     */
    private void getpatientlist() {


        // A progress HUD that cannot be cancelled blocks the form until one of the callback paths
        // dismisses it.
        final ProgressHUD Dialog = ProgressHUD.show(OldOPDRegsiter_Activity.this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();

        final ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();

        map.put("UserID", UserID);
        map.put("doctorid", DoctorId);
        Call<ResponseBody> call = ai.getOPDPatientList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // A null body, for example on an HTTP error status, throws here. The catch
                    // below dismisses the HUD and leaves the spinner without an adapter.
                    String s = response.body().string();
                    JSONObject js = new JSONObject(s);
                    String status = js.getString("status");
                    Dialog.dismiss();
                    if (status.equalsIgnoreCase("true")) {

                        String Data = js.getString("data");
                        // The array is parsed from the first '[' on, so any text before it is
                        // skipped. Data containing no '[' makes substring(-1) throw, and the catch
                        // handles it.
                        int t = Data.indexOf("[");
                        String result = Data.substring(t);
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // These locals shadow the fields of the same names and are used only
                            // to build the spinner label and id for this row.
                            String PatientID = jsonObject.getString("Id");
                            String Username = jsonObject.getString("name");
                            String AppDate = jsonObject.getString("appdate");

                            // Each key is read with getString, which throws when a key is missing.
                            // That jumps to the catch before the adapter is set, leaving the lists
                            // partly filled.
                            OldPatientBean bean = new OldPatientBean();
                            bean.setId(jsonObject.getString("Id"));
                            bean.setName(jsonObject.getString("name"));
                            bean.setParentname(jsonObject.getString("parent"));
                            bean.setAge(jsonObject.getString("age"));
                            bean.setGender(jsonObject.getString("gender"));
                            bean.setAddress(jsonObject.getString("address"));
                            bean.setType(jsonObject.getString("type"));
                            bean.setStatus(jsonObject.getString("status"));
                            bean.setMobileno(jsonObject.getString("mobileno"));
                            bean.setDoctorid(jsonObject.getString("doctorid"));
                            bean.setUserid(jsonObject.getString("userid"));
                            bean.setLocation(jsonObject.getString("location"));
                            bean.setQuie(jsonObject.getString("quie"));
                            bean.setAdminapproved(jsonObject.getString("adminapproved"));
                            bean.setDate(jsonObject.getString("date"));
                            bean.setTime(jsonObject.getString("time"));
                            bean.setAmount(jsonObject.getString("amount"));
                            bean.setAppdate(jsonObject.getString("appdate"));
                            bean.setOrderID(jsonObject.getString("OrderID"));
                            bean.setTransID(jsonObject.getString("TransID"));
                            bean.setTransStatus(jsonObject.getString("TransStatus"));
                            arrayList.add(bean);

                            // The label looks like "<name> (Last Apt Date: <appdate>)", and the id
                            // list gets the server "Id" at the same index.
                            arraypatientList.add(Username + " (Last Apt Date: " + AppDate + ")");
                            arraypatientIDList.add(PatientID);
                        }
                        // The placeholder goes in at index 0 of all three lists, shifting server
                        // row i to position i+1 so the spinner positions still match.
                        OldPatientBean ob = new OldPatientBean();
                        ob.setSeletedStatus("New FolloUp");
                        arrayList.add(0, ob);

                        arraypatientList.add(0, "New FolloUp");
                        arraypatientIDList.add(0, "New FolloUp");

                        // The adapter is attached only after the lists are complete. The spinner
                        // starts on position 0, the new follow-up row.
                        adapterCity = new ArrayAdapter<String>(OldOPDRegsiter_Activity.this,
                                R.layout.spinneritem, arraypatientList);
                        spinnerCity.setAdapter(adapterCity);




                    } else {

                        // When the server reports no patients, only the placeholder is added.
                        // arrayList stays empty, which is fine because the position-0 branch never
                        // reads it.
                        arraypatientList.add(0, "New FolloUp");
                        arraypatientIDList.add(0, "New FolloUp");

                        adapterCity = new ArrayAdapter<String>(OldOPDRegsiter_Activity.this,
                                R.layout.spinneritem, arraypatientList);
                        spinnerCity.setAdapter(adapterCity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the HUD is dismissed and the spinner is left without rows.
                Dialog.dismiss();
            }
        });
    }

    /**
     * Posts the booking built from the fields saved by onClick. On a true status it opens the
     * payment screen with the same details and the patient id the server returns.
     */
    private void Registrationservice() {

        // Submission timestamp in the device's default locale, sent as "transappdt".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String Date = dateFormat.format(date);

        final ProgressHUD Dialog = ProgressHUD.show(OldOPDRegsiter_Activity.this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();

        final ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        // Each value comes from onClick's snapshot. Status is fixed to "Pending", the transaction
        // fields are sent empty, and Amount is whichever fee the day count left in place.
        map.put("name", Username);
        map.put("parent", Parentame);
        map.put("age", Age);
        map.put("gender", Gender);
        map.put("address", Address);
        map.put("type", Key);
        map.put("status", "Pending");
        map.put("transappdt", Date);
        map.put("mobileno", MobileNo);
        map.put("doctorid", DoctorId);
        map.put("userid", UserID);
        map.put("amount", Amount);
        map.put("appdate", AppDate);
        map.put("OrderID", order);
        map.put("TransID", "");
        map.put("TransStatus", "");
        // The token may be null when neither Firebase nor the saved preference supplied one.
        map.put("gcmid", regId);
        Call<ResponseBody> call = ai.OPDUpdateRegister(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // The response is parsed from its first '[' on, as an array of objects that
                    // each carry their own "status".
                    String s = response.body().string();
                    int t = s.indexOf("[");
                    String result = s.substring(t);
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            // "data" holds a nested array, and the first element's "Id" is the new
                            // patient id passed to the payment screen.
                            String json_array = jsonObject.getString("data");
                            int t1 = json_array.indexOf("[");
                            String json_array1 = json_array.substring(t1);
                            String patientId = new JSONArray(json_array1).getJSONObject(0).getString("Id");

                            // The payment screen gets the order id, user id and every booking
                            // field, so it works without this activity. finish() removes this
                            // screen from the back stack.
                            Intent intent = new Intent(OldOPDRegsiter_Activity.this, PaytmGetway.class);
                            intent.putExtra("orderid", order);
                            intent.putExtra("custid", UserID);
                            intent.putExtra("name", Username);
                            intent.putExtra("parent", Parentame);
                            intent.putExtra("age", Age);
                            intent.putExtra("gender", Gender);
                            intent.putExtra("address", Address);
                            intent.putExtra("type", Key);
                            intent.putExtra("status", "Pending");
                            intent.putExtra("mobileno", MobileNo);
                            intent.putExtra("doctorid", DoctorId);
                            intent.putExtra("userid", UserID);
                            intent.putExtra("amount", Amount);
                            intent.putExtra("appdate", AppDate);
                            intent.putExtra("PatientID", patientId);
                            // The HUD is dismissed before leaving, so it is not tied to a
                            // finishing activity.
                            Dialog.dismiss();
                            startActivity(intent);
                            finish();

                        } else {
                            // A false status dismisses the HUD and shows an alert. Its OK button
                            // only closes the dialog, leaving the form as filled.
                            Dialog.dismiss();
                            new AlertDialog.Builder(OldOPDRegsiter_Activity.this).setTitle("Payment Details").setMessage("Registration faild if you payment success please contact to administrator, Thanks you.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }
                            ).show();

                        }

                    }
                } catch (Exception e) {
                    // Parse or read errors only print the trace and dismiss the HUD; the user
                    // stays on the form.
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure just removes the HUD, and the user can submit again.
                Dialog.dismiss();
            }
        });
    }
}
