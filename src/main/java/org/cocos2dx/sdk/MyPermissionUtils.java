/*
 * Package-private helpers, so only classes in org.cocos2dx.sdk can call them. checkSelfPermission
 * compares the ContextCompat result with PERMISSION_GRANTED, and requestPermission passes the list
 * and listener on to PermissionUtil unchanged.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.velrirel.utils.permission.PermissionUtil;
import com.velrirel.utils.permission.TopPermisionRequestListener;

import java.util.ArrayList;

/**
 * Permission helpers for the Lua bridge.
 */
public class MyPermissionUtils {

    // true when the permission is already granted
    static boolean checkSelfPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static void requestPermission(Activity activity, ArrayList<String> permissions, TopPermisionRequestListener listener) {
        PermissionUtil.requestPermission(activity, permissions, listener);
    }
}
