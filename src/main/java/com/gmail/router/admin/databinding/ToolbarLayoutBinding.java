/*
 * Wraps the inflated toolbar layout, whose root view is itself the Toolbar, so getRoot and
 * myToolbar return the same object. Both inflate overloads build the view from
 * R.layout.toolbar_layout and hand it to bind, which only casts it. The one-argument form leaves
 * the toolbar without a parent.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.gmail.router.admin.R;

/** View binding of layout/toolbar_layout.xml: one field per view with an id. */
public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar myToolbar;

  private ToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull Toolbar myToolbar) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params; the view is then
    // added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // The layout's root is the toolbar, so both fields get one view; a root of any other type
    // makes this cast throw ClassCastException.
    Toolbar myToolbar = (Toolbar) rootView;
    return new ToolbarLayoutBinding((Toolbar) rootView, myToolbar);
  }
}
