/*
 * Captures a drawn signature. onSave refuses an empty pad, creates the folders for the path the
 * caller passed in SIGNATURE_FILE, writes the pad's bitmap there as PNG and returns that path with
 * RESULT_OK. A write error goes to handleException and the screen stays open. onCancel just
 * closes.
 */
package com.drabevo.vsuite.android.core.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.databinding.ActivitySignatureBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The customer signs on the pad; the signature is saved as a PNG to the file named in the
 * SIGNATURE_FILE extra, which comes back in the result.
 */
public class SignatureActivity extends CoreActivity {

    /**
     * One key serves both the target path going in and the saved path coming back.
     */
    public static final String SIGNATURE_FILE = "SIGNATURE_FILE";

    private ActivitySignatureBinding binding;

    @Override
    protected void setContentView() {
        binding = ActivitySignatureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void onSave(View view) {
        if (binding.signaturePad.isEmpty()) {
            showWarnDialog(getString(R.string.signature_capture_prompt));
            return;
        }
        File file = new File(getIntent().getStringExtra(SIGNATURE_FILE));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            binding.signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            handleException(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(SIGNATURE_FILE, file.getPath()));
        finish();
    }

    public void onCancel(View view) {
        // Finishing without setResult returns RESULT_CANCELED, so the caller records no document.
        finish();
    }
}
