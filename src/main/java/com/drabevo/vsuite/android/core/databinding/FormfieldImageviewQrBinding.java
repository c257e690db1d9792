/*
 * Wraps formfield_imageview_qr: a LinearLayout root with the imageview_formfield_qrcode ImageView
 * and a label TextView. inflate yields the view tree and passes it to bind. bind resolves the two
 * children once, stores them in final fields, and throws if either is missing, so no field is ever
 * null.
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

public final class FormfieldImageviewQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewFormfieldQrcode;

  @NonNull
  public final TextView labelFormField;

  private FormfieldImageviewQrBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewFormfieldQrcode, @NonNull TextView labelFormField) {
    this.rootView = rootView;
    this.imageviewFormfieldQrcode = imageviewFormfieldQrcode;
    this.labelFormField = labelFormField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldImageviewQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldImageviewQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, but attaching is deferred to the addView
    // below so it happens only when attachToParent is true. A null parent with that flag set fails
    // at addView.
    View root = inflater.inflate(R.layout.formfield_imageview_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldImageviewQrBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The image is looked up before the label, so if both are absent the exception names
    // imageview_formfield_qrcode.
    missingId: {
      id = R.id.imageview_formfield_qrcode;
      ImageView imageviewFormfieldQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFormfieldQrcode == null) {
        break missingId;
      }

      id = R.id.label_form_field;
      TextView labelFormField = ViewBindings.findChildViewById(rootView, id);
      if (labelFormField == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another view type throws ClassCastException here.
      return new FormfieldImageviewQrBinding((LinearLayout) rootView, imageviewFormfieldQrcode,
          labelFormField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
