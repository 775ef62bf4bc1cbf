/*
 * Static helpers that store and read the user's session values in a SharedPreferences instance
 * supplied by the caller. Each save_ method forwards its fixed key to one of two savePreference
 * overloads, which write synchronously with commit. Each get_ method reads the same key and
 * returns false or an empty string when nothing was stored. Values round-trip only when the same
 * preferences instance is passed to both the save and the get call.
 */
package com.health.ajay.healthqo.Regular;

import android.content.SharedPreferences;

public class SessionManager {

    /**
     * These strings are the stored preference names. Renaming one leaves values already saved
     * under the old name unreadable by the getters.
     */
    private static String SESSION_CHECK_LOGIN = "SESSION_CHECK_LOGIN";
    private static String user_id = "user_id";
    private static String Image = "Image";
    private static String FIRSTNAME = "Firstname";
    private static String EMAILID = "EMAILID";
    private  static String mobile="Mobile";
    private static String Usertype="Usertype";


    /**
     * commit writes to storage on the calling thread before returning. A null Boolean fails when
     * it is unboxed for putBoolean.
     */
    public static void savePreference(SharedPreferences mpref, String key, Boolean obj) {
        SharedPreferences.Editor editor;
        editor = mpref.edit();
        editor.putBoolean(key, obj);
        editor.commit();
    }

    /**
     * putString with a null value removes the key, so a later getter returns its empty-string
     * default.
     */
    public static void savePreference(SharedPreferences mpref, String key, String value) {
        SharedPreferences.Editor editor;
        editor = mpref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void save_check_login(SharedPreferences pref, Boolean boln) {
        SessionManager.savePreference(pref, SESSION_CHECK_LOGIN, boln);
    }

    /**
     * Returns false when the flag has never been saved.
     */
    public static Boolean get_check_login(SharedPreferences pref) {
        return pref.getBoolean(SESSION_CHECK_LOGIN, false);
    }


    public static String get_emailid(SharedPreferences prf) {
        return prf.getString(EMAILID, "");
    }

    public static void save_emailid(SharedPreferences prf, String EmailID) {
        SessionManager.savePreference(prf, EMAILID, EmailID);

    }

    public static void save_mobile(SharedPreferences prf, String Mobile) {
        SessionManager.savePreference(prf, mobile, Mobile);
    }
    public static String get_mobile(SharedPreferences prf) {
        return prf.getString(mobile, "");
    }



    public static void save_user_id(SharedPreferences prf, String userID) {
        SessionManager.savePreference(prf, user_id, userID);
    }
    /**
     * Returns an empty string when unset, so callers cannot tell a missing id from a saved empty
     * one.
     */
    public static String get_user_id(SharedPreferences prf) {
        return prf.getString(user_id, "");
    }





    public static void save_image(SharedPreferences prf, String image) {
        SessionManager.savePreference(prf, Image, image);
    }

    public static String get_image(SharedPreferences prf) {
        return prf.getString(Image, "");
    }



    public static void save_firstname(SharedPreferences prf, String firstname) {
        SessionManager.savePreference(prf,FIRSTNAME,firstname);
    }

    public static String get_firstname(SharedPreferences prf) {
        return prf.getString(FIRSTNAME, "");
    }



    /**
     * Stored under the key "Usertype". get_usertype reads the same key and defaults to an empty
     * string.
     */
    public static void save_usertype(SharedPreferences prf, String usertype) {
        SessionManager.savePreference(prf,Usertype,usertype);
    }
    public static String get_usertype(SharedPreferences prf) {
        return prf.getString(Usertype, "");
    }


}
