/*
 * Form for composing an analytics event: a spinner of eight event names, key and value fields, and
 * an event-name field that is visible only while "custom" is selected. The Track button only shows
 * the not-supported alert, so the entered values are never read.
 */
package com.torvotix.vng.demovn.Other.google_analytics;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.torvotix.vng.demovn.R;
import com.torvotix.vng.demovn.helper.Utils;

import java.util.ArrayList;

public class GTAnalyticsActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Button btnTrack;
    Spinner spnType;
    EditText edtKey, edtValue, edtEvent;
    ArrayList<String> listType;
    /**
     * Position of the last spinner selection, starting at 0.
     */
    int index = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gt_analytics);

        // Must run before the adapter is built, because the adapter wraps listType.
        initTypeAdapter();

        spnType = findViewById(R.id.actAnalytic_snpType);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnType.setAdapter(dataAdapter);
        spnType.setOnItemSelectedListener(this);
        // Position 0 is "login", so the event-name field starts hidden once the selection callback
        // runs.
        spnType.setSelection(0);
        edtKey = findViewById(R.id.actAnalytic_edtKey);
        edtValue = findViewById(R.id.actAnalytic_edtvalue);
        edtEvent = findViewById(R.id.actAnalytic_edtType);

        btnTrack = findViewById(R.id.btnTrack);
        btnTrack.setOnClickListener(this);
    }

    public void initTypeAdapter (){
        listType = new ArrayList<>();
        listType.add("login");
        listType.add("join_group");
        listType.add("tutorial_begin");
        listType.add("tutorial_complete");
        listType.add("level_up");
        listType.add("spend_virtual_currency");
        listType.add("earn_virtual_currency");
        // onItemSelected matches this exact string, so renaming it breaks the show/hide toggle.
        listType.add("custom");
    }

    @Override
    public void onClick(View view) {
        // btnTrack is the only view registered with this listener.
        Utils.showNotSupportAlert(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        index = i;
        // Compares by text, not position. Position 7 ("custom") shows the field, while position 4
        // ("level_up") hides it with GONE, so it takes no space.
        if (!listType.get(i).equals("custom")){
            edtEvent.setVisibility(View.GONE);
        }else  {
            edtEvent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
