/*
 * Binds the certificate error dialog layout, exposing its title and message text views, a check
 * box, and positive and negative buttons as typed fields. There are no nested bindings, so every
 * field comes from a direct lookup below the root. bind resolves all five in a fixed order and
 * throws a NullPointerException naming the first missing id.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/certificate_error_dialog.xml: one field per view with an id. */
public final class CertificateErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button negBtn;

  @NonNull
  public final Button posBtn;

  @NonNull
  public final TextView title;

  private CertificateErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull TextView msg, @NonNull Button negBtn, @NonNull Button posBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.msg = msg;
    this.negBtn = negBtn;
    this.posBtn = posBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent itself when asked. This keeps the
    // returned root the dialog layout, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.certificate_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateErrorDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so that the failure path can name it.
    int id;
    // Leaving this block by break skips the constructor and falls through to the exception, while
    // success returns from inside it.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.negBtn;
      Button negBtn = ViewBindings.findChildViewById(rootView, id);
      if (negBtn == null) {
        break missingId;
      }

      id = R.id.posBtn;
      Button posBtn = ViewBindings.findChildViewById(rootView, id);
      if (posBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five views exist, and here the root is cast to LinearLayout.
      return new CertificateErrorDialogBinding((LinearLayout) rootView, checkbox, msg, negBtn, posBtn, title);
    }
    // For example, a dialog layout lacking posBtn leaves id at R.id.posBtn, and that id's resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
