package com.drabevo.vsuite.android.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drabevo.vsuite.android.BackEndTest;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.viewmodel.login.LoginViewModel;
import com.drabevo.vsuite.flow.model.menu.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;

public class FlowActivityTest extends BackEndTest {

    @Before
    public void logIn() {
        LoginViewModel login = new LoginViewModel();
        login.msisdn.set(AGENT);
        login.login(PIN);
    }

    /** Opens the menu entry at that path as the home screen does, and shows the flow it starts. */
    private static FlowActivity open(String... path) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (String title : path) {
            ListView menu = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView().findViewById(R.id.menu_listview);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals(title)) {
                    menu.performItemClick(null, i, i);
                    await(() -> true);
                    break;
                }
            }
        }
        Intent flow = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FlowActivity.class, flow).setup().get();
    }

    private static View form(FlowActivity flow) {
        return flow.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    private static void press(FlowActivity flow, String button) {
        // Buttons follow the title, which may read the same ("Confirm").
        find(((android.view.ViewGroup) form(flow)).getChildAt(1), button).performClick();
        await(() -> true);
    }

    private static BigDecimal balance(String account) {
        return new BigDecimal(String.valueOf(server.getAccount(account).get("balance")));
    }

    @Test
    public void cashInGoesFromFormThroughConfirmAndSendToTheResultAndMovesTheBalances() {
        FlowActivity flow = open("Cash In");
        field(form(flow), "Account Number").setText("2000000001");
        field(form(flow), "Amount").setText("50");
        press(flow, "Next");
        assertEquals("****0001 - USD", field(form(flow), "Select account").getText().toString());
        press(flow, "Confirm");
        await(() -> findOrNull(form(flow), "Successful") != null);

        assertEquals(0, balance("2000000001").compareTo(new BigDecimal("200")));
        assertEquals(0, balance("1000000001").compareTo(new BigDecimal("4950")));
    }

    @Test
    public void requiredFieldLeftEmptyBlocksNextWithItsMessage() {
        FlowActivity flow = open("Cash In");
        field(form(flow), "Amount").setText("50");
        press(flow, "Next");
        assertEquals(flow.getString(R.string.validation_error_string_empty), field(form(flow), "Account Number").getError().toString());
        assertEquals("Enter Details", find(form(flow), "Enter Details").getText().toString());
    }

    @Test
    public void fieldFailingItsPatternShowsTheFlowsErrorText() {
        FlowActivity flow = open("Airtime", "ECONET");
        field(form(flow), "Recipient Mobile Number").setText("0731234567");
        press(flow, "Next");
        assertEquals("Invalid Econet Number", field(form(flow), "Recipient Mobile Number").getError().toString());
    }

    @Test
    public void declinedLookupEndsOnTheFailForm() {
        FlowActivity flow = open("Bill Payment", "Zesa Prepaid");
        field(form(flow), "Enter Meter Number").setText("99999999999");
        field(form(flow), "Enter Recipient Mobile Number").setText("0771234567");
        field(form(flow), "Enter Amount").setText("25");
        press(flow, "Next");
        await(() -> findOrNull(form(flow), "Not successful") != null);
        assertEquals("Invalid account", field(form(flow), "Result").getText().toString().split("\n")[0]);
        assertEquals(0, balance("1000000001").compareTo(new BigDecimal("5000")));
    }

    @Test
    public void backFromConfirmReturnsToTheFilledForm() {
        FlowActivity flow = open("Cash In");
        field(form(flow), "Account Number").setText("2000000001");
        field(form(flow), "Amount").setText("75");
        press(flow, "Next");
        flow.onBackPressed();
        await(() -> true);
        assertEquals("2000000001", field(form(flow), "Account Number").getText().toString());
        assertEquals("75", field(form(flow), "Amount").getText().toString());
        assertNull(findOrNull(form(flow), "Confirm"));
    }
}
