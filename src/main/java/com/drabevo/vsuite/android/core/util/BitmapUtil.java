/*
 * Loads an image from the file path of a URI and rotates it by the given degrees when nonzero. It
 * then encodes it as JPEG at quality 80 and returns the bytes as single-line base64.
 */
package com.drabevo.vsuite.android.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtil {

    /**
     * JPEG quality on the 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * The image file at the URI's path, turned upright by rotationDegrees, as base64 JPEG.
     */
    public static String convertAndCompressBase64(Uri uri, int rotationDegrees) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            throw new FileNotFoundException("No image at " + uri.getPath());
        }
        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            // A rotation of 90 turns a 4000x3000 image into 3000x4000; filtering smooths the
            // rotated pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // NO_WRAP keeps the base64 on one line, with no inserted newlines.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
