/*
 * Walks a course purchase end to end against the test backend. The buy button and training-mode
 * picker lead to the book-now screen, whose button opens payment. There the installment option,
 * payment mode and coupons change the grand total before the order is confirmed. The private
 * helpers chain in that order, so each payment() call starts from a fresh sign-in and the SEO
 * Fundamentals course. Online payment continues through an order screen and a web gateway whose
 * encrypted payload is decrypted with the backend's merchant key. Cash on delivery ends at the
 * thank-you screen and adds a row to the backend's orders.
 */
package com.talrevan.digitalnest.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.model.CoursesModel;

import javax.crypto.Cipher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends AppTestCase {

    /** Signs in, taps the course's buy button and the first training mode: the book-now screen. */
    private Activity bookNow(String title) throws Exception {
        // The first picker row is the training mode that every caller books.
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        buyButton(dashboard, title).performClick();
        rows(pickerList()).get(0).performClick();
        return next(dashboard);
    }

    private Activity payment() throws Exception {
        Activity book = bookNow("SEO FUNDAMENTALS");
        click(book, R.id.btn_book_now);
        return next(book);
    }

    /**
     * Reads the label exactly as shown, with its Rs. prefix and the .0 that appears once a charge
     * or coupon has been applied, as in 3060.0 against the plain 5000.
     */
    private static String total(Activity payment) {
        return text(payment.getWindow().getDecorView(), R.id.tv_grand_total_price);
    }

    /**
     * The always-true condition makes waitFor return after one check. It is called only for what
     * it processes on the way, so a total read right after reflects the new option.
     */
    private static void select(Activity payment, int option) {
        ((Spinner) payment.findViewById(R.id.spinner)).setSelection(option);
        waitFor(() -> true);
    }

    /**
     * Types the code and taps Apply. The verdict appears later in the error_text label, so callers
     * wait on that label before reading the total.
     */
    private static void coupon(Activity payment, String code) {
        type(payment, R.id.et_coupon, code);
        click(payment, R.id.btn_apply);
    }

    /** Book now: the course's details and banner; the button goes on to payment with the course. */
    @Test
    public void bookNowShowsCourseDetails() throws Exception {
        Activity book = bookNow("SEO FUNDAMENTALS");
        View page = book.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_course_name).equals("SEO Fundamentals"));
        assertTrue(text(page, R.id.tv_description).endsWith("Full syllabus inside."));
        assertEquals("Videos: 12", text(page, R.id.tv_videos));
        assertEquals("Lectures: 24", text(page, R.id.tv_lectures));
        assertEquals("Hours: 30", text(page, R.id.tv_hours));
        assertEquals("Duration: 6 weeks", text(page, R.id.tv_duration));
        assertEquals("Rs. 5000", text(page, R.id.tv_price));
        ImageView banner = book.findViewById(R.id.iv_banner);
        waitFor(() -> banner.getDrawable() != null);
        click(book, R.id.btn_book_now);
        Intent pay = nextIntent(book);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment intent carries the same CoursesModel under BookNowData, and SEO Fundamentals
        // has id 11.
        assertEquals("11", ((CoursesModel) pay.getSerializableExtra("BookNowData")).getCid());
    }

    @Test
    public void bookNowReportsAnUnknownCourse() throws Exception {
        signIn("asha@example.com", "secret1");
        // Only the id is set, and 999 matches no course, so the screen has to look the course up
        // and report the failure.
        CoursesModel missing = new CoursesModel();
        missing.setCid("999");
        Activity book = Robolectric.buildActivity(BookNowActivity.class,
                new Intent().putExtra("BookNowData", missing)).setup().get();
        assertEquals("Course not found", snackbar(book));
    }

    /** Payment: installment switch, the 2% online charge and the percentage coupon, then online payment and the thank-you screen. */
    @Test
    public void payOnlineWithCouponThroughGateway() throws Exception {
        Activity payment = payment();
        assertEquals("Rs. 5000", total(payment));
        // Option 1 is the installment plan, which brings 5000 down to 3000.
        select(payment, 1);
        assertEquals("Rs. 3000", total(payment));
        // Paying online adds 2%: 3000 × 1.02 = 3060.0.
        click(payment, R.id.RB_pay_online);
        assertEquals("Rs. 3060.0", total(payment));
        // Apply with an empty field is refused at once with a toast, so it is checked without
        // waiting.
        click(payment, R.id.btn_apply);
        assertEquals("Please provide coupon code", ShadowToast.getTextOfLatestToast());
        // The percentage coupon takes 10% off: 3060 × 0.9 = 2754.0.
        coupon(payment, "SAVE10");
        waitFor(() -> text(payment.getWindow().getDecorView(), R.id.error_text).equals("Coupon Applied"));
        assertEquals("Rs. 2754.0", total(payment));
        click(payment, R.id.btn_confirm_order);

        Activity initial = next(payment);
        assertTrue(initial instanceof InitialScreenActivity);
        // The order id handed to the order screen must reach the gateway unchanged.
        String orderId = initial.getIntent().getStringExtra("order_id");
        assertEquals("Amount: Rs. 2754.0", text(initial.getWindow().getDecorView(), R.id.tv_amount));
        click(initial, R.id.btn_pay);
        WebViewActivity gateway = (WebViewActivity) next(initial);
        assertEquals(orderId, gateway.getIntent().getStringExtra("order_id"));
        waitFor(() -> gateway.encVal != null && shadowOf((WebView) gateway.findViewById(R.id.webview)).getJavascriptInterface("HTMLOUT") != null);
        // Only the backend's private key can read encVal. A successful RSA PKCS#1 decryption
        // therefore shows the app encrypted the amount and currency with the matching public key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, backend.merchantKeys.getPrivate());
        assertEquals("amount=2754.0&currency=INR", new String(cipher.doFinal(Base64.decode(gateway.encVal, Base64.DEFAULT)), "UTF-8"));

        // The gateway is not rebuilt: only the test hands the page's hook a success page.
        Object hook = shadowOf((WebView) gateway.findViewById(R.id.webview)).getJavascriptInterface("HTMLOUT");
        // Calling processHTML through reflection needs only its name and its String parameter, not
        // the hook's class.
        hook.getClass().getMethod("processHTML", String.class).invoke(hook, "<head><body>Payment success</body></head>");
        Activity thanks = next(gateway);
        assertEquals("Transaction Successful!", text(thanks.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("SEO Fundamentals", text(thanks.getWindow().getDecorView(), R.id.tv_course_name));
    }

    /** A flat coupon with cash on delivery places the order and thanks the user. */
    @Test
    public void cashOnDeliveryWithFlatCoupon() throws Exception {
        Activity payment = payment();
        // An unknown code only sets the error label, leaving the total at 5000 for the flat coupon
        // that follows.
        coupon(payment, "NOPE");
        waitFor(() -> text(payment.getWindow().getDecorView(), R.id.error_text).equals("Invalid Coupon Code"));
        // Cash on delivery adds no 2% charge, so FLAT500 gives 5000 − 500 = 4500.0.
        click(payment, R.id.RB_case_on_delivery);
        coupon(payment, "FLAT500");
        waitFor(() -> text(payment.getWindow().getDecorView(), R.id.error_text).equals("Coupon Applied"));
        assertEquals("Rs. 4500.0", total(payment));
        // Counting the orders first lets the new order be found at the old size used as an index.
        int orders = backend.orders.size();
        click(payment, R.id.btn_confirm_order);
        Activity thanks = next(payment);
        assertEquals("success", text(thanks.getWindow().getDecorView(), R.id.tv_status));
        assertEquals(orders + 1, backend.orders.size());
        // Cash on delivery is recorded with payment_mode 0, and its thank-you status reads success
        // rather than the online text.
        assertEquals("0", backend.orders.get(orders).get("payment_mode"));
    }

    /** Contact: the form's checks in order, then the provider's reply. */
    @Test
    public void contactProviderOfAContactCourse() throws Exception {
        Activity dashboard = dashboardWithCourses("asha@example.com", "secret1", 0);
        buyButton(dashboard, "MARKETING HANDBOOK").performClick();
        Activity contact = next(dashboard);
        // Each step holds a field's resource name, the value to type and the message expected
        // while it is empty. Clicking before filling each field shows the checks fire in this
        // order, and the fifth click passes them all.
        String[][] steps = {{"addservice_first_name", "Meera", "First Name Required"}, {"addservice_email", "meera@example.com", "Enter proper Email"},
                {"addservice_mobile", "9988776655", "Enter Mobile Number"}, {"addservice_short_descrip", "Is there a Hindi edition?", "Message should not be empty"}};
        for (String[] step : steps) {
            click(contact, R.id.email_sign_in_button);
            String expected = step[2];
            waitFor(() -> snackbar(contact).equals(expected));
            // Steps hold ids as names, so each one is resolved to a view id at run time.
            type(contact, contact.getResources().getIdentifier(step[0], "id", contact.getPackageName()), step[1]);
        }
        click(contact, R.id.email_sign_in_button);
        waitFor(() -> snackbar(contact).equals("Thank you Meera, the provider will contact you soon"));
        // The stored message carries the service id of the contacted course, 2 for the handbook.
        assertEquals("2", backend.messages.get(0).get("serv_id"));
    }
}
