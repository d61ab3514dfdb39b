/*
 * Tests the dashboard's job alerts and the profile editor against the stub backend. Job tests read
 * the two job rows and apply from a row or from the description screen. They check the apply
 * button, the backend's applications and the extras passed when the description is reopened. One
 * test lets an apply reply arrive after the list reloaded or after the dashboard was left. Profile
 * tests load the form from the lookup lists and the user's row, save changes into the backend's
 * users table, and run the form's checks one at a time.
 */
package com.talrevan.digitalnest.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.activities.EditProfileActivity;
import com.talrevan.digitalnest.activities.JobDescriptionActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.BackendServer;

public class JobsAndProfileTest extends AppTestCase {

    private static List<View> jobs(Activity dashboard) {
        ListView list = dashboard.findViewById(R.id.list_job_allerts);
        // Waiting for a count of 2, not just a non-null adapter, means rows are read only once
        // both jobs are in the list, including after a reload.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return rows(list);
    }

    private static String selected(Activity activity, int spinner) {
        // Returns the spinner's current item as text, for the experience spinners that are read by
        // selection rather than through text().
        return ((Spinner) activity.findViewById(spinner)).getSelectedItem().toString();
    }

    /** The JOB ALERTS page lists the jobs; apply turns to Applied; a second apply gets the error. */
    @Test
    public void jobAlertsListAndApply() throws Exception {
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        List<View> rows = jobs(dashboard);
        assertEquals("Junior Android Developer", text(rows.get(0), R.id.job_name));
        assertEquals("Nest Apps", text(rows.get(0), R.id.company_name));
        assertEquals("fresher", text(rows.get(0), R.id.job_exp));
        assertEquals("hyderabad", text(rows.get(0), R.id.job_loc));
        // Row 1 shows an experience range and skills cut off with an ellipsis, while row 0's short
        // skill list is shown in full.
        assertEquals("2 - 5 years", text(rows.get(1), R.id.job_exp));
        assertEquals("SEO, Google Analytics, keyword research...", text(rows.get(1), R.id.job_skills));
        assertEquals("Android, Java", text(rows.get(0), R.id.job_skills));

        Button apply = rows.get(0).findViewById(R.id.jobapply_id);
        assertTrue(apply.isEnabled());
        apply.performClick();
        waitFor(() -> snackbar(dashboard).equals("Applied successfully"));
        // Rows are fetched again because the list redraws after a successful apply, and the new
        // row shows Applied and is disabled.
        Button applied = jobs(dashboard).get(0).findViewById(R.id.jobapply_id);
        assertEquals("Applied", applied.getText().toString());
        assertFalse(applied.isEnabled());
        // Tapping the old button sends a second apply for the same job, which gets the duplicate
        // error instead of another success.
        apply.performClick(); // the same row tapped again before it redraws
        waitFor(() -> snackbar(dashboard).equals("You have already applied for this job"));
    }

    /** An apply reply is still read as one when the list reloads before it comes, or shown nowhere once the dashboard has gone. */
    @Test
    public void applyReplyAfterComingBackOrLeaving() throws Exception {
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        jobs(dashboard).get(0).findViewById(R.id.jobapply_id).performClick();
        // Resuming reloads the list while the first reply is still pending, and that reply must
        // still produce the success snackbar.
        resume(dashboard);
        waitFor(() -> snackbar(dashboard).equals("Applied successfully"));

        jobs(dashboard).get(1).findViewById(R.id.jobapply_id).performClick();
        leave(dashboard);
        // Waiting for two applications shows the request reached the backend. The sleep and main
        // looper idle then let its reply be delivered with the dashboard gone, and since nothing
        // is asserted after, the test fails only if that delivery throws.
        waitFor(() -> backend.applications.size() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A job's description from its title: details, favourite toggled, apply, and the list's new state on resume. */
    @Test
    public void jobDescriptionFavouriteAndApply() throws Exception {
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        // Tapping a job's title, not the whole row, opens its description screen.
        jobs(dashboard).get(1).findViewById(R.id.job_name).performClick();
        Activity job = next(dashboard);
        assertTrue(job instanceof JobDescriptionActivity);
        View page = job.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.job_name).equals("SEO Analyst"));
        assertEquals("Rank Media", text(page, R.id.company_name));
        assertEquals("2 - 5 years", text(page, R.id.job_exp));
        assertEquals("pune", text(page, R.id.job_loc));
        assertEquals("Any graduate", text(page, R.id.job_qualification));
        assertTrue(text(page, R.id.job_description).startsWith("Work with a small team"));

        job.findViewById(R.id.cb_favourite).performClick();
        waitFor(() -> snackbar(job).equals("Added to favourites"));
        click(job, R.id.jobapply_id);
        waitFor(() -> snackbar(job).equals("Applied successfully"));
        assertFalse(job.findViewById(R.id.jobapply_id).isEnabled());

        resume(dashboard);
        // After resume the list reloads with row 1 marked Applied.
        waitFor(() -> text(jobs(dashboard).get(1), R.id.jobapply_id).equals("Applied"));
        jobs(dashboard).get(1).findViewById(R.id.job_name).performClick();
        Intent again = nextIntent(dashboard);
        // Reopening passes the favourite and applied flags as string extras, both now 1.
        assertEquals("1", again.getStringExtra("is_fav"));
        assertEquals("1", again.getStringExtra("is_applied"));
    }

    /** Edit profile: the form filled from the lookups and the profile, then saved; "0" months shows Fresher. */
    @Test
    public void editProfileLoadsAndSaves() throws Exception {
        Activity dashboard = signIn("asha@example.com", "secret1");
        Activity edit = menu(dashboard, "Edit Profile");
        View form = edit.getWindow().getDecorView();
        waitFor(() -> text(form, R.id.profile_first_name).equals("Asha"));
        // The location, industry and functional area fields show names from the lookups, not ids.
        assertEquals("Hyderabad", text(form, R.id.sp_locationspinner));
        assertEquals("Information technology", text(form, R.id.sp_industryspinner));
        assertEquals("Digital marketing", text(form, R.id.sp_functionalareaspinner));
        assertEquals("2", selected(edit, R.id.sp_expyrsspinner));
        // Experience months of 0 is shown as Fresher, while years shows the number itself.
        assertEquals("Fresher", selected(edit, R.id.sp_expmonthsspinner));
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButton_free_yes)).isChecked());
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButton_week_yes)).isChecked());

        type(edit, R.id.profile_last_name, "Rao Devi");
        // Pune is typed as a name, and on save it is stored as location id 2.
        type(edit, R.id.sp_locationspinner, "Pune");
        click(edit, R.id.bt_Update);
        waitFor(edit::isFinishing);
        Map<String, String> user = BackendServer.find(backend.users, "user_id", "1");
        assertEquals("Rao Devi", user.get("last_name"));
        assertEquals("2", user.get("location"));
        // The untouched Fresher choice is saved back as 0 months, and years stays 2.
        assertEquals("0", user.get("exp_months"));
        assertEquals("2", user.get("exp_years"));

        Activity again = menu(dashboard, "Edit Profile");
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.profile_last_name).equals("Rao Devi"));
        assertEquals("Pune", text(again.getWindow().getDecorView(), R.id.sp_locationspinner));
    }

    /** An unverified user's corrected email is checked and saved; a failed lookup shows its error. */
    @Test
    public void editProfileSavesTheCorrectedEmail() throws Exception {
        Activity dashboard = signIn("ravi@example.com", "secret2");
        Activity edit = menu(dashboard, "Edit Profile");
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.profile_first_name).equals("Ravi"));
        // An address without a top-level part fails the email check at once, with no wait.
        type(edit, R.id.profile_email_name, "ravi.kumar@example");
        click(edit, R.id.bt_Update);
        assertEquals("Enter proper Email", snackbar(edit));
        type(edit, R.id.profile_email_name, "ravi.kumar@example.com");
        click(edit, R.id.bt_Update);
        waitFor(edit::isFinishing);
        assertEquals("ravi.kumar@example.com", BackendServer.find(backend.users, "user_id", "2").get("email"));

        // With the backend stopped the profile load fails, and the progress dialog must be
        // dismissed rather than left showing over the error.
        backend.stop();
        Activity failed = menu(dashboard, "Edit Profile");
        waitFor(() -> snackbar(failed).equals("Please try again"));
        assertFalse(((EditProfileActivity) failed).pDialog.isShowing());
    }

    /** The profile checks run in order and the first failure shows. */
    @Test
    public void editProfileChecksInOrder() throws Exception {
        Activity edit = menu(signIn("asha@example.com", "secret1"), "Edit Profile");
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.profile_first_name).equals("Asha"));
        // Each step holds the field, a bad value, the expected message and a good value to
        // restore. Restoring after each check lets the next click get past it and fail only at the
        // next field, so the messages appear in the listed order. The mobile check rejects a
        // five-digit number, and the picker fields reject their placeholder text.
        Object[][] steps = {{R.id.profile_first_name, "", "First Name Required", "Asha"}, {R.id.profile_last_name, "", "Last Name Required", "Rao"},
                {R.id.profile_mobile_name, "12345", "Mobile Number Required", "9876543210"}, {R.id.profile_domain_name, "", "Enter Domain", "marketing"},
                {R.id.profile_keyskills_name, "", "Enter key skills", "SEO"}, {R.id.sp_locationspinner, "Select Location", "Select Location", "Pune"},
                {R.id.sp_industryspinner, "Select Industry", "Select Industry", "Education"},
                {R.id.sp_functionalareaspinner, "Select Functional Area", "Select Functional Area", "Software development"}};
        for (Object[] step : steps) {
            type(edit, (Integer) step[0], (String) step[1]);
            click(edit, R.id.bt_Update);
            waitFor(() -> snackbar(edit).equals(step[2]));
            type(edit, (Integer) step[0], (String) step[3]);
        }
        // The last step restores a good value but never clicks Update again, so the screen is not
        // finishing.
        assertFalse(edit.isFinishing());
    }
}
