/*
 * Shows the Line demo screen, whose fourteen public handlers share one body: each calls
 * Utils.showNotSupportAlert with this activity as the Context. Every handler has the View-taking
 * signature Android needs to bind an onClick attribute by method name. Renaming one would
 * therefore break any layout attribute that names it.
 */
package com.torvotix.vng.demovn.social;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torvotix.vng.demovn.R;
import com.torvotix.vng.demovn.helper.Utils;

public class LineActivity extends FragmentActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_social);
    }

    /**
     * The clicked View is not used. The same alert appears whichever button triggers a handler, so
     * the handlers differ only in name.
     */
    public void sendMessage_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void sendMessageNoUI_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void shareFeed_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void shareFeedToUserIDv1_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void shareFeedToUserIDv2_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void getprofile_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    /**
     * The friend-list handlers, including the start-index and game-friend variants below, behave
     * identically to the rest.
     */
    public void getlineallfriend_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void getlinegamefriend_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void getlinenongamefriend_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void mapping_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void isAuthValidAsyncComplete_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void getlineallfriendstartindex_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void getlinegamefriendstartindex_click(final View view) {
        Utils.showNotSupportAlert(this);
    }

    public void getlinenongamefriendstartindex_click(final View view) {
        Utils.showNotSupportAlert(this);
    }
}
