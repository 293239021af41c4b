/*
 * Binds a list screen made of a RecyclerView, a noItemsText text view and an included toolbar held
 * as a nested binding. bind finds the list, the text view and the toolbar include in that order,
 * and constructs the instance only if all three exist. Otherwise it throws a NullPointerException
 * carrying the missing id's resource name.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/activity_simple_recycler_view.xml: one field per view with an id. */
public final class ActivitySimpleRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noItemsText;

  /**
   * Built by ToolbarLayoutBinding.bind from the include's root view, so it carries that layout's
   * own fields.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  private ActivitySimpleRecyclerViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull TextView noItemsText, @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.list = list;
    this.noItemsText = noItemsText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed to the inflater, so parent only provides layout parameters. A true
    // attachToParent adds the root by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_simple_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleRecyclerViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.noItemsText;
      TextView noItemsText = ViewBindings.findChildViewById(rootView, id);
      if (noItemsText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The last step that can fail: the nested bind may throw for a view missing inside the
      // toolbar layout.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySimpleRecyclerViewBinding((LinearLayout) rootView, list, noItemsText, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
