package com.talrevan.digitalnest.webservicecalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.model.JobListModel;
import com.talrevan.digitalnest.model.JobSeekersListModel;
import com.talrevan.digitalnest.model.ServicesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServiceCallsTest extends AppTestCase {

    /** The listener a screen would be: records each call. */
    static class Listener extends ContextWrapper implements AsyncRemoteCall.OnDataListener {
        final List<Object[]> calls = new ArrayList<>();

        Listener() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onData(Object data, String error) {
            calls.add(new Object[]{data, error});
        }
    }

    private static Object[] parse(String tag, String reply) {
        Listener listener = new Listener();
        ResponseData responseData = new ResponseData();
        responseData.data = reply;
        new ServiceCalls(listener, tag).parseData(responseData);
        return listener.calls.isEmpty() ? null : listener.calls.get(0);
    }

    private static String job(String extra) {
        return "{\"comp_name\":\"Acme\",\"job_created_date\":\"d\",\"job_createdby\":\"r\",\"job_ctc_from\":\"3\",\"job_ctc_to\":\"6\",\"job_id\":\"5\","
                + "\"recruiter_id\":\"9\",\"job_title\":\"Tester\",\"job_keywords\":\"QA\",\"job_exp_from\":\"1\",\"job_exp_to\":\"3\",\"job_vacancies\":\"2\","
                + "\"job_location\":\"1\",\"job_status\":\"1\",\"job_industry\":\"2\",\"job_function\":\"3\",\"job_qualification\":\"BSc\",\"job_type\":\"Full\","
                + "\"job_description\":\"Test apps\",\"job_token\":\"t\"" + extra + "}";
    }

    private static String seeker() {
        return "{\"first_name\":\"A\",\"last_name\":\"B\",\"ctc_lakhs\":\"3\",\"resume_headline\":\"h\",\"exp_years\":\"2\",\"skills\":\"s\",\"status\":\"1\","
                + "\"user_id\":\"4\",\"email\":\"e\",\"phone\":\"p\",\"profile_pic\":\"x\",\"resume\":\"r\"}";
    }

    /** The tags no screen uses yet parse their replies into the models they build. */
    @Test
    @SuppressWarnings("unchecked")
    public void unusedTagsBuildTheirModels() {
        String rec = "{\"recid\":\"1\",\"compname\":\"Acme\",\"email\":\"e\",\"location\":\"l\",\"admin_status\":\"1\",\"Ind_type\":\"i\",\"address\":\"a\","
                + "\"contact_no\":\"c\",\"company_url\":\"u\",\"comptype\":\"t\",\"contact_person\":\"p\",\"logo\":\"g\"}";
        List<String> recruiter = (List<String>) parse("checkRecUser", "{\"data\":" + rec + "}")[0];
        assertEquals(12, recruiter.size());
        assertEquals("Acme", recruiter.get(1));
        assertEquals("g", recruiter.get(11));
        assertEquals("Blocked", parse("checkRecUser", "{\"data\":" + rec + ",\"error\":\"Blocked\"}")[1]);

        assertTrue(((List<?>) parse("find_users", "{\"data\":[" + seeker() + "," + seeker() + "]}")[0]).get(1) instanceof JobSeekersListModel);
        assertEquals(1, ((List<?>) parse("find_fav_users", "{\"data\":{\"getusers\":[" + seeker() + "]}}")[0]).size());

        JobListModel posted = ((List<JobListModel>) parse("Rec_Job_Listings",
                "{\"data\":[" + job(",\"location\":\"Pune\",\"industry\":\"IT\",\"function\":\"QA\"") + "]}")[0]).get(0);
        assertEquals("Pune", posted.getJob_location_name());
        assertEquals("IT", posted.getJob_industry_name());
        assertEquals("t", posted.getJob_token());
        for (String tag : new String[]{"recJobs", "appliedJobs"}) {
            JobListModel listed = ((List<JobListModel>) parse(tag, "{\"data\":[" + job("") + "]}")[0]).get(0);
            assertEquals("Tester", listed.getJob_title());
            assertEquals("Hyderabad", listed.getJob_location_name());
        }
        JobListModel favourite = ((List<JobListModel>) parse("getFav", "{\"data\":[" + job(",\"job_fav_id\":\"77\"") + "]}")[0]).get(0);
        assertEquals("77", favourite.getFav_job_id());
        assertEquals(Arrays.asList("Java", "SEO"), parse("jobtitles", "{\"data\":[{\"label\":\"Java\"},{\"label\":\"SEO\"}]}")[0]);
        assertEquals("Job posted", parse("Rec_Job_Posting", "{\"success\":\"Job posted\"}")[0]);
        assertEquals("Service added", parse("add_service", "{\"success\":\"Service added\"}")[0]);
    }

    /** The envelope: data or success to the parser, else error, else a fixed text; unparseable text. */
    @Test
    public void envelopeRules() {
        Object[] error = parse("getcategories", "{\"error\":\"No categories\"}");
        assertNull(error[0]);
        assertEquals("No categories", error[1]);
        assertEquals("something wen't wrong", parse("getcategories", "{\"message\":\"hi\"}")[1]);
        assertEquals("Please try again", parse("getcategories", "<html>502</html>")[1]);
        assertEquals("Please try again", parse("getcategories", null)[1]);
        // Dashboard, PLACE_ORDER and applyCoupon take the whole reply, error included.
        assertTrue(((JSONObject) parse("applyCoupon", "{\"error\":\"Invalid\"}")[0]).has("error"));
        assertTrue(((JSONObject) parse("PLACE_ORDER", "{\"order_id\":\"9\"}")[0]).has("order_id"));
    }

    /** A missing key in one item: list tags that deliver what was parsed, and those that stay silent. */
    @Test
    @SuppressWarnings("unchecked")
    public void missingKeyInOneItem() {
        String good = "{\"cid\":\"1\",\"cname\":\"Web\",\"contactno\":\"1\",\"cstatus\":\"1\",\"csdesc\":\"d\",\"image\":\"i\"}";
        List<ServicesModel> services = (List<ServicesModel>) parse("getServices", "{\"data\":[" + good + ",{\"cid\":\"2\"}]}")[0];
        assertEquals(1, services.size());
        assertEquals("Web", services.get(0).getCname());
        assertNull(parse("jobresults", "{\"data\":{\"jobs\":[{\"job_id\":\"1\"}]}}"));
        Object[] description = parse("courses_description", "{\"data\":{\"cname\":\"x\"}}");
        assertNull(description[0]);
        assertNull(description[1]);
    }
}
