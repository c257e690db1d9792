/*
 * Wraps formfield_spinner: a LinearLayout root with a label TextView and a Spinner. inflate
 * creates the tree and calls bind, which finds both children by id once and keeps them in final
 * fields. If either is absent, bind throws instead of returning a partial binding.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FormfieldSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelFormField;

  @NonNull
  public final Spinner spinnerFormField;

  private FormfieldSpinnerBinding(@NonNull LinearLayout rootView, @NonNull TextView labelFormField,
      @NonNull Spinner spinnerFormField) {
    this.rootView = rootView;
    this.labelFormField = labelFormField;
    this.spinnerFormField = spinnerFormField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it picks up layout parameters from parent without being
    // added. The addView below attaches it only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.formfield_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The label is checked first here, so a layout missing both reports label_form_field rather
    // than spinner_formField.
    missingId: {
      id = R.id.label_form_field;
      TextView labelFormField = ViewBindings.findChildViewById(rootView, id);
      if (labelFormField == null) {
        break missingId;
      }

      id = R.id.spinner_formField;
      Spinner spinnerFormField = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFormField == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; otherwise ClassCastException is thrown.
      return new FormfieldSpinnerBinding((LinearLayout) rootView, labelFormField,
          spinnerFormField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
