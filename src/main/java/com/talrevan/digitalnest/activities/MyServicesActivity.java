/*
 * Lists the current user's services and lets each row be edited or deleted through remote calls.
 * Each onResume requests the list for the stored user id, and the reply arrives in onData, which
 * builds a fresh adapter. The shared field flag records which request is in flight, 1 for the list
 * fetch and 2 for a delete, so onData can tell a list reply from a delete message. A successful
 * delete reply calls getServicesList again, which sets flag back to 1 and reloads the list while
 * the progress dialog stays up.
 */
package com.talrevan.digitalnest.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.dialogues.AlertDialogMsg;
import com.talrevan.digitalnest.model.ServicesModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Passes itself to each ServiceCalls as the listener, so the list reply and the delete reply both
 * arrive in the same onData method.
 */
public class MyServicesActivity extends BaseActivity implements AsyncRemoteCall.OnDataListener {

    /**
     * Holds the most recent request; each fetch or delete replaces it with a new ServiceCalls
     * instance.
     */
    private ServiceCalls serviceCalls;
    private SharedPreferences prefs;
    private String userid;
    private ListView listview;
    private ListViewAdapter listAdapter;
    /**
     * Set just before a request is sent and read in onData to choose a branch: 1 means a list
     * fetch and 2 means a delete. It is not reset after a reply, so it keeps the value of the last
     * request sent.
     */
    private int flag;
    /**
     * Shared by both requests and not cancelable, so the back key cannot close it while a call
     * runs; only hidepDialog dismisses it.
     */
    public ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_services);
        // Records this activity with the application object before any request is made.
        DigitalNestApplication.setCurrentActivityContext(this);
        listview=findViewById(R.id.listview);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        pDialog.setCancelable(false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to "1" when no user id is stored; getServicesList reads the preference again
        // before each request.
        userid = prefs.getString("userid", "1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list whenever the activity comes back
        // to the front, for example after UpdateServiceActivity, started from a row's edit icon,
        // finishes.
        getServicesList();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends the user id as "user_id" to Urls.ViewServices under the "getServices" tag. Without a
     * connection it shows an alert instead and leaves flag and the progress dialog as they were.
     */
    private void getServicesList() {
        if (Utils.isNetworkConnected(MyServicesActivity.this)) {
            // Re-read on each call so that a user id stored after onCreate is the one sent.
            userid = prefs.getString("userid", "1");
            flag=1;
            showpDialog();
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.ViewServices;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", userid));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, "getServices");
            serviceCalls.execute(requestParams);
        } else {
            alertDialog("Check your internetconnection");
        }
    }

    /**
     * Shows msg with an OK button whose handler does nothing, so the button only closes the
     * dialog. Any Exception thrown while building or showing the dialog is caught and dropped.
     */
    public void alertDialog(String msg) {
        try {
            AlertDialogMsg builder = new AlertDialogMsg(this, msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    //RESPONSE METHOD
    @Override
    public void onData(Object data, String error) {
        if (flag==1 && data != null) {
            hidepDialog();
            // Here data is a list of ServicesModel; a failed reply goes to the error branch below.
            listAdapter = new ListViewAdapter(MyServicesActivity.this, (ArrayList<ServicesModel>) data);
            listview.setAdapter(listAdapter);
        }
        else if(flag==2)
        {
            if (data != null) {
                String details = (String) data;
                // Sets flag back to 1, so the coming list reply takes the first branch and
                // replaces the adapter.
                getServicesList();
                Snackbar.make(findViewById(android.R.id.content), details, Snackbar.LENGTH_LONG).show();
            } else if (data == null) {
                hidepDialog();
                // Also hides the application-level progress dialog in case one is showing.
                DigitalNestApplication.getInstance().hideProgressDialog();
                Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
            }
        }
        else if (data == null) {
            hidepDialog();
            DigitalNestApplication.getInstance().hideProgressDialog();
            Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
        }
    }
    //SHOW PROGRESS
    public void showpDialog() {
        // The isShowing check keeps a delete followed by the reload from showing the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }
    //HIDE PROGRESS
    public void hidepDialog() {
        // Does nothing when the dialog is already hidden, so error branches can call it freely.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Posts the row's cid to Urls.DeleteService under the "removeService" tag, and is only reached
     * after the user confirms the delete prompt.
     */
    private void deleteService(String cid) {
        if (Utils.isNetworkConnected(MyServicesActivity.this)) {
            userid = prefs.getString("userid", "1");
            flag=2;
            showpDialog();
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.DeleteService;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("cid", cid));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, "removeService");
            serviceCalls.execute(requestParams);
        } else {
            alertDialog("Check your internetconnection");
        }
    }


    /**
     * Inner, non-static class, so its row listeners can call the activity's startActivity and
     * deleteService directly. It keeps the list it is given and reads rows from it by position.
     */
    public class ListViewAdapter extends BaseAdapter {
        private Context context = null;
        private Typeface face;
        LayoutInflater inflater;
        private ArrayList<ServicesModel> servicesModelList;

        /**
         * Constructor intializing
         */
        public ListViewAdapter(Context ctx, ArrayList<ServicesModel> servicesModelList) {
            context = ctx;
            this.servicesModelList = servicesModelList;
        }

        @Override
        public int getCount() {
            return servicesModelList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position itself, so code that needs the model
            // has to index servicesModelList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call instead of reusing convertView, which is why the
         * ViewHolder lint warning is suppressed; the Holder lives only for this call.
         */
        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int position, View convertView, ViewGroup parent) {

            MyServicesActivity.ListViewAdapter.Holder holder;

            final ServicesModel serviceModel = servicesModelList.get(position);
            holder = new MyServicesActivity.ListViewAdapter.Holder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            face = Typeface.createFromAsset(getAssets(), "opensan.ttf");

            convertView = inflater.inflate(
                    R.layout.custom_services_list, parent, false);

            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_cust_course_status);
            holder.tv_course_name = (TextView) convertView.findViewById(R.id.tv_cust_course_name);
            holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_cust_edit);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_cust_delete);

            holder.tv_course_name.setText(serviceModel.getCname());
            // A status of "0" shows INACTIVE and any other value shows ACTIVE; a null status would
            // throw NullPointerException here.
            if((serviceModel.getCstatus()).equals("0"))
                holder.tv_order_status.setText("INACTIVE");
            else
                holder.tv_order_status.setText("ACTIVE");

            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent=new Intent(MyServicesActivity.this,UpdateServiceActivity.class);
                        // The whole model goes in as the "ServiceData" extra, so ServicesModel has
                        // to be Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("ServiceData", servicesModelList.get(position));
                        startActivity(intent);
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves both buttons by switching on which; only Yes calls
                    // deleteService, with this row's cid.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    deleteService(servicesModelList.get(position).getCid());
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    // Built with the adapter's context, which is the activity passed in when the
                    // adapter was created.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure to delete this service?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }
            });

            return convertView;
        }

        public class Holder {
            ImageView iv_edit,iv_delete;
            TextView tv_order_status,tv_course_name;
        }

    }
}
