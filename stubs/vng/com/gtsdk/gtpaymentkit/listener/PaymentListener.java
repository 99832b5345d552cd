/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the answer to a
 * payment.
 */
package vng.com.gtsdk.gtpaymentkit.listener;

public interface PaymentListener {

    void onSuccess();

    void onProcessing();

    void onCancel();

    void onFail(String message);
}
