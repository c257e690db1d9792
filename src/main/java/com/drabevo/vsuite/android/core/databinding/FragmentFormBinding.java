/*
 * Binds the fragment_form layout, whose LinearLayout root holds a GridLayout and a TextView that
 * bind requires by id. inflate creates the view tree without attaching it, optionally adds the
 * root to the given parent, and hands it to bind. bind builds the binding only after both children
 * are found; otherwise it throws, naming the missing id.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FragmentFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout layoutFormTitle;

  @NonNull
  public final TextView textviewFormTitle;

  private FragmentFormBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout layoutFormTitle, @NonNull TextView textviewFormTitle) {
    this.rootView = rootView;
    this.layoutFormTitle = layoutFormTitle;
    this.textviewFormTitle = textviewFormTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets this layout's root, not the parent, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in field order, so if both views are missing, only layout_form_title is
    // reported.
    missingId: {
      id = R.id.layout_form_title;
      GridLayout layoutFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormTitle == null) {
        break missingId;
      }

      id = R.id.textview_form_title;
      TextView textviewFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewFormTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentFormBinding((LinearLayout) rootView, layoutFormTitle, textviewFormTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
