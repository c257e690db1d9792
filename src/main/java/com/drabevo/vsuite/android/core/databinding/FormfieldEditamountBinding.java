/*
 * Typed view binding for formfield_editamount: bind finds a confirm icon image and a label text
 * under a LinearLayout root and keeps each in a public final field. inflate parses the layout and
 * always ends in bind. Lookups run icon then label, and the first missing view stops bind with a
 * NullPointerException naming its id.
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

public final class FormfieldEditamountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewFormFieldConfirmIcon;

  @NonNull
  public final TextView labelFormField;

  private FormfieldEditamountBinding(@NonNull LinearLayout rootView,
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
  public static FormfieldEditamountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldEditamountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.formfield_editamount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldEditamountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView_formField_confirmIcon;
      // Example: if both views are missing, the break fires here with id set to
      // R.id.imageView_formField_confirmIcon, so the message names the icon, not the label.
      ImageView imageViewFormFieldConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFormFieldConfirmIcon == null) {
        break missingId;
      }

      id = R.id.label_form_field;
      TextView labelFormField = ViewBindings.findChildViewById(rootView, id);
      if (labelFormField == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FormfieldEditamountBinding((LinearLayout) rootView, imageViewFormFieldConfirmIcon,
          labelFormField);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
