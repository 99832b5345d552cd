/*
 * Acts as a menu that opens one platform demo activity per button, but only after checkModule
 * confirms the platform is listed in the SDK's game info. Every click handler follows the same
 * pattern: look up the module name, start the matching activity when it is found, and otherwise
 * show a "Notice" alert naming the unsupported platform.
 */
package com.torvotix.vng.demovn.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torvotix.vng.demovn.R;
import com.torvotix.vng.demovn.helper.Utils;

import org.json.JSONArray;

import vng.com.gtsdk.GTSDK;

public class SocialActivity extends FragmentActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
    }

    public void facebook_click(final View view) {
        if (checkModule("Facebook")) {
            startActivity(new Intent(this, FacebookActivity.class));
        } else {
            Utils.showAlert(SocialActivity.this, "Notice", "Facebook is not supported.");
        }
    }

    public void zalo_click(final View view) {
        if (checkModule("Zalo")) {
            startActivity(new Intent(this, ZaloActivity.class));
        } else {
            Utils.showAlert(SocialActivity.this, "Notice", "Zalo is not supported.");
        }
    }

    public void line_click(final View view) {
        if (checkModule("Line")) {
            startActivity(new Intent(this, LineActivity.class));
        } else {
            Utils.showAlert(SocialActivity.this, "Notice", "Line is not supported.");
        }
    }

    public void instagram_click(final View view) {
        if (checkModule("Instagram")) {
            startActivity(new Intent(this, InstagramActivity.class));
        } else {
            Utils.showAlert(SocialActivity.this, "Notice", "Instagram is not supported.");
        }
    }

    /**
     * Scans GTSDK.shared.gameInfo.modules for an entry whose name exactly equals nameModule,
     * case-sensitively. For example, a list holding only {"name":"Zalo"} gives true for "Zalo" and
     * false for "Facebook" or "zalo". Any exception is caught and yields false, the same as no
     * match; examples are a null list, an entry that is not an object, or one without a name key.
     */
    private boolean checkModule(String nameModule) {
        try {
            JSONArray modules = GTSDK.shared.gameInfo.modules;
            for (int i = 0, n = modules.length(); i < n; i++) {
                if (modules.getJSONObject(i).getString("name").equals(nameModule)) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }
}
