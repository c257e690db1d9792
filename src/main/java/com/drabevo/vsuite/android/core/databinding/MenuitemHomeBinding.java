/*
 * Binds one menuitem_home item: a GridLayout root with a required ImageView icon and TextView
 * title. It shares ids and view types with the menuitem_drawer binding but inflates the
 * menuitem_home layout. The path runs from inflate, through optional attachment to a parent, to
 * bind. bind builds the binding only when both children are found and otherwise throws, naming the
 * first missing id.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class MenuitemHomeBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final ImageView menuitemIcon;

  @NonNull
  public final TextView menuitemTitle;

  private MenuitemHomeBinding(@NonNull GridLayout rootView, @NonNull ImageView menuitemIcon,
      @NonNull TextView menuitemTitle) {
    this.rootView = rootView;
    this.menuitemIcon = menuitemIcon;
    this.menuitemTitle = menuitemTitle;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.menuitem_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemHomeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each lookup sets id first, so a break leaves id equal to the view that was not found, which
    // the error path reports.
    missingId: {
      id = R.id.menuitem_icon;
      ImageView menuitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemIcon == null) {
        break missingId;
      }

      id = R.id.menuitem_title;
      TextView menuitemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuitemTitle == null) {
        break missingId;
      }

      // The root is cast to GridLayout, so a root of any other type throws ClassCastException.
      return new MenuitemHomeBinding((GridLayout) rootView, menuitemIcon, menuitemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
