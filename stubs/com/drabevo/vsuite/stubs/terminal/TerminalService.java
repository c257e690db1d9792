package com.drabevo.vsuite.stubs.terminal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.UDeviceService;
import com.usdk.apiservice.aidl.magreader.OnSwipeListener;
import com.usdk.apiservice.aidl.magreader.UMagReader;
import com.usdk.apiservice.aidl.printer.UPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the payment terminal's device service, which only the terminal has. Its
 * card reader answers a search with the card presented to it (or the error set on it, or a
 * timeout when nothing is presented), its Home key keeps its state, and its printer keeps the
 * text it printed. Bound for the action com.usdk.apiservice.
 */
public class TerminalService extends UDeviceService.Stub {

    private Bundle card;
    private Integer readerError;
    private boolean homeKeyEnabled = true;
    private final List<String> printed = new ArrayList<>();

    private final UMagReader.Stub reader = new UMagReader.Stub() {
        @Override
        public void searchCard(int timeoutSeconds, OnSwipeListener listener) throws RemoteException {
            if (readerError != null) {
                listener.onError(readerError);
            } else if (card != null) {
                listener.onSuccess(card);
            } else {
                listener.onTimeout();
            }
        }

        @Override
        public void stopSearch() {
        }
    };

    private final UPrinter.Stub printer = new UPrinter.Stub() {
        @Override
        public void printText(String text) {
            synchronized (printed) {
                printed.add(text);
            }
        }
    };

    /** The card the next search reads. */
    public void presentCard(String pan, String expiryDate, String serviceCode) {
        card = new Bundle();
        card.putString("PAN", pan);
        card.putString("EXPIRED_DATE", expiryDate);
        card.putString("SERVICE_CODE", serviceCode);
        card.putString("TRACK2", pan + "=" + expiryDate + serviceCode);
        readerError = null;
    }

    /** The error code the next search fails with. */
    public void failReading(int errorCode) {
        readerError = errorCode;
    }

    public List<String> getPrinted() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }

    @Override
    public IBinder getMagReader() {
        return reader;
    }

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    @Override
    public boolean isHomeKeyEnabled() {
        return homeKeyEnabled;
    }

    @Override
    public void setHomeKeyEnabled(boolean enabled) {
        homeKeyEnabled = enabled;
    }
}
