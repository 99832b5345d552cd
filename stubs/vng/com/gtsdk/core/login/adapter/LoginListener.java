/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the answer to a
 * sign-in.
 */
package vng.com.gtsdk.core.login.adapter;

import vng.com.gtsdk.core.model.UserInfo;

public interface LoginListener {

    void onSuccess(UserInfo userInfo);

    void onFail(Error error);
}
