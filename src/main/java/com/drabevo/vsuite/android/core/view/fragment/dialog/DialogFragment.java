/*
 * A dialog whose texts and options come from the arguments Bundle filled by DialogBuilder, while
 * the same builder sets its two handlers as fields. onCreateView fills the layout from the Bundle
 * and gates the confirm button on the entered text's length when a text entry is asked for. Both
 * buttons close the dialog, and onDismiss then calls the dismiss handler.
 */
package com.drabevo.vsuite.android.core.view.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabevo.vsuite.android.core.R;

/**
 * A titled message with confirm and cancel buttons and, when asked for, a text entry whose
 * text goes to the confirm handler. Built with DialogBuilder.
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Receives the text field's content, which is read even when the field is hidden.
     */
    public interface OnConfirmHandler {
        void OnConfirm(String inputText);
    }

    /**
     * Package-private, so DialogBuilder writes under the same keys this class reads.
     */
    static final String TITLE = "title";
    static final String MESSAGE = "message";
    static final String HAS_TEXT_ENTRY = "hasTextEntry";
    static final String CONFIRM_TEXT = "confirmText";
    static final String MIN_INPUT_LENGTH = "minInputLength";

    /**
     * Either may stay null, and each use checks first.
     */
    OnConfirmHandler onConfirm;
    Runnable onDismiss;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog, container, false);
        Bundle args = requireArguments();
        final EditText editText = view.findViewById(R.id.dialog_edit_text);
        final Button confirmButton = view.findViewById(R.id.dialog_confirm_button);
        ((TextView) view.findViewById(R.id.dialog_title_text)).setText(args.getString(TITLE, getString(R.string.dialog_default_title)));
        ((TextView) view.findViewById(R.id.dialog_message_text)).setText(args.getString(MESSAGE));
        // Falls back to the resource string when the builder set no confirm text.
        confirmButton.setText(args.getString(CONFIRM_TEXT, getString(R.string.dialog_default_confirm_text)));

        if (args.getBoolean(HAS_TEXT_ENTRY)) {
            // An unset length reads as 0, which enables confirm at once. With 3, confirm stays off
            // until three characters are typed and turns off again if the text drops to two.
            final int minInputLength = args.getInt(MIN_INPUT_LENGTH);
            confirmButton.setEnabled(minInputLength <= 0);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    confirmButton.setEnabled(s.length() >= minInputLength);
                }
            });
        } else {
            // The field is hidden here, but the confirm click below still reads its text.
            editText.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here means the dismiss handler runs after confirm as well as after
                // cancel.
                dismiss();
                if (onConfirm != null) {
                    onConfirm.OnConfirm(editText.getText().toString());
                }
            }
        });
        view.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Runs on every dismissal, by either button or otherwise, and calls the builder's handler
     * after the framework's own handling.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismiss != null) {
            onDismiss.run();
        }
    }
}
