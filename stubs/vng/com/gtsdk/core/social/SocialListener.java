/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the answer to a
 * social call.
 */
package vng.com.gtsdk.core.social;

public interface SocialListener<T> {

    void onSuccess(T data);

    void onFail(String message);

    void onCancel();
}
