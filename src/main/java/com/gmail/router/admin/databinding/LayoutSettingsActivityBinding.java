/*
 * Binds the settings screen: a LinearLayout root holding a toolbar include and eight included
 * setting rows. bind finds each include by id, in field order, and immediately binds it with
 * ToolbarLayoutBinding or LayoutSettingItemBinding. A row's views are therefore reached as, for
 * example, nightModeLayout.switchCompat. A missing include, or a missing view inside one, stops
 * bind with a NullPointerException, naming either the outer include id or, when the nested bind
 * throws, the inner view's id. The private constructor stores the results only after all nine are
 * bound.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/layout_settings_activity.xml: one field per view with an id. */
public final class LayoutSettingsActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the cast in bind fixes this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight row fields share the type LayoutSettingItemBinding, so they expose the same view
   * names; which row is which comes only from the include id each was found under.
   */
  @NonNull
  public final LayoutSettingItemBinding appPermissionLayout;

  @NonNull
  public final LayoutSettingItemBinding contactUsLayout;

  @NonNull
  public final LayoutSettingItemBinding dataSwitchLayout;

  @NonNull
  public final LayoutSettingItemBinding nightModeLayout;

  @NonNull
  public final LayoutSettingItemBinding privacyPolicyLayout;

  @NonNull
  public final LayoutSettingItemBinding savedGatewaysLayout;

  @NonNull
  public final LayoutSettingItemBinding savedSSLSLayout;

  /**
   * The only include here bound with a different class, ToolbarLayoutBinding.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final LayoutSettingItemBinding versionLayout;

  /**
   * Private; reached only from bind after every include has been found and bound.
   */
  private LayoutSettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull LayoutSettingItemBinding appPermissionLayout, @NonNull LayoutSettingItemBinding contactUsLayout, @NonNull LayoutSettingItemBinding dataSwitchLayout, @NonNull LayoutSettingItemBinding nightModeLayout, @NonNull LayoutSettingItemBinding privacyPolicyLayout, @NonNull LayoutSettingItemBinding savedGatewaysLayout, @NonNull LayoutSettingItemBinding savedSSLSLayout, @NonNull ToolbarLayoutBinding toolbarLayout, @NonNull LayoutSettingItemBinding versionLayout) {
    this.rootView = rootView;
    this.appPermissionLayout = appPermissionLayout;
    this.contactUsLayout = contactUsLayout;
    this.dataSwitchLayout = dataSwitchLayout;
    this.nightModeLayout = nightModeLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.savedGatewaysLayout = savedGatewaysLayout;
    this.savedSSLSLayout = savedSSLSLayout;
    this.toolbarLayout = toolbarLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the LinearLayout as the returned view; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.layout_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for errors: when several includes are absent, the first in this sequence,
    // appPermissionLayout, is the one reported.
    missingId: {
      id = R.id.appPermissionLayout;
      // Found as a plain View and handed to LayoutSettingItemBinding.bind, which casts it to
      // ConstraintLayout and checks its four children, so the include's root must be a
      // ConstraintLayout.
      View appPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (appPermissionLayout == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_appPermissionLayout = LayoutSettingItemBinding.bind(appPermissionLayout);

      id = R.id.contactUsLayout;
      View contactUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLayout == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_contactUsLayout = LayoutSettingItemBinding.bind(contactUsLayout);

      id = R.id.dataSwitchLayout;
      View dataSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataSwitchLayout == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_dataSwitchLayout = LayoutSettingItemBinding.bind(dataSwitchLayout);

      id = R.id.nightModeLayout;
      View nightModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nightModeLayout == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_nightModeLayout = LayoutSettingItemBinding.bind(nightModeLayout);

      id = R.id.privacyPolicyLayout;
      View privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_privacyPolicyLayout = LayoutSettingItemBinding.bind(privacyPolicyLayout);

      id = R.id.savedGatewaysLayout;
      View savedGatewaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedGatewaysLayout == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_savedGatewaysLayout = LayoutSettingItemBinding.bind(savedGatewaysLayout);

      id = R.id.savedSSLSLayout;
      View savedSSLSLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedSSLSLayout == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_savedSSLSLayout = LayoutSettingItemBinding.bind(savedSSLSLayout);

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Each include is bound before moving on, so a failure here discards the rows already bound
      // and nothing is returned.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      id = R.id.versionLayout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      LayoutSettingItemBinding binding_versionLayout = LayoutSettingItemBinding.bind(versionLayout);

      // The LinearLayout cast throws ClassCastException if bind received some other root.
      return new LayoutSettingsActivityBinding((LinearLayout) rootView, binding_appPermissionLayout, binding_contactUsLayout, binding_dataSwitchLayout, binding_nightModeLayout, binding_privacyPolicyLayout, binding_savedGatewaysLayout, binding_savedSSLSLayout, binding_toolbarLayout, binding_versionLayout);
    }
    // Only reached through a break, when findChildViewById returned null for the current id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
