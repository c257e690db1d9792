/*
 * Typed view binding for activity_login: bind looks up seven views under a GridLayout root, namely
 * the login button, three labels, the msisdn and pin input fields and a version text, and keeps
 * each in a public final field. inflate parses the layout and always finishes through bind.
 * Lookups run in field order, and the first missing view aborts bind with a NullPointerException
 * naming its id, so callers never receive a partly filled binding.
 */
package com.drabevo.vsuite.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevo.vsuite.android.core.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final TextView labelLoginMsisdn;

  @NonNull
  public final TextView labelLoginNotRegistered;

  @NonNull
  public final TextView labelLoginPin;

  /**
   * Despite the textview prefix, this field and textviewLoginPin are EditText views that take
   * typed input, while textviewLoginVersion is a plain TextView.
   */
  @NonNull
  public final EditText textviewLoginMsisdn;

  @NonNull
  public final EditText textviewLoginPin;

  @NonNull
  public final TextView textviewLoginVersion;

  private ActivityLoginBinding(@NonNull GridLayout rootView, @NonNull Button buttonLogin,
      @NonNull TextView labelLoginMsisdn, @NonNull TextView labelLoginNotRegistered,
      @NonNull TextView labelLoginPin, @NonNull EditText textviewLoginMsisdn,
      @NonNull EditText textviewLoginPin, @NonNull TextView textviewLoginVersion) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.labelLoginMsisdn = labelLoginMsisdn;
    this.labelLoginNotRegistered = labelLoginNotRegistered;
    this.labelLoginPin = labelLoginPin;
    this.textviewLoginMsisdn = textviewLoginMsisdn;
    this.textviewLoginPin = textviewLoginPin;
    this.textviewLoginVersion = textviewLoginVersion;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params; the explicit
    // addView below attaches the view when requested.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Example: if label_login_pin is missing, the first three lookups succeed, the break fires
      // with id set to R.id.label_login_pin, and the last three lookups are skipped.
      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.label_login_msisdn;
      TextView labelLoginMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (labelLoginMsisdn == null) {
        break missingId;
      }

      id = R.id.label_login_not_registered;
      TextView labelLoginNotRegistered = ViewBindings.findChildViewById(rootView, id);
      if (labelLoginNotRegistered == null) {
        break missingId;
      }

      id = R.id.label_login_pin;
      TextView labelLoginPin = ViewBindings.findChildViewById(rootView, id);
      if (labelLoginPin == null) {
        break missingId;
      }

      id = R.id.textview_login_msisdn;
      EditText textviewLoginMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginMsisdn == null) {
        break missingId;
      }

      id = R.id.textview_login_pin;
      EditText textviewLoginPin = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginPin == null) {
        break missingId;
      }

      id = R.id.textview_login_version;
      TextView textviewLoginVersion = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginVersion == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a GridLayout.
      return new ActivityLoginBinding((GridLayout) rootView, buttonLogin, labelLoginMsisdn,
          labelLoginNotRegistered, labelLoginPin, textviewLoginMsisdn, textviewLoginPin,
          textviewLoginVersion);
    }
    // id still holds the failed lookup, so the message names that view's resource, for example
    // ending in id/label_login_pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
