/*
 * Drives the courses screen through Robolectric, reached either from the Certificate screen's
 * Services icon or built directly as the categories screen. Its course list, buy buttons, heading
 * picker and bottom icons are then checked. Each test signs in first and follows clicks from
 * screen to screen, mostly reading the outgoing intent instead of starting the target screen.
 */
package com.talrevan.digitalnest.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.devsmart.android.ui.HorizontalListView;
import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OurCoursesTest extends AppTestCase {

    /** Our courses from the Certificate screen's Services icon: CONTACT, then the Courses heading's category picker. */
    @Test
    public void ourCoursesContactsFiltersByServiceAndEnrollOpensCourseUrl() throws Exception {
        Activity certificates = menu(signIn("asha@example.com", "secret1"), "Certificate");
        certificates.findViewById(R.id.iv_services).performClick();
        Activity ourCourses = next(certificates);
        assertTrue(ourCourses instanceof OurCoursesActivity);
        // The list fills asynchronously. Before any category is picked it holds only the
        // contact-type course.
        waitFor(() -> titles(ourCourses).equals(Arrays.asList("CODE REVIEW SERVICE")));
        // The dialog count is captured before the click, so comparing it afterwards shows that the
        // click added no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        buyButton(ourCourses, "CODE REVIEW SERVICE").performClick(); // CONTACT: only the contact screen
        assertEquals(ContactActivity.class.getName(), nextIntent(ourCourses).getComponent().getClassName());
        assertEquals("no training-mode picker", dialogs, ShadowDialog.getShownDialogs().size());

        // The horizontal list's first child is the row holding the headings, and its child at
        // index 1 is the Courses heading.
        ViewGroup headings = (ViewGroup) ((HorizontalListView) ourCourses.findViewById(R.id.lv_coursesTopList)).getChildAt(0);
        headings.getChildAt(1).performClick(); // Courses, no category yet: the picker
        // Picking the first category replaces the list with that category's two courses, which the
        // next line waits for.
        rows(pickerList()).get(0).performClick();
        waitFor(() -> titles(ourCourses).equals(Arrays.asList("SEO FUNDAMENTALS", "SOCIAL MEDIA MARKETING")));

        buyButton(ourCourses, "SOCIAL MEDIA MARKETING").performClick();
        // Unlike the contact course, this buy yields a browser view intent whose address is the
        // course path on the local host.
        Intent view = nextIntent(ourCourses);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/courses/12", view.getDataString());
    }

    @Test
    public void ourCoursesIconsOpenServicesInvoicesAndCertificates() throws Exception {
        Activity certificates = menu(signIn("asha@example.com", "secret1"), "Certificate");
        certificates.findViewById(R.id.iv_services).performClick();
        Activity ourCourses = next(certificates);
        // These are parallel arrays: icon i must open screens[i]. On this screen the Services icon
        // leads to My Services, not back to the courses screen it came through.
        int[] icons = {R.id.iv_services, R.id.iv_invoice, R.id.iv_certificates};
        Class<?>[] screens = {MyServicesActivity.class, InvoicesActivity.class, CertificatesActivity.class};
        for (int i = 0; i < icons.length; i++) {
            ourCourses.findViewById(icons[i]).performClick();
            assertEquals(screens[i].getName(), nextIntent(ourCourses).getComponent().getClassName());
        }
    }

    /** Course categories: rows show their names and open that category's courses. */
    @Test
    public void courseCategoriesShowNamesAndOpenTheirCourses() throws Exception {
        signIn("asha@example.com", "secret1");
        // The categories screen is built directly after sign-in instead of reached by navigation.
        // Row 1 is PROGRAMMING, and tapping it opens the courses screen filtered to that
        // category's two courses.
        Activity categories = Robolectric.buildActivity(CoursesCategoriesActivity.class).setup().get();
        ListView list = categories.findViewById(R.id.lv_categoriesList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("PROGRAMMING", text(rows(list).get(1), R.id.tv_courseName));
        rows(list).get(1).performClick();
        Activity ourCourses = next(categories);
        waitFor(() -> titles(ourCourses).equals(Arrays.asList("JAVA PROGRAMMING", "ANDROID APPS")));
    }
}
