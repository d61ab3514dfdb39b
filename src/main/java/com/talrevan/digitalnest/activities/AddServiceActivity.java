/*
 * Checks that a service's name, contact number and short description are all filled in, and posts
 * them through ServiceCalls when the device is online. onClick runs the checks and opens the
 * shared progress dialog. saveService picks the endpoint, the tag and the leading key pair, and
 * send builds the request from the three fields. The reply comes back through onData, which closes
 * the dialog and shows either the returned message or the error. A subclass overrides only
 * saveService and onData, so the checks and the request building stay in one place.
 */
package com.talrevan.digitalnest.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import com.talrevan.digitalnest.R;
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
 * Form for a service the user offers: name, contact number and short description, posted with the
 * user's id. UpdateServiceActivity reuses the form for an existing service.
 */
public class AddServiceActivity extends KeyboardHideBaseActivity implements View.OnClickListener, AsyncRemoteCall.OnDataListener {
    /**
     * Protected so a subclass can prefill these fields before the user edits them.
     */
    protected EditText ed_service_name, ed_contact_number, ed_short_desc;
    /**
     * Holds the request in flight; each send replaces it with a new ServiceCalls.
     */
    private ServiceCalls serviceCalls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service);
        // Recorded as the current screen, which is the context the application's progress dialog
        // falls back to when a caller passes none.
        DigitalNestApplication.setCurrentActivityContext(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ed_service_name = (EditText) findViewById(R.id.addservice_first_name);
        ed_contact_number = (EditText) findViewById(R.id.addservice_mobile);
        ed_short_desc = (EditText) findViewById(R.id.addservice_short_descrip);
        // This is the only view wired to this listener, so onClick does not check the view id.
        findViewById(R.id.email_sign_in_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Fields are checked in form order, and only the first failure is reported.
        if (ed_service_name.getText().toString().equals("")) {
            showSnackBar("Service Name Required");
        } else if (ed_contact_number.getText().toString().equals("")) {
            showSnackBar("Enter Contact Number");
        } else if (ed_short_desc.getText().toString().equals("")) {
            showSnackBar("Description should not be empty");
        } else if (Utils.isNetworkConnected(this)) {
            // The dialog opens before the request starts, and only onData hides it again.
            DigitalNestApplication.getInstance().showProgressDialog("Please wait...", this);
            saveService();
        } else {
            showSnackBar(Utils.NOT_REACHABLE);
        }
    }

    protected void saveService() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored user id is the leading pair, and "1" is sent when the preferences hold no
        // "userid".
        send(Urls.ADD_SERVICE, Utils.Tag_Add_service, new BasicNameValuePair("user_id", prefs.getString("userid", "1")));
    }

    /**
     * Posts the form's fields after the given key, under the tag.
     */
    protected void send(String url, String tag, NameValuePair key) {
        RequestParams requestParams = new RequestParams();
        requestParams.url = url;
        // The pairs go in this order: the caller's key, then cname, contactno and csdesc, read
        // from the fields at the moment of sending.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(key);
        nameValuePairs.add(new BasicNameValuePair("cname", ed_service_name.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("contactno", ed_contact_number.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("csdesc", ed_short_desc.getText().toString()));
        requestParams.data = nameValuePairs;
        requestParams.typeOfRequest = 2;
        serviceCalls = new ServiceCalls(this, tag);
        serviceCalls.execute(requestParams);
    }

    protected void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onData(Object data, String error) {
        DigitalNestApplication.getInstance().hideProgressDialog();
        // Shows whichever value is non-null: on success the reply's data cast to a String,
        // otherwise the error text.
        showSnackBar(data != null ? (String) data : error);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen and returns to whatever started it.
        finish();
        return true;
    }
}
