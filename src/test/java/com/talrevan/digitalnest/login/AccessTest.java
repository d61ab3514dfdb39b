package com.talrevan.digitalnest.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.talrevan.digitalnest.AppTestCase;
import com.talrevan.digitalnest.R;
import com.talrevan.digitalnest.activities.ChangePasswordActivity;
import com.talrevan.digitalnest.activities.DigitalDashboardCoursesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class AccessTest extends AppTestCase {

    private Activity fillRegistration(String email, String password, String retyped) throws Exception {
        Activity login = launch();
        click(login, R.id.tv_register);
        Activity register = next(login);
        type(register, R.id.register_first_name, "Meera");
        type(register, R.id.register_last_name, "Shah");
        type(register, R.id.register_email, email);
        type(register, R.id.register_mobile, "9988776655");
        type(register, R.id.register_password, password);
        type(register, R.id.register_re_password, retyped);
        ((CheckBox) register.findViewById(R.id.checkBox_terms)).setChecked(true);
        register.findViewById(R.id.email_sign_in_button).performClick();
        return register;
    }

    @Test
    public void registerThenSignInAsTheNewUser() throws Exception {
        Activity register = fillRegistration("meera@example.com", "meera123", "meera123");
        assertTrue("the progress dialog stays up until the reply", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Registered successfully, please sign in", snackbar(register));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(next(register) instanceof LoginActivity);
        assertTrue(signIn("meera@example.com", "meera123") instanceof DigitalDashboardCoursesActivity);
    }

    @Test
    public void registrationRefusesMismatchAndDuplicateEmail() throws Exception {
        Activity mismatch = fillRegistration("new@example.com", "abc123", "abc124");
        assertEquals("Passwords do not match", snackbar(mismatch));
        Activity duplicate = fillRegistration("asha@example.com", "abc123", "abc123");
        assertEquals("Email already registered", snackbar(duplicate));
        assertEquals(null, shadowOf(duplicate).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordChecksEmailThenAsksServer() throws Exception {
        Activity login = launch();
        click(login, R.id.tv_forgot);
        Activity forgot = next(login);
        click(forgot, R.id.send_sub);
        assertEquals("Please enter email id", snackbar(forgot));
        type(forgot, R.id.et_username, "asha.example.com");
        click(forgot, R.id.send_sub);
        assertEquals("Please enter valid email id", snackbar(forgot));
        type(forgot, R.id.et_username, "nobody@example.com");
        click(forgot, R.id.send_sub);
        waitFor(() -> snackbar(forgot).equals("Email not registered"));
        type(forgot, R.id.et_username, "asha@example.com");
        click(forgot, R.id.send_sub);
        waitFor(() -> snackbar(forgot).equals("Password reset link sent to asha@example.com"));
    }

    @Test
    public void changePasswordFromSideMenu() throws Exception {
        Activity change = menu(signIn("asha@example.com", "secret1"), "Change Password");
        assertTrue(change instanceof ChangePasswordActivity);
        type(change, R.id.et_old_password, "secret1");
        type(change, R.id.et_password, "short");
        click(change, R.id.sub_new_password);
        assertEquals("Enter valid password", snackbar(change));
        type(change, R.id.et_old_password, "wrong-old");
        type(change, R.id.et_password, "newsecret");
        type(change, R.id.et_re_password, "newsecret");
        click(change, R.id.sub_new_password);
        waitFor(() -> snackbar(change).equals("Old password is incorrect"));
        type(change, R.id.et_old_password, "secret1");
        click(change, R.id.sub_new_password);
        waitFor(() -> snackbar(change).equals("Password updated successfully"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("newsecret") || item.msg.contains("secret1"));
        }

        Activity login = launch();
        type(login, R.id.et_email, "asha@example.com");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        assertEquals("Invalid email or password", snackbar(login));
        assertTrue(signIn("asha@example.com", "newsecret") instanceof DigitalDashboardCoursesActivity);
    }
}
