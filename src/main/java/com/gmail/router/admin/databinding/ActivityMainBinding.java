/*
 * Binds the main screen's drawer layout, exposing the drawer root, the navigation view and a
 * nested binding for the included main contents. Callers inflate a new root or pass an existing
 * one to bind. bind first binds the included contents, then treats the root itself as the drawer,
 * and finally finds the navigation view. A missing view ends in a NullPointerException naming its
 * id.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;
import com.google.android.material.navigation.NavigationView;

/** View binding of layout/activity_main.xml: one field per view with an id. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ActivityMainContentsBinding activityMainContents;

  /**
   * Same object as rootView, because bind casts the root itself to DrawerLayout rather than
   * looking it up.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ActivityMainContentsBinding activityMainContents, @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.activityMainContents = activityMainContents;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so the return value is this layout's root even
    // when attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityMainContents;
      View activityMainContents = ViewBindings.findChildViewById(rootView, id);
      if (activityMainContents == null) {
        break missingId;
      }
      // Any missing view inside the included contents surfaces here, from the nested bind, before
      // nav_view is checked.
      ActivityMainContentsBinding binding_activityMainContents = ActivityMainContentsBinding.bind(activityMainContents);

      // The cast comes before the nav_view lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException even if nav_view exists.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_activityMainContents, drawerLayout, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
