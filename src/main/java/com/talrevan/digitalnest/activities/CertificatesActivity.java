/*
 * Shows the user's certificates in a list and offers four navigation icons, one of which fetches
 * course categories and shows them in a picker dialog. Both network requests go through
 * ServiceCalls with this activity as listener, and the shared flag field records which request was
 * sent last so the single onData callback can route the response: 1 fills the certificate list, 2
 * opens the category picker. The certificate request starts in onCreate; the category request
 * starts only when the courses icon is tapped and the device is online. The dialog field is shared
 * between the picker builder and the category adapter so that a row tap can close it.
 */
package com.talrevan.digitalnest.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.model.CategoriesModel;
import com.talrevan.digitalnest.model.InvoicesModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CertificatesActivity extends BaseActivity implements AsyncRemoteCall.OnDataListener {

	private ImageView iv_certificates, iv_invoice, iv_services, iv_courses;
	private ListView listview;
	/**
	 * Category picker dialog, kept as a field so ListViewCategoryAdapter rows can dismiss it; null
	 * until the first category response has been shown.
	 */
	private Dialog dialog;
	private String userid;
	private SharedPreferences prefs;
    private ServiceCalls serviceCalls;
    /**
     * Set just before each request is sent (1 for certificates, 2 for categories) and read in
     * onData to decide how to cast and show the response; with any other value onData ignores
     * non-null data.
     */
    private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certificates);
		DigitalNestApplication.setCurrentActivityContext(this);
		// The request starts before the views are looked up; listview is used only later, inside
		// onData.
		getCertificatesList();

		iv_certificates = (ImageView) findViewById(R.id.iv_certificates);
		iv_invoice = (ImageView) findViewById(R.id.iv_invoice);
		iv_services = (ImageView) findViewById(R.id.iv_services);
		iv_courses = (ImageView) findViewById(R.id.iv_courses);
		listview = (ListView) findViewById(R.id.listview);
		
		// The activity handles clicks for all four icons itself, and onClick dispatches on the
		// view id.
		iv_certificates.setOnClickListener(this);
		iv_invoice.setOnClickListener(this);
		iv_services.setOnClickListener(this);
		iv_courses.setOnClickListener(this);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to "1" when no user id has been saved.
		userid = prefs.getString("userid", "1");
	}

	// Requests the certificate list shown in the list view.
	private void getCertificatesList() {
		DigitalNestApplication.getInstance().showProgressDialog("Loading..",
                this);
        flag = 1;

        RequestParams requestParams = new RequestParams();
        requestParams.url = Urls.ViewCertificates;

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The user id is read from preferences here rather than from the userid field, because
        // onCreate calls this method before that field is assigned.
        nameValuePairs.add(new BasicNameValuePair("user_id", PreferenceManager.getDefaultSharedPreferences(this).getString("userid", "1")));

        requestParams.data = nameValuePairs;

        requestParams.typeOfRequest = 2;
        serviceCalls = new ServiceCalls(this, "getCertificates");
        serviceCalls.execute(requestParams);
	}

	/**
	 * Binds InvoicesModel rows (order id and course name) for the certificate list; each row's
	 * icon opens that certificate's detail page in an external viewer.
	 */
	public class ListViewAdapter extends BaseAdapter {

		private Context context = null;
		private ArrayList<InvoicesModel> invoicesModelList;
		LayoutInflater inflater;
		private Typeface face;

		public ListViewAdapter(Context ctx,
				ArrayList<InvoicesModel> invoicesModelList) {

			this.context = ctx;
			this.invoicesModelList = invoicesModelList;
		}

		@Override
		public int getCount() {

			return invoicesModelList.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself rather than the model, so code that needs the row data
			// must index invoicesModelList.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final InvoicesModel invoiceModel = invoicesModelList.get(position);
			// Every call inflates a fresh row and ignores convertView, so the Holder only groups
			// view references for this call and is never attached to the row.
			Holder holder = new Holder();

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			face = Typeface.createFromAsset(getAssets(), "opensan.ttf");
			View itemView = inflater.inflate(R.layout.custom_invoices_list,
					parent, false);

			holder.tv_order_id = (TextView) itemView
					.findViewById(R.id.tv_cust_order_id);
			holder.tv_course_name = (TextView) itemView
					.findViewById(R.id.tv_cust_course_name);
			holder.tv_view_voice = (ImageView) itemView
					.findViewById(R.id.tv_cust_view_voice);

			holder.tv_order_id.setText(invoiceModel.getOrder_id());
			holder.tv_course_name.setText(invoiceModel.getCname());

			holder.tv_view_voice.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The detail address is built from the row's getOid(), not from the order id
					// shown in the row, and is opened with ACTION_VIEW so the system picks an app
					// that handles web links.
					String url = "http://www.academy.example/institute/home/certificatedetail/"
							+ invoicesModelList.get(position).getOid();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});

			return itemView;
		}

		public class Holder {

			TextView tv_order_id, tv_course_name;
			ImageView tv_view_voice;
		}
	}
	
	@Override
	public void onClick(View v) {

		// Certificates and services open OurCoursesActivity with serv_id "3" and "11"
		// respectively; invoices only shows a toast; courses fetches categories, and the response
		// ends in the picker dialog.
		switch (v.getId()) {
		case R.id.iv_certificates:
			startActivity(new Intent(this, OurCoursesActivity.class).putExtra(
					"serv_id", "3"));
			break;
		case R.id.iv_invoice:
			Toast.makeText(this, "No Products Available", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.iv_services:
			startActivity(new Intent(this, OurCoursesActivity.class).putExtra(
					"serv_id", "11"));
			break;
		case R.id.iv_courses:
			getCategories();
			break;
		default:
			break;
		}
	}

	private void getCategories() {

		// When offline only an alert is shown, and flag keeps its previous value.
		if (Utils.isNetworkConnected(this)) {
			DigitalNestApplication.getInstance().showProgressDialog("Please wait...",
                    this);
            flag = 2;

            RequestParams requestParams = new RequestParams();
            requestParams.url = Urls.Categories;

            // The category request is sent with an empty parameter list.
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            requestParams.data = nameValuePairs;

            requestParams.typeOfRequest = 2;
            Log.d("Categories",nameValuePairs.toString());
            serviceCalls = new ServiceCalls(this, "getcategories");
            serviceCalls.execute(requestParams);
		}else{
			Utils.alertDialog("Please check your internet connection");
		}
	}
	
	@Override
    public void onData(Object data, String error) {
        // The progress dialog is hidden first, for every response, whether it succeeded or failed.
        DigitalNestApplication.getInstance().hideProgressDialog();
        // A null payload counts as failure whichever request was pending, and the error text is
        // shown as a toast.
        if(data == null){
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        else if(flag == 1){
            // For flag 1 the payload is cast to a list of InvoicesModel, and each new response
            // replaces the adapter.
            listview.setAdapter(new ListViewAdapter(this, (ArrayList<InvoicesModel>)data));

        }
        else if(flag == 2){
            if(data!=null){
                ArrayList<CategoriesModel> list=(ArrayList<CategoriesModel>)data;
                showCategoryPickerDialog(list);
            }
        }

    }

	/**
	 * Builds a full-width, borderless category picker. The dialog is kept in a field so that row
	 * taps in ListViewCategoryAdapter can dismiss it.
	 */
	private void showCategoryPickerDialog(final ArrayList<CategoriesModel> list) {

		dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable of 0 is fully transparent, which removes the default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The content must be set before the findViewById call below, which searches this layout.
		dialog.setContentView(R.layout.dialog_category);
		dialog.setCancelable(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		// Copying the current window attributes first keeps every setting except width and height,
		// which are then set to fill the screen width and fit the content height.
		lp.copyFrom(window.getAttributes());
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		final ListView lv_categoriesList = (ListView) dialog
				.findViewById(R.id.lv_categoriesList);
		lv_categoriesList.setAdapter(new ListViewCategoryAdapter(this, list));

		// A tap handled by the list's item listener dismisses the dialog and opens
		// OurCoursesActivity with serv_id "1" only; this path adds no cat_id extra.
		lv_categoriesList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The cast holds because ListViewCategoryAdapter.getItem returns the
						// CategoriesModel, not the position.
						CategoriesModel categoriesModel = (CategoriesModel) lv_categoriesList
								.getAdapter().getItem(position);
						String categorieId = categoriesModel.getCategoryId();
						Log.d("categorieId", categorieId);
						dialog.dismiss();
						startActivity(new Intent(CertificatesActivity.this,
								OurCoursesActivity.class).putExtra("serv_id",
								"1"));
					}
				});

		dialog.show();
	}

	/**
	 * Binds upper-cased category names for the picker dialog, and each row carries its own click
	 * listener.
	 */
	public class ListViewCategoryAdapter extends BaseAdapter {

		private Context context = null;
		private ArrayList<CategoriesModel> categoriesList;
		LayoutInflater inflater;
		private Typeface face;

		public ListViewCategoryAdapter(Context ctx,
				ArrayList<CategoriesModel> categoriesList) {

			this.context = ctx;
			this.categoriesList = categoriesList;
		}

		@Override
		public int getCount() {

			return categoriesList.size();
		}

		@Override
		public Object getItem(int position) {

			return categoriesList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final CategoriesModel categoriesModel = categoriesList.get(position);

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			face = Typeface.createFromAsset(getAssets(), "opensan.ttf");
			View itemView = inflater.inflate(R.layout.courses_categories,
					parent, false);

			TextView title = (TextView) itemView
					.findViewById(R.id.tv_courseName);
			title.setText(categoriesModel.getCategoryName().toUpperCase());

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row closes the shared dialog when one exists, then opens
					// OurCoursesActivity with this row's category id as cat_id and serv_id "1".
					if (dialog != null)
						dialog.dismiss();
					startActivity(new Intent(context, OurCoursesActivity.class)
							.putExtra("cat_id",
									categoriesList.get(position)
											.getCategoryId()).putExtra(
									"serv_id", "1"));
				}
			});

			return itemView;
		}
	}
}
