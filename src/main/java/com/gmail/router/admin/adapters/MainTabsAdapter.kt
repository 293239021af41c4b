/*
 * Backs a ViewPager2 with a list of fragments, taking each page's stable id from a long stored in
 * its arguments under FRAGMENT_CREATION_TIME_KEY. FragmentStateAdapter uses getItemId and
 * containsItem to keep or drop pages; refreshFragment swaps one page in place, while updateList
 * diffs the new list with PagerDiffUtils and then replaces the contents.
 */
package com.gmail.router.admin.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gmail.router.admin.tools.debugLog

class MainTabsAdapter(
  activity: FragmentActivity,
  fragmentsList: MutableList<Fragment>
) :
  FragmentStateAdapter(activity) {

  private val fragments: MutableList<Fragment> = fragmentsList
  private val creationTimes: List<Long?>

  init {
    creationTimes = fragments.mapIndexed { index, fragment ->
      val creationTime = fragment.arguments?.getLong("FRAGMENT_CREATION_TIME_KEY")
      logDebug { "fragment id at $index is $creationTime" }
      creationTime
    }
  }

  override fun getItemCount(): Int = fragments.size

  override fun createFragment(position: Int): Fragment {
    return fragments[position]
  }

  /**
   * Checks against the ids of the fragments in the list now, so pages put in by updateList or
   * refreshFragment are kept.
   */
  override fun containsItem(itemId: Long): Boolean {
    logDebug { "check item id $itemId" }
    val contains = fragments.indices.any { getItemId(it) == itemId }
    logDebug { "is contains? $contains" }
    return contains
  }

  override fun getItemId(position: Int): Long {
    return try {
      val fragment = fragments[position]
      // Bundle.getLong yields 0 when the key is absent, and the catch also gives 0 for a bad
      // position, so such pages share id 0; a fragment stored with 123456789 reports 123456789.
      fragment.arguments?.getLong("FRAGMENT_CREATION_TIME_KEY") ?: 0L
    } catch (e: Exception) {
      0L
    }
  }

  fun refreshFragment(index: Int, fragment: Fragment) {
    fragments[index] = fragment
    notifyItemChanged(index)
  }

  private fun logDebug(msg: () -> String) {
    debugLog(TAG) { msg() }
  }

  fun updateList(newList: List<Fragment>) {
    // The diff is computed before the clear below because the callback holds this same mutable
    // list; afterwards old and new would compare identical.
    val customCallback = PagerDiffUtils(this@MainTabsAdapter.fragments, newList)
    val diffUtilResult = DiffUtil.calculateDiff(customCallback)
    logDebug { "calculating differences," }
    // Reading index 1 for logging needs both lists to have at least two fragments.
    val oldFragmentCreationTime =
      fragments[1].arguments?.getLong("FRAGMENT_CREATION_TIME_KEY") ?: 0
    val newFragmentCreationTime =
      newList[1].arguments?.getLong("FRAGMENT_CREATION_TIME_KEY") ?: 0
    logDebug { "old time: $oldFragmentCreationTime , new Time $newFragmentCreationTime, are equals? ${oldFragmentCreationTime == newFragmentCreationTime}" }
    fragments.clear()
    fragments.addAll(newList)
    notifyDataSetChanged()
    diffUtilResult.dispatchUpdatesTo(this)
  }


  companion object {
    private const val TAG = "ma_t_ad"
  }
}
