/*
 * Binds the gateway fragment layout, exposing a WebView, a progress bar, an info text view and a
 * nested binding for an included confirmation layout. bind handles the include first, binding it
 * through its own class, then finds the three views. It constructs the instance only when all are
 * present, and otherwise throws a NullPointerException with the missing id's resource name.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Instances come only from bind, reached through inflate or called directly, since the constructor
 * is private.
 */
public final class FragmentGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding that wraps the included confirmation layout, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final GatewayConfirmLayoutBinding gatewayConfirmLayout;

  @NonNull
  public final TextView infoTextToUser;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private FragmentGatewayBinding(@NonNull LinearLayout rootView,
      @NonNull GatewayConfirmLayoutBinding gatewayConfirmLayout, @NonNull TextView infoTextToUser,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.gatewayConfirmLayout = gatewayConfirmLayout;
    this.infoTextToUser = infoTextToUser;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater regardless of the flag and attaches by hand, so the return
    // value is this layout's root. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGatewayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips the constructor and reaches the exception with id still set
    // to the failed lookup.
    missingId: {
      id = R.id.gatewayConfirmLayout;
      View gatewayConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatewayConfirmLayout == null) {
        break missingId;
      }
      // Errors inside the included layout surface here, before the remaining three views are
      // checked.
      GatewayConfirmLayoutBinding binding_gatewayConfirmLayout = GatewayConfirmLayoutBinding.bind(gatewayConfirmLayout);

      id = R.id.infoTextToUser;
      TextView infoTextToUser = ViewBindings.findChildViewById(rootView, id);
      if (infoTextToUser == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentGatewayBinding((LinearLayout) rootView, binding_gatewayConfirmLayout,
          infoTextToUser, progressBar, webView);
    }
    // For example, a layout lacking webView leaves id at R.id.webView, and that id's resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
