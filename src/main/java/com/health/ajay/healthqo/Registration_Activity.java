/*
 * Registration screen that collects a patient's details, posts them to the server, and logs the
 * new user in. The user picks who the patient is and their gender by tapping labels, and gives a
 * date of birth either from a calendar dialog or by typing an age. onClick copies the form into
 * the String fields, checks them and calls Registrationservice, which builds the request map from
 * those fields. On a successful response the returned profile is written to shared preferences, a
 * login session is created, and the activation key is shown before the dashboard opens. onCreate
 * must run first, because it binds every view the other methods read.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import caldroid.CaldroidFragment2;
import caldroid.CaldroidListener;

import com.health.ajay.healthqo.Adapter.CustomSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * One onClick method serves the register button and all eight selection labels; it tells them
 * apart by view id.
 */
public class Registration_Activity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout linearchild, linearadult, linearCalendar;
    private Button btnRegister;
    private EditText editUsername, editPassword, editMobileNo, editEmaild, editAddress, editFather, editMother, editConfiredPassword;
    private EditText txtChildate;
    private CaldroidFragment2 dialogCaldroidFragment;
    private SharedPreferences prefs;
    TextView year,  name, txtmother, txtChild, txthusband, txtwife, txtfather, txtself, txtMale, txtFemale, title, txttile, txtChildate1;
    /**
     * These fields hold a copy of the form taken when the register button is tapped.
     * Registrationservice reads them rather than the views, so they must be filled before it is
     * called.
     */
    private String FatherName, Mothername, Dob, Emailid, MobileNo, Emaild, Username, Password, Address, Confirmedpassword, StateName, StateID;
    /**
     * Request code sent with the permission request in onCreate; the system returns it with the
     * result so that request can be recognised.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 5;
    private Calendar cal;
    /**
     * fromDate is set by the calendar listener to the day after the chosen date. Disabledate is
     * handed to each calendar dialog as its maximum selectable date.
     */
    private Date Disabledate, fromDate, endDateDisble, enddate;
    /**
     * flag1 becomes "start" when the calendar row is tapped. The date listener writes the chosen
     * date only while it equals "start", ignoring case.
     */
    private String flag1 = "", Teachername;
    private String value = "";
    private CaldroidFragment2 caldroidFragment;
    private Spinner age;
    ArrayList<String> arrayAge;
    FrameLayout framFather, framMother, framage, framchildage;
    View viewfather, viewMother;
    /**
     * Starts at "0" and is used as the fallback when the DOCTORID preferences file holds no doctor
     * id.
     */
    private String DoctorId = "0";
    /**
     * Gender and Patient start at "Male" and "Self", so these values are sent if the user never
     * taps a gender or relationship label.
     */
    String Gender = "Male";
    String Patient = "Self";
    ProgressDialog pDialog;
Typeface face;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.register);
        // The toolbar's own title is cleared because the separate title TextView bound below shows
        // the heading.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//for back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);//show back button
        // The toolbar back arrow opens Login_Activity and finishes this screen, so it is not left
        // on the back stack. The hardware back key goes to Splash_Activity instead, through
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Registration_Activity.this, Login_Activity.class);
                startActivity(intent);
                finish();

            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("Registration form");
        // This typeface is applied to the register button and the selection labels further down.
        face= Typeface.createFromAsset(getAssets(),"trebucbd.ttf");



        editUsername = (EditText) findViewById(R.id.edit_username);
        editPassword = (EditText) findViewById(R.id.edit_password);
        editMobileNo = (EditText) findViewById(R.id.edit_mobileno);
        editEmaild = (EditText) findViewById(R.id.edit_emailid);
        editAddress = (EditText) findViewById(R.id.edit_address);
        editConfiredPassword = (EditText) findViewById(R.id.edit_confirmedpassword);


        // year and name are both bound to R.id.year, so they refer to the same view.
        year = (TextView) findViewById(R.id.year);
        name = (TextView) findViewById(R.id.year);
        txttile = (TextView) findViewById(R.id.txt_title);
        linearchild = (LinearLayout) findViewById(R.id.linearchild);
        linearadult = (LinearLayout) findViewById(R.id.linearadult);
        // txtChildate1 shows the date picked from the calendar. txtChildate, bound below, is the
        // typed age. onClick combines the two into Dob.
        txtChildate1 = (TextView) findViewById(R.id.textchilddob);
        txtself = (TextView) findViewById(R.id.txtself);
        txtmother = (TextView) findViewById(R.id.txtmother);
        txtfather = (TextView) findViewById(R.id.txtfather);
        txtChild = (TextView) findViewById(R.id.txtChild);
        txtwife = (TextView) findViewById(R.id.txtwife);
        txthusband = (TextView) findViewById(R.id.txthusband);
        txtMale = (TextView) findViewById(R.id.txtmale);
        txtFemale = (TextView) findViewById(R.id.txtfemale);
        txtChildate = (EditText) findViewById(R.id.txtChildage);


        // if not grant the permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23, hence the version guard. Only the
            // storage read permission is checked: if it is already granted, none of the seven are
            // requested, even when others are missing.
            if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                String[] PERMISSIONS = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.RECEIVE_SMS
                };

                // All seven permissions are asked for in one request under code 5. The Log line
                // below runs only in this branch, right after the request.
                requestPermissions(PERMISSIONS,MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

                Log.d("Home1", "Already granted access");
            }
        }

        framFather = (FrameLayout) findViewById(R.id.framefather);
        framMother = (FrameLayout) findViewById(R.id.framemother);
        framage = (FrameLayout) findViewById(R.id.framage);
        framchildage = (FrameLayout) findViewById(R.id.framchildage);
        viewfather = findViewById(R.id.viewfather);
        viewMother = findViewById(R.id.viewmother);
        editFather = (EditText) findViewById(R.id.edit_fathername);
        editMother = (EditText) findViewById(R.id.edit_mothername);
        linearCalendar = (LinearLayout) findViewById(R.id.linearCalendar);
        // These default preferences are passed to every SessionManager save call in the
        // registration callback.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        txttile.setText("Healthq");
        session = new UserSessionManager(Registration_Activity.this);

        btnRegister = (Button) findViewById(R.id.btn_registration);
        btnRegister.setTypeface(face);
        year.setTypeface(face);
        name.setTypeface(face);
        txtmother.setTypeface(face);
        txtChild.setTypeface(face);
        txthusband.setTypeface(face);
        txtwife.setTypeface(face);
        txtfather.setTypeface(face);
        txtself.setTypeface(face);
        txtMale.setTypeface(face);
        txtFemale.setTypeface(face);
        // start age spinner
        age = (Spinner) findViewById(R.id.spinner_age);
        // Age must run after the spinner is bound, because it sets the adapter on the age field.
        Age();
        // All nine views share this activity as their listener, so the switch in onClick has to
        // handle each of their ids.
        btnRegister.setOnClickListener(this);
        txtmother.setOnClickListener(this);
        txtChild.setOnClickListener(this);
        txtfather.setOnClickListener(this);
        txtself.setOnClickListener(this);
        txtwife.setOnClickListener(this);
        txthusband.setOnClickListener(this);
        txtFemale.setOnClickListener(this);
        txtMale.setOnClickListener(this);

        // Keeps the soft keyboard closed when the screen opens, even though the first field is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //initialisation of date and calender
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Formats a chosen date such as 5 March 2020 as "05-March-2020". That text goes into
        // txtChildate1 and is later sent as Dob.
        final SimpleDateFormat stringDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
        caldroidFragment = new CaldroidFragment2();

        // Listener for Calender Select date
        final CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {

             // Keeps the text that was shown before this selection, before it is overwritten
             // below.
             value= txtChildate1.getText().toString();
                // flag1 is "start" only after the calendar row has been tapped, so a selection
                // made any other way leaves the text unchanged.
                if (flag1.equalsIgnoreCase("start")){

                    @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String End = stringDateFormat.format(date);
                    txtChildate1.setText(End);
                    cal = Calendar.getInstance();
                    cal.setTime(date);
                    // Adds one day to the chosen date, for example 5 March becomes 6 March, and
                    // stores it in fromDate.
                    cal.add(Calendar.DATE, 1);
                    fromDate = cal.getTime();

                }
                // Closes the dialog from the latest tap. It runs even when flag1 does not match,
                // so every date tap closes the picker.
                dialogCaldroidFragment.dismiss();
            }

            @Override
            public void onChangeMonth(int month, int year) {

            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getActivity();
            }

        };
        linearCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag1 = "start";
                // A fresh dialog fragment is built on each tap; the listener's dismiss call works
                // on the fragment stored here.
                dialogCaldroidFragment = new CaldroidFragment2();
                dialogCaldroidFragment.setCaldroidListener(listener);
                dialogCaldroidFragment.setMaxDate(Disabledate);
                dialogCaldroidFragment.refreshView();
                // If activity is recovered from rotation
                if (state != null) {
                    dialogCaldroidFragment.restoreDialogStatesFromKey(
                            getSupportFragmentManager(), state,
                            "DIALOG_CALDROID_SAVED_STATE", "CALDROID_DIALOG_FRAGMENT");
                    Bundle bundle = dialogCaldroidFragment.getArguments();
                    // Restoring may leave the fragment with no arguments, so an empty Bundle is
                    // attached in that case as well as in the fresh case below.
                    if (bundle == null) {
                        bundle = new Bundle();
                        dialogCaldroidFragment.setArguments(bundle);
                    }
                } else {
                    // Setup arguments
                    Bundle bundle = new Bundle();
                    dialogCaldroidFragment.setArguments(bundle);
                }
                // The tag must equal the fragment tag used in restoreDialogStatesFromKey above, or
                // a restored dialog would not be matched.
                dialogCaldroidFragment.show(getSupportFragmentManager(),
                        "CALDROID_DIALOG_FRAGMENT");
            }
        });


    }//oncreate

    /**
     * Fills the age spinner with the 23 whole ages from "18" to "40" as strings, in ascending
     * order.
     */
    public void Age() {
        arrayAge = new ArrayList<String>();
        arrayAge.add("18");
        arrayAge.add("19");
        arrayAge.add("20");
        arrayAge.add("21");
        arrayAge.add("22");
        arrayAge.add("23");
        arrayAge.add("24");
        arrayAge.add("25");
        arrayAge.add("26");
        arrayAge.add("27");
        arrayAge.add("28");
        arrayAge.add("29");
        arrayAge.add("30");
        arrayAge.add("31");
        arrayAge.add("32");
        arrayAge.add("33");
        arrayAge.add("34");
        arrayAge.add("35");
        arrayAge.add("36");
        arrayAge.add("37");
        arrayAge.add("38");
        arrayAge.add("39");
        arrayAge.add("40");
        // CustomSpinner draws each entry with the spinneritem layout.
        CustomSpinner ageAdapter = new CustomSpinner(Registration_Activity.this, R.layout.spinneritem, arrayAge);
        age.setAdapter(ageAdapter);
    }


    @Override
    public void onClick(View view) {


        // One branch per view id. Unknown ids fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.btn_registration:
                // Takes a copy of every field at tap time. Editing the form after a request has
                // been sent does not change that request.
                Username = editUsername.getText().toString();
                Password = editPassword.getText().toString();
                MobileNo = editMobileNo.getText().toString();
                Emaild = editEmaild.getText().toString();
                Address = editAddress.getText().toString();
                FatherName = editFather.getText().toString();
                Mothername = editMother.getText().toString();
                Emailid = editEmaild.getText().toString();

                // Dob comes from the calendar text or the typed age. With date "05-March-2020" and
                // age "" it is the date; with date "" and age "25" it is "25"; with both filled,
                // the date wins; with both empty it is "".
                String chidate=txtChildate1.getText().toString();
                String chiage=txtChildate.getText().toString();
                Dob=chidate;
                // When the calendar text is empty, the typed age is used.
                if(chidate.equalsIgnoreCase("")){
                    Dob=txtChildate.getText().toString();
                }
                // When the typed age is empty, Dob falls back to the calendar text, which may
                // itself be empty.
                if(chiage.equalsIgnoreCase("")){
                    Dob=txtChildate1.getText().toString();
                }

                Confirmedpassword = editConfiredPassword.getText().toString();

                // Checks run in order and only the first failure shows a toast: username, mobile
                // number present, mobile at least 10 characters, then Dob. A five-character mobile
                // such as "98765" gives the "valid mobile no" message. Only length is checked, not
                // the characters.
                if (editUsername.getText().length() == 0) {
                    Toast.makeText(Registration_Activity.this, "Please enter your username", Toast.LENGTH_LONG).show();
                } else if (editMobileNo.getText().length() == 0) {
                    Toast.makeText(Registration_Activity.this, "Please enter your mobile no", Toast.LENGTH_LONG).show();
                } else if (editMobileNo.getText().length() <10 ) {
                    Toast.makeText(Registration_Activity.this, "Please enter valid mobile no", Toast.LENGTH_LONG).show();
                }

                else if(Dob.length()>0){

                    // getActiveNetworkInfo returns null when there is no default network, and then
                    // no request is sent. A non-null result does not prove the server can be
                    // reached.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (null == activeNetwork) {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        Registrationservice();
                    }

                }


                else {
                    // Reached only when Dob is empty, meaning neither a calendar date nor a typed
                    // age was given.
                    Toast.makeText(getApplicationContext(), "Please enter age", Toast.LENGTH_SHORT).show();
                }

                break;
            // Child highlights its label in red with white text and resets the other five labels
            // to white with black text. It shows the child layout and the father and mother name
            // fields, and hides the adult layout.
            case R.id.txtChild:
                txtmother.setBackgroundColor(Color.WHITE);
                txtChild.setBackgroundColor(Color.RED);
                txthusband.setBackgroundColor(Color.WHITE);
                txtwife.setBackgroundColor(Color.WHITE);
                txtfather.setBackgroundColor(Color.WHITE);
                txtself.setBackgroundColor(Color.WHITE);
                Patient = "Child";
                txtmother.setTextColor(Color.BLACK);
                txtChild.setTextColor(Color.WHITE);
                txthusband.setTextColor(Color.BLACK);
                txtwife.setTextColor(Color.BLACK);
                txtfather.setTextColor(Color.BLACK);
                txtself.setTextColor(Color.BLACK);
                linearadult.setVisibility(View.GONE);
                linearchild.setVisibility(View.VISIBLE);
                framFather.setVisibility(View.VISIBLE);
                framMother.setVisibility(View.VISIBLE);
                viewfather.setVisibility(View.VISIBLE);
                viewMother.setVisibility(View.VISIBLE);
                framchildage.setVisibility(View.VISIBLE);
                framage.setVisibility(View.GONE);
                break;
            // Mother, father, self, wife and husband all share the same layout: the adult section
            // is shown and the parent name fields are hidden. They differ only in which label is
            // highlighted and the Patient value sent as RegisterType.
            case R.id.txtmother:
                txtmother.setBackgroundColor(Color.RED);
                txtChild.setBackgroundColor(Color.WHITE);
                txthusband.setBackgroundColor(Color.WHITE);
                txtwife.setBackgroundColor(Color.WHITE);
                txtfather.setBackgroundColor(Color.WHITE);
                txtself.setBackgroundColor(Color.WHITE);
                Patient = "Mother";
                txtmother.setTextColor(Color.WHITE);
                txtChild.setTextColor(Color.BLACK);
                txthusband.setTextColor(Color.BLACK);
                txtwife.setTextColor(Color.BLACK);
                txtfather.setTextColor(Color.BLACK);
                txtself.setTextColor(Color.BLACK);
                linearadult.setVisibility(View.VISIBLE);
                linearchild.setVisibility(View.GONE);
                framFather.setVisibility(View.GONE);
                framMother.setVisibility(View.GONE);
                viewfather.setVisibility(View.GONE);
                viewMother.setVisibility(View.GONE);
                // Every relationship case shows framchildage and hides framage, so the typed-age
                // field stays available in all of them.
                framchildage.setVisibility(View.VISIBLE);
                framage.setVisibility(View.GONE);
                break;
            case R.id.txtfather:
                txtmother.setBackgroundColor(Color.WHITE);
                txtChild.setBackgroundColor(Color.WHITE);
                txthusband.setBackgroundColor(Color.WHITE);
                txtwife.setBackgroundColor(Color.WHITE);
                txtfather.setBackgroundColor(Color.RED);
                txtself.setBackgroundColor(Color.WHITE);
                Patient = "Father";
                txtmother.setTextColor(Color.BLACK);
                txtChild.setTextColor(Color.BLACK);
                txthusband.setTextColor(Color.BLACK);
                txtwife.setTextColor(Color.BLACK);
                txtfather.setTextColor(Color.WHITE);
                txtself.setTextColor(Color.BLACK);
                linearadult.setVisibility(View.VISIBLE);
                linearchild.setVisibility(View.GONE);
                framFather.setVisibility(View.GONE);
                framMother.setVisibility(View.GONE);
                viewfather.setVisibility(View.GONE);
                viewMother.setVisibility(View.GONE);
                framchildage.setVisibility(View.VISIBLE);
                framage.setVisibility(View.GONE);
                break;
            case R.id.txtself:
                txtmother.setBackgroundColor(Color.WHITE);
                txtChild.setBackgroundColor(Color.WHITE);
                txthusband.setBackgroundColor(Color.WHITE);
                txtwife.setBackgroundColor(Color.WHITE);
                txtfather.setBackgroundColor(Color.WHITE);
                txtself.setBackgroundColor(Color.RED);
                Patient = "Self";
                txtmother.setTextColor(Color.BLACK);
                txtChild.setTextColor(Color.BLACK);
                txthusband.setTextColor(Color.BLACK);
                txtwife.setTextColor(Color.BLACK);
                txtfather.setTextColor(Color.BLACK);
                txtself.setTextColor(Color.WHITE);
                linearadult.setVisibility(View.VISIBLE);
                linearchild.setVisibility(View.GONE);
                framFather.setVisibility(View.GONE);
                framMother.setVisibility(View.GONE);
                viewfather.setVisibility(View.GONE);
                viewMother.setVisibility(View.GONE);
                framchildage.setVisibility(View.VISIBLE);
                framage.setVisibility(View.GONE);
                break;
            case R.id.txtwife:
                txtmother.setBackgroundColor(Color.WHITE);
                txtChild.setBackgroundColor(Color.WHITE);
                txthusband.setBackgroundColor(Color.WHITE);
                txtwife.setBackgroundColor(Color.RED);
                txtfather.setBackgroundColor(Color.WHITE);
                txtself.setBackgroundColor(Color.WHITE);
                Patient = "Wife";
                txtmother.setTextColor(Color.BLACK);
                txtChild.setTextColor(Color.BLACK);
                txthusband.setTextColor(Color.BLACK);
                txtwife.setTextColor(Color.WHITE);
                txtfather.setTextColor(Color.BLACK);
                txtself.setTextColor(Color.BLACK);
                linearadult.setVisibility(View.VISIBLE);
                linearchild.setVisibility(View.GONE);
                framFather.setVisibility(View.GONE);
                framMother.setVisibility(View.GONE);
                viewfather.setVisibility(View.GONE);
                viewMother.setVisibility(View.GONE);
                framchildage.setVisibility(View.VISIBLE);
                framage.setVisibility(View.GONE);
                break;
            case R.id.txthusband:
                txtmother.setBackgroundColor(Color.WHITE);
                txtChild.setBackgroundColor(Color.WHITE);
                txthusband.setBackgroundColor(Color.RED);
                txtwife.setBackgroundColor(Color.WHITE);
                txtfather.setBackgroundColor(Color.WHITE);
                txtself.setBackgroundColor(Color.WHITE);
                Patient = "Husband";
                txtmother.setTextColor(Color.BLACK);
                txtChild.setTextColor(Color.BLACK);
                txthusband.setTextColor(Color.WHITE);
                txtwife.setTextColor(Color.BLACK);
                txtfather.setTextColor(Color.BLACK);
                txtself.setTextColor(Color.BLACK);
                linearadult.setVisibility(View.VISIBLE);
                linearchild.setVisibility(View.GONE);
                framFather.setVisibility(View.GONE);
                framMother.setVisibility(View.GONE);
                viewfather.setVisibility(View.GONE);
                viewMother.setVisibility(View.GONE);
                framchildage.setVisibility(View.VISIBLE);
                framage.setVisibility(View.GONE);
                break;
            // The two gender labels act as a toggle: the tapped one turns red with white text, the
            // other is reset, and Gender is set to the value sent as Sex.
            case R.id.txtfemale:
                txtMale.setBackgroundColor(Color.WHITE);
                txtFemale.setBackgroundColor(Color.RED);
                txtMale.setTextColor(Color.BLACK);
                txtFemale.setTextColor(Color.WHITE);
                Gender = "Female";
                break;
            case R.id.txtmale:
                txtMale.setBackgroundColor(Color.RED);
                txtFemale.setBackgroundColor(Color.WHITE);
                txtMale.setTextColor(Color.WHITE);
                txtFemale.setTextColor(Color.BLACK);
                Gender = "Male";
                break;
            default:
                break;
        }

    }

    /**
     * The hardware back key goes to Splash_Activity, while the toolbar arrow goes to
     * Login_Activity. Both finish this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Registration_Activity.this, Splash_Activity.class));
        finish();
    }

    //Start Registration

    private void Registrationservice() {
        // The progress dialog cannot be cancelled, so the user cannot tap register again while a
        // request is running. Both callbacks dismiss it.
        final ProgressHUD Dialog = ProgressHUD.show(this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Reads the doctor id from the DOCTORID preferences file. If it is missing, the field's
        // current value is kept, which is "0" at first.
        DoctorId = getSharedPreferences("DOCTORID", MODE_PRIVATE).getString("DoctorId", DoctorId);
        // Keys are the server's field names and must match its spelling exactly, including
        // "Specilizatoin". Fields the form does not collect are sent as empty strings.
        Map<String, String> hash = new HashMap<>();
        hash.put("FirstName", Username);
        hash.put("LastName", "");
        // The same Dob value is sent as both Age and ChildDOB, whichever source it came from.
        hash.put("Age", Dob);
        hash.put("HusbandName", "");
        hash.put("Address", Address);
        hash.put("Emailid", Emailid);
        // The mobile number doubles as the username; the typed username is sent as FirstName.
        hash.put("UserName", MobileNo);//usename mobile no
        hash.put("MobileNo", MobileNo);
        hash.put("Sex", Gender);
        hash.put("MotherName", Mothername);
        hash.put("FatherName", FatherName);
        hash.put("ChildDOB", Dob);
        hash.put("RegisterType", Patient);
        hash.put("DoctorId", DoctorId);
        hash.put("Refered", "");
        hash.put("ReferenceName", "");
        hash.put("Image", "");
        hash.put("BgImage", "");
        hash.put("Specilizatoin", "");
        hash.put("logo", "");
        // The request runs asynchronously. Retrofit on Android delivers both callbacks on the main
        // thread, so the dialogs and view work inside them are allowed there.
        apiInterface.PatentRegister(hash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // body() is null for a non-success HTTP status. The resulting exception is
                    // caught below, which dismisses the progress dialog.
                    String res = response.body().string();
                    // Drops anything before the first "[", so "abc[{...}]" becomes "[{...}]". With
                    // no "[", indexOf gives -1, substring throws, and the catch block handles it.
                    res = res.substring(res.indexOf("["));
                    Dialog.dismiss();

                    // Each element carries a status; "true", ignoring case, means success and
                    // anything else leads to the message dialog.
                    JSONArray jsonarray = new JSONArray(res);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String status = jsonobject.getString("status");
                        if (status.equalsIgnoreCase("true")) {

                            // The data field holds another JSON array as a string. It is trimmed
                            // to its first "[" and parsed the same way as the outer body.
                            String result1 = jsonobject.getString("data");
                            result1 = result1.substring(result1.indexOf("["));

                            JSONArray jsonarray1 = new JSONArray(result1);

                            for (int j = 0; j < jsonarray1.length(); j++) {
                                JSONObject jsonobject1 = jsonarray1.getJSONObject(j);


                                // Each returned user record overwrites the same preference keys,
                                // so with several records the last one is what remains stored. A
                                // missing key makes getString throw, and values already saved stay
                                // saved.
                                SessionManager.save_user_id(prefs, jsonobject1.getString("ID"));
                                SessionManager.save_firstname(prefs, jsonobject1.getString("FirstName"));
                                SessionManager.save_lastname(prefs, jsonobject1.getString("LastName"));
                                SessionManager.save_age(prefs, jsonobject1.getString("Age"));
                                SessionManager.save_HusbandName(prefs, jsonobject1.getString("HusbandName"));
                                SessionManager.save_Address(prefs, jsonobject1.getString("Address"));
                                SessionManager.save_emailid(prefs, jsonobject1.getString("Emailid"));
                                SessionManager.save_userName(prefs, jsonobject1.getString("UserName"));
                                SessionManager.save_userPassword(prefs, jsonobject1.getString("UserPassword"));
                                SessionManager.save_mobile(prefs, jsonobject1.getString("MobileNo"));
                                SessionManager.save_sex(prefs, jsonobject1.getString("Sex"));
                                SessionManager.save_motherName(prefs, jsonobject1.getString("MotherName"));
                                SessionManager.save_FatherName(prefs, jsonobject1.getString("FatherName"));
                                SessionManager.save_childDob(prefs, jsonobject1.getString("ChildDOB"));
                                SessionManager.save_registerType(prefs, jsonobject1.getString("RegisterType"));
                                SessionManager.save_docId(prefs, jsonobject1.getString("DoctorId"));
                                SessionManager.save_registrationStatus(prefs, jsonobject1.getString("RegisterStatus"));
                                SessionManager.save_activationKey(prefs, jsonobject1.getString("ActivationKey"));
                                SessionManager.save_refered(prefs, jsonobject1.getString("Refered"));
                                SessionManager.save_referenceName(prefs, jsonobject1.getString("ReferenceName"));
                                SessionManager.save_image(prefs, jsonobject1.getString("Image"));
                                SessionManager.save_specilization(prefs, jsonobject1.getString("Specilizatoin"));

                                SessionManager.save_bgImage(prefs, jsonobject1.getString("BgImage"));
                                SessionManager.save_logo(prefs, jsonobject1.getString("logo"));

                                // The login flag and the session are set before the activation
                                // dialog appears, so the user counts as logged in even if that
                                // dialog is never confirmed.
                                SessionManager.save_check_login(prefs, true);
                                session.createUserLoginSession(jsonobject1.getString("UserName"), jsonobject1.getString("ID"));

                                //show alert dialog for activation key
                                LayoutInflater li = LayoutInflater.from(Registration_Activity.this);
                                // Inflated with a null parent because AlertDialog supplies the
                                // container when setView is used.
                                View promptsView = li.inflate(R.layout.activationkey, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Registration_Activity.this);
                                alertDialogBuilder.setView(promptsView);
                                final TextView activation_key = (TextView) promptsView.findViewById(R.id.edit_key);
                                final Button Btn_ok = (Button) promptsView.findViewById(R.id.btn_activation);
                                // Shows the activation key returned by the server, the same value
                                // saved to preferences above.
                                activation_key.setText(jsonobject1.getString("ActivationKey"));
                                AlertDialog alertD = alertDialogBuilder.create();
                                alertD.show();
                                // Only the OK button leaves this screen: it opens
                                // NavigationDashBoard and finishes, so back from the dashboard
                                // does not return here.
                                Btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        startActivity(new Intent(Registration_Activity.this, NavigationDashBoard.class));
                                        finish();
                                    }
                                });

                            }

                        } else {
                            // On a non-true status the server's message field is shown. The OK
                            // button only closes the alert, leaving the form filled for another
                            // try.
                            String alerrtmessage = jsonobject.getString("message");
                            new AlertDialog.Builder(Registration_Activity.this)
                                    .setTitle("Registration Details")
                                    .setMessage(alerrtmessage)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();

                        }
                    }
                } catch (Exception e) {
                    // Any parse or response error lands here. The dialog is dismissed and no
                    // message is shown to the user.
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures only dismiss the progress dialog; the form stays on screen with
                // no error shown.
                Dialog.dismiss();
            }
        });

    }
    //End Registration
}
