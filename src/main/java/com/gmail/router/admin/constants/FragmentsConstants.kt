/*
 * Holds the key under which a fragment's creation time is stored.
 */
package com.gmail.router.admin.constants

object FragmentsConstants {

    const val FRAGMENT_CREATION_TIME_KEY = "FRAGMENT_CREATION_TIME_KEY"
}
