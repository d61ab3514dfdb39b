/*
 * Turns the JSON text of a finished remote call into model objects and hands them to the listener
 * inherited from AsyncRemoteCall, choosing how to parse by the tag string given at construction.
 * onPostExecute passes the result to parseData. parseData handles "Dashboard", "PLACE_ORDER" and
 * "applyCoupon" itself. For any other tag it checks the top-level keys and either passes the
 * object to parseJsonResponse or reports an error string. parseJsonResponse walks a fixed chain of
 * tag names, reads fixed keys into models or lists, and calls onData with the result and a null
 * error. Most branches only print a JSONException, so the listener hears nothing for that call.
 * Two static profile lists are shared by every instance.
 */
package com.talrevan.digitalnest.webservicecalls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.talrevan.digitalnest.model.CategoriesModel;
import com.talrevan.digitalnest.model.CoursesModel;
import com.talrevan.digitalnest.model.CoursesTopListModel;
import com.talrevan.digitalnest.model.FunctionalAreasModel;
import com.talrevan.digitalnest.model.IndustryAreasModel;
import com.talrevan.digitalnest.model.InvoicesModel;
import com.talrevan.digitalnest.model.JobAlertsListModel;
import com.talrevan.digitalnest.model.JobListModel;
import com.talrevan.digitalnest.model.JobSeekersListModel;
import com.talrevan.digitalnest.model.LocationsModel;
import com.talrevan.digitalnest.model.NotificationsListModel;
import com.talrevan.digitalnest.model.ProfileModel;
import com.talrevan.digitalnest.model.RssFeedModel;
import com.talrevan.digitalnest.model.ServicesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the toUpperCase() call with the default locale in getCapFirstLetter.
 */
@SuppressLint("DefaultLocale")
public class ServiceCalls extends AsyncRemoteCall {
	/**
	 * Used only to open the default SharedPreferences, which the "getcourses" branch reads.
	 */
	private Context context;
	/**
	 * Must be non-null, because parseData calls tag.equals directly. Matching is exact and
	 * case-sensitive. A successful response whose tag matches no branch in parseJsonResponse
	 * produces no callback at all.
	 */
	private String tag;
    /**
     * Both constructors set this to null. The parse methods declare locals with the same name,
     * which hide this field inside them.
     */
    private ArrayList<Object> data;
	/**
	 * Static, so one list is shared by every instance in the process. The "ViewProfile" branch
	 * empties it but does not add to it.
	 */
	public static ArrayList<ProfileModel> useredudetailslist=new ArrayList<ProfileModel>();
	   /**
	    * Shared across instances like the list above, and emptied by the same "ViewProfile"
	    * branch.
	    */
	   public static ArrayList<ProfileModel> userexpdetailslist=new ArrayList<ProfileModel>();

	/**
	 * Passes the context to AsyncRemoteCall as well as keeping it here for preference access.
	 */
	public ServiceCalls(Context context, String tag) {
		super(context);
		this.context = context;
		this.tag = tag;
		data=null;
	}

	/**
	 * The option argument is not stored.
	 */
	public ServiceCalls(Context context, String tag, String option) {
		// Sets up exactly the same state as the two-argument constructor.
		super(context);
		this.context = context;
		this.tag = tag;
		data=null;
	}

	/**
	 * Logs the tag, then parses and dispatches before calling the superclass. Listener callbacks
	 * therefore fire before anything AsyncRemoteCall does in its own onPostExecute.
	 */
	@Override
	protected void onPostExecute(ResponseData result) {
		Log.e("Tag******", tag);
		parseData(result);
		super.onPostExecute(result);
	}

	/**
	 * Logs the raw response text at error level. It parses nothing and calls no listener.
	 */
	private void parseGetData(ResponseData result) {
		Log.e("Resonse******", result.toString());
	}

	/**
	 * Treats result.toString() as JSON text. Three tags are handled here directly; every other tag
	 * goes through a key check. In that check "data" or "success" wins over "error". For example,
	 * {"error":"Invalid login"} under tag "checkUser" becomes onData(null, "Invalid login").
	 * {"data":{...},"error":"x"} goes to parseJsonResponse instead. Text that is not a JSON object
	 * gives onData(null, "Please try again") on the default path. The three direct tags only print
	 * the exception.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes", "unused", "deprecation" })
	@SuppressLint("DefaultLocale")
	public void parseData(ResponseData result) {
	 // Delivers a list of three lists in fixed positions. Index 0 holds job alerts, index 1 holds
	 // notifications, and index 2 is a one-element list holding the profile. A missing or null
	 // array still leaves an empty list in its slot, so the indexes never shift. "user_detail" is
	 // required: without it the JSONException is printed and no callback happens.
	 if (tag.equals("Dashboard")) {
			ArrayList<List> list = new ArrayList<>();
             ArrayList<JobAlertsListModel> jobAlertListModels = new ArrayList<>();
            ArrayList<NotificationsListModel> notificationsListModels = new ArrayList<>();
            try {
                JSONObject data = new JSONObject(result.toString());
                 // isNull is true both for an absent key and for an explicit JSON null. Either
                 // case skips the loop.
                 if (!data.isNull("latest_jobs")) {
                    JSONArray jobList = data.getJSONArray("latest_jobs");
                    for (int i = 0; i < jobList.length(); i++) {
                        JobAlertsListModel jobListModel = new JobAlertsListModel();
                        JSONObject jsonObject = jobList.getJSONObject(i);
                        // Each entry must carry all four keys. Otherwise getString throws and the
                        // whole Dashboard response is dropped.
                        jobListModel.setJob_title(jsonObject.getString("job_title"));
                        jobListModel.setJob_id(jsonObject.getString("job_id"));
                         jobListModel.setJob_location(jsonObject.getString("job_location"));
                        jobListModel.setLocation(jsonObject.getString("location"));
                         jobAlertListModels.add(jobListModel);
                    }
                }
                // Added even when empty, to keep the notifications list at index 1.
                list.add(jobAlertListModels);
                 if (!data.isNull("notifications")) {
                    JSONArray notiList = data.getJSONArray("notifications");
                    for (int i = 0; i < notiList.length(); i++) {
                        NotificationsListModel notificationModel = new NotificationsListModel();
                        JSONObject jsonObject = notiList.getJSONObject(i);
                        // Only the "message" value of each notification is read, and it is stored
                        // through the model's job-title setter.
                        notificationModel.setJob_title(jsonObject.getString("message"));
                        notificationsListModels.add(notificationModel);
                    }
                }
                list.add(notificationsListModels);

                // Every key read here must be present, or the response is dropped. The seven nulls
                // fill constructor positions this response does not supply. The ninth and
                // thirtieth arguments take "gender" and "status" here; the ViewProfile branch
                // passes "free_week" and "look_job" in those positions.
                JSONObject userdate = data.getJSONObject("user_detail");
                ProfileModel profileModel = new ProfileModel(userdate.getString("user_id"), userdate.getString("first_name"),userdate.getString("last_name"), userdate.getString("email"), userdate.getString("last_login_date"),
                        userdate.getString("password"), userdate.getString("phone"), userdate.getString("location"),userdate.getString("gender"), userdate.getString("dob_day"), userdate.getString("dob_month"), userdate.getString("dob_year"),userdate.getString("address"),
                        userdate.getString("pincode"), userdate.getString("resume_headline"),userdate.getString("exp_years"),userdate.getString("exp_months"),userdate.getString("ctc_lakhs"), userdate.getString("ctc_thousands"),
                        userdate.getString("skills"),userdate.getString("industry"), userdate.getString("functional"),userdate.getString("resume"),userdate.getString("profile_pic"), userdate.getString("domainurl"),
                        userdate.getString("twitter_url"), userdate.getString("linkedin_url"), userdate.getString("googleplus_url"), userdate.getString("created_date"), userdate.getString("status"), null, null , null , null , null , null ,null,userdate.getString("refferal_code"));
                 ArrayList<ProfileModel> profileModelArrayList = new ArrayList<>();
                 profileModelArrayList.add(profileModel);
                list.add(profileModelArrayList);
                 // Reached only after all three sections have parsed, so a listener never receives
                 // a partial Dashboard list.
                 mDataListener.onData(list, null);
            } catch (JSONException e1) {
				e1.printStackTrace();
			}
        }

	 else if(tag.equals("PLACE_ORDER")){
		 try {
			 JSONObject jsonObject=new JSONObject(result.toString());
			mDataListener.onData(jsonObject,null);

		 } catch (JSONException e1) {
		 e1.printStackTrace();
	 }
	 }
	 else if(tag.equals("applyCoupon")){
		 try {
			 JSONObject jsonObject=new JSONObject(result.toString());
			 mDataListener.onData(jsonObject,null);

		 } catch (JSONException e1) {
			 e1.printStackTrace();
		 }
	 }
		else {
			// Every other tag goes through this path, where the top-level keys decide between
			// parsing and error reporting.
			try {
				JSONObject jsonObject = new JSONObject(result.toString());
				// Either key is enough to parse. Branches that need the other key then fail inside
				// parseJsonResponse.
				if (jsonObject.has("data") || jsonObject.has("success")) {
					parseJsonResponse(jsonObject);
				} else if (jsonObject.has("error")) {
					showErrorResponse(jsonObject.getString("error"));
				}
				else{
					// Used when the object has none of "data", "success" or "error".
					showErrorResponse("something wen't wrong");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				// Only invalid JSON, or an "error" value that cannot be read as a string, lands
				// here. parseJsonResponse catches its own exceptions.
				mDataListener.onData(null, "Please try again");
			}
		}
	}

	/**
	 * The first matching tag wins. Each branch reads fixed keys with getString or getJSONArray,
	 * which throw when a key is absent. The catch then decides whether the listener is called at
	 * all. Most catches only print, while getServices, getRssFeed, getInvoices and getCertificates
	 * deliver what they had built, and courses_description sends two nulls.
	 */
	private void parseJsonResponse(JSONObject data) {
        // Read on every call, though only the "getcourses" branch uses it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Delivers five strings by position: 0 userid, 1 username, 2 usermail, 3 order_status, 4
		// ins_status. Callers index into this list, so the order must not change.
		if (tag.equals("checkUser")) {
			JSONObject obj;
			try {
                obj = data.getJSONObject("data");
                ArrayList<String> usedetailslist = new ArrayList<String>();
                usedetailslist.add(obj.getString("userid"));
                usedetailslist.add(obj.getString("username"));
                usedetailslist.add(obj.getString("usermail"));
                usedetailslist.add(obj.getString("order_status"));
                usedetailslist.add(obj.getString("ins_status"));
				mDataListener.onData(usedetailslist, null);
				Log.d("login", "" + data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("checkRecUser")) {
			JSONObject obj;
			try {
				// "error" is checked before any field is read, so the server's error message is
				// delivered even when the data object is incomplete.
				if(data.has("error")) {
				    mDataListener.onData(null, data.getString("error"));
				    return;
				}
				// Reached only when the response has no "error" key. Every field below must be
				// present.
				obj = data.getJSONObject("data");
				Log.d("details", "" + obj);
				// Twelve strings by position: 0 recid, 1 compname, 2 email, 3 location, 4
				// admin_status, 5 Ind_type, 6 address, 7 contact_no, 8 company_url, 9 comptype, 10
				// contact_person, 11 logo.
				ArrayList<String> usedetailslist = new ArrayList<String>();
                usedetailslist.add(obj.getString("recid"));
                usedetailslist.add(obj.getString("compname"));
                usedetailslist.add(obj.getString("email"));
                usedetailslist.add(obj.getString("location"));
                usedetailslist.add(obj.getString("admin_status"));
                usedetailslist.add(obj.getString("Ind_type"));
                usedetailslist.add(obj.getString("address"));
                usedetailslist.add(obj.getString("contact_no"));
                usedetailslist.add(obj.getString("company_url"));
                usedetailslist.add(obj.getString("comptype"));
                usedetailslist.add(obj.getString("contact_person"));
                usedetailslist.add(obj.getString("logo"));
                mDataListener.onData(usedetailslist, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("ViewProfile")) {
			try {
				// The profile fields sit directly under "data" here, unlike Dashboard's
				// "user_detail".
				JSONObject userdate = data.getJSONObject("data");
				ArrayList<ProfileModel> usedetailslist = new ArrayList<ProfileModel>();
				usedetailslist.clear();
				// The two static lists are emptied on every profile response. Nothing here refills
				// them, so both are empty when onData runs.
				useredudetailslist .clear();
				userexpdetailslist.clear();

               // The listener always gets a list holding exactly one ProfileModel.
               usedetailslist.add(new ProfileModel(userdate.getString("user_id"), userdate.getString("first_name"),userdate.getString("last_name"), userdate.getString("email"), userdate.getString("last_login_date"),
                       userdate.getString("password"), userdate.getString("phone"), userdate.getString("location"),userdate.getString("free_week"), userdate.getString("dob_day"), userdate.getString("dob_month"), userdate.getString("dob_year"),userdate.getString("address"),
                       userdate.getString("pincode"), userdate.getString("resume_headline"),userdate.getString("exp_years"),userdate.getString("exp_months"),userdate.getString("ctc_lakhs"), userdate.getString("ctc_thousands"),
                       userdate.getString("skills"),userdate.getString("industry"), userdate.getString("functional"),userdate.getString("resume"),userdate.getString("profile_pic"), userdate.getString("domainurl"),
                       userdate.getString("twitter_url"), userdate.getString("linkedin_url"), userdate.getString("googleplus_url"), userdate.getString("created_date"), userdate.getString("look_job"), null, null , null , null , null , null ,null,userdate.getString("refferal_code")));

				// This call is skipped if any key above is missing.
				mDataListener.onData(usedetailslist, null);
				Log.d("profile", "" + usedetailslist);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("getcourses")) {
			 // A missing preference reads as an empty string, which counts as not "1".
			 String order_status = prefs.getString("order_status", "");
			 String ins_status = prefs.getString("ins_status", "");
			 String service_id="0";
			 boolean isTransaction;
			 // Either flag set to "1" is enough. For example, order_status "0" and ins_status "1"
			 // gives true.
			 if(order_status.equals("1") || ins_status.equals("1")){
				 isTransaction=true;
			 }
			 else{
				 isTransaction=false;
			 }
			// Delivered with the services list at index 0 and the courses list at index 1, in both
			// modes.
			ArrayList<List> list = new ArrayList<List>();
			ArrayList<CoursesModel> coursesModels = new ArrayList<CoursesModel>();
			ArrayList<CoursesTopListModel> coursesListModels = new ArrayList<CoursesTopListModel>();
			try {
				 // "services" is required in both modes. Without it nothing is delivered.
				 JSONArray coursesTopList = data.getJSONArray("services");
				if(isTransaction){
					// In transaction mode every service is kept, each marked with selected status
					// "0".
					for (int i = 0; i < coursesTopList.length(); i++) {
						CoursesTopListModel coursesListModel = new CoursesTopListModel();
						JSONObject jsonObject = coursesTopList.getJSONObject(i);
						coursesListModel.setSer_id(jsonObject.getString("ser_id"));
						coursesListModel.setService_name(jsonObject.getString("service_name"));
						coursesListModel.setStatus(jsonObject.getString("status"));
						coursesListModel.setCreated_date(jsonObject.getString("created_date"));
						coursesListModel.setSelected_status("0");
						coursesListModels.add(coursesListModel);
					}
					list.add(coursesListModels);
				}
				else {
					// Otherwise only services named exactly "Courses" are kept, marked "1".
					// service_id takes the ser_id of the last such service, or stays "0" if none
					// match.
					for (int i = 0; i < coursesTopList.length(); i++) {
						CoursesTopListModel coursesListModel = new CoursesTopListModel();
						JSONObject jsonObject = coursesTopList.getJSONObject(i);
						coursesListModel.setSer_id(jsonObject.getString("ser_id"));
						coursesListModel.setService_name(jsonObject.getString("service_name"));
						coursesListModel.setStatus(jsonObject.getString("status"));
						coursesListModel.setCreated_date(jsonObject.getString("created_date"));
						coursesListModel.setSelected_status("1");
						if(jsonObject.getString("service_name").equals("Courses")) {
							service_id=jsonObject.getString("ser_id");
							coursesListModels.add(coursesListModel);
						}
					}
					list.add(coursesListModels);
				}
				if(isTransaction) {
					// In transaction mode every course is kept, whatever its service.
					JSONArray  coursesList= data.getJSONArray("data");
					for (int i = 0; i < coursesList.length(); i++) {
						CoursesModel coursesModel = new CoursesModel();
						JSONObject jsonObject = coursesList.getJSONObject(i);
						coursesModel.setCname(jsonObject.getString("cname"));
						coursesModel.setCdesc(jsonObject.getString("cdesc"));
						coursesModel.setCid(jsonObject.getString("cid"));
						coursesModel.setServ_id(jsonObject.getString("serv_id"));
						coursesModel.setUser_id(jsonObject.getString("user_id"));
						coursesModel.setStype(jsonObject.getString("stype"));
						coursesModel.setImage(jsonObject.getString("image"));
						coursesModel.setUrl(jsonObject.getString("url"));
						coursesModel.setContactno(jsonObject.getString("contactno"));
						coursesModel.setCsdesc(jsonObject.getString("csdesc"));
						coursesModel.setCprice(jsonObject.getString("cprice"));
						coursesModel.setOprice(jsonObject.getString("oprice"));
						coursesModel.setPrice1(jsonObject.getString("price1"));
						coursesModel.setPrice2(jsonObject.getString("price2"));
						coursesModel.setCtype(jsonObject.getString("ctype"));
						coursesModel.setPtype(jsonObject.getString("ptype"));
						coursesModel.setCstatus(jsonObject.getString("cstatus"));
						coursesModel.setCreated_date(jsonObject.getString("created_date"));
						// The course list response does not carry these four values, so they are
						// blanked. The courses_description branch is the one that reads them.
						coursesModel.setVideos("");
						coursesModel.setLectures("");
						coursesModel.setHours("");
						coursesModel.setDuration("");
						// A missing or null delivery flag defaults to "0". The same applies to
						// "online" and "offline" below.
						if(jsonObject.isNull("elearning")){
							coursesModel.setElearning("0");
						}
						else {
							coursesModel.setElearning(jsonObject.getString("elearning"));
						}
						if(jsonObject.isNull("online")){
							coursesModel.setOnline("0");
						}
						else {
							coursesModel.setOnline(jsonObject.getString("online"));
						}
						if(jsonObject.isNull("offline")){
							coursesModel.setOffline("0");
						}
						else {
							coursesModel.setOffline(jsonObject.getString("offline"));
						}
						coursesModels.add(coursesModel);
					}
					list.add(coursesModels);
				}
				else {
					// Courses are filtered by the service_id found above. For services
					// [{"ser_id":"3","service_name":"Courses"},{"ser_id":"5",...}], a course with
					// serv_id "3" is kept and one with "5" is dropped. With no "Courses" service,
					// only courses with serv_id "0" survive.
					JSONArray coursesList = data.getJSONArray("data");
					for (int i = 0; i < coursesList.length(); i++) {
						CoursesModel coursesModel = new CoursesModel();
						JSONObject jsonObject = coursesList.getJSONObject(i);
						coursesModel.setCname(jsonObject.getString("cname"));
						coursesModel.setCdesc(jsonObject.getString("cdesc"));
						coursesModel.setCid(jsonObject.getString("cid"));
						coursesModel.setServ_id(jsonObject.getString("serv_id"));
						coursesModel.setUser_id(jsonObject.getString("user_id"));
						coursesModel.setStype(jsonObject.getString("stype"));
						coursesModel.setImage(jsonObject.getString("image"));
						coursesModel.setUrl(jsonObject.getString("url"));
						coursesModel.setContactno(jsonObject.getString("contactno"));
						coursesModel.setCsdesc(jsonObject.getString("csdesc"));
						coursesModel.setCprice(jsonObject.getString("cprice"));
						coursesModel.setOprice(jsonObject.getString("oprice"));
						coursesModel.setPrice1(jsonObject.getString("price1"));
						coursesModel.setPrice2(jsonObject.getString("price2"));
						coursesModel.setCtype(jsonObject.getString("ctype"));
						coursesModel.setPtype(jsonObject.getString("ptype"));
						coursesModel.setCstatus(jsonObject.getString("cstatus"));
						coursesModel.setCreated_date(jsonObject.getString("created_date"));
						coursesModel.setVideos("");
						coursesModel.setLectures("");
						coursesModel.setHours("");
						coursesModel.setDuration("");
						// The model is added before its delivery flags are set. Since the list
						// holds the reference, the setters below still change the added object.
						if(service_id.equals(jsonObject.getString("serv_id"))) {
							coursesModels.add(coursesModel);
						}
						if(jsonObject.isNull("elearning")){
							coursesModel.setElearning("0");
						}
						else {
							coursesModel.setElearning(jsonObject.getString("elearning"));
						}
						if(jsonObject.isNull("online")){
							coursesModel.setOnline("0");
						}
						else {
							coursesModel.setOnline(jsonObject.getString("online"));
						}
						if(jsonObject.isNull("offline")){
							coursesModel.setOffline("0");
						}
						else {
							coursesModel.setOffline(jsonObject.getString("offline"));
						}
					}
					list.add(coursesModels);

				}

					// A missing key in any service or course aborts the whole response without a
					// callback.
					mDataListener.onData(list, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("getIndustries")) {
			// Index 0 is always a placeholder with id "0" and status "0". Real industries start at
			// index 1, in server order.
			ArrayList<IndustryAreasModel> industryAreaList = new ArrayList<IndustryAreasModel>();
			JSONArray industryList;
			try {
				industryList = data.getJSONArray("data");
				IndustryAreasModel industry = new IndustryAreasModel();
				industry.setIndustry("Select Industry");
				industry.setIndustry_id("0");
				industry.setStatus("0");
				industryAreaList.add(industry);
				for (int i = 0; i < industryList.length(); i++) {
					IndustryAreasModel industry1 = new IndustryAreasModel();
					// Capitalises only the first character. getCapFirstLetter turns an empty or
					// unusable name into "".
					industry1.setIndustry(getCapFirstLetter(industryList
							.getJSONObject(i).getString("industry")));
					industry1.setIndustry_id(industryList.getJSONObject(i)
							.getString("industry_id"));
					industry1.setStatus(industryList.getJSONObject(i)
							.getString("status"));
					industryAreaList.add(industry1);
				}
				mDataListener.onData(industryAreaList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("getcategories")) {
			// One model per entry, in server order. There is no placeholder entry, unlike
			// industries, functions and locations.
			ArrayList<CategoriesModel> categoriesModelList = new ArrayList<CategoriesModel>();
			JSONArray categoriesList = null;
			try {
				categoriesList = data.getJSONArray("data");
				for (int i = 0; i < categoriesList.length(); i++) {
					CategoriesModel categoriesModel = new CategoriesModel();
					categoriesModel.setCategoryId(categoriesList
							.getJSONObject(i).getString("id"));
					categoriesModel.setCategoryCreatedDate(categoriesList
							.getJSONObject(i).getString("created_date"));
					categoriesModel.setCategoryName(categoriesList
							.getJSONObject(i).getString("category_name"));
					categoriesModel.setCategoryStatus(categoriesList
							.getJSONObject(i).getString("status"));
					categoriesModelList.add(categoriesModel);
				}
				mDataListener.onData(categoriesModelList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("courses_description")) {
			try {
				// "data" is a single object here, not an array, and the listener receives one
				// CoursesModel rather than a list.
				JSONObject categoriesList = data.getJSONObject("data");
				CoursesModel  coursesModel = new CoursesModel();
						coursesModel.setCdesc(categoriesList.getString("cdesc"));
				// The image field takes "banner_image" here, while the course list branches read
				// "image".
				coursesModel.setImage(categoriesList.getString("banner_image"));
				coursesModel.setVideos(categoriesList.getString("videos"));
				coursesModel.setLectures(categoriesList.getString("lectures"));
				coursesModel.setHours(categoriesList.getString("hours"));
				coursesModel.setDuration(categoriesList.getString("duration"));
				coursesModel.setCname(categoriesList.getString("cname"));
				coursesModel.setCdesc(categoriesList.getString("cdesc"));
				coursesModel.setCid(categoriesList.getString("cid"));
				coursesModel.setServ_id(categoriesList.getString("serv_id"));
				coursesModel.setUser_id(categoriesList.getString("user_id"));
				coursesModel.setStype(categoriesList.getString("stype"));
				coursesModel.setUrl(categoriesList.getString("url"));
				coursesModel.setContactno(categoriesList.getString("contactno"));
				coursesModel.setCsdesc(categoriesList.getString("csdesc"));
				coursesModel.setCprice(categoriesList.getString("cprice"));
				coursesModel.setOprice(categoriesList.getString("oprice"));
				coursesModel.setPrice1(categoriesList.getString("price1"));
				coursesModel.setPrice2(categoriesList.getString("price2"));
				coursesModel.setCtype(categoriesList.getString("ctype"));
				coursesModel.setPtype(categoriesList.getString("ptype"));
				coursesModel.setCstatus(categoriesList.getString("cstatus"));
				coursesModel.setCreated_date(categoriesList.getString("created_date"));

				mDataListener.onData(coursesModel, null);

			} catch (JSONException e) {
				e.printStackTrace();
				// A failed parse sends both arguments as null, so callers cannot tell it apart by
				// error text.
				mDataListener.onData(null, null);

			}
		} else if (tag.equals("getServices")) {
			// On a missing key the catch still delivers the entries built so far. If the third
			// service lacks "image", the listener gets the first two.
			ArrayList<ServicesModel> servicesModelArrayList = new ArrayList<ServicesModel>();
			JSONArray serviceList = null;
			try {
				serviceList = data.getJSONArray("data");
				for (int i = 0; i < serviceList.length(); i++) {
					ServicesModel serviceModel = new ServicesModel();
					serviceModel.setCid(serviceList
							.getJSONObject(i).getString("cid"));
					serviceModel.setCname(serviceList
							.getJSONObject(i).getString("cname"));
					serviceModel.setContactno(serviceList
							.getJSONObject(i).getString("contactno"));
					serviceModel.setCstatus(serviceList
							.getJSONObject(i).getString("cstatus"));
					serviceModel.setCsdesc(serviceList
							.getJSONObject(i).getString("csdesc"));
					serviceModel.setImage(serviceList
							.getJSONObject(i).getString("image"));
					servicesModelArrayList.add(serviceModel);
				}
				mDataListener.onData(servicesModelArrayList, null);

			} catch (JSONException e) {
				e.printStackTrace();
				mDataListener.onData(servicesModelArrayList, null);
			}
		} else if (tag.equals("getRssFeed")) {
			// Only "\n" characters are removed from each field; carriage returns are left as they
			// are. As with services, a parse failure delivers the partial list.
			ArrayList<RssFeedModel> rssFeedModelArrayList = new ArrayList<RssFeedModel>();
			JSONArray rssFeedList = null;
			try {
				rssFeedList = data.getJSONArray("data");
				for (int i = 0; i < rssFeedList.length(); i++) {
					RssFeedModel rssFeedModel = new RssFeedModel();
					rssFeedModel.setRssTitle(rssFeedList
							.getJSONObject(i).getString("title").replace("\n", ""));
					rssFeedModel.setRssUrl(rssFeedList
							.getJSONObject(i).getString("url").replace("\n", ""));
					rssFeedModel.setDescription(rssFeedList
							.getJSONObject(i).getString("description").replace("\n",""));
					rssFeedModel.setPostedDate(rssFeedList
							.getJSONObject(i).getString("posted_date").replace("\n", ""));
					rssFeedModelArrayList.add(rssFeedModel);
				}
				mDataListener.onData(rssFeedModelArrayList, null);

			} catch (JSONException e) {
				e.printStackTrace();
				mDataListener.onData(rssFeedModelArrayList, null);
			}
		}
		else if (tag.equals("getInvoices")) {
			// Each invoice needs all six keys. A failure part-way delivers the invoices already
			// built.
			ArrayList<InvoicesModel> invoicesModelArrayList = new ArrayList<InvoicesModel>();
			JSONArray invoiceList = null;
			try {
				invoiceList = data.getJSONArray("data");
				for (int i = 0; i < invoiceList.length(); i++) {
					InvoicesModel invoicesModel = new InvoicesModel();
					invoicesModel.setOrder_id(invoiceList.getJSONObject(i).getString("order_id"));
					invoicesModel.setInv_id(invoiceList.getJSONObject(i).getString("inv_id"));
					invoicesModel.setOid(invoiceList.getJSONObject(i).getString("oid"));
					invoicesModel.setOrder_date(invoiceList.getJSONObject(i).getString("order_date"));
					invoicesModel.setTotalprice(invoiceList.getJSONObject(i).getString("totalprice"));
					invoicesModel.setCname(invoiceList.getJSONObject(i).getString("cname"));;
					invoicesModel.setCname(invoiceList.getJSONObject(i).getString("cname"));
					invoicesModelArrayList.add(invoicesModel);
				}
				mDataListener.onData(invoicesModelArrayList, null);

			} catch (JSONException e) {
				e.printStackTrace();
				mDataListener.onData(invoicesModelArrayList, null);
			}
		}
		else if (tag.equals("getCertificates")) {
			// Uses the invoice model but reads no "inv_id", so that field stays at whatever
			// InvoicesModel sets by default.
			ArrayList<InvoicesModel> invoicesModelArrayList = new ArrayList<InvoicesModel>();
			JSONArray invoiceList = null;
			try {
				invoiceList = data.getJSONArray("data");
				for (int i = 0; i < invoiceList.length(); i++) {
					InvoicesModel invoicesModel = new InvoicesModel();
					invoicesModel.setOrder_id(invoiceList.getJSONObject(i).getString("order_id"));
					invoicesModel.setOid(invoiceList.getJSONObject(i).getString("oid"));
					invoicesModel.setOrder_date(invoiceList.getJSONObject(i).getString("order_date"));
					invoicesModel.setTotalprice(invoiceList.getJSONObject(i).getString("totalprice"));
					invoicesModel.setCname(invoiceList.getJSONObject(i).getString("cname"));;
					invoicesModelArrayList.add(invoicesModel);
				}
				mDataListener.onData(invoicesModelArrayList, null);

			} catch (JSONException e) {
				e.printStackTrace();
				mDataListener.onData(invoicesModelArrayList, null);
			}
		} else if (tag.equals("getFunctional")) {
			// Same placeholder scheme as industries: index 0 has id "0" and the prompt text, and
			// real areas follow with capitalised names.
			ArrayList<FunctionalAreasModel> functionalAreaList = new ArrayList<FunctionalAreasModel>();
			JSONArray functionalList;
			try {
				functionalList = data.getJSONArray("data");
				FunctionalAreasModel functionalArea = new FunctionalAreasModel();
				functionalArea.setFunction_id("0");
				functionalArea.setFunction("Select Functional Area");
				functionalArea.setStatus("0");
				functionalAreaList.add(functionalArea);

				for (int i = 0; i < functionalList.length(); i++) {
					FunctionalAreasModel functionalArea1 = new FunctionalAreasModel();
					JSONObject jsonObject = functionalList.getJSONObject(i);
					functionalArea1.setFunction_id(jsonObject
							.getString("function_id"));
					functionalArea1.setFunction(getCapFirstLetter(jsonObject
							.getString("function")));
					functionalArea1.setStatus(jsonObject.getString("status"));
					functionalAreaList.add(functionalArea1);
				}
				mDataListener.onData(functionalAreaList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("getLocations")) {
			// Same placeholder scheme: index 0 has id "0", and real locations follow with
			// capitalised names.
			ArrayList<LocationsModel> locationAreaList = new ArrayList<LocationsModel>();
			JSONArray locationList;
			try {
				locationList = data.getJSONArray("data");
				LocationsModel locationArea = new LocationsModel();
				locationArea.setLocation_id("0");
				locationArea.setLocation("Select Location");
				locationArea.setStatus("0");
				locationAreaList.add(locationArea);

				for (int i = 0; i < locationList.length(); i++) {
					LocationsModel locationArea1 = new LocationsModel();
					locationArea1.setLocation_id(locationList.getJSONObject(i)
							.getString("location_id"));
					locationArea1
							.setLocation(getCapFirstLetter(locationList
									.getJSONObject(i).getString("location")));
					locationArea1.setStatus(locationList.getJSONObject(i)
							.getString("status"));
					locationAreaList.add(locationArea1);
				}
				mDataListener.onData(locationAreaList, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("registeruser")) {
			// Sends the "success" value as a plain string. A response holding only "data" throws
			// here and gives no callback.
			try {
				mDataListener.onData(data.getString("success"), null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("jobresults")) {
			ArrayList<JobListModel> JobsList = new ArrayList<JobListModel>();
			JSONArray arrayJobs;
			try {
				// Jobs sit one level deeper here, in data.jobs, rather than directly in "data".
				JSONObject jsonJobList = data.getJSONObject("data");
				arrayJobs = jsonJobList.getJSONArray("jobs");
				for (int i = 0; i < arrayJobs.length(); i++) {
					JobListModel jobListModel = new JobListModel();
					jobListModel.setComp_name(arrayJobs.getJSONObject(i).getString("comp_name"));
					jobListModel.setJob_created_date(arrayJobs.getJSONObject(i).getString("job_created_date"));
					jobListModel.setJob_createdby(arrayJobs.getJSONObject(i).getString("job_createdby"));
					jobListModel.setJob_ctc_from(arrayJobs.getJSONObject(i).getString("job_ctc_from"));
					jobListModel.setJob_id(arrayJobs.getJSONObject(i).getString("job_id"));
					jobListModel.setRecruiter_id(arrayJobs.getJSONObject(i).getString("recruiter_id"));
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
					// The check is case-insensitive. "FOUND" gives "1", "Not Found" gives "0", and
					// any other value gives "".
					if(arrayJobs.getJSONObject(i).getString("check_favourite").equalsIgnoreCase("found")) {
						jobListModel.setJob_is_favourite("1");
					}else if(arrayJobs.getJSONObject(i).getString("check_favourite").equalsIgnoreCase("not found")){
						jobListModel.setJob_is_favourite("0");
					}else{
						jobListModel.setJob_is_favourite("");
					}

					JobsList.add(jobListModel);
				}
				mDataListener.onData(JobsList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("getFav")) {
			ArrayList<JobListModel> JobsList = new ArrayList<JobListModel>();
			JSONArray arrayJobs;
			try {
				// Adds the favourite record id from "job_fav_id", which the other job lists do not
				// read.
				arrayJobs = data.getJSONArray("data");
				for (int i = 0; i < arrayJobs.length(); i++) {
					JobListModel jobListModel = new JobListModel();
					jobListModel.setComp_name(arrayJobs.getJSONObject(i).getString("comp_name"));
					jobListModel.setJob_created_date(arrayJobs.getJSONObject(i).getString("job_created_date"));
					jobListModel.setJob_createdby(arrayJobs.getJSONObject(i).getString("job_createdby"));
					jobListModel.setJob_ctc_from(arrayJobs.getJSONObject(i).getString("job_ctc_from"));
					jobListModel.setJob_id(arrayJobs.getJSONObject(i).getString("job_id"));
					jobListModel.setFav_job_id(arrayJobs.getJSONObject(i).getString("job_fav_id"));
					jobListModel.setRecruiter_id(arrayJobs.getJSONObject(i).getString("recruiter_id"));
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
					// The location name is a fixed string here, and the industry and function
					// names are left empty rather than read from the response.
					jobListModel.setJob_location_name("Hyderabad");
					jobListModel.setJob_industry_name("");
					jobListModel.setJob_functional_name("");
					JobsList.add(jobListModel);
				}
				mDataListener.onData(JobsList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("jobtitles")) {
			// Delivers only the "label" value of each entry, as plain strings in server order.
			ArrayList<String> skills = new ArrayList<String>();
			JSONArray skillsList;
			try {
				skillsList = data.getJSONArray("data");
				for (int i = 0; i < skillsList.length(); i++) {
					skills.add(skillsList.getJSONObject(i).getString(
							"label"));
				}
				mDataListener.onData(skills, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("forgotpassword")) {
			try {
				// Same single-string contract as "registeruser": the "success" value or no
				// callback.
				mDataListener.onData(data.getString("success"), null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("Rec_Job_Posting")) {
			try {
				// The listener gets the "success" text. A response without that key is dropped
				// silently.
				mDataListener.onData(data.getString("success"), null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("removeService")) {
			try {
				// Same single-string success contract as the branches above.
				mDataListener.onData(data.getString("success"), null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (tag.equals("PLACE_ORDER")) {
			mDataListener.onData(data,null);
		}
		else if (tag.equals("editService") || tag.equals("add_service")) {
			try {
				mDataListener.onData(data.getString("success"), null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (tag.equals("updatePassword")) {
			try {
				// Delivers the "success" text. A missing key means no callback.
				mDataListener.onData(data.getString("success"), null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("updateFav")) {
			try {
				// Delivers the "success" text, with the same silent failure on a missing key.
				mDataListener.onData(data.getString("success"), null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("CONTACT")) {
			try {
				// Delivers the "success" text, with the same silent failure on a missing key.
				mDataListener.onData(data.getString("success"), null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("updateData")) {
			try {
				// Delivers the "success" text, with the same silent failure on a missing key.
				mDataListener.onData(data.getString("success"), null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("applyJob")) {
            try {
                // Success and error text both arrive as the first argument with a null error, so
                // the caller must tell them apart by content. "error" is read only when "success"
                // is absent.
                if(data.has("success")){
                    mDataListener.onData(data.getString("success"), null);
                } else if(data.has("error")){
                    mDataListener.onData(data.getString("error"), null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
		}else if (tag.equals("jobDetail")) {
			try {
				ArrayList<JobListModel> JobsList = new ArrayList<JobListModel>();
				// Delivers one JobListModel rather than a list. It is the only job branch that
				// reads "job_description" from "data" and "recruiter_email".
				JSONObject jsonJob = data.getJSONObject("data");
				JobListModel jobListModel = new JobListModel();
				jobListModel.setComp_name(jsonJob.getString("comp_name"));
				jobListModel.setJob_created_date(jsonJob.getString("job_created_date"));
				jobListModel.setJob_createdby(jsonJob.getString("job_createdby"));
				jobListModel.setJob_ctc_from(jsonJob.getString("job_ctc_from"));
				jobListModel.setJob_description(jsonJob.getString("job_description"));
				jobListModel.setJob_id(jsonJob.getString("job_id"));
				jobListModel.setRecruiter_id(jsonJob.getString("recruiter_id"));
				jobListModel.setJob_title(jsonJob.getString("job_title"));
				jobListModel.setJob_keywords(jsonJob.getString("job_keywords"));
				jobListModel.setJob_exp_from(jsonJob.getString("job_exp_from"));
				jobListModel.setJob_exp_to(jsonJob.getString("job_exp_to"));
				jobListModel.setJob_ctc_to(jsonJob.getString("job_ctc_to"));
				jobListModel.setJob_vacancies(jsonJob.getString("job_vacancies"));
				jobListModel.setJob_location(jsonJob.getString("job_location"));
				jobListModel.setJob_status(jsonJob.getString("job_status"));
				jobListModel.setJob_industry(jsonJob.getString("job_industry"));
				jobListModel.setJob_function(jsonJob.getString("job_function"));
				jobListModel.setJob_qualification(jsonJob.getString("job_qualification"));
				jobListModel.setJob_type(jsonJob.getString("job_type"));
				jobListModel.setJob_location_name(jsonJob.getString("job_location_name"));
				jobListModel.setJob_industry_name(jsonJob.getString("job_industry_name"));
				jobListModel.setJob_functional_name(jsonJob.getString("job_function_name"));
				jobListModel.setJob_email(jsonJob.getString("recruiter_email"));
				mDataListener.onData(jobListModel, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (tag.equals("recJobs")) {
			// Builds the same fields as the applied and favourite lists, with a fixed location
			// name and empty industry and function names.
			ArrayList<JobListModel> JobsList = new ArrayList<JobListModel>();
			JSONArray arrayJobs;
			try {
				arrayJobs = data.getJSONArray("data");
				for (int i = 0; i < arrayJobs.length(); i++) {
					JobListModel jobListModel = new JobListModel();
					jobListModel.setComp_name(arrayJobs.getJSONObject(i).getString("comp_name"));
					jobListModel.setJob_created_date(arrayJobs.getJSONObject(i).getString("job_created_date"));
					jobListModel.setJob_createdby(arrayJobs.getJSONObject(i).getString("job_createdby"));
					jobListModel.setJob_ctc_from(arrayJobs.getJSONObject(i).getString("job_ctc_from"));
					jobListModel.setJob_id(arrayJobs.getJSONObject(i).getString("job_id"));
					jobListModel.setRecruiter_id(arrayJobs.getJSONObject(i).getString("recruiter_id"));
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
					jobListModel.setJob_location_name("Hyderabad");
					jobListModel.setJob_industry_name("");
					jobListModel.setJob_functional_name("");
					JobsList.add(jobListModel);
				}
				mDataListener.onData(JobsList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("find_fav_users")) {
			ArrayList<JobSeekersListModel> JobsList = new ArrayList<JobSeekersListModel>();
			JSONArray arrayJobs;
			try {
				// Seekers sit in data.getusers. The ctc comes from "ctc_lakhs" alone and
				// experience from "exp_years" alone.
				JSONObject jsonObject=data.getJSONObject("data");
				arrayJobs = jsonObject.getJSONArray("getusers");
				for (int i = 0; i < arrayJobs.length(); i++) {
					JobSeekersListModel jobListModel = new JobSeekersListModel();
					jobListModel.setFirstName(arrayJobs.getJSONObject(i).getString("first_name"));
					jobListModel.setLastName(arrayJobs.getJSONObject(i).getString("last_name"));
					jobListModel.setCtc(arrayJobs.getJSONObject(i).getString("ctc_lakhs"));
					jobListModel.setResumeHeadline(arrayJobs.getJSONObject(i).getString("resume_headline"));
					jobListModel.setExperience(arrayJobs.getJSONObject(i).getString("exp_years"));
					jobListModel.setSkills(arrayJobs.getJSONObject(i).getString("skills"));
					jobListModel.setStatus(arrayJobs.getJSONObject(i).getString("status"));
					jobListModel.setUserId(arrayJobs.getJSONObject(i).getString("user_id"));
					jobListModel.setEmail(arrayJobs.getJSONObject(i).getString("email"));
					jobListModel.setPhone(arrayJobs.getJSONObject(i).getString("phone"));
					jobListModel.setProfilePic(arrayJobs.getJSONObject(i).getString("profile_pic"));
					jobListModel.setResumeFile(arrayJobs.getJSONObject(i).getString("resume"));
					JobsList.add(jobListModel);
				}
				mDataListener.onData(JobsList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag.equals("find_users")) {
			ArrayList<JobSeekersListModel> JobsList = new ArrayList<JobSeekersListModel>();
			JSONArray arrayJobs;
			try {
				// Same fields as find_fav_users, but the array sits directly under "data".
				arrayJobs = data.getJSONArray("data");
				for (int i = 0; i < arrayJobs.length(); i++) {
					JobSeekersListModel jobListModel = new JobSeekersListModel();
					jobListModel.setFirstName(arrayJobs.getJSONObject(i).getString("first_name"));
					jobListModel.setLastName(arrayJobs.getJSONObject(i).getString("last_name"));
					jobListModel.setCtc(arrayJobs.getJSONObject(i).getString("ctc_lakhs"));
					jobListModel.setResumeHeadline(arrayJobs.getJSONObject(i).getString("resume_headline"));
					jobListModel.setExperience(arrayJobs.getJSONObject(i).getString("exp_years"));
					jobListModel.setSkills(arrayJobs.getJSONObject(i).getString("skills"));
					jobListModel.setStatus(arrayJobs.getJSONObject(i).getString("status"));
					jobListModel.setUserId(arrayJobs.getJSONObject(i).getString("user_id"));
					jobListModel.setEmail(arrayJobs.getJSONObject(i).getString("email"));
					jobListModel.setPhone(arrayJobs.getJSONObject(i).getString("phone"));
					jobListModel.setProfilePic(arrayJobs.getJSONObject(i).getString("profile_pic"));
					jobListModel.setResumeFile(arrayJobs.getJSONObject(i).getString("resume"));
					JobsList.add(jobListModel);
				}
				mDataListener.onData(JobsList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (tag.equals("Rec_Job_Listings")) {
			// Display names here come from the "location", "industry" and "function" keys. This
			// branch also reads "job_description" and "job_token", but no company name.
			ArrayList<JobListModel> JobsList = new ArrayList<JobListModel>();
			JSONArray arrayJobs;
			try {
				arrayJobs = data.getJSONArray("data");
				for (int i = 0; i < arrayJobs.length(); i++) {
					JobListModel jobListModel = new JobListModel();
					jobListModel.setJob_id(arrayJobs.getJSONObject(i).getString("job_id"));
					jobListModel.setJob_title(arrayJobs.getJSONObject(i).getString("job_title"));
					jobListModel.setJob_exp_from(arrayJobs.getJSONObject(i).getString("job_exp_from"));
					jobListModel.setJob_keywords(arrayJobs.getJSONObject(i).getString("job_keywords"));
					jobListModel.setJob_location_name(arrayJobs.getJSONObject(i).getString("location"));
					jobListModel.setJob_ctc_from(arrayJobs.getJSONObject(i).getString("job_ctc_from"));
					jobListModel.setJob_description(arrayJobs.getJSONObject(i).getString("job_description"));
					jobListModel.setJob_exp_to(arrayJobs.getJSONObject(i).getString("job_exp_to"));
					jobListModel.setJob_ctc_to(arrayJobs.getJSONObject(i).getString("job_ctc_to"));
					jobListModel.setRecruiter_id(arrayJobs.getJSONObject(i).getString("recruiter_id"));
					jobListModel.setJob_type(arrayJobs.getJSONObject(i).getString("job_type"));
					jobListModel.setJob_vacancies(arrayJobs.getJSONObject(i).getString("job_vacancies"));
					jobListModel.setJob_location(arrayJobs.getJSONObject(i).getString("job_location"));
					jobListModel.setJob_industry(arrayJobs.getJSONObject(i).getString("job_industry"));
					jobListModel.setJob_function(arrayJobs.getJSONObject(i).getString("job_function"));
					jobListModel.setJob_qualification(arrayJobs.getJSONObject(i).getString("job_qualification"));
					jobListModel.setJob_token(arrayJobs.getJSONObject(i).getString("job_token"));
					jobListModel.setJob_status(arrayJobs.getJSONObject(i).getString("job_status"));
					jobListModel.setJob_createdby(arrayJobs.getJSONObject(i).getString("job_createdby"));
					jobListModel.setJob_created_date(arrayJobs.getJSONObject(i).getString("job_created_date"));
					jobListModel.setJob_industry_name(arrayJobs.getJSONObject(i).getString("industry"));
					jobListModel.setJob_functional_name(arrayJobs.getJSONObject(i).getString("function"));
					JobsList.add(jobListModel);
				}
				mDataListener.onData(JobsList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (tag.equals("appliedJobs")) {
			ArrayList<JobListModel> JobsList = new ArrayList<JobListModel>();
			JSONArray arrayJobs;
			try {
				// Each entry must carry every key read below, or the whole list is dropped without
				// a callback.
				arrayJobs = data.getJSONArray("data");
				for (int i = 0; i < arrayJobs.length(); i++) {
					JobListModel jobListModel = new JobListModel();
					jobListModel.setComp_name(arrayJobs.getJSONObject(i).getString("comp_name"));
					jobListModel.setJob_created_date(arrayJobs.getJSONObject(i).getString("job_created_date"));
					jobListModel.setJob_createdby(arrayJobs.getJSONObject(i).getString("job_createdby"));
					jobListModel.setJob_ctc_from(arrayJobs.getJSONObject(i).getString("job_ctc_from"));
					jobListModel.setJob_id(arrayJobs.getJSONObject(i).getString("job_id"));
					jobListModel.setRecruiter_id(arrayJobs.getJSONObject(i).getString("recruiter_id"));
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
					jobListModel.setJob_location_name("Hyderabad");
					jobListModel.setJob_industry_name("");
					jobListModel.setJob_functional_name("");
					JobsList.add(jobListModel);
				}
				mDataListener.onData(JobsList, null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends no data and the given message as the error, matching the convention used elsewhere in
	 * parseData.
	 */
	private void showErrorResponse(String error) {
		mDataListener.onData(null, error);

	}

	/**
	 * Upper-cases only the first character with the default locale and keeps the rest unchanged,
	 * so "new delhi" becomes "New delhi". An empty string makes substring throw a
	 * StringIndexOutOfBoundsException. That is caught by the general handler, as is a
	 * NullPointerException on null, and both give "".
	 */
	private String getCapFirstLetter(String stringWord) {
		String capWord;
		try {
			capWord = stringWord.substring(0, 1).toUpperCase()
					+ stringWord.substring(1, stringWord.length());
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			capWord = "";
		} catch (Exception e) {
			e.printStackTrace();
			capWord = "";
		}
		return capWord;
	}

}
