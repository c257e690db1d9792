/*
 * Uploads every pending document record as a started service, one document at a time on a
 * background job. Each start runs uploadAll through AsyncRunner under a static one-permit
 * semaphore, so jobs from repeated starts never overlap, and the service stops itself when the job
 * returns or throws. For each record, DocumentRequestBody loads the image named by the record's id
 * and rotates it by its EXIF orientation. It then compresses the image to base64 inside a JSON DTO
 * and streams it while progress is shown as a notification. Uploaded records lose their local file
 * and their database row; failed ones are saved back with the time and error message.
 */
package com.drabevo.vsuite.android.core.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.exifinterface.media.ExifInterface;

import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.api.DocumentApi;
import com.drabevo.vsuite.android.core.api.dto.DocumentDto;
import com.drabevo.vsuite.android.core.model.dao.DocumentDao;
import com.drabevo.vsuite.android.core.model.entity.Document;
import com.drabevo.vsuite.android.core.util.AsyncRunner;
import com.drabevo.vsuite.android.core.util.BitmapUtil;
import com.drabevo.vsuite.android.core.util.DateUtil;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.android.core.util.LogUtil;
import com.drabevo.vsuite.android.core.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Semaphore;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Async upload for pending document uploads
 *
 */
public class DocumentUploadService extends Service {

    private static final String TAG = "DocumentUploadService";

    // prevents concurrent document uploads
    private static final Semaphore documentSemaphore = new Semaphore(1, true);

    private static final int NOTIF_ID = 15298;
    public static final String DEFAULT_CHANNEL = "DEFAULT_CHANNEL";

    private DocumentDao documentDao = IocUtil.inject(DocumentDao.class);
    private DocumentApi documentApi = IocUtil.inject(DocumentApi.class);
    Notification notification;

    /**
     * Serialises one document into a JSON request body. load must run before contentLength or
     * writeTo, because both read the json that load builds.
     */
    public static class DocumentRequestBody extends RequestBody {
        private static final int UPLOAD_PROGRESS_BUFFER_SIZE = 8192;

        private ProgressHandler listener;
        private Document document;
        private String json;

        public DocumentRequestBody(Document document, ProgressHandler listener) {
            this.document = document;
            this.listener = listener;
        }

        @Override
        public long contentLength() throws IOException {
            // Measured in UTF-8 bytes, the same encoding writeTo sends, so the declared length
            // matches the bytes actually written.
            return json.getBytes("UTF-8").length;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/json");
        }

        public void load() throws IOException {
            load(new DocumentDto());
        }

        public void load(DocumentDto dto) throws IOException {
            Uri uri = Uri.parse(document.getId());
            // If the file is missing, rotation stays at 0 and the exception is reported to
            // Crashlytics. The conversion below still runs with the same uri.
            int rotationDegrees = 0;
            try {
                ExifInterface exif = new ExifInterface(uri.getPath());
                rotationDegrees = exif.getRotationDegrees();
            } catch (FileNotFoundException e) {
                Log.w(TAG, "Error determining image rotation for file: " + uri.getPath());
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            dto.setData(BitmapUtil.convertAndCompressBase64(uri, rotationDegrees));
            dto.setDisplayName(document.getDisplayName());
            dto.setOwnerId(document.getOwnerId());
            dto.setType(document.getType());
            json = JsonUtil.toJson(dto);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Progress is reported before each chunk is written, so the first call reports 0 and
            // the last reports the start of the final chunk, e.g. 8192 of a 12000-byte body.
            byte[] body = json.getBytes("UTF-8");
            long content_length = body.length;
            long bytes_written = 0;

            byte[] buffer = new byte[UPLOAD_PROGRESS_BUFFER_SIZE];
            InputStream in = new ByteArrayInputStream(body);
            int read;

            try {

                while ((read = in.read(buffer)) != -1) {
                    if (listener != null) {
                        listener.onProgress(bytes_written, content_length);
                    }

                    bytes_written += read;
                    sink.write(buffer, 0, read);

                }
            } finally {
                in.close();
            }
        }

    }

    public interface ProgressHandler {
        void onProgress(long sentBytes, long totalBytes);
    }

    /**
     * Tries a plain delete, then a delete through the canonical path, then a plain delete again.
     * It returns true whether or not the file is finally gone, and false only when resolving the
     * canonical path throws.
     */
    private boolean deleteFile(Uri file) {
        try {
            File f = new File(file.getPath());
            if (!f.exists()) {
                return true;
            } else {
                f.delete();
                if (f.exists()) {
                    f.getCanonicalFile().delete();
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Exception deleting file", e);
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist from Android O on, and notifications posted to
        // DEFAULT_CHANNEL there need the channel created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(DEFAULT_CHANNEL, "Document upload", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not offered.
        return null;
    }

    private List<Document> getPendingDocuments() {
        return documentDao.getPending();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf does not end this call. The job below still runs, finds nothing to upload and
        // posts no notification.
        if (getPendingDocuments().size() == 0) {
            stopSelf();
        }

        AsyncRunner.builder().method(new AsyncRunner.RunHandler() {
            @Override
            public Object run() {
                try {
                    // The semaphore is fair, so waiting jobs acquire it in the order in which they
                    // asked.
                    documentSemaphore.acquire();
                    uploadAll();
                } catch (InterruptedException e) {
                } finally {
                    documentSemaphore.release();
                }

                return null;
            }
        }).onException(new AsyncRunner.ExceptionHandler() {
            @Override
            public void handle(Exception e) {
                LogUtil.e(e);
                stopSelf();
            }
        }).onResult(new AsyncRunner.ResultHandler() {
            @Override
            public void handle(Object result) {
                stopSelf();
            }
        }).run();

        // START_STICKY asks the system to restart the service if its process is killed, which
        // starts another upload pass.
        return START_STICKY;
    }

    private void showFailNotification(int failed, int total) {
        String title = "Error while uploading documents, please contact support";
        String message = String.format("Failed: %d of %d", failed, total);
        showNotification(title, message);
    }

    private void showNotification(String title, String message) {
        // Every notification uses NOTIF_ID, so each one replaces the previous: progress updates
        // and the final summary share a single entry.
        notification = new NotificationCompat.Builder(this, DEFAULT_CHANNEL)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.icon_launcher)
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIF_ID, notification);
    }

    private void showSuccessNotification(int total) {
        String title = "Documents uploaded successfully";
        String message = String.format("Document count: %s", total);
        showNotification(title, message);
    }

    private void updateNotificationProgress(Document document, long transferred, long total, long number, long count) {
        // The percentage is integer division, e.g. 8192 of 12000 bytes shows 68 %.
        String title = String.format("Uploading document %d of %d (%d %%)", number, count, transferred * 100 / total);
        String message = String.format("%s - %s", document.getOwnerName(), document.getDisplayName());
        showNotification(title, message);
    }

    public void uploadAll() {
        // total feeds only the "of N" counts in the notifications; the loop iterates a fresh
        // query.
        int total = documentDao.getPending().size();
        int success = 0;
        int times = 0;

        for (final Document document : getPendingDocuments()) {
            times++;

            try {

                // In simulate mode no request is sent: after a short sleep the local file is
                // deleted and the record is handled as uploaded.
                if (Util.simulate()) {
                    Util.sleep(100);
                    deleteFile(Uri.parse(document.getId()));
                } else {
                    // An effectively final copy of times for the anonymous handler, which cannot
                    // capture the changing loop counter.
                    final int current_times = times;
                    if (documentApi.postDocument(document, new ProgressHandler() {
                        @Override
                        public void onProgress(long transferred, long contentLength) {
                            updateNotificationProgress(document, transferred, contentLength, current_times, total);
                        }
                    }) != null) {
                        // Only a non-null response deletes the local file. The record itself is
                        // removed and counted below unless an exception was thrown.
                        deleteFile(Uri.parse(document.getId()));
                    }
                }

                documentDao.delete(document.getId());
                success++;
            } catch (Exception e) {
                // A failure keeps the record, stamped with the current time and the exception
                // message, and the loop goes on to the next document.
                document.setUpdated(DateUtil.now());
                document.setLastResponse(e.getMessage());
                documentDao.save(document);

                LogUtil.e("Error occurred during document upload", e);
            }
        }


        // The success summary shows whenever any upload worked, e.g. 2 of 3 shows "Document count:
        // 2". The failure summary appears only when none did, so 3 failures out of 3 shows
        // "Failed: 3 of 3".
        if (success > 0) {
            showSuccessNotification(success);
        } else if (times > 0) {
            showFailNotification(times - success, total);
        }
    }

}
