/*
 * Wraps formfield_edittext_singleline: a LinearLayout root with a confirm-icon ImageView and a
 * label TextView below it. The two inflate overloads create the tree and hand it to bind. bind
 * resolves each child by id a single time and throws NullPointerException if either is absent, so
 * a returned binding never holds a null view.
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

public final class FormfieldEdittextSinglelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewFormFieldConfirmIcon;

  @NonNull
  public final TextView labelFormField;

  private FormfieldEdittextSinglelineBinding(@NonNull LinearLayout rootView,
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
  public static FormfieldEdittextSinglelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldEdittextSinglelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here so the root is never added twice. The flag is honoured
    // by the addView call below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.formfield_edittext_singleline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldEdittextSinglelineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookup order is icon, then label. The first one not found ends the block, and its resource
    // name goes into the exception message.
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

      // Both children exist at this point, but the root still has to be a LinearLayout for the
      // cast to succeed.
      return new FormfieldEdittextSinglelineBinding((LinearLayout) rootView,
          imageViewFormFieldConfirmIcon, labelFormField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
