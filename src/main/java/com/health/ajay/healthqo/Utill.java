/*
 * Groups small screen helpers: a network check, input validation, two alert dialogs and keyboard
 * hiding, along with mutable static fields that screens use as shared process-wide state. The
 * fields have no synchronization and are only as current as the last assignment from any screen.
 * The base server and payment addresses are read from system properties when the class first
 * loads, with built-in defaults used otherwise.
 */
package com.health.ajay.healthqo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utill {
    public static String notification_Type = "";
    public static String username = "";
    public static String userId = "";
    public static String totalAmount = "";
    public static String remainingAmount = "";
    public static String payAmount = "";
    public static String vendorId = "";
    public static String message = "";
    public static String profile_image = "";
    public static String appFee = "";

    /**
     * System.getProperty is read once, at class initialization, so setting the property later does
     * not change this value.
     */
    public static String URL = System.getProperty("healthq.url", "https://api.clinic.example/Api/");
   public static String ImageUrl = "https://api.clinic.example/public/profilepic/";
       public static String Image1 = "https://api.clinic.example/public/profilepic/";

    /**
     * Read the same way as URL: a property value is used if it is set when the class loads,
     * otherwise the default.
     */
    public static String PAYMENTGETWAY_URL = System.getProperty("healthq.paymentUrl", "https://pay.clinic.example/doctorapp/index.php/Payment_gateway/");
    public static String appointmentId = "";

    /**
     * Reports false when there is no active network (null info) and true while that network is
     * connected or still connecting.
     */
    public static boolean isOnline(Context act) {
        ConnectivityManager conMgr = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Only checks for at least one character, so " " passes and a null name throws
     * NullPointerException.
     */
    public static boolean validatename(String name){
        return name.length() > 0 ;
    }
    /**
     * Null returns false; otherwise the whole text, not just part of it, must match the platform
     * email pattern.
     */
    public static final boolean ValidEmail(CharSequence target){
        if(target == null){
            return false;
        }else{
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * The OK listener does nothing, so pressing it just closes the dialog with the default
     * behaviour and leaves the activity running.
     */
    public static void msgDialog(final Activity act,String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                act);

        // set title
        alertDialogBuilder.setTitle(act.getResources().getString(R.string.app_name));

        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setPositiveButton(act.getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                    }});

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * ctx must be an Activity or the cast throws ClassCastException; if no view has focus there is
     * no window token, so the method returns without hiding anything.
     */
    public static void hideKeyboard(Context ctx){
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = ((Activity)ctx).getCurrentFocus();

        if(v == null){
            return;
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(),0);
    }
    /**
     * Unlike msgDialog, pressing OK finishes the activity that was passed in, so the screen closes
     * when there is no connection.
     */
    public static void showDialog(final Activity act) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                act);

        // set title
        alertDialogBuilder.setTitle(act.getResources().getString(R.string.app_name));

        // set dialog message
        alertDialogBuilder
                .setMessage("No Internet Connection!")
                .setPositiveButton(act.getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        act.finish();
                    }});


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
}
