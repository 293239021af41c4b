/*
 * Binds the user certificate list screen. It holds an included toolbar as a nested binding in the
 * field named include, plus a RecyclerView and a noItemsText text view. bind checks and binds the
 * include first, then finds the list and the text view. The first absent id stops binding with a
 * NullPointerException naming it.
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

/** View binding of layout/activity_user_ssl_certificates.xml: one field per view with an id. */
public final class ActivityUserSslCertificatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named after the include's id, not its content. It is the ToolbarLayoutBinding built from the
   * included view.
   */
  @NonNull
  public final ToolbarLayoutBinding include;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noItemsText;

  private ActivityUserSslCertificatesBinding(@NonNull LinearLayout rootView, @NonNull ToolbarLayoutBinding include, @NonNull RecyclerView list, @NonNull TextView noItemsText) {
    this.rootView = rootView;
    this.include = include;
    this.list = list;
    this.noItemsText = noItemsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSslCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSslCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is this layout's own. Attaching happens afterwards
    // only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_user_ssl_certificates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSslCertificatesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      // Looked up as a plain View, since only the nested binding deals with the types inside the
      // included layout.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_include = ToolbarLayoutBinding.bind(include);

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

      // Reached only when all three lookups succeed, and the root cast to LinearLayout happens
      // here.
      return new ActivityUserSslCertificatesBinding((LinearLayout) rootView, binding_include, list, noItemsText);
    }
    // For example, if list is missing, id still equals R.id.list, and that id's resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
