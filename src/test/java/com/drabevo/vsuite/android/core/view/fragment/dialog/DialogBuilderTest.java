/*
 * Checks that a DialogBuilder text-entry dialog keeps its confirm button disabled until the entry
 * reaches the minimum length, and then passes the entered text to the onConfirm callback.
 */
package com.drabevo.vsuite.android.core.view.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.drabevo.vsuite.android.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    @Test
    public void confirmStaysOffUntilTheEntryIsLongEnoughThenHandsItOn() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> confirmed = new ArrayList<>();
        DialogFragment dialog = new DialogBuilder(activity.getSupportFragmentManager()).title("OTP").message("Enter the OTP")
                .hasTextEntry(true).minInputLength(6).onConfirm(confirmed::add).show("DIALOG_OTP");
        // Idling the main looper lets the fragment transaction commit, so requireView() below has
        // a view to return.
        shadowOf(Looper.getMainLooper()).idle();

        EditText entry = dialog.requireView().findViewById(R.id.dialog_edit_text);
        Button confirm = dialog.requireView().findViewById(R.id.dialog_confirm_button);
        // With minInputLength 6, the button is off while the entry is empty and still off at 5
        // characters; it turns on at 6 characters, and one click passes exactly that text to the
        // callback.
        assertFalse(confirm.isEnabled());
        entry.setText("12345");
        assertFalse(confirm.isEnabled());
        entry.setText("123456");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals(List.of("123456"), confirmed);
    }
}
