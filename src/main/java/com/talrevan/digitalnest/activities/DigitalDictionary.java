package com.talrevan.digitalnest.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talrevan.digitalnest.utils.Constants;

/**
 * Digital dictionary: not built yet, so it says so, as the app's other not-yet entries do.
 */
public class DigitalDictionary extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(Constants.WIP_TEXT);
        setContentView(textView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
