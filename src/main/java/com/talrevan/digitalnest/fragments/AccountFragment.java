/*
 * Shows the signed-in user's profile and up to three notifications, and opens other screens when
 * its rows or edit icon are tapped. onCreateView inflates the layout, stores the views in fields
 * and makes the fragment the click handler for its four rows. onResume then calls updateUserData,
 * which copies data from static fields on DigitalDashboardCoursesActivity into those views, so the
 * fragment never loads the data itself. The host activity must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package com.talrevan.digitalnest.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.activities.AddServiceActivity;
import com.talrevan.digitalnest.activities.DigitalDashboardCoursesActivity;
import com.talrevan.digitalnest.activities.EditProfileActivity;
import com.talrevan.digitalnest.activities.NotificationsActivity;
import com.talrevan.digitalnest.model.NotificationsListModel;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * These views are static, so they are shared by every instance and point at whichever layout
     * was inflated last; updateUserData writes into those views.
     */
    private static TextView tv_acc_name,tv_acc_email,tv_acc_phone,tv_acc_skills,tv_acc_exp;
    private int flag;
    private RelativeLayout rl_profile,rl_noti,rl_add_service,rl_rss;

    private OnFragmentInteractionListener mListener;
    private ImageView bt_edit_profile;

    private ListView noti_listview;
    private SharedPreferences prefs;
    private String userid;
    private ServiceCalls serviceCalls;

    public AccountFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the values in the arguments bundle, not in fields, lets them survive when the system
     * recreates the fragment through the empty constructor.
     */
    public static AccountFragment newInstance(String param1, String param2) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account, container, false);

        tv_acc_name = (TextView) view.findViewById(R.id.tv_name_dash);
        tv_acc_email= (TextView) view.findViewById(R.id.tv_email_dash);
        tv_acc_phone = (TextView) view.findViewById(R.id.tv_phone_dash);
        tv_acc_skills = (TextView) view.findViewById(R.id.tv_skills);
        tv_acc_exp = (TextView) view.findViewById(R.id.tv_experience);

        bt_edit_profile = (ImageView) view.findViewById(R.id.bt_edit);

        rl_profile = (RelativeLayout) view.findViewById(R.id.RL1);
        rl_noti = (RelativeLayout) view.findViewById(R.id.RL2);
        rl_add_service = (RelativeLayout) view.findViewById(R.id.RL3);
        rl_rss = (RelativeLayout) view.findViewById(R.id.RL4);

        rl_profile.setOnClickListener(this);
        rl_noti.setOnClickListener(this);
        rl_add_service.setOnClickListener(this);
        rl_rss.setOnClickListener(this);

        noti_listview = (ListView) view.findViewById(R.id.list_notifications);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing stored id falls back to "1".
        userid=prefs.getString("userid","1");

        // The edit icon opens the same screen as the profile row, RL1.
        bt_edit_profile.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
            }
        });

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener throws at once, before any
        // interaction can need it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes onButtonPressed do nothing after the fragment leaves its
        // activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View view) {
        // Views that have no case here are ignored; RL4 opens no screen and only shows a toast.
        switch (view.getId()){
            case R.id.RL1:
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;

            case R.id.RL2:
                startActivity(new Intent(getActivity(), NotificationsActivity.class));
                break;

            case R.id.RL3:
                startActivity(new Intent(getActivity(), AddServiceActivity.class));
                break;

            case R.id.RL4:
                Toast.makeText(getActivity(),"Coming Soon",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Reads the profile and notifications from static fields on DigitalDashboardCoursesActivity. Nothing
     * changes when profileModel is null. The list keeps its old adapter when notificatioListModel
     * is null.
     */
    public void updateUserData(){

        if (DigitalDashboardCoursesActivity.profileModel!=null) {

            tv_acc_name.setText(DigitalDashboardCoursesActivity.profileModel.getFirst_name().toUpperCase());
            tv_acc_email.setText(DigitalDashboardCoursesActivity.profileModel.getEmail());
            tv_acc_phone.setText(DigitalDashboardCoursesActivity.profileModel.getPhone());
            tv_acc_skills.setText(DigitalDashboardCoursesActivity.profileModel.getSkills());
            // The experience value gets a unit suffix, so "3" is shown as "3 Years".
            tv_acc_exp.setText(DigitalDashboardCoursesActivity.profileModel.getExp_years() + " Years");

            // Only the first three notifications are shown here
            if (DigitalDashboardCoursesActivity.notificatioListModel != null) {
                // With five notifications, only items 0, 1 and 2 are copied into a new list for
                // the adapter.
                if (DigitalDashboardCoursesActivity.notificatioListModel.size() > 3) {
                    ArrayList<NotificationsListModel> new_list = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        new_list.add(DigitalDashboardCoursesActivity.notificatioListModel.get(i));
                    }
                    noti_listview.setAdapter(new ListViewAdapter(getActivity(), new_list));

                } else {
                    // With three or fewer items, the shared list itself is handed to the adapter,
                    // not a copy.
                    noti_listview.setAdapter(new ListViewAdapter(getActivity(), DigitalDashboardCoursesActivity.notificatioListModel));
                }
            }
        }
    }

    /**
     * Draws each notification as one row showing its job title.
     */
    public class ListViewAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<NotificationsListModel> notiListModel  = null;
        LayoutInflater inflater;

        private Typeface face;

        public ListViewAdapter(Context ctx, ArrayList<NotificationsListModel> notiListModel) {
            this.context = ctx;
            this.notiListModel = notiListModel;

        }

        @Override
        public int getCount() {
            // The row count is the size of the list passed in, so a list that is cut to three
            // gives at most three rows.
            return notiListModel.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model, so callers of getItem get an index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {

            NotificationsListModel notificationsListModel = notiListModel.get(position);
            // A new row is inflated on every call and rowView is never reused, which is why the
            // ViewHolder lint warning is suppressed.
            Holder holder = new Holder();

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater.inflate(R.layout.notification_menu_list, parent, false);

            holder.tv_course_name = (TextView) itemView.findViewById(R.id.tv_name);

            holder.tv_course_name.setText(notificationsListModel.getJob_title());

            // Sets a transparent background so the row shows whatever lies behind it.
            itemView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // Giving the title a click listener makes it clickable, so a tap on the text is
            // consumed and does nothing.
            holder.tv_course_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            return itemView;
        }

        /**
         * Only tv_course_name is filled in getView.
         */
        public class Holder {
            TextView tv_order_id;
            TextView tv_course_name;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile and list are refreshed every time the fragment resumes, so changes made in
        // the screens it opened show up when the user returns.
        updateUserData();
    }
}
