package util;

import com.health.ajay.healthqo.R;

/**
 * Date dialog for the last appointment date: like DatePicker, but it writes the picked date as
 * dd-MM-yyyy into the calling activity's R.id.txt_lastdate.
 */
public class LastAppDatePicker extends DatePicker {

    @Override
    protected int dateViewId() {
        // The dialog, the starting day and the date format all come from DatePicker.
        return R.id.txt_lastdate;
    }
}
