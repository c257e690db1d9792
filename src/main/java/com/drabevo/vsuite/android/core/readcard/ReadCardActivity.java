/*
 * Runs a card-read screen: on first creation it asks the view model to start a magnetic card
 * search, then waits for the outcome on the view model's LiveData. A successful read returns the
 * PAN and expiry date to the caller as RESULT_OK extras and closes the screen. A failed read shows
 * an error dialog, with a timeout message when the search timed out, and the dialog closes the
 * screen when dismissed. Back press and the cancel button both stop the search through the view
 * model and close without setting a result.
 */
package com.drabevo.vsuite.android.core.readcard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.databinding.ActivityReadcardBinding;
import com.drabevo.vsuite.android.core.view.fragment.dialog.DialogBuilder;

/**
 * Activity for reading card from card reader
 *
 */
public class ReadCardActivity extends AppCompatActivity {

    private static final String TAG = "ReadCardActivity";
    private static final String DIALOG_WARN = "DIALOG_WARN";


    private ReadCardViewModel readCardViewModel;
    private ActivityReadcardBinding binding;
    /**
     * LiveData hands its latest value to each newly registered observer, so a screen recreated
     * after a configuration change also receives a result posted before the change. Null values
     * are ignored.
     */
    private final Observer<CardReadResult> readCardResultObserver = new Observer<CardReadResult>() {
        @Override
        public void onChanged(CardReadResult cardReadResult) {
            Log.d(TAG, "cardReadResult received");
            if (cardReadResult != null) {
                if (cardReadResult.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("CARD_READ_RESULT_PAN", cardReadResult.getPan());
                    intent.putExtra("CARD_READ_RESULT_EXPIRY", cardReadResult.getExpiryDate());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String msg = getString(R.string.error_card_read);
                    if (cardReadResult.isTimeout()) {
                        msg = getString(R.string.timeout_card_swipe);
                    }
                    // The dismiss handler finishes with no result set, so the caller sees the
                    // activity as cancelled, just as with back press or cancel.
                    dialog().title(getString(R.string.error)).message(msg).onDismiss(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }).show(DIALOG_WARN);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReadcardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //back press handler
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.d(TAG, "handleOnBackPressed called()");
                // These handlers only run after onCreate has returned, by which time
                // readCardViewModel has been assigned below.
                readCardViewModel.onBackPressed();
                finish();
            }
        });

        //cancel button handler
        binding.readCardCancelBtn.setOnClickListener(view -> {
            Log.d(TAG, "Cancel button selected");
            readCardViewModel.onCancel();
            finish();
        });

        readCardViewModel = new ViewModelProvider(this).get(ReadCardViewModel.class);

        readCardViewModel.getCardReadResultLiveData().observe(this, readCardResultObserver);

        // The search runs on its own thread, and its outcome comes back through the observer
        // registered above. An activity recreated after a configuration change keeps the view
        // model and its search, so it starts none.
        if (savedInstanceState == null) {
            readCardViewModel.startCardRead();
        }
    }

    /**
     * Create warning dialog
     *
     * @return dialog
     */
    public DialogBuilder dialog() {
        return new DialogBuilder(getSupportFragmentManager());
    }

}
