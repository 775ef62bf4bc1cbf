package util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.health.ajay.healthqo.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date dialog for the appointment date. It opens on today and writes the picked date as
 * dd-MM-yyyy into the calling activity's R.id.txt_date, so callers pass no callback.
 */
public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Calendar's month is already 0-based, which is what the dialog expects, so today is
        // preselected.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The calling activity must contain a TextView with dateViewId(), or the lookup returns null.
     */
    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        // month is 0-based, so January is written as 01.
        TextView txt_date = (TextView) getActivity().findViewById(dateViewId());
        // Day 7 with month 0 is written as 07-01 and the four-digit year; %02d pads single digits.
        txt_date.setText(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year));
    }

    /** The calling activity's view that receives the date. */
    protected int dateViewId() {
        // Subclasses override only this to send the date to another view.
        return R.id.txt_date;
    }
}
