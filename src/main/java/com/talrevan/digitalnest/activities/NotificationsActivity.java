/*
 * Shows one row per notification, displaying its job title, and keeps the notification list in
 * DigitalDashboardCoursesActivity's static field up to date. onCreate puts an adapter over that
 * static list before firing the "Dashboard" request, so rows appear without waiting for the
 * network. onData takes the notifications out of the reply, stores them back into the static field
 * and sets a new adapter. The static list must be non-null when onCreate runs, because the adapter
 * calls size() on it.
 */
package com.talrevan.digitalnest.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.model.NotificationsListModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows the notification list shared through DigitalDashboardCoursesActivity right away. It then
 * refreshes that list from the dashboard request.
 */
public class NotificationsActivity extends AppCompatActivity implements AsyncRemoteCall.OnDataListener {
    private ServiceCalls serviceCalls;
    private SharedPreferences prefs;
    private String userid;
    private ListView listview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview=findViewById(R.id.list_notifications);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "1" when no id is stored; this is the id sent with the dashboard request.
        userid = prefs.getString("userid", "1");
        // The first adapter shows whatever list the dashboard activity last stored.
        listview.setAdapter(new NotificationsActivity.ListViewAdapter(NotificationsActivity.this, DigitalDashboardCoursesActivity.notificatioListModel));
        getDashboardInformation();
    }

    /**
     * Sends the user id as "user_id" to Urls.Dashboard under the "Dashboard" tag, with no progress
     * dialog. Without a connection it shows an alert through Utils, and the list set in onCreate
     * stays on screen.
     */
    private void getDashboardInformation() {
        if (Utils.isNetworkConnected(NotificationsActivity.this)) {
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.Dashboard;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", userid));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            // Logs the request parameters under the "Dashboard" log tag.
            Log.d("Dashboard", nameValuePairs.toString());
            serviceCalls = new ServiceCalls(this, "Dashboard");
            serviceCalls.execute(requestParams);
        } else {
            Utils.alertDialog("Check your internetconnection");
        }
    }

    //RESPONSE METHOD
    @Override
    public void onData(Object data, String error) {
        // Treats the reply as a positional list, where index 1 holds the notifications and index 2
        // the profile details, so the reply must be a non-null list with at least three entries.
        ArrayList new_data = (ArrayList) data;
        ArrayList profileDetailsList = (ArrayList) new_data.get(2);
        // Writing back to the shared static keeps DigitalDashboardCoursesActivity in step with the
        // refreshed list.
        DigitalDashboardCoursesActivity.notificatioListModel = (ArrayList) new_data.get(1);
        // The new adapter replaces the one set in onCreate, so the screen shows the refreshed
        // list.
        listview.setAdapter(new NotificationsActivity.ListViewAdapter(NotificationsActivity.this, DigitalDashboardCoursesActivity.notificatioListModel));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and every item, handled or not, is reported as
        // consumed by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps each NotificationsListModel to a row showing its job title; the list it is given is
     * read by position.
     */
    public class ListViewAdapter extends BaseAdapter {
        private Context context = null;
        private Typeface face;
        LayoutInflater inflater;
        private ArrayList<NotificationsListModel> notiListModel = null;

        /**
         * Constructor intializing
         */
        public ListViewAdapter(Context ctx, ArrayList<NotificationsListModel> notiListModel) {
            context = ctx;
            this.notiListModel = notiListModel;
        }

        @Override
        public int getCount() {
            return notiListModel.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row for each position instead of reusing convertView, hence the
         * suppressed ViewHolder lint warning.
         */
        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int position, View convertView, ViewGroup parent) {
        NotificationsActivity.ListViewAdapter.Holder holder;
            final NotificationsListModel notificationModel = notiListModel.get(position);
            holder = new NotificationsActivity.ListViewAdapter.Holder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activitynotification_menu_list, parent, false);
            holder.tv_course_name=(TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_course_name.setText(notificationModel.getJob_title());
            holder.tv_course_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }

        /**
         * Only tv_course_name is filled in by getView.
         */
        public class Holder {
            TextView tv_order_id, tv_course_name;

        }
    }
}
