/*
 * Fetches the course categories and lists them upper-cased; tapping a row opens OurCoursesActivity
 * for that category with serv_id "1". onCreate starts the request, which runs only when the device
 * is online and otherwise shows an alert. The progress dialog shown before the request is hidden
 * in onData, which installs the adapter only for a non-null payload; on failure this file adds no
 * message and the list stays empty.
 */
package com.talrevan.digitalnest.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.model.CategoriesModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CoursesCategoriesActivity extends AppCompatActivity implements AsyncRemoteCall.OnDataListener {

    private ServiceCalls serviceCalls;
    private ListView lv_categoriesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_categories);

        lv_categoriesList=(ListView) findViewById(R.id.lv_categoriesList) ;
        getCategories();
    }

    private void getCategories() {
        if (Utils.isNetworkConnected(CoursesCategoriesActivity.this)) {

            DigitalNestApplication.getInstance().showProgressDialog("Please wait...", this);

            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.Categories;

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The request always carries a fixed category_id of "1".
            nameValuePairs.add(new BasicNameValuePair("category_id", "1"));

            requestParams.data = nameValuePairs;

            requestParams.typeOfRequest = 2;
            Log.d("Login", nameValuePairs.toString());
            serviceCalls = new ServiceCalls(this, "getcategories");
            serviceCalls.execute(requestParams);

        } else {

            Utils.alertDialog("Please check your internet connection");
        }
    }

    @Override
    public void onData(Object data, String error) {
        DigitalNestApplication.getInstance().hideProgressDialog();

        if (data != null) {
            // The payload is cast to a list of CategoriesModel, and each response replaces the
            // adapter.
            lv_categoriesList.setAdapter(new ListViewAdapter(CoursesCategoriesActivity.this,(ArrayList<CategoriesModel>)data));
        }

    }

    /**
     * Adapter for category rows, in which each row carries its own click listener rather than
     * relying on a list item listener.
     */
    public class ListViewAdapter extends BaseAdapter {

        private Context context = null;
        private ArrayList<CategoriesModel> categoriesList;
        LayoutInflater inflater;
        private Typeface face;

        public ListViewAdapter(Context ctx, ArrayList<CategoriesModel> categoriesList) {

            this.context = ctx;
            this.categoriesList = categoriesList;
        }

        @Override
        public int getCount() {

            return categoriesList.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position, not the model; the row's click handler uses the model it
            // captured instead.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Declared final so the row's click listener opens the category this row was built
            // for, even after the adapter is asked for other positions.
            final CategoriesModel model = categoriesList.get(position);

            // A new row is inflated on every call and convertView is ignored.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            face = Typeface.createFromAsset(getAssets(), "opensan.ttf");
            View itemView = inflater.inflate(R.layout.courses_categories, parent, false);
            ((TextView) itemView.findViewById(R.id.tv_courseName)).setText(model.getCategoryName().toUpperCase());

            // Each row opens OurCoursesActivity with the tapped category.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(context, OurCoursesActivity.class).putExtra("cat_id", model.getCategoryId()).putExtra("serv_id", "1"));
                }
            });
            return itemView;
        }
    }
}
