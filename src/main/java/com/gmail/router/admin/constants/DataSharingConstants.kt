/*
 * Holds the request code, privacy policy address and key strings used by the data-sharing flow.
 */
package com.gmail.router.admin.constants

object DataSharingConstants {

    const val MY_LOCATION_REQUEST_CODE = 99

    const val PRIVACY_POLICY_URL =
        "https://privacy-policy.example/"

    const val DATA_SHARING_CODE_KEY = "DATA_SHARING_CODE_KEY"

    const val DATA_SHARE_DIALOG_SENDING_BOOLEAN_KEY = "code_value_from_dialog"

}
