/*
 * Builds its screen in code, with no layout resource. A Close button sits above the text of the
 * "privacy.txt" asset, both in a vertical layout inside a ScrollView, so with long text the button
 * scrolls out of view.
 */
package com.velrirel.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;

/**
 * Shows the privacy text of the "privacy.txt" asset, with a button that closes it.
 */
public class VelriRelProivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        try {
            text.setText(VelriRelUtil.getAssetFileString(this, "privacy.txt"));
        } catch (Exception e) {
            // A missing or unreadable asset is only logged; the screen still opens, with empty
            // text and a working Close button.
            VelriRelLog.getInstance().e(e);
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the activity that started this one.
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(close);
        layout.addView(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }
}
