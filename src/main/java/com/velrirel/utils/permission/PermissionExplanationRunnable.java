/*
 * Shows the rationale dialog on the UI thread, for permissions the user denied but can still be
 * asked for. Confirming asks again for PermissionUtil.permissionsList under code 101, so the
 * answer comes back through onRequestPermissionsResult and can bring this dialog up again.
 * Cancelling reports denial to the shared listener.
 */
package com.velrirel.utils.permission;

import android.app.Activity;

import com.velrirel.utils.ReflectHelper;
import com.velrirel.utils.ui.PermissionDialog;

final class PermissionExplanationRunnable implements Runnable {
    final Activity activity;

    PermissionExplanationRunnable(Activity pActivity) {
        activity = pActivity;
    }


    @Override
    public void run() {
        PermissionDialog permissionDialog = new PermissionDialog();
        permissionDialog.setTitle(PermissionText.explationDialogTilte);
        permissionDialog.setContent(PermissionText.explationDialogContent);
        permissionDialog.setPosBtnContent(PermissionText.explationDialogPosButtonText);
        permissionDialog.setNevBtnContent(PermissionText.explationDialogNevButtonText);
        permissionDialog.show(PermissionUtil.ctx, false, new PermissionDialog.PermissionDialogListener() {
            @Override
            public void onConfirm() {
                // The request goes to the activity given to the constructor, while the dialog is
                // shown on PermissionUtil.ctx.
                ReflectHelper.invokeStaticMethod("androidx.core.app.ActivityCompat","requestPermissions",activity,PermissionUtil.permissionsList.toArray(new String[PermissionUtil.permissionsList.size()]),PermissionUtil.PERMISSION_REQEUST_CODE_COMMMON);

            }


            @Override
            public void onCancel() {
                PermissionUtil.permissionListener.onDenied();
            }
        });
    }
}
