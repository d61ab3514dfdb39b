/*
 * Lets the user change their password: onClick validates the three fields, and only when all three
 * checks pass does changePassword post the user id with the old and new passwords through
 * ServiceCalls. The response arrives in onData, which hides the progress dialog and shows either
 * the server's message or the error in a snackbar. flag is set to 1 before the request and checked
 * in onData, so a response is handled only after a request has been sent.
 */
package com.talrevan.digitalnest.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordActivity extends KeyboardHideBaseActivity implements View.OnClickListener , AsyncRemoteCall.OnDataListener{

    Button btn_sub;
    String str_userid, str_new_pwd;
    private String str_old_pwd, str_re_new_pwd;
    private SharedPreferences prefs;
    EditText userid, password;
    private EditText re_password, old_pwd;
    private ServiceCalls serviceCalls;
    /**
     * Set to 1 when the update request is sent; while it is still 0, onData only hides the
     * progress dialog.
     */
    private int flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_change_password);
        DigitalNestApplication.setCurrentActivityContext(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        btn_sub=(Button)findViewById(R.id.sub_new_password);
        btn_sub.setOnClickListener(this);

        old_pwd=(EditText)findViewById(R.id.et_old_password);
        password=(EditText)findViewById(R.id.et_password);
        re_password=(EditText)findViewById(R.id.et_re_password);
    }

    /**
     * Closes the soft keyboard if a view has focus; any exception from the input service is
     * printed and swallowed, so the validation snackbar still appears.
     */
    private void hideKeyboard()
    {
        try {
            View view = this.getCurrentFocus();

            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // All three fields are read again on every click; the submit button is the only view
        // registered with this listener.
        str_old_pwd = old_pwd.getText().toString();
        str_new_pwd = password.getText().toString();
        str_re_new_pwd = re_password.getText().toString();

        // Any old password shorter than 6 characters, including an empty one, is rejected: "abc12"
        // (5 characters) fails and "abc123" passes.
        if (str_old_pwd.length() == 0 || str_old_pwd.length() < 6) {

            hideKeyboard();
            Snackbar.make(findViewById(android.R.id.content),"Enter valid old password",Snackbar.LENGTH_LONG).show();
        } else if (str_new_pwd.length() == 0 || str_new_pwd.length() < 6) {

            // The new password must also have at least 6 characters.
            hideKeyboard();
            Snackbar.make(findViewById(android.R.id.content),"Enter valid password",Snackbar.LENGTH_LONG).show();
        } else if (!str_new_pwd.equals(str_re_new_pwd)) {

            // The retyped password must match exactly, case included; this is checked only after
            // both length rules pass.
            hideKeyboard();
            Snackbar.make(findViewById(android.R.id.content), "Password's don't match", Snackbar.LENGTH_LONG).show();
        } else {

            // Reached only when all three checks pass.
            changePassword();
        }

    }
    private void changePassword() {
        DigitalNestApplication.getInstance().showProgressDialog("Updating Password...", this);
        flag = 1;

        RequestParams requestParams = new RequestParams();
        requestParams.url = Urls.Update_Password;

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // An empty user id is sent when none has been saved.
        nameValuePairs.add(new BasicNameValuePair("user_id", prefs.getString("userid", "")));
        nameValuePairs.add(new BasicNameValuePair("old_pwd", str_old_pwd));
        nameValuePairs.add(new BasicNameValuePair("new_pwd", str_new_pwd));

        requestParams.data = nameValuePairs;

        requestParams.typeOfRequest = 2;
        // Only the first pair, the user id, is logged; the password pairs are not.
        Log.d("update", nameValuePairs.get(0).toString());
        serviceCalls = new ServiceCalls(this, "updatePassword");
        serviceCalls.execute(requestParams);
    }

    @Override
    public void onData(Object data, String error) {
        DigitalNestApplication.getInstance().hideProgressDialog();
        if (flag == 1) {
            // A null error means success, and data is then cast to the server's message string.
            if (error == null) {
                String message = (String) data;
                Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_LONG).show();
            } else
                Snackbar.make(findViewById(android.R.id.content),error,Snackbar.LENGTH_LONG).show();

        }
    }
}
