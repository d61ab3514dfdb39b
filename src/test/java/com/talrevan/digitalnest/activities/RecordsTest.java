/*
 * Checks the signed-in user's record screens against the stub backend: My Services with delete,
 * edit and add, the certificates list and its icons, invoices, and the news feed. It also covers
 * the error each list shows once the backend is stopped. Lists load asynchronously, so the column
 * helper waits for an adapter before reading one text view from every row, and tests compare whole
 * columns. Edits and additions are verified by reopening My Services from the dashboard. Backend
 * tables are read or seeded directly through BackendServer's find, where and row helpers.
 */
package com.talrevan.digitalnest.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.model.ServicesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;

public class RecordsTest extends AppTestCase {

    /**
     * Returns the text of view id from each row in list order, or an empty list when the adapter
     * has no rows. It waits only for a non-null adapter, so callers that need a later state wrap
     * it in waitFor.
     */
    private static List<String> column(Activity activity, int list, int id) {
        ListView view = activity.findViewById(list);
        waitFor(() -> view.getAdapter() != null);
        List<String> values = new ArrayList<>();
        for (View row : rows(view)) {
            values.add(text(row, id));
        }
        return values;
    }

    /** My services with their statuses; delete asks first, No keeps it, Yes deletes and reloads. */
    @Test
    public void myServicesListsAndDeletesAfterAsking() throws Exception {
        Activity services = menu(signIn("asha@example.com", "secret1"), "My Services");
        assertEquals(Arrays.asList("Website Design", "Logo Design"), column(services, R.id.listview, R.id.tv_cust_course_name));
        assertEquals(Arrays.asList("ACTIVE", "INACTIVE"), column(services, R.id.listview, R.id.tv_cust_course_status));

        // Row 1 is Logo Design, and the same row view is clicked twice, before and after the No
        // answer.
        View logo = rows((ListView) services.findViewById(R.id.listview)).get(1);
        logo.findViewById(R.id.iv_cust_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete this service?", ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling must leave both of user 1's services in the backend.
        assertEquals(2, BackendServer.where(backend.userServices, "user_id", "1").size());

        logo.findViewById(R.id.iv_cust_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes deletes on the backend and reloads, so the test waits until only Website Design is
        // left.
        waitFor(() -> column(services, R.id.listview, R.id.tv_cust_course_name).equals(Arrays.asList("Website Design")));
        assertEquals("Service deleted successfully", snackbar(services));
    }

    /** Updating a service from the edit icon: the form comes filled, saving closes it, My Services shows the change. */
    @Test
    public void updateServiceFromMyServices() throws Exception {
        Activity dashboard = signIn("asha@example.com", "secret1");
        Activity services = menu(dashboard, "My Services");
        // Called only to wait for the list before its rows are read.
        column(services, R.id.listview, R.id.tv_cust_course_name);
        rows((ListView) services.findViewById(R.id.listview)).get(0).findViewById(R.id.iv_cust_edit).performClick();
        Intent edit = nextIntent(services);
        // The edit intent carries the row's ServicesModel, and Website Design is service 31.
        assertEquals("31", ((ServicesModel) edit.getSerializableExtra("ServiceData")).getCid());
        // The intent is built into the edit screen instead of started, so the fields filled from
        // the extra can be read at once.
        Activity update = build(edit);
        assertEquals("Website Design", text(update.getWindow().getDecorView(), R.id.addservice_first_name));
        assertEquals("Small business websites", text(update.getWindow().getDecorView(), R.id.addservice_short_descrip));
        type(update, R.id.addservice_first_name, "Web Shop Design");
        click(update, R.id.email_sign_in_button);
        // Saving finishes the edit screen, and My Services is opened again from the dashboard to
        // see the renamed first row.
        waitFor(update::isFinishing);
        assertEquals("Web Shop Design", column(menu(dashboard, "My Services"), R.id.listview, R.id.tv_cust_course_name).get(0));
    }

    /** Adding a service: an empty field is refused; a full form adds it, which My Services then lists. */
    @Test
    public void addServiceChecksFieldsThenAppearsInMyServices() throws Exception {
        Activity dashboard = signIn("asha@example.com", "secret1");
        Activity add = menu(dashboard, "Add Service");
        click(add, R.id.email_sign_in_button);
        // The empty name is reported at once, with no wait, while the later verdicts are waited
        // for.
        assertEquals("Service Name Required", snackbar(add));
        type(add, R.id.addservice_first_name, "SEO Audit");
        click(add, R.id.email_sign_in_button);
        waitFor(() -> snackbar(add).equals("Enter Contact Number"));
        type(add, R.id.addservice_mobile, "9876543210");
        type(add, R.id.addservice_short_descrip, "A full audit of your site");
        click(add, R.id.email_sign_in_button);
        waitFor(() -> snackbar(add).equals("Service added successfully"));
        // The new service is appended after the user's two existing ones.
        assertEquals(Arrays.asList("Website Design", "Logo Design", "SEO Audit"),
                column(menu(dashboard, "My Services"), R.id.listview, R.id.tv_cust_course_name));
    }

    /** Certificates for the signed-in user's own orders; the row icon opens its certificate page; the icons. */
    @Test
    public void certificatesOfTheSignedInUser() throws Exception {
        // User 2 gets order_status 1 and one order of its own before signing in, and only that
        // order may appear.
        BackendServer.find(backend.users, "user_id", "2").put("order_status", "1");
        backend.orders.add(BackendServer.row("oid", "77", "order_id", "ORD77", "user_id", "2", "cname", "Java Programming", "order_date", "2026-12-01", "totalprice", "4000"));
        Activity certificates = menu(signIn("ravi@example.com", "secret2"), "Certificate");
        assertEquals(Arrays.asList("ORD77"), column(certificates, R.id.listview, R.id.tv_cust_order_id));
        assertEquals(Arrays.asList("Java Programming"), column(certificates, R.id.listview, R.id.tv_cust_course_name));
        // The view icon opens the certificate page by the order's oid 77, not by its order id
        // ORD77.
        rows((ListView) certificates.findViewById(R.id.listview)).get(0).findViewById(R.id.tv_cust_view_voice).performClick();
        Intent page = nextIntent(certificates);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/certificatedetail/77"));

        certificates.findViewById(R.id.iv_invoice).performClick();
        // For this user the invoice icon opens no screen and shows a toast instead.
        assertEquals("No Products Available", ShadowToast.getTextOfLatestToast());
        certificates.findViewById(R.id.iv_certificates).performClick();
        // The certificates icon passes service id 3 in its intent.
        assertEquals("3", nextIntent(certificates).getStringExtra("serv_id"));
        certificates.findViewById(R.id.iv_courses).performClick();
        // In the picker, row 1 sends a category id while row 0 sends a service id. Row 0 is chosen
        // below through the list's item click rather than the row's own click.
        rows(pickerList()).get(1).performClick();
        assertEquals("2", nextIntent(certificates).getStringExtra("cat_id"));
        certificates.findViewById(R.id.iv_courses).performClick();
        ListView picker = pickerList();
        picker.performItemClick(rows(picker).get(0), 0, 0); // chosen with the keys
        assertEquals("1", nextIntent(certificates).getStringExtra("serv_id"));
    }

    /** My Services, the news feed and the certificates show the error of a failed request. */
    @Test
    public void failedListRequestsShowTheirError() throws Exception {
        Activity dashboard = signIn("asha@example.com", "secret1");
        // Stopping the backend after sign-in makes every later list request fail.
        backend.stop();
        assertEquals("Please try again", snackbar(menu(dashboard, "My Services")));
        assertEquals("Please try again", snackbar(menu(dashboard, "Latest News")));
        // Certificates report the failure as a toast that arrives later, hence the wait instead of
        // a direct check.
        menu(dashboard, "Certificate");
        waitFor(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Invoices from our courses' invoice icon. */
    @Test
    public void invoicesFromOurCourses() throws Exception {
        Activity certificates = menu(signIn("asha@example.com", "secret1"), "Certificate");
        certificates.findViewById(R.id.iv_services).performClick();
        Activity ourCourses = next(certificates);
        ourCourses.findViewById(R.id.iv_invoice).performClick();
        Activity invoices = next(ourCourses);
        // Asha's single invoice is order ORD41 for SEO Fundamentals.
        assertEquals(Arrays.asList("ORD41"), column(invoices, R.id.listview, R.id.tv_cust_order_id));
        assertEquals(Arrays.asList("SEO Fundamentals"), column(invoices, R.id.listview, R.id.tv_cust_course_name));
    }

    /** The news feed from the side menu: the feed, an item's link, and an item without an address. */
    @Test
    public void newsFeedOpensLinksAndReportsMissingAddress() throws Exception {
        Activity news = menu(signIn("asha@example.com", "secret1"), "Latest News");
        assertEquals(Arrays.asList("Search trends this week", "Draft post"), column(news, R.id.list_rss_alerts, R.id.rss_title));
        List<View> items = rows((ListView) news.findViewById(R.id.list_rss_alerts));
        assertEquals("Search trends changed again.", text(items.get(0), R.id.rss_descrip));
        // The item's date is shown with a Posted on prefix.
        assertEquals("Posted on - 2026-12-01", text(items.get(0), R.id.rss_date));
        items.get(0).performClick();
        assertEquals("http://127.0.0.1/news/1", nextIntent(news).getDataString());
        // The second item has no link, so tapping it shows a snackbar instead of sending an
        // intent.
        items.get(1).performClick();
        assertEquals("Address not found", snackbar(news));
    }
}
