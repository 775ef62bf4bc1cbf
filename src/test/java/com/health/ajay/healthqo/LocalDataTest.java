/*
 * Drives the dashboard, the VaccinationSchduled screen and MedicineRemindar_Activity under
 * Robolectric, then checks both what the screens show and what DataHelper holds afterwards. Each
 * test starts from setUp's logged-in user "1" and doctor "1". It clicks a card or drawer item on a
 * freshly built NavigationDashBoard, answers the dialogs through ShadowAlertDialog, and builds the
 * started activity from the captured intent. Dates move as dd-MM-yyyy strings made by text(), so
 * expected values are computed from the current day rather than fixed. The main looper is idled
 * after each UI step so posted work finishes before anything is asserted.
 */
package com.health.ajay.healthqo;

import static com.health.ajay.healthqo.ListScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import Database.DataHelper;
import Database.DatabaseBean;
import Database.VaccinationdbBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import util.UserSessionManager;

/** Vaccination schedule and medicine reminder, both kept in the app's own SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    /**
     * Robolectric's application, used for preferences and for every DataHelper the read helpers
     * open.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The test server is started before any preference is written or any activity is built.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Session values the screens read through SessionManager; no child birth date is saved
        // here, so tests that need one either pick it in the dashboard dialog or save it
        // themselves.
        SessionManager.save_user_id(prefs, "1");
        SessionManager.save_firstname(prefs, "Tara");
        SessionManager.save_registerType(prefs, "Child");
        SessionManager.save_check_login(prefs, true);
        // A UserSessionManager login session is created for the same name and id.
        new UserSessionManager(app).createUserLoginSession("Tara", "1");
        // Doctor id "1" written here is the value later found in each stored reminder row's
        // getDoctorId.
        app.getSharedPreferences("DOCTORID", Context.MODE_PRIVATE).edit().putString("DoctorId", "1")
                .putString("DoctorName", "Dr. Asha Mehta").commit();
    }

    @Test
    public void dashboardCardListsTheServersVaccinesForTheChildsBracketAndStoresThem() throws Exception {
        // A birth date 40 days back is picked in the dialog that the vaccination card opens; the
        // saved schedule must then list three vaccines, with the middle one recommended at six
        // weeks.
        NavigationDashBoard home = dashboard();
        home.findViewById(R.id.linear_vaccinationschduled).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        Calendar dob = daysAgo(40);
        alert.findViewById(R.id.image_applyleaveto).performClick();
        pickDate(dob);
        // The picked date must be echoed into txt_setto before saving, otherwise the save would
        // use something else.
        assertEquals(text(dob), ((TextView) alert.findViewById(R.id.txt_setto)).getText().toString());
        alert.findViewById(R.id.btn_setReminder).performClick();

        // getNextStartedActivity returns the intent the save started, and vaccinationScreen waits
        // until exactly three rows are shown.
        ListView list = vaccinationScreen(shadowOf(home).getNextStartedActivity(), 3);
        assertEquals("Name of the Vaccine: DTP (dose 1)", name(row(list, 0)));
        assertEquals("Name of the Vaccine: Hib (dose 1)", name(row(list, 2)));
        assertEquals("Age Recommended: (6 Weeks)",
                ((TextView) row(list, 1).findViewById(R.id.txt_vaccinedate)).getText().toString());
        // The same three vaccines must be stored in order, with the second one, Polio, stored with
        // days "45" and pending status "P".
        List<VaccinationdbBean> stored = vaccines();
        assertEquals(3, stored.size());
        assertEquals("Polio (dose 1)", stored.get(1).getName());
        assertEquals("45", stored.get(1).getDays());
        assertEquals("P", stored.get(1).getStatus());
    }

    @Test
    public void markingAVaccineGivenTurnsItGreenAndBackToPendingInTheDatabase() throws Exception {
        // Saving a birth date 10 days back directly puts the child in an earlier bracket, which
        // holds two vaccines with BCG first.
        SessionManager.save_childDob(PreferenceManager.getDefaultSharedPreferences(app), text(daysAgo(10)));
        NavigationDashBoard home = dashboard();
        drawer(home, R.id.nav_vaccination);
        ListView list = vaccinationScreen(shadowOf(home).getNextStartedActivity(), 2);
        assertEquals("Name of the Vaccine: BCG", name(row(list, 0)));
        // A pending vaccine is drawn with a red background.
        assertEquals(Color.RED, colour(row(list, 0).findViewById(R.id.linearLayout_main)));

        // After btn_refresh the row is fetched again, so the assertions see the view as it is
        // drawn after the click.
        row(list, 0).findViewById(R.id.btn_refresh).performClick();
        View given = row(list, 0);
        assertEquals(Color.GREEN, colour(given.findViewById(R.id.linearLayout_main)));
        assertEquals(View.GONE, given.findViewById(R.id.btn_refresh).getVisibility());
        // Only the clicked vaccine turns to "A"; the second stays "P", so the update must touch
        // just one row.
        assertEquals("A", vaccines().get(0).getStatus());
        assertEquals("P", vaccines().get(1).getStatus());

        // btn_remove undoes the mark: the background goes back to red and the stored status back
        // to "P".
        given.findViewById(R.id.btn_remove).performClick();
        assertEquals(Color.RED, colour(row(list, 0).findViewById(R.id.linearLayout_main)));
        assertEquals("P", vaccines().get(0).getStatus());
    }

    @Test
    public void scheduleListsOnlyTheChildsBracketWhenOlderRowsAreStored() throws Exception {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SessionManager.save_childDob(prefs, text(daysAgo(10)));
        vaccinationScreen(new Intent(app, VaccinationSchduled.class), 2);
        SessionManager.save_childDob(prefs, text(daysAgo(40)));
        final ListView list = Robolectric.buildActivity(VaccinationSchduled.class).setup().get()
                .findViewById(R.id.vaccinationlist);
        // The condition waits for all five stored rows before the adapter count is read.
        TestServer.idleUntil(() -> vaccines().size() == 5);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Name of the Vaccine: DTP (dose 1)", name(row(list, 0)));
    }

    @Test
    public void reminderSavedWithoutPickingAnEndIsForTodayEvenAfterTheBirthDateDialog() throws Exception {
        // A reminder saved without picking an end date gives one row; the rows are then cleared so
        // the count after the second save covers that save alone.
        dashboard().findViewById(R.id.linear_medicineremindar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_setReminder).performClick();
        assertEquals(1, reminders().size());
        DataHelper db = new DataHelper(app);
        db.open();
        db.deleteAll();
        db.close();

        NavigationDashBoard home = dashboard();
        home.findViewById(R.id.linear_vaccinationschduled).performClick();
        // A date is picked in the birth-date dialog and the dialog is cancelled. The reminder
        // saved next must still end today, so the date picked in one dialog must not carry into
        // the other.
        AlertDialog birth = ShadowAlertDialog.getLatestAlertDialog();
        birth.findViewById(R.id.image_applyleaveto).performClick();
        pickDate(daysAgo(40));
        birth.findViewById(R.id.btn_cancel).performClick();
        home.findViewById(R.id.linear_medicineremindar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_setReminder).performClick();
        List<DatabaseBean> rows = reminders();
        assertEquals(1, rows.size());
        assertEquals(text(Calendar.getInstance()), rows.get(0).getTodate());
    }

    @Test
    public void reminderOfTheSameMonthLastYearIsNotListed() throws Exception {
        // The two rows share day and month and differ only in year; the list must count just the
        // current year's row.
        Calendar today = Calendar.getInstance();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        DataHelper db = new DataHelper(app);
        db.open();
        db.insertReminderList(text(today), text(today), "1", "", "P");
        db.insertReminderList(text(lastYear), text(lastYear), "1", "", "P");
        db.close();
        MedicineRemindar_Activity screen = Robolectric.buildActivity(MedicineRemindar_Activity.class).setup().get();
        idle();
        assertEquals(1, ((ListView) screen.findViewById(R.id.vaccinationlist)).getAdapter().getCount());
    }

    @Test
    public void savingAReminderRangeStoresOneRowPerDayAndShowsThemRedInTheCalendar() throws Exception {
        // The range runs from the 1st to the 3rd of next month, so saving stores one row per day,
        // three in all.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, 1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar third = (Calendar) first.clone();
        third.set(Calendar.DAY_OF_MONTH, 3);
        NavigationDashBoard home = dashboard();
        saveReminder(home, first, third);

        List<DatabaseBean> rows = reminders();
        assertEquals(3, rows.size());
        assertEquals(text(first), rows.get(0).getFromdate());
        // Replacing the first two characters of a dd-MM-yyyy string changes only the day; for
        // 01-MM-yyyy this gives 02-MM-yyyy as the middle row.
        assertEquals("02" + text(first).substring(2), rows.get(1).getFromdate());
        assertEquals(text(third), rows.get(2).getTodate());
        assertEquals("1", rows.get(2).getDoctorId());
        assertEquals("P", rows.get(2).getStatus());

        // The positive button of the "Set Sucessfully" dialog starts the reminder screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        MedicineRemindar_Activity screen = reminderScreen(shadowOf(home).getNextStartedActivity());
        // The range lies in next month, so the calendar is moved one month right before its cells
        // are read.
        screen.findViewById(R.id.calendar_right_arrow).performClick();
        idle();
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(first.getTime()),
                ((TextView) screen.findViewById(R.id.calendar_month_year_textview)).getText().toString());
        // Days 1 and 3 of the range are red, and day 4, just outside it, is white.
        assertEquals(Color.RED, colour(cell(screen, "1")));
        assertEquals(Color.RED, colour(cell(screen, "3")));
        assertEquals(Color.WHITE, colour(cell(screen, "4")));
        ListView list = screen.findViewById(R.id.vaccinationlist);
        assertEquals(3, list.getAdapter().getCount());
        // List rows show the date with the month name, for example "Reminder Date: 01-" followed
        // by the month name and year.
        assertEquals("Reminder Date: 01-" + new SimpleDateFormat("MMMM-yyyy", Locale.US).format(first.getTime()),
                ((TextView) row(list, 0).findViewById(R.id.txt_vaccinedate)).getText().toString());
    }

    @Test
    public void reminderRowIsMarkedTakenThenDeletedAfterConfirming() throws Exception {
        // A pending row for today is inserted directly, so today's calendar cell starts red.
        Calendar today = Calendar.getInstance();
        DataHelper db = new DataHelper(app);
        db.open();
        db.insertReminderList(text(today), text(today), "1", "", "P");
        db.close();
        NavigationDashBoard home = dashboard();
        home.findViewById(R.id.linear_medicineremindar).performClick();
        MedicineRemindar_Activity screen = reminderScreen(shadowOf(home).getNextStartedActivity());
        ListView list = screen.findViewById(R.id.vaccinationlist);
        assertEquals(Color.RED, colour(cell(screen, "" + today.get(Calendar.DAY_OF_MONTH))));

        // Marking the row taken asks for confirmation. Once confirmed, the status becomes "D", the
        // cell turns #06905e and the refresh area is hidden.
        row(list, 0).findViewById(R.id.btn_refresh).performClick();
        confirm("You have taken your medicine");
        assertEquals("D", reminders().get(0).getStatus());
        assertEquals(Color.parseColor("#06905e"), colour(cell(screen, "" + today.get(Calendar.DAY_OF_MONTH))));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.linearrefresh).getVisibility());

        // Deleting also asks first; once confirmed, the row leaves both the database and the list.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        confirm("Do you want to delete this date..?");
        assertEquals(0, reminders().size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void reminderScreenWithoutRemindersAsksToCreateOne() throws Exception {
        // Opening the reminder screen from the drawer with no stored rows must show the prompt to
        // create one from the dashboard.
        NavigationDashBoard home = dashboard();
        drawer(home, R.id.nav_medicineremindar);
        reminderScreen(shadowOf(home).getNextStartedActivity());
        assertEquals("Please create your medicine reminder from dash board.?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void savingAReminderWorksInTheAsiaKolkataZone() throws Exception {
        // The default zone is switched for this test and restored in finally so later tests keep
        // the JVM's own default; the calendars are created after the switch, so text() formats
        // them in that zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Calendar today = Calendar.getInstance();
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            // A null start leaves the from-date at today, so the range today to tomorrow gives two
            // rows.
            saveReminder(dashboard(), null, tomorrow);
            List<DatabaseBean> rows = reminders();
            assertEquals(2, rows.size());
            assertEquals(text(today), rows.get(0).getFromdate());
            assertEquals(text(tomorrow), rows.get(1).getFromdate());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Opens the dashboard card's remider_dialog, picks the dates (from stays today when null) and saves. */
    private void saveReminder(NavigationDashBoard home, Calendar from, Calendar to) {
        home.findViewById(R.id.linear_medicineremindar).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The from-field starts at today, which is why a null from needs no pick.
        assertEquals(text(Calendar.getInstance()),
                ((TextView) dialog.findViewById(R.id.txt_setfrom)).getText().toString());
        if (from != null) {
            dialog.findViewById(R.id.image_applyleavefrom).performClick();
            pickDate(from);
        }
        dialog.findViewById(R.id.image_applyleaveto).performClick();
        pickDate(to);
        assertEquals(text(to), ((TextView) dialog.findViewById(R.id.txt_setto)).getText().toString());
        dialog.findViewById(R.id.btn_setReminder).performClick();
        idle();
        // The success dialog's title is read only after idling, so it is the dialog the save
        // opened.
        assertEquals("Set Sucessfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private NavigationDashBoard dashboard() {
        // Each call builds a new dashboard and idles the looper so its start-up work has run.
        NavigationDashBoard home = Robolectric.buildActivity(NavigationDashBoard.class).setup().get();
        idle();
        return home;
    }

    private void drawer(NavigationDashBoard home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private ListView vaccinationScreen(Intent started, final int rows) throws Exception {
        // The intent must target VaccinationSchduled. The screen is then built from it and
        // TestServer.idleUntil gets the condition that the adapter is set and holds exactly the
        // given number of rows.
        assertEquals(VaccinationSchduled.class.getName(), started.getComponent().getClassName());
        VaccinationSchduled screen = Robolectric.buildActivity(VaccinationSchduled.class, started).setup().get();
        final ListView list = screen.findViewById(R.id.vaccinationlist);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private MedicineRemindar_Activity reminderScreen(Intent started) {
        // The intent must target the reminder screen before that screen is built from it.
        assertEquals(MedicineRemindar_Activity.class.getName(), started.getComponent().getClassName());
        MedicineRemindar_Activity screen = Robolectric.buildActivity(MedicineRemindar_Activity.class, started)
                .setup().get();
        idle();
        return screen;
    }

    /** Sets the date on the DatePickerDialog that the last click opened and presses its OK. */
    private static void pickDate(Calendar date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Calendar.MONTH is zero-based, the same as the month argument updateDate takes, so no
        // adjustment is needed.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is asserted before the positive button is pressed, so pressing a different
        // dialog fails the test instead.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The calendar cell showing this day number, as the grid draws it. */
    private static View cell(MedicineRemindar_Activity screen, String day) {
        GridView grid = screen.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh cell, so each cell reflects the
            // adapter's current data; the first cell whose text equals the day is returned.
            View v = grid.getAdapter().getView(i, null, grid);
            if (((TextView) v.findViewById(R.id.date)).getText().toString().equals(day)) {
                return v;
            }
        }
        // No matching cell fails the test with the missing day number.
        throw new AssertionError("no cell " + day);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txt_vaccinename)).getText().toString();
    }

    private static int colour(View view) {
        // The cast requires a plain colour background; any other drawable raises
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private List<VaccinationdbBean> vaccines() {
        // A new DataHelper is opened per call and closed before returning, so each read sees what
        // the activities have written by then.
        DataHelper db = new DataHelper(app);
        db.open();
        ArrayList<VaccinationdbBean> rows = db.getvacciantionlistdata();
        db.close();
        return rows;
    }

    private List<DatabaseBean> reminders() {
        // Reads reminder rows the same way, with its own open and close.
        DataHelper db = new DataHelper(app);
        db.open();
        ArrayList<DatabaseBean> rows = db.getReminderlistdata();
        db.close();
        return rows;
    }

    private static Calendar daysAgo(int days) {
        // Calendar.add rolls across month and year boundaries; for example, 40 days before the
        // 10th lands in an earlier month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return c;
    }

    private static String text(Calendar date) {
        // Locale.US keeps the digits ASCII whatever the default locale; this dd-MM-yyyy form is
        // the one the screens and stored rows are compared with.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date.getTime());
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks' posted work is done before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
