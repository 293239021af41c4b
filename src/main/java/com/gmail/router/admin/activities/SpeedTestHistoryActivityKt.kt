package com.gmail.router.admin.activities

import com.gmail.router.admin.tools.debugLog

/**
 * Shared by the speed-test history activity and its adapter, which log under the "gat_lis_act"
 * tag.
 */
internal fun logGatewayListDebug(msg: () -> String) = debugLog("gat_lis_act", msg)
