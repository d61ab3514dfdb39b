/*
 * Lets a user edit their profile. On start it loads functional areas, then industries, then
 * locations, then the stored profile, one request at a time, and fills the form from the replies.
 * The int field flag records which request is outstanding. onData, the single reply handler,
 * branches on flag to fill a dropdown and start the next request, so the branches fix the order
 * functional, industry, location, profile. The three lookup lists turn ids from the profile reply
 * into names for display, and turn the chosen names back into ids when the update is sent.
 * Pressing update validates the form and posts every field with the stored user id; a non-null
 * reply then closes the screen.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.dialogues.AlertDialogMsg;
import com.talrevan.digitalnest.model.FunctionalAreasModel;
import com.talrevan.digitalnest.model.IndustryAreasModel;
import com.talrevan.digitalnest.model.LocationsModel;
import com.talrevan.digitalnest.model.ProfileModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own listener: clicks reach the update button handler, request replies reach
 * onData, and item selections from the two experience spinners reach the empty onItemSelected.
 */
public class EditProfileActivity extends KeyboardHideBaseActivity implements View.OnClickListener, AsyncRemoteCall.OnDataListener, AdapterView.OnItemSelectedListener {

    // UI references.
    private View mLoginFormView;
    private View mProgressView;
    private ServiceCalls serviceCalls;
    /**
     * Sent as free_week: "1" while the radioButton_free_yes option is checked, "2" otherwise, so
     * the default "2" matches the case where nothing has been chosen yet.
     */
    private String radioweekdays = "2";
    /**
     * Sent as look_job: "1" while radioButton_week_yes is checked, "2" otherwise.
     */
    private String radioweekends = "2";
    private EditText profile_firstname = null;
    private EditText profile_lastname = null;
    private EditText profile_email = null;
    private EditText profile_mobile = null;
    private EditText profile_skills = null;
    private EditText profile_domain_url = null;
    private MaterialBetterSpinner location = null;
    private MaterialBetterSpinner industry = null;
    private MaterialBetterSpinner functionalarea = null;
    private Spinner exp_yrs = null;
    private Spinner exp_mnths = null;
    private RadioGroup radioweekdaysGroup, radiofreedays;
    private RadioButton rb_free_yes, rb_free_no, rb_job_yes, rb_job_no;
    private Button update;
    private ArrayList<LocationsModel> locationlist;
    private ArrayList<IndustryAreasModel> industrylist;
    private ArrayList<FunctionalAreasModel> functionlist;
    private SharedPreferences prefs;
    private String userid;
    /**
     * Holds the last profile reply. onData copies each entry into the form, so with several
     * entries the last one is what shows.
     */
    private ArrayList<ProfileModel> usedetailslist;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    ArrayList<ProfileModel> profilemodel = new ArrayList<ProfileModel>();
    public ProgressDialog pDialog;
    /**
     * Index 0 is "Fresher" and index i holds the string of i for 1 to 12, so a stored value "5" is
     * found at position 5.
     */
    String[] expmnths = {"Fresher",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12",
    };
    /**
     * Same layout as the months list, running "Fresher" then "1" to "30"; a stored value above 30
     * matches no entry.
     */
    String[] expyrs = {"Fresher",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12",
            "13",
            "14",
            "15",
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23",
            "24",
            "25",
            "26",
            "27",
            "28",
            "29",
            "30",
    };
    /**
     * 1 means locations, 2 industries, 3 functional areas, 4 the profile and 5 the update. It is
     * overwritten when each request starts, so a reply is read according to the request started
     * most recently.
     */
    private int flag = 0;
    /**
     * These three ids start at "0". The fetch…Id methods return the stored value when a name is
     * not found, and the profile reply overwrites them with the saved ids, so an unmatched name
     * sends the last known id.
     */
    private String location_id = "0";
    private String industry_id = "0";
    private String functional_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);
        DigitalNestApplication.setCurrentActivityContext(this);
        // Cancelable, so the back key can dismiss the dialog while requests are still running.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        pDialog.setCancelable(true);
        intiViews();
    }

    private void intiViews() {
        // Set up the profile form.
        profile_firstname = (EditText) findViewById(R.id.profile_first_name);
        profile_lastname = (EditText) findViewById(R.id.profile_last_name);
        profile_email = (EditText) findViewById(R.id.profile_email_name);
        // Email is read-only unless order_status is "0" further down.
        profile_email.setEnabled(false);
        profile_mobile = (EditText) findViewById(R.id.profile_mobile_name);
        exp_yrs = (Spinner) findViewById(R.id.sp_expyrsspinner);
        exp_yrs.setOnItemSelectedListener(this);
        exp_mnths = (Spinner) findViewById(R.id.sp_expmonthsspinner);
        exp_mnths.setOnItemSelectedListener(this);
        profile_skills = (EditText) findViewById(R.id.profile_keyskills_name);
        location = (MaterialBetterSpinner) findViewById(R.id.sp_locationspinner);
        industry = (MaterialBetterSpinner) findViewById(R.id.sp_industryspinner);
        functionalarea = (MaterialBetterSpinner) findViewById(R.id.sp_functionalareaspinner);
        profile_domain_url = (EditText) findViewById(R.id.profile_domain_name);
        radioweekdaysGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radiofreedays = (RadioGroup) findViewById(R.id.radioGroup_weekday);
        //weekdays
        rb_free_yes = (RadioButton) findViewById(R.id.radioButton_free_yes);
        rb_free_no = (RadioButton) findViewById(R.id.radioButton_free_no);
        //weekends
        rb_job_yes = (RadioButton) findViewById(R.id.radioButton_week_yes);
        rb_job_no = (RadioButton) findViewById(R.id.radioButton_week_no);
        update = (Button) findViewById(R.id.bt_Update);
        update.setOnClickListener(this);
        mLoginFormView = findViewById(R.id.profile_form);
        mProgressView = findViewById(R.id.login_progress);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When no userid is stored, "1" is used for both the profile request and the update.
        userid = prefs.getString("userid", "1");

        ArrayAdapter exp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, expyrs);
        exp_yrs.setAdapter(exp);

        ArrayAdapter exp1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, expmnths);
        exp_mnths.setAdapter(exp1);
        locationlist = new ArrayList<LocationsModel>();
        industrylist = new ArrayList<IndustryAreasModel>();
        functionlist = new ArrayList<FunctionalAreasModel>();

        // The lookup lists are created empty just above, so if a list reply fails they stay empty
        // and the name and id lookups fall back to their inputs or stored ids.
        getFunctionalJobsList();

        // Calls to setChecked on these buttons, including those in onData, also reach these
        // listeners, so the string fields always follow the checked button.
        radioweekdaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButton_free_yes)
                    radioweekdays = "1";
                else
                    radioweekdays = "2";
            }
        });

        radiofreedays.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButton_week_yes)
                    radioweekends = "1";
                else
                    radioweekends = "2";
            }
        });

        // An order_status of "0" shows the warning, makes the email editable and marks it with an
        // error, which also turns on the email check in updateValidations.
        if (prefs.getString("order_status", "").equals("0")) {
            TextView status = (TextView) findViewById(R.id.tv_warning_message);
            status.setVisibility(View.VISIBLE);
            profile_email.setEnabled(true);
            profile_email.setError("Please verify your email address");
        }

    }

    /**
     * Third step of the chain, started from the industries reply; its own reply starts the profile
     * request.
     */
    private void getLocationsList() {
        flag = 1;
        RequestParams requestParams = new RequestParams();
        requestParams.url = Urls.Location;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        requestParams.data = nameValuePairs;
        requestParams.typeOfRequest = 2;
        Log.d("Login", nameValuePairs.toString());
        serviceCalls = new ServiceCalls(this, "getLocations");
        serviceCalls.execute(requestParams);
    }

    /**
     * Second step, started from the functional-areas reply.
     */
    private void getIndustryJobsList() {
        flag = 2;
        RequestParams requestParams = new RequestParams();
        requestParams.url = Urls.Industry;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        requestParams.data = nameValuePairs;
        requestParams.typeOfRequest = 2;
        Log.d("Login", nameValuePairs.toString());
        serviceCalls = new ServiceCalls(this, "getIndustries");
        serviceCalls.execute(requestParams);
    }

    /**
     * First call of the chain. The dialog opened here stays up until the profile reply, or a failed
     * reply, hides it.
     */
    private void getFunctionalJobsList() {
        showpDialog();
        flag = 3;
        RequestParams requestParams = new RequestParams();
        requestParams.url = Urls.Functional;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        requestParams.data = nameValuePairs;
        requestParams.typeOfRequest = 2;
        Log.d("Login", nameValuePairs.toString());
        serviceCalls = new ServiceCalls(this, "getFunctional");
        serviceCalls.execute(requestParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Update:
                updateValidations();
                break;
        }
    }

    /**
     * Short snackbar on the activity's root content view, used for validation messages.
     */
    private void showSnackBar(String error_message) {
        Snackbar.make(findViewById(android.R.id.content), error_message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The pattern needs at least one character on each side of '@', so any match is already
     * non-empty.
     */
    private boolean isEmailValid(String email) {
        boolean isValid = false;
        if (email.matches(emailPattern) && email.length() > 0) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Checks run in this order and stop at the first failure, so only one message shows per press
     * and nothing is sent until every check passes.
     */
    private void updateValidations() {

        if (profile_firstname.getText().toString().equals(""))
            showSnackBar("First Name Required");

        else if (profile_lastname.getText().toString().equals(""))
            showSnackBar("Last Name Required");
        else if (profile_email.isEnabled() && !isEmailValid(profile_email.getText().toString()))
            showSnackBar("Enter proper Email");

        else if (profile_mobile.length() < 10)
            showSnackBar("Mobile Number Required");
        else if (profile_domain_url.getText().toString().equals(""))
            showSnackBar("Enter Domain");
        else if (profile_skills.getText().toString().equals(""))
            showSnackBar("Enter key skills");
        else if (location.getText().toString().equals("Select Location"))
            showSnackBar("Select Location");
        else if (industry.getText().toString().equals("Select Industry"))
            showSnackBar("Select Industry");
        else if (functionalarea.getText().toString().equals("Select Functional Area"))
            showSnackBar("Select Functional Area");

        else
            doUpdate();

    }

    /**
     * Blocked with an alert when there is no network; otherwise flag becomes 5 so onData treats
     * the reply as the update result.
     */
    private void doUpdate() {
        if (Utils.isNetworkConnected(this)) {
            flag = 5;
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.UPDATE;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", userid));
            nameValuePairs.add(new BasicNameValuePair("first_name", profile_firstname.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("last_name", profile_lastname.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("email", profile_email.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("phone", profile_mobile.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("domainurl", profile_domain_url.getText().toString()));
            // The dropdowns hold names, so each is mapped back to its id. For example, a chosen
            // "Pune" whose list entry has id "7" sends "7".
            nameValuePairs.add(new BasicNameValuePair("location", fetchLocationId(location.getText().toString())));
            nameValuePairs.add(new BasicNameValuePair("functional", fetchFunctionId(functionalarea.getText().toString())));
            nameValuePairs.add(new BasicNameValuePair("industry", fetchIndustryId(industry.getText().toString())));
            nameValuePairs.add(new BasicNameValuePair("keyskills", profile_skills.getText().toString()));
            // The selected array string is sent as is, so position 0 sends "Fresher" rather than
            // "0".
            nameValuePairs.add(new BasicNameValuePair("exp_years", exp_yrs.getSelectedItem().toString()));
            nameValuePairs.add(new BasicNameValuePair("exp_months", exp_mnths.getSelectedItem().toString()));
            nameValuePairs.add(new BasicNameValuePair("free_week", radioweekdays));
            nameValuePairs.add(new BasicNameValuePair("look_job", radioweekends));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            Log.d("Register", nameValuePairs.toString());
            serviceCalls = new ServiceCalls(this, "updateData");
            serviceCalls.execute(requestParams);
        } else
            alertDialog("Check your internetconnection");

    }

    /**
     * Shows a message with an OK button that only closes it. Any exception while building or
     * showing the dialog is caught and ignored.
     */
    public void alertDialog(String msg) {
        try {
            new AlertDialogMsg(this, msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Branches on flag rather than on the reply, so it relies on one request being outstanding at
     * a time.
     */
    @Override
    public void onData(Object data, String error) {
        // A failed list or update request shows its error; the profile reply handles its own.
        if (data == null && flag != 4) {
            hidepDialog();
            Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
        } else if (flag == 1) {
            locationlist = (ArrayList<LocationsModel>) data;
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < locationlist.size(); i++) {
                list.add(locationlist.get(i).getLocation());
            }
            location.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, list));
            getProfileInformation();
        } else if (flag == 2) {
            industrylist = (ArrayList<IndustryAreasModel>) data;
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < industrylist.size(); i++) {
                list.add(industrylist.get(i).getIndustry());
            }
            industry.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, list));
            getLocationsList();
        } else if (flag == 3) {
            functionlist = (ArrayList<FunctionalAreasModel>) data;
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < functionlist.size(); i++) {
                FunctionalAreasModel model = functionlist.get(i);
                list.add(model.getFunction());
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, list);
            functionalarea.setAdapter(arrayAdapter);
            getIndustryJobsList();
        } else if (flag == 4) {
            hidepDialog();
            if (data != null) {
                usedetailslist = (ArrayList<ProfileModel>) data;
                // Names are resolved before any field is set. An id not found in its list is shown
                // as the raw id, for example "12".
                for (int i = 0; i < usedetailslist.size(); i++) {
                    ProfileModel model = usedetailslist.get(i);
                    String locationname = fetchLocationName(model.getLocation());
                    String industryname = fetchIndustryName(model.getIndustry());
                    String functionname = fetchFunctionName(model.getFunctional());
                    industry.setText(industryname);
                    location_id = model.getLocation();
                    industry_id = model.getIndustry();
                    functional_id = model.getFunctional();
                    profile_firstname.setText(model.getFirst_name());
                    profile_lastname.setText(model.getLast_name());
                    profile_email.setText(model.getEmail());
                    profile_mobile.setText(model.getPhone());
                    profile_skills.setText(model.getSkills());
                    profile_domain_url.setText(model.getFacebook_url());
                    Log.d("Years", model.getExp_years());
                    Log.d("Months", model.getExp_months());
                    // A stored "0" selects "Fresher" at position 0; any other value is matched by
                    // text, and a value with no matching entry leaves the current selection.
                    if (model.getExp_years().toLowerCase().equalsIgnoreCase("0"))
                        exp_yrs.setSelection(0);
                    else
                        selectSpinnerItemByValue(exp_yrs, model.getExp_years());
                    if (model.getExp_months().toLowerCase().equalsIgnoreCase("0"))
                        exp_mnths.setSelection(0);
                    else
                        selectSpinnerItemByValue(exp_mnths, model.getExp_months());
                    // The gender value drives the first radio group: "1" checks the yes button,
                    // anything else checks no, and the matching string is kept for the update.
                    if (model.getGender().equalsIgnoreCase("1")) {
                        rb_free_yes.setChecked(true);
                        radioweekdays = "1";
                    } else {
                        rb_free_no.setChecked(true);
                        radioweekdays = "2";
                    }
                    // The employment-status value drives the second group the same way.
                    if (model.getEmpstatus().equalsIgnoreCase("1")) {
                        rb_job_yes.setChecked(true);
                        radioweekends = "1";
                    } else {
                        rb_job_no.setChecked(true);
                        radioweekends = "2";
                    }

                    // The dropdown texts are set last, after the other fields, from the names
                    // resolved at the top of the loop.
                    location.setText(locationname);
                    industry.setText(industryname);
                    functionalarea.setText(functionname);
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
            }
        } else if (flag == 5) {
            hidepDialog();
            Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
            Snackbar.make(findViewById(android.R.id.content), (String) data, Snackbar.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Linear search from id to display name; returns the first match, or the id itself when
     * nothing matches.
     */
    private String fetchLocationName(String location) {
        for (int i = 0; i < locationlist.size(); i++) {
            if (location.equals(locationlist.get(i).getLocation_id())) {
                location = locationlist.get(i).getLocation();
                break;
            }
        }
        return location;
    }

    private String fetchIndustryName(String industry) {
        for (int i = 0; i < industrylist.size(); i++) {
            if (industry.equals(industrylist.get(i).getIndustry_id())) {
                industry = industrylist.get(i).getIndustry();
                break;
            }
        }
        return industry;
    }

    private String fetchFunctionName(String functional) {
        for (int i = 0; i < functionlist.size(); i++) {
            if (functional.equals(functionlist.get(i).getFunction_id())) {
                functional = functionlist.get(i).getFunction();
                break;
            }
        }
        return functional;
    }

    /**
     * Name to id. A match also stores the id in location_id, so later calls with an unmatched name
     * return it.
     */
    private String fetchLocationId(String location) {
        for (int i = 0; i < locationlist.size(); i++) {
            if (location.equals(locationlist.get(i).getLocation())) {
                location_id = locationlist.get(i).getLocation_id();
                break;
            }
        }
        return location_id;
    }

    /**
     * Same lookup and fallback for industries, updating industry_id.
     */
    private String fetchIndustryId(String industry) {
        for (int i = 0; i < industrylist.size(); i++) {
            if (industry.equals(industrylist.get(i).getIndustry())) {
                industry_id = industrylist.get(i).getIndustry_id();
                break;
            }
        }
        return industry_id;
    }

    /**
     * Same lookup and fallback for functional areas, updating functional_id.
     */
    private String fetchFunctionId(String functional) {
        for (int i = 0; i < functionlist.size(); i++) {
            if (functional.equals(functionlist.get(i).getFunction())) {
                functional_id = functionlist.get(i).getFunction_id();
                break;
            }
        }
        return functional_id;
    }

    /**
     * Last step of the load chain. The network is checked here and in doUpdate only; the three
     * list requests are sent without a check.
     */
    private void getProfileInformation() {
        if (Utils.isNetworkConnected(this)) {
            // Usually a no-op, because the dialog opened for the first list request is still
            // showing.
            showpDialog();
            flag = 4;
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.ViewProfie;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", userid));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, "ViewProfile");
            serviceCalls.execute(requestParams);
        } else
            alertDialog("Check your internetconnection");

    }

    /**
     * Compares by equals against each adapter item and selects the first match; with no match the
     * spinner stays where it was.
     */
    private void selectSpinnerItemByValue(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Selections are read at submit time through getSelectedItem, so nothing is needed here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The isShowing guard lets the chain call this again without stacking dialogs.
     */
    public void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when the dialog is already gone, as for the update reply, which does not open
     * it.
     */
    public void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
