/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: helpers that use
 * the application context GTSDK.INIT kept. There is no push service here, so the device token is
 * made once and kept in SharedPreferences.
 */
package vng.com.gtsdk.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import vng.com.gtsdk.GTSDK;

public class Utils {

    private static final String TAG = "GTSDK";
    private static final String PREFS = "gtsdk";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private Utils() {
    }

    /** The app asset as UTF-8 text, or null (logged) before GTSDK.INIT or when it can't be read. */
    public static String assetReadJson(String fileName) {
        if (GTSDK.shared == null) {
            Log.e(TAG, "assetReadJson " + fileName + ": GTSDK.INIT has not been called");
            return null;
        }
        InputStream in = null;
        try {
            in = GTSDK.shared.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "assetReadJson " + fileName + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** This install's push token, made the first time; "" before GTSDK.INIT (no token yet). */
    public static String loadDeviceToken() {
        if (GTSDK.shared == null) {
            return "";
        }
        SharedPreferences prefs = GTSDK.shared.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        return token;
    }
}
