/*
 * Inflates or wraps the contact-developer screen layout and exposes each of its ten id-bearing
 * views as a typed final field, so call sites need no repeated lookups or casts. Both inflate
 * overloads end in bind. bind searches the root's descendants in a fixed order, wraps the included
 * toolbar in its own binding, and only then builds the instance through the private constructor.
 * The first view not found stops the search and raises a NullPointerException naming its id.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/activity_contact_developer.xml: one field per view with an id. */
public final class ActivityContactDeveloperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contDevCancelButton;

  @NonNull
  public final TextView contDevMayNeededOptions;

  @NonNull
  public final TextView contDevMsgTypeTitle;

  @NonNull
  public final Button contDevSendButton;

  @NonNull
  public final RadioButton msgOption1;

  @NonNull
  public final RadioButton msgOption2;

  @NonNull
  public final EditText routerBrandEditText;

  @NonNull
  public final EditText routerModelEditText;

  /**
   * This is a nested binding, not a view. bind passes the included layout's root to
   * ToolbarLayoutBinding.bind, and that method's own checks run before userMsgEditText is
   * searched.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final EditText userMsgEditText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityContactDeveloperBinding(@NonNull LinearLayout rootView, @NonNull Button contDevCancelButton, @NonNull TextView contDevMayNeededOptions, @NonNull TextView contDevMsgTypeTitle, @NonNull Button contDevSendButton, @NonNull RadioButton msgOption1, @NonNull RadioButton msgOption2, @NonNull EditText routerBrandEditText, @NonNull EditText routerModelEditText, @NonNull ToolbarLayoutBinding toolbarLayout, @NonNull EditText userMsgEditText) {
    this.rootView = rootView;
    this.contDevCancelButton = contDevCancelButton;
    this.contDevMayNeededOptions = contDevMayNeededOptions;
    this.contDevMsgTypeTitle = contDevMsgTypeTitle;
    this.contDevSendButton = contDevSendButton;
    this.msgOption1 = msgOption1;
    this.msgOption2 = msgOption2;
    this.routerBrandEditText = routerBrandEditText;
    this.routerModelEditText = routerModelEditText;
    this.toolbarLayout = toolbarLayout;
    this.userMsgEditText = userMsgEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout parameters.
    // Attaching is done below so that the returned root is the inflated view, not parent. Passing
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_contact_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDeveloperBinding bind(@NonNull View rootView) {
    // Assigned before each search, so when a lookup fails and breaks out of the block, id still
    // holds the first missing view's id.
    int id;
    // This labelled block works as a forward jump. A failed lookup breaks to the exception code
    // below it, while full success returns from inside it.
    missingId: {
      id = R.id.cont_dev_cancel_button;
      Button contDevCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (contDevCancelButton == null) {
        break missingId;
      }

      id = R.id.contDevMayNeededOptions;
      TextView contDevMayNeededOptions = ViewBindings.findChildViewById(rootView, id);
      if (contDevMayNeededOptions == null) {
        break missingId;
      }

      id = R.id.contDevMsgTypeTitle;
      TextView contDevMsgTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (contDevMsgTypeTitle == null) {
        break missingId;
      }

      id = R.id.cont_dev_send_button;
      Button contDevSendButton = ViewBindings.findChildViewById(rootView, id);
      if (contDevSendButton == null) {
        break missingId;
      }

      id = R.id.msgOption1;
      RadioButton msgOption1 = ViewBindings.findChildViewById(rootView, id);
      if (msgOption1 == null) {
        break missingId;
      }

      id = R.id.msgOption2;
      RadioButton msgOption2 = ViewBindings.findChildViewById(rootView, id);
      if (msgOption2 == null) {
        break missingId;
      }

      id = R.id.routerBrandEditText;
      EditText routerBrandEditText = ViewBindings.findChildViewById(rootView, id);
      if (routerBrandEditText == null) {
        break missingId;
      }

      id = R.id.routerModelEditText;
      EditText routerModelEditText = ViewBindings.findChildViewById(rootView, id);
      if (routerModelEditText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      id = R.id.userMsgEditText;
      EditText userMsgEditText = ViewBindings.findChildViewById(rootView, id);
      if (userMsgEditText == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ActivityContactDeveloperBinding((LinearLayout) rootView, contDevCancelButton, contDevMayNeededOptions, contDevMsgTypeTitle, contDevSendButton, msgOption1, msgOption2, routerBrandEditText, routerModelEditText, binding_toolbarLayout, userMsgEditText);
    }
    // For example, if msgOption2 is absent, id equals R.id.msgOption2 here, and the message
    // carries that id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
