/*
 * Runs the SDK end to end under Robolectric against a local GameServer that is started once for
 * the whole class. Each test boots the game host and drives the SDK through NativeAgent or
 * TopSDKAPI. It then checks what reached Lua, what the AppsFlyer log recorded and what the session
 * objects hold. Results are posted to the main looper, so a test either awaits a Lua event with a
 * timeout or idles the looper itself before asserting. Every test shares the one server, which is
 * stopped only after the last test.
 */
package com.velrirel;

import static org.junit.Assert.*;
import static org.cocos2dx.sdk.GameHost.appsFlyer;
import static org.cocos2dx.sdk.GameHost.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirel.callback.UserInfoCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.gameapi.TopSDKAPI;
import com.velrirel.privacy.VelriRelProivacyActivity;
import com.velrirel.server.VelriRelSeverApi;

import org.cocos2dx.sdk.GameHost;
import org.cocos2dx.sdk.NativeAgent;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import gameserver.GameServer;
import vng.com.gtsdk.GTPaymentManager;
import vng.com.gtsdk.GTSDK;

@RunWith(RobolectricTestRunner.class)
public class VelriRelTest {
    private static GameServer server;
    private final TopSDKAPI sdk = TopSDKAPI.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The host's part, pointed at the stand-in server, and logged in; returns the login result. */
    private JSONObject login() throws Exception {
        GameHost.start();
        // Set after the host starts and before init is awaited, so that init and the later login
        // talk to the local server.
        NativeAgent.setSdkUrl(server.url());
        // Login is only sent once init has answered. A null here means no SDKInitResult arrived
        // within 5 s.
        assertNotNull(await("SDKInitResult", 5000));
        NativeAgent.login();
        // await returns the last SDKLoginResult seen, or null if none arrived within 5 s.
        return await("SDKLoginResult", 5000);
    }

    @Test
    public void initReportsSuccessThenVersionElseConfigFailure() throws Throwable {
        GameHost.start();
        // Expected order: init reports 1000, then the version check reports 1202, then a non-empty
        // DeviceToken reaches Lua.
        assertEquals(1000, await("SDKInitResult", 5000).getInt("ret"));
        assertEquals(1202, await("SDKCheckVersionResult", 1000).getInt("ret"));
        assertFalse(await("DeviceToken", 1000).getString("param").isEmpty());

        // Nulls the private static field named instance through reflection, so the second init
        // below runs without it and is expected to report 1001.
        Field config = VelriRelConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        final int[] ret = {0};
        // The callback writes into a one-element array because an anonymous class can only capture
        // effectively final locals. The assertion right after this call expects init to have
        // called back before it returns.
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), server.url(), new VelriRelInitCallback() {
            public void onInitResult(int r, String param) {
                ret[0] = r;
            }

            public void onCheckVersion(int r, int type, String param) {
            }
        }, null, false);
        assertEquals(1001, ret[0]);
    }

    @Test
    public void loginIsAcceptedByTheGameServer() throws Exception {
        JSONObject result = login();
        // ret 0 means login succeeded. param carries the account JSON, whose uid must match the
        // current user and whose uname must match the stored top user name.
        assertEquals(0, result.getInt("ret"));
        JSONObject account = new JSONObject(result.getString("param"));
        assertEquals(GTSDK.currentUserInfo().userId, account.getString("uid"));
        assertEquals(account.getString("uname"), VelriRelData.getInstance().getTopUserName());
        assertEquals("{Method=0}", appsFlyer("Login").get(0));
    }

    @Test
    public void loginFailsWhenTheServerRefusesOrCannotBeReached() throws Exception {
        // Slot 0 holds the status and slot 1 the message. Boxed values let null mean that no
        // answer has arrived yet.
        final Object[] answer = new Object[2];
        sdk.setUrl(server.url());
        // Asks about a user name the server does not know. The callback is expected to give status
        // 1 with a message that mentions uid.
        VelriRelSeverApi.getUserInfo("{\"uname\":\"nobody\"}", new UserInfoCallback() {
            public void onGetUserInfo(int status, String message) {
                answer[0] = status;
                answer[1] = message;
            }
        });
        // Polls up to 100 times at 50 ms each, about 5 s in all, and idles the main looper each
        // round so a callback posted there can run.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
            GameHost.idle();
        }
        assertEquals(1, answer[0]);
        assertTrue(((String) answer[1]).contains("uid"));

        GameHost.start();
        // Port 1 on loopback, with no scheme, is expected to be unreachable, so the login below
        // should report ret 1.
        NativeAgent.setSdkUrl("127.0.0.1:1/server");
        // The result is not checked. The call only waits for init to finish before login is sent.
        await("SDKInitResult", 5000);
        NativeAgent.login();
        assertEquals(1, await("SDKLoginResult", 5000).getInt("ret"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login();
        NativeAgent.logout();
        assertEquals(0, await("SDKLogoutResult", 1000).getInt("ret"));
        assertNull(GTSDK.currentUserInfo());
    }

    @Test
    public void payIsUnpaidUnlessTheBillingPays() throws Exception {
        login();
        // The first purchase runs while billing does not report paid. Lua gets ret 1 with "Payment
        // fail", and no af_purchase is logged.
        NativeAgent.pay(20000, "dt3q.goi20k", "Goi 20k", "", "");
        assertEquals("Payment fail", await("SDKPayResult", 1000).getString("param"));
        assertEquals(1, GameHost.lua("SDKPayResult").get(0).getInt("ret"));
        assertTrue(appsFlyer("af_purchase").isEmpty());
        // Paid is switched on only for the second purchase and switched off in finally, so later
        // tests start unpaid even if pay throws.
        GTPaymentManager.setPaidForTest(true);
        try {
            NativeAgent.pay(50000, "dt3q.goi50k", "Goi 50k", "", "");
            GameHost.idle();
        } finally {
            GTPaymentManager.setPaidForTest(false);
        }
        // Index 1 is the second SDKPayResult, from the 50000 purchase. Only that purchase logs
        // af_purchase, with VND revenue 50000.
        assertEquals(0, GameHost.lua("SDKPayResult").get(1).getInt("ret"));
        assertEquals("[{af_currency=VND, af_revenue=50000}]", appsFlyer("af_purchase").toString());
    }

    @Test
    public void levelUpSendsMilestonesAndLevelsUpToTen() throws Exception {
        GameHost.start();
        NativeAgent.setGameData("gameUserID", "r1");
        NativeAgent.setGameData("serverId", "s1");
        // Sends levels 6, 35, 0 and the non-number "x" in turn. The assertions expect: Level_6 and
        // Level_35 once each, Level_up twice in all, and af_level_achieved for 6 and 0 only.
        for (String level : new String[]{"6", "35", "0", "x"}) {
            NativeAgent.setGameData("gameUserLevel", level);
            sdk.eventLevelup();
        }
        assertEquals(Collections.singletonList("{Level=6, RoleID=r1, ServerID=s1}"), appsFlyer("Level_6"));
        assertEquals(Collections.singletonList("{Level=35, RoleID=r1, ServerID=s1}"), appsFlyer("Level_35"));
        assertEquals(2, appsFlyer("Level_up").size());
        assertEquals("[{af_level=6}, {af_level=0}]", appsFlyer("af_level_achieved").toString());
    }

    @Test
    public void onlyTutorialCompletionIsACustomEvent() throws Exception {
        GameHost.start();
        Map<String, String> params = new HashMap<>();
        params.put("i", "3");
        // Param i of value 3 becomes af_level 3. The "other" call must log nothing, so exactly one
        // logEvent line may exist under the AppsFlyer tag.
        sdk.eventCustom("tutorial_completion", params);
        sdk.eventCustom("other", params);
        assertEquals("[{af_level=3, af_success=true}]", appsFlyer("af_tutorial_completion").toString());
        assertEquals(1, ShadowLog.getLogsForTag("AppsFlyer").stream().filter(l -> l.msg.startsWith("logEvent")).count());
    }

    @Test
    public void idsAndTypesComeFromTheChannel() throws Exception {
        GameHost.start();
        // The push token must be exactly 64 lowercase hex characters and must be the same on every
        // call.
        assertTrue(sdk.getPushToken().matches("[0-9a-f]{64}"));
        assertEquals(sdk.getPushToken(), sdk.getPushToken());
        assertEquals(1302, sdk.getLogoutType());
        assertEquals(1501, sdk.getExitType());
    }

    @Test
    public void whatTheChannelLacksAnswersNotSupported() throws Exception {
        GameHost.start();
        // None of the optional features is reported. Each of the three calls below is expected to
        // answer Lua with ret 1 and a param ending in "is not supported".
        assertFalse(sdk.hasGuest() || sdk.hasTranslate() || sdk.hasCitationCode() || sdk.hasService() || sdk.hasCenter());
        NativeAgent.bindGuest();
        NativeAgent.genCitationCode("p");
        NativeAgent.shareImage("fb", "", "", "a.jpg", "hi", "");
        // The answers are read only after this idle, so they must have been posted to the main
        // looper.
        GameHost.idle();
        for (String event : new String[]{"SDKBindGuestResult", "SDKGenCitationCodeResult", "SDKShareResult"}) {
            JSONObject answer = GameHost.lua(event).get(0);
            assertEquals(1, answer.getInt("ret"));
            assertTrue(answer.getString("param").endsWith("is not supported"));
        }
        final int[] ret = {0};
        // The lambda stores r, and the assertion right after expects getChannelData to have
        // answered 1 before it returns.
        sdk.getChannelData("op", (r, param) -> ret[0] = r);
        assertEquals(1, ret[0]);
    }

    @Test
    public void privacyScreenOpensAndCloses() throws Exception {
        Activity game = GameHost.start();
        sdk.showPrivacyFragment();
        // Robolectric records the started activity instead of launching it, so the test builds the
        // privacy screen from that same intent, which must carry openWithGame true.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(VelriRelProivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("openWithGame", false));
        Activity privacy = Robolectric.buildActivity(VelriRelProivacyActivity.class, intent).setup().get();
        // Walks the layout: the content view's first child is the page, whose first child is a
        // column. The column's child 1 is the policy text and child 0 the close control, so
        // reordering the layout breaks these indices.
        ViewGroup page = (ViewGroup) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup column = (ViewGroup) page.getChildAt(0);
        assertTrue(((TextView) column.getChildAt(1)).getText().toString().startsWith("Privacy policy"));
        // Clicking the close control must finish the privacy activity.
        column.getChildAt(0).performClick();
        assertTrue(privacy.isFinishing());
    }
}
