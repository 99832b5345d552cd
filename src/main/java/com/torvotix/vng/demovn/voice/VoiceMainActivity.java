/*
 * Serves as a two-button menu that opens either VoiceActivity or MessageActivity with an explicit
 * Intent. Both handlers ignore the clicked View.
 */
package com.torvotix.vng.demovn.voice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torvotix.vng.demovn.R;

public class VoiceMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainvoice);
    }



    public void voice_click(View view){
        startActivity(new Intent(this, VoiceActivity.class));
    }

    public void message_click(View view){
        startActivity(new Intent(this, MessageActivity.class));
    }
}
