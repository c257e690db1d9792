/*
 * Typed view binding for formfield_checkbox: bind finds one AppCompatCheckBox under a LinearLayout
 * root and keeps it in checkBoxFormField. inflate parses the layout and always ends in bind, so a
 * missing checkBox_formField view fails with a NullPointerException naming that id.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FormfieldCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBoxFormField;

  private FormfieldCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBoxFormField) {
    this.rootView = rootView;
    this.checkBoxFormField = checkBoxFormField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives only layout params here; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.formfield_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldCheckboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox_formField;
      // The found view is cast to AppCompatCheckBox on assignment, so a view with this id of
      // another type throws ClassCastException.
      AppCompatCheckBox checkBoxFormField = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFormField == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FormfieldCheckboxBinding((LinearLayout) rootView, checkBoxFormField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
