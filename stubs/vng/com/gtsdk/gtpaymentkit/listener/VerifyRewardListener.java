/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the answer to
 * finishing a reward.
 */
package vng.com.gtsdk.gtpaymentkit.listener;

public interface VerifyRewardListener {

    void onFinishSuccess(String addInfo);

    void onFinishFailToRetry(String errorMessage);

    void onFinishFailNonRetry(String errorMessage);
}
