package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.health.ajay.healthqo.SessionManager;

import java.util.HashMap;

/**
 * Keeps the logged-in user's name and id in its own preferences file, apart from the profile
 * fields that SessionManager writes to the default preferences.
 */
public class UserSessionManager {
    private static final String PREF_NAME = "UserSession";
    private static final String KEY_NAME = "name";
    private static final String KEY_USERID = "userid";

    private final SharedPreferences pref;
    private final Context context;

    public UserSessionManager(Context context) {
        this.context = context;
        // Private file "UserSession", separate from the default preferences.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createUserLoginSession(String userName, String id) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_NAME, userName);
        editor.putString(KEY_USERID, id);
        // commit writes synchronously, so a screen started right after reads the new values.
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Both values are null until a login has stored them.
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        // NavigationDashBoard reads "photo", but no login stores a photo, so it is always null.
        user.put("photo", null);
        return user;
    }

    /**
     * Clears the stored session and the login flag that Splash_Activity reads. It starts no
     * screen; callers decide where to go next.
     */
    public void logoutUser() {
        // This clears only this file; profile fields in the default preferences stay.
        pref.edit().clear().commit();
        SessionManager.save_check_login(PreferenceManager.getDefaultSharedPreferences(context), false);
    }
}
