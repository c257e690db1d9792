/*
 * Typed view binding for formfield_button: bind finds one Button under a LinearLayout root and
 * keeps it in buttonFormfield. inflate parses the layout and always ends in bind, so a layout
 * lacking button_formfield fails with a NullPointerException naming that id instead of returning a
 * binding.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FormfieldButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFormfield;

  private FormfieldButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFormfield) {
    this.rootView = rootView;
    this.buttonFormfield = buttonFormfield;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below just when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.formfield_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_formfield;
      // Returns null when no descendant carries the id; the root itself is not checked.
      Button buttonFormfield = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormfield == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FormfieldButtonBinding((LinearLayout) rootView, buttonFormfield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
