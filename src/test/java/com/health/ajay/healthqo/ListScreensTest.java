/*
 * Robolectric tests of the list screens reached from the dashboard, each one checked against rows
 * from TestServer. Before every test the server is started and doctor 1 is saved in the DOCTORID
 * preferences. Each test then logs in through Login_Activity with the seeded number and opens its
 * screen, mostly by tapping a dashboard card and building the activity from the intent that tap
 * started. login is shared with LaunchPathTest through a static import. Rows are built straight
 * from the adapter, and count tells a missing adapter (-1) from an empty one (0).
 */
package com.health.ajay.healthqo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Medical stores, lab reports, additional services, ambulances and notifications. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * The doctor is saved before any test runs; a test that needs another doctor calls
     * chooseDoctor again before logging in.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        chooseDoctor("1");
    }

    /** Saves the chosen doctor the way DotorList_Activity does. */
    static void chooseDoctor(String id) {
        // commit writes synchronously, so the doctor is stored before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("DOCTORID", Context.MODE_PRIVATE).edit()
                .putString("DoctorId", id).putString("DoctorName", "Dr. Asha Mehta")
                .putString("website", "clinic.example/dr-mehta").commit();
    }

    /**
     * The number the server already knows, so this login reaches the dashboard.
     */
    static NavigationDashBoard loginToDashboard() throws Exception {
        return loginToDashboard("9876543210");
    }

    /** Types the number into Login_Activity and taps Login. */
    static Login_Activity login(String mobile) {
        // A new Login_Activity is built on each call, and the number is typed as given, so the
        // validation tests can pass an empty or short one.
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(mobile);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs the user in through Login_Activity and opens the dashboard it starts. */
    static NavigationDashBoard loginToDashboard(String mobile) throws Exception {
        // The login screen finishes once the server's reply has started the next screen.
        // lastStarted then skips any permission requests queued with that intent.
        Login_Activity login = login(mobile);
        TestServer.idleUntil(login::isFinishing);
        Intent next = lastStarted(login);
        assertEquals(NavigationDashBoard.class.getName(), next.getComponent().getClassName());
        NavigationDashBoard dashboard = Robolectric.buildActivity(NavigationDashBoard.class, next).setup().get();
        // The dashboard cards are waited for rather than assumed to be present right after setup,
        // since the tests tap them next.
        TestServer.idleUntil(() -> dashboard.findViewById(R.id.linear_medicalstore) != null);
        return dashboard;
    }

    /** Clicks a dashboard card and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int card, Class<T> screen) {
        // Empties the start queue first, so the intent checked below comes from this click and not
        // from earlier starts or permission requests.
        lastStarted(from);
        from.findViewById(card).performClick();
        Intent next = lastStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The last screen started so far, passing over the permission requests in the same queue. */
    static Intent lastStarted(Activity from) {
        Intent last = null;
        // Every intent is removed from the queue as it is read, so the queue is empty afterwards.
        // Intents with the REQUEST_PERMISSIONS action, sent when a screen asks for a permission,
        // are passed over. The result is null when only such requests, or nothing, were started.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                last = next;
            }
        }
        return last;
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, so a row can be read without
        // laying out the ListView.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int count(ListView list) {
        // Returns -1 while no adapter is set, so a wait on "count == 0" is not met by a list that
        // has not loaded yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void medicalStoresForAllCitiesThenOneCityAndCall() throws Exception {
        MedicalStore_Activity screen = open(loginToDashboard(), R.id.linear_medicalstore, MedicalStore_Activity.class);
        ListView list = screen.findViewById(R.id.products_listview);
        Spinner cities = screen.findViewById(R.id.spinner_messageselectstudent);
        TestServer.idleUntil(() -> count(list) == 4);   // "select city" sends "0": every city
        assertEquals("select city", cities.getItemAtPosition(0));
        assertEquals("Riverton", cities.getItemAtPosition(1));

        // Index 1 is the first real city and has two stores.
        cities.setSelection(1);
        TestServer.idleUntil(() -> count(list) == 2);
        View first = row(list, 0);
        assertEquals("Green Cross Pharmacy", text(first, R.id.txt_medicalstore));
        assertEquals("Name: Mohan Das", text(first, R.id.txt_onwanname));
        assertEquals("Mobile No: 9000000101", text(first, R.id.txt_ownermobileno));
        assertEquals("Riverside Medicals", text(row(list, 1), R.id.txt_medicalstore));

        // The permission is granted first; the test expects the confirmed call to start
        // ACTION_CALL with the first row's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        first.findViewById(R.id.phncall).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to make call....?", shadowOf(ask).getMessage().toString());
        // Empties the queue before confirming, so the intent read after the dialog closes is the
        // call.
        lastStarted(screen);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> !ask.isShowing());
        Intent call = lastStarted(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000101", call.getDataString());

        // A failed reload tells the list that its rows are gone.
        TestServer.reply("getMedicalStoreList", 500, "");
        // Index 2 differs from the current selection, so the spinner fires again and sends the
        // request that now fails; selecting the same index again would not fire.
        cities.setSelection(2);
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getCount());
    }

    /**
     * The header shows the saved doctor's name, and each report row puts a label before its field.
     * Tapping a row's image opens FullImage_Activity, whose "full" extra is the image path and
     * whose title is the test name.
     */
    @Test
    public void labReportsAndOneFullImage() throws Exception {
        LabTestList_Activity screen = open(loginToDashboard(), R.id.linear_labreport, LabTestList_Activity.class);
        assertEquals("Dr. Asha Mehta", text(screen.getWindow().getDecorView(), R.id.txt_doctorName));
        ListView list = screen.findViewById(R.id.products_listview);
        TestServer.idleUntil(() -> count(list) == 2);
        View first = row(list, 0);
        assertEquals("Test Name: Complete Blood Count", text(first, R.id.txt_doctorName));
        assertEquals("Descriptions: All values within normal range.", text(first, R.id.txt_doctorspecializtion));
        assertEquals("Patient Name: Tara Sen", text(first, R.id.txt_patientName));
        assertEquals("Upload Date: 10-Feb-2024", text(first, R.id.txt_date));

        first.findViewById(R.id.profile_image).performClick();
        Intent full = lastStarted(screen);
        assertEquals(FullImage_Activity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("full").endsWith("/lab-cbc-1.jpg"));
        FullImage_Activity image = Robolectric.buildActivity(FullImage_Activity.class, full).setup().get();
        assertEquals("Complete Blood Count", text(image.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void additionalServicesOfTheChosenDoctor() throws Exception {
        // Lists the services of doctor 1, the one saved in setUp.
        AdditionalFeature_Activity screen =
                open(loginToDashboard(), R.id.linear_info, AdditionalFeature_Activity.class);
        ListView list = screen.findViewById(R.id.products_listview);
        TestServer.idleUntil(() -> count(list) == 2);
        View first = row(list, 0);
        assertEquals("Child Nutrition Counselling", text(first, R.id.txt_medicalstore));
        assertEquals("Remarks: Diet plans for growing children, Saturdays.", text(first, R.id.txt_onwanname));
        assertEquals("Hearing Screening", text(row(list, 1), R.id.txt_medicalstore));
    }

    @Test
    public void doctorWithoutServicesShowsDataNotFoundAndOkLeaves() throws Exception {
        // Replaces doctor 1 before logging in; the server has no services for doctor 99.
        chooseDoctor("99");
        AdditionalFeature_Activity screen =
                open(loginToDashboard(), R.id.linear_info, AdditionalFeature_Activity.class);
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data not found!", shadowOf(dialog).getMessage().toString());
        assertEquals(0, count(screen.findViewById(R.id.products_listview)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tapping OK on the empty-result alert must close the screen; the wait allows for work
        // posted by the dismissal.
        TestServer.idleUntil(screen::isFinishing);
    }

    @Test
    public void ambulancesFromTheBareObjectReply() throws Exception {
        // Three ambulances with labelled fields, and the call icon is visible on a row.
        Ambulance_Activity screen = open(loginToDashboard(), R.id.linear_amulence, Ambulance_Activity.class);
        ListView list = screen.findViewById(R.id.products_listview);
        TestServer.idleUntil(() -> count(list) == 3);
        View first = row(list, 0);
        assertEquals("Riverton City Hospital", text(first, R.id.txt_medicalstore));
        assertEquals("Driver Name: Imran Khan", text(first, R.id.txt_onwanname));
        assertEquals("Location: Riverton", text(first, R.id.txt_onwaneraddress));
        assertEquals("Driver Mobile No: 9000000201", text(first, R.id.txt_ownermobileno));
        assertEquals(View.VISIBLE, first.findViewById(R.id.phncall).getVisibility());
    }

    @Test
    public void ambulanceReplyWithoutAListSaysNotAvailable() throws Exception {
        // A 200 reply whose body holds a status and a message but no list. The screen must show
        // its own "Not Available" text, not the server's message.
        TestServer.reply("getAmbulancelist", 200, "{\"status\":\"false\",\"message\":\"No record found\"}");
        open(loginToDashboard(), R.id.linear_amulence, Ambulance_Activity.class);
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Not Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void notificationsFromTheToolbarBadgeAndBackToTheDashboard() throws Exception {
        NavigationDashBoard dashboard = loginToDashboard();
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // The notification item is waited for, because the toolbar menu need not be inflated right
        // after setup.
        TestServer.idleUntil(() -> toolbar.getMenu().findItem(R.id.notification) != null);
        // The tap goes to ibv_icon1 inside the item's action view.
        toolbar.getMenu().findItem(R.id.notification).getActionView().findViewById(R.id.ibv_icon1).performClick();
        Intent next = lastStarted(dashboard);
        assertEquals(Notification_Activity.class.getName(), next.getComponent().getClassName());
        Notification_Activity screen = Robolectric.buildActivity(Notification_Activity.class, next).setup().get();
        ListView list = screen.findViewById(R.id.doctor_listview);
        TestServer.idleUntil(() -> count(list) == 3);
        assertEquals("Clinic is closed on Sunday.", text(row(list, 0), R.id.txt_Name));
        assertEquals("Create Date: 01-Mar-2024", text(row(list, 0), R.id.txt_date));
        assertEquals("Create Date: 05-Mar-2024", text(row(list, 2), R.id.txt_date));

        // Back must finish the notification screen and start the dashboard again.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(NavigationDashBoard.class.getName(),
                lastStarted(screen).getComponent().getClassName());
    }
}
