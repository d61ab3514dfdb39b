/*
 * Collects a contact message about a course (first name, email, mobile number and text) and posts
 * it together with the user id and the course's serv_id. The course comes from the "ContactData"
 * serializable extra read in Init, so the launching intent must supply it. A click on the submit
 * button runs contactValidations, which stops at the first failing field with a snackbar; when
 * every field passes and the device is online, it shows this activity's own ProgressDialog and
 * calls contact to send the request. onData dismisses that dialog and shows the server message or
 * the error.
 */
package com.talrevan.digitalnest.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.dialogues.AlertDialogMsg;
import com.talrevan.digitalnest.model.CoursesModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactActivity extends KeyboardHideBaseActivity implements View.OnClickListener, AsyncRemoteCall.OnDataListener {

    EditText ed_service_firstname, ed_mobile_number, ed_short_desc;
    private EditText ed_email;
    Button btn_addService;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Replaced in Init by the saved user id, or by "1" when none is saved.
     */
    private String userid = "0";
    private SharedPreferences prefs;
    private ServiceCalls serviceCalls;
    private ProgressDialog pDialog;
    private CoursesModel courseModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        DigitalNestApplication.setCurrentActivityContext(this);

        Init();
    }

    private void Init() {
        ed_service_firstname = (EditText) findViewById(R.id.addservice_first_name);
        ed_mobile_number = (EditText) findViewById(R.id.addservice_mobile);
        ed_short_desc = (EditText) findViewById(R.id.addservice_short_descrip);
        ed_email = (EditText) findViewById(R.id.addservice_email);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userid = prefs.getString("userid", "1");

        btn_addService = (Button) findViewById(R.id.email_sign_in_button);
        btn_addService.setOnClickListener(this);

        // The course model passed by the caller; its serv_id is sent with the contact request.
        courseModel = (CoursesModel) getIntent().getExtras().getSerializable("ContactData");

        // Not cancelable, so the user cannot dismiss it; it closes only through onData or
        // hidepDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        pDialog.setCancelable(false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.email_sign_in_button:
                contactValidations();
                break;
        }
    }

    private void showSnackBar(String error_message) {
        Snackbar.make(findViewById(android.R.id.content), error_message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The checks run in order and only the first failure is reported; the mobile and message
     * fields only need to be non-empty.
     */
    private void contactValidations() {

        if (ed_service_firstname.getText().toString().equals("")) {

            showSnackBar("First Name Required");

        } else if (!isEmailValid(ed_email.getText().toString())) {

            showSnackBar("Enter proper Email");
        } else if (ed_mobile_number.getText().toString().equals("")) {

            showSnackBar("Enter Mobile Number");
        } else if (ed_short_desc.getText().toString().equals("")) {

            showSnackBar("Message should not be empty");
        } else if (Utils.isNetworkConnected(ContactActivity.this)) {
            // The progress dialog is shown before contact is called and stays up until onData
            // dismisses it.
            showpDialog();
            contact();
        }

    }

    private boolean isEmailValid(String email) {
        boolean isValid = false;

        // matches() requires the whole string to fit emailPattern, so an empty string already
        // fails the first test.
        if (email.matches(emailPattern) && email.length() > 0) {
            isValid = true;
        }
        return isValid;
    }

    private void contact() {
        // Connectivity is checked again here; when offline the request is not built and an alert
        // dialog is shown instead.
        if (Utils.isNetworkConnected(ContactActivity.this)) {

            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.CONTACT;

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("user_id", userid));
            nameValuePairs.add(new BasicNameValuePair("sign_fname", ed_service_firstname.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("mobile", ed_mobile_number.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("sign_email", ed_email.getText().toString()));
            // Each field is sent exactly as typed, without trimming.
            nameValuePairs.add(new BasicNameValuePair("message", ed_short_desc.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("serv_id", courseModel.getServ_id()));

            requestParams.data = nameValuePairs;

            requestParams.typeOfRequest = 2;
            Log.d("Register", nameValuePairs.toString());
            serviceCalls = new ServiceCalls(this, "CONTACT");
            serviceCalls.execute(requestParams);

        } else {
            alertDialog("Check your internetconnection");
        }
    }

    public void alertDialog(String msg) {
        try {
            // The OK button only closes the dialog, and any exception while building or showing it
            // is ignored.
            new AlertDialogMsg(this, msg).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {

                        }
                    }).create().show();
        } catch (Exception ex) {

        }
    }

    public void showpDialog() {
        // The guard stops repeated calls from showing an already visible dialog a second time.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public void onData(Object data, String error) {
        // The dialog is dismissed for every response; a non-null payload is cast to the server's
        // message string, and otherwise the error text is shown.
        pDialog.dismiss();
        if (data != null) {
            Snackbar.make(findViewById(android.R.id.content), (String) data, Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
        }
    }

    public void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
