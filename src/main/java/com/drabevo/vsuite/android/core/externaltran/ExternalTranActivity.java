/*
 * Runs one external payment transaction on screen and closes when it reports back. onCreate reads
 * the transaction name, currency code and amount from the launching Intent, locks the Home key,
 * and asks ExternalTranViewModel to start the transaction. The view model's LiveData then delivers
 * an ExternalTranResponse to the observer. The observer unlocks the Home key. If the response
 * carries an error message it shows a dialog that finishes the activity when dismissed, and
 * otherwise it finishes at once. Back presses are swallowed for the activity's whole life.
 */
package com.drabevo.vsuite.android.core.externaltran;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.databinding.ActivityExternaltranBinding;
import com.drabevo.vsuite.android.core.util.DeviceHelper;
import com.drabevo.vsuite.android.core.view.fragment.dialog.DialogBuilder;

public class ExternalTranActivity extends AppCompatActivity {
    private static final String TAG = "ExternalTranActivity";
    private static final String DIALOG_WARN = "DIALOG_WARN";

    private ActivityExternaltranBinding binding;

    private ExternalTranViewModel externalTranViewModel;

    /**
     * Null responses are ignored, so the Home key stays locked until a real response arrives. The
     * key is unlocked before the activity decides how to close.
     */
    private final Observer<ExternalTranResponse> externalTranRspObserver = new Observer<ExternalTranResponse>() {
        @Override
        public void onChanged(ExternalTranResponse externalTranRsp) {
            Log.d(TAG, "externalTranRsp received: " + externalTranRsp);
            if (externalTranRsp != null) {
                enableHomeKey();
                // An error response with a null message takes the else branch and closes without a
                // dialog. A declined transaction is reported as a non-error response, so it also
                // closes without a dialog.
                if (externalTranRsp.isError() && externalTranRsp.getErrorMessage() != null) {
                    dialog()
                            .title(getString(R.string.error))
                            .message(externalTranRsp.getErrorMessage())
                            .onDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            })
                            .show(DIALOG_WARN);
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup activity layout binding
        binding = ActivityExternaltranBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Enabled from creation, this callback consumes back presses and does nothing, so system
        // back does not finish this activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // back navigation is ignored while the transaction is running
            }
        };
        getOnBackPressedDispatcher().addCallback(callback);

        Intent intent = getIntent();
        String tranName = intent.getStringExtra("tranName");
        String currencyCode = intent.getStringExtra("currencyCode");
        // A missing amount extra becomes 0. Missing string extras stay null, and a null
        // transaction name is reported as an error by the view model.
        double amount = intent.getDoubleExtra("amount", 0d);

        // Scoped to this activity, the view model outlives recreation, and the new observer
        // receives its latest posted response, if any.
        externalTranViewModel = new ViewModelProvider(this).get(ExternalTranViewModel.class);
        externalTranViewModel.getExternalTranRspLiveData().observe(this, externalTranRspObserver);

        // The lock is applied before the transaction starts. Every non-null response unlocks it
        // again. An activity recreated after a configuration change keeps the view model and its
        // transaction, so it starts none.
        if (savedInstanceState == null) {
            disableHomeKey();
            externalTranViewModel.performExternalTran(tranName, currencyCode, amount);
        }
    }

    /**
     * Each call returns a fresh builder bound to this activity's support fragment manager.
     */
    public DialogBuilder dialog() {
        return new DialogBuilder(this.getSupportFragmentManager());
    }

    /**
     * Disables the key only when it is currently enabled. Any exception from the device helper is
     * logged and swallowed, so the transaction still starts.
     */
    private void disableHomeKey() {
        try {
            if (DeviceHelper.getInstance().isHomeKeyEnabled()) {
                DeviceHelper.getInstance().setHomeKeyEnabled(false);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error disabling Home key", e);
        }
    }

    /**
     * Mirrors disableHomeKey: enables only when disabled, and logs and swallows any exception so
     * the activity can still close.
     */
    private void enableHomeKey() {
        try {
            if (!DeviceHelper.getInstance().isHomeKeyEnabled()) {
                DeviceHelper.getInstance().setHomeKeyEnabled(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error enabling Home key", e);
        }
    }
}
