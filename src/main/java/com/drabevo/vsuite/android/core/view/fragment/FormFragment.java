/*
 * Builds one flow form screen from the FlowViewModel's current Form. onCreateView picks one of
 * three layouts (plain, success or failure) from the form type and the last response. It then adds
 * a row per active field, an outcome row for a result form without fields, a required-fields
 * legend when any row takes input, and the buttons. Each editable row registers a FieldInput in
 * inputs; next() checks them all, writes their stored values to each field's binding path and asks
 * the view model for the next step. Card, photo and signature rows receive their values from other
 * activities through result callbacks that write into the view model directly.
 */
package com.drabevo.vsuite.android.core.view.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.api.dto.ResponseCode;
import com.drabevo.vsuite.android.core.databinding.FormLegendBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldButtonBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldButtonReadCardBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldCheckboxBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldEditamountBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldEdittextDateBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldEdittextMultilineBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldEdittextSinglelineBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldImageviewPhotoBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldImageviewQrBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldImageviewSignatureBinding;
import com.drabevo.vsuite.android.core.databinding.FormfieldSpinnerBinding;
import com.drabevo.vsuite.android.core.databinding.FormfiledEdittextPinBinding;
import com.drabevo.vsuite.android.core.databinding.FragmentFormBinding;
import com.drabevo.vsuite.android.core.databinding.FragmentFormFailBinding;
import com.drabevo.vsuite.android.core.databinding.FragmentFormSuccessBinding;
import com.drabevo.vsuite.android.core.databinding.LayoutViewPinFullBinding;
import com.drabevo.vsuite.android.core.readcard.ReadCardActivity;
import com.drabevo.vsuite.android.core.view.activity.CoreActivity;
import com.drabevo.vsuite.android.core.view.activity.SignatureActivity;
import com.drabevo.vsuite.android.core.viewmodel.flow.FlowViewModel;
import com.drabevo.vsuite.flow.enums.FieldTypes;
import com.drabevo.vsuite.flow.model.flow.Binding;
import com.drabevo.vsuite.flow.model.flow.Field;
import com.drabevo.vsuite.flow.model.flow.Form;
import com.drabevo.vsuite.flow.model.flow.FormButton;
import com.drabevo.vsuite.flow.model.flow.Option;
import com.drabevo.vsuite.flow.model.flow.Validation;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import bsh.EvalError;
import bsh.Interpreter;

/**
 * Shows the current FORM step: its fields bound to the flow's model, its buttons, and for a
 * confirm form the values entered so far, for a result form the outcome of the last send. Next
 * checks every field, writes the values through their bindings and moves on.
 */
public class FormFragment extends CoreFragment {

    /**
     * The on-screen date pattern, used for display, typing and the picker when the field sets
     * none.
     */
    private static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy";
    /**
     * The pattern dates are stored in at the binding path when the field sets none; a day typed as
     * dd/MM/yyyy is stored as yyyy-MM-dd.
     */
    private static final String DEFAULT_BINDING_DATE_FORMAT = "yyyy-MM-dd";

    private FlowViewModel viewModel;
    private Form form;
    /**
     * Rows that take input, in screen order; cleared at each onCreateView so a rebuilt view keeps
     * no rows from the old one.
     */
    private final List<FieldInput> inputs = new ArrayList<>();

    /** A field on screen: how to read what was entered, and where to show what is wrong. */
    private abstract static class FieldInput {
        final Field field;
        /**
         * Receives setError on a failed check. For select, card, photo and signature rows this is
         * a label, status or proxy view, not the control that holds the value.
         */
        final TextView errorView;

        FieldInput(Field field, TextView errorView) {
            this.field = field;
            this.errorView = errorView;
        }

        /** The entered value as stored: text, a Boolean, or the chosen option's value. */
        abstract Object value();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken through the hosting CoreActivity; the form built is whatever step the view model
        // is on when the view is made.
        viewModel = ((CoreActivity) requireActivity()).getViewModel(FlowViewModel.class);
        form = viewModel.getCurrentForm();
        boolean result = "RESULT".equals(form.getType());
        // Non-result forms count as successful, so they get the plain layout and never gain fail
        // buttons.
        boolean success = !result || viewModel.isLastResponseSuccess();

        ViewGroup root;
        TextView title;
        if (!result) {
            FragmentFormBinding binding = FragmentFormBinding.inflate(inflater, container, false);
            root = binding.getRoot();
            title = binding.textviewFormTitle;
        } else if (success) {
            FragmentFormSuccessBinding binding = FragmentFormSuccessBinding.inflate(inflater, container, false);
            root = binding.getRoot();
            title = binding.textviewFormTitle;
        } else {
            FragmentFormFailBinding binding = FragmentFormFailBinding.inflate(inflater, container, false);
            root = binding.getRoot();
            title = binding.textviewFormTitle;
        }
        // The form's own title wins; otherwise a result form gets the success or failure title and
        // any other form gets an empty one.
        title.setText(form.getTitle() != null ? form.getTitle()
                : result ? getString(success ? R.string.form_title_request_success : R.string.form_title_request_fail) : "");
        // Relies on the layout shape: the root's second child is a container whose first child
        // holds the rows. All three layouts must keep that shape.
        ViewGroup content = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);

        inputs.clear();
        // A confirm form without fields of its own replays, read-only, every active field marked
        // requiresConfirm from the ENTRY forms already shown. PIN fields are skipped so the PIN is
        // never displayed.
        if ("CONFIRM".equals(form.getType()) && form.getFields().isEmpty()) {
            for (Form shown : viewModel.getShownForms()) {
                if ("ENTRY".equals(shown.getType())) {
                    for (Field field : shown.getFields()) {
                        if (field.isActive() && field.isRequiresConfirm() && !FieldTypes.PIN.equals(field.getType())) {
                            addField(inflater, content, field, true);
                        }
                    }
                }
            }
        } else {
            for (Field field : form.getFields()) {
                if (field.isActive()) {
                    // A field is read-only when it is marked so, or when the form is neither ENTRY
                    // nor PIN; e.g. a field on a RESULT form is shown but never collected.
                    addField(inflater, content, field, field.isReadOnly() || !"ENTRY".equals(form.getType()) && !"PIN".equals(form.getType()));
                }
            }
        }
        if (result && form.getFields().isEmpty()) {
            addOutcome(inflater, content);
        }
        // The legend appears only when some row takes input, since the asterisk is added only to
        // editable required prompts.
        if (!inputs.isEmpty()) {
            FormLegendBinding legend = FormLegendBinding.inflate(inflater, content, true);
            ((TextView) legend.getRoot().getChildAt(0)).setText(R.string.form_legend_required_fields);
        }
        for (FormButton button : buttons(form, result, success)) {
            addButton(inflater, content, button);
        }
        return root;
    }

    private List<FormButton> buttons(Form form, boolean result, boolean success) {
        // Copied, so the default buttons added below never change the form's own list.
        List<FormButton> buttons = new ArrayList<>(form.getButtons());
        if (!success) {
            buttons.addAll(form.getFailButtons());
        }
        boolean leaves = false;
        for (FormButton button : buttons) {
            // Notes whether any button moves off this form by next, exit or back; buttons that
            // only run steps do not count.
            leaves |= button.isNext() || button.isExit() || button.isAndroidBack();
        }
        // A confirm form without buttons gets Cancel (exit) and Confirm (next). A result form gets
        // Done (next) only when no button leaves, so a result screen always has a way on.
        if ("CONFIRM".equals(form.getType()) && buttons.isEmpty()) {
            buttons.add(button(getString(R.string.dialog_default_cancel_text), false, true));
            buttons.add(button("Confirm", true, false));
        } else if (result && !leaves) {
            buttons.add(button("Done", true, false));
        }
        return buttons;
    }

    private static FormButton button(String title, boolean next, boolean exit) {
        FormButton button = new FormButton();
        button.setTitle(title);
        button.setNext(next);
        button.setExit(exit);
        return button;
    }

    private void addButton(LayoutInflater inflater, ViewGroup content, final FormButton formButton) {
        Button button = FormfieldButtonBinding.inflate(inflater, content, true).buttonFormfield;
        button.setText(formButton.getTitle());
        // activeIf names a model path; the button is enabled only when that value is true, and
        // this is checked once, when the row is built.
        if (formButton.getActiveIf() != null) {
            button.setEnabled(truthy(viewModel.get(formButton.getActiveIf().getPath())));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps on a form the flow has already left, e.g. a second tap after the
                // first moved the flow on.
                if (viewModel.getCurrentForm() != form) {
                    return;
                }
                // Steps take precedence over the next, exit and back flags; a button with none of
                // these does nothing.
                if (!formButton.getSteps().isEmpty()) {
                    viewModel.runButtonSteps(formButton.getSteps());
                } else if (formButton.isNext()) {
                    next();
                } else if (formButton.isExit()) {
                    requireActivity().finish();
                } else if (formButton.isAndroidBack()) {
                    requireActivity().onBackPressed();
                }
            }
        });
    }

    private static boolean truthy(Object value) {
        // Accepts Boolean true or any value whose text is true in any case; null becomes the text
        // null and so counts as false.
        return Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(String.valueOf(value));
    }

    /**
     * Checks the fields and, when all pass, writes them to the model and goes to the next step;
     * only while this form is the flow's current step.
     */
    void next() {
        // Also guards the PIN pad's enter key, which calls here directly.
        if (viewModel.getCurrentForm() != form) {
            return;
        }
        boolean valid = true;
        // Every input is checked even after one fails, so all errors show at once; a passing input
        // gets setError(null), which clears an old message.
        for (FieldInput input : inputs) {
            String error = check(input);
            input.errorView.setError(error);
            valid &= error == null;
        }
        // Nothing is written unless every input passes, so a failed attempt leaves the model
        // untouched.
        if (!valid) {
            return;
        }
        for (FieldInput input : inputs) {
            // Inputs without a binding are checked but not stored.
            if (input.field.getBinding() != null) {
                viewModel.set(input.field.getBinding().getPath(), stored(input));
            }
        }
        viewModel.goToNextStep();
    }

    private Object stored(FieldInput input) {
        Object value = input.value();
        Field field = input.field;
        // Date text is converted from the screen pattern to the binding pattern; text that does
        // not parse is stored as typed, and non-date values pass through unchanged.
        if (isDate(field) && value instanceof String && !((String) value).isEmpty()) {
            Date date = parseDate((String) value, dateFormat(field));
            return date == null ? value : format(date, bindingDateFormat(field));
        }
        return value;
    }

    /**
     * The field's error text, or null when it passes: required fields need a value; an empty
     * optional field passes; then each validation must hold.
     */
    private String check(FieldInput input) {
        Field field = input.field;
        Object value = input.value();
        // The text is trimmed, so blanks count as empty; an unticked checkbox counts as empty too.
        String text = value == null ? "" : String.valueOf(value).trim();
        boolean empty = text.isEmpty() || (FieldTypes.BOOLEAN.equals(field.getType()) && !truthy(value));
        // A required checkbox is not rejected here; only a NOT_EMPTY validation can demand that it
        // be ticked.
        if (empty && field.isRequired() && !FieldTypes.BOOLEAN.equals(field.getType())) {
            return getString(R.string.validation_error_string_empty);
        }
        for (Validation validation : field.getValidations()) {
            // An empty value skips every validation except NOT_EMPTY, e.g. an empty optional field
            // with a REGEX rule passes.
            if (empty && !Validation.NOT_EMPTY.equals(validation.getKind())) {
                continue;
            }
            if (!holds(validation, field, value, text)) {
                // The first failing validation decides the message. Its own error text wins;
                // otherwise AT_LEAST formats its argument into the message, NOT_EMPTY reuses the
                // empty message, and every other kind gets the invalid-format message.
                if (validation.getErrorText() != null) {
                    return validation.getErrorText();
                }
                return Validation.AT_LEAST.equals(validation.getKind())
                        ? getString(R.string.validation_error_amount_at_least, validation.getArg())
                        : Validation.NOT_EMPTY.equals(validation.getKind())
                        ? getString(R.string.validation_error_string_empty) : getString(R.string.validation_error_invalid_format);
            }
        }
        return null;
    }

    private boolean holds(Validation validation, Field field, Object value, String text) {
        switch (validation.getKind()) {
            case Validation.REGEX:
                // String.matches must match the whole trimmed text, not just part of it.
                return text.matches(validation.getArg());
            case Validation.NOT_EMPTY:
                return FieldTypes.BOOLEAN.equals(field.getType()) ? truthy(value) : !text.isEmpty();
            case Validation.AT_LEAST:
                try {
                    // Compared as BigDecimal, so 10.00 against 10 passes, while text that is not a
                    // number fails instead of throwing.
                    return new BigDecimal(text).compareTo(new BigDecimal(validation.getArg())) >= 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            case Validation.BEANSHELL:
                try {
                    // A fresh interpreter for each check. The script sees value (a Date for date
                    // fields, or null when the text does not parse) and now, and passes only if it
                    // evaluates to Boolean true; script errors fail.
                    Interpreter interpreter = new Interpreter();
                    interpreter.set("value", isDate(field) ? parseDate(text, dateFormat(field)) : value);
                    interpreter.set("now", new Date());
                    return Boolean.TRUE.equals(interpreter.eval(validation.getArg()));
                } catch (EvalError e) {
                    return false;
                }
            // Unknown kinds pass.
            default:
                return true;
        }
    }

    // Fields

    private void addField(LayoutInflater inflater, ViewGroup content, final Field field, boolean readOnly) {
        // The bound value seeds the row. For a hideIfEmpty field it also decides whether the row
        // is left out entirely; a left-out field adds no input and is never checked.
        Object bound = field.getBinding() != null ? viewModel.get(field.getBinding().getPath()) : null;
        if (field.isHideIfEmpty() && (bound == null || String.valueOf(bound).isEmpty())) {
            return;
        }
        // A field without a type becomes a select list when it has options or an options binding,
        // and plain text otherwise.
        String type = field.getType() != null ? field.getType()
                : !field.getOptions().isEmpty() || field.getOptionsBinding() != null ? FieldTypes.SELECT_LIST : FieldTypes.TEXT;
        // Read-only select, PIN, card, photo and signature fields fall through to the text row at
        // the end and show their value as text. Checkboxes and QR codes take this branch whatever
        // readOnly is.
        if (FieldTypes.BOOLEAN.equals(type)) {
            addCheckBox(inflater, content, field, bound, readOnly);
        } else if (FieldTypes.SELECT_LIST.equals(type) && !readOnly) {
            addSelectList(inflater, content, field, bound);
        } else if (FieldTypes.PIN.equals(type) && !readOnly) {
            addPin(inflater, content, field);
        } else if (FieldTypes.CARD_READER.equals(type) && !readOnly) {
            addCardReader(inflater, content, field);
        } else if (FieldTypes.PHOTO.equals(type) && !readOnly) {
            addPhoto(inflater, content, field);
        } else if (FieldTypes.SIGNATURE.equals(type) && !readOnly) {
            addSignature(inflater, content, field);
        } else if (FieldTypes.QR_CODE.equals(type)) {
            FormfieldImageviewQrBinding binding = FormfieldImageviewQrBinding.inflate(inflater, content, true);
            binding.labelFormField.setText(field.getPrompt());
            // A QR row adds no input; with no value the image is left as the layout has it.
            if (bound != null && !String.valueOf(bound).isEmpty()) {
                binding.imageviewFormfieldQrcode.setImageBitmap(qrCode(String.valueOf(bound)));
            }
        } else {
            addText(inflater, content, field, type, display(field, type, bound), readOnly);
        }
    }

    /**
     * Turns a bound value into display text. A date moves from the binding pattern to the screen
     * pattern, keeping the raw text if it does not parse. A select-list value shows its matching
     * label, e.g. value 2 with option label Savings shows Savings. Anything unmatched shows its
     * own text.
     */
    private String display(Field field, String type, Object bound) {
        if (bound == null) {
            return "";
        }
        if (isDate(field)) {
            Date date = parseDate(String.valueOf(bound), bindingDateFormat(field));
            return date == null ? String.valueOf(bound) : format(date, dateFormat(field));
        }
        if (FieldTypes.SELECT_LIST.equals(type)) {
            List<String> labels = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            choices(field, labels, values);
            for (int i = 0; i < values.size(); i++) {
                // Compared as text, so a number 2 matches a string 2.
                if (String.valueOf(values.get(i)).equals(String.valueOf(bound))) {
                    return labels.get(i);
                }
            }
        }
        return String.valueOf(bound);
    }

    private void addText(LayoutInflater inflater, ViewGroup content, final Field field, String type, String text, boolean readOnly) {
        TextView label;
        ViewGroup row;
        if (FieldTypes.AMOUNT.equals(type)) {
            FormfieldEditamountBinding binding = FormfieldEditamountBinding.inflate(inflater, content, true);
            label = binding.labelFormField;
            row = binding.getRoot();
        } else if (isDate(field)) {
            FormfieldEdittextDateBinding binding = FormfieldEdittextDateBinding.inflate(inflater, content, true);
            label = binding.labelFormField;
            row = binding.getRoot();
            // The picker icon is hidden on read-only date rows; the listener stays but cannot be
            // reached.
            binding.imageviewFormfieldDate.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            binding.imageviewFormfieldDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The EditText is looked up in the row at tap time, once the row is fully
                    // built.
                    pickDate(field, editText(row));
                }
            });
        } else if (isMultiLine(field)) {
            FormfieldEdittextMultilineBinding binding = FormfieldEdittextMultilineBinding.inflate(inflater, content, true);
            label = binding.labelFormField;
            row = binding.getRoot();
        } else {
            FormfieldEdittextSinglelineBinding binding = FormfieldEdittextSinglelineBinding.inflate(inflater, content, true);
            label = binding.labelFormField;
            row = binding.getRoot();
        }
        label.setText(prompt(field, readOnly));
        final EditText editText = editText(row);
        editText.setText(text);
        editText.setHint(field.getPlaceHolder());
        if (field.getLines() != null) {
            editText.setLines(field.getLines());
        }
        if (field.getMaxLines() != null) {
            editText.setMaxLines(field.getMaxLines());
        }
        // The value goes straight to setInputType, so it uses Android's InputType bit flags.
        if (field.getAndroidInputType() != null) {
            editText.setInputType(field.getAndroidInputType());
        }
        // Read-only rows are disabled and add no input, so next() neither checks nor writes them.
        if (readOnly) {
            editText.setEnabled(false);
            return;
        }
        inputs.add(new FieldInput(field, editText) {
            @Override
            Object value() {
                return editText.getText().toString();
            }
        });
    }

    /**
     * Returns the first EditText among the row's direct children; every text layout must place it
     * at that level, or building the row throws.
     */
    private static EditText editText(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof EditText) {
                return (EditText) row.getChildAt(i);
            }
        }
        throw new IllegalStateException("No text entry in the field's layout");
    }

    /**
     * Opens on the date already typed when it parses in the field's pattern, else on today; the
     * picked day is written back in that pattern.
     */
    private void pickDate(final Field field, final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        Date entered = parseDate(editText.getText().toString(), dateFormat(field));
        if (entered != null) {
            calendar.setTime(entered);
        }
        new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // DatePicker months count from 0 just as Calendar's do, so they pass through
                // unchanged.
                picked.set(year, month, day);
                editText.setText(format(picked.getTime(), dateFormat(field)));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void addCheckBox(LayoutInflater inflater, ViewGroup content, Field field, Object bound, boolean readOnly) {
        final TextView checkBox = FormfieldCheckboxBinding.inflate(inflater, content, true).checkBoxFormField;
        // The layout's view is used as a CheckBox, for its checked state.
        final android.widget.CheckBox box = (android.widget.CheckBox) checkBox;
        box.setText(prompt(field, readOnly));
        // Starts ticked only when the bound value is true.
        box.setChecked(truthy(bound));
        box.setEnabled(!readOnly);
        if (!readOnly) {
            inputs.add(new FieldInput(field, checkBox) {
                @Override
                Object value() {
                    return box.isChecked();
                }
            });
        }
    }

    private void addSelectList(LayoutInflater inflater, ViewGroup content, Field field, Object bound) {
        final FormfieldSpinnerBinding binding = FormfieldSpinnerBinding.inflate(inflater, content, true);
        // This prompt call marks the field by its own readOnly flag; this row is only built for
        // editable fields.
        binding.labelFormField.setText(prompt(field));
        final List<Object> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        choices(field, labels, values);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.formfield_spinner_item_selected, labels);
        adapter.setDropDownViewResource(R.layout.formfield_spinner_item_dropdown);
        binding.spinnerFormField.setAdapter(adapter);
        // Each matching value selects its index, so with duplicate values the last one wins; with
        // no match the spinner stays on its first entry.
        for (int i = 0; i < values.size(); i++) {
            if (bound != null && String.valueOf(values.get(i)).equals(String.valueOf(bound))) {
                binding.spinnerFormField.setSelection(i);
            }
        }
        // The label carries the error, because the spinner has no setError.
        inputs.add(new FieldInput(field, binding.labelFormField) {
            @Override
            Object value() {
                int selected = binding.spinnerFormField.getSelectedItemPosition();
                // An out-of-range position, e.g. -1 when there are no choices, yields null, which
                // check treats as empty.
                return selected >= 0 && selected < values.size() ? values.get(selected) : null;
            }
        });
    }

    /**
     * A select list's labels and the values stored for them: its options, or the items at its
     * options binding, shown by its display template and stored by the field's value binding.
     */
    private void choices(Field field, List<String> labels, List<Object> values) {
        Binding choicesBinding = field.getOptionsBinding();
        if (choicesBinding != null) {
            // A bound value that is not a List gives an empty list of choices.
            Object items = viewModel.get(choicesBinding.getPath());
            for (Object item : items instanceof List ? (List<?>) items : new ArrayList<>()) {
                labels.add(FlowViewModel.template(choicesBinding.getDisplayTemplate(), item));
                // Each item's value is the item's valueBinding path when the field's binding has
                // one, otherwise the whole item.
                Binding valueBinding = field.getBinding() != null ? field.getBinding().getValueBinding() : null;
                values.add(valueBinding != null ? FlowViewModel.get(item, valueBinding.getPath()) : item);
            }
        } else {
            for (Option option : field.getOptions()) {
                labels.add(option.getLabel());
                values.add(option.getValue());
            }
        }
    }

    private void addPin(final LayoutInflater inflater, ViewGroup content, Field field) {
        final FormfiledEdittextPinBinding binding = FormfiledEdittextPinBinding.inflate(inflater, content, true);
        binding.labelFormField.setText(prompt(field));
        final EditText pin = binding.editTextPinField;
        Button[] digits = {binding.numpad0, binding.numpad1, binding.numpad2, binding.numpad3, binding.numpad4,
                binding.numpad5, binding.numpad6, binding.numpad7, binding.numpad8, binding.numpad9};
        // Button i types digit i. Each press also adds a filled dot view to enteredPin, so the dot
        // count follows the PIN length.
        for (int digit = 0; digit < digits.length; digit++) {
            final String key = String.valueOf(digit);
            digits[digit].setText(key);
            digits[digit].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pin.append(key);
                    LayoutViewPinFullBinding.inflate(inflater, binding.enteredPin, true);
                }
            });
        }
        binding.numpadDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes the last digit and the last dot together, and does nothing when
                // the PIN is empty.
                if (pin.length() > 0) {
                    pin.getText().delete(pin.length() - 1, pin.length());
                    binding.enteredPin.removeViewAt(binding.enteredPin.getChildCount() - 1);
                }
            }
        });
        binding.numpadEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pad's enter key submits the form like a Next button.
                next();
            }
        });
        inputs.add(new FieldInput(field, pin) {
            @Override
            Object value() {
                return pin.getText().toString();
            }
        });
    }

    /**
     * A button that reads a card on the terminal's reader; the PAN goes to the field's binding
     * and the expiry beside it (card.pan and card.expiry). The result is kept in the flow at
     * once, as the activity shows the form anew when it comes back.
     */
    private void addCardReader(LayoutInflater inflater, ViewGroup content, final Field field) {
        FormfieldButtonReadCardBinding binding = FormfieldButtonReadCardBinding.inflate(inflater, content, true);
        binding.labelFormFieldReadCard.setText(prompt(field));
        // The field must have a binding. The expiry path is its sibling: card.pan gives
        // card.expiry, and a path without a dot gives plain expiry.
        final String path = field.getBinding().getPath();
        binding.statusFormFieldReadCard.setText(masked(viewModel.get(path)));
        // Registered on the activity's registry under the fixed key CARD_READER. The callback
        // writes both values into the model, then refreshes the status view found by id on the
        // current screen, if there is one.
        final ActivityResultLauncher<Intent> reader = requireActivity().getActivityResultRegistry().register(FieldTypes.CARD_READER,
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            viewModel.set(path, result.getData().getStringExtra("CARD_READ_RESULT_PAN"));
                            viewModel.set(path.substring(0, path.lastIndexOf('.') + 1) + "expiry",
                                    result.getData().getStringExtra("CARD_READ_RESULT_EXPIRY"));
                            TextView status = requireActivity().findViewById(R.id.status_formField_read_card);
                            if (status != null) {
                                status.setText(masked(viewModel.get(path)));
                            }
                        }
                    }
                });
        binding.buttonFormFieldReadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reader.launch(new Intent(requireContext(), ReadCardActivity.class));
            }
        });
        // The input reads the PAN back from the model, so a required card field passes only after
        // a read.
        addBoundInput(field, binding.statusFormFieldReadCard, path);
    }

    /**
     * A photo from the camera app, kept as a document: the camera writes it to a file of the app;
     * the first time the form shows without one the camera opens by itself.
     */
    private void addPhoto(LayoutInflater inflater, ViewGroup content, final Field field) {
        final FormfieldImageviewPhotoBinding binding = FormfieldImageviewPhotoBinding.inflate(inflater, content, true);
        binding.labelFormField.setText(prompt(field));
        binding.labelFormFieldPhotoInstructions.setText(R.string.formfield_capture_photo_instructions);
        binding.buttonFormfieldPhotoCrop.setVisibility(View.GONE);
        final String path = field.getBinding().getPath();
        showPhoto(binding.imageViewFormFieldPhoto, viewModel.get(path));
        // The file name comes from the view model for this path, inside the app's external
        // pictures directory, and the camera app writes to it through a file Uri.
        final File file = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), viewModel.captureFileName(path) + ".jpg");
        // The key includes the path, so each photo field has its own registration.
        final ActivityResultLauncher<Uri> camera = requireActivity().getActivityResultRegistry().register(FieldTypes.PHOTO + " " + path,
                new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean taken) {
                        // Accepts only a reported success with the file present; the view model
                        // records the file as a document for the path, and the image is redrawn
                        // from what the model then holds.
                        if (Boolean.TRUE.equals(taken) && file.exists()) {
                            viewModel.addDocument(path, file, field);
                            showPhoto((ImageView) requireActivity().findViewById(R.id.imageView_formField_photo), viewModel.get(path));
                        }
                    }
                });
        View.OnClickListener capture = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is created before launch so the camera has somewhere to write.
                file.getParentFile().mkdirs();
                camera.launch(Uri.fromFile(file));
            }
        };
        // Tapping either the image or the instructions opens the camera.
        binding.imageViewFormFieldPhoto.setOnClickListener(capture);
        binding.labelFormFieldPhotoInstructions.setOnClickListener(capture);
        captureOnLoad(field, path, capture);
        // The value checked is whatever the model holds at the path; errors show on the hidden
        // proxy view.
        addBoundInput(field, binding.editTextValidationProxy, path);
    }

    /**
     * A field whose value is what the flow holds at its path, set by another screen.
     */
    private void addBoundInput(Field field, TextView errorView, final String path) {
        inputs.add(new FieldInput(field, errorView) {
            @Override
            Object value() {
                return viewModel.get(path);
            }
        });
    }

    private static void showPhoto(ImageView imageView, Object documentId) {
        if (imageView != null && documentId != null) {
            // The stored value is parsed as a Uri and the file at its path is decoded; a plain
            // file path parses to the same path.
            imageView.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(String.valueOf(documentId)).getPath()));
        }
    }

    private void captureOnLoad(Field field, String path, final View.OnClickListener capture) {
        // Opens the capture only when captureOnLoad is set, nothing is stored yet, and the view
        // model's firstCapture reports this as the path's first time.
        if (field.isCaptureOnLoad() && viewModel.get(path) == null && viewModel.firstCapture(path)) {
            // Both capture listeners ignore their View, so null is passed.
            capture.onClick(null);
        }
    }

    /**
     * A signature drawn on the signature screen, saved as a PNG file and kept as a document.
     */
    private void addSignature(LayoutInflater inflater, ViewGroup content, final Field field) {
        final FormfieldImageviewSignatureBinding binding = FormfieldImageviewSignatureBinding.inflate(inflater, content, true);
        binding.labelFormField.setText(prompt(field));
        final String path = field.getBinding().getPath();
        // Shows the capture prompt until the model holds a value for this path.
        binding.labelFormFieldSignatureInstructions.setText(viewModel.get(path) == null
                ? getString(R.string.formfield_capture_signature_instructions) : "Signature captured");
        // The key includes the path, so each signature field has its own registration.
        final ActivityResultLauncher<Intent> signature = requireActivity().getActivityResultRegistry().register(FieldTypes.SIGNATURE + " " + path,
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            // The file path SignatureActivity sends back is recorded as a document
                            // for this field's path.
                            viewModel.addDocument(path, new File(result.getData().getStringExtra(SignatureActivity.SIGNATURE_FILE)), field);
                            TextView instructions = requireActivity().findViewById(R.id.label_formField_signature_instructions);
                            if (instructions != null) {
                                instructions.setText("Signature captured");
                            }
                        }
                    }
                });
        View.OnClickListener capture = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target file is named from the path, in the pictures directory beside the
                // photos, with a png suffix.
                signature.launch(new Intent(requireContext(), SignatureActivity.class)
                        .putExtra(SignatureActivity.SIGNATURE_FILE, new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), viewModel.captureFileName(path) + ".png").getPath()));
            }
        };
        binding.labelFormFieldSignatureInstructions.setOnClickListener(capture);
        captureOnLoad(field, path, capture);
        addBoundInput(field, binding.editTextValidationProxy, path);
    }

    private static Bitmap qrCode(String text) {
        // The code is drawn at a fixed 400 by 400 pixels; RGB_565 is enough for two colours.
        int size = 400;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // BitMatrix is indexed x first, then y; set bits become black pixels.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            // Text the encoder rejects produces a blank white image instead of an error.
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap;
    }

    private static String masked(Object pan) {
        String digits = pan == null ? "" : String.valueOf(pan);
        // Shows only the last four characters, e.g. 1234567890 becomes **** 7890; four or fewer
        // show unchanged, and null shows nothing.
        return digits.length() > 4 ? "**** " + digits.substring(digits.length() - 4) : digits;
    }

    /**
     * A result form without fields tells the outcome of the last send: the response code's name,
     * the reference and any instructions.
     */
    private void addOutcome(LayoutInflater inflater, ViewGroup content) {
        Object code = viewModel.get("response.responseCode");
        // The first line is the name ResponseCode gives the code; with no code it stays empty.
        String outcome = code == null ? "" : ResponseCode.getName(String.valueOf(code));
        Object reference = viewModel.get("response.reference");
        // The reference and the instructions are appended only when present, the instructions
        // after a blank line.
        if (reference != null) {
            outcome += "\n" + "Reference: " + reference;
        }
        Object instructions = viewModel.get("response.additionalData.RECEIPT_DATA.additionalData.instructions");
        if (instructions != null) {
            outcome += "\n\n" + instructions;
        }
        // A throwaway field carries the Result prompt; the row is read-only, so it adds no input.
        Field field = new Field();
        field.setPrompt("Result");
        addText(inflater, content, field, FieldTypes.TEXT, outcome, true);
    }

    private String prompt(Field field) {
        return prompt(field, field.isReadOnly());
    }

    /**
     * The field's prompt with the flow's values in its ${path} placeholders, marked when the
     * field must be filled in here.
     */
    private String prompt(Field field, boolean readOnly) {
        String prompt = field.getPrompt() != null ? viewModel.fill(field.getPrompt()) : null;
        // A missing or empty prompt gets no marker; e.g. a required, editable Amount field shows
        // Amount *.
        return field.isRequired() && !readOnly && !TextUtils.isEmpty(prompt) ? prompt + " *" : prompt;
    }

    private static boolean isMultiLine(Field field) {
        // Either more than one line or more than one max line selects the multi-line layout.
        return (field.getLines() != null && field.getLines() > 1) || (field.getMaxLines() != null && field.getMaxLines() > 1);
    }

    private static boolean isDate(Field field) {
        // Expiry dates get the same parsing, formatting and picker as plain dates.
        return FieldTypes.DATE.equals(field.getType()) || FieldTypes.EXPIRY_DATE.equals(field.getType());
    }

    private static String dateFormat(Field field) {
        return field.getDateFormat() != null ? field.getDateFormat() : DEFAULT_DATE_FORMAT;
    }

    private static String bindingDateFormat(Field field) {
        return field.getBindingDateFormat() != null ? field.getBindingDateFormat() : DEFAULT_BINDING_DATE_FORMAT;
    }

    private static Date parseDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Strict parsing rejects out-of-range values such as month 13 instead of rolling them
        // over; Locale.US keeps digits and month names fixed whatever the device language.
        format.setLenient(false);
        try {
            // parse reads from the start of the text and may stop before the end, so trailing
            // characters after a valid date do not cause a failure.
            return format.parse(text);
        } catch (ParseException e) {
            // Unparseable text gives null; each caller falls back to the raw text or to today.
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
