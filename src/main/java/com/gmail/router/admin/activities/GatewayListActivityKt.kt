package com.gmail.router.admin.activities

import com.gmail.router.admin.tools.debugLog

/**
 * BaseActivity's logDebug is private, so calls in its subclasses resolve here and use this tag.
 */
internal fun logDebug(msg:()->String){
    debugLog("gat_lis_act",msg)
}
