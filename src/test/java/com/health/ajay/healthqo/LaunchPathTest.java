/*
 * Robolectric tests follow the way into the app against the shared TestServer. Splash_Activity
 * chooses the doctor list or the dashboard from the saved login flag. The doctor list filters by
 * city and search and saves the tapped doctor, and the details screen leads to login. Login and
 * registration lead to NavigationDashBoard, whose tabs, drawer and back key are checked last.
 * Screens are built one at a time: the intent each screen started is taken from its Robolectric
 * shadow and handed to the next build, while shared preferences carry the chosen doctor and the
 * session between screens.
 */
package com.health.ajay.healthqo;

import static com.health.ajay.healthqo.ListScreensTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.health.ajay.healthqo.model.DoctorListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import Fragment.DashBoard_Fragment;
import Fragment.PatientHistory_Fragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import util.UserSessionManager;

/** The way in, from the launcher through doctor choice, login or registration to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPathTest {
    /**
     * The Robolectric application, fetched again in setUp before every test; its preferences are
     * what the screens under test read and write.
     */
    private Application app;

    /**
     * TestServer.start is called before any screen is built, so the requests those screens send
     * have a server to reach.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // as on a phone where the user already allowed it, so no permission screen starts
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds a ten-digit number starting with 7 from the low nine decimal digits of the clock,
     * zero-padded. For example, nanoTime 123456789012 gives remainder 456789012 and "7456789012",
     * and a remainder of 42 gives "7000000042". The value changes from run to run, so the number
     * is unlikely to be registered on the server yet.
     */
    private static String newMobile() {
        return "7" + String.format("%09d", Math.abs(System.nanoTime()) % 1000000000L);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so a second
     * call for the same start gives null; this returns null when nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * With the flag false the launcher must start the doctor list, and with it true the dashboard;
     * in both cases the splash finishes itself.
     */
    @Test
    public void launcherOpensDashboardOnlyWithSavedLogin() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SessionManager.save_check_login(prefs, false);
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(DotorList_Activity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SessionManager.save_check_login(prefs, true);
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(NavigationDashBoard.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Waits for all four doctors, narrows them to one city and then by a search, and checks that a
     * tap saves the doctor in the filtered row.
     */
    @Test
    public void cityAndSearchFilterDoctorsAndTapSavesTheFilteredDoctor() throws Exception {
        DotorList_Activity activity = Robolectric.buildActivity(DotorList_Activity.class).setup().get();
        final ListView list = activity.findViewById(R.id.products_listview);
        Spinner city = activity.findViewById(R.id.spinner_messageselectstudent);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        // Index 0 of this spinner is not a city, so index 1 is the first real city.
        city.setSelection(1); // Riverton
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 2);
        // The spinner may ask again for the same city; let that reply land before searching.
        final long settled = System.currentTimeMillis() + 1000;
        TestServer.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, list.getAdapter().getCount());
        // Every row left after the city filter must carry that city.
        for (int i = 0; i < 2; i++) {
            assertEquals("Riverton", ((DoctorListModel) list.getAdapter().getItem(i)).getCity());
        }

        Toolbar bar = activity.findViewById(R.id.action_bar);
        android.view.MenuItem search = bar.getMenu().findItem(R.id.action_search);
        // The search view is expanded before the query is set; setQuery with submit false must
        // still narrow the list, so filtering follows the typed text and does not wait for a
        // submit.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("kulk", false);
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Dr. Ravi Kulkarni", ((DoctorListModel) list.getAdapter().getItem(0)).getName());

        // The row view for position 0 of the filtered adapter is clicked. The saved DoctorId "2"
        // shows that the tap used the filtered list and not position 0 of the full list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SharedPreferences doctor = app.getSharedPreferences("DOCTORID", Context.MODE_PRIVATE);
        assertEquals("2", doctor.getString("DoctorId", null));
        assertEquals("Dr. Ravi Kulkarni", doctor.getString("DoctorName", null));
        assertEquals("Care before, during and after pregnancy.", doctor.getString("about", null));
        assertEquals(Doctor_Details_Activity.class.getName(), next(activity).getComponent().getClassName());
    }

    /**
     * Writes the doctor preferences directly instead of going through the list, so only the
     * details screen and the step to login are tested.
     */
    @Test
    public void detailsShowSavedDoctorAndLeadToLogin() {
        app.getSharedPreferences("DOCTORID", Context.MODE_PRIVATE).edit().putString("DoctorName", "Dr. Neha Joshi")
                .putString("city", "Lakeside").putString("Logo", "dr-joshi.png").commit();
        Activity details = Robolectric.buildActivity(Doctor_Details_Activity.class).setup().get();
        assertEquals("Dr. Neha Joshi", ((TextView) details.findViewById(R.id.txt_doctorName)).getText().toString());
        // The details screen adds the "City: " prefix to the saved city.
        assertEquals("City: Lakeside", ((TextView) details.findViewById(R.id.txt_city)).getText().toString());

        details.findViewById(R.id.btn_continue).performClick();
        Intent intent = next(details);
        assertEquals(Login_Activity.class.getName(), intent.getComponent().getClassName());
        // The intent the continue button started is passed to the build, so Login_Activity gets
        // the same extras it would get on a device.
        Activity login = Robolectric.buildActivity(Login_Activity.class, intent).setup().get();
        assertEquals("Dr. Neha Joshi", ((TextView) login.findViewById(R.id.txt_doctorname)).getText().toString());
    }

    /**
     * Logs in with the number the server knows. peekNextStartedActivity leaves the intent queued
     * while waiting for the reply, and next then takes it.
     */
    private static Intent loginAsSeededUser() throws Exception {
        final Login_Activity login = login("9876543210");
        TestServer.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    @Test
    public void loginWithKnownNumberOpensDashboardAndSavesSession() throws Exception {
        // Logging out first clears the session and the login flag, so what the asserts find must
        // have been written by this login.
        new UserSessionManager(app).logoutUser();
        Intent intent = loginAsSeededUser();
        assertEquals(NavigationDashBoard.class.getName(), intent.getComponent().getClassName());
        // The session id must be the seeded user's id, "1", as the server returned it.
        assertEquals("1", new UserSessionManager(app).getUserDetails().get("userid"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(SessionManager.get_check_login(prefs));
        // The server's password is kept only as a salted hash.
        String password = prefs.getString("password", "");
        assertTrue(password.contains(":") && !password.contains("garden21"));
    }

    /**
     * Two cases: a reload that fails after a good load must empty the shown list and show the
     * not-found text, and a search made before any list has arrived must leave the list without an
     * adapter.
     */
    @Test
    public void aFailedReloadEmptiesTheShownListAndSearchWaitsForAList() throws Exception {
        DotorList_Activity activity = Robolectric.buildActivity(DotorList_Activity.class).setup().get();
        final ListView list = activity.findViewById(R.id.products_listview);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // The next Doctorlist request gets status 500 with an empty body; the city change below
        // sends that request.
        TestServer.reply("Doctorlist", 500, "");
        ((Spinner) activity.findViewById(R.id.spinner_messageselectstudent)).setSelection(1);
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getCount()); // the ListView was told of the cleared rows
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_notfound).getVisibility());

        // A new screen is searched at once, without waiting for its first load, so no adapter
        // exists yet.
        DotorList_Activity empty = Robolectric.buildActivity(DotorList_Activity.class).setup().get();
        android.view.MenuItem search = ((Toolbar) empty.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("kulk", false);
        assertEquals(null, ((ListView) empty.findViewById(R.id.products_listview)).getAdapter());
    }

    /**
     * Three rejections in order: an empty number and a five-digit number stop at a toast before
     * any request, and an unknown ten-digit number reaches the server and gets an alert.
     */
    @Test
    public void loginRejectsEmptyShortAndUnknownNumbers() throws Exception {
        login("");
        assertEquals("Please enter your mobile no", ShadowToast.getTextOfLatestToast());
        login("98765");
        assertEquals("Please enter valid mobile no", ShadowToast.getTextOfLatestToast());

        final Login_Activity login = login(newMobile());
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Mobile No does not match"));
        // A rejected login must not start any screen.
        assertEquals(null, next(login));
    }

    /**
     * Fills in every required field with a fresh number, picks mother and female, and registers.
     * It then checks that the activation dialog shows the key stored on the server and that
     * activating opens the dashboard.
     */
    @Test
    public void registrationShowsServersActivationKeyThenDashboard() throws Exception {
        String mobile = newMobile();
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        ((EditText) reg.findViewById(R.id.edit_username)).setText("Ira Das");
        ((EditText) reg.findViewById(R.id.edit_mobileno)).setText(mobile);
        ((EditText) reg.findViewById(R.id.txtChildage)).setText("30");
        reg.findViewById(R.id.txtmother).performClick();
        reg.findViewById(R.id.txtfemale).performClick();
        reg.findViewById(R.id.btn_registration).performClick();
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The activation key is read from the dialog's own view.
        String key = ((TextView) dialog.findViewById(R.id.edit_key)).getText().toString();
        // Asks the server directly for the new number's record: MobileNo is posted to NewLogin at
        // the base URL from the healthq.url system property. execute runs the call synchronously
        // on the test thread.
        String onServer = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("healthq.url") + "NewLogin")
                .post(new FormBody.Builder().add("MobileNo", mobile).build()).build())
                .execute().body().string();
        // The key must have six digits and equal the ActivationKey stored for this number, so the
        // dialog shows the server's key and not one made on the phone.
        assertTrue(key.matches("\\d{6}") && onServer.contains("\"ActivationKey\":\"" + key + "\""));
        // The chosen role and gender reach the server.
        assertTrue(onServer.contains("\"RegisterType\":\"Mother\"") && onServer.contains("\"Sex\":\"Female\""));

        // Tapping activation must start the dashboard.
        dialog.findViewById(R.id.btn_activation).performClick();
        assertEquals(NavigationDashBoard.class.getName(), next(reg).getComponent().getClassName());
    }

    /**
     * Shows the order of the checks: with only a number, the name is asked for first; once the
     * name is filled in, the age is asked for next.
     */
    @Test
    public void registrationWithMissingFieldShowsToast() {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        ((EditText) reg.findViewById(R.id.edit_mobileno)).setText(newMobile());
        reg.findViewById(R.id.btn_registration).performClick();
        assertEquals("Please enter your username", ShadowToast.getTextOfLatestToast());

        ((EditText) reg.findViewById(R.id.edit_username)).setText("Ira Das");
        reg.findViewById(R.id.btn_registration).performClick();
        assertEquals("Please enter age", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The ActivityController is kept so that recreate can be called. After recreate, screen.get
     * returns the new instance, which must still show the history tab's fragment and selection.
     */
    @Test
    public void aRecreatedDashboardKeepsTheChosenTabAndPage() throws Exception {
        ActivityController<NavigationDashBoard> screen =
                Robolectric.buildActivity(NavigationDashBoard.class, loginAsSeededUser()).setup();
        screen.get().findViewById(R.id.navigation_fees).performClick();
        // Runs the work that the tab click posted to the main looper, so the fragment swap is
        // complete before the activity is recreated.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NavigationDashBoard dash = screen.get();
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof PatientHistory_Fragment);
        assertEquals(R.id.navigation_fees, ((BottomNavigationView) dash.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    /**
     * Checks the dashboard's three kinds of navigation: a drawer item starts another screen, a
     * bottom tab swaps the fragment in place, and the back key first returns to home and then asks
     * before leaving.
     */
    @Test
    public void dashboardDrawerTabsAndBackToExit() throws Exception {
        NavigationDashBoard dash = Robolectric.buildActivity(NavigationDashBoard.class, loginAsSeededUser())
                .setup().get();
        NavigationView nav = dash.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item as a tap on it would.
        nav.getMenu().performIdentifierAction(R.id.nav_lab, 0);
        assertEquals(LabTestList_Activity.class.getName(), next(dash).getComponent().getClassName());

        BottomNavigationView bottom = dash.findViewById(R.id.bottom_navigation);
        // The tab change is committed through the main looper, which is idled before the shown
        // fragment is read.
        bottom.findViewById(R.id.navigation_fees).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment shown = dash.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        assertTrue(shown instanceof PatientHistory_Fragment);

        dash.onBackPressed(); // back from another tab returns home
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_home, bottom.getSelectedItemId());
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof DashBoard_Fragment);

        dash.onBackPressed(); // back on home asks first
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit..?", ((TextView) dialog.findViewById(R.id.txttitle)).getText().toString());
        // The first back press on home only shows the exit dialog; the activity must not be
        // finishing yet.
        assertTrue(dialog.isShowing() && !dash.isFinishing());
    }
}
