package com.talrevan.digitalnest.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrevan.digitalnest.AppTestCase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilsTest extends AppTestCase {

    /** A form POST returns the body for HTTP 200 and null for any other status. */
    @Test
    public void postRequestReturnsBodyOnlyForOk() {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("user_email", "asha@example.com"));
        assertEquals("{\"success\":\"Password reset link sent to asha@example.com\"}\n", Utils.postRequest(Urls.Forgot, form));
        assertNull(Utils.postRequest(Urls.BASE_URL + "no-such-endpoint", form));
    }

    @Test
    public void streamHelpers() throws Exception {
        assertEquals("a\nb\n", Utils.convertStreamToString(new ByteArrayInputStream("a\r\nb".getBytes("UTF-8"))));
        assertEquals("", Utils.convertStreamToString(new ByteArrayInputStream(new byte[0])));
        byte[] data = new byte[3000];
        data[2999] = 7;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertTrue(java.util.Arrays.equals(data, out.toByteArray()));
    }

    @Test
    public void ageFromBirthDate() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        birth.add(Calendar.DAY_OF_YEAR, -10);
        assertEquals(30, Utils.getAge(birth.getTime()));
        birth.add(Calendar.DAY_OF_YEAR, 20);
        assertEquals(29, Utils.getAge(birth.getTime()));
        Calendar future = Calendar.getInstance();
        future.add(Calendar.DAY_OF_YEAR, 1);
        try {
            Utils.getAge(future.getTime());
            throw new AssertionError("a future birth date was accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("Can't be born in the future", expected.getMessage());
        }
    }

    /** Screen-size buckets: small, normal and xlarge. */
    @Test
    public void screenSizeHelpers() {
        String[][] cases = {{"small", "mobile", "80", "70"}, {"normal", "mobile", "70", "65"}, {"xlarge", "tablet", "45", "40"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            assertEquals(c[1], Utils.getSizeName(RuntimeEnvironment.getApplication()));
            assertEquals(Integer.parseInt(c[2]), Utils.getSlidePersentage(RuntimeEnvironment.getApplication()));
            assertEquals(Integer.parseInt(c[3]), Utils.getPopupPersentage(RuntimeEnvironment.getApplication()));
        }
    }
}
