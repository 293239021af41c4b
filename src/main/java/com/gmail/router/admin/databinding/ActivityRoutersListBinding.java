/*
 * Binds the routers list layout, exposing a RecyclerView, an AppCompat SearchView and a nested
 * binding for an included remove-ads button layout. Inflation goes through bind. bind binds the
 * include first, then finds the list and the search view, and stops at the first missing id with a
 * NullPointerException that names it.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/activity_routers_list.xml: one field per view with an id. */
public final class ActivityRoutersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of the included layout. The include's root is found by id and passed to that
   * binding's own bind.
   */
  @NonNull
  public final LayoutRemoveAdsBtnBinding layoutRemoveAdsBtn;

  @NonNull
  public final RecyclerView recView;

  /**
   * This is the AppCompat SearchView type, so a framework SearchView under this id would fail the
   * cast at assignment in bind.
   */
  @NonNull
  public final SearchView searchViewRec;

  private ActivityRoutersListBinding(@NonNull LinearLayout rootView, @NonNull LayoutRemoveAdsBtnBinding layoutRemoveAdsBtn, @NonNull RecyclerView recView, @NonNull SearchView searchViewRec) {
    this.rootView = rootView;
    this.layoutRemoveAdsBtn = layoutRemoveAdsBtn;
    this.recView = recView;
    this.searchViewRec = searchViewRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true the root is added to parent afterwards,
    // which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_routers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutersListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutRemoveAdsBtn;
      View layoutRemoveAdsBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveAdsBtn == null) {
        break missingId;
      }
      // A view missing inside the included layout makes this call fail, before recView and
      // searchViewRec are searched.
      LayoutRemoveAdsBtnBinding binding_layoutRemoveAdsBtn = LayoutRemoveAdsBtnBinding.bind(layoutRemoveAdsBtn);

      id = R.id.recView;
      RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
      if (recView == null) {
        break missingId;
      }

      id = R.id.searchViewRec;
      SearchView searchViewRec = ViewBindings.findChildViewById(rootView, id);
      if (searchViewRec == null) {
        break missingId;
      }

      return new ActivityRoutersListBinding((LinearLayout) rootView, binding_layoutRemoveAdsBtn, recView, searchViewRec);
    }
    // id names the first failed lookup. For example, a layout without the list leaves it at
    // R.id.recView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
