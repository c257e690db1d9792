/*
 * Typed view binding for the activity_externaltran layout: inflate parses the layout and hands its
 * root to bind, which finds the status text view and wraps it together with the root. The root
 * RelativeLayout fills both rootView and externalTranLayout, so those two fields refer to the same
 * view.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class ActivityExternaltranBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout externalTranLayout;

  @NonNull
  public final TextView externalTranStatusMsg;

  private ActivityExternaltranBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout externalTranLayout, @NonNull TextView externalTranStatusMsg) {
    this.rootView = rootView;
    this.externalTranLayout = externalTranLayout;
    this.externalTranStatusMsg = externalTranStatusMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternaltranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternaltranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view. Adding happens below only on request, and then parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_externaltran, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternaltranBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root itself is taken by cast; a
      // root of another type throws ClassCastException here.
      RelativeLayout externalTranLayout = (RelativeLayout) rootView;

      id = R.id.external_tran_status_msg;
      TextView externalTranStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (externalTranStatusMsg == null) {
        break missingId;
      }

      return new ActivityExternaltranBinding((RelativeLayout) rootView, externalTranLayout,
          externalTranStatusMsg);
    }
    // Reached only through break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
