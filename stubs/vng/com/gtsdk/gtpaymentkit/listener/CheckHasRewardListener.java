/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the answer to a
 * reward check.
 */
package vng.com.gtsdk.gtpaymentkit.listener;

public interface CheckHasRewardListener {

    void onSuccess(boolean hasReward);

    void onError(String errorMessage);
}
