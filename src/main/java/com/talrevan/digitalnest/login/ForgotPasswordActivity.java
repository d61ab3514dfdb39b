/*
 * Takes an email, checks it against a pattern, and posts it to the forgot-password URL as one
 * "user_email" form pair, but only when a network is available. A button tap runs onClick, which
 * validates the text and calls forgotPassword. That method shows the blocking progress dialog,
 * sets flag to 1, and starts a ServiceCalls request with this activity passed in. The reply
 * arrives in onData, the listener callback, which hides the dialog and shows either the returned
 * message or the error text in a Snackbar.
 */
package com.talrevan.digitalnest.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class ForgotPasswordActivity extends KeyboardHideBaseActivity implements View.OnClickListener,
        AsyncRemoteCall.OnDataListener {
    Button btn_sub;
    EditText et_username;
    public ProgressDialog pDialog;
    private ServiceCalls serviceCalls;
    String str_email;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    /**
     * Stays 0 until a request is sent, so onData shows nothing for a callback that arrives before
     * any request.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn_sub = (Button)findViewById(R.id.send_sub);
        btn_sub.setOnClickListener(this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        // Back cannot dismiss the dialog while the request runs, so only hidepDialog in onData
        // closes it.
        pDialog.setCancelable(false);
        et_username = (EditText)findViewById(R.id.et_username);

    }

    @Override
    public void onClick(View v) {
        str_email = et_username.getText().toString();
        // Empty input is checked first so it gets its own message, since an empty string would
        // also fail the pattern.
        if (str_email.length() == 0) {
            Snackbar.make(findViewById(android.R.id.content), "Please enter email id", Snackbar.LENGTH_LONG).show();
        } else if (!str_email.matches(emailPattern)) {
            Snackbar.make(findViewById(android.R.id.content), "Please enter valid email id", Snackbar.LENGTH_LONG).show();
        } else {
            forgotPassword();
        }
    }

    private void forgotPassword() {
        // When offline, the code shows the alert, sends no request and leaves flag unchanged.
        if (Utils.isNetworkConnected(this)) {
            showpDialog();
            flag = 1;
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.Forgot;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            // The value is read from the field again here rather than taken from str_email.
            nameValuePairs.add(new BasicNameValuePair("user_email", et_username.getText().toString()));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            Log.d("Login", nameValuePairs.toString());
            serviceCalls = new ServiceCalls(this, "forgotpassword");
            serviceCalls.execute(requestParams);
        } else {
            alertDialog("Check your internetconnection");
        }

    }

    /**
     * @param msg alert message.
     */
    public void alertDialog(String msg) {
        // Any exception while building or showing the alert is swallowed, so a failed alert leaves
        // the screen as it was.
        try {
            // The OK listener does nothing extra, so the user stays on this screen.
            new AlertDialogMsg(this, msg).setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();

        } catch (Exception e) {
        }
    }

    @Override
    public void onData(Object data, String error) {
        // The dialog is hidden before the flag check, so it closes even when the reply is ignored.
        hidepDialog();
        if (flag == 1) {
            if (error == null) {
                // On success the data is cast to String, so a reply of another type would throw
                // here.
                String message = (String) data;
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
            } else {
                Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The isShowing guard makes a repeated call harmless while the dialog is up.
     */
    public void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
