/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the kinds of
 * friends a social call targets.
 */
package vng.com.gtsdk.core.social;

public class SocialModule {

    private SocialModule() {
    }

    public enum SocialFriendType {
        APP_NON_USERS
    }
}
