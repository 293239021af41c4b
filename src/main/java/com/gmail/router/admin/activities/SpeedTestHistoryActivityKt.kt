package com.gmail.router.admin.activities

import com.gmail.router.admin.tools.debugLog

/**
 * File-private, so only this file can log under the "gat_lis_act" tag.
 */
private fun logGatewayListDebug(msg: () -> String) = debugLog("gat_lis_act", msg)
