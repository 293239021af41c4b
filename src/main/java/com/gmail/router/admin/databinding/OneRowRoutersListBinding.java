/*
 * Binds one row of a router list: four TextViews (brand, model, default user name and default
 * password) under a LinearLayout root. Each row is built by inflate, or by bind on an existing row
 * view. bind looks up the four ids in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/one_row_routers_list.xml: one field per view with an id. */
public final class OneRowRoutersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView defaultPassword;

  @NonNull
  public final TextView defaultUserName;

  @NonNull
  public final TextView model;

  /**
   * Private, so every instance comes from bind with all four views present.
   */
  private OneRowRoutersListBinding(@NonNull LinearLayout rootView, @NonNull TextView brand, @NonNull TextView defaultPassword, @NonNull TextView defaultUserName, @NonNull TextView model) {
    this.rootView = rootView;
    this.brand = brand;
    this.defaultPassword = defaultPassword;
    this.defaultUserName = defaultUserName;
    this.model = model;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowRoutersListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowRoutersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means inflate returns the row's LinearLayout, not the parent; when attachToParent is
    // true the row is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.one_row_routers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowRoutersListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run brand, defaultPassword, defaultUserName, model, and id always holds the one
    // being tried.
    missingId: {
      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.defaultPassword;
      TextView defaultPassword = ViewBindings.findChildViewById(rootView, id);
      if (defaultPassword == null) {
        break missingId;
      }

      id = R.id.defaultUserName;
      TextView defaultUserName = ViewBindings.findChildViewById(rootView, id);
      if (defaultUserName == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of another type.
      return new OneRowRoutersListBinding((LinearLayout) rootView, brand, defaultPassword, defaultUserName, model);
    }
    // getResourceName converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
