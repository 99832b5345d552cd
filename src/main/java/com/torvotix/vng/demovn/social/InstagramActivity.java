/*
 * Shows the Instagram demo screen from its layout. The two public handlers take a View, the
 * signature Android needs for onClick attributes declared in a layout.
 */
package com.torvotix.vng.demovn.social;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torvotix.vng.demovn.R;

public class InstagramActivity extends FragmentActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_social);
    }

    public void sharePhotoToFeed_click(final View view) {
    }

    public void sharePhotoToStory_click(final View view) {
    }

}
