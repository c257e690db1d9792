/*
 * Collects a dialog's settings into the arguments Bundle of one DialogFragment and then shows it.
 * Each setter returns the builder so calls chain, and show ends the chain.
 */
package com.drabevo.vsuite.android.core.view.fragment.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Builds and shows a DialogFragment.
 */
public class DialogBuilder {

    private final FragmentManager fragmentManager;
    private final DialogFragment dialog = new DialogFragment();
    /**
     * Handed to the dialog in the constructor, and every setter below writes into this same Bundle
     * afterwards.
     */
    private final Bundle args = new Bundle();

    public DialogBuilder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        dialog.setArguments(args);
    }

    public DialogBuilder title(String title) {
        args.putString(DialogFragment.TITLE, title);
        return this;
    }

    public DialogBuilder message(String message) {
        args.putString(DialogFragment.MESSAGE, message);
        return this;
    }

    public DialogBuilder hasTextEntry(boolean hasTextEntry) {
        args.putBoolean(DialogFragment.HAS_TEXT_ENTRY, hasTextEntry);
        return this;
    }

    public DialogBuilder confirmText(String confirmText) {
        args.putString(DialogFragment.CONFIRM_TEXT, confirmText);
        return this;
    }

    /**
     * Confirm stays disabled until the entered text has at least this many characters.
     */
    public DialogBuilder minInputLength(int minInputLength) {
        args.putInt(DialogFragment.MIN_INPUT_LENGTH, minInputLength);
        return this;
    }

    /**
     * Handlers are stored on the dialog object itself rather than in the Bundle.
     */
    public DialogBuilder onConfirm(DialogFragment.OnConfirmHandler onConfirm) {
        dialog.onConfirm = onConfirm;
        return this;
    }

    public DialogBuilder onDismiss(Runnable onDismiss) {
        dialog.onDismiss = onDismiss;
        return this;
    }

    /**
     * FragmentManager can find the dialog by this tag later, and the returned dialog lets the
     * caller dismiss it.
     */
    public DialogFragment show(String tag) {
        dialog.show(fragmentManager, tag);
        return dialog;
    }
}
