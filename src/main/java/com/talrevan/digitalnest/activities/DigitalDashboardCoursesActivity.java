/*
 * Runs the main dashboard screen: a course catalogue with search, a navigation drawer, and a
 * two-tab pager that shows profile details and job alerts. On start it asks the server for
 * categories, and the picker built from them leads to a request for that category's courses. After
 * the course reply, or after the picker is dismissed, it requests the dashboard data that fills
 * the pager. Every reply arrives in onData through the shared flag field, which each request
 * method sets just before it starts its call. The field course_id holds the selected service, and
 * the search filter, the heading row clicks and the course list all read it to decide which
 * courses to show.
 */
package com.talrevan.digitalnest.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.application.DigitalNestApplication;
import com.talrevan.digitalnest.dialogues.AlertDialogMsg;
import com.talrevan.digitalnest.fragments.AccountFragment;
import com.talrevan.digitalnest.fragments.JobAlertFragment;
import com.talrevan.digitalnest.fragments.NotificationsFragment;
import com.talrevan.digitalnest.login.LoginActivity;
import com.talrevan.digitalnest.model.CategoriesModel;
import com.talrevan.digitalnest.model.CoursesModel;
import com.talrevan.digitalnest.model.CoursesTopListModel;
import com.talrevan.digitalnest.model.NotificationsListModel;
import com.talrevan.digitalnest.model.ProfileModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.utils.Utils;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the listener for its own server replies, the search box text, drawer navigation and the
 * hosted fragments, so these callbacks share the fields below rather than passing data to each
 * other.
 */
public class DigitalDashboardCoursesActivity extends KeyboardHideBaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, AsyncRemoteCall.OnDataListener, AccountFragment.OnFragmentInteractionListener, JobAlertFragment.OnFragmentInteractionListener, NotificationsFragment.OnFragmentInteractionListener, TextWatcher {
    /**
     * Tick counter for callAsynchronousTask. It is shared by every timer that method starts, and
     * each call resets it to 0.
     */
    private int i = 0;
    /**
     * Service headings from the last course reply. Only ListViewHeadingAdapter displays them.
     */
    private ArrayList<CoursesTopListModel> topList;
    private SharedPreferences prefs;
    /**
     * Filled from the first profile entry of each dashboard reply. Being static, it stays set
     * after this activity is gone.
     */
    public static ProfileModel profileModel;
    /**
     * Notification list taken from element 1 of the dashboard reply.
     */
    public static ArrayList<NotificationsListModel> notificatioListModel;
    /**
     * Stays null until the first dashboard reply, which is how onData knows to set up the tabs
     * only once.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ListView menuList;
    private DrawerLayout drawer;
    private ServiceCalls serviceCalls;
    private View mProgressView, mLoginFormView;
    private Typeface face;
    private String userid;
    private ListView lv_courses;
    private HorizontalListView lv_coursesHorizontalList;
    private EditText et_search;
    /**
     * Full course list of the last course reply. Every filter method builds a new list from it and
     * never changes it.
     */
    private ArrayList<CoursesModel> cousesList = new ArrayList<>();
    public ProgressDialog pDialog;
    /**
     * True when either stored status equals "1". It decides the side menu entries, whether the
     * heading strip is shown, and how onData picks the selected service.
     */
    private boolean isTransaction;
    private Dialog dialog, pickerDialog;
    /**
     * Request kind whose reply onData expects next: 1 means courses, 2 categories, 10 dashboard.
     * Only the value at reply time counts.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_dashboard_courses);
        // Registers this screen with the application object as the current context, before any
        // dialog or server call is made.
        DigitalNestApplication.setCurrentActivityContext(DigitalDashboardCoursesActivity.this);
        inItUI();
        // Starts the request chain. The category reply opens the picker, a picked category
        // requests courses, and the course reply requests the dashboard.
        getCategories();
    }

    private void inItUI() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String order_status = prefs.getString("order_status", "");
        String ins_status = prefs.getString("ins_status", "");
        isTransaction = false;
        // Only the exact string "1" in either preference counts. A missing key reads as "" and
        // leaves the flag false.
        if (order_status.equals("1") || ins_status.equals("1")) {
            isTransaction = true;
        } else {
            isTransaction = false;
        }
        // The font is loaded here but no view in this class is given it.
        face = Typeface.createFromAsset(getAssets(), "opensan.ttf");
        lv_courses = (ListView) findViewById(R.id.lv_coursesList);
        lv_coursesHorizontalList = (HorizontalListView) findViewById(R.id.lv_coursesTopList);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait....");
        pDialog.setCancelable(false);


        // With no stored user id, "1" is sent as user_id in the dashboard request.
        userid = prefs.getString("userid", "1");
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The toggle keeps the toolbar icon in step with the drawer. The listener added next hides
        // the keyboard every time the drawer opens.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                hideKeyboard();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        menuList = (ListView) navigationView.findViewById(R.id.menuList);
        ArrayList<String> sideList = new ArrayList<>();
        // These labels must match, character for character, the strings that
        // ListViewSideMenuAdapter compares on click. A label with no matching branch only closes
        // the drawer, as "Dashboard" does.
        if (isTransaction) {
            sideList.add("Dashboard");
            sideList.add("Edit Profile");
            sideList.add("Certificate");
            sideList.add("Add Service");
            sideList.add("My Services");

            sideList.add("Digital Dictionary");
            sideList.add("Latest News");
            sideList.add("Refer Your Friends");
            sideList.add("Change Password");
        } else {
            sideList.add("Edit Profile");
            sideList.add("Digital Dictionary");
            sideList.add("Change Password");
        }

        // The labels are fixed here, so the menu does not change while the activity lives.
        ListViewSideMenuAdapter listViewSideMenuAdapter = new ListViewSideMenuAdapter(this, sideList);
        menuList.setAdapter(listViewSideMenuAdapter);

        TextView logout = (TextView) navigationView.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout clears every stored preference, not only the user id. After that, a later
                // inItUI reads defaults and isTransaction becomes false.
                SharedPreferences.Editor edit = prefs.edit();
                edit.clear();
                edit.apply();
                // The screen is finished before the login screen starts, so going back from login
                // does not return here.
                finish();
                startActivity(new Intent(DigitalDashboardCoursesActivity.this, LoginActivity.class));
            }
        });
        // The service heading strip appears only for users whose transaction flag is set.
        // Otherwise all filtering is by search text alone.
        if (isTransaction) {
            lv_coursesHorizontalList.setVisibility(View.VISIBLE);
        } else {
            lv_coursesHorizontalList.setVisibility(View.GONE);
        }

        // Starts the repeated keyboard hiding, so the search field does not pop the keyboard up
        // when the screen opens.
        hideKeyboard();
    }

    /**
     * Unlike the other two requests, this one opens no progress dialog. Its reply fills
     * profileModel, notificatioListModel and the pager tabs.
     */
    private void getDashboardInformation() {
        if (Utils.isNetworkConnected(this)) {
            // Once set, flag routes the next reply to the dashboard branch of onData. A reply to
            // an earlier request that arrives after this point goes there too.
            flag = 10;
            RequestParams params = new RequestParams();
            params.url = Urls.Dashboard;
            ArrayList<NameValuePair> nameValues = new ArrayList<>();
            // The user id read in inItUI is the only parameter.
            nameValues.add(new BasicNameValuePair("user_id", userid));
            params.data = nameValues;
            params.typeOfRequest = 2;
            Log.d("Dashboard", nameValues.toString());
            serviceCalls = new ServiceCalls(this, "Dashboard");
            serviceCalls.execute(params);
        } else {
            alertDialog("Check your internetconnection");
        }
    }

    /**
     * Called with the id of the category picked in the category dialog. It shows the application
     * progress dialog, which onData hides.
     */
    private void getCourses(String categorieId) {
        if (Utils.isNetworkConnected(this)) {
            DigitalNestApplication.getInstance().showProgressDialog("Please wait...", this);
            // Read by onData, where 1 selects the branch that unpacks the top list and the
            // courses.
            flag = 1;
            RequestParams params = new RequestParams();
            params.url = Urls.Courses;
            ArrayList<NameValuePair> nameValues = new ArrayList<>();
            nameValues.add(new BasicNameValuePair("category_id", categorieId));
            params.data = nameValues;
            params.typeOfRequest = 2;
            Log.d("Login", nameValues.toString());
            serviceCalls = new ServiceCalls(this, "getcourses");
            serviceCalls.execute(params);
        } else {
            alertDialog("Please check your internet connection");
        }
    }


    /**
     * Sends an empty parameter list. The reply is expected to be a list of CategoriesModel, which
     * onData casts directly.
     */
    private void getCategories() {
        if (Utils.isNetworkConnected(this)) {
            DigitalNestApplication.getInstance().showProgressDialog("Please wait...", this);
            // Read by onData, where 2 selects the branch that opens the category picker.
            flag = 2;
            RequestParams params = new RequestParams();
            params.url = Urls.Categories;
            ArrayList<NameValuePair> nameValues = new ArrayList<>();
            params.data = nameValues;
            params.typeOfRequest = 2;
            Log.d("Categories", nameValues.toString());
            serviceCalls = new ServiceCalls(this, "getcategories");
            serviceCalls.execute(params);
        } else {
            alertDialog("Please check your internet connection");
        }
    }


    /**
     * The category picker. Tapping a row in ListCustomViewAdapter dismisses it through the shared
     * dialog field and requests that category's courses.
     */
    private void showCategoryPickerDialog(ArrayList<CategoriesModel> list) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the picker, but Back still cancels it, and that runs the
        // cancel listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_category);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // When the picker is cancelled without a choice, no course request happens. So the
                // progress dialog is hidden here and the dashboard is requested directly, which
                // still fills the tabs.
                DigitalNestApplication.getInstance().hideProgressDialog();
                getDashboardInformation();
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Widens the dialog window to full screen width. The height follows the list.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ListView lv_categoriesList = (ListView) dialog.findViewById(R.id.lv_categoriesList);

        ListCustomViewAdapter listCustomViewAdapter = new ListCustomViewAdapter(this, list);
        lv_categoriesList.setAdapter(listCustomViewAdapter);
        dialog.show();

    }

    /**
     * Shows a message box with one OK button that does nothing beyond closing it.
     */
    public void alertDialog(String msg) {
        try {
            new AlertDialogMsg(DigitalDashboardCoursesActivity.this, msg)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).create().show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        hideKeyboard();
        // Back first closes an open drawer, and only with the drawer closed does it leave the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Instead of hiding the keyboard once, this starts the timed burst in callAsynchronousTask.
     */
    private void hideKeyboard() {
        callAsynchronousTask();
    }


    /**
     * Dismisses only this activity's own pDialog. The application-wide progress dialog that the
     * requests open is not touched here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pDialog != null) {
            if (pDialog.isShowing()) pDialog.dismiss();
        }
    }

    // Hides the soft keyboard repeatedly, every 100 ms for ten ticks
    public void callAsynchronousTask() {
        // Restarting at 0 gives a fresh run of ten hides. A timer from an earlier call that is
        // still running reads the same counter and counts from zero again.
        i = 0;
        // Created on the calling thread, normally the main thread. The Timer thread posts to it so
        // the keyboard call runs on that thread.
        final Handler handler = new Handler();
        final Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // On the eleventh tick the timer is cancelled. With ticks 100 ms
                            // apart, hiding lasts about one second.
                            if (i == 10) {
                                timer.cancel();
                            } else {
                                i++;

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // Hides whatever keyboard is attached to the search field's
                                // window. Any exception, for example before the window exists, is
                                // ignored.
                                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);


                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // First tick runs at once (delay 0), then one every 100 ms.
        timer.schedule(doAsynchronousTask, 0, 100);
    }

    /**
     * "0" means no service filter, so all courses show. Any other value is compared with each
     * course's getServ_id. It is written by onData, by the heading rows' getView and by heading
     * clicks.
     */
    private String course_id = "0";

    /**
     * Dispatches on flag, which names the request last started. A null data means the call failed,
     * and error is shown in a snackbar.
     */
    @Override
    public void onData(Object data, String error) {
        // A failed course or category request hides the progress dialog and shows its error.
        if (data == null) {
            DigitalNestApplication.getInstance().hideProgressDialog();
            showSnackBar(error);
        } else if (flag == 1) {
            // A course reply is a list of lists: element 0 is the service headings and element 1
            // is the courses.
            ArrayList<List> topLists = (ArrayList) data;
            topList = (ArrayList<CoursesTopListModel>) topLists.get(0);
            cousesList = (ArrayList<CoursesModel>) topLists.get(1);

            if (isTransaction) {
                // When the screen was opened with a serv_id extra, the heading whose id matches is
                // marked "1" and all others "0". For example, serv_id "4" selects only the heading
                // with ser_id "4".
                if (getIntent().hasExtra("serv_id")) {
                    for (int i = 0; i < topList.size(); i++) {
                        // The extra is read again on every pass, but the value is the same each
                        // time. With an empty top list, course_id keeps its previous value.
                        course_id = getIntent().getExtras().getString("serv_id", "0");
                        if (course_id.equals(topList.get(i).getSer_id())) {
                            topList.get(i).setSelected_status("1");
                        } else {
                            topList.get(i).setSelected_status("0");
                        }
                    }
                    lv_coursesHorizontalList.setAdapter(new ListViewHeadingAdapter(DigitalDashboardCoursesActivity.this, topList));
                } else {
                    lv_coursesHorizontalList.setAdapter(new ListViewHeadingAdapter(DigitalDashboardCoursesActivity.this, topList));
                }
            } else {
                // Without transactions, the loop leaves course_id as the last heading's ser_id.
                // For headings with ids "0", "3", "7", the list is filtered to service "7". With
                // no headings, course_id is unchanged.
                for (int i = 0; i < topList.size(); i++) {
                    course_id = topList.get(i).getSer_id();
                }
            }
            Handler handler = new Handler();
            // course_id is read when the runnable runs, 200 ms later, not when it is posted. Any
            // value set meanwhile by the heading rows' getView for a selected item is the one
            // used.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DigitalNestApplication.getInstance().hideProgressDialog();
                    if (course_id.equals("0")) {
                        lv_courses.setAdapter(new ListViewAdapter(DigitalDashboardCoursesActivity.this, cousesList));
                    } else {
                        lv_courses.setAdapter(new ListViewAdapter(DigitalDashboardCoursesActivity.this, getUpdatedList(course_id)));
                    }
                }
            }, 200);
            // No other reply is pending now, so the profile and notifications are asked for here.
            getDashboardInformation();

        } else if (flag == 2) {

            // Category response: the picker replaces the progress dialog.
            DigitalNestApplication.getInstance().hideProgressDialog();
            if (data != null) {
                ArrayList<CategoriesModel> list = (ArrayList<CategoriesModel>) data;
                showCategoryPickerDialog(list);
            }

        } else if (flag == 10) {

            // Dashboard response: element 2 holds the profile list, and its first entry is kept in
            // the static profileModel for other screens, beside the notifications of element 1;
            // the first reply puts the DETAILS and JOB ALERTS pages up. An empty profile list
            // throws IndexOutOfBoundsException.
            if (data != null) {
                ArrayList<List> topLists = (ArrayList) data;
                ArrayList<ProfileModel> list = (ArrayList<ProfileModel>) topLists.get(2);
                profileModel = list.get(0);
                notificatioListModel = (ArrayList<NotificationsListModel>) topLists.get(1);
                if (mSectionsPagerAdapter == null) {
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                    ViewPager viewPager = (ViewPager) findViewById(R.id.container);
                    viewPager.setAdapter(mSectionsPagerAdapter);
                    ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
                }
            }

        }
    }

    /**
     * Courses whose service id equals id exactly, in reply order. For id "3" and courses with
     * service ids "3", "5", "3", the first and third are kept.
     */
    private ArrayList<CoursesModel> getUpdatedList(String id) {
        ArrayList<CoursesModel> newCourses = new ArrayList<>();
        for (int i = 0; i < cousesList.size(); i++) {
            if (cousesList.get(i).getServ_id().equals(id)) {
                newCourses.add(cousesList.get(i));
            }
        }
        return newCourses;
    }


    /**
     * Keeps courses whose service id equals id and whose name contains value, ignoring case. For
     * example, value "seo" matches the name "Advanced SEO". The list may be empty.
     */
    private ArrayList<CoursesModel> getUpdatedList(String value, String id) {
        ArrayList<CoursesModel> newCourses = new ArrayList<>();
        for (int i = 0; i < cousesList.size(); i++) {
            if (cousesList.get(i).getServ_id().equals(id)) {
                if (cousesList.get(i).getCname().toLowerCase().contains(value.toLowerCase())) {
                    newCourses.add(cousesList.get(i));
                }
            }
        }
        return newCourses;
    }

    /**
     * Search across all services: a course stays if its name contains the text, ignoring case. For
     * example, "web" keeps "Web Design" and "Advanced WEBINAR".
     */
    private ArrayList<CoursesModel> getUpdatedListNew(String value) {
        ArrayList<CoursesModel> newCourses = new ArrayList<>();
        for (int i = 0; i < cousesList.size(); i++) {
            if (cousesList.get(i).getCname().toLowerCase().contains(value.toLowerCase())) {
                newCourses.add(cousesList.get(i));
            }
        }
        return newCourses;
    }

    /**
     * Every drawer item only closes the drawer. The entries that navigate are handled in
     * ListViewSideMenuAdapter.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Shows server errors on the root content view for the long snackbar duration.
     */
    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Builds the two pages on demand through getItem.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 and 1 are asked for, and the null default is
            // never returned.
            Fragment f = null;
            switch (position) {
                case 0:
                    f = new AccountFragment();
                    break;
                case 1:
                    f = new JobAlertFragment();
                    break;
            }
            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String fragTitle = null;
            switch (position) {
                case 0:
                    fragTitle = "DETAILS";
                    break;
                case 1:
                    fragTitle = "JOB ALERTS";
                    break;
            }
            return fragTitle;
        }

    }


    /**
     * Heading strip of services. The row whose selected status is "1" decides course_id, and
     * tapping a heading changes the selection and refilters the course list.
     */
    public class ListViewHeadingAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<CoursesTopListModel> courseList;
        private Typeface face;

        LayoutInflater inflater;

        public ListViewHeadingAdapter(final Context context, ArrayList<CoursesTopListModel> courseList) {
            this.context = context;
            this.courseList = courseList;
        }

        @Override
        public int getCount() {
            // One icon for each heading in the top list from the last course reply.
            return courseList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the heading, and the id is the position too.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view argument is ignored, so
            // each redraw rebuilds the icon and its click handler.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            face = Typeface.createFromAsset(getAssets(), "opensan.ttf");

            View rowView = inflater.inflate(R.layout.top_menu_list, viewGroup, false);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.iv_top_imageview);

            // The icon is chosen by exact service name. Each known name has its own selected and
            // unselected image, and any other name uses the generic pair.
            if (courseList.get(position).getService_name().equals("All")) {
                if (courseList.get(position).getSelected_status().equals("1")) {
                    // Drawing a selected heading also sets course_id as a side effect. This is how
                    // a server-selected or extra-selected heading becomes the active filter.
                    course_id = courseList.get(position).getSer_id();
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.all_icon1));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.all_icon2));
                }
            } else if (courseList.get(position).getService_name().equals("Courses")) {
                if (courseList.get(position).getSelected_status().equals("1")) {
                    course_id = courseList.get(position).getSer_id();
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ciurses_button2));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ciurses_button1));
                }
            } else if (courseList.get(position).getService_name().equals("Books")) {
                if (courseList.get(position).getSelected_status().equals("1")) {
                    course_id = courseList.get(position).getSer_id();
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.books_button2));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.books_button1));
                }
            } else if (courseList.get(position).getService_name().equals("Themes")) {
                if (courseList.get(position).getSelected_status().equals("1")) {
                    course_id = courseList.get(position).getSer_id();
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.themes_button2));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.themes_button1));
                }
            } else if (courseList.get(position).getService_name().equals("Services")) {
                if (courseList.get(position).getSelected_status().equals("1")) {
                    course_id = courseList.get(position).getSer_id();
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.services_button2));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.services_button1));
                }
            } else if (courseList.get(position).getService_name().equals("Products")) {
                if (courseList.get(position).getSelected_status().equals("1")) {
                    course_id = courseList.get(position).getSer_id();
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

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every selection before marking the tapped one, so exactly one heading
                    // is "1" afterwards.
                    for (int i = 0; i < courseList.size(); i++) {
                        courseList.get(i).setSelected_status("0");
                    }
                    courseList.get(position).setSelected_status("1");
                    course_id = courseList.get(position).getSer_id();
                    // A heading whose ser_id is "0" shows all courses. Any other id shows only
                    // that service's courses.
                    if (course_id.equals("0")) {
                        lv_courses.setAdapter(new ListViewAdapter(DigitalDashboardCoursesActivity.this, cousesList));
                    } else {
                        lv_courses.setAdapter(new ListViewAdapter(DigitalDashboardCoursesActivity.this, getUpdatedList(course_id)));
                    }
                    // Redraws the strip so the icons match the new selection.
                    ListViewHeadingAdapter.this.notifyDataSetChanged();
                    // Clearing the search text fires afterTextChanged with "", which sets the list
                    // again for the new course_id.
                    et_search.setText("");
                }
            });

            return rowView;
        }
    }

    /**
     * Rows of courses. Each row shows title, description, price, an action button and a background
     * image, and the button starts contact or booking.
     */
    public class ListViewAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<CoursesModel> courseList;
        private Typeface face;

        LayoutInflater inflater;

        public ListViewAdapter(final Context context, ArrayList<CoursesModel> courseList) {
            this.context = context;
            this.courseList = courseList;

        }

        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            // The list passed in is a filtered copy or cousesList itself, and each row reads its
            // CoursesModel by position.
            CoursesModel model = courseList.get(position);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            face = Typeface.createFromAsset(getAssets(), "opensan.ttf");

            View rowView = inflater.inflate(R.layout.courses_details, viewGroup, false);

            TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);
            TextView tv_description = (TextView) rowView.findViewById(R.id.tv_description);
            final Button bt_buy = (Button) rowView.findViewById(R.id.bt_buy);
            Button bt_price = (Button) rowView.findViewById(R.id.bt_price);

            tv_title.setText(model.getCname().toUpperCase());
            // This first check cuts descriptions over 130 characters down to 128 plus "...".
            if (model.getCsdesc() != null) {
                if (model.getCsdesc().length() > 130) {
                    tv_description.setText(model.getCsdesc().substring(0, 128) + "...");
                } else {
                    tv_description.setText(model.getCsdesc());
                }
            } else {
                tv_description.setText(model.getCsdesc());
            }

            // The second check runs after the first and decides the final text. A 100-character
            // description shows its first 78 characters plus "...", and one of 80 characters or
            // fewer shows in full. A null description is passed to setText by the first block, and
            // this check skips it.
            if (model.getCsdesc() != null) {
                if (model.getCsdesc().length() > 80) {
                    tv_description.setText(model.getCsdesc().substring(0, 78) + "...");
                } else {
                    tv_description.setText(model.getCsdesc());
                }
            }
            // The price is prefixed with the currency string resource and a space.
            bt_price.setText(getString(R.string.Rs) + " " + model.getCprice());

            // Stype picks the button text: "2" enroll, "1" book, "3" contact. Any other value
            // leaves the text from the layout.
            if (model.getStype().equals("2")) {
                bt_buy.setText("ENROLL NOW");
            } else if (model.getStype().equals("1")) { //Book

                bt_buy.setText("BOOK NOW");
            } else if (model.getStype().equals("3")) { //Contact
                // INVISIBLE hides the price but keeps its space in the row.
                bt_price.setVisibility(View.INVISIBLE);
                bt_buy.setText("CONTACT");
            }


            final ImageView iv_bg = (ImageView) rowView.findViewById(R.id.iv_bg);

            // The image URL is the base image URL followed by the course's image field. Picasso
            // loads it into the background view without blocking.
            Picasso.with(context)
                    .load(Urls.BASE_IMAGE_URL + model.getImage())
                    .into(iv_bg);

            bt_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CoursesModel courseModel = courseList.get(position);
                    // The action is chosen from the button's text, not from stype, so the label
                    // set above decides which path runs.
                    if (bt_buy.getText().toString().toLowerCase().equals("CONTACT".toLowerCase())) {
                        Intent intent = new Intent(context, ContactActivity.class);
                        // The whole course model travels in the extra, so CoursesModel must be a
                        // type that putExtra accepts, Serializable or Parcelable.
                        intent.putExtra("ContactData", courseModel);
                        startActivity(intent);
                    } else {
                        // Offers only the training modes whose value is not "0". When all three
                        // are "0", the picker opens with an empty list.
                        ArrayList<CategoriesModel> list = new ArrayList<>();
                        if (!courseModel.getElearning().equals("0")) {
                            list.add(new CategoriesModel("Elearning(Self Learning)", courseModel.getElearning()));
                        }
                        if (!courseModel.getOnline().equals("0")) {
                            list.add(new CategoriesModel("Online Instructor Led", courseModel.getOnline()));
                        }
                        if (!courseModel.getOffline().equals("0")) {
                            list.add(new CategoriesModel("Class Room", courseModel.getOffline()));
                        }
                        showPickerDialog(list, courseModel);
                    }
                }
            });


            return rowView;
        }
    }

    /**
     * Category rows in the picker opened by showCategoryPickerDialog.
     */
    public class ListCustomViewAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<CategoriesModel> categoriesList;
        private Typeface face;

        LayoutInflater inflater;

        public ListCustomViewAdapter(final Context context, ArrayList<CategoriesModel> categoriesList) {
            this.context = context;
            this.categoriesList = categoriesList;

        }

        @Override
        public int getCount() {
            return categoriesList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            CategoriesModel categoriesModel = categoriesList.get(position);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            face = Typeface.createFromAsset(getAssets(), "opensan.ttf");

            View rowView = inflater.inflate(R.layout.courses_categories, viewGroup, false);
            TextView tv_title = (TextView) rowView.findViewById(R.id.tv_courseName);
            // Names are shown in upper case, and the category id stays on the model for the click.
            tv_title.setText(categoriesModel.getCategoryName().toUpperCase());

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the picker through the shared dialog field before the course request.
                    // The id passed on comes from the row's own position.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    hideKeyboard();
                    getCourses(categoriesList.get(position).getCategoryId());
                }
            });

            return rowView;
        }
    }

    /**
     * Training mode rows for a single course. Choosing one stamps it on that course and opens
     * booking.
     */
    public class ListDataViewAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<CategoriesModel> categoriesList;
        private Typeface face;
        /**
         * The same CoursesModel instance the tapped course row holds, so setTrainingType below
         * changes that row's model too.
         */
        private final CoursesModel courseModel;
        LayoutInflater inflater;

        public ListDataViewAdapter(final Context context, ArrayList<CategoriesModel> categoriesList, CoursesModel courseModel) {
            this.context = context;
            this.categoriesList = categoriesList;
            this.courseModel = courseModel;
        }

        @Override
        public int getCount() {
            return categoriesList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            CategoriesModel categoriesModel = categoriesList.get(position);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            face = Typeface.createFromAsset(getAssets(), "opensan.ttf");

            View rowView = inflater.inflate(R.layout.courses_categories_type, viewGroup, false);
            TextView tv_title = (TextView) rowView.findViewById(R.id.tv_courseName);
            // The salary icon is the fallback. The three mode names built in ListViewAdapter each
            // replace it with their own icon, and the match is exact, case included.
            Drawable left = context.getResources().getDrawable(R.drawable.salary_icon);
            if (categoriesModel.getCategoryName().equals("Elearning(Self Learning)")) {
                left = context.getResources().getDrawable(R.mipmap.elearning);
            } else if (categoriesModel.getCategoryName().equals("Online Instructor Led")) {
                left = context.getResources().getDrawable(R.mipmap.laptop);
            } else if (categoriesModel.getCategoryName().equals("Class Room")) {
                left = context.getResources().getDrawable(R.mipmap.university);
            }

            tv_title.setText(categoriesModel.getCategoryName());
            tv_title.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CategoriesModel selectedCategory = categoriesList.get(position);
                    // The training type stored is the selected row's category id. It is set before
                    // the model is put into the intent, so BookNowActivity receives it.
                    courseModel.setTrainingType(selectedCategory.getCategoryId());
                    Intent intent = new Intent(DigitalDashboardCoursesActivity.this, BookNowActivity.class);
                    intent.putExtra("BookNowData", courseModel);
                    startActivity(intent);
                }
            });

            return rowView;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Refilters on every edit from the current course_id and text. With course_id "0" and text
     * "seo", every course whose name contains "seo" shows. With course_id "5" and empty text, all
     * of service "5" shows. With both set, only courses that match both show.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (course_id.equals("0")) {
            // Only a truly empty string counts as no search. A single space still filters by names
            // containing a space.
            if (editable.toString().equals("")) {
                lv_courses.setAdapter(new ListViewAdapter(this, cousesList));
            } else {
                lv_courses.setAdapter(new ListViewAdapter(this, getUpdatedListNew(editable.toString())));
            }
        } else {
            if (editable.toString().equals(""))
                lv_courses.setAdapter(new ListViewAdapter(this, getUpdatedList(course_id)));
            else
                lv_courses.setAdapter(new ListViewAdapter(this, getUpdatedList(editable.toString(), course_id)));
        }

    }

    /**
     * Guards against showing twice. These two methods act only on pDialog, not on the application
     * progress dialog the requests use.
     */
    public void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only if showing, so repeated calls do nothing.
     */
    public void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Drawer entries. Each label both displays and, by exact text, picks the screen its tap opens.
     */
    public class ListViewSideMenuAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> list;
        private Typeface face;

        LayoutInflater inflater;

        public ListViewSideMenuAdapter(final Context context, ArrayList<String> list) {
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            face = Typeface.createFromAsset(getAssets(), "opensan.ttf");

            View rowView = inflater.inflate(R.layout.sidebar_menu_list, viewGroup, false);
            TextView tv_name = (TextView) rowView.findViewById(R.id.tv_name_head);
            // Only the text view takes taps, so touching the row outside the text does nothing.
            tv_name.setText(list.get(position));

            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The drawer closes before any screen opens, including for labels with no
                    // matching branch.
                    drawer.closeDrawer(Gravity.LEFT);
                    // Labels in the list built by inItUI that match no branch below, such as
                    // "Dashboard", only close the drawer.
                    if (list.get(position).equals("Edit Profile")) {
                        Intent intent = new Intent(DigitalDashboardCoursesActivity.this, EditProfileActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).equals("Add Service")) {
                        Intent intent = new Intent(DigitalDashboardCoursesActivity.this, AddServiceActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).equals("Invoices")) {
                        Intent intent = new Intent(DigitalDashboardCoursesActivity.this, InvoicesActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).equals("My Services")) {
                        Intent intent = new Intent(DigitalDashboardCoursesActivity.this, MyServicesActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).equals("Certificate")) {
                        Intent intent = new Intent(DigitalDashboardCoursesActivity.this, CertificatesActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).equals("Change Password")) {
                        Intent intent = new Intent(DigitalDashboardCoursesActivity.this, ChangePasswordActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).equals("Blog RSS")) {
                        Toast.makeText(DigitalDashboardCoursesActivity.this, "Coming Soon", Toast.LENGTH_SHORT).show();
                    } else if (list.get(position).equals("Digital Dictionary")) {
                        startActivity(new Intent(DigitalDashboardCoursesActivity.this, DigitalDictionary.class));
                    } else if (list.get(position).equals("Refer Your Friends")) {
                        startActivity(new Intent(DigitalDashboardCoursesActivity.this, ReferenceActivity.class));
                    } else if (list.get(position).equals("Latest News")) {
                        startActivity(new Intent(DigitalDashboardCoursesActivity.this, RSSFeedActivity.class));
                    }
                }
            });

            return rowView;
        }
    }

    /**
     * Training mode picker for one course, filled by ListDataViewAdapter. It is kept in
     * pickerDialog, apart from the category dialog field.
     */
    private void showPickerDialog(ArrayList<CategoriesModel> list, CoursesModel courseModel) {
        pickerDialog = new Dialog(this);
        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pickerDialog.setContentView(R.layout.dialog_category_type);
        // Cancelable, and no cancel listener is set, so backing out only closes the picker and the
        // course model keeps whatever training type it had.
        pickerDialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = pickerDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Full screen width like the category picker, with height fitting the listed modes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ListView lv_categoriesList = (ListView) pickerDialog.findViewById(R.id.lv_categoriesList);
        ListDataViewAdapter listCustomViewAdapter = new ListDataViewAdapter(this, list, courseModel);
        lv_categoriesList.setAdapter(listCustomViewAdapter);
        pickerDialog.show();
    }
}
