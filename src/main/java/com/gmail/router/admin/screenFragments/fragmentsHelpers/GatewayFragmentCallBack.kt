/*
 * Callback interface that reports, as a single boolean, whether a load succeeded.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers

interface GatewayFragmentCallBack {
  fun isSuccessLoading(
    isSuccessLoading: Boolean
  )
}
