/*
 * Demonstrates the GT SDK's Facebook social calls. Each public click handler takes a View, the
 * signature Android uses for layout onClick attributes, and makes one GTFacebookSocial request
 * with an anonymous SocialListener. The listener's three outcomes (success, failure and cancel)
 * all end in Utils.showAlert titled "Notice", so every result reaches the user as a dialog and
 * nothing is stored. No state is kept between calls, so the handlers can run in any order.
 */
package com.torvotix.vng.demovn.social;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.share.Sharer;
import com.torvotix.vng.demovn.R;
import com.torvotix.vng.demovn.helper.Utils;

import vng.com.gtsdk.core.model.SocialUserInfo;
import vng.com.gtsdk.core.social.SocialListener;
import vng.com.gtsdk.core.social.SocialModule;
import vng.com.gtsdk.gtfacebookkit.social.GTFacebookSocial;

public class FacebookActivity extends FragmentActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_social);
    }

    public void getProfile_click(final View view) {
        // The activity itself is passed to the SDK call. Inside the listener,
        // FacebookActivity.this is needed because a bare this would mean the anonymous listener,
        // which is not a Context.
        GTFacebookSocial.getProfile(this, new SocialListener<SocialUserInfo>() {
            @Override
            public void onSuccess(SocialUserInfo data) {
                // Builds a three-line summary from the returned profile's ID, name and avatar
                // image address. String concatenation prints any null field as the text null.
                String dataStr =
                        "UserID: " + data.userID + "\n" +
                                "Name: " + data.name + "\n" +
                                "image: " + data.avatarImageURL;
                Utils.showAlert(FacebookActivity.this, "Notice", dataStr);
            }

            @Override
            public void onFail(String message) {
                // The SDK's failure message is shown unchanged, so its wording comes entirely from
                // the library.
                Utils.showAlert(FacebookActivity.this, "Notice", message);
            }

            @Override
            public void onCancel() {
                Utils.showAlert(FacebookActivity.this, "Notice", "Cancel get profile");
            }
        });
    }

    public void getFriends_click(final View view) {
        // The listener is typed for an array of SocialUserInfo, and only that array's size is
        // displayed on success.
        GTFacebookSocial.getFriends(this, 0, 20, new SocialListener<SocialUserInfo[]>() {
            @Override
            public void onSuccess(SocialUserInfo[] data) {
                Utils.showAlert(FacebookActivity.this, "Notice", "" + data.length);
            }

            @Override
            public void onFail(String message) {
                Utils.showAlert(FacebookActivity.this, "Notice", message);
            }

            @Override
            public void onCancel() {
                Utils.showAlert(FacebookActivity.this, "Notice", "Cancel get friend");
            }
        });
    }

    public void inviteFriends_click(final View view) {
        // Asks the SDK to invite friends of type APP_NON_USERS with a fixed message text. On
        // success, only the number of returned strings is shown.
        GTFacebookSocial.inviteFriends(this, "Mời bạn chơi game.", SocialModule.SocialFriendType.APP_NON_USERS, new SocialListener<String[]>() {
            @Override
            public void onSuccess(String[] data) {
                Utils.showAlert(FacebookActivity.this, "Notice", "" + data.length);
            }

            @Override
            public void onFail(String message) {
                Utils.showAlert(FacebookActivity.this, "Notice", message);
            }

            @Override
            public void onCancel() {
                Utils.showAlert(FacebookActivity.this, "Notice", "Cancel invite friend");
            }
        });
    }

    public void sharePhoto_click(final View view) {
        // The bitmap named ImageShare.jpg is loaded through Utils.loadBitmap at click time, before
        // the share call starts, not when the activity is created.
        GTFacebookSocial.sharePhoto(this, Utils.loadBitmap(this, "ImageShare.jpg"), "Hinh dep", new SocialListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Shows the success object's toString text; the leading empty string adds nothing
                // to it.
                Utils.showAlert(FacebookActivity.this, "Notice", "" + data.toString());
            }

            @Override
            public void onFail(String message) {
                Utils.showAlert(FacebookActivity.this, "Notice", message);
            }

            @Override
            public void onCancel() {
                Utils.showAlert(FacebookActivity.this, "Notice", "Cancel share photo");
            }
        });
    }

    public void shareLink_click(final View view) {
        // Shares a link with an image address, a title and a description, all fixed in the call.
        // The outcome is reported the same way as the photo share.
        GTFacebookSocial.shareLink(this, "http://gamek.vn", "https://genknews.genkcdn.vn/2018/10/11/c6b7bqtwuaaopt3-15392395150901264830309.jpg", "demouser test", "rongcondihoc description", new SocialListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                Utils.showAlert(FacebookActivity.this, "Notice", "" + data.toString());
            }

            @Override
            public void onFail(String message) {
                Utils.showAlert(FacebookActivity.this, "Notice", message);
            }

            @Override
            public void onCancel() {
                Utils.showAlert(FacebookActivity.this, "Notice", "Cancel share link");
            }
        });
    }

    public void shareFacebookFeed_click(final View view) {
        GTFacebookSocial.shareFacebookFeed(this
                , "https://play.google.com/store/apps/details?id=com.facebook.katana"
                , "Hello Facebook"
                , "http://www.twibies.com/wp-content/uploads/2010/11/large_lovely_twitter_icons.jpg"
                , "The 'Hello Facebook' sample showcases simple Facebook integration"
                , new SocialListener<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // Unlike the other handlers, success shows the post ID from Sharer.Result,
                        // and failure prefixes the SDK message with a fixed label.
                        Utils.showAlert(FacebookActivity.this, "Notice", "Success: " + result.getPostId());
                    }

                    @Override
                    public void onFail(String message) {
                        Utils.showAlert(FacebookActivity.this, "Notice", "Failed share feed: " + message);
                    }

                    @Override
                    public void onCancel() {
                        Utils.showAlert(FacebookActivity.this, "Notice", "Cancel share feed");
                    }
                });
    }

}
