/*
 * Requests Android runtime permissions through ActivityCompat, which it calls by reflection. The
 * activity, the listener and the list of still-missing permissions live in static fields that the
 * dialog classes also read. A request drops the permissions already granted and asks for the rest.
 * It calls onGranted directly when nothing is missing or when the API level is below 23. The host
 * must forward the system's answer to onRequestPermissionsResult. Because each new request
 * overwrites the shared fields, only one request can be pending at a time.
 */
package com.velrirel.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velrirel.utils.ReflectHelper;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.ui.PermissionDialog;
import com.velrirel.utils.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionUtil {

    /**
     * The next three fields are shared state that each request overwrites. The result handler and
     * the dialog listeners read them later.
     */
    public static Activity ctx;
    public static TopPermisionRequestListener permissionListener;
    public static ArrayList<String> permissionsList;
    /**
     * Code 101 answers can lead to the rationale or settings dialogs. Code 102 answers only report
     * granted or denied.
     */
    public static final int PERMISSION_REQEUST_CODE_COMMMON = 101;
    public static final int PERMISSION_REQEUST_CODE_ONE_TIME = 102;

    /**
     * Asks once, with no follow-up dialogs. If a single permission check throws, that permission
     * counts as missing. If the request call throws, the exception is dropped and neither callback
     * fires.
     */
    public static void requestPermissionOneTime(Activity activity, ArrayList<String> permission, final TopPermisionRequestListener callbackListener) {
        ctx = activity;
        permissionListener = callbackListener;
        // Below API 23, permissions are granted at install time, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsList = new ArrayList<>();
            LogUtil.d("requestPermissionOneTime");
            for (int i = 0; i < permission.size(); i++)
            {
                try{
                    // ActivityCompat is reached by reflection, so no compile-time androidx
                    // dependency is needed. A failed check counts as not granted.
                    if (((Integer)ReflectHelper.invokeStaticMethod("androidx.core.app.ActivityCompat","checkSelfPermission",activity,permission.get(i))) != PackageManager.PERMISSION_GRANTED)
                    {
                        permissionsList.add(permission.get(i));
                        VelriRelLog.getInstance().d("checkSelfPermission");
                    }
                }catch (Exception ex){
                    permissionsList.add(permission.get(i));
                }
            }
            // For example, with [CAMERA, RECORD_AUDIO] where CAMERA is already granted, only
            // RECORD_AUDIO is requested, under code 102.
            if (permissionsList.size() > 0)
            {
                try
                {
                    VelriRelLog.getInstance().d("requestPermissions");
                    ReflectHelper.invokeStaticMethod("androidx.core.app.ActivityCompat","requestPermissions",activity, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_REQEUST_CODE_ONE_TIME);
                }catch (Exception ex){

                }
            }
            else
            {
                callbackListener.onGranted();
            }
        }
        else
        {
            VelriRelLog.getInstance().d("onGranted");
            callbackListener.onGranted();
        }
    }

    /**
     * Wraps the caller's listener in a logging listener. ExecuteRequestRuntime stores that wrapper
     * as permissionListener.
     */
    public static void requestPermission(Activity activity , ArrayList<String> permission, final TopPermisionRequestListener callbackListener) {
        ctx = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ExecuteRequestRuntime(ctx, true, permission, new TopPermisionRequestListener() {
                @Override
                public void onGranted() {
                    VelriRelLog.getInstance().d("onGranted");
                    callbackListener.onGranted();
                }

                @Override
                public void onDenied() {
                    VelriRelLog.getInstance().d("onDenied");
                    callbackListener.onDenied();
                }
            });
        }
        else
        {
            VelriRelLog.getInstance().d("onGranted");
            callbackListener.onGranted();
        }
    }

    /**
     * Unlike requestPermissionOneTime, it catches nothing, so an exception from the reflective
     * check or request reaches the caller. requestAllPermission is not read.
     */
    protected static void ExecuteRequestRuntime(Activity ctx, boolean requestAllPermission, ArrayList<String> permission, TopPermisionRequestListener callbackListener) {
        permissionListener = callbackListener;
        permissionsList = new ArrayList<>();
        VelriRelLog.getInstance().d("ExecuteRequestRuntime");
        for (int i = 0; i < permission.size(); i++)
        {
            if ((Integer)ReflectHelper.invokeStaticMethod("androidx.core.app.ActivityCompat","checkSelfPermission",ctx,permission.get(i)) != PackageManager.PERMISSION_GRANTED)
            {
                permissionsList.add(permission.get(i));
            }
        }

        if (permissionsList.size() > 0)
        {
            // Code 101 routes a denial to the dialog flow in requestCodeAskPermission.
            ReflectHelper.invokeStaticMethod("androidx.core.app.ActivityCompat","requestPermissions",ctx,permissionsList.toArray(new String[permissionsList.size()]),PERMISSION_REQEUST_CODE_COMMMON);
        }
        else
        {
            callbackListener.onGranted();
        }
    }

    /**
     * The host Activity's onRequestPermissionsResult must forward here. Code 101 and 102 results
     * reach the listener.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private static void handleRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers with other request codes are ignored, so the host can forward every result here.
        if (requestCode == PERMISSION_REQEUST_CODE_COMMMON || requestCode == PERMISSION_REQEUST_CODE_ONE_TIME) {
            requestCodeAskPermission(requestCode, permissions, grantResults);
        }
    }


    private static void requestCodeAskPermission(int requestCode, String[] permissions, int[] grantResults) {

        // The one-time path reports once and returns before the dialog logic.
        if(requestCode == PERMISSION_REQEUST_CODE_ONE_TIME)
        {
            if (requestResult(permissions, grantResults) == 1)
            {
                permissionListener.onGranted();
            }
            else
            {
                permissionListener.onDenied();
            }
            return;
        }

        if (requestResult(permissions, grantResults) == 1) {
            permissionListener.onGranted();
        } else {
            // If a denied permission may still be asked, explain and ask again; otherwise offer the
            // settings page. Either dialog reports to permissionListener.
            boolean isNeedExplation = false;
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                // Android reports true for a denied permission only while it can still be asked
                // for. After "don't ask again" it reports false. Boolean.TRUE.equals also treats a
                // null reflective result as false.
                if (grantResults[index] == PackageManager.PERMISSION_DENIED
                        && Boolean.TRUE.equals(ReflectHelper.invokeStaticMethod("androidx.core.app.ActivityCompat","shouldShowRequestPermissionRationale",ctx, permission))) {
                    isNeedExplation = true;
                }
            }
            if (isNeedExplation) {
                ctx.runOnUiThread(new PermissionExplanationRunnable(ctx));
            } else {
                PermissionDialog permissionDialog = new PermissionDialog();
                permissionDialog.setTitle(PermissionText.neverAskExplationDialogTitle);
                permissionDialog.setContent(PermissionText.neverAskExplationDialogContent);
                permissionDialog.setPosBtnContent(PermissionText.neverAskExplationDialogPosButtonText);
                permissionDialog.setNevBtnContent(PermissionText.neverAskExplationDialogNevButtonText);
                permissionDialog.show(ctx, false, new PermissionSettingsDialogListener());
            }
        }
    }




    /**
     * Returns 1 if all are granted, otherwise -1. For example {CAMERA=0, RECORD_AUDIO=-1} gives
     * -1. An empty array, as delivered for an interrupted request, gives -1.
     */
    private static int requestResult(String[] permissions, int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            // If the same name appears twice, the later result wins. For example, {CAMERA=-1,
            // CAMERA=0} counts CAMERA as granted.
            perms.put(permissions[i], grantResults[i]);
        }
        // The length check makes an empty answer count as denied, since checkPermission would
        // return true for it.
        return permissions.length > 0 && checkPermission(perms, permissions) ? 1 : -1;
    }

    private static boolean checkPermission(Map<String, Integer> perms, String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            // Every name in permissions was put into perms, so get never returns null here. A
            // result of -1 (PERMISSION_DENIED) ends the loop early.
            if (perms.get(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
