/*
 * On confirm, opens the app's permission settings page; onDenied fires right away, without waiting
 * for anything the user changes there. On cancel, it only reports denial.
 */
package com.velrirel.utils.permission;

import com.velrirel.utils.ui.PermissionDialog;

final class PermissionSettingsDialogListener implements PermissionDialog.PermissionDialogListener {

    @Override
    public void onConfirm() {
        // to settings page
        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(PermissionUtil.ctx);
        permissionPageUtils.jumpPermissionPage();
        PermissionUtil.permissionListener.onDenied();
    }

    @Override
    public void onCancel() {
        PermissionUtil.permissionListener.onDenied();
    }
}
