/*
 * Drives a magnetic card search for the card-read screen and reports its outcome through a
 * LiveData. startCardRead runs the reader's searchCard on a new thread. Each reader callback
 * builds a CardReadResult and posts it, and so does an exception thrown while starting the search.
 * The readCardInProgress flag is set while a search is running and cleared on every outcome. Back
 * press and cancel use it to stop the reader only while a search is believed active.
 */
package com.drabevo.vsuite.android.core.readcard;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.drabevo.vsuite.android.core.util.DeviceHelper;
import com.usdk.apiservice.aidl.magreader.OnSwipeListener;
import com.usdk.apiservice.aidl.magreader.UMagReader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ViewModel used for reading card via card reader
 *
 */
public class ReadCardViewModel extends ViewModel {

    private static final String TAG = "ReadCardViewModel";
    /**
     * Passed unchanged to searchCard as its timeout; when it runs out the reader reports through
     * onTimeout.
     */
    private static final int READ_CARD_TIMEOUT = 30;
    private MutableLiveData<CardReadResult> cardReadResultLiveData;
    /**
     * Shared between the search thread, the reader callbacks and the main thread, hence atomic.
     */
    private AtomicBoolean readCardInProgress = new AtomicBoolean(false);

    public ReadCardViewModel() {
        cardReadResultLiveData = new MutableLiveData<>();
    }

    /**
     * Get LiveData containing result of card read
     * @return live data
     */
    public LiveData<CardReadResult> getCardReadResultLiveData() {
        return cardReadResultLiveData;
    }

    /**
     * Start reading card
     */
    public void startCardRead() {
        //card search runs on a background thread
        Thread readCardThread = new Thread() {
            public void run() {
                UMagReader mReader = DeviceHelper.getInstance().getMagReader();
                try {
                    readCardInProgress.set(true);
                    Log.d(TAG, "Starting MagReader searchCard");
                    // The outcome of the search arrives later through the listener callbacks
                    // below, not as a return value.
                    mReader.searchCard(READ_CARD_TIMEOUT, new OnSwipeListener.Stub() {

                        @Override
                        public void onSuccess(Bundle bundle) throws RemoteException {
                            Log.d(TAG, "onSuccess() called");
                            readCardInProgress.set(false);

                            // Track 2 and the service code are stored in the result, though the
                            // screen only passes the PAN and expiry date back to its caller.
                            String track2 = bundle.getString("TRACK2");
                            String pan = bundle.getString("PAN");
                            String expiryDate = bundle.getString("EXPIRED_DATE");
                            String serviceCode = bundle.getString("SERVICE_CODE");

                            CardReadResult readCardResult = new CardReadResult();
                            readCardResult.setSuccess(true);
                            readCardResult.setTrack2(track2);
                            readCardResult.setPan(pan);
                            readCardResult.setExpiryDate(expiryDate);
                            readCardResult.setServiceCode(serviceCode);

                            // postValue rather than setValue, because this reader callback is not
                            // on the main thread and setValue must be.
                            cardReadResultLiveData.postValue(readCardResult);
                        }

                        @Override
                        public void onError(int i) throws RemoteException {
                            Log.d(TAG, "onError() called with: " + i);
                            readCardInProgress.set(false);
                            CardReadResult readCardResult = new CardReadResult();
                            readCardResult.setSuccess(false);
                            // Only the error code is set, with no timeout flag, so the screen
                            // shows the generic card-read error.
                            readCardResult.setErrorCode(i);
                            cardReadResultLiveData.postValue(readCardResult);
                        }

                        @Override
                        public void onTimeout() throws RemoteException {
                            Log.d(TAG, "onTimeout() called");
                            readCardInProgress.set(false);
                            CardReadResult readCardResult = new CardReadResult();
                            readCardResult.setSuccess(false);
                            readCardResult.setTimeout(true);
                            cardReadResultLiveData.postValue(readCardResult);
                        }
                    });

                } catch (Exception e) {
                    // A failure to start the search is posted as a failed read, so the screen
                    // tells it.
                    Log.e(TAG, "Exception: " + e.getMessage());
                    readCardInProgress.set(false);
                    CardReadResult readCardResult = new CardReadResult();
                    readCardResult.setSuccess(false);
                    cardReadResultLiveData.postValue(readCardResult);
                }
            }
        };

        readCardThread.start();
    }

    /**
     * Activity backpress called, kill card read if in progress
     */
    public void onBackPressed() {
        cancelReadCard();
    }

    /**
     * Cancel button selected, cancel card read if in progress
     */
    public void onCancel() {
        cancelReadCard();
    }

    /**
     * Cancel card read
     */
    private void cancelReadCard() {
        // getAndSet clears the flag and returns its old value in one step. If back press and
        // cancel both fire, stopSearch is called once, and it is not called at all after a
        // callback has already ended the search.
        if (readCardInProgress.getAndSet(false)) {
            try {
                //cancel any current card read
                UMagReader mReader = DeviceHelper.getInstance().getMagReader();
                Log.d(TAG, "Stopping MagReader searchCard");
                mReader.stopSearch();

            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

}
