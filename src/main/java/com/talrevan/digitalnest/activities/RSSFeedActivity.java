/*
 * Fetches a feed list from Urls.ViewRssFeedServices with no parameters and shows each entry's
 * title, HTML description and posted date. The request goes out once, from onCreate through
 * inItUI, and the reply returns in onData, which either sets a new adapter or, on a null reply,
 * shows the error in a Snackbar. Tapping a row opens the entry's URL in whatever app can view it.
 * The up arrow closes the screen.
 */
package com.talrevan.digitalnest.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.dialogues.AlertDialogMsg;
import com.talrevan.digitalnest.model.RssFeedModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class RSSFeedActivity extends BaseActivity implements AsyncRemoteCall.OnDataListener {
    private ServiceCalls serviceCalls = null;
    private ListView list_feedsearch = null;
    private ArrayList<RssFeedModel> feedList = null;
    private ListViewAdapter listAdapter;
    private SharedPreferences prefs;
    private String userid;
    /**
     * Set to 1 when the fetch is sent and checked in onData before a non-null reply is used; it
     * stays 0 if no request went out.
     */
    private int flag;
    /**
     * Not cancelable, so only hidepDialog closes it once a fetch has started.
     */
    public ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_alerts);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Records this activity with the application object before inItUI starts the request.
        DigitalNestApplication.setCurrentActivityContext(this);
        inItUI();
    }

    /**
     * pDialog has to be created before getRssFeedList runs, because that method calls showpDialog
     * on it.
     */
    private void inItUI() {
        list_feedsearch = findViewById(R.id.list_rss_alerts);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userid = prefs.getString("userid", "1");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        pDialog.setCancelable(false);
        getRssFeedList();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
     * Sends an empty parameter list under the "getRssFeed" tag. Without a connection it shows an
     * alert and leaves flag at 0, so no request or progress dialog follows.
     */
    private void getRssFeedList() {
        if (Utils.isNetworkConnected(RSSFeedActivity.this)) {
            flag = 1;
            showpDialog();
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.ViewRssFeedServices;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, "getRssFeed");
            serviceCalls.execute(requestParams);
        } else {
            alertDialog("Check your internetconnection");
        }
    }

    /**
     * Shows msg with an OK button that only closes the dialog; any Exception raised while building
     * or showing it is caught and dropped.
     */
    public void alertDialog(String msg) {
        try {
            AlertDialogMsg builder = new AlertDialogMsg(this, msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.create().show();
        } catch (Exception e) {

        }
    }


    @Override
    public void onData(Object data, String error) {
        // Once a request has gone out, flag is 1; a failed response, with null data, goes to the
        // error branch below.
        if (flag == 1 && data != null) {
            // The dialog is hidden before the adapter swap, so the list is visible as soon as it
            // is filled.
            hidepDialog();
            listAdapter = new RSSFeedActivity.ListViewAdapter(RSSFeedActivity.this, (ArrayList<RssFeedModel>) data);
            list_feedsearch.setAdapter(listAdapter);
        } else if (data == null) {
            hidepDialog();
            DigitalNestApplication.getInstance().hideProgressDialog();
            showSnackBar(error);
        }
    }

    /**
     * SHOW PROGRESS
     */
    public void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * HIDE PROGRESS
     */
    public void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Anchors the Snackbar to the activity's root content view, so it works without any particular
     * layout id.
     */
    private void showSnackBar(String message) {

        Snackbar.make(findViewById(android.R.id.content), message,
                Snackbar.LENGTH_LONG).show();
    }

    /**
     * Maps each RssFeedModel to a row with title, description and date; the list it is given is
     * read by position.
     */
    public class ListViewAdapter extends BaseAdapter {
        private Context context = null;
        private Typeface face;
        LayoutInflater inflater;
        private ArrayList<RssFeedModel> ressFeedList;

        /**
         * Constructor intializing
         */
        public ListViewAdapter(Context ctx, ArrayList<RssFeedModel> ressFeedList) {
            context = ctx;
            this.ressFeedList = ressFeedList;
        }

        @Override
        public int getCount() {
            return ressFeedList.size();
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
         * Inflates a new row for every position instead of reusing convertView, which is why the
         * ViewHolder lint warning is suppressed.
         */
        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int position, View convertView, ViewGroup parent) {

            RSSFeedActivity.ListViewAdapter.Holder holder;

            final RssFeedModel rssFeedModel = ressFeedList.get(position);
            holder = new RSSFeedActivity.ListViewAdapter.Holder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            face = Typeface.createFromAsset(getAssets(), "opensan.ttf");

            convertView = inflater.inflate(
                    R.layout.rss_feed_list, parent, false);

            holder.tv_rss_descrip = (TextView) convertView.findViewById(R.id.rss_descrip);
            holder.tv_rss_date = (TextView) convertView.findViewById(R.id.rss_date);
            holder.tv_rss_name = (TextView) convertView.findViewById(R.id.rss_title);

            holder.tv_rss_name.setText(rssFeedModel.getRssTitle());
            // The description is parsed as HTML, so markup in the feed text shows as styled text
            // rather than raw tags.
            holder.tv_rss_descrip.setText(Html.fromHtml(rssFeedModel.getDescription()));
            // The date is shown as delivered, after a fixed "Posted on - " prefix.
            holder.tv_rss_date.setText("Posted on - " + rssFeedModel.getPostedDate());


            // The listener sits on the whole row, so a tap anywhere on it opens the entry's URL.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ressFeedList.get(position).getRssUrl();
                    // An empty URL is reported as "Address not found" without trying an intent; a
                    // null URL would throw NullPointerException at equals.
                    if (url.equals("")) {
                        showSnackBar("Address not found");
                    } else {
                        // The URL is handed to whichever app handles ACTION_VIEW for it. If no app
                        // can, the address counts as not found.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            showSnackBar("Address not found");
                        }
                    }
                }
            });
            return convertView;
        }

        public class Holder {
            TextView  tv_rss_descrip,tv_rss_date,tv_rss_name;
        }

    }
}
