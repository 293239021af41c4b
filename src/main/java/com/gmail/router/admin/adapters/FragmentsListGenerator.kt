/*
 * Creates the five main screen fragments in a fixed order, giving each a fresh System.nanoTime()
 * value through its newInstance factory. Every call builds new instances, so calling
 * getFragmentsList twice gives two separate sets of pages.
 */
package com.gmail.router.admin.adapters

import androidx.fragment.app.Fragment
import com.gmail.router.admin.NewFragmentDiscovery.FragmentDiscovery
import com.gmail.router.admin.screenFragments.GateWayFragment
import com.gmail.router.admin.screenFragments.RouterListFragment
import com.gmail.router.admin.screenFragments.SpeedTestFragmentKT
import com.gmail.router.admin.screenFragments.WiFiFragment
import com.gmail.router.admin.tools.debugLog

class FragmentsListGenerator {

  private fun logDebug(msg: () -> String) {
    debugLog(TAG) { msg() }
  }

  fun getFragmentByIndex(index: Int): Fragment? {
    logDebug { "nano time ${System.nanoTime()}" }
    // Index 0 is the router list, 1 Wi-Fi, 2 gateway, 3 speed test and 4 discovery; any other
    // index returns null.
    return when (index) {
      0 -> {
        RouterListFragment.newInstance(System.nanoTime())
      }

      1 -> {
        WiFiFragment.newInstance(System.nanoTime())
      }

      2 -> {
        GateWayFragment.newInstance(System.nanoTime())
      }

      3 -> {
        SpeedTestFragmentKT.newInstance(System.nanoTime())
      }

      4 -> {
        FragmentDiscovery.newInstance(System.nanoTime())
      }
      else -> {
        null
      }
    }
  }


  fun getFragmentsList(): MutableList<Fragment> {
    val fragments = mutableListOf<Fragment>()
    // Nulls are skipped by ?.let, so the list holds only fragments that were built.
    for (i in 0..4) {
      getFragmentByIndex(i)?.let {
        fragments.add(it)
      }
    }
    return fragments
  }


  companion object {
    private const val TAG = "fr_li_g"
  }
}
