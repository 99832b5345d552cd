/*
 * Holds the texts of two permission dialogs as public static fields with defaults, shared by the
 * whole process. Each setter overwrites exactly one field, and callers may also assign the fields
 * directly. Because they are plain statics, a change is seen by every later reader in the process.
 * Texts should therefore be set before the request whose dialogs should show them.
 */
package com.velrirel.utils.permission;

/**
 * Texts of the permission dialogs. The game may replace them before a request.
 */
public class PermissionText {

    // Explanation dialog, shown when a denied permission may still be asked
    public static String explationDialogTilte = "Permission required";
    public static String explationDialogContent = "This feature needs the requested permission. Please allow it.";
    public static String explationDialogPosButtonText = "Allow";
    public static String explationDialogNevButtonText = "Cancel";

    // Never-ask dialog, leads to the settings page
    public static String neverAskExplationDialogTitle = "Permission required";
    public static String neverAskExplationDialogContent = "The permission was denied. Please enable it in the app settings.";
    public static String neverAskExplationDialogPosButtonText = "Settings";
    public static String neverAskExplationDialogNevButtonText = "Cancel";

    /**
     * Stores the argument as given, with no null or empty check, so a null reaches whatever later
     * reads the field.
     */
    public static void setExplationDialogTilte(String text) {
        explationDialogTilte = text;
    }

    public static void setExplationDialogContent(String text) {
        explationDialogContent = text;
    }

    public static void setExplationDialogPosButtonText(String text) {
        explationDialogPosButtonText = text;
    }

    public static void setExplationDialogNevButtonText(String text) {
        explationDialogNevButtonText = text;
    }

    /**
     * The setNeverAsk setters fill the second group of fields, and the setExplation setters fill
     * the first.
     */
    public static void setNeverAskExplationDialogTitle(String text) {
        neverAskExplationDialogTitle = text;
    }

    public static void setNeverAskExplationDialogContent(String text) {
        neverAskExplationDialogContent = text;
    }

    public static void setNeverAskExplationDialogPosButtonText(String text) {
        neverAskExplationDialogPosButtonText = text;
    }

    public static void setNeverAskExplationDialogNevButtonText(String text) {
        neverAskExplationDialogNevButtonText = text;
    }
}
