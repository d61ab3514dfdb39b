/*
 * Drives the course dashboard end to end through AppTestCase: each test signs in against the local
 * backend replacement, usually picks a category from the picker dialog, and then checks the course
 * list, service headings, buy routes, side menu, details page or up navigation. The assertions
 * depend on the backend's fixed data for two accounts, one that transacts and sees service
 * headings and one that does not. A fresh backend starts before each test, so a test that stops it
 * must start it again before it signs in.
 */
package com.talrevan.digitalnest.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.ListView;

import com.devsmart.android.ui.HorizontalListView;
import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.login.ForgotPasswordActivity;
import com.talrevan.digitalnest.login.LoginActivity;
import com.talrevan.digitalnest.model.CoursesModel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;

public class DashboardTest extends AppTestCase {

    /** A transacting user's category courses, headings, search and buy labels. */
    @Test
    public void transactingUserSeesHeadingsAndFiltersCourses() throws Exception {
        // Category index 0 gives the transacting account three courses, in the order the adapter
        // binds its rows.
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        assertEquals(Arrays.asList("SEO FUNDAMENTALS", "SOCIAL MEDIA MARKETING", "MARKETING HANDBOOK"), titles(dashboard));
        View seo = rows((ListView) dashboard.findViewById(R.id.lv_coursesList)).get(0);
        // The expected text is the first 78 characters of the description followed by three dots,
        // so changing the cut length in the adapter breaks this assert.
        assertEquals("Learn how search engines rank pages and how to build pages that rank well in s...", text(seo, R.id.tv_description));
        assertEquals("Rs. 5000", text(seo, R.id.bt_price));
        assertEquals("BOOK NOW", text(seo, R.id.bt_buy));
        // Each of the three courses carries a different buy label; buyRoutes follows where each
        // label leads.
        assertEquals("ENROLL NOW", ((android.widget.Button) buyButton(dashboard, "SOCIAL MEDIA MARKETING")).getText().toString());
        assertEquals("CONTACT", ((android.widget.Button) buyButton(dashboard, "MARKETING HANDBOOK")).getText().toString());

        // Typing alone filters the list; lowercase "market" matching MARKETING shows the match
        // ignores case.
        type(dashboard, R.id.et_search, "market");
        assertEquals(Arrays.asList("SOCIAL MEDIA MARKETING", "MARKETING HANDBOOK"), titles(dashboard));

        HorizontalListView headings = dashboard.findViewById(R.id.lv_coursesTopList);
        assertEquals(View.VISIBLE, headings.getVisibility());
        android.view.ViewGroup row = (android.view.ViewGroup) headings.getChildAt(0);
        // The heading row holds six views; the inline notes name the ones clicked.
        assertEquals(6, row.getChildCount());
        row.getChildAt(2).performClick(); // Books
        // The search box still holds "market" here, so the single title left is consistent with
        // both the heading and the search text.
        assertEquals(Arrays.asList("MARKETING HANDBOOK"), titles(dashboard));
        // Fetched again instead of reusing the earlier view, so the next click lands on whatever
        // the list shows after the first selection.
        row = (android.view.ViewGroup) headings.getChildAt(0);
        row.getChildAt(1).performClick(); // Courses
        type(dashboard, R.id.et_search, "seo");
        assertEquals(Arrays.asList("SEO FUNDAMENTALS"), titles(dashboard));
    }

    @Test
    public void nonTransactingUserSeesOnlyTheCoursesService() throws Exception {
        // The second account picks category index 1 and gets no service headings.
        Activity dashboard = dashboardWithCourses("ravi@example.com", "secret2", 1);
        // GONE rather than INVISIBLE, so the heading strip takes no space for this account.
        assertEquals(View.GONE, dashboard.findViewById(R.id.lv_coursesTopList).getVisibility());
        assertEquals(Arrays.asList("JAVA PROGRAMMING", "ANDROID APPS"), titles(dashboard));
        List<View> menu = rows((ListView) dashboard.findViewById(R.id.menuList));
        // Three side-menu rows for this account, against the eight entries the transacting account
        // taps in the side-menu test.
        assertEquals(3, menu.size());
    }

    /** BOOK NOW and ENROLL NOW go through the training-mode picker; CONTACT opens the contact form. */
    @Test
    public void buyRoutes() throws Exception {
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        buyButton(dashboard, "SEO FUNDAMENTALS").performClick();
        List<View> modes = rows(pickerList());
        // BOOK NOW offers three training modes; the row at index 1 is the one clicked.
        assertEquals(3, modes.size());
        assertEquals("Online Instructor Led", text(modes.get(1), R.id.tv_courseName));
        modes.get(1).performClick();
        // Only the intent is read, so BookNowActivity is never created; the chosen course travels
        // as a Serializable extra.
        Intent book = nextIntent(dashboard);
        assertEquals(BookNowActivity.class.getName(), book.getComponent().getClassName());
        CoursesModel booked = (CoursesModel) book.getSerializableExtra("BookNowData");
        assertEquals("11", booked.getCid());

        buyButton(dashboard, "SOCIAL MEDIA MARKETING").performClick();
        // ENROLL NOW offers two modes; none is picked, so no intent is queued and the next one
        // read below belongs to CONTACT.
        assertEquals(2, rows(pickerList()).size());

        // CONTACT skips the picker and starts the contact form directly with the course under
        // ContactData.
        buyButton(dashboard, "MARKETING HANDBOOK").performClick();
        Intent contact = nextIntent(dashboard);
        assertEquals(ContactActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("13", ((CoursesModel) contact.getSerializableExtra("ContactData")).getCid());
    }

    @Test
    public void sideMenuOpensEachScreenAndLogoutClearsPreferences() throws Exception {
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        // Each pair is a menu label and the simple class name it should start; the package prefix
        // is added in the assert.
        String[][] entries = {{"Edit Profile", "EditProfileActivity"}, {"Certificate", "CertificatesActivity"}, {"Add Service", "AddServiceActivity"},
                {"My Services", "MyServicesActivity"}, {"Digital Dictionary", "DigitalDictionary"}, {"Latest News", "RSSFeedActivity"},
                {"Refer Your Friends", "ReferenceActivity"}, {"Change Password", "ChangePasswordActivity"}};
        for (String[] entry : entries) {
            // tapMenu rather than menu, so no screen is built; each nextIntent consumes exactly
            // one queued intent, keeping every label in step with its expected class.
            tapMenu(dashboard, entry[0]);
            // The label is the assert message, so a failure names the menu entry that went wrong.
            assertEquals(entry[0], "com.talrevan.digitalnest.activities." + entry[1], nextIntent(dashboard).getComponent().getClassName());
        }
        click(dashboard, R.id.logout);
        assertEquals(LoginActivity.class.getName(), nextIntent(dashboard).getComponent().getClassName());
        // Logout must empty every default shared preference, not only the sign-in ones.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).getAll().isEmpty());
    }

    /** The DETAILS page shows the profile and three notifications; its rows open their screens. */
    @Test
    public void detailsPageShowsProfileAndOpensItsScreens() throws Exception {
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        assertEquals("DETAILS", tabs.getTabAt(0).getText().toString());
        assertEquals("JOB ALERTS", tabs.getTabAt(1).getText().toString());
        // The profile arrives on a background thread, so the test waits until the name view exists
        // and shows the upper-cased first name.
        waitFor(() -> dashboard.findViewById(R.id.tv_name_dash) != null && text(dashboard.getWindow().getDecorView(), R.id.tv_name_dash).equals("ASHA"));
        View page = dashboard.getWindow().getDecorView();
        assertEquals("asha@example.com", text(page, R.id.tv_email_dash));
        assertEquals("9876543210", text(page, R.id.tv_phone_dash));
        assertEquals("SEO, Java", text(page, R.id.tv_skills));
        // Experience shows whole years with a " Years" suffix.
        assertEquals("2 Years", text(page, R.id.tv_experience));
        List<View> notifications = rows((ListView) dashboard.findViewById(R.id.list_notifications));
        assertEquals(3, notifications.size());
        assertEquals("Welcome to Digital Nest", text(notifications.get(0), R.id.tv_name));

        dashboard.findViewById(R.id.RL1).performClick();
        assertEquals(EditProfileActivity.class.getName(), nextIntent(dashboard).getComponent().getClassName());
        dashboard.findViewById(R.id.RL3).performClick();
        assertEquals(AddServiceActivity.class.getName(), nextIntent(dashboard).getComponent().getClassName());
        dashboard.findViewById(R.id.RL4).performClick();
        // RL4 starts no screen; it only shows a toast.
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        // The notifications screen shows the shared list, then the refreshed one, written back.
        backend.notifications.add(BackendServer.row("message", "Your certificate is ready"));
        dashboard.findViewById(R.id.RL2).performClick();
        Activity notificationsScreen = next(dashboard);
        // Six rows, with the added message at index 5, prove the screen replaced the shared list
        // with the refreshed reply.
        waitFor(() -> ((ListView) notificationsScreen.findViewById(R.id.list_notifications)).getAdapter().getCount() == 6);
        // The dashboard's static list holds the same six rows afterwards, showing the refreshed
        // list was written back to it.
        assertEquals(6, DigitalDashboardCoursesActivity.notificatioListModel.size());
        assertEquals("Your certificate is ready", text(rows((ListView) notificationsScreen.findViewById(R.id.list_notifications)).get(5), R.id.tv_name));
    }

    /** Back on the category picker leaves the dashboard usable, with its pages and profile. */
    @Test
    public void backOnThePickerStillLoadsTheProfile() throws Exception {
        Activity dashboard = signIn("asha@example.com", "secret1");
        pickerList();
        // Dismissing the picker without a choice means no course request is ever made.
        ShadowDialog.getLatestDialog().onBackPressed();
        // Searching while the course list has no adapter must leave titles empty.
        type(dashboard, R.id.et_search, "java"); // before any course has loaded
        assertTrue(titles(dashboard).isEmpty());
        waitFor(() -> dashboard.findViewById(R.id.tv_name_dash) != null && text(dashboard.getWindow().getDecorView(), R.id.tv_name_dash).equals("ASHA"));
        assertNoDialogShowing();
        // The referral code shows with one space on each side, proving the profile reply still
        // loaded after the picker was dismissed.
        assertEquals(" ASHA10 ", text(menu(dashboard, "Refer Your Friends").getWindow().getDecorView(), R.id.btn_refer));
    }

    /** A failed category or course request takes the progress dialog down and shows its error. */
    @Test
    public void failedCategoryOrCourseRequestShowsItsError() throws Exception {
        // The sign-in intent is taken before the dashboard is built, so stopping the backend makes
        // the dashboard's first request, for categories, fail.
        Intent opened = signInIntent("asha@example.com", "secret1");
        backend.stop();
        Activity dashboard = build(opened);
        assertEquals("Please try again", snackbar(dashboard));
        // The failure path must take the progress dialog down, not only show the snackbar.
        assertNoDialogShowing();

        // Restarted on the same PORT because the app's base URLs were fixed from system properties
        // when the test class loaded.
        backend = BackendServer.start(PORT);
        Activity again = signIn("asha@example.com", "secret1");
        ListView picker = pickerList();
        // Stopped after the picker shows, so categories succeeded and only the course request
        // fails.
        backend.stop();
        rows(picker).get(0).performClick();
        // snackbar already waits for the view to exist; the outer wait also lets its text change
        // to the error.
        waitFor(() -> snackbar(again).equals("Please try again"));
        assertNoDialogShowing();
        // No course adapter is ever set, so titles sees no rows.
        assertTrue(titles(again).isEmpty());
    }

    /**
     * Checks every dialog shown so far, not only the latest, so a progress dialog left behind the
     * picker is also caught.
     */
    private static void assertNoDialogShowing() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** Refer your friends and the digital dictionary from the side menu. */
    @Test
    public void referralCodeIsSharedAndDictionarySaysComingSoon() throws Exception {
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        Activity refer = menu(dashboard, "Refer Your Friends");
        assertEquals(" ASHA10 ", text(refer.getWindow().getDecorView(), R.id.btn_refer));
        click(refer, R.id.btn_refer);
        // Read without waiting because the share needs no server reply and click has already run
        // the main looper.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the referral code without the padding spaces the button
        // shows.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("referral code ASHA10"));

        Activity dictionary = menu(dashboard, "Digital Dictionary");
        // The dictionary's content holds a single text view and nothing else.
        assertEquals(Arrays.asList("Coming Soon"), texts(dictionary.findViewById(android.R.id.content)));
    }

    /** Up on the screens that leave it to the manifest names their parent, and reuses the dashboard on screen. */
    @Test
    public void upArrowsNameTheirParents() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {ForgotPasswordActivity.class, ChangePasswordActivity.class, OurCoursesActivity.class, ReferenceActivity.class, DigitalDictionary.class};
        for (Class<?> screen : screens) {
            // Forgot-password goes up to login; every other listed screen goes up to the
            // dashboard.
            Class<?> parent = screen == ForgotPasswordActivity.class ? LoginActivity.class : DigitalDashboardCoursesActivity.class;
            // NavUtils reads the parent from the manifest's metadata, so no activity is launched
            // to check it.
            assertEquals(parent.getName(), NavUtils.getParentActivityIntent(app, new ComponentName(app, screen)).getComponent().getClassName());
        }
        // With singleTop, an intent to the dashboard while it is top of the stack goes to
        // onNewIntent instead of creating a second instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, DigitalDashboardCoursesActivity.class), 0).launchMode);
    }
}
