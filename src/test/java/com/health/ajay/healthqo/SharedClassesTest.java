package com.health.ajay.healthqo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date rules of util.DatePicker and caldroid.CaldroidFragment2 that the forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    @Test
    public void datePickerWritesPickedDateAsDayMonthYear() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OPDRegsiter_Activity.class)
                .putExtra("Key", "New").putExtra("name", "Dr. Asha Mehta").putExtra("newamount", "300");
        OPDRegsiter_Activity opd = Robolectric.buildActivity(OPDRegsiter_Activity.class, intent).setup().get();
        opd.findViewById(R.id.txt_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment picker = (DialogFragment) opd.getSupportFragmentManager().findFragmentByTag("Date Picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(2024, Calendar.JANUARY, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05-01-2024", ((TextView) opd.findViewById(R.id.txt_date)).getText().toString());
    }

    @Test
    public void calendarDayTapPutsChildDateOfBirth() {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        reg.findViewById(R.id.linearCalendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment calendar = (DialogFragment) reg.getSupportFragmentManager()
                .findFragmentByTag("CALDROID_DIALOG_FRAGMENT");
        GridView days = (GridView) ((ViewGroup) calendar.getView()).getChildAt(2);
        int position = 0;
        while (days.getAdapter().getItem(position) == null) {
            position++; // blank cells before the 1st
        }
        position += 14; // the 15th of the shown month
        days.performItemClick(days.getAdapter().getView(position, null, days), position, position);
        shadowOf(Looper.getMainLooper()).idle();

        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.DAY_OF_MONTH, 15);
        assertEquals(new SimpleDateFormat("dd-MMMM-yyyy").format(expected.getTime()),
                ((TextView) reg.findViewById(R.id.textchilddob)).getText().toString());
        assertFalse(calendar.isAdded());
    }
}
