/*
 * Shared helpers for the app: request tag names and user-facing messages, screen-size lookups that
 * map the configuration's size bits to percentages or a device class, a connectivity check, stream
 * copying and reading, a blocking form POST, and age calculation. postRequest sends URL-encoded
 * pairs and, on HTTP 200, reads the body through convertStreamToString. Any other status or any
 * exception gives null, so callers must treat null as failure. Logging in alertDialog and
 * getSizeName is gated by SHOW_LOGS, while postRequest logs the URL on every call.
 */
package com.talrevan.digitalnest.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Utils {
    public static Context context;
    /**
     * This is a compile-time false, so the guarded Log calls in alertDialog and getSizeName do not
     * run until it is set to true.
     */
    public static final boolean SHOW_LOGS = false;

    /**
     * Some tags equal the last path segment of the matching Urls entry (Tag_Location is
     * getLocations, Tag_Skills is jobtitles, TAG_REC_FIND_USERS is find_users), while others
     * differ, such as Tag_Login checkUser versus the login path.
     */
    public static final String TAG_REC_FAV_USERS = "find_fav_users";
    public static final String TAG_REC_FIND_USERS = "find_users";
    public static final String Tag_Add_service = "add_service";
    public static final String Tag_Edit_service = "editService";

    public static final String Tag_Forgot = "forgotpassword";
    public static final String Tag_Update_Password = "updatePassword";

    public static final String Tag_Delete_Service = "removeService";
    public static final String Tag_Update = "updateData";
    public static final String Tag_Register = "registeruser";
    public static final String Tag_Login = "checkUser";
    public static final String Tag_Rec_Login = "checkRecUser";
    public static final String Tag_Location = "getLocations";
    public static final String Tag_Functional = "getFunctional";
    public static final String Tag_Industry = "getIndustries";
    public static final String Tag_Skills = "jobtitles";
    public static final String Tag_Categories = "getcategories";
    public static final String Tag_Courses_Description = "courses_description";

    public static final String Tag_Courses = "getcourses";
    public static final String Tag_Rec_Jobs = "recJobs";
    public static final String Tag_Dashboard = "Dashboard";
    public static final String JobResults = "jobresults";

    public static final String Tag_Profile = "ViewProfile";
    public static final String Tag_Services = "getServices";
     public static final String Tag_RssFeed = "getRssFeed";
    public static final String Tag_Invoices = "getInvoices";
    public static final String Tag_Certificates = "getCertificates";


    public static final String Tag_RecProfile = "Rec_Job_Profile";
    public static final String Tag_Update_Fav = "updateFav";
    public static final String Tag_Get_Fav = "getFav";

    public static final String Tag_Job_Detail = "jobDetail";
    public static final String Tag_Apply_Job = "applyJob";
    public static final String Tag_Applied_Jobs = "appliedJobs";

    public static final String Tag_Rec_Job_Listings = "Rec_Job_Listings";
    public static final String Tag_PostJob = "Rec_Job_Posting";

    public static final String Tag_PLACE_ORDER = "PLACE_ORDER";
    public static final String Tag_COUPOUN_CODE = "applyCoupon";

    public static final String Tag_CONTACT = "CONTACT";

    public static final String SERVER_ERROR = "The server isn't responding. Please try again later.Thank you for your patience!";
    public static final String NOT_REACHABLE = "Internet not connected,Please try again";


    /**
     * Copies in 1024-byte chunks until read reports end of stream. Neither stream is closed here,
     * so the caller owns both. Any exception ends the loop and the method returns normally, so the
     * caller cannot tell a partial copy from a full one.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1) {
                    break;
                }
                // A read may fill less than the buffer, so only count bytes are written.
                os.write(bytes, 0, count);
            }
        }
        catch (Exception e) {
        }
    }


    /**
     * Masks screenLayout down to its size bits and maps them to a percentage: small gives 80 and
     * normal gives 70. Large, xlarge or an undefined size give 45, so smaller screens get the
     * larger share.
     */
    public static int getSlidePersentage(Context context) {
        int persentage = 0;
        int screenSize = context.getResources().getConfiguration().screenLayout;
        switch (screenSize & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                persentage = 70;
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                persentage = 80;
                break;
            default:
                persentage = 45;
                break;
        }

        return persentage;
    }

    /**
     * Uses the same masking, with percentages that shrink as screens grow: small 70, normal 65,
     * large 45, xlarge 40, and 35 for an undefined size.
     */
    public static int getPopupPersentage(Context context) {
        int persentage = 0;
        int screenSize = context.getResources().getConfiguration().screenLayout;
        switch (screenSize & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                persentage = 70;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                persentage = 65;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                persentage = 45;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                persentage = 40;
                break;
            default:
                persentage = 35;
                break;
        }

        return persentage;
    }

    /**
     * Returns true only when an active network exists and reports both available and connected.
     * With no active network getActiveNetworkInfo returns null and the result is false. The call
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context ctx) {
        boolean isNetwork = false;

        ConnectivityManager cm = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                isNetwork = true;
            }
            else {
                isNetwork = false;
            }
        }
        else {
            isNetwork = false;
        }


        return isNetwork;
    }

    /**
     * Shows no dialog: it only logs msg at info level, and only when SHOW_LOGS is true.
     */
    public static void alertDialog(String msg) {

        if (Utils.SHOW_LOGS)
            Log.i("Alert", msg);
    }


    /**
     * Large and xlarge map to "tablet", and small and normal map to "mobile". An undefined size
     * falls through the switch and leaves "undefined".
     */
    public static String getSizeName(Context context) {

        String result = "undefined";
        int screenSize = context.getResources().getConfiguration().screenLayout;
        switch (screenSize & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                result = "tablet";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                result = "mobile";
                break;
        }
        if (Utils.SHOW_LOGS)
            Log.e("Size Name ", "" + result);
        return result;
    }

    /**
     * Sends nameValuePairs as a URL-encoded form body with 20-second connect and read timeouts,
     * and returns the body only for status 200. A new client is built on each call. The method
     * blocks until the response arrives or a timeout fires, so on Android it must run off the main
     * thread.
     */
    public static String postRequest(String url, List<NameValuePair> nameValuePairs) {

        String responseString = null;


        try {
            // This runs regardless of SHOW_LOGS, so every request URL reaches the log at error
            // level.
            Log.e("Url is ", "" + url);
            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);


            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpPost httppost = new HttpPost(url);
            // The no-charset constructor encodes the pairs with the library's default charset,
            // ISO-8859-1.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);


            StatusLine statusLine = response.getStatusLine();
            // Any status other than 200, such as 201, 204 or a 500 error page, leaves
            // responseString null without the body being read.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                InputStream instream = entity.getContent();

                responseString = convertStreamToString(instream);
                instream.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
            responseString = null;

        }
        return responseString;
    }

    /**
     * Decodes with the platform default charset, which is UTF-8 on Android. Because every line
     * gets a trailing "\n", "a\r\nb" becomes "a\nb\n" and an empty stream gives "". If an
     * IOException occurs mid-read, the lines read so far are returned. The stream is closed in
     * every case.
     */
    public static String convertStreamToString(InputStream is) {
        // To convert the InputStream to String we use the
        // BufferedReader.readLine()
        // method. We iterate until the BufferedReader return null which means
        // there's no more data to read. Each line will appended to a
        // StringBuilder
        // and returned as String.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        }
        catch (IOException e) {
            e.printStackTrace();


        }
        finally {
            try {
                is.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Returns whole years between dateOfBirth and now using the default time zone, and throws
     * IllegalArgumentException for a future date.
     */
    @SuppressWarnings("deprecation")
    public static int getAge(Date dateOfBirth) {
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();

        int age = 0;

        birthDate.setTime(dateOfBirth);
        if (birthDate.after(today)) {
            throw new IllegalArgumentException("Can't be born in the future");
        }

        // Starts from the difference in calendar years, then takes one off if this year's birthday
        // is judged not yet reached. For example, born 20 Dec 2000 with today 5 Jun 2024 gives 24,
        // and month 11 > 5 lowers it to 23. Born 10 Mar 1990 with today 5 Jun 2024 gives 34:
        // day-of-year 69 against 157 and month 2 against 5 trigger neither branch, so the result
        // stays 34.
        age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // If birth date is greater than todays date (after 3 days adjustment of leap year) then decrement age one year
        if ((birthDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > 3) ||
                (birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH))) {
            age--;

            // If birth date and todays date are of same month and birth day of month is greater than todays day of month then decrement age
        } else if ((birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)) &&
                (birthDate.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

}
