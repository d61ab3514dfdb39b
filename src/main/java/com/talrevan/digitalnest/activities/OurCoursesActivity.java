/*
 * Lists courses fetched from the server, with an optional horizontal strip of service tabs and a
 * search box that filter the list on the device. onResume calls getCourses, and onData splits the
 * reply into tab entries and courses, marks a tab as selected and fills the course list after a
 * short delay. Filtering depends on shared state: course_id picks the service, cat_id picks the
 * category sent to the server, and flag tells onData which request it is answering. A row's button
 * opens a contact screen, opens a link, or shows a training-mode picker that leads to
 * BookNowActivity; tapping the "Courses" tab with no category set fetches categories into a
 * dialog.
 */
package com.talrevan.digitalnest.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.dialogues.AlertDialogMsg;
import com.talrevan.digitalnest.model.CategoriesModel;
import com.talrevan.digitalnest.model.CoursesModel;
import com.talrevan.digitalnest.model.CoursesTopListModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is the click listener for three bottom icons, the data listener that ServiceCalls
 * replies to, and the text watcher for the search field.
 */
public class OurCoursesActivity extends KeyboardHideBaseActivity implements OnClickListener, AsyncRemoteCall.OnDataListener,TextWatcher {

	private View mLoginFormView;
	private View mProgressView;
	/**
	 * Every course from the last courses reply. The filter methods read it and return new lists,
	 * so it always holds the unfiltered set.
	 */
	private ArrayList<CoursesModel> cousesList;
	/**
	 * Tab entries from the first element of the courses reply; an entry whose selected_status is
	 * "1" is the selected tab.
	 */
	private ArrayList<CoursesTopListModel> topList;
	private SharedPreferences prefs;
	/**
	 * True when either stored status is "1". It decides whether the tab strip is shown and how
	 * onData picks course_id.
	 */
	private boolean isTransaction;
	private ServiceCalls serviceCalls;
	/**
	 * Set just before a request is sent: 1 for courses, 2 for categories.
	 */
	private int flag;
	private ListView lv_courses;
	private HorizontalListView lv_coursesHorizontalList;
	private String userid;
	private Typeface face;
	/**
	 * Service id used to filter courses, where "0" means no filter. It is written by onData, by
	 * the strip's getView for the selected tab, and by a tab tap.
	 */
	private String course_id = "0";
	/**
	 * Category sent with the courses request. "0" means none is sent, and it also lets a tap on
	 * the "Courses" tab open the category dialog.
	 */
	private String cat_id = "0";
	private String serv_id;
	/**
	 * Kept in fields so handlers in other adapters can dismiss these dialogs.
	 */
	private Dialog pickerDialog;
	private EditText et_search;
	private Dialog categoryDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_job_seeker_dash_board);
		DigitalNestApplication.setCurrentActivityContext(this);
		inItUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate loads the list again each time the activity
		// returns to the foreground.
		getCourses();
	}

	private void updateTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	private void inItUI() {
		face = Typeface.createFromAsset(getAssets(), "opensan.ttf");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		cousesList = new ArrayList<>();
		userid = prefs.getString("userid", "1");
		mLoginFormView = findViewById(R.id.login_form);
		mProgressView = findViewById(R.id.login_progress);
		lv_courses = (ListView) findViewById(R.id.lv_coursesList);
		lv_coursesHorizontalList = (HorizontalListView) findViewById(R.id.lv_coursesTopList);
		et_search = (EditText)findViewById(R.id.et_search);
		et_search.addTextChangedListener(this);
		findViewById(R.id.iv_services).setOnClickListener(this);
		findViewById(R.id.iv_invoice).setOnClickListener(this);
		findViewById(R.id.iv_certificates).setOnClickListener(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		String order_status = prefs.getString("order_status", "");
		String ins_status = prefs.getString("ins_status", "");
		isTransaction = false;
		// For example, order_status "0" and ins_status "1" still make isTransaction true, so the
		// strip is shown.
		if (order_status.equals("1") || ins_status.equals("1")) {
			isTransaction = true;
		}
		if (isTransaction) {
			lv_coursesHorizontalList.setVisibility(View.VISIBLE);
		} else {
			lv_coursesHorizontalList.setVisibility(View.GONE);
		}
		// A cat_id extra limits the server request to that category. Without it, the default "0"
		// requests all courses.
		if (getIntent().hasExtra("cat_id"))
			cat_id = getIntent().getExtras().getString("cat_id", "0");
		if (getIntent().hasExtra("serv_id")) {
			serv_id = getIntent().getExtras().getString("serv_id", "0");
			// Only serv_id "5" sets a title here. When a tab is drawn as selected, the strip
			// adapter replaces the title.
			if (serv_id.equals("5")) {
				setTitle("Products");
			}
		}
		hideKeyboard();

	}

	private void getCourses() {
		// With no connection, only an alert is shown: no request is sent and flag keeps its old
		// value.
		if (Utils.isNetworkConnected(OurCoursesActivity.this)) {
			DigitalNestApplication.getInstance().showProgressDialog("Please wait...", OurCoursesActivity.this);
			// Must be set before execute so onData handles the reply as courses.
			flag = 1;
			RequestParams requestParams = new RequestParams();
			requestParams.url = Urls.Courses;
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
			// category_id is the only parameter, and it is sent only for a real category, so an
			// empty list asks for every course.
			if (!cat_id.equals("0"))
				nameValuePairs.add(new BasicNameValuePair("category_id", cat_id));
			requestParams.data = nameValuePairs;
			requestParams.typeOfRequest = 2;
			Log.d("Login", nameValuePairs.toString());
			serviceCalls = new ServiceCalls(OurCoursesActivity.this, "getcourses");
			serviceCalls.execute(requestParams);
		} else {
			alertDialog("Please check your internet connection");
		}
	}

	/**
	 * The OK button only closes the dialog. Any exception thrown while building or showing it is
	 * ignored.
	 */
	public void alertDialog(String msg) {
		try {
			new AlertDialogMsg(this, msg).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Does nothing when no view has focus, because there is no window token to hide the keyboard
	 * from.
	 */
	private void hideKeyboard() {
		try {
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void onData(Object data, String error) {
		// Runs for every reply, including failed ones, so the progress dialog never stays open
		// after a response.
		DigitalNestApplication.getInstance().hideProgressDialog();
		// flag records which request is in flight: 1 for courses from getCourses, 2 for categories
		// from getCategories. It is a single field, so a reply is handled as whatever request was
		// started last. A failed request shows its error.
		if (data == null) {
			showSnackBar(error);
		} else if (flag == 1) {
			// A courses reply can follow a category choice, so any open category dialog is closed
			// here.
			if (categoryDialog != null) {
				categoryDialog.dismiss();
			}
			// The courses reply must be a list whose index 0 holds tab entries and index 1 holds
			// courses. The casts are unchecked.
			ArrayList<List> lists = (ArrayList<List>) data;
			topList = (ArrayList<CoursesTopListModel>) lists.get(0);
			cousesList = (ArrayList<CoursesModel>) lists.get(1);
			if (isTransaction) {
				// With a serv_id extra, only the tab whose ser_id equals it is selected. For
				// example, serv_id "1" with tabs "0", "1", "2" selects the second tab, and
				// course_id becomes "1".
				if (getIntent().hasExtra("serv_id")) {
					for (int i = 0; i < topList.size(); i++) {
						course_id = getIntent().getExtras().getString("serv_id", "0");
						if (course_id.equals(topList.get(i).getSer_id()))
							topList.get(i).setSelected_status("1");
						else
							topList.get(i).setSelected_status("0");
					}
					lv_coursesHorizontalList
							.setAdapter(new ListViewHeadingAdapter(OurCoursesActivity.this, topList));
				} else {
					// Without the extra, the selection states from the server are kept, and
					// getView sets course_id when it draws the selected tab.
					lv_coursesHorizontalList
							.setAdapter(new ListViewHeadingAdapter(OurCoursesActivity.this, topList));
				}
			} else {
				// With no strip, this leaves course_id equal to the ser_id of the last tab entry.
				// An empty list leaves course_id unchanged.
				for (int i = 0; i < topList.size(); i++) {
					course_id = topList.get(i).getSer_id();
				}
			}
			// The runnable reads course_id when it runs, 200 ms later, so a value set in the
			// meantime by the strip's getView is the one that filters the list.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					DigitalNestApplication.getInstance().hideProgressDialog();
					// "0" shows every course; any other id shows only the courses whose serv id
					// matches it exactly.
					if (course_id.equals("0")) {
						lv_courses.setAdapter(new ListViewAdapter(OurCoursesActivity.this, cousesList));
					} else {
						lv_courses.setAdapter(new ListViewAdapter(OurCoursesActivity.this, getUpdatedList(course_id)));

					}
				}
			}, 200);

		} else if (flag == 2) {
			if (data != null) {
				// A flag 2 reply is the category list, shown in a picker dialog.
				ArrayList<CategoriesModel> list = (ArrayList<CategoriesModel>) data;
				showCategoryPickerDialog(list);
			}
		}
	}

	/**
	 * Returns a new list of courses whose serv id equals id, in their original order. It is empty
	 * when none match.
	 */
	private ArrayList<CoursesModel> getUpdatedList(String id) {
		ArrayList<CoursesModel> newCourses = new ArrayList<>(); 
		for (int i = 0; i < cousesList.size(); i++) {
			if (cousesList.get(i).getServ_id().equals(id)){
				newCourses.add(cousesList.get(i));
			}
		} 
		return newCourses;
	}
	
	
	/**
	 * Both conditions must hold: an exact serv id match, and a case-insensitive substring match on
	 * the name. For example, value "jav" with id "1" keeps "Java Basics" only if its serv id is
	 * "1".
	 */
	private ArrayList<CoursesModel> getUpdatedList(String value,String id) {
		ArrayList<CoursesModel> newCourses = new ArrayList<>(); 
		for (int i = 0; i < cousesList.size(); i++) {
			if (cousesList.get(i).getServ_id().equals(id) && cousesList.get(i).getCname().toLowerCase().contains(value.toLowerCase())){
				newCourses.add(cousesList.get(i));
			}
		} 
		return newCourses;
	}
	
	
	/**
	 * Filters by name only, ignoring service, with the same case-insensitive substring test.
	 */
	private ArrayList<CoursesModel> getUpdatedListNew(String value) {
		ArrayList<CoursesModel> newCourses = new ArrayList<>(); 
		for (int i = 0; i < cousesList.size(); i++) {
			if (cousesList.get(i).getCname().toLowerCase().contains(value.toLowerCase()))
				newCourses.add(cousesList.get(i));
		} 
		return newCourses;
	}

	@Override
	public void onClick(View v) {
		// Each icon opens its screen and finishes this one, so Back from there does not return
		// here.
		switch (v.getId()) {
		case R.id.iv_services:
			startActivity(new Intent(this, MyServicesActivity.class));
			finish();
			break;
		case R.id.iv_invoice:
			startActivity(new Intent(this, InvoicesActivity.class));
			finish();
			break;
		case R.id.iv_certificates:
			startActivity(new Intent(this, CertificatesActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one icon per tab entry. Drawing a selected entry also changes shared state: it sets
	 * course_id and usually the title.
	 */
	public class ListViewHeadingAdapter extends BaseAdapter {
		private Context context = null;
		private ArrayList<CoursesTopListModel> courseList;
		LayoutInflater inflater;
		private Typeface face;

		public ListViewHeadingAdapter(Context ctx, ArrayList<CoursesTopListModel> courseList) {
			context = ctx;
			this.courseList = courseList;
		}

		@Override
		public int getCount() {
			return courseList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			face = Typeface.createFromAsset(getAssets(), "opensan.ttf"); // Font
																			// path
			View itemView = inflater.inflate(R.layout.top_menu_list, parent, false);

			ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_top_imageview);
			// The service name picks an icon pair, one for selected and one for unselected. The
			// selected branch also sets course_id, and for known names it sets the title ("All"
			// sets an empty title). Unknown names use the "others" icons and keep the current
			// title.
			if (courseList.get(position).getService_name().equals("All")) {
				if (courseList.get(position).getSelected_status().equals("1")) {
					course_id = courseList.get(position).getSer_id();
					updateTitle("");
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.all_icon1));
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.all_icon2));

				}
			} else if (courseList.get(position).getService_name().equals("Courses")) {
				if (courseList.get(position).getSelected_status().equals("1")) {
					course_id = courseList.get(position).getSer_id();
					updateTitle("Courses");
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ciurses_button2));
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ciurses_button1));

				}
			} else if (courseList.get(position).getService_name().equals("Books")) {
				if (courseList.get(position).getSelected_status().equals("1")) {
					course_id = courseList.get(position).getSer_id();
					updateTitle("Books");
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.books_button2));
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.books_button1));

				}
			} else if (courseList.get(position).getService_name().equals("Themes")) {
				if (courseList.get(position).getSelected_status().equals("1")) {
					course_id = courseList.get(position).getSer_id();
					updateTitle("Themes");
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.themes_button2));
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.themes_button1));

				}
			} else if (courseList.get(position).getService_name().equals("Services")) {
				if (courseList.get(position).getSelected_status().equals("1")) {
					course_id = courseList.get(position).getSer_id();
					updateTitle("Services");
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.services_button2));
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.services_button1));

				}
			} else if (courseList.get(position).getService_name().equals("Products")) {
				if (courseList.get(position).getSelected_status().equals("1")) {
					course_id = courseList.get(position).getSer_id();
					updateTitle("Products");
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.prodcuts_icon1));
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.prodcuts_icon2));

				}
			} else {
				if (courseList.get(position).getSelected_status().equals("1")) {
					course_id = courseList.get(position).getSer_id();
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.others_icon1));
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.mipmap.others_icon2));
				}
			}

			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Clears every selection first, so exactly one tab is marked selected after a
					// tap.
					for (int i = 0; i < courseList.size(); i++) {
						courseList.get(i).setSelected_status("0");
					}
					courseList.get(position).setSelected_status("1");
					course_id = courseList.get(position).getSer_id();
					// The "Courses" tab with no category chosen fetches categories instead of
					// filtering at once. Every other tap refills the list with that service's
					// courses.
					if (courseList.get(position).getService_name().equals("Courses") && cat_id.equals("0")){
						getCategories();
					}
					else{
						lv_courses.setAdapter(new ListViewAdapter(OurCoursesActivity.this, getUpdatedList(course_id)));
					}
					// Redraws the strip so the icons follow the new selection. The setText call
					// fires afterTextChanged, which refills the list for course_id with an empty
					// query.
					notifyDataSetChanged();
					et_search.setText("");
				}
			});
			return itemView;
		}
	}

	/**
	 * Builds one card per course, with title, description, price, image and an action button.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private Context context = null;
		private ArrayList<CoursesModel> courseList;
		LayoutInflater inflater;
		private Typeface face;

		public ListViewAdapter(Context ctx, ArrayList<CoursesModel> courseList) {
			context = ctx;
			this.courseList = courseList;
		}

		@Override
		public int getCount() {
			return courseList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final CoursesModel courseModel = courseList.get(position);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			face = Typeface.createFromAsset(getAssets(), "opensan.ttf"); // Font
																			// path
			View itemView = inflater.inflate(R.layout.courses_details, parent, false);
			TextView title = (TextView) itemView.findViewById(R.id.tv_title);
			TextView description = (TextView) itemView.findViewById(R.id.tv_description);
			Button buy = (Button) itemView.findViewById(R.id.bt_buy);
			Button price = (Button) itemView.findViewById(R.id.bt_price);
			title.setText(courseModel.getCname().toUpperCase());
			if (courseModel.getCsdesc() != null) {
				// Descriptions over 130 characters are cut to 128 plus "...". For example, a
				// 200-character text shows 131 characters.
				if (courseModel.getCsdesc().length() > 130)
					description.setText(courseModel.getCsdesc().substring(0, 128) + "...");
				else
					description.setText(courseModel.getCsdesc());
			} else {
				description.setText(courseModel.getCsdesc());
			}
			// A name longer than 30 characters leaves less room, so a description over 90
			// characters is cut again to 88 plus "...", replacing the earlier text.
			if (courseModel.getCname() != null && courseModel.getCname().length() > 30) {
				if (courseModel.getCsdesc() != null && courseModel.getCsdesc().length() > 90) {
					description.setText(courseModel.getCsdesc().substring(0, 88) + "...");
				}

			}
			price.setText(getString(R.string.Rs) + " " + courseModel.getCprice());
			// stype sets the button label: "2" gives ENROLL NOW, "1" gives BOOK NOW, and "3" gives
			// CONTACT with the price hidden. Other values keep the layout's label.
			if (courseModel.getStype().equals("2"))
				buy.setText("ENROLL NOW");
			else if (courseModel.getStype().equals("1"))
				buy.setText("BOOK NOW");
			else if (courseModel.getStype().equals("3")) {
				price.setVisibility(View.INVISIBLE);
				buy.setText("CONTACT");
			}
			ImageView image = (ImageView) itemView.findViewById(R.id.iv_bg);
			Picasso.with(context).load(Urls.BASE_IMAGE_URL + courseModel.getImage()).into(image);
			buy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CoursesModel courseModel = courseList.get(position);
					// The label is checked first, so a CONTACT card always opens ContactActivity.
					// stype "2" opens the course URL with ACTION_VIEW, and any other case offers
					// training modes.
					if(buy.getText().toString().toLowerCase().equals("CONTACT".toLowerCase())){
						Intent intent = new Intent(context, ContactActivity.class);
						intent.putExtra("ContactData", courseModel);
						startActivity(intent);
					} else if (courseModel.getStype().equals("2")) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(courseModel.getUrl()));
						startActivity(i);
					} else {
						// Adds only the modes whose id is not "0", each paired with its id. For
						// example, elearning "0", online "7" and offline "0" give a single "Online
						// Instructor Led" option with id "7".
						ArrayList<CategoriesModel> categoriesModelArrayList = new ArrayList<>();
						if (!courseModel.getElearning().equals("0")) {
							categoriesModelArrayList.add(new CategoriesModel("Elearning(Self Learning)", courseModel.getElearning()));
						}
						if (!courseModel.getOnline().equals("0")) {
							categoriesModelArrayList.add(new CategoriesModel("Online Instructor Led", courseModel.getOnline()));
						}
						if (!courseModel.getOffline().equals("0")) {
							categoriesModelArrayList.add(new CategoriesModel("Class Room", courseModel.getOffline()));
						}
						showPickerDialog(categoriesModelArrayList, courseModel);

					}
				}
			});

			return itemView;
		}
	}

	/**
	 * Shows an untitled, full-width dialog with a transparent background that lists the training
	 * modes. It is stored in pickerDialog so a row tap can close it.
	 */
	private void showPickerDialog(ArrayList<CategoriesModel> list, CoursesModel courseModel) {
		pickerDialog = new Dialog(OurCoursesActivity.this);
		pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pickerDialog.setContentView(R.layout.dialog_category_type);
		pickerDialog.setCancelable(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = pickerDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		ListView lv_categoriesList = (ListView) pickerDialog.findViewById(R.id.lv_categoriesList);
		lv_categoriesList.setAdapter(new ListDataViewAdapter(OurCoursesActivity.this, list, courseModel));
		pickerDialog.show();
	}

	/**
	 * Lists the training modes for one course, which is held so a tap can book it.
	 */
	public class ListDataViewAdapter extends BaseAdapter {
		private Context context = null;
		private ArrayList<CategoriesModel> categoriesList;
		LayoutInflater inflater;
		private final CoursesModel courseModel;
		private Typeface face;

		public ListDataViewAdapter(Context ctx, ArrayList<CategoriesModel> categoriesList, CoursesModel courseModel) {
			context = ctx;
			this.categoriesList = categoriesList;
			this.courseModel = courseModel;
		}

		@Override
		public int getCount() {
			return categoriesList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CategoriesModel categoriesModel = categoriesList.get(position);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			face = Typeface.createFromAsset(getAssets(), "opensan.ttf"); // Font
			View itemView = inflater.inflate(R.layout.courses_categories_type, parent, false);
			TextView title = (TextView) itemView.findViewById(R.id.tv_courseName);
			// salary_icon is the fallback; the three known mode labels replace it with their own
			// icon.
			Drawable img = context.getResources().getDrawable(R.drawable.salary_icon);
			if (categoriesModel.getCategoryName().equals("Elearning(Self Learning)")) {
				img = context.getResources().getDrawable(R.mipmap.elearning);
			} else if (categoriesModel.getCategoryName().equals("Online Instructor Led")) {
				img = context.getResources().getDrawable(R.mipmap.laptop);
			} else if (categoriesModel.getCategoryName().equals("Class Room")) {
				img = context.getResources().getDrawable(R.mipmap.university);
			}
			title.setText(categoriesModel.getCategoryName());
			title.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CategoriesModel categoriesModel = categoriesList.get(position);
					// Writes the chosen mode's id into the course model as its training type
					// before the model is passed to BookNowActivity. It is the same object held in
					// cousesList.
					courseModel.setTrainingType(categoriesModel.getCategoryId());
					if (categoryDialog != null) {
						categoryDialog.dismiss();
					} if (pickerDialog != null) {
						pickerDialog.dismiss();
					}
					Intent intent = new Intent(OurCoursesActivity.this, BookNowActivity.class);
					intent.putExtra("BookNowData", courseModel);
					startActivity(intent);
				}
			});

			return itemView;
		}
	}

	private void showSnackBar(String message) {
		// Anchored to the content root, so it works in any layout.
		Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Picks one of four lists. With course_id "0", an empty query shows all courses and a
		// non-empty one matches names. Otherwise it shows that service's courses, or, for
		// course_id "3" and text "py", those with serv id "3" whose name contains "py".
		if (course_id.equals("0")) {
			if(s.toString().equals(""))
			lv_courses.setAdapter(new ListViewAdapter(OurCoursesActivity.this, cousesList));
			else
			lv_courses.setAdapter(new ListViewAdapter(OurCoursesActivity.this, getUpdatedListNew(s.toString())));
		} else {
			if(s.toString().equals(""))
			lv_courses.setAdapter(new ListViewAdapter(OurCoursesActivity.this, getUpdatedList(course_id)));
			else
			lv_courses.setAdapter(new ListViewAdapter(OurCoursesActivity.this, getUpdatedList(s.toString(),course_id)));

		}
		
		
	}
	
	
	private void getCategories() {
		if (Utils.isNetworkConnected(OurCoursesActivity.this)) {
			DigitalNestApplication.getInstance().showProgressDialog("Please wait...", OurCoursesActivity.this);
			// Set to 2 before execute so onData shows the reply in the category dialog. The
			// request carries no parameters.
			flag = 2;
			RequestParams requestParams = new RequestParams();
			requestParams.url = Urls.Categories;
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			requestParams.data = nameValuePairs;
			requestParams.typeOfRequest = 2;
			Log.d("Categories", nameValuePairs.toString());
			serviceCalls = new ServiceCalls(OurCoursesActivity.this, "getcategories");
			serviceCalls.execute(requestParams);
		} else {
			alertDialog("Please check your internet connection");
		}
	}
	
	/**
	 * Builds the same full-width, transparent, untitled window as the training-mode picker,
	 * listing categories.
	 */
	private void showCategoryPickerDialog(ArrayList<CategoriesModel> list) {
		categoryDialog = new Dialog(OurCoursesActivity.this);
		categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		categoryDialog.setContentView(R.layout.dialog_category);
		categoryDialog.setCancelable(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = categoryDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		final ListView lv_categoriesList = (ListView) categoryDialog.findViewById(R.id.lv_categoriesList);
		lv_categoriesList.setAdapter(new ListViewCategoryAdapter(OurCoursesActivity.this, list));
		lv_categoriesList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// This works only because ListViewCategoryAdapter.getItem returns the model rather
				// than the position.
				String categorieId = ((CategoriesModel)lv_categoriesList.getAdapter().getItem(position)).getCategoryId();
				Log.d("categorieId", categorieId);
				if (categoryDialog != null) {
					categoryDialog.dismiss();
				} if (pickerDialog != null) {
					pickerDialog.dismiss();
				}

				categoryDialog.dismiss();

				// Starts a new instance of this activity whose only extra is serv_id "1". The
				// picked category id is logged but not put on the intent.
				startActivity(new Intent(OurCoursesActivity.this, OurCoursesActivity.class).putExtra("serv_id", "1"));

			}
		});
		
		categoryDialog.show();
	}

	
	/**
	 * Lists categories in upper case. Each row's own click handler reloads this screen's courses
	 * for the tapped category.
	 */
	public class ListViewCategoryAdapter extends BaseAdapter {
		private Context context = null;
		private ArrayList<CategoriesModel> categoriesList;
		LayoutInflater inflater;
		private Typeface face;

		public ListViewCategoryAdapter(Context ctx, ArrayList<CategoriesModel> categoriesList) {
			context = ctx;
			this.categoriesList = categoriesList;
		}

		@Override
		public int getCount() {
			
			return categoriesList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the model itself, unlike the other adapters here, which return the position.
			return categoriesList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final CategoriesModel categoriesModel = categoriesList.get(position);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			face = Typeface.createFromAsset(getAssets(), "opensan.ttf"); // Font
			// path
			View itemView = inflater.inflate(R.layout.courses_categories, parent, false);
			TextView title = (TextView) itemView.findViewById(R.id.tv_courseName);
			title.setText(categoriesModel.getCategoryName().toUpperCase());
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stores the category so getCourses sends it. The new intent carries serv_id
					// "1", so onData selects the tab with ser_id "1", and the courses reply closes
					// the category dialog.
					cat_id = categoriesList.get(position).getCategoryId();
					Intent i = new Intent();
					i.putExtra("serv_id", "1");
					setIntent(i);
					getCourses();
				}
			});

			return itemView;
		}
	}
}
