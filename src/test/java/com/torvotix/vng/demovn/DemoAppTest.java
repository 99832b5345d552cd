/*
 * Robolectric tests that drive the demo app by clicking view ids and following each started
 * activity with open. Results are read from the latest alert or toast. Every helper drains the
 * main looper after a click, so alerts, toasts and started intents exist before they are checked.
 * Login state lives in the SDK and is shared by all screens: signIn changes it through the login
 * screen, and later screens read the current user from it. Each alert is reset once read, so every
 * check needs a fresh dialog.
 */
package com.torvotix.vng.demovn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvotix.vng.demovn.Other.OtherActivity;
import com.torvotix.vng.demovn.Other.google_analytics.GTAnalyticsActivity;
import com.torvotix.vng.demovn.login.LoginActivity;
import com.torvotix.vng.demovn.payment.PaymentActivity;
import com.torvotix.vng.demovn.social.FacebookActivity;
import com.torvotix.vng.demovn.social.SocialActivity;
import com.torvotix.vng.demovn.voice.MessageActivity;
import com.torvotix.vng.demovn.voice.VoiceActivity;
import com.torvotix.vng.demovn.voice.VoiceMainActivity;
import com.velrirel.VelriRelApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vng.com.gtsdk.GTPaymentManager;
import vng.com.gtsdk.GTSDK;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {
    /**
     * The message the app shows for features it does not offer; several tests compare alerts with
     * it.
     */
    private static final String NOT_SUPPORTED = "Your game did not support this feature.";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performClick returns false when the view has no click listener, so the test fails on a dead
     * button.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** Clicks the button on `from` and starts the screen it asked for. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        // The intent is removed as it is read, so each open checks the start made by its own
        // click.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create through resume, so the new screen is fully started before the test
        // uses it.
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return next;
    }

    /** The latest alert's message; clears it so the next call needs a new alert. */
    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no alert", d);
        ShadowAlertDialog.reset();
        return shadowOf(d).getMessage().toString();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Signs in (guest, via the login form) or out from the login screen. */
    private static void signIn(MainActivity main, boolean in) {
        LoginActivity login = open(main, R.id.btnLogin, LoginActivity.class);
        // Both branches show an alert, which is consumed here so it cannot satisfy the caller's
        // next alert() check.
        click(login, in ? R.id.btnShowLoginForm : R.id.btnLogout);
        alert();
        // Confirms the click really changed the SDK's current user.
        assertEquals(in, GTSDK.currentUserInfo() != null);
    }

    @Test
    public void startShowsUserAfterLogin() {
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = c.get();
        assertTrue(main.getApplication() instanceof VelriRelApplication);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(GTSDK.shared);
        TextView label = main.findViewById(R.id.lblLog);
        signIn(main, false);
        // The label is read only after a pause and resume. It is expected to be empty after
        // sign-out and to hold the user's JSON after sign-in.
        c.pause().resume();
        assertEquals("", label.getText().toString());
        signIn(main, true);
        c.pause().resume();
        assertEquals(GTSDK.currentUserInfo().toJson(), label.getText().toString());
    }

    @Test
    public void loginChannelsAndLogout() {
        LoginActivity login = open(main(), R.id.btnLogin, LoginActivity.class);
        // Both entry buttons must log in and alert with the JSON of the user that is current after
        // the click.
        for (int id : new int[]{R.id.btnShowLoginForm, R.id.btnAutoLogin}) {
            click(login, id);
            assertEquals("Login Success\nUserInfo: " + GTSDK.currentUserInfo().toJson(), alert());
        }
        String guest = GTSDK.currentUserInfo().userId;
        // A second auto login must keep the same user id instead of creating a new account.
        click(login, R.id.btnAutoLogin);
        assertEquals(guest, GTSDK.currentUserInfo().userId);
        alert();
        click(login, R.id.btnDirectLogin);
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        TextView title = form.findViewById(android.R.id.title);
        assertTrue(title.isShown() && title.getText().toString().equals("Select login channel"));
        int[] btns = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
        // Button i must log in with user type i + 1: btn1 gives type 1, and so on up to btn5 with
        // type 5.
        for (int i = 0; i < btns.length; i++) {
            form.findViewById(btns[i]).performClick();
            idle();
            assertEquals(i + 1, GTSDK.currentUserInfo().type);
            assertEquals("Login Success\nUserInfo: " + GTSDK.currentUserInfo().toJson(), alert());
        }
        form.findViewById(R.id.btnClose).performClick();
        idle();
        assertFalse(form.isShowing());
        // Logout must alert and leave no current user.
        click(login, R.id.btnLogout);
        assertEquals("Logout done!!!", alert());
        assertNull(GTSDK.currentUserInfo());
    }

    @Test
    public void paymentListPayAndRewards() {
        MainActivity main = main();
        // Starts signed out, so the first purchase takes the no-user path.
        signIn(main, false);
        PaymentActivity pay = open(main, R.id.btnPayment, PaymentActivity.class);
        RecyclerView list = pay.findViewById(R.id.dlgPayment_rcListItem);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("dt3q.goi20k", ((TextView) row.findViewById(R.id.itemItemName)).getText().toString());
        row.performClick();
        idle();
        // With no user, the purchase stops at the user check.
        assertEquals("UserID null", ShadowToast.getTextOfLatestToast());
        signIn(main, true);
        row.performClick();
        idle();
        // Once signed in, the purchase reaches the billing step and fails there.
        assertEquals("Fail : The payment was not made: there is no billing service here",
                ShadowToast.getTextOfLatestToast());
        click(pay, R.id.btnCheckReward);
        // Before any paid purchase there is no reward, so both reward buttons report that.
        assertEquals("hasnt", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.btnFinishReward);
        assertEquals("No reward to finish for user " + GTSDK.currentUserInfo().userId,
                ShadowToast.getTextOfLatestToast());
        // This switch is global, so the finally block turns it off again to keep other tests on
        // the failing path.
        GTPaymentManager.setPaidForTest(true);
        try {
            row.performClick();
            idle();
            assertEquals("onSuccess", ShadowToast.getTextOfLatestToast());
            click(pay, R.id.btnCheckReward);
            assertEquals("is has", ShadowToast.getTextOfLatestToast());
            click(pay, R.id.btnFinishReward);
            // After a paid purchase, finishing the reward toasts the item's display text.
            assertEquals("Gói 200 Nguyên Bảo", ShadowToast.getTextOfLatestToast());
        } finally {
            GTPaymentManager.setPaidForTest(false);
        }
    }

    @Test
    public void socialFacebookAndUnsupported() {
        MainActivity main = main();
        signIn(main, true);
        SocialActivity social = open(main, R.id.btnSocial, SocialActivity.class);
        // Parallel arrays: index i pairs a button with the name expected in its alert.
        String[] names = {"Zalo", "Line", "Instagram"};
        int[] ids = {R.id.btnZalo, R.id.btnLine, R.id.btnInstagram};
        for (int i = 0; i < ids.length; i++) {
            click(social, ids[i]);
            assertEquals(names[i] + " is not supported.", alert());
            // Unsupported networks only show an alert and start no screen.
            assertNull(shadowOf(social).getNextStartedActivity());
        }
        FacebookActivity fb = open(social, R.id.btnFacebook, FacebookActivity.class);
        String uid = GTSDK.currentUserInfo().userId;
        click(fb, R.id.btnGetProfile);
        // Only the prefix is checked, so fields after the name do not affect the result.
        assertTrue(alert().startsWith("UserID: " + uid + "\nName: " + GTSDK.currentUserInfo().displayName));
        click(fb, R.id.btnGetFriends);
        // Friends and invites both alert a count of 0.
        assertEquals("0", alert());
        click(fb, R.id.btnInviteFriends);
        assertEquals("0", alert());
        click(fb, R.id.btnSharePhoto);
        // Only the user id and underscore prefix of the share result is checked.
        assertTrue(alert().startsWith(uid + "_"));
        click(fb, R.id.btnShareLink);
        assertTrue(alert().startsWith(uid + "_"));
        click(fb, R.id.btnShareFacebookFeed);
        assertTrue(alert().startsWith("Success: " + uid + "_"));
    }

    @Test
    public void voiceScreensNotSupported() {
        VoiceMainActivity voice = open(main(), R.id.btnVoice, VoiceMainActivity.class);
        // Each voice screen opens and then alerts the unsupported message.
        open(voice, R.id.btnVoice, VoiceActivity.class);
        assertEquals(NOT_SUPPORTED, alert());
        open(voice, R.id.btnMessage, MessageActivity.class);
        assertEquals(NOT_SUPPORTED, alert());
    }

    @Test
    public void otherEntriesAndAnalyticsForm() {
        OtherActivity other = open(main(), R.id.btnOther, OtherActivity.class);
        // Each of these five entries only shows the unsupported alert.
        for (int id : new int[]{R.id.btnHideEventButton, R.id.btnShowWebview,
                R.id.btnShowWebviewURL, R.id.btnShowCustomerSupport, R.id.btnSendLog}) {
            click(other, id);
            assertEquals(NOT_SUPPORTED, alert());
        }
        GTAnalyticsActivity form = open(other, R.id.btnFirebaseAnalytics, GTAnalyticsActivity.class);
        View event = form.findViewById(R.id.actAnalytic_edtType);
        Spinner type = form.findViewById(R.id.actAnalytic_snpType);
        // The event-name field starts hidden.
        assertEquals(View.GONE, event.getVisibility());
        type.setSelection(7);
        // The spinner posts its selection callback, so idle must run before visibility is checked.
        idle();
        assertEquals("custom", type.getSelectedItem());
        // Item 7 ("custom") shows the event-name field, and item 4 hides it again.
        assertEquals(View.VISIBLE, event.getVisibility());
        type.setSelection(4);
        idle();
        assertEquals(View.GONE, event.getVisibility());
        click(form, R.id.btnTrack);
        assertEquals(NOT_SUPPORTED, alert());
    }
}
