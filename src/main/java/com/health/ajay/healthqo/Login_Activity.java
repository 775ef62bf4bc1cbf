/*
 * Logs a patient in by mobile number for the doctor saved in the "DOCTORID" preferences. onCreate
 * styles the screen, shows that doctor's name and logo, falls back to a stored push token when the
 * live one is null, and requests several runtime permissions when storage read access is missing.
 * The login button checks the number's length, then Loginservice posts the number and doctor ID.
 * On a true status it copies the returned profile fields into default shared preferences through
 * SessionManager, opens a UserSessionManager session and moves to the dashboard. Back and up both
 * return to the doctor list.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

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

public class Login_Activity extends AppCompatActivity {
    Typeface face;
    TextView title;
    private TextView txt_forgot;
    /**
     * Default shared preferences, assigned in onCreate and written by the SessionManager calls in
     * Loginservice.
     */
    private SharedPreferences prefs;
    /**
     * Starts as "0" and is replaced in onCreate by the stored "DoctorId" when one exists; it is
     * sent with the login request.
     */
    private String DoctorId = "0";
    private EditText mobile_no;
    private UserSessionManager session;
    private Button login;
    private TextView txt_newUser;
    private TextView txt_doctorName;
    private ImageView login_image;
    /**
     * mobile_String is re-read and trimmed on each login tap before Loginservice sends it.
     */
    private String mobile_String, password_String;
    private ProgressHUD progress;

    String regId;
    /**
     * Request code passed with the combined permission request in onCreate.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        title = (TextView) findViewById(R.id.title);
        title.setText("Login");
        // Keeps the soft keyboard hidden when the screen opens, even though the mobile field can
        // take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);


        // Font loaded from app assets and applied further down to the title, doctor name, button,
        // input and new-user link.
        face = Typeface.createFromAsset(this.getAssets(), "trebucbd.ttf");

        session = new UserSessionManager(this);
        // getToken can return null before a token exists. Then the value saved under "Regid" in
        // "MY_PREFS_NAME" is used, which is itself null if it was never saved.
        regId = FirebaseInstanceId.getInstance().getToken();
        if(regId==null){
            SharedPreferences pref =
                    getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            regId = pref.getString("Regid", null);
            System.out.println("devuser "+regId);
        }


        // setStatusBarColor exists only from Lollipop on. The translucent-status flag is cleared
        // first so the chosen color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Up navigation starts the doctor list and finishes this screen, matching onBackPressed,
        // so the login screen does not stay on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Login_Activity.this, DotorList_Activity.class));
                finish();

            }
        });
        txt_newUser = (TextView) findViewById(R.id.txt_newUser);
        txt_doctorName = (TextView) findViewById(R.id.txt_doctorname);
        login = (Button) findViewById(R.id.btn_login);
        mobile_no = (EditText) findViewById(R.id.edt_mobile);
        login_image = (ImageView) findViewById(R.id.login_image);
        // The new-user link opens registration and finishes this screen.
        txt_newUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Registration_Activity.class);
                startActivity(intent);


                finish();

            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mobile_String = mobile_no.getText().toString().trim();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobile_String = mobile_no.getText().toString().trim();
                // Checks run on the trimmed text: empty gives one toast, 1–9 characters give
                // another (a 9-digit entry fails), and 10 or more start the request. Characters
                // themselves are not checked.
                if (mobile_String.length() == 0) {
                    Toast.makeText(Login_Activity.this, "Please enter your mobile no", Toast.LENGTH_LONG).show();
                } else if (mobile_String.length() < 10) {
                    Toast.makeText(Login_Activity.this, "Please enter valid mobile no", Toast.LENGTH_LONG).show();
                } else {
                    Loginservice();
                }
            }
        });

        SharedPreferences doctorPrefs = getSharedPreferences("DOCTORID", MODE_PRIVATE);

        txt_doctorName.setText(doctorPrefs.getString("DoctorName", null));
        DoctorId = doctorPrefs.getString("DoctorId", DoctorId);
        // The Utill.ImageUrl prefix plus the stored logo name; the logo loads only when the "Logo"
        // key holds a non-empty value.
        String imageurl = Utill.ImageUrl + doctorPrefs.getString("Logo", null);
        if (!doctorPrefs.getString("Logo", "").equalsIgnoreCase("")) {
            String logoUrl = imageurl.replace('\\', '/');
            // The doctor's logo gets 10dp rounded corners, a zero-width border and no oval crop.
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderColor(Color.WHITE)
                    .borderWidthDp(0)
                    .cornerRadiusDp(10)
                    .oval(false)
                    .build();
            Picasso.with(this)

                    .load(logoUrl)

                    .transform(transformation)

                    .into(login_image);

        }


        title.setTypeface(face);
        txt_doctorName.setTypeface(face);
        login.setTypeface(face);
        mobile_no.setTypeface(face);
        txt_newUser.setTypeface(face);


        // Runtime permissions exist from Marshmallow on. Only the storage-read status decides
        // whether the whole set of storage, camera, phone and SMS permissions is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                Log.d("Home1", "Already granted access");
            }
        }


    }

    /**
     * Replaces the default back behavior: starts the doctor list and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DotorList_Activity.class));
        finish();
    }


    /**
     * Shows a non-cancelable progress dialog, sends MobileNo and DoctorID to NewLogin and parses
     * the reply from its first '['. Every exit path of the callback dismisses the dialog.
     */
    private void Loginservice() {
        final ProgressHUD Dialog = ProgressHUD.show(this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> jsonValues = new HashMap<>();
        jsonValues.put("MobileNo", mobile_String);
        jsonValues.put("DoctorID", DoctorId);
        Call<ResponseBody> call = apiService.NewLogin(jsonValues);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for non-2xx replies; the NullPointerException is caught
                    // below, which only logs it and dismisses the dialog.
                    String result = response.body().string();
                    // the body may carry text before the JSON array
                    String jsonResponse = result.substring(result.indexOf("["));
                    Dialog.dismiss();
                    JSONArray responseArray = new JSONArray(jsonResponse);

                    for (int k = 0; k < responseArray.length(); ++k) {

                        JSONObject jobject = responseArray.getJSONObject(k);
                        String str_Status = jobject.getString("status");

                        if (str_Status.equalsIgnoreCase("true")) {
                            String data = jobject.getString("data");
                            String dataJson = data.substring(data.indexOf("["));
                            JSONArray jsonArrays = new JSONArray(dataJson);
                            // Every key read for a record must exist, or getString throws
                            // JSONException. Fields saved before the missing key stay stored, but
                            // the login flag and session are not set.
                            for (int i = 0; i < jsonArrays.length(); i++) {
                                JSONObject json = jsonArrays.getJSONObject(i);

                                // Each profile field is written under its own SessionManager key
                                // in the default preferences, which other screens can then read.
                                SessionManager.save_user_id(prefs, json.getString("ID"));
                                SessionManager.save_firstname(prefs, json.getString("FirstName"));
                                SessionManager.save_lastname(prefs, json.getString("LastName"));
                                SessionManager.save_age(prefs, json.getString("Age"));
                                SessionManager.save_HusbandName(prefs, json.getString("HusbandName"));
                                SessionManager.save_Address(prefs, json.getString("Address"));
                                SessionManager.save_emailid(prefs, json.getString("Emailid"));
                                SessionManager.save_userName(prefs, json.getString("UserName"));
                                SessionManager.save_userPassword(prefs, json.getString("UserPassword"));
                                SessionManager.save_mobile(prefs, json.getString("MobileNo"));
                                SessionManager.save_sex(prefs, json.getString("Sex"));
                                SessionManager.save_motherName(prefs, json.getString("MotherName"));
                                SessionManager.save_FatherName(prefs, json.getString("FatherName"));
                                SessionManager.save_childDob(prefs, json.getString("ChildDOB"));
                                SessionManager.save_registerType(prefs, json.getString("RegisterType"));
                                SessionManager.save_docId(prefs, json.getString("DoctorId"));
                                SessionManager.save_registrationStatus(prefs, json.getString("RegisterStatus"));
                                SessionManager.save_activationKey(prefs, json.getString("ActivationKey"));
                                SessionManager.save_refered(prefs, json.getString("Refered"));
                                SessionManager.save_referenceName(prefs, json.getString("ReferenceName"));
                                SessionManager.save_image(prefs, json.getString("Image"));
                                SessionManager.save_specilization(prefs, json.getString("Specilizatoin"));
                                SessionManager.save_bgImage(prefs, json.getString("BgImage"));
                                SessionManager.save_logo(prefs, json.getString("logo"));

                                // The login flag and UserSessionManager session are set only after
                                // all fields are saved. Then the dashboard opens and this screen
                                // finishes; the loop repeats these steps for each record in data.
                                SessionManager.save_check_login(prefs, true);
                                session.createUserLoginSession(json.getString("UserName"),
                                        json.getString("ID"));

                                startActivity(new Intent(Login_Activity.this, NavigationDashBoard.class));
                                finish();

                            }


                        } else {
                            // A false status shows an alert whose OK button only closes it,
                            // leaving the user on this screen to try another number.
                            new AlertDialog.Builder(Login_Activity.this)
                                    .setTitle("Login Details").setMessage("Mobile No does not match, Please try again..?")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {


                                        }
                                    }).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialog.dismiss();
                }
            }

            // Network or conversion failures only dismiss the dialog; no message is shown to the
            // user.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Dialog.dismiss();
            }
        });
    }


}
