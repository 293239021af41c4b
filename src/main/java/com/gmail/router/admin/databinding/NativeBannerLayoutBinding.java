/*
 * Gives typed access to the parts of a native ad banner whose root is a Google Mobile Ads
 * NativeAdView: body text, call-to-action button, headline, image and rating bar. inflate builds
 * native_banner_layout, and bind checks those five ids in that order. bind builds the binding only
 * when all five are present; otherwise it throws a NullPointerException with the first missing
 * id's name.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/** View binding of layout/native_banner_layout.xml: one field per view with an id. */
public final class NativeBannerLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as NativeAdView, so callers get the ad container without a cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Button callToActionButton;

  @NonNull
  public final TextView headLine;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private NativeBannerLayoutBinding(@NonNull NativeAdView rootView, @NonNull TextView bodyText, @NonNull Button callToActionButton, @NonNull TextView headLine, @NonNull ImageView imageView, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.callToActionButton = callToActionButton;
    this.headLine = headLine;
    this.imageView = imageView;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the banner is inflated detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the NativeAdView itself; the manual addView then
    // attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.native_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error path reports the one that failed.
    missingId: {
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.callToActionButton;
      Button callToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.headLine;
      TextView headLine = ViewBindings.findChildViewById(rootView, id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // ratingBar is checked last; even with all text and image views present, a layout without it
      // cannot be bound.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a NativeAdView.
      return new NativeBannerLayoutBinding((NativeAdView) rootView, bodyText, callToActionButton, headLine, imageView, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
