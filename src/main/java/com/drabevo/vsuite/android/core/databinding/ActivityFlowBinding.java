/*
 * Typed view binding for activity_flow: bind finds the fragment container, flow icon and flow
 * title under a DrawerLayout root and keeps each in a final field, and inflate parses the layout
 * and always ends in bind. The lookups run in a fixed order and stop at the first missing view,
 * whose id the thrown NullPointerException names, so no binding is built with a null child.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class ActivityFlowBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imageviewFlowIcon;

  @NonNull
  public final TextView textviewFlowTitle;

  private ActivityFlowBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imageviewFlowIcon,
      @NonNull TextView textviewFlowTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.imageviewFlowIcon = imageviewFlowIcon;
    this.textviewFlowTitle = textviewFlowTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Example: if the container is found but imageview_flow_icon is absent, the break fires with
      // id still set to R.id.imageview_flow_icon and the title lookup never runs.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imageview_flow_icon;
      ImageView imageviewFlowIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFlowIcon == null) {
        break missingId;
      }

      id = R.id.textview_flow_title;
      TextView textviewFlowTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewFlowTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a root that is not a
      // DrawerLayout throws ClassCastException rather than the missing-view error.
      return new ActivityFlowBinding((DrawerLayout) rootView, fragmentContainer, imageviewFlowIcon,
          textviewFlowTitle);
    }
    // getResourceName turns the recorded id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
