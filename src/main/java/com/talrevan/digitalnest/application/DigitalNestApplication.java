/*
 * Sets instance in onCreate so other code can reach it statically, and keeps at most one
 * ProgressDialog at a time.
 */
package com.talrevan.digitalnest.application;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds the activity on screen and the one progress dialog that the screens show while a request
 * runs.
 */
public class DigitalNestApplication extends Application {
    private static DigitalNestApplication instance;
    private static Context currentActivityContext;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static DigitalNestApplication getInstance() {
        return instance;
    }

    public static void setCurrentActivityContext(Context context) {
        currentActivityContext = context;
    }

    public void showProgressDialog(String message, Context context) {
        // Dismisses any dialog still showing, so a second request never stacks a second dialog.
        hideProgressDialog();
        // A passed context takes priority; currentActivityContext is used only when the caller
        // passes null.
        progressDialog = new ProgressDialog(context != null ? context : currentActivityContext);
        progressDialog.setMessage(message);
        // Not cancelable, so the dialog stays until hideProgressDialog is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when it was not showing, so calling hide twice is harmless.
        progressDialog = null;
    }
}
