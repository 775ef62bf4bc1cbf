/*
 * Keeps the signed-in user's profile and login state as key/value entries in a SharedPreferences
 * instance that each caller passes in. Every field has a private key-name constant and a matching
 * save/get pair. All saves go through the savePreference overloads, so each field is written and
 * committed on its own. Getters fall back to "" (or false for the login flag) when nothing is
 * stored, so callers cannot tell an unset field from one saved as empty. The password setter
 * stores a salted hash instead of the text it is given, so the matching getter never returns a
 * usable password.
 */
package com.health.ajay.healthqo;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SessionManager {
    public SessionManager() {
    }

    /**
     * These strings are the keys actually written to storage, so changing any of them, even its
     * spelling, leaves values saved under the old key unreadable.
     */
    private static String EMAILID = "EMAILID";
    private static String SESSION_CHECK_LOGIN = "SESSION_CHECK_LOGIN";
    private static String Usertype = "Usertype";
    private static String user_id = "user_id";
    private static String mobile = "Mobile";
    private static String Image = "Image";
    private static String FIRSTNAME = "Firstname";
    private static String LASTNAME = "Laststname";
    private static String AGE = "Age";
    private static String ADDRESS = "Address";
    private static String HUSBANDNAME = "HusbandName";
    private static String USERNAME = "Username";
    /**
     * Holds a salted SHA-256 hash of the password ("salt:hash", both Base64), never the password.
     */
    private static String PASSWORD = "password";
    private static String REGISTRATION_TYPE = "registration_type";
    private static String CHILD_DOB = "child_dob";
    private static String FATHERNAME = "FatherName";
    private static String MOTHERNAME = "MotherName";
    private static String SEX = "sex";
    private static String ACTIVATION_KEY = "ActivationKey";
    private static String REFFERED = "Reffered";
    private static String REFRENCE_NAME = "Refrence_name";

    private static String SPECILIZATION = "Specilization";

    private static String BIG_IMAGE = "BigImage";
    private static String LOGO = "Logo";
    private static String REGISTRATION_STATUS = "Registration_Status";
    private static String DOCID = "DocId";

    /**
     * commit() writes the change to storage before returning, so a getter called right afterwards
     * sees the new value; its boolean success result is not checked here.
     */
    public static void savePreference(SharedPreferences sp, String key, Boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Same synchronous commit as the boolean overload, so each string field costs one write.
     */
    public static void savePreference(SharedPreferences sp, String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void save_check_login(SharedPreferences sp, Boolean value) {
        savePreference(sp, SESSION_CHECK_LOGIN, value);
    }

    /**
     * Returns false until save_check_login has stored a value, so a fresh install reads as logged
     * out.
     */
    public static Boolean get_check_login(SharedPreferences sp) {
        return sp.getBoolean(SESSION_CHECK_LOGIN, false);
    }

    public static String get_emailid(SharedPreferences sp) {
        return sp.getString(EMAILID, "");
    }

    public static void save_emailid(SharedPreferences sp, String value) {
        savePreference(sp, EMAILID, value);
    }

    //    Mobile
    public static void save_mobile(SharedPreferences sp, String value) {
        savePreference(sp, mobile, value);
    }

    public static String get_mobile(SharedPreferences sp) {
        return sp.getString(mobile, "");
    }

    //user id

    public static void save_user_id(SharedPreferences sp, String value) {
        savePreference(sp, user_id, value);
    }

    public static String get_user_id(SharedPreferences sp) {
        return sp.getString(user_id, "");
    }

    //    image

    public static void save_image(SharedPreferences sp, String value) {
        savePreference(sp, Image, value);
    }

    public static String get_image(SharedPreferences sp) {
        return sp.getString(Image, "");
    }

    //   First Name

    public static void save_firstname(SharedPreferences sp, String value) {
        savePreference(sp, FIRSTNAME, value);
    }

    public static String get_firstname(SharedPreferences sp) {
        return sp.getString(FIRSTNAME, "");
    }

    //Last Name
    public static void save_lastname(SharedPreferences sp, String value) {
        savePreference(sp, LASTNAME, value);
    }

    public static String get_lastname(SharedPreferences sp) {
        return sp.getString(LASTNAME, "");
    }

    //user type
    public static void save_usertype(SharedPreferences sp, String value) {
        savePreference(sp, Usertype, value);
    }

    public static String get_usertype(SharedPreferences sp) {
        return sp.getString(Usertype, "");
    }

    public static void save_age(SharedPreferences sp, String value) {
        savePreference(sp, AGE, value);
    }

    public static String get_age(SharedPreferences sp) {
        return sp.getString(AGE, "");
    }

    public static void save_HusbandName(SharedPreferences sp, String value) {
        savePreference(sp, HUSBANDNAME, value);
    }

    public static String get_HusbandName(SharedPreferences sp) {
        return sp.getString(HUSBANDNAME, "");
    }


    public static void save_Address(SharedPreferences sp, String value) {
        savePreference(sp, ADDRESS, value);
    }

    public static String get_Address(SharedPreferences sp) {
        return sp.getString(ADDRESS, "");
    }

    public static void save_userName(SharedPreferences sp, String value) {
        savePreference(sp, USERNAME, value);
    }

    public static String get_userName(SharedPreferences sp) {
        return sp.getString(USERNAME, "");
    }

    /**
     * Salts and hashes the given text so the plain value is never stored, and the stored form
     * changes on every call.
     */
    public static void save_userPassword(SharedPreferences sp, String value) {
        try {
            // Sixteen fresh random bytes per call, so saving the same password twice yields two
            // different stored strings.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Feeding the salt first makes the result SHA-256(salt followed by the UTF-8 password
            // bytes); a check must rebuild it in that same order.
            digest.update(salt);
            // A null value throws NullPointerException here, before anything is written.
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps line breaks out of the Base64 text, and ':' is not in the Base64
            // alphabet, so one split on ':' separates the parts. Example: 16 salt bytes give 24
            // chars and the 32-byte hash gives 44, so 24 + 1 + 44 = 69 chars are stored.
            savePreference(sp, PASSWORD, Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(hash, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required algorithm on Java platforms, so this path normally does not
            // run; it is rethrown unchecked so callers need no try/catch.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the stored "salt:hash" text, or "" if nothing was saved; to check a typed password,
     * decode the salt, hash it the same way and compare with the decoded hash.
     */
    public static String get_userPassword(SharedPreferences sp) {
        return sp.getString(PASSWORD, "");
    }

    public static void save_registerType(SharedPreferences sp, String value) {
        savePreference(sp, REGISTRATION_TYPE, value);
    }

    public static String get_registerType(SharedPreferences sp) {
        return sp.getString(REGISTRATION_TYPE, "");
    }

    public static void save_childDob(SharedPreferences sp, String value) {
        savePreference(sp, CHILD_DOB, value);
    }

    public static String get_childDob(SharedPreferences sp) {
        return sp.getString(CHILD_DOB, "");
    }

    public static void save_FatherName(SharedPreferences sp, String value) {
        savePreference(sp, FATHERNAME, value);
    }

    public static String get_FatherName(SharedPreferences sp) {
        return sp.getString(FATHERNAME, "");
    }

    public static void save_motherName(SharedPreferences sp, String value) {
        savePreference(sp, MOTHERNAME, value);
    }

    public static String get_motherName(SharedPreferences sp) {
        return sp.getString(MOTHERNAME, "");
    }

    public static void save_sex(SharedPreferences sp, String value) {
        savePreference(sp, SEX, value);
    }

    public static String get_sex(SharedPreferences sp) {
        return sp.getString(SEX, "");
    }

    public static void save_activationKey(SharedPreferences sp, String value) {
        savePreference(sp, ACTIVATION_KEY, value);
    }

    public static String get_activationKey(SharedPreferences sp) {
        return sp.getString(ACTIVATION_KEY, "");
    }

    public static void save_refered(SharedPreferences sp, String value) {
        savePreference(sp, REFFERED, value);
    }

    public static String get_refered(SharedPreferences sp) {
        return sp.getString(REFFERED, "");
    }

    public static void save_referenceName(SharedPreferences sp, String value) {
        savePreference(sp, REFRENCE_NAME, value);
    }

    public static String get_referenceName(SharedPreferences sp) {
        return sp.getString(REFRENCE_NAME, "");
    }

    //    specilization
    public static void save_specilization(SharedPreferences sp, String value) {
        savePreference(sp, SPECILIZATION, value);
    }

    public static String get_specilization(SharedPreferences sp) {
        return sp.getString(SPECILIZATION, "");
    }

//    Big Image
    public static void save_bgImage(SharedPreferences sp, String value) {
        savePreference(sp, BIG_IMAGE, value);
    }

    public static String get_bgImage(SharedPreferences sp) {
        return sp.getString(BIG_IMAGE, "");
    }

//    Registration Logo
    public static void save_logo(SharedPreferences sp, String value) {
        savePreference(sp, LOGO, value);
    }

    public static String get_logo(SharedPreferences sp) {
        return sp.getString(LOGO, "");
    }

//    Registration Status
public static void save_registrationStatus(SharedPreferences sp, String value) {
    savePreference(sp, REGISTRATION_STATUS, value);
}

    public static String get_registrationStatus(SharedPreferences sp) {
        return sp.getString(REGISTRATION_STATUS, "");
    }

    //Doctor ID
    public static void save_docId(SharedPreferences sp, String value) {
        savePreference(sp, DOCID, value);
    }

    public static String get_docId(SharedPreferences sp) {
        return sp.getString(DOCID, "");
    }

}
