/*
 * Base for Robolectric tests that drive the real app screens against BackEndServer: before each
 * test a server starts on a free port serving the menu from menuClass(), and BackEndApi is bound
 * to a client for that port; after each test the server stops. The static helpers log in, walk the
 * home menu by titles into a FlowActivity, and find labels, entries and buttons by their text,
 * pumping the main looper with await after each action.
 */
package com.drabevo.vsuite.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.api.ng.NgBackEndApi;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;
import com.drabevo.vsuite.android.core.view.activity.HomeActivity;
import com.drabevo.vsuite.android.core.viewmodel.login.LoginViewModel;
import com.drabevo.vsuite.flow.model.menu.MenuItem;
import com.drabevo.vsuite.android.core.view.fragment.dialog.DialogFragment;
import com.drabevo.vsuite.stubs.backend.BackEndServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Runs the app against the back-end stand-in, started for each test on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackEndTest {

    public static final String AGENT = "263771000001";
    public static final String PIN = "1234";

    /**
     * Static so TestBackEndApi, made through its no-argument constructor, can reach the running
     * server; each test replaces it.
     */
    protected static BackEndServer server;

    /** The app's client, pointed at the stand-in's port. */
    public static class TestBackEndApi extends NgBackEndApi {
        public TestBackEndApi() {
            // With the server started on port 0, getPort gives the port it actually took.
            super("http://127.0.0.1:" + server.getPort() + "/");
        }
    }

    /**
     * Overriding this serves another menu class to the app for every test in the subclass.
     */
    protected String menuClass() {
        return BackEndServer.DEFAULT_MENU;
    }

    @Before
    public void startBackEnd() throws Exception {
        server = new BackEndServer(0, menuClass());
        server.start();
        // Any BackEndApi the app looks up afterwards is a TestBackEndApi aimed at this test's
        // server.
        IocUtil.bind(BackEndApi.class, TestBackEndApi.class);
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    /** Lets the main thread run until the condition holds, as work off it comes back. */
    protected static void await(BooleanSupplier condition) {
        // Ten seconds in all; each pass idles then sleeps 10 ms, so a condition is checked at most
        // about a thousand times.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever the last change posted; await(() -> true) does only this, and open and
        // press use it to settle after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static String dialogMessage(FragmentActivity activity, String tag) {
        // requireView throws if the dialog has no view yet, and a missing dialog fails on the null
        // from dialog.
        return ((TextView) dialog(activity, tag).requireView().findViewById(R.id.dialog_message_text)).getText().toString();
    }

    protected static void logInAgent() {
        // Drives LoginViewModel directly with AGENT and PIN; no login screen is built.
        LoginViewModel login = new LoginViewModel();
        login.msisdn.set(AGENT);
        login.login(PIN);
    }

    /** Opens the menu entry at that path as the home screen does, and shows the flow it starts. */
    protected static FlowActivity open(String... path) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (String title : path) {
            // The list is looked up again for each title, since the click may put another menu in
            // fragmentContainer.
            ListView menu = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView().findViewById(R.id.menu_listview);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                // Titles must match exactly and the first match wins; a title not on the list is
                // skipped, and the next one is sought in the same list.
                if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals(title)) {
                    menu.performItemClick(null, i, i);
                    await(() -> true);
                    break;
                }
            }
        }
        // The last click should have started the flow's activity; when nothing started this is
        // null and getComponent fails.
        Intent flow = shadowOf(home).getNextStartedActivity();
        try {
            // Builds the started class with the same intent so the flow receives its extras.
            return (FlowActivity) Robolectric.buildActivity(Class.forName(flow.getComponent().getClassName())
                    .asSubclass(FlowActivity.class), flow).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static View form(FlowActivity flow) {
        return flow.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    protected static void press(FlowActivity flow, String button) {
        // Buttons follow the title, which may read the same ("Confirm").
        find(((android.view.ViewGroup) form(flow)).getChildAt(1), button).performClick();
        await(() -> true);
    }

    /** The text entry of the form row whose label starts with the prompt. */
    protected static EditText field(View root, String prompt) {
        // The label's parent is taken as the row, and its first EditText is returned.
        ViewGroup row = (ViewGroup) find(root, prompt).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof EditText) {
                return (EditText) row.getChildAt(i);
            }
        }
        throw new AssertionError("no entry for " + prompt);
    }

    /** The label, button or other text under root that starts with the given text. */
    protected static TextView find(View root, String text) {
        TextView found = findOrNull(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        return found;
    }

    protected static TextView findOrNull(View root, String text) {
        // EditText is excluded so typed text never matches; the search is depth-first in child
        // order, so for Amount the first label starting with it, such as Amount Due, wins.
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findOrNull(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
