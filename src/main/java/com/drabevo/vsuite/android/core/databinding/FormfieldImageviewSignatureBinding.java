/*
 * Wraps formfield_imageview_signature: a LinearLayout root holding the editText_validation_proxy
 * EditText and two label TextViews, label_form_field and label_formField_signature_instructions.
 * inflate creates the tree and calls bind, which checks for all three children in turn. The
 * binding is built only when every child is present; otherwise bind throws NullPointerException
 * naming the first absent id.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FormfieldImageviewSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextValidationProxy;

  @NonNull
  public final TextView labelFormField;

  @NonNull
  public final TextView labelFormFieldSignatureInstructions;

  private FormfieldImageviewSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextValidationProxy, @NonNull TextView labelFormField,
      @NonNull TextView labelFormFieldSignatureInstructions) {
    this.rootView = rootView;
    this.editTextValidationProxy = editTextValidationProxy;
    this.labelFormField = labelFormField;
    this.labelFormFieldSignatureInstructions = labelFormFieldSignatureInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldImageviewSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout parameters,
    // so callers add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldImageviewSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the conditional addView below does, which requires parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.formfield_imageview_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldImageviewSignatureBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order is proxy, label, instructions. A layout missing only the instructions label passes
    // the first two checks and reports label_formField_signature_instructions.
    missingId: {
      id = R.id.editText_validation_proxy;
      EditText editTextValidationProxy = ViewBindings.findChildViewById(rootView, id);
      if (editTextValidationProxy == null) {
        break missingId;
      }

      id = R.id.label_form_field;
      TextView labelFormField = ViewBindings.findChildViewById(rootView, id);
      if (labelFormField == null) {
        break missingId;
      }

      id = R.id.label_formField_signature_instructions;
      TextView labelFormFieldSignatureInstructions = ViewBindings.findChildViewById(rootView, id);
      if (labelFormFieldSignatureInstructions == null) {
        break missingId;
      }

      // All three children are present, but the cast still throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FormfieldImageviewSignatureBinding((LinearLayout) rootView,
          editTextValidationProxy, labelFormField, labelFormFieldSignatureInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
