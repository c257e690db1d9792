/*
 * Drives the agent login screen against the test back end. Each test fills in the number and PIN
 * and presses login, then answers the OTP prompt with the code the back end recorded, or with an
 * altered one. It then checks either the warning shown or the home screen that was started. The
 * number is verified before any OTP prompt appears, and the PIN is judged only after the OTP, so a
 * wrong PIN surfaces after a correct OTP. The helpers login, enterOtp and titles hold the steps
 * the tests share.
 */
package com.drabevo.vsuite.android.agency.nbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.widget.ImageViewCompat;

import com.drabevo.vsuite.android.BackEndTest;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.model.dao.DaoImpl;
import com.drabevo.vsuite.android.core.model.entity.ApplicationMenu;
import com.drabevo.vsuite.android.core.model.entity.ApplicationSetting;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.android.core.view.activity.HomeActivity;
import com.drabevo.vsuite.flow.model.menu.MenuItem;
import com.drabevo.vsuite.flow.repo.customer.zanaco.ZanacoAgentMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class NbsLoginActivityTest extends BackEndTest {

    /**
     * Builds the login activity through its full lifecycle, types into both fields and clicks
     * login; the activity comes back mid-login, so callers wait for the OTP or warning dialog
     * before going on.
     */
    private NbsLoginActivity login(String msisdn, String pin) {
        NbsLoginActivity activity = Robolectric.buildActivity(NbsLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.textview_login_msisdn)).setText(msisdn);
        ((EditText) activity.findViewById(R.id.textview_login_pin)).setText(pin);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    /** Answers the OTP prompt; otp gets the OTP the back end sent. */
    private static void enterOtp(NbsLoginActivity activity, java.util.function.UnaryOperator<String> otp) {
        // The OTP dialog appears only once the back end answers, so the wait comes before reading
        // its view; the code typed is whatever the given function makes of the OTP the server
        // holds for the view model's number.
        await(() -> dialog(activity, "DIALOG_OTP") != null);
        View otpDialog = dialog(activity, "DIALOG_OTP").requireView();
        ((EditText) otpDialog.findViewById(R.id.dialog_edit_text)).setText(otp.apply(server.getOtp(activity.getViewModel().msisdn.get())));
        otpDialog.findViewById(R.id.dialog_confirm_button).performClick();
    }

    /**
     * Reads the menu titles in adapter order, which the tests compare with an exact list and use
     * to find an item's position.
     */
    private static List<String> titles(HomeActivity home) {
        ListView menu = home.findViewById(R.id.menu_listview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void newDeviceVerifiesLogsInShowsTheAgentMenuAndLogsOut() {
        NbsLoginActivity activity = login(AGENT, PIN);
        enterOtp(activity, sent -> sent);
        // The home screen is started only after the back end approves the login, so the test waits
        // for a started intent before taking it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // Starts HomeActivity from the very intent the login sent, so any extras it carries reach
        // the menu.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(List.of("Cash In", "Cash Out", "Airtime", "Bill Payment", "Logout"), titles(homeActivity));
        ListView menu = homeActivity.findViewById(R.id.menu_listview);
        // Each icon shows in its own colour.
        assertNull(ImageViewCompat.getImageTintList((ImageView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.menuitem_icon)));
        // Logging in leaves application settings stored; the check after the login screen restarts
        // shows that logout empties them.
        assertFalse(new DaoImpl<>(ApplicationSetting.class, false).getAll().isEmpty());
        // Position 4 is Logout, the last of the five titles checked above.
        menu.performItemClick(null, 4, 4);
        Intent logout = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(NbsLoginActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(homeActivity.isFinishing());
        // Building the login screen from the logout intent runs its start-up, after which the
        // settings table must be empty.
        Robolectric.buildActivity(NbsLoginActivity.class, logout).setup();
        assertTrue(new DaoImpl<>(ApplicationSetting.class, false).getAll().isEmpty());
    }

    @Test
    public void wrongOtpIsRefusedWithAWarning() {
        NbsLoginActivity activity = login(AGENT, PIN);
        // Always sends a code unlike the one sent: 111111 when the OTP was 000000, otherwise
        // 000000.
        enterOtp(activity, sent -> sent.equals("000000") ? "111111" : "000000");
        await(() -> dialog(activity, "DIALOG_WARN") != null);
        assertTrue(dialogMessage(activity, "DIALOG_WARN").contains("Wrong OTP"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPinIsRefusedWithAWarning() {
        // The OTP given is correct, so the refusal can only come from the PIN check that follows
        // it.
        NbsLoginActivity activity = login(AGENT, "9999");
        enterOtp(activity, sent -> sent);
        await(() -> dialog(activity, "DIALOG_WARN") != null);
        assertTrue(dialogMessage(activity, "DIALOG_WARN").contains("Wrong PIN"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownNumberFailsDeviceVerificationWithAWarningAndTheAgentCanTryAgain() {
        // An unregistered number: device verification fails with Processing Error and no OTP
        // dialog is ever shown.
        NbsLoginActivity activity = login("263779999999", "5555");
        await(() -> dialog(activity, "DIALOG_WARN") != null);
        assertEquals("Processing Error", dialogMessage(activity, "DIALOG_WARN"));
        assertNull(dialog(activity, "DIALOG_OTP"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Confirming the warning and idling the main looper must also close the progress dialog,
        // leaving the same activity ready for a second try.
        dialog(activity, "DIALOG_WARN").requireView().findViewById(R.id.dialog_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        ((EditText) activity.findViewById(R.id.textview_login_msisdn)).setText(AGENT);
        ((EditText) activity.findViewById(R.id.textview_login_pin)).setText(PIN);
        // Same activity, correct number: the earlier failure must not block the normal OTP and
        // home-screen path.
        activity.findViewById(R.id.button_login).performClick();
        enterOtp(activity, sent -> sent);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNumberIsRefusedBeforeAnyCall() {
        // The screen refuses an empty number itself; the server holding no OTP for it shows no
        // request reached the back end.
        NbsLoginActivity activity = login("", PIN);
        await(() -> dialog(activity, "DIALOG_WARN") != null);
        assertNull(server.getOtp(""));
        assertEquals(activity.getString(R.string.warning_message_invalid_msdisdn), dialogMessage(activity, "DIALOG_WARN"));
    }

    @Test
    public void menuItemNamingAnActivityTheAppLacksWarns() {
        // Stores a main menu built from ZanacoAgentMenu under MAIN_MENU_FLOW, so HomeActivity
        // shows that menu; per the test's name, its item names an activity this app does not have.
        ApplicationMenu menu = new ApplicationMenu();
        menu.setId("MAIN_MENU_FLOW");
        menu.setData(JsonUtil.toJson(new ZanacoAgentMenu().create()));
        new DaoImpl<>(ApplicationMenu.class, false).save(menu);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView items = home.findViewById(R.id.menu_listview);
        // Logout is found by its title, since its position depends on that menu's layout.
        int logout = titles(home).indexOf("Logout");
        items.performItemClick(null, logout, logout);
        await(() -> dialog(home, "DIALOG_WARN") != null);
        assertTrue(dialogMessage(home, "DIALOG_WARN").contains("not available"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
