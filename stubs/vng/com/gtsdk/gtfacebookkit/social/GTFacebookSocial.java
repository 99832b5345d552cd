/**
 * Stand-in for VNG's GTSDK Facebook kit (profile, friends, sharing), which can't be had here and
 * reaches no network: answers come from the input and the signed-in GTSDK account. It knows no
 * friends; a share checks its input and answers a made post id. Listeners are answered at once.
 */
package vng.com.gtsdk.gtfacebookkit.social;

import android.app.Activity;
import android.graphics.Bitmap;

import com.facebook.share.Sharer;

import java.util.UUID;

import vng.com.gtsdk.GTSDK;
import vng.com.gtsdk.core.model.SocialUserInfo;
import vng.com.gtsdk.core.model.UserInfo;
import vng.com.gtsdk.core.social.SocialListener;
import vng.com.gtsdk.core.social.SocialModule;

public class GTFacebookSocial {

    private static final String NOT_SIGNED_IN = "No user is signed in";

    private GTFacebookSocial() {
    }

    /** The signed-in user's id and name, with an avatar URL made from the id. */
    public static void getProfile(Activity activity, SocialListener<SocialUserInfo> listener) {
        UserInfo user = GTSDK.currentUserInfo();
        if (user == null) {
            listener.onFail(NOT_SIGNED_IN);
            return;
        }
        SocialUserInfo profile = new SocialUserInfo();
        profile.userID = user.userId;
        profile.name = user.displayName;
        profile.avatarImageURL = "https://graph.facebook.com/" + user.userId
                + "/picture?type=large";
        listener.onSuccess(profile);
    }

    public static void getFriends(Activity activity, int offset, int limit,
                                  SocialListener<SocialUserInfo[]> listener) {
        if (GTSDK.currentUserInfo() == null) {
            listener.onFail(NOT_SIGNED_IN);
        } else if (offset < 0 || limit < 0) {
            listener.onFail("Bad friend range: offset " + offset + ", limit " + limit);
        } else {
            listener.onSuccess(new SocialUserInfo[0]);
        }
    }

    /** Answers the ids of the friends invited: none, as no friends are known. */
    public static void inviteFriends(Activity activity, String message,
                                     SocialModule.SocialFriendType friendType,
                                     SocialListener<String[]> listener) {
        if (GTSDK.currentUserInfo() == null) {
            listener.onFail(NOT_SIGNED_IN);
        } else {
            listener.onSuccess(new String[0]);
        }
    }

    /** Answers the post id (a String). */
    public static void sharePhoto(Activity activity, Bitmap photo, String caption,
                                  SocialListener<Object> listener) {
        if (GTSDK.currentUserInfo() == null) {
            listener.onFail(NOT_SIGNED_IN);
        } else if (photo == null) {
            listener.onFail("Cannot share: missing photo");
        } else {
            listener.onSuccess(newPostId());
        }
    }

    /** Answers the post id (a String). */
    public static void shareLink(Activity activity, String link, String imageUrl, String title,
                                 String description, SocialListener<Object> listener) {
        if (GTSDK.currentUserInfo() == null) {
            listener.onFail(NOT_SIGNED_IN);
        } else if (!isWebLink(link)) {
            listener.onFail("Cannot share: not an http(s) link: " + link);
        } else {
            listener.onSuccess(newPostId());
        }
    }

    public static void shareFacebookFeed(Activity activity, String link, String title,
                                         String imageUrl, String description,
                                         SocialListener<Sharer.Result> listener) {
        if (GTSDK.currentUserInfo() == null) {
            listener.onFail(NOT_SIGNED_IN);
        } else if (!isWebLink(link)) {
            listener.onFail("Cannot share: not an http(s) link: " + link);
        } else {
            listener.onSuccess(new Sharer.Result(newPostId()));
        }
    }

    private static boolean isWebLink(String link) {
        if (link == null) {
            return false;
        }
        String lower = link.trim().toLowerCase();
        return (lower.startsWith("http://") && lower.length() > 7)
                || (lower.startsWith("https://") && lower.length() > 8);
    }

    /** "<user id>_<random>", like a feed post id. */
    private static String newPostId() {
        return GTSDK.currentUserInfo().userId + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
