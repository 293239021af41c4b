/*
 * Fixed debug message passed where a lazy log-message lambda is expected.
 */
package com.gmail.router.admin.activities

internal object EmptyListLogger : () -> String{
    override fun invoke(): String {
        return "list is empty, show no data view"
    }

}
