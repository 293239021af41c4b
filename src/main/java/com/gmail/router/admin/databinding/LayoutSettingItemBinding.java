/*
 * Binds one settings row: an icon, title, subtitle and switch inside a ConstraintLayout root. bind
 * looks up icon, subTitle, switchCompat and title in that order and stops with a
 * NullPointerException on the first one missing; parentLayout needs no lookup.
 * LayoutSettingsActivityBinding builds several of these, one per included row, so each row's views
 * are reached through its own instance.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/layout_setting_item.xml: one field per view with an id. */
public final class LayoutSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as the root view: bind assigns the cast root here, so parentLayout and getRoot()
   * return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView title;

  /**
   * Private; bind supplies every view after checking it, so none is null.
   */
  private LayoutSettingItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull ConstraintLayout parentLayout, @NonNull TextView subTitle, @NonNull SwitchCompat switchCompat, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.parentLayout = parentLayout;
    this.subTitle = subTitle;
    this.switchCompat = switchCompat;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so the ConstraintLayout root is returned; the optional
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because findChildViewById looks only below
      // the root and would not match the root's own id; the cast throws ClassCastException if the
      // root is another type.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;
      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A wrong root type surfaces as ClassCastException from the earlier cast, never as the
      // missing-id message.
      return new LayoutSettingItemBinding((ConstraintLayout) rootView, icon, parentLayout, subTitle, switchCompat, title);
    }
    // id still holds the lookup that failed; for example, if only the switch is absent, the
    // message gives the switch's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
