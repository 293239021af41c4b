/*
 * Wraps the single remove-ads button of a FrameLayout-rooted layout. The binding is built either
 * by inflate or, as FragmentNewSpeedTestBinding does for its include7 view, by calling bind on an
 * already inflated view.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/layout_remove_ads_btn.xml: one field per view with an id. */
public final class LayoutRemoveAdsBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNoAds;

  /**
   * Only bind creates instances, so btnNoAds is always set.
   */
  private LayoutRemoveAdsBtnBinding(@NonNull FrameLayout rootView, @NonNull Button btnNoAds) {
    this.rootView = rootView;
    this.btnNoAds = btnNoAds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout itself is returned; attachToParent true with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.layout_remove_ads_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveAdsBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_no_ads;
      // When an enclosing layout binds this through an include, a miss here throws with btn_no_ads
      // as the name, not the outer include's id.
      Button btnNoAds = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAds == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new LayoutRemoveAdsBtnBinding((FrameLayout) rootView, btnNoAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
