/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: billing. There is
 * no billing service, so payments are not made and no reward waits. Only a test may make pay
 * succeed (setPaidForTest); a paid order then leaves a reward for its user, which checkItemReward
 * reports and verifyRewared finishes once. Listeners are answered at once.
 */
package vng.com.gtsdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vng.com.gtsdk.core.model.PaymentInfo;
import vng.com.gtsdk.core.model.RewardInfo;
import vng.com.gtsdk.gtpaymentkit.listener.CheckHasRewardListener;
import vng.com.gtsdk.gtpaymentkit.listener.PaymentListener;
import vng.com.gtsdk.gtpaymentkit.listener.VerifyRewardListener;

public class GTPaymentManager {

    private static boolean paidForTest = false;

    /** Paid orders whose reward is not finished yet. */
    private static final List<JSONObject> rewards = new ArrayList<JSONObject>();

    private GTPaymentManager() {
    }

    /** For tests only: when true, pay succeeds and leaves a reward. Nothing in the app calls it. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(Activity activity, PaymentInfo paymentInfo, PaymentListener listener) {
        JSONObject order = read(paymentInfo.toString());
        if (order.optString("userID").isEmpty()) {
            listener.onFail("The payment was not made: no user id");
            return;
        }
        if (!paidForTest) {
            listener.onFail("The payment was not made: there is no billing service here");
            return;
        }
        synchronized (rewards) {
            rewards.add(order);
        }
        listener.onSuccess();
    }

    /** Whether a reward waits for the signed-in user. */
    public static void checkItemReward(CheckHasRewardListener listener) {
        boolean has = false;
        if (GTSDK.currentUserInfo() != null) {
            String userID = GTSDK.currentUserInfo().userId;
            synchronized (rewards) {
                for (JSONObject order : rewards) {
                    has = has || order.optString("userID").equals(userID);
                }
            }
        }
        listener.onSuccess(has);
    }

    /** Finishes the oldest reward of that user, answering the paid order's addInfo. */
    public static void verifyRewared(RewardInfo rewardInfo, VerifyRewardListener listener) {
        JSONObject reward = read(rewardInfo.toString());
        String userID = reward.optString("userID");
        JSONObject found = null;
        synchronized (rewards) {
            for (Iterator<JSONObject> it = rewards.iterator(); it.hasNext() && found == null; ) {
                JSONObject order = it.next();
                if (order.optString("userID").equals(userID)) {
                    it.remove();
                    found = order;
                }
            }
        }
        if (found == null) {
            listener.onFinishFailNonRetry("No reward to finish for user " + userID);
        } else {
            listener.onFinishSuccess(found.optString("addInfo"));
        }
    }

    private static JSONObject read(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
