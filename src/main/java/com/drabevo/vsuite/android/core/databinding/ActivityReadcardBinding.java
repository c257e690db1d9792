/*
 * Typed view binding for activity_readcard: bind finds the cancel button and the message text
 * under a RelativeLayout root, and the root itself doubles as readCardLayout. inflate parses the
 * layout and always ends in bind, and a missing child stops bind with a NullPointerException
 * naming its id.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class ActivityReadcardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button readCardCancelBtn;

  @NonNull
  public final RelativeLayout readCardLayout;

  @NonNull
  public final TextView readCardMsg;

  private ActivityReadcardBinding(@NonNull RelativeLayout rootView,
      @NonNull Button readCardCancelBtn, @NonNull RelativeLayout readCardLayout,
      @NonNull TextView readCardMsg) {
    this.rootView = rootView;
    this.readCardCancelBtn = readCardCancelBtn;
    this.readCardLayout = readCardLayout;
    this.readCardMsg = readCardMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_readcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadcardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The button is looked up first, so if both children are missing the error names
      // read_card_cancel_btn.
      id = R.id.read_card_cancel_btn;
      Button readCardCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (readCardCancelBtn == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so readCardLayout is the root cast directly
      // and holds the same view as rootView.
      RelativeLayout readCardLayout = (RelativeLayout) rootView;

      id = R.id.read_card_msg;
      TextView readCardMsg = ViewBindings.findChildViewById(rootView, id);
      if (readCardMsg == null) {
        break missingId;
      }

      // Built only after both lookups succeed, with the root passed twice, as rootView and as
      // readCardLayout.
      return new ActivityReadcardBinding((RelativeLayout) rootView, readCardCancelBtn,
          readCardLayout, readCardMsg);
    }
    // id is whichever lookup failed, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
