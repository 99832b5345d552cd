/*
 * Shows the Zalo demo screen from its layout. Each public handler takes the clicked View, the
 * signature Android needs to bind an onClick attribute by method name, and no handler keeps state
 * between clicks.
 */
package com.torvotix.vng.demovn.social;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torvotix.vng.demovn.R;

public class ZaloActivity extends FragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zalo_social);
    }

    public void getProfile_click(final View view) {

    }

    public void getFriends_click(final View view) {

    }

    public void sendMessage_click(final View view) {
        String[] friendIDs = {"13241234141"};
    }

    public void sendMessageWithUI_click(final View view) {
    }

    public void shareFeed_click(final View view) {
    }

    public void inviteFriend_click(final View view) {
        String[] friendIDs = {"13241234141"};
    }

    public void inviteFriendUI_click(final View view) {
    }

    public void customShareFeed_click(final View view) {
    }
}
