/*
 * Hides the soft keyboard when a touch starts outside the focused text field. The check runs only
 * on ACTION_DOWN, and the event still goes on to normal dispatch, so the touched view receives it
 * as well.
 */
package com.talrevan.digitalnest.activities;

import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base screen that hides the soft keyboard when the user touches outside the focused text field.
 */
public class KeyboardHideBaseActivity extends AppCompatActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View focused = getCurrentFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN && focused instanceof EditText) {
            Rect bounds = new Rect();
            // Uses screen coordinates, to match getRawX and getRawY; for example, with a field at
            // (0,100)-(400,160), a touch at (200,300) falls outside it and hides the keyboard.
            focused.getGlobalVisibleRect(bounds);
            if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
