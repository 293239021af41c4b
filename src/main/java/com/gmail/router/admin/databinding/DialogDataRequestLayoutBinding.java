/*
 * Binds the data request dialog layout, exposing two message text views, a title and two buttons
 * as typed fields. Both inflation routes end in bind. bind searches below the root for the five
 * ids in a fixed order and builds the binding only if each is found. Otherwise a
 * NullPointerException names the first missing id.
 */
package com.gmail.router.admin.databinding;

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
import com.gmail.router.admin.R;

/** View binding of layout/dialog_data_request_layout.xml: one field per view with an id. */
public final class DialogDataRequestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TextView msg6;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView title2;

  private DialogDataRequestLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView msg2, @NonNull TextView msg6, @NonNull Button negativeBtn, @NonNull Button positiveBtn, @NonNull TextView title2) {
    this.rootView = rootView;
    this.msg2 = msg2;
    this.msg6 = msg6;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater, so parent only contributes layout parameters. If
    // the flag is true, parent receives the root afterwards and must not be null.
    View root = inflater.inflate(R.layout.dialog_data_request_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataRequestLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before every search, so after a break it identifies the view that was absent.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it.
    missingId: {
      id = R.id.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = R.id.msg6;
      TextView msg6 = ViewBindings.findChildViewById(rootView, id);
      if (msg6 == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached when all five lookups have succeeded. rootView is cast to LinearLayout here, which
      // fails for other root types.
      return new DialogDataRequestLayoutBinding((LinearLayout) rootView, msg2, msg6, negativeBtn, positiveBtn, title2);
    }
    // For example, if title2 is missing from the layout, id ends as R.id.title2 and its
    // package:type/entry name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
