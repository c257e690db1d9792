/*
 * Wraps formfield_imageview_photo: a LinearLayout root holding a crop Button, the
 * editText_validation_proxy EditText, two ImageViews and two label TextViews. inflate builds the
 * tree and delegates to bind. bind looks up all six children by id, stops at the first one
 * missing, and otherwise passes them to the private constructor. The public final fields then give
 * direct access without further lookups.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FormfieldImageviewPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFormfieldPhotoCrop;

  @NonNull
  public final EditText editTextValidationProxy;

  @NonNull
  public final ImageView imageViewFormFieldConfirmIcon;

  @NonNull
  public final ImageView imageViewFormFieldPhoto;

  @NonNull
  public final TextView labelFormField;

  @NonNull
  public final TextView labelFormFieldPhotoInstructions;

  private FormfieldImageviewPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFormfieldPhotoCrop, @NonNull EditText editTextValidationProxy,
      @NonNull ImageView imageViewFormFieldConfirmIcon, @NonNull ImageView imageViewFormFieldPhoto,
      @NonNull TextView labelFormField, @NonNull TextView labelFormFieldPhotoInstructions) {
    this.rootView = rootView;
    this.buttonFormfieldPhotoCrop = buttonFormfieldPhotoCrop;
    this.editTextValidationProxy = editTextValidationProxy;
    this.imageViewFormFieldConfirmIcon = imageViewFormFieldConfirmIcon;
    this.imageViewFormFieldPhoto = imageViewFormFieldPhoto;
    this.labelFormField = labelFormField;
    this.labelFormFieldPhotoInstructions = labelFormFieldPhotoInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldImageviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout parameters from
    // a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldImageviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater read the root's layout_ attributes
    // against that parent. Attachment is then done by addView only when requested, and that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.formfield_imageview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldImageviewPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The six lookups run in field order. For example, if both editText_validation_proxy and
    // label_form_field are missing, the search stops at the proxy and only its id is named.
    missingId: {
      id = R.id.button_formfield_photo_crop;
      Button buttonFormfieldPhotoCrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormfieldPhotoCrop == null) {
        break missingId;
      }

      id = R.id.editText_validation_proxy;
      EditText editTextValidationProxy = ViewBindings.findChildViewById(rootView, id);
      if (editTextValidationProxy == null) {
        break missingId;
      }

      id = R.id.imageView_formField_confirmIcon;
      ImageView imageViewFormFieldConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFormFieldConfirmIcon == null) {
        break missingId;
      }

      id = R.id.imageView_formField_photo;
      ImageView imageViewFormFieldPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFormFieldPhoto == null) {
        break missingId;
      }

      id = R.id.label_form_field;
      TextView labelFormField = ViewBindings.findChildViewById(rootView, id);
      if (labelFormField == null) {
        break missingId;
      }

      id = R.id.label_formField_photo_instructions;
      TextView labelFormFieldPhotoInstructions = ViewBindings.findChildViewById(rootView, id);
      if (labelFormFieldPhotoInstructions == null) {
        break missingId;
      }

      // Every child has been found by now; the cast still requires rootView to be a LinearLayout.
      return new FormfieldImageviewPhotoBinding((LinearLayout) rootView, buttonFormfieldPhotoCrop,
          editTextValidationProxy, imageViewFormFieldConfirmIcon, imageViewFormFieldPhoto,
          labelFormField, labelFormFieldPhotoInstructions);
    }
    // Converts the id recorded at the break into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
