/*
 * Tells DiffUtil how two fragment lists relate by comparing the creation-time long each fragment
 * carries in its arguments. Both identity and contents reduce to the same comparison, so a page
 * counts as unchanged exactly when its time matches, and any differing time is seen as a removal
 * plus an insertion.
 */
package com.gmail.router.admin.adapters

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.gmail.router.admin.tools.debugLog

class PagerDiffUtils(
  private val oldList: List<Fragment>,
  private val newList: List<Fragment>
) : DiffUtil.Callback() {

  private fun logDebug(msg: () -> String) {
    debugLog(TAG) { msg() }
  }

  override fun getOldListSize(): Int = oldList.size

  override fun getNewListSize(): Int = newList.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // Missing arguments or a missing key both give 0, so two fragments without a stored time match
    // each other.
    val oldItemCreationTime = oldList[oldItemPosition].arguments?.getLong("FRAGMENT_CREATION_TIME_KEY") ?: 0
    val newItemCreationTime = newList[newItemPosition].arguments?.getLong("FRAGMENT_CREATION_TIME_KEY") ?: 0
    logDebug { "position $oldItemPosition, oldTime: $oldItemCreationTime, new time $newItemCreationTime" }
    val areTheSame = oldItemCreationTime == newItemCreationTime
    logDebug { "are the same items? $areTheSame of position $oldItemPosition" }
    return areTheSame
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItemCreationTime = oldList[oldItemPosition].arguments?.getLong("FRAGMENT_CREATION_TIME_KEY") ?: 0
    val newItemCreationTime = newList[newItemPosition].arguments?.getLong("FRAGMENT_CREATION_TIME_KEY") ?: 0
    val areTheSame = oldItemCreationTime == newItemCreationTime
    logDebug { "are contents the same? $areTheSame of position $oldItemPosition" }
    return areTheSame
  }

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    logDebug { "get change payload called" }
    // The base Callback returns null here, so no partial-update payload is sent.
    return super.getChangePayload(oldItemPosition, newItemPosition)
  }


  companion object {
    private const val TAG = "pa_di_u"
  }
}
