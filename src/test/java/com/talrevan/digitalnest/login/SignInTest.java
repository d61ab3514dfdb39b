package com.talrevan.digitalnest.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.activities.DigitalDashboardCoursesActivity;

import org.junit.Test;

public class SignInTest extends AppTestCase {

    /** The start: launcher, sign-in, dashboard with the preferences stored and the picker filled. */
    @Test
    public void signInOpensDashboardWithCategoryPicker() throws Exception {
        Activity dashboard = signIn("asha@example.com", "secret1");
        assertTrue(dashboard instanceof DigitalDashboardCoursesActivity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dashboard);
        assertEquals("1", prefs.getString("userid", null));
        assertEquals("1", prefs.getString("order_status", null));
        assertEquals("1", prefs.getString("ins_status", null));
        assertTrue(prefs.getBoolean("loginstatus", false));
        ListView categories = pickerList();
        assertEquals("DIGITAL MARKETING", text(rows(categories).get(0), R.id.tv_courseName));
        assertEquals("PROGRAMMING", text(rows(categories).get(1), R.id.tv_courseName));
        System.out.println("Reached " + dashboard.getClass().getSimpleName() + ", category picker: " + texts(categories));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStays() throws Exception {
        Activity login = launch();
        type(login, R.id.et_email, "asha@example.com");
        type(login, R.id.et_password, "wrong-one");
        click(login, R.id.btn_login);
        assertEquals("Invalid email or password", snackbar(login));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        Activity login = launch();
        click(login, R.id.btn_login);
        assertEquals("Please enter email id", snackbar(login));
        type(login, R.id.et_email, "asha@example.com");
        click(login, R.id.btn_login);
        assertEquals("Please enter password", snackbar(login));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
