/*
 * Shows one job and lets the user apply for it and mark it as a favourite or not. Every request
 * goes through post, which adds the stored user id and the "jobid" extra to the given pairs and
 * sends them under a tag. flag records which request was started last, so onData knows how to read
 * the reply. The details request runs from onCreate and fills jobListModel, and the apply request
 * then reads the recruiter's id and email from it. The button's applied state and the checkbox
 * start from the intent extras, not from the server.
 */
package com.talrevan.digitalnest.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.model.JobListModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One job's details, with apply and a favourite toggle. Gets "jobid", "is_fav" and "is_applied".
 */
public class JobDescriptionActivity extends KeyboardHideBaseActivity implements View.OnClickListener, AsyncRemoteCall.OnDataListener {
    /**
     * Read for the user id on every post.
     */
    private SharedPreferences prefs;
    /**
     * Null until the details reply arrives.
     */
    private JobListModel jobListModel;
    private Button apply;
    private CheckBox cb_favourite;
    /**
     * Replaced by every post.
     */
    private ServiceCalls serviceCalls;
    /**
     * 1 job details, 2 apply, 3 favourite: the request started last.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_description);
        DigitalNestApplication.setCurrentActivityContext(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        apply = (Button) findViewById(R.id.jobapply_id);
        cb_favourite = (CheckBox) findViewById(R.id.cb_favourite);
        // Any value other than "0", including a missing extra, starts the button in its applied
        // state.
        if (!"0".equals(getIntent().getStringExtra("is_applied"))) {
            showApplied();
        }
        // Only "1" checks the box; a missing or different value leaves it unchecked.
        cb_favourite.setChecked("1".equals(getIntent().getStringExtra("is_fav")));
        apply.setOnClickListener(this);
        cb_favourite.setOnClickListener(this);
        // Set before the request, so its reply is read as the job details.
        flag = 1;
        // Starts from an empty list, so after post adds userid and jobid the details request
        // carries just those two pairs.
        post(Urls.JobDetail, Utils.Tag_Job_Detail, new ArrayList<NameValuePair>());
    }

    private void showApplied() {
        apply.setEnabled(false);
        apply.setText("Applied");
    }

    private void post(String url, String tag, ArrayList<NameValuePair> nameValuePairs) {
        if (Utils.isNetworkConnected(this)) {
            DigitalNestApplication.getInstance().showProgressDialog("Please wait...", this);
            // An empty string is sent when no user id is stored.
            nameValuePairs.add(new BasicNameValuePair("userid", prefs.getString("userid", "")));
            nameValuePairs.add(new BasicNameValuePair("jobid", getIntent().getStringExtra("jobid")));
            RequestParams requestParams = new RequestParams();
            requestParams.url = url;
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, tag);
            serviceCalls.execute(requestParams);
        } else {
            // When offline, nothing is sent, and flag keeps the value set for the request that was
            // not sent.
            showSnackBar(Utils.NOT_REACHABLE);
        }
    }

    @Override
    public void onClick(View view) {
        // A fresh list is built on each click, so pairs from an earlier click never carry over.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        if (view.getId() == R.id.jobapply_id) {
            flag = 2;
            // If apply is pressed before the details arrive, the recruiter's id and email are sent
            // as empty strings.
            nameValuePairs.add(new BasicNameValuePair("recruiterid", jobListModel == null ? "" : jobListModel.getRecruiter_id()));
            nameValuePairs.add(new BasicNameValuePair("recruiteremail", jobListModel == null ? "" : jobListModel.getJob_email()));
            post(Urls.JobApply, Utils.Tag_Apply_Job, nameValuePairs);
        } else {
            flag = 3;
            // The checkbox has already toggled by the time the click arrives, so the status sent
            // is the new state: checked sends "1", unchecked sends "0".
            nameValuePairs.add(new BasicNameValuePair("status", cb_favourite.isChecked() ? "1" : "0"));
            post(Urls.UpdateFav, Utils.Tag_Update_Fav, nameValuePairs);
        }
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onData(Object data, String error) {
        DigitalNestApplication.getInstance().hideProgressDialog();
        // A null reply shows the error and changes neither the views nor the button, whichever
        // request it answers.
        if (data == null) {
            showSnackBar(error);
        } else if (flag == 1) {
            // Kept so that a later apply can read the recruiter fields.
            jobListModel = (JobListModel) data;
            ((TextView) findViewById(R.id.job_name)).setText(jobListModel.getJob_title());
            ((TextView) findViewById(R.id.company_name)).setText(jobListModel.getComp_name());
            // Both bounds "0" shows "fresher", as the job list does.
            if (jobListModel.getJob_exp_from().equals("0") && jobListModel.getJob_exp_to().equals("0")) {
                ((TextView) findViewById(R.id.job_exp)).setText("fresher");
            } else {
                ((TextView) findViewById(R.id.job_exp)).setText(jobListModel.getJob_exp_from() + " - " + jobListModel.getJob_exp_to() + " years");
            }
            ((TextView) findViewById(R.id.job_loc)).setText(jobListModel.getJob_location_name());
            ((TextView) findViewById(R.id.job_skills)).setText(jobListModel.getJob_keywords());
            ((TextView) findViewById(R.id.job_qualification)).setText(jobListModel.getJob_qualification());
            ((TextView) findViewById(R.id.job_description)).setText(jobListModel.getJob_description());
        } else {
            // Apply's success and error both arrive as data; either way the job is applied for.
            if (flag == 2) {
                showApplied();
            }
            // A favourite reply, like an apply reply, is shown as the returned message; the
            // checkbox keeps the state the user set.
            showSnackBar((String) data);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
