package com.health.ajay.healthqo;

import static com.health.ajay.healthqo.ListScreensTest.count;
import static com.health.ajay.healthqo.ListScreensTest.lastStarted;
import static com.health.ajay.healthqo.ListScreensTest.loginToDashboard;
import static com.health.ajay.healthqo.ListScreensTest.open;
import static com.health.ajay.healthqo.ListScreensTest.row;
import static com.health.ajay.healthqo.ListScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.UserSessionManager;

/** The account tab, edit profile, About and Contact. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        ListScreensTest.chooseDoctor("1");
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Posts a form straight to the server, as a second phone would. */
    private static String post(String call, String form) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("healthq.url") + call)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static boolean latestAlertSays(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void accountTabShowsUserAndNotificationsAndSignOutReachesSplash() throws Exception {
        NavigationDashBoard dashboard = loginToDashboard();
        dashboard.findViewById(R.id.navigation_notice).performClick();
        TestServer.idleUntil(() -> dashboard.findViewById(R.id.doctor_listview) != null
                && count(dashboard.findViewById(R.id.doctor_listview)) == 3);
        assertEquals("Name: Tara", text(dashboard.getWindow().getDecorView(), R.id.txt_username));
        assertEquals("Mobile No: 9876543210", text(dashboard.getWindow().getDecorView(), R.id.txt_mobileno));
        ListView list = dashboard.findViewById(R.id.doctor_listview);
        assertEquals("Clinic is closed on Sunday.", text(row(list, 0), R.id.txt_Name));
        assertEquals("Create Date: 01-Mar-2024", text(row(list, 0), R.id.txt_date));

        dashboard.findViewById(R.id.txt_singout).performClick();
        assertTrue(latestAlertSays("Do you want logout?"));
        lastStarted(dashboard);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(dashboard::isFinishing);
        Intent splash = lastStarted(dashboard);
        assertEquals(Splash_Activity.class.getName(), splash.getComponent().getClassName());
        assertNull(new UserSessionManager(app).getUserDetails().get("userid"));
        assertFalse(SessionManager.get_check_login(prefs));
        Splash_Activity screen = Robolectric.buildActivity(Splash_Activity.class, splash).setup().get();
        assertEquals(DotorList_Activity.class.getName(), lastStarted(screen).getComponent().getClassName());
    }

    @Test
    public void editedFirstNameReachesServerAndSession() throws Exception {
        String mobile = String.format("7%09d", System.nanoTime() % 1000000000L);
        post("NewUserRegister", "MobileNo=" + mobile + "&FirstName=Old&RegisterType=Adult");
        Profile_Activity screen = open(loginToDashboard(mobile), R.id.linear_myprofile, Profile_Activity.class);
        TestServer.idleUntil(() -> screen.findViewById(R.id.password) != null);
        EditText firstName = screen.findViewById(R.id.password);
        assertEquals("Old", firstName.getText().toString());
        firstName.setText("Nila");
        screen.findViewById(R.id.btn_update).performClick();
        TestServer.idleUntil(() -> latestAlertSays("Update Successfully."));
        assertEquals("Nila", SessionManager.get_firstname(prefs));
        assertTrue(post("NewLogin", "MobileNo=" + mobile).contains("\"FirstName\":\"Nila\""));

        // A false reply (the server no longer knows the user) shows util.AlertDialog's message.
        new UserSessionManager(app).createUserLoginSession(mobile, "no-such-user");
        Profile_Activity again = Robolectric.buildActivity(Profile_Activity.class).setup().get();
        TestServer.idleUntil(() -> again.findViewById(R.id.btn_update) != null);
        again.findViewById(R.id.btn_update).performClick();
        TestServer.idleUntil(() -> latestAlertSays("Not Update Successfully"));
        assertEquals(app.getString(R.string.app_name),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Nila", SessionManager.get_firstname(prefs));
    }

    @Test
    public void aPhotoThatCannotBeReadShowsAMessage() throws Exception {
        new UserSessionManager(app).createUserLoginSession("9876543210", "1");
        Profile_Activity screen = Robolectric.buildActivity(Profile_Activity.class).setup().get();
        TestServer.idleUntil(() -> screen.findViewById(R.id.profile_image) != null);
        // A document provider that gives no file path.
        screen.findViewById(R.id.profile_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Library
        shadowOf(screen).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.docs/document/7")));
        assertEquals("Could not load the photo", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The camera's answer reaches a form rebuilt while the camera was open, which does not know
        // the photo's path (request code 2: REQUEST_CODE_HIGH_QUALITY_IMAGE).
        screen.getSupportFragmentManager().findFragmentById(R.id.profile_container)
                .onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("Could not load the photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutLoadsTheDoctorsWebsite() throws Exception {
        About_Activity screen = open(loginToDashboard(), R.id.linear_about, About_Activity.class);
        WebView web = screen.findViewById(R.id.webView);
        assertEquals("http://clinic.example/dr-mehta", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void contactDialsAfterYes() throws Exception {
        AppInfo_Activity screen = open(loginToDashboard(), R.id.linear_contact, AppInfo_Activity.class);
        screen.findViewById(R.id.txt_mobileno).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want make call...?", text(ask.getWindow().getDecorView(), R.id.txttitle));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        lastStarted(screen);
        ask.findViewById(R.id.txt_yes).performClick();
        assertFalse(ask.isShowing());
        Intent call = lastStarted(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101234", call.getDataString());
    }
}
