/*
 * Wraps the two buttons of gateway_confirm_layout, negBtn and posBtn, under a LinearLayout root.
 * The inflate overloads build the layout and pass its root to bind. bind finds both buttons in
 * that order and builds the binding, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class GatewayConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button negBtn;

  @NonNull
  public final Button posBtn;

  /**
   * Private: only bind constructs it, after confirming that both buttons exist.
   */
  private GatewayConfirmLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button negBtn,
      @NonNull Button posBtn) {
    this.rootView = rootView;
    this.negBtn = negBtn;
    this.posBtn = posBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GatewayConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatewayConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view; the manual addView attaches it
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gateway_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatewayConfirmLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // negBtn is checked before posBtn, so if both are absent the message names negBtn.
    missingId: {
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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new GatewayConfirmLayoutBinding((LinearLayout) rootView, negBtn, posBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
