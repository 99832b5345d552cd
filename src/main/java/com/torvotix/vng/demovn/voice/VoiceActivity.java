package com.torvotix.vng.demovn.voice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvotix.vng.demovn.helper.Utils;

/**
 * This game carries no voice SDK, so the screen only shows the not-supported alert.
 */
public class VoiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.showNotSupportAlert(this);
    }
}
