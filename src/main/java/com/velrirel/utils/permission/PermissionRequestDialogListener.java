/*
 * On confirm, asks for the pending PermissionUtil.permissionsList from the shared activity under
 * code 101; on cancel, reports denial. It reads only PermissionUtil's static fields, so a request
 * must have filled them first.
 */
package com.velrirel.utils.permission;

import com.velrirel.utils.ReflectHelper;
import com.velrirel.utils.ui.PermissionDialog;

final class PermissionRequestDialogListener implements PermissionDialog.PermissionDialogListener {

    @Override
    public void onConfirm() {
        ReflectHelper.invokeStaticMethod("androidx.core.app.ActivityCompat", "requestPermissions", PermissionUtil.ctx, PermissionUtil.permissionsList.toArray(new String[PermissionUtil.permissionsList.size()]), PermissionUtil.PERMISSION_REQEUST_CODE_COMMMON);
    }


    @Override
    public void onCancel() {

        PermissionUtil.permissionListener.onDenied();
    }
}
