/*
 * Binds one menuitem_drawer item: a GridLayout root holding a required ImageView icon and TextView
 * title. inflate builds the tree, optionally attaches it to the parent, then calls bind. bind
 * constructs the binding once both ids resolve and otherwise throws with the missing view's
 * resource name. The menuitem_home binding uses the same ids and types; only the inflated layout
 * differs.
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

public final class MenuitemDrawerBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final ImageView menuitemIcon;

  @NonNull
  public final TextView menuitemTitle;

  private MenuitemDrawerBinding(@NonNull GridLayout rootView, @NonNull ImageView menuitemIcon,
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
  public static MenuitemDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the item's own root as the result, so bind receives
    // it rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.menuitem_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemDrawerBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its id.
    int id;
    // The icon is looked up before the title, so when both are missing only menuitem_icon is
    // named.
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

      // Unlike the fragment bindings, the root here must be a GridLayout, or the cast throws
      // ClassCastException.
      return new MenuitemDrawerBinding((GridLayout) rootView, menuitemIcon, menuitemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
