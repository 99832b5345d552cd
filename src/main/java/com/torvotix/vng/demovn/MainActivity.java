/*
 * Entry screen of a demo app for the GTSDK library. onCreate initializes the SDK, and each
 * onResume shows the current user's JSON in a label. The five click handlers each take a View and
 * open one feature screen. If initialization fails, an alert shows the SDK's message, and tapping
 * OK kills the app process.
 */
package com.torvotix.vng.demovn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvotix.vng.demovn.Other.OtherActivity;
import com.torvotix.vng.demovn.helper.Utils;
import com.torvotix.vng.demovn.login.LoginActivity;
import com.torvotix.vng.demovn.payment.PaymentActivity;
import com.torvotix.vng.demovn.social.SocialActivity;
import com.torvotix.vng.demovn.voice.VoiceMainActivity;

import java.util.ArrayList;

import vng.com.gtsdk.GTSDK;
import vng.com.gtsdk.core.model.UserInfo;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the signed-in user's JSON, or stays empty when no user is signed in. It is refreshed
     * on every resume.
     */
    private TextView lblLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        lblLog = findViewById(R.id.lblLog);

        // Passes an empty list and an empty onComplete, so success needs no handling. Only failure
        // reaches the user.
        GTSDK.INIT(this, new ArrayList(), new GTSDK.GTSDKListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(int errorCode, String message) {
                Utils.showAlert(MainActivity.this, "Notice", message, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole process instead of finishing the activity, so the app
                        // cannot continue with a failed SDK.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the user here rather than in onCreate means the label updates after returning
        // from the login screen.
        UserInfo currentUser = GTSDK.currentUserInfo();
        if (currentUser == null) {
            lblLog.setText("");
        } else
            lblLog.setText(currentUser.toJson());
    }

    public void login_click(View v){
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void iab_click(View v){
        startActivity(new Intent(this, PaymentActivity.class));
    }

    public void social_click(View v){
        startActivity(new Intent(this, SocialActivity.class));
    }

    public void voice_click(View v){
        startActivity(new Intent(this, VoiceMainActivity.class));
    }

    public void other_click(View v){
        startActivity(new Intent(this, OtherActivity.class));
    }
}
