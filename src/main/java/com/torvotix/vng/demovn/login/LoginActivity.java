/*
 * Screen that drives GTLoginManager in three ways (login form, auto login, and direct login by
 * channel number) and also logs out. The activity is its own LoginListener, so every login result
 * lands in onSuccess or onFail, which show an alert.
 */
package com.torvotix.vng.demovn.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.torvotix.vng.demovn.R;
import com.torvotix.vng.demovn.helper.Utils;

import vng.com.gtsdk.GTLoginManager;
import vng.com.gtsdk.core.login.adapter.LoginListener;
import vng.com.gtsdk.core.model.UserInfo;

public class LoginActivity extends FragmentActivity implements LoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    public void show_login_form_click(View v){
        GTLoginManager.showLogin(this, this);
    }

    public void auto_login_click(View v){
        GTLoginManager.autoLogin(this, this);
    }

    public void direct_login_click(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Select login channel");
        dialog.setContentView(R.layout.direct_login_form);
        // Looks up views named btn1 to btn5 in the dialog layout and skips any that are missing.
        // Each button's tag carries its channel number, so btn3 calls directLogin with channel 3.
        for (int i = 1; i <= 5; ++i) {
            int id = getResources().getIdentifier("btn" + i, "id", getPackageName());
            Button btn = dialog.findViewById(id);
            if (btn != null) {
                btn.setTag(i);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unboxes the Integer that setTag stored above.
                        int channelId = (int) v.getTag();
                        GTLoginManager.directLogin(LoginActivity.this, channelId, LoginActivity.this);
                    }
                });
            }
        }
        // The layout must contain btnClose, or this line throws a NullPointerException.
        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a channel leaves the dialog open, so only this button closes it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void logout_click(View v){
        GTLoginManager.logout(this);
        // The alert appears right after the logout call, without waiting for any callback.
        Utils.showAlert(this, "Notice", "Logout done!!!");
    }

    @Override
    public void onSuccess(final UserInfo info) {
        Utils.showAlert(this, "Notice", "Login Success\nUserInfo: " + info.toJson());
    }

    @Override
    public void onFail(final Error error) {
        Utils.showAlert(this, "Notice", "Login Fail\nError: " + error.getMessage());
    }
}
