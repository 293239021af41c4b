/*
 * Distinct integer status codes, one for each loading or user-prompt outcome, with UNDEFINED as
 * -1.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers.refinedWebClientUtils

object WebViewFeedbacks {
    const val SUCCESS_LOADING = 1
    const val UNDEFINED = -1
    const val ERROR_LOADING = 2
    const val HTTP_LOGIN_CANCELLED = 3
    const val SSL_ERROR_CANCELLED = 4
    const val WAITING_USER_INPUT = 5
}
