/*
 * Shows one course's details and leads on to payment. onCreate reads the CoursesModel passed as
 * "BookNowData" and asks the server for that course's description by its cid. onData then fills
 * the text views and the banner from the CoursesModel the server returns. The book button forwards
 * the model from the intent, not the fetched one, to PaymentActivity, so anything set on it before
 * this screen goes along with it.
 */
package com.talrevan.digitalnest.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.model.CoursesModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows the details of the course whose training type was just chosen; its button goes on to the
 * payment screen with that course.
 */
public class BookNowActivity extends KeyboardHideBaseActivity implements View.OnClickListener, AsyncRemoteCall.OnDataListener {
    /**
     * Holds the course handed in by the caller; it supplies the cid for the request and is what
     * gets forwarded to payment.
     */
    private CoursesModel courseModel;
    private ServiceCalls serviceCalls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_now);
        DigitalNestApplication.setCurrentActivityContext(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getExtras() must be non-null and must hold a CoursesModel under "BookNowData", otherwise
        // this line throws.
        courseModel = (CoursesModel) getIntent().getExtras().getSerializable("BookNowData");
        findViewById(R.id.btn_book_now).setOnClickListener(this);
        // Because this runs from onCreate, the details are fetched again each time the activity is
        // created.
        getCourseDescription();
    }

    private void getCourseDescription() {
        if (Utils.isNetworkConnected(this)) {
            DigitalNestApplication.getInstance().showProgressDialog("Please wait...", this);
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.CourseDescription;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            // Only the course id is sent.
            nameValuePairs.add(new BasicNameValuePair("cid", courseModel.getCid()));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, Utils.Tag_Courses_Description);
            serviceCalls.execute(requestParams);
        } else {
            showSnackBar(Utils.NOT_REACHABLE);
        }
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A parse failure arrives with neither data nor error.
     */
    @Override
    public void onData(Object data, String error) {
        DigitalNestApplication.getInstance().hideProgressDialog();
        if (data == null) {
            // A fixed message is shown when both data and error are null.
            showSnackBar(error != null ? error : "Course details not available");
            return;
        }
        // The reply is a separate CoursesModel, and courseModel is left as it was.
        CoursesModel details = (CoursesModel) data;
        ((TextView) findViewById(R.id.tv_course_name)).setText(details.getCname());
        ((TextView) findViewById(R.id.tv_description)).setText(details.getCdesc());
        ((TextView) findViewById(R.id.tv_videos)).setText("Videos: " + details.getVideos());
        ((TextView) findViewById(R.id.tv_lectures)).setText("Lectures: " + details.getLectures());
        ((TextView) findViewById(R.id.tv_hours)).setText("Hours: " + details.getHours());
        ((TextView) findViewById(R.id.tv_duration)).setText("Duration: " + details.getDuration());
        ((TextView) findViewById(R.id.tv_price)).setText(getString(R.string.Rs) + " " + details.getCprice());
        // The banner URL is BASE_IMAGE_URL with the reply's image name appended; for example, a
        // name "x.png" loads BASE_IMAGE_URL + "x.png".
        Picasso.with(this).load(Urls.BASE_IMAGE_URL + details.getImage()).into((ImageView) findViewById(R.id.iv_banner));
    }

    @Override
    public void onClick(View view) {
        // Every click is treated as the book button, since it is the only view this screen listens
        // to.
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("BookNowData", courseModel);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu item is passed on to the superclass.
        return true;
    }
}
