/*
 * Collects a title, a message and two button labels through setters, and show builds a new
 * AlertDialog from them on each call. Each button dismisses the dialog first and then calls
 * onConfirm or onCancel on the listener, if one was given. The callback therefore runs after the
 * dialog is already gone.
 */
package com.velrirel.utils.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A two-button dialog for permission explanations.
 */
public class PermissionDialog {
    private String title;
    private String content;
    private String posBtnContent;
    private String nevBtnContent;

    public PermissionDialog() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPosBtnContent(String posBtnContent) {
        this.posBtnContent = posBtnContent;
    }

    public void setNevBtnContent(String nevBtnContent) {
        this.nevBtnContent = nevBtnContent;
    }

    /**
     * Reads the fields at call time, so the setters must run before show; changing them later has
     * no effect on a dialog already shown.
     */
    public void show(Activity activity, boolean cancelable, final PermissionDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(content);
        // With cancelable true, back or an outside tap closes the dialog and calls neither
        // listener method, because only the two button clicks reach the listener.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(posBtnContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // nevBtnContent labels the negative button, which leads to onCancel.
        builder.setNegativeButton(nevBtnContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        builder.create().show();
    }

    public interface PermissionDialogListener {
        void onConfirm();

        void onCancel();
    }
}
