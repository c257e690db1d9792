/*
 * Drives the Zanaco agent menu through the app's flow screens and checks two outcomes: the QR code
 * shown decodes to AGENT, and a finished MTN airtime payment saves a receipt file whose path is
 * given in a toast. The menu class is handed to the inherited BackEndTest through menuClass, and
 * every test starts after logInAgent.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.drabevo.vsuite.android.BackEndTest;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

public class ZanacoAgentMenuTest extends BackEndTest {

    @Override
    protected String menuClass() {
        return ZanacoAgentMenu.class.getName();
    }

    @Before
    public void logIn() {
        logInAgent();
    }

    @Test
    public void qrCodeShowsTheAgentsNumber() throws Exception {
        FlowActivity flow = open("Show QR Codes");
        // The QR field is read as a BitmapDrawable inside an ImageView; if the field draws
        // anything else, these casts throw ClassCastException and the test fails.
        Bitmap qr = ((BitmapDrawable) ((ImageView) form(flow).findViewById(R.id.imageview_formfield_qrcode)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with a stride of the width, giving the packed ARGB
        // ints RGBLuminanceSource expects. For example, a 300 by 300 code needs 90000 entries.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader reads it;
        // an unreadable image makes decode throw, which fails the test.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(AGENT, decoded);
    }

    @Test
    public void downloadButtonSavesTheFilledReceiptAndSaysWhere() throws Exception {
        FlowActivity flow = open("Bill Payments", "AIRTIME", "MTN");
        field(form(flow), "Recipient Mobile Number").setText("0971000001");
        field(form(flow), "Customer Mobile Number").setText("0971000001");
        field(form(flow), "Reference").setText("INV-9");
        field(form(flow), "Amount").setText("15");
        // Next leads to the confirmation step and Confirm submits; await polls until a Download
        // Customer Receipt field exists, so the press below does not look for a view that isn't
        // there yet.
        press(flow, "Next");
        press(flow, "Confirm");
        await(() -> findOrNull(form(flow), "Download Customer Receipt") != null);
        press(flow, "Download Customer Receipt");

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Receipt saved to "));
        // The toast is the only place the file's location is given: the path is everything after
        // the fixed prefix.
        String receipt = Files.readString(Path.of(toast.substring("Receipt saved to ".length())));
        assertTrue(receipt, receipt.contains("Provider:  MTN\nRecipient: 0971000001\n"));
        // The expected reference is REF000001, not the typed INV-9, so the receipt must carry the
        // reference the back end issued.
        assertTrue(receipt, receipt.contains("Reference: REF000001"));
    }
}
