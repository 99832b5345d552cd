/*
 * Exercises NativeAgent's static bridge methods one area per test, each on a fresh host activity.
 * The areas are device and app info, clipboard, local notifications, photo saving, APK download
 * from a local HTTP server, game data turned into AppsFlyer events, and the Lua handler's
 * lifecycle. Outcomes are read from Robolectric shadows, the Lua bridge log and the AppsFlyer log.
 * Where the work is posted to the main looper, the looper is idled first.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NativeAgentTest {

    @Test
    public void deviceAndAppInfo() {
        // The default locale is JVM-wide. It is restored in finally so a failed assertion cannot
        // leak vi_VN into other tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("vi", "VN"));
        try {
            GameHost.start();
            assertEquals("DT3Q", NativeAgent.getAppName());
            assertEquals("vn.pp.dt3q", NativeAgent.getAppPackage());
            assertEquals(Build.VERSION.RELEASE, NativeAgent.getOSVersion());
            // The vi_VN locale is expected to drive the identifier, country, language and the VND
            // currency.
            assertEquals("vi_VN", NativeAgent.getLocaleIdentifier());
            assertEquals("VN", NativeAgent.getCountryCode());
            assertEquals("vi", NativeAgent.getLanguageCode());
            assertEquals("VND", NativeAgent.getCurrencyCode());
            assertEquals(Build.MODEL, NativeAgent.getDeviceModel());
            String id = NativeAgent.getDeviceId();
            assertFalse(id.isEmpty());
            // The device id must be non-empty and the same on a second call.
            assertEquals(id, NativeAgent.getDeviceId());
            assertEquals("yuenan", NativeAgent.getChannelID());
            assertEquals("android", NativeAgent.getPlatformID());
            assertEquals("vng", NativeAgent.getAdCode());
            assertTrue(NativeAgent.getFreeDiskSpace().matches("\\d+"));
            assertEquals("mobile", NativeAgent.getNetworkType());
            assertFalse(NativeAgent.haveGVoice());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void clipboard() {
        Cocos2dxActivity activity = GameHost.start();
        NativeAgent.clipboard("gift-42");
        GameHost.idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void localNotifications() throws Exception {
        Cocos2dxActivity activity = GameHost.start();
        // Clears earlier registrations so the count below covers only the two made here.
        NativeAgent.cancelAllLocalNotifications();
        long now = System.currentTimeMillis();
        // Delays of 60 s and 120 s are expected to get ids 1 and 2.
        NativeAgent.registerLocalNotification(60, "T1", "M1");
        NativeAgent.registerLocalNotification(120, "T2", "M2");
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
        assertEquals(2, alarms.size());
        SharedPreferences p = activity.getSharedPreferences("sgs_xgame_push", Context.MODE_PRIVATE);
        assertEquals(2, p.getInt("count", 0));
        // Sized 3 so that ids 1 and 2 index the array directly. Slot 0 stays unused.
        PendingIntent[] pi = new PendingIntent[3];
        for (ScheduledAlarm a : alarms) {
            // Each alarm's intent carries its id. The PendingIntent's request code and the
            // preference keys id_, title_ and msg_ all use that same id.
            int id = shadowOf(a.operation).getSavedIntent().getIntExtra("id", 0);
            pi[id] = a.operation;
            assertEquals(id, shadowOf(pi[id]).getRequestCode());
            assertEquals(id, p.getInt("id_" + id, 0));
            assertEquals("T" + id, p.getString("title_" + id, null));
            assertEquals("M" + id, p.getString("msg_" + id, null));
            // Worked example: id 2 must trigger at now + 120000 ms, within 5 s either way.
            assertEquals(now + id * 60000L, a.getTriggerAtMs(), 5000);
        }

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Firing alarm 1 by hand must post notification 1 titled T1 with text M1.
        pi[1].send();
        GameHost.idle();
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("T1", shadowOf(n).getContentTitle());
        assertEquals("M1", shadowOf(n).getContentText());

        // After cancelAll, firing alarm 2 must post nothing, and the next registration must
        // restart the count at 1.
        NativeAgent.cancelAllLocalNotifications();
        pi[2].send();
        GameHost.idle();
        assertEquals(0, shadowOf(nm).size());
        NativeAgent.registerLocalNotification(30, "T3", "M3");
        assertEquals(1, p.getInt("count", 0));
    }

    @Test
    public void savePhoto() throws Exception {
        Cocos2dxActivity activity = GameHost.start();
        File photo = new File(activity.getCacheDir(), "shot.png");
        byte[] bytes = new byte[10000];
        // A seeded Random gives the same 10000 bytes on every run.
        new java.util.Random(1).nextBytes(bytes);
        Files.write(photo.toPath(), bytes);

        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
        NativeAgent.savePhoto(photo.getPath(), null);
        // A file that does not exist must report ret 1. Results come in call order, so the
        // expected list is [0, 1].
        NativeAgent.savePhoto(new File(activity.getCacheDir(), "none.png").getPath(), null);
        GameHost.idle();
        List<Integer> rets = new ArrayList<>();
        for (JSONObject r : GameHost.lua("SDKSavePhotoResult")) rets.add(r.getInt("ret"));
        assertEquals("saved, missing file", "[0, 1]", rets.toString());
        assertArrayEquals(bytes, gallery.images.get(0).toByteArray());
    }

    /**
     * Polls up to 200 times at 50 ms each, about 10 s in all, idling each round. Returns the
     * started installer intent, or null once failed is true and the latest dialog message starts
     * with "Download failed: ".
     */
    private static Intent awaitInstaller(Cocos2dxActivity activity, boolean failed) throws Exception {
        for (int i = 0; i < 200; i++) {
            GameHost.idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            CharSequence msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
            // && binds tighter than ||, so this reads as started != null || (failed && message
            // matches).
            if (started != null || failed && msg.toString().startsWith("Download failed: ")) {
                return started;
            }
            Thread.sleep(50);
        }
        // fail throws. The return below is there only to satisfy the compiler.
        fail("download did not end");
        return null;
    }

    @Test
    public void downloadApk() throws Exception {
        Cocos2dxActivity activity = GameHost.start();
        byte[] apk = new byte[50000];
        new java.util.Random(2).nextBytes(apk);
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked: a length the app can't know
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
        try {
            NativeAgent.downloadApk("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            Intent install = awaitInstaller(activity, false);
            // With no content length sent, the progress bar is expected to be indeterminate.
            ProgressBar bar = (ProgressBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            assertTrue(bar.isIndeterminate());
            // The APK must be saved as game.apk in the files dir. It is then offered through a
            // file-provider content URI with the package-archive MIME type.
            assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), "game.apk").toPath()));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://vn.pp.dt3q.fileprovider/downloads/game.apk",
                    install.getData().toString());
        } finally {
            server.stop(0);
        }

        int closed;
        // Binds a free port and closes the socket at once, leaving a port with no listener so the
        // next download fails.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        NativeAgent.downloadApk("http://127.0.0.1:" + closed + "/bad.apk");
        // Null means no installer was started and the failure dialog appeared instead.
        assertNull(awaitInstaller(activity, true));
    }

    @Test
    public void gameDataAndEvents() {
        GameHost.start();
        // Worked example: role r1, level 6 and server s1 give Create_role {RoleID=r1}, Level_up
        // {Level=6, RoleID=r1} and Level_6 with ServerID s1. The tutorial call gives af_level g1.
        NativeAgent.setGameData("gameUserID", "r1");
        NativeAgent.setGameData("gameUserLevel", "6");
        NativeAgent.setGameData("serverId", "s1");
        NativeAgent.setGameEvent("eventCreateRole");
        NativeAgent.setGameEvent("eventLevelup");
        NativeAgent.setGameCustomEvent("tutorial_completion", "g1");
        NativeAgent.setPluginParams("p1", "x");
        NativeAgent.adTrackEvent("adLogin", "", "");
        NativeAgent.crashSetUserId("u1");
        GameHost.idle();
        assertEquals("[{RoleID=r1}]", GameHost.appsFlyer("Create_role").toString());
        assertEquals("[{Level=6, RoleID=r1}]", GameHost.appsFlyer("Level_up").toString());
        assertEquals("[{Level=6, RoleID=r1, ServerID=s1}]", GameHost.appsFlyer("Level_6").toString());
        assertEquals("[{af_level=g1, af_success=true}]", GameHost.appsFlyer("af_tutorial_completion").toString());
        List<String> sdk = new ArrayList<>();
        // Unsupported calls are expected to leave debug messages under the VelriRel tag.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("VelriRel")) {
            if (l.type == Log.DEBUG) sdk.add(l.msg);
        }
        assertTrue(sdk.toString(), sdk.contains("setPluginParams p1 is not supported"));
        assertTrue(sdk.contains("adTrackOnLoginSuccess is not supported"));
        assertTrue(sdk.contains("crash report setUserId is not supported"));
    }

    @Test
    public void scriptHandler() throws Exception {
        Cocos2dxActivity activity = GameHost.start();
        // Registering the handler in start sends NativeAgentVersion with ret 11.
        assertEquals(11, GameHost.lua("NativeAgentVersion").get(0).getInt("ret"));
        NativeAgent.exit();
        GameHost.idle();
        assertEquals(0, GameHost.lua("SDKExitResult").get(0).getInt("ret"));
        // Unregistering must release the Lua function with the handler's id. After that, nothing
        // may reach Lua.
        NativeAgent.unregisterScriptHandler();
        boolean released = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            released |= l.msg.equals("releaseLuaFunction " + GameHost.LUA_HANDLER);
        }
        assertTrue(released);
        // A missing file reports SDKSavePhotoResult ret 1 while a handler is registered, as in
        // savePhoto. Here no event may appear.
        NativeAgent.savePhoto(new File(activity.getCacheDir(), "none.png").getPath(), null);
        GameHost.idle();
        assertTrue(GameHost.lua("SDKSavePhotoResult").isEmpty());
    }
}
