/*
 * Typed view binding for formfield_button_read_card: bind finds a button, a label and a status
 * text under a LinearLayout root and keeps each in a public final field. inflate parses the layout
 * and always delegates to bind. Lookups run button, label, status, and the first one missing stops
 * bind with a NullPointerException naming its id.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class FormfieldButtonReadCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFormFieldReadCard;

  @NonNull
  public final TextView labelFormFieldReadCard;

  @NonNull
  public final TextView statusFormFieldReadCard;

  private FormfieldButtonReadCardBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFormFieldReadCard, @NonNull TextView labelFormFieldReadCard,
      @NonNull TextView statusFormFieldReadCard) {
    this.rootView = rootView;
    this.buttonFormFieldReadCard = buttonFormFieldReadCard;
    this.labelFormFieldReadCard = labelFormFieldReadCard;
    this.statusFormFieldReadCard = statusFormFieldReadCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormfieldButtonReadCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormfieldButtonReadCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater only uses parent for layout params;
    // addView below attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.formfield_button_read_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormfieldButtonReadCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_formField_read_card;
      Button buttonFormFieldReadCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormFieldReadCard == null) {
        break missingId;
      }

      // Example: with the button present but label_formField_read_card missing, the break fires
      // with id set to the label's id and the status lookup is skipped.
      id = R.id.label_formField_read_card;
      TextView labelFormFieldReadCard = ViewBindings.findChildViewById(rootView, id);
      if (labelFormFieldReadCard == null) {
        break missingId;
      }

      id = R.id.status_formField_read_card;
      TextView statusFormFieldReadCard = ViewBindings.findChildViewById(rootView, id);
      if (statusFormFieldReadCard == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FormfieldButtonReadCardBinding((LinearLayout) rootView, buttonFormFieldReadCard,
          labelFormFieldReadCard, statusFormFieldReadCard);
    }
    // id holds the failed lookup, so getResourceName reports that view's package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
