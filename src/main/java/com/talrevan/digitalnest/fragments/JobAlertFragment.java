/*
 * Lists jobs fetched from the server and lets the user apply to a job or open its description.
 * onResume calls getJobsList and an Apply tap calls applyJob; both build a POST and run it through
 * hitService, which sends the request on a background thread and passes the reply to parseData on
 * the main thread. The shared field flag records which request was sent (4 for the job list, 6 for
 * an application). Each task copies flag when it is created and restores it before parsing, so
 * parseData handles every reply as the request that produced it. parseData either rebuilds the
 * list adapter or shows the server's message in a Snackbar.
 */
package com.talrevan.digitalnest.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.activities.JobDescriptionActivity;
import com.talrevan.digitalnest.model.JobListModel;
import com.talrevan.digitalnest.utils.Urls;
import com.talrevan.digitalnest.webservicecalls.AsyncRemoteCall;
import com.talrevan.digitalnest.webservicecalls.RequestParams;
import com.talrevan.digitalnest.webservicecalls.ResponseData;
import com.talrevan.digitalnest.webservicecalls.ServiceCalls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobAlertFragment extends Fragment implements AsyncRemoteCall.OnDataListener{

	/**
	 * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
	 * them back.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;
	private String mParam2;
	/**
	 * Selects the branch in parseData and onData: 4 for a job list reply, 6 for an apply reply; it
	 * is set before each task is created.
	 */
	private int flag;
	private ServiceCalls serviceCalls = null;
	/**
	 * Set in onAttach after the listener check passes.
	 */
	private Context context;
	private ListView list_jobsearch = null;
	private ArrayList<JobListModel> jobList = null;
	private ListViewAdapter listAdapter;
	private ListView listview;

	private OnFragmentInteractionListener mListener;
	private View view ;

	private SharedPreferences prefs;
	private String userid;

	public JobAlertFragment() {
		// Required empty public constructor
	}

	public static JobAlertFragment newInstance(String param1, String param2) {
		JobAlertFragment fragment = new JobAlertFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_job_alerts, container, false);

		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Defaults to "1" here, while the request builders read "userid" from prefs again with an
		// empty default.
		userid = prefs.getString("userid","1");

		// inItUI reads the view field, so it must run after the layout has been inflated above.
		inItUI();
		return view;
	}

	private void inItUI() {
		list_jobsearch = (ListView) view.findViewById(R.id.list_job_allerts);

		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	}

	/**
	 * Posts the user, job, recruiter and recruiter email to Urls.JobApply; the reply is shown as a
	 * Snackbar by the flag 6 branch of parseData.
	 */
	private void applyJob(String job_id, String recruited_id, String job_email){
		// Must be set before new hitService() below, because the task copies flag when it is
		// constructed.
		flag = 6;
		RequestParams requestParams = new RequestParams();
		requestParams.url = Urls.JobApply;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("userid", prefs.getString("userid","")));
		nameValuePairs.add(new BasicNameValuePair("jobid", job_id));
		nameValuePairs.add(new BasicNameValuePair("recruiterid", recruited_id));
		nameValuePairs.add(new BasicNameValuePair("recruiteremail",job_email));

		requestParams.data = nameValuePairs;
		requestParams.typeOfRequest = 2;
		Log.d("Login",nameValuePairs.toString());

		// The request runs off the main thread; this method returns before the server replies.
		new hitService().execute(requestParams);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The list is fetched again on every resume, so apply states changed elsewhere are shown
		// on return.
		getJobsList();
	}

	private void getJobsList() {

		// Set before the task is created so the task records this as a list request.
		flag = 4;

		RequestParams requestParams = new RequestParams();
		requestParams.url = Urls.JobResults;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		// Every search filter is sent empty, so the user id is the only value taken from app
		// state.
		nameValuePairs.add(new BasicNameValuePair("jobtitle",""));
		nameValuePairs.add(new BasicNameValuePair("jobloc",""));
		nameValuePairs.add(new BasicNameValuePair("jobexp",""));
		nameValuePairs.add(new BasicNameValuePair("jobsal",""));
		nameValuePairs.add(new BasicNameValuePair("jobind",""));
		nameValuePairs.add(new BasicNameValuePair("jobfn",""));
		nameValuePairs.add(new BasicNameValuePair("userid", prefs.getString("userid","")));

		requestParams.data = nameValuePairs;
		requestParams.typeOfRequest = 2;
		Log.d("getJobs",nameValuePairs.toString());

		new hitService().execute(requestParams);
	}

	/**
	 * When flag is 4, treats data as an already parsed job list and shows it; any other flag is
	 * ignored.
	 */
	@Override
	public void onData(Object data, String message) {

		if (flag == 4) {
			jobList = (ArrayList<JobListModel>) data;
			Log.d("actual_size", jobList.size() + "----");
			listAdapter = new ListViewAdapter(getActivity(), jobList);
			list_jobsearch.setAdapter(listAdapter);
		}
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
		// Stored only after the listener check, so a failed attach leaves the field unchanged.
		this.context = context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listener makes onButtonPressed do nothing after the fragment is detached.
		mListener = null;
	}

	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

	// flag 4: job list response, flag 6: job apply response
	private void parseData(ResponseData responseData) {
		if (flag == 4) {
			// Each list reply starts a new list; if parsing throws partway, setAdapter is never
			// reached and the screen keeps its previous adapter.
			jobList = new ArrayList<JobListModel>();
			try {
				JSONObject data = new JSONObject(responseData.toString());
				// Expects a body shaped like {"data":{"jobs":[...]}}; a missing key throws
				// JSONException, which is caught below.
				JSONArray arrayJobs = data.getJSONObject("data").getJSONArray("jobs");

				for(int i=0;i<arrayJobs.length();i++){
					JobListModel jobListModel = new JobListModel();

					// getString throws on any missing field, so one incomplete job aborts the
					// parse of the whole list.
					jobListModel.setComp_name(arrayJobs.getJSONObject(i).getString("comp_name"));
					jobListModel.setJob_created_date(arrayJobs.getJSONObject(i).getString("job_created_date"));
					jobListModel.setJob_createdby(arrayJobs.getJSONObject(i).getString("job_createdby"));
					jobListModel.setJob_ctc_from(arrayJobs.getJSONObject(i).getString("job_ctc_from"));
					jobListModel.setJob_id(arrayJobs.getJSONObject(i).getString("job_id"));
					jobListModel.setRecruiter_id(arrayJobs.getJSONObject(i).getString("recruiter_id"));
					jobListModel.setJob_email(arrayJobs.getJSONObject(i).getString("recruiter_email"));
					jobListModel.setJob_title(arrayJobs.getJSONObject(i).getString("job_title"));
					jobListModel.setJob_keywords(arrayJobs.getJSONObject(i).getString("job_keywords"));
					jobListModel.setJob_exp_from(arrayJobs.getJSONObject(i).getString("job_exp_from"));
					jobListModel.setJob_exp_to(arrayJobs.getJSONObject(i).getString("job_exp_to"));
					jobListModel.setJob_ctc_to(arrayJobs.getJSONObject(i).getString("job_ctc_to"));
					jobListModel.setJob_vacancies(arrayJobs.getJSONObject(i).getString("job_vacancies"));
					jobListModel.setJob_location(arrayJobs.getJSONObject(i).getString("job_location"));
					jobListModel.setJob_status(arrayJobs.getJSONObject(i).getString("job_status"));
					jobListModel.setJob_industry(arrayJobs.getJSONObject(i).getString("job_industry"));
					jobListModel.setJob_function(arrayJobs.getJSONObject(i).getString("job_function"));
					jobListModel.setJob_qualification(arrayJobs.getJSONObject(i).getString("job_qualification"));
					jobListModel.setJob_type(arrayJobs.getJSONObject(i).getString("job_type"));
					jobListModel.setJob_location_name(arrayJobs.getJSONObject(i).getString("job_location_name"));
					jobListModel.setJob_industry_name(arrayJobs.getJSONObject(i).getString("job_industry_name"));
					jobListModel.setJob_functional_name(arrayJobs.getJSONObject(i).getString("job_function_name"));
					jobListModel.setJob_apply_status(arrayJobs.getJSONObject(i).getString("apply_status"));

					// Matching ignores case, so "Found" gives "1" and "NOT FOUND" gives "0"; any
					// other value gives an empty string.
					if(arrayJobs.getJSONObject(i).getString("check_favourite").equalsIgnoreCase("found")){
						jobListModel.setJob_is_favourite("1");
					}else if(arrayJobs.getJSONObject(i).getString("check_favourite").equalsIgnoreCase("not found")){
						jobListModel.setJob_is_favourite("0");
					}else{
						jobListModel.setJob_is_favourite("");
					}

					jobList.add(jobListModel);
				}

				Log.d("actual_size", jobList.size() + "----");
				listAdapter = new ListViewAdapter(getActivity(), jobList);

				list_jobsearch.setAdapter(listAdapter);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (flag==6 && getActivity() != null){
			try {
				JSONObject data = new JSONObject(responseData.toString());
				// "success" wins over "error". If neither key is present, nothing is shown. A
				// response that arrives after the fragment has left its activity is dropped.
				if (data.has("success")){

					Snackbar.make(getActivity().findViewById(android.R.id.content),data.getString("success"),Snackbar.LENGTH_SHORT).show();
				}
				else if (data.has("error")){
					Snackbar.make(getActivity().findViewById(android.R.id.content),data.getString("error"),Snackbar.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Draws one row per job with its title, company, experience, location, skills and an Apply
	 * button.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private Context context=null;
		private ArrayList<JobListModel> jobList;
		LayoutInflater inflater;

		private Typeface face;
		public ListViewAdapter(Context ctx, ArrayList<JobListModel> jobList) {
			this.context = ctx;
			this.jobList = jobList;
		}

		@Override
		public int getCount() {
			return jobList.size();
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

			// A new row is inflated on each call and rowView is ignored, so no state is carried
			// over from a reused row.
			JobListModel jobListModel = jobList.get(position);

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			face = Typeface.createFromAsset(getActivity().getAssets(), "opensan.ttf");
			View itemView = inflater.inflate(R.layout.jobs_search_list, parent, false);

			TextView tv_title = (TextView) itemView.findViewById(R.id.job_name);
			TextView tv_company = (TextView) itemView.findViewById(R.id.company_name);
			TextView tv_exp = (TextView) itemView.findViewById(R.id.job_exp);
			TextView tv_loc = (TextView) itemView.findViewById(R.id.job_loc);
			TextView tv_skills = (TextView) itemView.findViewById(R.id.job_skills);
			Button apply = (Button)itemView.findViewById(R.id.jobapply_id);

			tv_title.setText(jobListModel.getJob_title());
			tv_company.setText(jobListModel.getComp_name());

			// Both bounds "0" show "fresher"; otherwise "2" and "5" show "2 - 5 years".
			if(jobListModel.getJob_exp_from().equals("0") && jobListModel.getJob_exp_to().equals("0")){
				tv_exp.setText("fresher");
			}else{
				tv_exp.setText(jobListModel.getJob_exp_from()+" - "+jobListModel.getJob_exp_to()+" years");
			}
			tv_loc.setText(jobListModel.getJob_location_name());

			// Keywords of 40 or more characters are cut to the first 39 plus "...", so a
			// 45-character string becomes 42 characters; 39 characters or fewer are shown
			// unchanged.
			if(jobListModel.getJob_keywords().length()>=40){
				tv_skills.setText(jobListModel.getJob_keywords().substring(0, 39)+"...");
			}else{
				tv_skills.setText(jobListModel.getJob_keywords());
			}

			// Only an apply status of exactly "0" leaves the button active; any other value greys
			// it out and labels it "Applied".
			if(jobListModel.getJob_apply_status().equals("0")){
				apply.setEnabled(true);
				apply.setText("Apply");
			}else{
				apply.setEnabled(false);
				apply.setBackgroundColor(getActivity().getResources().getColor(R.color.light_gray));
				apply.setText("Applied");
			}

			apply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads the job again from the list at tap time, using the position captured
					// when the row was built.
					JobListModel jobListModel = jobList.get(position);

					// A null recruiter email is sent as an empty string so the parameter is always
					// present.
					if(jobListModel.getJob_email()==null){
						applyJob(jobListModel.getJob_id(),jobListModel.getRecruiter_id(),"");
					}else {
						applyJob(jobListModel.getJob_id(), jobListModel.getRecruiter_id(), jobListModel.getJob_email());
					}

					// Marks the job as applied before the server answers, so the redraw shows
					// "Applied" at once; the next list fetch replaces this with the server's
					// value.
					jobList.get(position).setJob_apply_status("1");
					notifyDataSetChanged();
				}
			});

			tv_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Passes the job id, favourite state and apply state so the description screen
					// can show them.
					startActivity(new Intent(getActivity(), JobDescriptionActivity.class).putExtra("jobid",jobList.get(position).getJob_id()).
							putExtra("is_fav",jobList.get(position).getJob_is_favourite()).putExtra("is_applied",jobList.get(position).getJob_apply_status()));

				}
			});

			return itemView;
		}
	}

	/**
	 * A one-shot task: each request creates a new instance, because an AsyncTask can be executed
	 * only once.
	 */
	public class hitService extends AsyncTask<RequestParams, Void, ResponseData> {
		// The flag of the request this task sends, so its reply is parsed as that request's.
		private final int requestFlag = flag;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ResponseData doInBackground(RequestParams... params) {

			RequestParams requestParams = params[0];

			// Runs on a background thread; only the request data and URL from the first parameter
			// are used.
			return AsyncRemoteCall.postRequest(requestParams.data, requestParams.url);
		}

		@Override
		protected void onPostExecute(ResponseData result) {

			// Another request may have changed flag since this task was created; restoring it
			// makes parseData use this reply's type. For example, an apply reply that arrives
			// after a list request has started is still shown as a Snackbar.
			flag = requestFlag;
			// Runs on the main thread, so parseData can update views directly.
			parseData(result);
		}

	}
}
