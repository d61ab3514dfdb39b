/*
 * Builds each server endpoint address once, when the class is loaded, by appending a path to one
 * of three base addresses. The bases read JVM system properties and fall back to the given
 * defaults, so the whole client can be pointed elsewhere by setting those properties before the
 * class is first touched. The eight endpoints built on the second, older base cover lookup lists,
 * job search, job detail, applying and adding favourites. Every other endpoint here uses the first
 * base.
 */
package com.talrevan.digitalnest.utils;

public class Urls {

    /**
     * These fields are not final, but each derived address below copies the base value during
     * class initialization, so reassigning a base afterwards leaves every derived address
     * unchanged.
     */
    public static String BASE_URL = System.getProperty("digitalnest.base_url", "https://www.coursehub.example/api/");
    public static String BASE_OLD_URL = System.getProperty("digitalnest.base_old_url", "https://legacyjobs.example/ApiController/");
    public static String BASE_IMAGE_URL = System.getProperty("digitalnest.base_image_url", "http://www.coursehub.example/");

    public static String SIGN_UP = BASE_URL + "signup";
    public static String LOGIN = BASE_URL + "login";
    /**
     * Location, functional-area and industry lists come from the older base, while key skills
     * below come from the main one.
     */
    public static String Location = BASE_OLD_URL + "getLocations";
    public static String Functional = BASE_OLD_URL + "getFunctional";
    public static String Industry = BASE_OLD_URL + "getIndustries";
    public static String KeySkills = BASE_URL + "jobtitles";

    public static String Courses = BASE_URL + "getcourses";
    public static String Categories = BASE_URL + "getcoursecategories";
    public static String CourseDescription = BASE_URL + "coursedetail";
   public static String Dashboard = BASE_URL + "dashboard";
    public static String JobResults = BASE_OLD_URL + "jobresults";
    public static String RecJobs = BASE_URL + "getdashboardjobs";

    public static String UPDATE = BASE_URL + "editprofile";
    public static String ViewProfie = BASE_URL + "userdetail";
    public static String ViewInvoices = BASE_URL + "getInvoices";
    public static String ViewServices = BASE_URL + "viewcourses";
     public static String ViewRssFeedServices = BASE_URL + "rssfeed";
    public static String DeleteService = BASE_URL + "deleteservice";
    public static String ViewCertificates = BASE_URL + "getallCertificates";

    public static String Forgot = BASE_URL + "forgotpassword";
    public static String Update_Password = BASE_URL + "changepassword";

    /**
     * Seeker and recruiter password changes resolve to the same address, because both fields hold
     * identical strings.
     */
    public static String Rec_Update_Password = BASE_URL + "changepassword";

    public static String getFavouriteJobs = BASE_URL + "myfavouritejobs";

    /**
     * Adding a favourite goes to the older base, but listing favourites above and deleting a job
     * below use the main base.
     */
    public static String UpdateFav = BASE_OLD_URL + "addfavourites";
   public static String deletejob = BASE_URL + "deleteuserjob";

    public static String JobDetail = BASE_OLD_URL + "joblisting";
    public static String JobApply = BASE_OLD_URL + "applyjobs";
    public static String AppliedJobs = BASE_OLD_URL + "myjobs";

    /**
     * Recruiter login and signup have their own paths on the main base, separate from the seeker
     * LOGIN and SIGN_UP.
     */
    public static String REC_LOGIN = BASE_URL + "checkRecUser";
    public static String REC_SIGN_UP = BASE_URL + "registerRecruiter";

    public static String Rec_Forgot = BASE_URL + "forgotRecpassword";

    public static String Rec_Find_Users = BASE_URL + "find_users";
    public static String Rec_Fav_JobSeekers = BASE_URL + "my_fav_jobseekers";
    public static String Rec_Job_Listings = BASE_URL + "my_posted_jobs";
    public static String PostJob = BASE_URL + "insertjob";
    public static String EditPostJob = BASE_URL + "editjob";

    public static String RECViewProfie = BASE_URL + "recruiterdashboard";
    public static String RECUPDATE = BASE_URL + "editrecruiter";

    public static String ADD_SERVICE = BASE_URL + "createservice";
    public static String EDIT_SERVICE = BASE_URL + "editservice";

    public static String PLACE_ORDER = BASE_URL + "placeorder";
    public static String COUPOUNDETAILS = BASE_URL + "applyCoupon";
    public static String CONTACT = BASE_URL + "contact";

    /**
     * The merchant's own backend for online payment: the RSA key and the page the gateway returns to.
     */
    public static String RSA_KEY = BASE_URL + "GetRSA";
    public static String PAYMENT_RESPONSE = BASE_URL + "ccavResponseHandler";

}
