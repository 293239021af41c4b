/*
 * Builds the icon-only tab header views for the screen's tabs. Each getter inflates a fresh copy
 * of the tab layout and sets one icon into its ImageView, so every access returns a new View
 * rather than a cached one. The inflater is created from the activity when the object is
 * constructed, and icons are resolved through HelpMethods with both flags false.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.gmail.router.admin.R
import com.gmail.router.admin.tools.HelpMethods

class CustomFragmentViewGene(
  var activity: Activity
) {

  var layoutInflater: LayoutInflater = LayoutInflater.from(activity)

  private fun createTabView(drawableResourceId: Int): View {
    val tabView: View = inflateTabLayout()
    tabView.findViewById<ImageView>(R.id.icon).setImageDrawable(
        loadIconDrawable(drawableResourceId)
    )
    return tabView
  }

  private fun loadIconDrawable(
    iconId: Int
  ): Drawable = HelpMethods.getDrawableAccordingToTheme(
      activity, iconId, false, false
  )

  val speedTestFrag: View
    get() = createTabView(R.drawable.fragments_speed_test_icon_dark_theme)

  val wiFiTabView: View
    get() = createTabView(R.drawable.fragments_wifi_icon_dark_theme)

  val routersListTabView: View
    get() = createTabView(R.drawable.fragments_default_icon_dark_theme)

  val discoverDevicesTabView: View
    get() = createTabView(R.drawable.fragments_discovery_icon_dark_theme)

  private fun inflateTabLayout(): View {
    // With a null parent, the root's layout attributes in tab_layout are ignored until the view is
    // attached to a container.
    return layoutInflater.inflate(R.layout.tab_layout, null)
  }

  val gatewayFragView: View
    get() = createTabView(R.drawable.fragments_gateway_icon_dark_theme)
}
