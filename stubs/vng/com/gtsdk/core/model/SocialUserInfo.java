/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: a social profile.
 */
package vng.com.gtsdk.core.model;

public class SocialUserInfo {

    public String userID;
    public String name;
    public String avatarImageURL;
}
