/*
 * Binds the main contents layout: two frame containers, a tab strip, a ViewPager2 and two included
 * layouts, each wrapped in its own nested binding. bind looks up the six children in a fixed
 * order. For each include it calls the nested class's bind on the found view before moving on, so
 * an error inside an include is raised before later views are checked. Both inflation paths lead
 * through bind.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.gmail.router.admin.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/activity_main_contents.xml: one field per view with an id. */
public final class ActivityMainContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adsParentView;

  @NonNull
  public final FrameLayout bannerFrameLayout;

  /**
   * Holds the NativeBannerLayoutBinding for the included banner layout. The banner's views are
   * reached through this object, not as direct fields of this class.
   */
  @NonNull
  public final NativeBannerLayoutBinding nativeBannerInclude;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Nested binding of the included toolbar, created by ToolbarLayoutBinding.bind while this
   * class's bind runs.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityMainContentsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adsParentView, @NonNull FrameLayout bannerFrameLayout, @NonNull NativeBannerLayoutBinding nativeBannerInclude, @NonNull TabLayout tabLayout, @NonNull ToolbarLayoutBinding toolbarLayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.adsParentView = adsParentView;
    this.bannerFrameLayout = bannerFrameLayout;
    this.nativeBannerInclude = nativeBannerInclude;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. parent only shapes layout parameters, and
    // a true flag adds the new root to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainContentsBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the code after the labelled block can report which id
    // was missing.
    int id;
    missingId: {
      id = R.id.adsParentView;
      FrameLayout adsParentView = ViewBindings.findChildViewById(rootView, id);
      if (adsParentView == null) {
        break missingId;
      }

      id = R.id.bannerFrameLayout;
      FrameLayout bannerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrameLayout == null) {
        break missingId;
      }

      id = R.id.nativeBannerInclude;
      // Fetched as a plain View because the include's root type is set by the included layout, not
      // by this one.
      View nativeBannerInclude = ViewBindings.findChildViewById(rootView, id);
      if (nativeBannerInclude == null) {
        break missingId;
      }
      NativeBannerLayoutBinding binding_nativeBannerInclude = NativeBannerLayoutBinding.bind(nativeBannerInclude);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed, and rootView is cast to LinearLayout here.
      return new ActivityMainContentsBinding((LinearLayout) rootView, adsParentView, bannerFrameLayout, binding_nativeBannerInclude, tabLayout, binding_toolbarLayout, viewpager);
    }
    // For example, a layout without the tab strip leaves id at R.id.tabLayout, and that id's
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
