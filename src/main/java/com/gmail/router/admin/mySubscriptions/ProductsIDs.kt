package com.gmail.router.admin.mySubscriptions

/**
 * the subscriptions IDs that we defined in play console portal.
 */
object ProductsIDs {
    const val YEAR_SUBS = "year_sub"
    const val SIX_MONTH_SUBS = "six_months_subs"
    const val THREE_MONTH_SUBS = "three_months_subs"
    const val ONE_MONTH_SUBS = "one_month_sub"
}
