/*
 * A sign-up form whose submit tap goes through onClick to attemptRegistration. That method checks
 * the fields in a fixed order and shows only the first failure in a Snackbar. When every check
 * passes, doRegister posts first name, last name, phone, password and email to the sign-up URL,
 * shows the non-cancelable progress dialog, sets flag to 4 and passes this activity to
 * ServiceCalls. onData, the listener callback, acts only when flag is 4. On non-null data it shows
 * the message, closes this screen and opens LoginActivity. Offline, an alert appears whose OK
 * button finishes the activity.
 */
package com.talrevan.digitalnest.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.activities.KeyboardHideBaseActivity;
import com.talrevan.digitalnest.dialogues.AlertDialogMsg;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;


/**
 * A registration screen that signs up a user with name, email, phone and password.
 */
public class RegistrationActivity extends KeyboardHideBaseActivity implements View.OnClickListener,
        AsyncRemoteCall.OnDataListener {


    private static final int REQUEST_READ_CONTACTS = 0;


    private AutoCompleteTextView mEmailView;
    private EditText et_pass, et_re_pass, et_fname, et_lname, et_mobile;
    private CheckBox checkBox_terms;
    private View mProgressView;
    private View mLoginFormView;
    public ProgressDialog pDialog;
    private ServiceCalls serviceCalls;
    private Uri uri = null;
    /**
     * Set to 4 by doRegister and tested by onData, which ignores callbacks while it holds any
     * other value.
     */
    private int flag = 0;
    private String selectedFilePath = "";

    private String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_seeker_registration);
        // inItUI looks up views, so it must run after setContentView or every lookup finds
        // nothing.
        inItUI();
    }


    /**
     * ini ui objects
     */
    private void inItUI() {
        // Set up the login form.
        mEmailView = (AutoCompleteTextView) findViewById(R.id.register_email);
        Button mEmailSignInButton = (Button) findViewById(R.id.email_sign_in_button);
        mEmailSignInButton.setOnClickListener(this);
        mLoginFormView = findViewById(R.id.login_form);
        mProgressView = findViewById(R.id.login_progress);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        // Not cancelable, so the dialog stays until onData hides it.
        pDialog.setCancelable(false);

        et_fname = (EditText) findViewById(R.id.register_first_name);
        et_lname = (EditText) findViewById(R.id.register_last_name);
        et_mobile = (EditText) findViewById(R.id.register_mobile);
        et_pass = (EditText) findViewById(R.id.register_password);
        et_re_pass = (EditText) findViewById(R.id.register_re_password);
        checkBox_terms = (CheckBox) findViewById(R.id.checkBox_terms);


    }

    /**
     * Static field population
     */
    private void staticText() {
        // Every value here passes attemptRegistration except the email, which has nothing before the @
        // and so fails the pattern.
        et_fname.setText("Test");
        et_lname.setText("User");
        et_mobile.setText("5550100100");
        et_pass.setText("123456");
        et_re_pass.setText("123456");
        mEmailView.setText("@gmail.com");
        checkBox_terms.setChecked(true);
    }


    @Override
    public void onData(Object data, String error) {
        if (flag == 4) {
            hidepDialog();
            // Non-null data counts as success whatever error holds; otherwise the error text is
            // shown and the form stays open for another try.
            if (data != null) {
                Snackbar.make(findViewById(android.R.id.content), (String) data, Snackbar.LENGTH_LONG).show();
                Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
                // finish only marks this screen to close, so the startActivity call below still
                // runs and the user lands on the login screen with registration off the back
                // stack.
                finish();
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
            }
        }

    }

    /**
     * @param msg alert message.
     */
    public void alertDialog(String msg) {
        try {
            new AlertDialogMsg(this, msg).setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the forgot-password alert, pressing OK here also closes the
                    // registration screen.
                    finish();
                }
            }).create().show();

        } catch (Exception e) {

        }
    }

    /**
     * Attempts to register the account specified by the form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual registration attempt is made.
     */
    private void attemptRegistration() {

        // Checks stop at the first failure. An empty first name gives "First Name Required", "Al"
        // gives "Enter Minimum 3 Characters", and last name is never checked, so it may be sent
        // empty.
        if (et_fname.getText().toString().equals("")) {
            showSnackBar("First Name Required");
        } else if (et_fname.getText().toString().length() < 3) {
            showSnackBar("Enter Minimum 3 Characters");
            // An empty error string marks the field without any message text.
            et_fname.setError("");
        } else if (!isEmailValid(mEmailView.getText().toString())) {
            showSnackBar("Enter proper Email");
            // Clears the first-name marker left by the branch above, but only when the email is
            // what fails.
            et_fname.setError(null);
        } else if (et_mobile.length() != 10) {
            showSnackBar("Mobile Number Required");
        } else if (et_pass.getText().toString().equals("")) {
            showSnackBar("Password Required");
        } else if (et_re_pass.getText().toString().equals("")) {
            showSnackBar("ReType Password Required");
        } else if (!et_pass.getText().toString().equals(et_re_pass.getText().toString())) {
            showSnackBar("Passwords do not match");
        } else if (!checkBox_terms.isChecked()) {
            showSnackBar("Please Accept Terms & Conditions");
        } else {
            doRegister();
        }


    }

    /**
     * Sends the registration form to the server.
     */
    private void doRegister() {

        if (Utils.isNetworkConnected(this)) {
            showpDialog();
            flag = 4;
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.SIGN_UP;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("first_name", et_fname.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("last_name", et_lname.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("phone", et_mobile.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("password", et_pass.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("email", mEmailView.getText().toString()));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, "registeruser");
            serviceCalls.execute(requestParams);
        } else {
            alertDialog("Check your internetconnection");
        }


    }


    /**
     * @param error_message error message..!
     */
    private void showSnackBar(String error_message) {
        // Uses LENGTH_SHORT, unlike the LENGTH_LONG messages in onData.
        Snackbar.make(findViewById(android.R.id.content), error_message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * @param email email to check.
     * @return true if the email is non-empty and matches the pattern.
     */
    private boolean isEmailValid(String email) {
        boolean isValid = false;
        if (email.matches(emailPattern)) {
            if (email.length() > 0) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * @param password password to check.
     * @return true if the password is longer than 4 characters.
     */
    private boolean isPasswordValid(String password) {
        // At least 5 characters: "1234" gives false, "12345" gives true.
        return password.length() > 4;
    }

    @Override
    public void onClick(View view) {
        // Taps from any view other than the sign-up button fall through and do nothing.
        switch (view.getId()) {
            case R.id.email_sign_in_button:
                attemptRegistration();
                break;
            default:
                break;
        }
    }


    public void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
