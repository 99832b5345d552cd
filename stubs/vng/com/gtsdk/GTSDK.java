/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: INIT keeps the
 * application context (shared wraps it, so the stand-in's other classes reach it) and names the
 * social kits held here (Facebook only); currentUserInfo is the account GTLoginManager signed in.
 */
package vng.com.gtsdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import vng.com.gtsdk.core.model.UserInfo;

public class GTSDK extends ContextWrapper {

    /** Null until INIT. */
    public static GTSDK shared;

    /** Signed in by GTLoginManager, cleared by its logout. */
    static UserInfo currentUser;

    public final GameInfo gameInfo = new GameInfo();

    private GTSDK(Context base) {
        super(base);
    }

    /** The permission list is not used: the stand-in asks for nothing. */
    public static void INIT(Activity activity, ArrayList<String> permissions,
                            GTSDKListener listener) {
        if (activity == null) {
            listener.onFail(1, "GTSDK.INIT needs an activity");
            return;
        }
        shared = new GTSDK(activity.getApplicationContext());
        listener.onComplete();
    }

    /** The signed-in account, or null when nobody is signed in. */
    public static UserInfo currentUserInfo() {
        return currentUser;
    }

    public interface GTSDKListener {

        void onComplete();

        void onFail(int errorCode, String message);
    }

    public static class GameInfo {

        /** One {"name": ...} object per social kit held here. */
        public final JSONArray modules = new JSONArray();

        private GameInfo() {
            try {
                modules.put(new JSONObject().put("name", "Facebook"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
