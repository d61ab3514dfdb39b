package com.talrevan.digitalnest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.BackendServer;

/**
 * Runs the app from its launcher under Robolectric against a fresh backend replacement on
 * 127.0.0.1; the base-URL settings point Urls at it before the app loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final int PORT = freePort();

    static {
        System.setProperty("digitalnest.base_url", "http://127.0.0.1:" + PORT + "/api/");
        System.setProperty("digitalnest.base_old_url", "http://127.0.0.1:" + PORT + "/ApiController/");
        System.setProperty("digitalnest.base_image_url", "http://127.0.0.1:" + PORT + "/");
    }

    protected BackendServer backend;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The activity that the manifest's MAIN/LAUNCHER intent names, created and resumed. */
    protected Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", intent);
        return build(intent);
    }

    @SuppressWarnings("unchecked")
    protected Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Takes the activity through pause and resume, as when the user comes back to it. */
    protected void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the activity through to destroyed, as when the user leaves it. */
    protected void leave(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** Signs in from the launcher and returns the screen the sign-in opens. */
    protected Activity signIn(String email, String password) throws Exception {
        return build(signInIntent(email, password));
    }

    /** Signs in from the launcher and returns the intent of the screen the sign-in opens, not yet built. */
    protected Intent signInIntent(String email, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return nextIntent(login);
    }

    /** Signs in, picks the category at the index and waits for its courses and the dashboard pages. */
    protected Activity dashboardWithCourses(String email, String password, int category) throws Exception {
        Activity dashboard = signIn(email, password);
        rows(pickerList()).get(category).performClick();
        ListView courses = dashboard.findViewById(R.id.lv_coursesList);
        waitFor(() -> courses.getAdapter() != null && ((android.support.v4.view.ViewPager) dashboard.findViewById(R.id.container)).getAdapter() != null);
        return dashboard;
    }

    /** Titles of the courses a list shows. */
    protected static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lv_coursesList);
        for (View row : list.getAdapter() == null ? new ArrayList<View>() : rows(list)) {
            titles.add(text(row, R.id.tv_title));
        }
        return titles;
    }

    /** Taps the dashboard's side-menu entry with the label and returns the screen it opens. */
    protected Activity menu(Activity dashboard, String label) throws Exception {
        tapMenu(dashboard, label);
        return next(dashboard);
    }

    protected static void tapMenu(Activity dashboard, String label) {
        for (View row : rows((ListView) dashboard.findViewById(R.id.menuList))) {
            if (text(row, R.id.tv_name_head).equals(label)) {
                row.findViewById(R.id.tv_name_head).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** The buy button of the course with the title in the activity's course list. */
    protected static View buyButton(Activity activity, String title) {
        for (View row : rows((ListView) activity.findViewById(R.id.lv_coursesList))) {
            if (text(row, R.id.tv_title).equals(title)) {
                return row.findViewById(R.id.bt_buy);
            }
        }
        throw new AssertionError("no course " + title);
    }

    /** Builds the next activity that the given one started, waiting for it to be started. */
    protected Activity next(Activity from) throws Exception {
        return build(nextIntent(from));
    }

    /** The next intent that the given activity started, waiting for it. */
    protected Intent nextIntent(Activity from) {
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                started.add(intent);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        fail("condition not met in time");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the snackbar shown on the activity, once one shows. */
    protected static String snackbar(Activity activity) {
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every row view of a list, as its adapter binds them. */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Texts of every TextView under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The list of the picker dialog on screen, once it shows (a progress dialog may come first). */
    protected static ListView pickerList() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_categoriesList) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_categoriesList);
    }
}
