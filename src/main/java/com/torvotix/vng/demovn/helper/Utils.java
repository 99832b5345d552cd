/*
 * Static helpers for the demo screens: two alert-dialog builders, a fixed "not supported" alert,
 * and a bitmap loader that reads from the app's assets.
 */
package com.torvotix.vng.demovn.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

    public static void showAlert(Context context, String title, String body) {
        AlertDialog.Builder builder;
        // The Material alert theme exists only from API 21 on, so older devices use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        // A null button listener makes OK simply dismiss the dialog.
        builder.setTitle(title).setMessage(body).setPositiveButton("OK", null).show();
    }

    /**
     * Same dialog as above, but the caller's listener runs when OK is tapped. MainActivity uses
     * this to kill the process.
     */
    public static void showAlert(Context context, String title, String body, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(title).setMessage(body).setPositiveButton("OK", onClickListener).show();
    }

    public static void showNotSupportAlert(Context context) {
        // Shared by every unsupported feature button.
        showAlert(context,"Warning", "Your game did not support this feature.");
    }

    /**
     * Returns null if the asset cannot be opened, or if BitmapFactory cannot decode its contents.
     */
    public static Bitmap loadBitmap(Context context, String file) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        AssetManager assets = context.getAssets();

        try {
            inputStream = assets.open(file);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException ignored) {
            // If opening the asset failed, bitmap is still null. If only close failed, the already
            // decoded bitmap is returned.
            return bitmap;
        }

        return bitmap;
    }
}
