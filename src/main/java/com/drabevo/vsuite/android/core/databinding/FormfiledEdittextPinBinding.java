/*
 * Wraps the views of the formfiled_edittext_pin layout in one object, so callers reach them as
 * typed fields instead of repeated id lookups. Creation always ends in bind. The one-argument
 * inflate delegates to the three-argument one with no parent. That method inflates the layout,
 * optionally attaches it, and then bind finds every required child and passes them to the private
 * constructor. A binding therefore exists only when all sixteen child views were found. The
 * LinearLayout root is reached through getRoot, while the children are public final fields fixed
 * at construction.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FormfiledEdittextPinBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; its static type is LinearLayout, so bind casts whatever
   * root it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextPinField;

  @NonNull
  public final LinearLayout enteredPin;

  @NonNull
  public final ImageView imageViewFormFieldConfirmIcon;

  @NonNull
  public final TextView labelFormField;

  /**
   * The ten digit keys numpad0 through numpad9 are plain Buttons, like the enter key; the delete
   * key is an ImageButton, so it is the only key with a different type.
   */
  @NonNull
  public final Button numpad0;

  @NonNull
  public final Button numpad1;

  @NonNull
  public final Button numpad2;

  @NonNull
  public final Button numpad3;

  @NonNull
  public final Button numpad4;

  @NonNull
  public final Button numpad5;

  @NonNull
  public final Button numpad6;

  @NonNull
  public final Button numpad7;

  @NonNull
  public final Button numpad8;

  @NonNull
  public final Button numpad9;

  @NonNull
  public final ImageButton numpadDel;

  @NonNull
  public final Button numpadEnter;

  /**
   * Private, so instances come only from bind, which passes a view for every argument after
   * checking each lookup for null.
   */
  private FormfiledEdittextPinBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextPinField, @NonNull LinearLayout enteredPin,
      @NonNull ImageView imageViewFormFieldConfirmIcon, @NonNull TextView labelFormField,
      @NonNull Button numpad0, @NonNull Button numpad1, @NonNull Button numpad2,
      @NonNull Button numpad3, @NonNull Button numpad4, @NonNull Button numpad5,
      @NonNull Button numpad6, @NonNull Button numpad7, @NonNull Button numpad8,
      @NonNull Button numpad9, @NonNull ImageButton numpadDel, @NonNull Button numpadEnter) {
    this.rootView = rootView;
    this.editTextPinField = editTextPinField;
    this.enteredPin = enteredPin;
    this.imageViewFormFieldConfirmIcon = imageViewFormFieldConfirmIcon;
    this.labelFormField = labelFormField;
    this.numpad0 = numpad0;
    this.numpad1 = numpad1;
    this.numpad2 = numpad2;
    this.numpad3 = numpad3;
    this.numpad4 = numpad4;
    this.numpad5 = numpad5;
    this.numpad6 = numpad6;
    this.numpad7 = numpad7;
    this.numpad8 = numpad8;
    this.numpad9 = numpad9;
    this.numpadDel = numpadDel;
    this.numpadEnter = numpadEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfiledEdittextPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached, and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfiledEdittextPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so any parent only supplies layout params and the
    // inflater returns this layout's root rather than the parent; attaching happens explicitly
    // below so bind always gets the right view.
    View root = inflater.inflate(R.layout.formfiled_edittext_pin, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfiledEdittextPinBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from this labeled block skips the return and falls through to the error path, with
    // id still holding the id whose lookup failed. Example: if numpad5 is missing, id equals
    // R.id.numpad5 at the break and that name is reported, while the lookups for numpad6 onward
    // never run.
    missingId: {
      id = R.id.editTextPinField;
      EditText editTextPinField = ViewBindings.findChildViewById(rootView, id);
      if (editTextPinField == null) {
        break missingId;
      }

      id = R.id.enteredPin;
      LinearLayout enteredPin = ViewBindings.findChildViewById(rootView, id);
      if (enteredPin == null) {
        break missingId;
      }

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

      id = R.id.numpad0;
      Button numpad0 = ViewBindings.findChildViewById(rootView, id);
      if (numpad0 == null) {
        break missingId;
      }

      id = R.id.numpad1;
      Button numpad1 = ViewBindings.findChildViewById(rootView, id);
      if (numpad1 == null) {
        break missingId;
      }

      id = R.id.numpad2;
      Button numpad2 = ViewBindings.findChildViewById(rootView, id);
      if (numpad2 == null) {
        break missingId;
      }

      id = R.id.numpad3;
      Button numpad3 = ViewBindings.findChildViewById(rootView, id);
      if (numpad3 == null) {
        break missingId;
      }

      id = R.id.numpad4;
      Button numpad4 = ViewBindings.findChildViewById(rootView, id);
      if (numpad4 == null) {
        break missingId;
      }

      id = R.id.numpad5;
      Button numpad5 = ViewBindings.findChildViewById(rootView, id);
      if (numpad5 == null) {
        break missingId;
      }

      id = R.id.numpad6;
      Button numpad6 = ViewBindings.findChildViewById(rootView, id);
      if (numpad6 == null) {
        break missingId;
      }

      id = R.id.numpad7;
      Button numpad7 = ViewBindings.findChildViewById(rootView, id);
      if (numpad7 == null) {
        break missingId;
      }

      id = R.id.numpad8;
      Button numpad8 = ViewBindings.findChildViewById(rootView, id);
      if (numpad8 == null) {
        break missingId;
      }

      id = R.id.numpad9;
      Button numpad9 = ViewBindings.findChildViewById(rootView, id);
      if (numpad9 == null) {
        break missingId;
      }

      id = R.id.numpadDel;
      ImageButton numpadDel = ViewBindings.findChildViewById(rootView, id);
      if (numpadDel == null) {
        break missingId;
      }

      id = R.id.numpadEnter;
      Button numpadEnter = ViewBindings.findChildViewById(rootView, id);
      if (numpadEnter == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if the given root is not a
      // LinearLayout.
      return new FormfiledEdittextPinBinding((LinearLayout) rootView, editTextPinField, enteredPin,
          imageViewFormFieldConfirmIcon, labelFormField, numpad0, numpad1, numpad2, numpad3,
          numpad4, numpad5, numpad6, numpad7, numpad8, numpad9, numpadDel, numpadEnter);
    }
    // getResourceName turns the integer id into its package:type/entry form for the message, and
    // throws Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
