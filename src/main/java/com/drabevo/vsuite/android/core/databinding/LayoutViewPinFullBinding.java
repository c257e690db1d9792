/*
 * Binds layout_view_pin_full, which exposes only its LinearLayout root and no child views, so bind
 * performs no id lookups. inflate creates the tree, optionally attaches it, and passes the root to
 * bind for wrapping.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drabevo.vsuite.android.core.R;

public final class LayoutViewPinFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutViewPinFullBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewPinFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewPinFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root returned here, not the parent, reaches bind; attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_pin_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewPinFullBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this is the only check in bind; without it, a null root
    // would pass the cast and be stored unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new LayoutViewPinFullBinding((LinearLayout) rootView);
  }
}
