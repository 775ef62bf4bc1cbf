package util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark panel with a spinner and a message, shown while a request runs. Callers dismiss it
 * in their onResponse and onFailure.
 */
public class ProgressHUD extends Dialog {

    private final TextView message;
    private final ProgressBar progressBar;

    /**
     * The constructor is private, so a HUD is only made through show().
     */
    private ProgressHUD(Context context) {
        super(context);
        // This must come before setContentView, or Android throws because content was already
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels; at density 3 the padding is 60.
        int pad = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha CC over black, so the panel is translucent.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(10 * density);
        panel.setBackground(background);

        progressBar = new ProgressBar(context);
        panel.addView(progressBar);

        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setTextSize(16);
        message.setPadding(pad, 0, 0, 0);
        // The text starts hidden, so a HUD without a message shows only the spinner.
        message.setVisibility(TextView.GONE);
        panel.addView(message);

        setContentView(panel);
        // A transparent window background shows only the rounded panel, without the dialog's own
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Creates the HUD with the given message and shows it at once.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.progressBar.setIndeterminate(indeterminate);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Outside touches never close it; with cancelable true, only Back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the text next to the spinner; an empty or null message hides the text.
     */
    public void setMessage(CharSequence text) {
        message.setText(text);
        // The null test comes first, so length() is never called on null.
        boolean empty = text == null || text.length() == 0;
        message.setVisibility(empty ? TextView.GONE : TextView.VISIBLE);
    }
}
