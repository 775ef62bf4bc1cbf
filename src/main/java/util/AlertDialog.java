/*
 * One static call builds and shows a platform dialog; its OK button has a null listener, so
 * tapping it only dismisses the dialog.
 */
package util;

import android.content.Context;

import com.health.ajay.healthqo.R;

/**
 * One-button message dialog titled with the app name.
 */
public class AlertDialog {

    public static void alert(Context context, String message) {
        new android.app.AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
