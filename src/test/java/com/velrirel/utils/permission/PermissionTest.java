/*
 * Checks permission requests through two paths: TopSDKAPI.requestPermission with a success/fail
 * callback, and NativeAgent.requestPermission, which answers Lua and shows explanation dialogs on
 * denial. Robolectric records each request instead of prompting. Tests therefore feed the system's
 * answer back through TopSDKAPI.onRequestPermissionsResult and idle the main looper before reading
 * Lua events or dialogs. @Before gives each test a fresh host activity.
 */
package com.velrirel.utils.permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.provider.Settings;

import com.velrirel.callback.VelriRelPermissionCallback;
import com.velrirel.gameapi.TopSDKAPI;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.Gallery;
import org.cocos2dx.sdk.GameHost;
import org.cocos2dx.sdk.NativeAgent;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    static final String CAM = "android.permission.CAMERA", MIC = "android.permission.RECORD_AUDIO",
            LOC = "android.permission.ACCESS_FINE_LOCATION";
    Cocos2dxActivity a;

    @Before public void start() { a = GameHost.start(); }

    /**
     * Grant results use 0 for granted and -1 for denied, as in Android's PackageManager. The idle
     * lets callbacks posted to the main looper run before the caller asserts.
     */
    static void answer(int code, String[] p, int... g) {
        TopSDKAPI.getInstance().onRequestPermissionsResult(code, p, g);
        GameHost.idle();
    }

    /**
     * Null while the activity has not requested any permission.
     */
    PermissionsRequest last() { return shadowOf(a).getLastRequestedPermission(); }

    /**
     * The ret codes of every Lua event with that name, in the order they were logged.
     */
    List<Integer> lua(String event) throws Exception {
        List<Integer> r = new ArrayList<>();
        for (JSONObject j : GameHost.lua(event)) r.add(j.getInt("ret"));
        return r;
    }

    @Test public void topSdkRequestPermission() {
        StringBuilder got = new StringBuilder();
        VelriRelPermissionCallback cb = new VelriRelPermissionCallback() {
            public void onSuccess() { got.append('S'); }
            public void onFailed() { got.append('F'); }
        };
        // With CAMERA already granted, the callback gets success at once and no system request is
        // made.
        shadowOf(a.getApplication()).grantPermissions(CAM);
        TopSDKAPI.getInstance().requestPermission(new ArrayList<>(List.of(CAM)), cb);
        assertEquals("S", got.toString());
        assertNull(last());

        // Only the two permissions not yet granted, MIC and LOC, are asked for, under request code
        // 102.
        TopSDKAPI.getInstance().requestPermission(new ArrayList<>(List.of(CAM, MIC, LOC)), cb);
        String[] asked = {MIC, LOC};
        assertEquals(102, last().requestCode);
        assertArrayEquals(asked, last().requestedPermissions);
        // The intent for the system permission screen must list the same two names.
        assertArrayEquals(asked, shadowOf(a).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // Any Activity log message containing "only one set" fails the test.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Activity")) assertFalse(l.msg, l.msg.contains("only one set"));
        // Worked trace to "SSFF": the first S came from the granted CAMERA. Then both granted
        // gives S, one denied gives F, and an empty result array gives F.
        answer(102, asked, 0, 0);
        answer(102, asked, 0, -1);
        answer(102, new String[0]);
        assertEquals("SSFF", got.toString());
    }

    /**
     * Arguments in order: permission, rationale text, never-ask text, dialog title, positive
     * button, negative button. deny checks the last four as "why", "never", "T", "OK" and "No".
     * Returns true when the permission is already granted.
     */
    static boolean ask(String p) { return NativeAgent.requestPermission(p, "why", "never", "T", "OK", "No"); }

    @Test public void nativeRequestPermission() throws Exception {
        shadowOf(a.getApplication()).grantPermissions(CAM);
        assertTrue(ask(CAM));
        assertNull(last());
        assertFalse(ask(MIC));
        // The NativeAgent path uses request code 101, and a grant reports ret 1 to Lua.
        assertEquals(101, last().requestCode);
        assertArrayEquals(new String[]{MIC}, last().requestedPermissions);
        answer(101, new String[]{MIC}, 0);
        assertEquals(List.of(1), lua("requestPermissionResult"));
    }

    /**
     * Denies MIC under code 101 and returns the dialog that follows, after checking that its
     * title, message and button texts come from ask's arguments.
     */
    AlertDialog deny(String msg) {
        answer(101, new String[]{MIC}, -1);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T", shadowOf(d).getTitle().toString());
        assertEquals(msg, shadowOf(d).getMessage().toString());
        assertEquals("OK", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        return d;
    }

    void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        GameHost.idle();
    }

    @Test public void denialDialogs() throws Exception {
        // Rationale is shown here, so the dialog uses "why". OK sends a new request and nothing
        // reaches Lua yet. No reports ret 0.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        ask(MIC);
        PermissionsRequest first = last();
        click(deny("why"), AlertDialog.BUTTON_POSITIVE);
        assertNotSame(first, last());
        assertEquals(101, last().requestCode);
        assertArrayEquals(new String[]{MIC}, last().requestedPermissions);
        assertEquals(List.of(), lua("requestPermissionResult"));
        click(deny("why"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of(0), lua("requestPermissionResult"));

        // Rationale is off, so the dialog uses "never". No reports 0. OK also reports 0 and opens
        // this package's app details settings.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, false);
        ask(MIC);
        click(deny("never"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of(0, 0), lua("requestPermissionResult"));
        ask(MIC);
        click(deny("never"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(0, 0, 0), lua("requestPermissionResult"));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }

    @Test public void savePhotoAsksStorageThenSaves() throws Exception {
        // Registers Gallery under authority "media" so the photo insert lands in its buffers.
        Gallery g = Robolectric.setupContentProvider(Gallery.class, "media");
        byte[] img = {1, 2, 3, 4, 5};
        File f = new File(a.getCacheDir(), "shot.png");
        Files.write(f.toPath(), img);
        JSONObject ext = new JSONObject();
        // Gives the retry and neverAsk dialogs all four texts each. Every key is prefix +
        // "ExplationDialog" + suffix, and its value is the suffix.
        for (String k : new String[]{"retry", "neverAsk"})
            for (String s : new String[]{"Title", "Content", "PosButtonText", "NevButtonText"})
                ext.put(k + "ExplationDialog" + s, s);
        NativeAgent.savePhoto(f.getPath(), ext.toString());
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // savePhoto first requests storage write and read under code 101. No result reaches Lua
        // until that request is answered.
        assertEquals(101, last().requestCode);
        assertArrayEquals(storage, last().requestedPermissions);
        assertEquals(List.of(), lua("SDKSavePhotoResult"));
        answer(101, storage, 0, 0);
        // After the grant, Lua gets ret 0 and the first gallery image holds exactly the file's
        // bytes.
        assertEquals(List.of(0), lua("SDKSavePhotoResult"));
        assertArrayEquals(img, g.images.get(0).toByteArray());
    }
}
