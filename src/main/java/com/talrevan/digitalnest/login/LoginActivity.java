/*
 * Checks that the email and password fields are filled and that the device is online, then posts
 * them to the login endpoint through ServiceCalls. The register and forgot-password links just
 * open their own screens. When the reply carries data, onData stores "userid", "order_status",
 * "ins_status" and a login flag in the default shared preferences, which other screens read for
 * the user id. It then replaces itself with the dashboard. On failure it shows the error and the
 * user stays on this screen.
 */
package com.talrevan.digitalnest.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.activities.DigitalDashboardCoursesActivity;
import com.talrevan.digitalnest.activities.KeyboardHideBaseActivity;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sign-in screen, the app's start. A successful sign-in stores the user's id and statuses and
 * opens the dashboard.
 */
public class LoginActivity extends KeyboardHideBaseActivity implements View.OnClickListener,
        AsyncRemoteCall.OnDataListener {
    /**
     * Read at click time, and their text is sent exactly as typed.
     */
    private EditText et_email, et_password;
    private ServiceCalls serviceCalls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Recorded as the fallback context for the application's progress dialog.
        DigitalNestApplication.setCurrentActivityContext(this);
        et_email = (EditText) findViewById(R.id.et_email);
        et_password = (EditText) findViewById(R.id.et_password);
        // All three views share one listener, and onClick tells them apart by id.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forgot).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than these three are ignored.
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegistrationActivity.class));
                break;
            case R.id.tv_forgot:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
        }
    }

    private void attemptLogin() {
        // Only empty fields are refused; a field holding only spaces passes.
        if (et_email.getText().toString().equals("")) {
            showSnackBar("Please enter email id");
        } else if (et_password.getText().toString().equals("")) {
            showSnackBar("Please enter password");
        } else if (Utils.isNetworkConnected(this)) {
            // The dialog opens before the request, and onData closes it.
            DigitalNestApplication.getInstance().showProgressDialog("Please wait...", this);
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.LOGIN;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("email", et_email.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("password", et_password.getText().toString()));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, Utils.Tag_Login);
            serviceCalls.execute(requestParams);
        } else {
            showSnackBar(Utils.NOT_REACHABLE);
        }
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * data is [userid, username, usermail, order_status, ins_status].
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onData(Object data, String error) {
        DigitalNestApplication.getInstance().hideProgressDialog();
        if (data != null) {
            // Read by index: 0 is the user id, 3 the order status and 4 the ins status, while 1
            // and 2 are not stored; a list shorter than five throws below.
            ArrayList<String> user = (ArrayList<String>) data;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("userid", user.get(0));
            editor.putString("order_status", user.get(3));
            editor.putString("ins_status", user.get(4));
            editor.putBoolean("loginstatus", true);
            // apply writes to disk asynchronously, but the new values are visible in memory at
            // once to the dashboard started next.
            editor.apply();
            startActivity(new Intent(this, DigitalDashboardCoursesActivity.class));
            // Finished so that Back from the dashboard does not return to sign-in.
            finish();
        } else {
            showSnackBar(error);
        }
    }
}
