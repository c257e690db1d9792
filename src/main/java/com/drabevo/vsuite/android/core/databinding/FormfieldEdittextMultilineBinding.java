/*
 * Wraps the formfield_edittext_multiline layout, holding its LinearLayout root, a confirm-icon
 * ImageView and a label TextView. inflate produces the view tree and passes it to bind, which
 * looks up both children once and keeps them in final fields. bind can also be called directly on
 * a view inflated elsewhere.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FormfieldEdittextMultilineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewFormFieldConfirmIcon;

  @NonNull
  public final TextView labelFormField;

  private FormfieldEdittextMultilineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewFormFieldConfirmIcon, @NonNull TextView labelFormField) {
    this.rootView = rootView;
    this.imageViewFormFieldConfirmIcon = imageViewFormFieldConfirmIcon;
    this.labelFormField = labelFormField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldEdittextMultilineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldEdittextMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout parameters for the root. Attaching is
    // done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.formfield_edittext_multiline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldEdittextMultilineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The icon is checked before the label, so a layout lacking both reports the icon's id.
    missingId: {
      id = R.id.imageView_formField_confirmIcon;
      ImageView imageViewFormFieldConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFormFieldConfirmIcon == null) {
        break missingId;
      }

      id = R.id.label_form_field;
      TextView labelFormField = ViewBindings.findChildViewById(rootView, id);
      if (labelFormField == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new FormfieldEdittextMultilineBinding((LinearLayout) rootView,
          imageViewFormFieldConfirmIcon, labelFormField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
