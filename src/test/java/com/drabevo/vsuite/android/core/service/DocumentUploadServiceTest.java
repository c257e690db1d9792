/*
 * Robolectric tests that run an account-opening flow against the test back end and check that its
 * captured photos and signature are stored as pending documents, uploaded by
 * DocumentUploadService, tied to the new customer and then deleted on the device. The helpers
 * drive the flow in order: signUpToThePhotos fills the two detail forms, takePhoto answers each
 * camera launch by writing a JPEG where the flow asked, and sign runs the signature screen and
 * hands its result back. upload starts the service by hand, because Robolectric only records
 * services that the flow starts. The tests share two pieces of state: the DocumentDao reached
 * through IocUtil, and the server fake from the base class. Other tests cover a refused upload, a
 * second sign-up, and a cancelled required photo.
 */
package com.drabevo.vsuite.android.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.drabevo.vsuite.android.BackEndTest;
import com.drabevo.vsuite.android.core.model.dao.DocumentDao;
import com.drabevo.vsuite.android.core.model.entity.Document;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;
import com.drabevo.vsuite.android.core.view.activity.SignatureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class DocumentUploadServiceTest extends BackEndTest {

    /**
     * Picks, by class name, the menu this test class runs against; the titles passed to open()
     * below are expected to be items of it.
     */
    @Override
    protected String menuClass() {
        return "com.drabevo.vsuite.flow.repo.customer.posb.PosbAgentMenu";
    }

    /**
     * Runs before each test, so every flow is opened as a logged-in agent.
     */
    @Before
    public void logIn() {
        logInAgent();
    }

    /** Fills the sign-up up to its first photo, which opens the camera by itself. */
    private static FlowActivity signUpToThePhotos() {
        FlowActivity flow = open("POSB Account Opening");
        field(form(flow), "First Name").setText("Tariro");
        field(form(flow), "Last Name").setText("Mlambo");
        field(form(flow), "National Id").setText("63-123456A12");
        field(form(flow), "Mobile Number").setText("263774000009");
        field(form(flow), "Card Number").setText("6280000000009999");
        press(flow, "Next");
        // The second form only appears once the first Next has been handled, so the test waits for
        // its Date of Birth field before filling it.
        await(() -> findOrNull(form(flow), "Date of Birth") != null);
        field(form(flow), "Date of Birth").setText("27/03/1984");
        field(form(flow), "Address Line 1").setText("1 Example Road");
        field(form(flow), "City").setText("Harare");
        // After this Next the flow has launched the camera, and the caller reads that intent from
        // the started-activity queue.
        press(flow, "Next");
        return flow;
    }

    /** Answers the camera app's intent as it would: the photo is written where it was asked. */
    private static void takePhoto(FlowActivity flow) throws IOException {
        // getNextStartedActivity removes the intent it returns, so each call matches exactly one
        // camera launch; if nothing was launched it gives null and the next line fails.
        Intent camera = shadowOf(flow).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT holds the file Uri chosen by the flow, and getPath turns it into the local
        // path, so the image is written where the app will look for it.
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 48 bitmap compressed as JPEG at quality 90 gives the file real image
            // bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is RESULT_OK with a null data intent, so the app has to find the photo
        // through the Uri it passed, not through the result.
        shadowOf(flow).receiveResult(camera, Activity.RESULT_OK, null);
        // The condition is already true, so this call only gives await a chance to let work posted
        // by the result run before the caller goes on.
        await(() -> true);
    }

    /**
     * Builds the signature screen from the intent the flow launched, draws one stroke, saves it,
     * and passes the screen's result code and intent back to the flow by hand.
     */
    private static void sign(FlowActivity flow) {
        Intent intent = shadowOf(flow).getNextStartedActivity();
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        View pad = signature.findViewById(com.drabevo.vsuite.android.core.R.id.signature_pad);
        long now = SystemClock.uptimeMillis();
        // Every event shares the same down time, and event times step by 20 ms while the pointer
        // moves from 10,10 through 60,40 to 120,20, so the pad holds a stroke that is not empty
        // when Save is pressed.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 120, 20, 0));
        find(signature.getWindow().getDecorView(), "Save").performClick();
        // Save has to finish the screen; otherwise no result would have been set for the next line
        // to forward.
        assertTrue(signature.isFinishing());
        shadowOf(flow).receiveResult(intent, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        await(() -> true);
    }

    /**
     * Returns the title of the most recently posted notification, or an empty string when none has
     * been posted yet.
     */
    private static String lastNotificationTitle() {
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.isEmpty() ? "" : shown.get(shown.size() - 1).extras.getString(Notification.EXTRA_TITLE);
    }

    /**
     * Creates the service and delivers one start command, with flags 0 and start id 1.
     */
    private static void upload() {
        Robolectric.buildService(DocumentUploadService.class).create().startCommand(0, 1);
    }

    @Test
    public void signUpPhotosAndSignatureReachTheBackEndWithTheNewCustomersId() throws IOException {
        FlowActivity flow = signUpToThePhotos();
        // Each of the three photo steps launches the camera again after the previous Next; with
        // the signature this makes the four pending documents counted below.
        for (int photo = 0; photo < 3; photo++) {
            takePhoto(flow);
            press(flow, "Next");
        }
        press(flow, "Confirm");
        sign(flow);
        press(flow, "Next");
        await(() -> findOrNull(form(flow), "Successful") != null);
        boolean uploadStarted = false;
        // Drains the whole started-service queue, because other services may also have been
        // started; an intent's component can be null, so it is checked before its class name is
        // compared.
        for (Intent started = shadowOf(flow).getNextStartedService(); started != null; started = shadowOf(flow).getNextStartedService()) {
            uploadStarted |= started.getComponent() != null && DocumentUploadService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(uploadStarted);

        // The pending list is kept before the upload because afterwards the DAO returns none, and
        // its file Uri ids are needed to check that the files were deleted.
        List<Document> pending = IocUtil.inject(DocumentDao.class).getPending();
        assertEquals(4, pending.size());
        // Robolectric only records the service start made by the flow, so the upload is run here.
        upload();
        await(() -> server.getDocuments().size() == 4);
        // The server receiving all four documents is awaited first, then the DAO clearing its
        // pending list.
        await(() -> IocUtil.inject(DocumentDao.class).getPending().isEmpty());

        // The back-end account opened for the mobile number typed on the first form gives the new
        // customer's id, and every uploaded document must carry it as ownerId.
        String customer = String.valueOf(server.getAccount("263774000009").get("id"));
        for (Map<String, Object> document : server.getDocuments()) {
            assertEquals(customer, document.get("ownerId"));
        }
        // The signature was captured after the three photos, so it is expected as the fourth
        // document the server received.
        assertEquals("CUSTOMER_SIGNATURE", server.getDocuments().get(3).get("type"));
        for (Document document : pending) {
            // Document ids are file Uris, and after a successful upload each local file is
            // expected to be gone.
            assertFalse(new File(Uri.parse(document.getId()).getPath()).exists());
        }
        await(() -> "Documents uploaded successfully".equals(lastNotificationTitle()));
    }

    @Test
    public void aSecondSignUpKeepsTheFirstOnesPendingPhoto() throws IOException {
        // Two sign-ups each take one photo; the second must not discard the first one's pending
        // photo, so both entries and both files must remain.
        takePhoto(signUpToThePhotos());
        takePhoto(signUpToThePhotos());
        List<Document> pending = IocUtil.inject(DocumentDao.class).getPending();
        assertEquals(2, pending.size());
        for (Document document : pending) {
            assertTrue(new File(Uri.parse(document.getId()).getPath()).exists());
        }
    }

    @Test
    public void refusedUploadStaysPendingAndTellsOfTheFailure() throws IOException {
        // The photo is saved straight to the DAO with no flow and so no customer behind it, and
        // the test expects the back end to refuse the upload.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "orphan.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Document document = new Document();
        // The id takes the same file Uri form that documents captured by the flow use.
        document.setId(Uri.fromFile(photo).toString());
        document.setDisplayName("Customer Photo");
        document.setStatus(DocumentDao.PENDING_UPLOAD);
        IocUtil.inject(DocumentDao.class).save(document);

        upload();
        await(() -> lastNotificationTitle().startsWith("Error while uploading"));
        // After the failure notification the document is still pending, its file is kept, and the
        // server holds nothing.
        assertEquals(1, IocUtil.inject(DocumentDao.class).getPending().size());
        assertTrue(photo.exists());
        assertTrue(server.getDocuments().isEmpty());
    }

    @Test
    public void requiredPhotoNotTakenBlocksNext() {
        FlowActivity flow = signUpToThePhotos();
        Intent camera = shadowOf(flow).getNextStartedActivity();
        // Cancelling the camera leaves the required photo without a value.
        shadowOf(flow).receiveResult(camera, Activity.RESULT_CANCELED, null);
        press(flow, "Next");
        // The empty-field error appears on the form's hidden validation proxy EditText rather than
        // on a photo view, and the photo step stays on screen.
        assertEquals(flow.getString(com.drabevo.vsuite.android.core.R.string.validation_error_string_empty),
                ((android.widget.EditText) form(flow).findViewById(com.drabevo.vsuite.android.core.R.id.editText_validation_proxy)).getError().toString());
        assertTrue(findOrNull(form(flow), "Capture Customer Photo") != null);
    }
}
