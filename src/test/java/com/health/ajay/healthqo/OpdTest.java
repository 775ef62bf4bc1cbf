/*
 * Runs the OPD flow from the dashboard under Robolectric against the ClinicServer that TestServer
 * starts. It covers the doctor list, the booking sheet and its choices, the new and follow-up
 * registration forms, the payment intent and page, the registration history and the online list.
 * Each test gets a user id built from System.nanoTime, so registrations it makes through
 * register() are tied to an id no other test uses. The helpers chain: dashboard() clicks a card,
 * next() waits for the started intent, and book() continues through the doctor list and sheet; the
 * test then builds the target activity from that intent. Server failures are set with
 * TestServer.reply before the screen that calls that endpoint is built.
 */
package com.health.ajay.healthqo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;
import clinic.ClinicServer;
import util.UserSessionManager;

/** OPD booking, payment page, follow-up, registration history and the online list. */
@RunWith(RobolectricTestRunner.class)
public class OpdTest {
    /**
     * Kept so a test can change a registration's payment state on the server with markPaid.
     */
    private ClinicServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Nanosecond time gives a fresh user id per test.
        user = String.valueOf(System.nanoTime());
        new UserSessionManager(app).createUserLoginSession("Tester", user);
        // Doctor id "1" and its name are what the booking intents and history screen are checked
        // against.
        app.getSharedPreferences("DOCTORID", Context.MODE_PRIVATE).edit().putString("DoctorId", "1")
                .putString("DoctorName", "Dr. Asha Mehta").commit();
    }

    private static Intent next(final Activity activity) throws Exception {
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes
        // each intent it returns, so the intent is caught once, in the call that sees it.
        final Intent[] started = new Intent[1];
        TestServer.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Clicks a dashboard card and returns the screen it starts. */
    private static Intent dashboard(int card) throws Exception {
        NavigationDashBoard dashboard = Robolectric.buildActivity(NavigationDashBoard.class).setup().get();
        // The card may not be in the view hierarchy right after setup, so the test waits for it
        // before clicking.
        TestServer.idleUntil(() -> dashboard.findViewById(card) != null);
        dashboard.findViewById(card).performClick();
        return next(dashboard);
    }

    /** Dashboard OPD card, Book on Dr. Asha Mehta, then one choice of the sheet (and yes on the notice). */
    private static Intent book(int choice) throws Exception {
        final AppointmentDotorList_Activity list = Robolectric.buildActivity(AppointmentDotorList_Activity.class,
                dashboard(R.id.linear_opd)).setup().get();
        final ListView doctors = list.findViewById(R.id.products_listview);
        // The list is waited on until four doctors are shown; row 0 must be the ₹300 doctor whose
        // Book is clicked.
        TestServer.idleUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 4);
        View row = doctors.getAdapter().getView(0, null, doctors);
        assertEquals("₹300", ((TextView) row.findViewById(R.id.txt_feeamount)).getText().toString());
        row.findViewById(R.id.linear_book).performClick();
        // The choice is clicked in the latest dialog, the sheet opened by Book.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // The history choice raises no notice, so only the other choices have a positive button to
        // press.
        if (choice != R.id.linear_registrationhistory) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return next(list);
    }

    /** Registers an OPD visit for this test's user through the app's own API client. */
    private void register(String doctor, String name, String gender, String appdate, String order) throws Exception {
        // Form fields as the API expects them, with the test's user id and the caller's doctor,
        // date and order id.
        Map<String, String> f = new HashMap<>();
        f.put("name", name);
        f.put("parent", "Ravi");
        f.put("age", "30");
        f.put("gender", gender);
        f.put("address", "1 Main Road");
        f.put("type", "New");
        f.put("mobileno", "9123456780");
        f.put("doctorid", doctor);
        f.put("userid", user);
        f.put("amount", "300");
        f.put("appdate", appdate);
        f.put("OrderID", order);
        // The call runs synchronously with execute, and the response body must contain "true" in
        // quotes, otherwise the test fails here.
        assertTrue(ApiClient.getClient().create(ApiInterface.class).OPDUpdateRegister(f).execute().body().string()
                .contains("\"true\""));
    }

    private static String today(int plusDays) {
        // Offsets are whole days in milliseconds, so today(-20) formats the date 20 × 86400000 ms
        // before now.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }

    /** Picks today in the util.DatePicker that txt_date opens. */
    private static void pickToday(Activity form) {
        // The picker opened by txt_date is confirmed without changing it, so its initial date,
        // today, is taken.
        form.findViewById(R.id.txt_date).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void bookingThroughTheSheetOpensEachForm() throws Exception {
        // The new-patient form receives both fee pairs: 300 for seven days new, 150 for fifteen
        // days follow-up.
        Intent opd = book(R.id.linear_opdregistration);
        assertEquals(OPDRegsiter_Activity.class.getName(), opd.getComponent().getClassName());
        assertEquals("New", opd.getStringExtra("Key"));
        assertEquals("1", opd.getStringExtra("doctorid"));
        assertEquals("Dr. Asha Mehta", opd.getStringExtra("name"));
        assertEquals("300", opd.getStringExtra("newamount"));
        assertEquals("150", opd.getStringExtra("oldamount"));
        assertEquals("7", opd.getStringExtra("newdays"));
        assertEquals("15", opd.getStringExtra("olddays"));

        Intent old = book(R.id.linear_followupregistration);
        assertEquals(OldOPDRegsiter_Activity.class.getName(), old.getComponent().getClassName());
        assertEquals("Old", old.getStringExtra("Key"));
        assertEquals("15", old.getStringExtra("olddays"));
        assertEquals("150", old.getStringExtra("oldamount"));

        // The history choice goes straight to PatientHistory_Activity.
        Intent history = book(R.id.linear_registrationhistory);
        assertEquals(PatientHistory_Activity.class.getName(), history.getComponent().getClassName());
    }

    @Test
    public void newRegistrationReachesThePaymentPage() throws Exception {
        OPDRegsiter_Activity form = Robolectric.buildActivity(OPDRegsiter_Activity.class,
                book(R.id.linear_opdregistration)).setup().get();
        // The fee field shows the new-patient amount from the booking intent.
        assertEquals("₹ 300", text(form, R.id.txt_fee));
        ((TextView) form.findViewById(R.id.edit_username)).setText("Asha");
        ((TextView) form.findViewById(R.id.edit_parentname)).setText("Ravi");
        ((TextView) form.findViewById(R.id.edit_age)).setText("30");
        ((TextView) form.findViewById(R.id.edit_mobileno)).setText("9123456780");
        ((TextView) form.findViewById(R.id.edit_address)).setText("1 Main Road");
        form.findViewById(R.id.txtfemale).performClick();
        // Registering before a date is picked must stop with a toast.
        form.findViewById(R.id.btn_registration).performClick();
        assertEquals("Please select appointment date", ShadowToast.getTextOfLatestToast());

        pickToday(form);
        assertEquals(today(0), text(form, R.id.txt_date));
        form.findViewById(R.id.btn_registration).performClick();
        // With all fields and a date, registering starts PaytmGetway; its order id must begin with
        // "ORDS".
        Intent pay = next(form);
        assertEquals(PaytmGetway.class.getName(), pay.getComponent().getClassName());
        String order = pay.getStringExtra("orderid");
        assertTrue(order.startsWith("ORDS"));
        String[] keys = {"custid", "name", "parent", "age", "gender", "address", "type", "status", "mobileno",
                "doctorid", "userid", "amount", "appdate"};
        String[] values = {user, "Asha", "Ravi", "30", "Female", "1 Main Road", "New", "Pending", "9123456780",
                "1", user, "300", today(0)};
        // Each extra is checked with its key as the failure message, so a mismatch names the
        // field.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], pay.getStringExtra(keys[i]));
        }
        assertFalse(pay.getStringExtra("PatientID").isEmpty());

        // PaytmGetway starts the payment page with the gateway URL plus the order id, and the page
        // loads that URL in its WebView.
        PaytmGetway getway = Robolectric.buildActivity(PaytmGetway.class, pay).setup().get();
        Intent link = next(getway);
        assertEquals(Utill.PAYMENTGETWAY_URL + order, link.getStringExtra("key"));
        Paymentlink_Activity page = Robolectric.buildActivity(Paymentlink_Activity.class, link).setup().get();
        assertEquals(Utill.PAYMENTGETWAY_URL + order, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // An order for a registration the server does not know is refused, and the user is told.
        pay.putExtra("PatientID", "0");
        // The current latest dialog is remembered so the wait below can recognise a new one.
        final android.app.AlertDialog pageProgress = ShadowAlertDialog.getLatestAlertDialog();
        // The same intent with PatientID "0" is built again; the new dialog must be showing and
        // carry the refusal message.
        Robolectric.buildActivity(PaytmGetway.class, pay).setup();
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != pageProgress
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Order could not be created, please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void followUpPrefillsAndSwitchesToTheNewFeeAfterExpiry() throws Exception {
        // The earlier visit is 20 days back, beyond the 15 follow-up days this booking passes, so
        // the follow-up fee cannot hold.
        register("1", "Mira", "Female", today(-20), "ORDS" + user);
        final OldOPDRegsiter_Activity form = Robolectric.buildActivity(OldOPDRegsiter_Activity.class,
                book(R.id.linear_followupregistration)).setup().get();
        final Spinner spinner = form.findViewById(R.id.spinner_city);
        // The spinner has two entries, and entry 1 is Mira with her last appointment date; the fee
        // starts at the follow-up ₹150.
        TestServer.idleUntil(() -> spinner.getAdapter() != null);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Mira (Last Apt Date: " + today(-20) + ")", spinner.getAdapter().getItem(1));
        assertEquals("₹ 150", text(form, R.id.txt_fee));

        // Selecting Mira fills the form from that registration, makes the name read-only and hides
        // linear_layout1.
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Mira", text(form, R.id.edit_username));
        assertEquals("9123456780", text(form, R.id.edit_mobileno));
        assertFalse(form.findViewById(R.id.edit_username).isFocusable());
        assertEquals(View.GONE, form.findViewById(R.id.linear_layout1).getVisibility());

        pickToday(form);
        // Registering shows the expiry notice and switches the fee to ₹300. After the notice is
        // confirmed, the payment intent carries amount 300 while keeping type "Old".
        form.findViewById(R.id.btn_registration).performClick();
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Follup time has been expired so applicable for new patient charage",
                shadowOf(expired).getMessage().toString());
        assertEquals("₹ 300", text(form, R.id.txt_fee));
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent pay = next(form);
        assertEquals(PaytmGetway.class.getName(), pay.getComponent().getClassName());
        assertEquals("Female", pay.getStringExtra("gender"));
        assertEquals("300", pay.getStringExtra("amount"));
        assertEquals("Old", pay.getStringExtra("type"));
        assertEquals("Mira", pay.getStringExtra("name"));
    }

    @Test
    public void historyShowsRegistrationsAndTheirPayment() throws Exception {
        // Before this user has any registration, the history screen must show txt_notfound.
        Intent open = book(R.id.linear_registrationhistory);
        PatientHistory_Activity none = Robolectric.buildActivity(PatientHistory_Activity.class, open).setup().get();
        TestServer.idleUntil(() -> none.findViewById(R.id.txt_notfound).getVisibility() == View.VISIBLE);

        String order = "ORDS" + user;
        // One registration for tomorrow is made, with a known order id.
        register("1", "Mira", "Female", today(1), order);
        // Each pass builds a fresh history screen from the same intent. The first pass expects a
        // failed payment; markPaid then changes the server record, so the second pass expects
        // success.
        for (String status : new String[]{"Trans Status: Faild", "Trans Status: Txn Success"}) {
            final PatientHistory_Activity history = Robolectric.buildActivity(PatientHistory_Activity.class, open).setup().get();
            final ListView list = history.findViewById(R.id.products_listview);
            TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            assertEquals("Dr. Asha Mehta", text(history, R.id.txt_doctorName));
            assertEquals(View.GONE, history.findViewById(R.id.txt_notfound).getVisibility());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Mira", text(row, R.id.txt_medicalstore));
            assertEquals("OrderID: " + order, text(row, R.id.txt_orderid));
            assertEquals("New", text(row, R.id.txt_type));
            // The queue number may be any digits; only its form is checked.
            assertTrue(text(row, R.id.txt_quie).matches("Patient Queue No: \\d+"));
            assertEquals(status, text(row, R.id.txt_transtattus));
            boolean paid = status.endsWith("Success");
            // Only a paid row shows ₹300 and hides txt_faild.
            assertEquals(paid ? "Paid Amount: ₹300" : "Paid Amount: ₹0", text(row, R.id.txt_amount));
            assertEquals(paid ? View.GONE : View.VISIBLE, row.findViewById(R.id.txt_faild).getVisibility());
            server.markPaid(order);
        }
    }

    @Test
    public void onlineListShowsTheVideoPanelWhereTheDoctorHasVideo() throws Exception {
        // Mira is booked with doctor 1 and Kiran with doctor 2. Row order is not assumed: each row
        // is judged by its name, and only Mira's row shows the video panel while Kiran's shows
        // txt_online.
        register("1", "Mira", "Female", today(1), "ORDS" + user);
        register("2", "Kiran", "Male", today(1), "ORDT" + user);
        final VedioCalling_Activity online = Robolectric.buildActivity(VedioCalling_Activity.class,
                dashboard(R.id.linear_vedio)).setup().get();
        final ListView list = online.findViewById(R.id.products_listview);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean video = text(row, R.id.txt_medicalstore).equals("Mira");
            assertEquals(video ? View.VISIBLE : View.GONE, row.findViewById(R.id.linear_vedioconnect).getVisibility());
            assertEquals(video ? View.GONE : View.VISIBLE, row.findViewById(R.id.txt_online).getVisibility());
        }
    }

    @Test
    public void onlineListClosesItsDialogAndTellsOfANetworkFailure() throws Exception {
        // OpdHistory answers with status 0 and an empty body; the screen must toast a message
        // beginning "Error : " and close its dialog.
        TestServer.reply("OpdHistory", 0, "");
        Robolectric.buildActivity(VedioCalling_Activity.class, dashboard(R.id.linear_vedio)).setup();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doctorTabShowsNotFoundWhenTheListFails() throws Exception {
        // A 500 from Doctorlist must leave the doctor tab showing txt_notfound once that view
        // exists.
        TestServer.reply("Doctorlist", 500, "");
        NavigationDashBoard dashboard = Robolectric.buildActivity(NavigationDashBoard.class).setup().get();
        TestServer.idleUntil(() -> dashboard.findViewById(R.id.navigation_homework) != null);
        dashboard.findViewById(R.id.navigation_homework).performClick();
        TestServer.idleUntil(() -> dashboard.findViewById(R.id.txt_notfound) != null
                && dashboard.findViewById(R.id.txt_notfound).getVisibility() == View.VISIBLE);
    }
}
