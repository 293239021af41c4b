/*
 * Gives typed access to the wifi screen's views. inflate builds the fragment_wifi tree, and bind
 * walks it: it checks the included main section first, then the seven other views, before the
 * private constructor stores them. A missing id stops bind at once with a NullPointerException
 * carrying that id's resource name. The root must be a ScrollView, and getRoot returns it.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/fragment_wifi.xml: one field per view with an id. */
public final class FragmentWifiBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Binding of an included layout, so the views inside it are reached through this object rather
   * than directly.
   */
  @NonNull
  public final FragmentMainSectionBinding fragmentMainSection;

  @NonNull
  public final TextView networkNameText;

  @NonNull
  public final ImageView passwordGeneIcon;

  @NonNull
  public final TextView passwordGeneTitle;

  @NonNull
  public final ImageView shareAppIcon;

  @NonNull
  public final TextView shareAppTitle;

  @NonNull
  public final ImageView wifiInfoIcon;

  @NonNull
  public final TextView wifiInfoTitle;

  /**
   * Only bind calls this, after every argument has been found, so none of the fields can be null.
   */
  private FragmentWifiBinding(@NonNull ScrollView rootView, @NonNull FragmentMainSectionBinding fragmentMainSection, @NonNull TextView networkNameText, @NonNull ImageView passwordGeneIcon, @NonNull TextView passwordGeneTitle, @NonNull ImageView shareAppIcon, @NonNull TextView shareAppTitle, @NonNull ImageView wifiInfoIcon, @NonNull TextView wifiInfoTitle) {
    this.rootView = rootView;
    this.fragmentMainSection = fragmentMainSection;
    this.networkNameText = networkNameText;
    this.passwordGeneIcon = passwordGeneIcon;
    this.passwordGeneTitle = passwordGeneTitle;
    this.shareAppIcon = shareAppIcon;
    this.shareAppTitle = shareAppTitle;
    this.wifiInfoIcon = wifiInfoIcon;
    this.wifiInfoTitle = wifiInfoTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, not parent; the parent
    // still lends layout parameters, and addView below does the attaching. Passing attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that failed.
    missingId: {
      id = R.id.fragmentMainSection;
      // The include is found first and its binding is built right away; if
      // FragmentMainSectionBinding.bind throws, that exception escapes here before the remaining
      // views are checked.
      View fragmentMainSection = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainSection == null) {
        break missingId;
      }
      FragmentMainSectionBinding binding_fragmentMainSection = FragmentMainSectionBinding.bind(fragmentMainSection);

      id = R.id.networkNameText;
      TextView networkNameText = ViewBindings.findChildViewById(rootView, id);
      if (networkNameText == null) {
        break missingId;
      }

      id = R.id.passwordGeneIcon;
      ImageView passwordGeneIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordGeneIcon == null) {
        break missingId;
      }

      id = R.id.passwordGeneTitle;
      TextView passwordGeneTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordGeneTitle == null) {
        break missingId;
      }

      id = R.id.shareAppIcon;
      ImageView shareAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareAppIcon == null) {
        break missingId;
      }

      id = R.id.shareAppTitle;
      TextView shareAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareAppTitle == null) {
        break missingId;
      }

      id = R.id.wifiInfoIcon;
      ImageView wifiInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoIcon == null) {
        break missingId;
      }

      id = R.id.wifiInfoTitle;
      TextView wifiInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoTitle == null) {
        break missingId;
      }

      // Casting to ScrollView throws ClassCastException when bind gets the root of a different
      // layout.
      return new FragmentWifiBinding((ScrollView) rootView, binding_fragmentMainSection, networkNameText, passwordGeneIcon, passwordGeneTitle, shareAppIcon, shareAppTitle, wifiInfoIcon, wifiInfoTitle);
    }
    // Reached only by a break; the failed id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
