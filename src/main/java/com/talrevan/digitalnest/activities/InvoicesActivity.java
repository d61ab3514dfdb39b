/*
 * Fetches the signed-in user's invoices once, in onCreate, and shows them in a ListView. The
 * request carries the stored user id. onData closes the progress dialog and then either sets a new
 * ListViewAdapter over the returned list or shows the error. The adapter reads each row's order id
 * and course name by position from that list and hides the row's view control.
 */
package com.talrevan.digitalnest.activities;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.model.InvoicesModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the user's invoices: order id and course name, in the rows the certificates list uses.
 */
public class InvoicesActivity extends KeyboardHideBaseActivity implements AsyncRemoteCall.OnDataListener {
    /**
     * Gets an adapter only when onData delivers a list; until then it shows nothing.
     */
    private ListView listview;
    private ServiceCalls serviceCalls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the services list layout, which supplies the ListView.
        setContentView(R.layout.activity_my_services);
        DigitalNestApplication.setCurrentActivityContext(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview = (ListView) findViewById(R.id.listview);
        getInvoicesList();
    }

    private void getInvoicesList() {
        if (Utils.isNetworkConnected(this)) {
            DigitalNestApplication.getInstance().showProgressDialog("Loading..", this);
            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.ViewInvoices;
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            // "1" is sent when no "userid" is stored.
            nameValuePairs.add(new BasicNameValuePair("user_id", PreferenceManager.getDefaultSharedPreferences(this).getString("userid", "1")));
            requestParams.data = nameValuePairs;
            requestParams.typeOfRequest = 2;
            serviceCalls = new ServiceCalls(this, Utils.Tag_Invoices);
            serviceCalls.execute(requestParams);
        } else {
            // With no connection no request is made, so the dialog never opens and the list stays
            // empty.
            Snackbar.make(findViewById(android.R.id.content), Utils.NOT_REACHABLE, Snackbar.LENGTH_LONG).show();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onData(Object data, String error) {
        DigitalNestApplication.getInstance().hideProgressDialog();
        if (data != null) {
            // The list's element type is unchecked, so a list holding anything other than
            // InvoicesModel fails only when a row reads it.
            listview.setAdapter(new ListViewAdapter((ArrayList<InvoicesModel>) data));
        } else {
            Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Adapter over the list given at construction; this class never changes that list.
     */
    public class ListViewAdapter extends BaseAdapter {
        private final ArrayList<InvoicesModel> invoicesModelList;

        public ListViewAdapter(ArrayList<InvoicesModel> invoicesModelList) {
            this.invoicesModelList = invoicesModelList;
        }

        @Override
        public int getCount() {
            return invoicesModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return invoicesModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's position serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and does not use convertView.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.custom_invoices_list, parent, false);
            ((TextView) itemView.findViewById(R.id.tv_cust_order_id)).setText(invoicesModelList.get(position).getOrder_id());
            ((TextView) itemView.findViewById(R.id.tv_cust_course_name)).setText(invoicesModelList.get(position).getCname());
            // The row's view icon opens a certificate; an invoice has no such page.
            ((View) itemView.findViewById(R.id.tv_cust_view_voice).getParent()).setVisibility(View.GONE);
            return itemView;
        }
    }
}
