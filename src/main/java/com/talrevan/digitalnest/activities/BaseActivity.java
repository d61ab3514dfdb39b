package com.talrevan.digitalnest.activities;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base screen that is the click listener of its own views; a subclass overrides onClick for the
 * views it registers.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
