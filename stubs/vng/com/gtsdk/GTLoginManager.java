/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: sign-in. Accounts
 * are made on the device (UUID-based ids); the session and each channel's account are kept in
 * SharedPreferences, so autoLogin restores the session and directLogin gives a channel the same
 * account each time. Listeners are answered at once, on the calling thread.
 */
package vng.com.gtsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import vng.com.gtsdk.core.login.adapter.LoginListener;
import vng.com.gtsdk.core.model.UserInfo;

public class GTLoginManager {

    private static final String PREFS = "gtsdk";
    private static final String KEY_SESSION = "session";
    private static final String KEY_ACCOUNT = "account_";
    private static final int GUEST = 0;

    private GTLoginManager() {
    }

    /** Signs in a new guest account (type 0). */
    public static void showLogin(Activity activity, LoginListener listener) {
        signIn(activity, newAccount(GUEST, "Guest"), listener);
    }

    /** Restores the saved session, else does as showLogin. */
    public static void autoLogin(Activity activity, LoginListener listener) {
        UserInfo saved = read(prefs(activity).getString(KEY_SESSION, null));
        if (saved == null) {
            showLogin(activity, listener);
        } else {
            signIn(activity, saved, listener);
        }
    }

    /** Signs in the account of that channel (type = channel), made the first time. */
    public static void directLogin(Activity activity, int channel, LoginListener listener) {
        if (channel < 0) {
            listener.onFail(new Error("Unknown login channel " + channel));
            return;
        }
        SharedPreferences prefs = prefs(activity);
        UserInfo account = read(prefs.getString(KEY_ACCOUNT + channel, null));
        if (account == null) {
            account = newAccount(channel, "Player");
            prefs.edit().putString(KEY_ACCOUNT + channel, account.toJson()).apply();
        }
        signIn(activity, account, listener);
    }

    /** Ends the session; channel accounts stay on the device. */
    public static void logout(Activity activity) {
        GTSDK.currentUser = null;
        prefs(activity).edit().remove(KEY_SESSION).apply();
    }

    private static void signIn(Activity activity, UserInfo user, LoginListener listener) {
        GTSDK.currentUser = user;
        prefs(activity).edit().putString(KEY_SESSION, user.toJson()).apply();
        listener.onSuccess(user);
    }

    private static UserInfo newAccount(int type, String namePrefix) {
        String id = UUID.randomUUID().toString().replace("-", "");
        UserInfo user = new UserInfo();
        user.userId = id;
        user.displayName = namePrefix + " " + id.substring(0, 6);
        user.type = type;
        return user;
    }

    private static UserInfo read(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            UserInfo user = new UserInfo();
            user.userId = object.getString("userId");
            user.displayName = object.optString("displayName", "");
            user.type = object.getInt("type");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
