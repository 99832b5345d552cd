package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.NativeAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServer;

/**
 * The game example: does the Cocos2d-x host's part and no more, then calls NativeAgent as the
 * game's Lua scripts do, and prints each JSON that reaches Lua and each AppsFlyer event.
 * Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private int printed = 0;

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start();
        System.out.println("game server (stand-in) at http://" + server.url());
        try {
            Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
            step("initWithActivity", 0);
            NativeAgent.initWithActivity(activity);
            step("registerScriptHandler(1)", 0);
            NativeAgent.registerScriptHandler(1);
            step("setSdkUrl", 0);
            NativeAgent.setSdkUrl(server.url());
            // YuenanSDK starts GTSDK two seconds after init
            step("initSDK", 2500);
            NativeAgent.initSDK();
            step("login", 0);
            NativeAgent.login();
            step("setGameData", 1500);
            NativeAgent.setGameData("gameUserID", "10086");
            NativeAgent.setGameData("gameUserName", "Quan Vu");
            NativeAgent.setGameData("gameUserLevel", "6");
            NativeAgent.setGameData("serverId", "883");
            NativeAgent.setGameData("serverName", "S883");
            step("setGameEvent(eventCreateRole)", 0);
            NativeAgent.setGameEvent("eventCreateRole");
            step("pay", 0);
            NativeAgent.pay(20000, "dt3q.goi20k", "Goi 20k", "200 Nguyen Bao", "");
            step("logout", 0);
            NativeAgent.logout();
            step(null, 0);
        } finally {
            server.stop();
        }
    }

    /** Lets queued and worker work finish, prints what reached Lua and AppsFlyer, then names the next call. */
    private void step(String next, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (item.tag.equals("Cocos2dxLuaJavaBridge") || item.tag.equals("AppsFlyer")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        if (next != null) {
            System.out.println("NativeAgent." + next);
        }
    }
}
