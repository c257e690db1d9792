/*
 * Wraps the formfield_edittext_date layout: its LinearLayout root, two ImageViews and a label
 * TextView. Callers either inflate the layout, which goes through bind, or hand an already
 * inflated view straight to bind. bind resolves every child once and stores it in a final field,
 * so later access needs no further lookups.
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

public final class FormfieldEdittextDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewFormFieldConfirmIcon;

  @NonNull
  public final ImageView imageviewFormfieldDate;

  @NonNull
  public final TextView labelFormField;

  private FormfieldEdittextDateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewFormFieldConfirmIcon, @NonNull ImageView imageviewFormfieldDate,
      @NonNull TextView labelFormField) {
    this.rootView = rootView;
    this.imageViewFormFieldConfirmIcon = imageViewFormFieldConfirmIcon;
    this.imageviewFormfieldDate = imageviewFormfieldDate;
    this.labelFormField = labelFormField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldEdittextDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldEdittextDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToParent false so the root can take parent's layout
    // parameters without being added yet. Adding happens below only on request, and parent must
    // then be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.formfield_edittext_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldEdittextDateBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Ids are checked in the order confirm icon, date image, label. If the first two are both
    // absent, only imageView_formField_confirmIcon is reported.
    missingId: {
      id = R.id.imageView_formField_confirmIcon;
      ImageView imageViewFormFieldConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFormFieldConfirmIcon == null) {
        break missingId;
      }

      id = R.id.imageview_formfield_date;
      ImageView imageviewFormfieldDate = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFormfieldDate == null) {
        break missingId;
      }

      id = R.id.label_form_field;
      TextView labelFormField = ViewBindings.findChildViewById(rootView, id);
      if (labelFormField == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FormfieldEdittextDateBinding((LinearLayout) rootView, imageViewFormFieldConfirmIcon,
          imageviewFormfieldDate, labelFormField);
    }
    // getResourceName turns the numeric id kept at the break into its readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
