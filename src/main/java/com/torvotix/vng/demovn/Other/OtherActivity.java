/*
 * Screen of extra SDK features. Every handler except firebaseAnalytics shows the shared "not
 * supported" alert, and firebaseAnalytics opens the analytics screen.
 */
package com.torvotix.vng.demovn.Other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.torvotix.vng.demovn.Other.google_analytics.GTAnalyticsActivity;
import com.torvotix.vng.demovn.R;
import com.torvotix.vng.demovn.helper.Utils;

public class OtherActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        // The flags that follow hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_other);
    }

    public void hideEventButton_click(View v){
        Utils.showNotSupportAlert(this);
    }

    public void showWebview_click(View v){
        Utils.showNotSupportAlert(this);
    }

    public void showWebviewURL_click(View v){
        Utils.showNotSupportAlert(this);
    }

    public void showcustomerSupport_click(View v){
        Utils.showNotSupportAlert(this);
    }

    public void sendlog (View view) {
        Utils.showNotSupportAlert(this);
    }

   /**
    * The only handler here that leads to a working screen.
    */
   public void firebaseAnalytics (View view) {
       startActivity(new Intent(this, GTAnalyticsActivity.class));
   }

}
