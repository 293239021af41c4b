package com.fenvilin.edifier.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.fenvilin.sorrow.SdkInitializer;
import com.gmail.router.admin.R;

/**
 * The privacy dialog of the splash. "Agree" stores the answer and asks for the permissions the
 * ads use (phone state first, with a notice on screen while the system asks, then storage); the
 * activity's onRequestPermissionsResult goes on from there. "Disagree" closes the activity.
 */
public class PrivacyManager {

    private static final String KEY_AGREE_PRIVACY = "agree_privacy";

    private static PrivacyManager instance;

    private final Activity activity;
    private AlertDialog privacyDialog;
    private AlertDialog readPhoneStateNoticeDialog;

    private PrivacyManager(Activity activity) {
        this.activity = activity;
    }

    public static PrivacyManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new PrivacyManager(activity);
        }
        return instance;
    }

    public static boolean getAgreePrivacyStatus(Context context) {
        return PreferenceUtil.getPreferences(context).getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public void showPrivacyDialog() {
        privacyDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.fenvilin_privacy_title)
                .setMessage(R.string.fenvilin_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.fenvilin_privacy_agree, (dialog, which) -> onAgree())
                .setNegativeButton(R.string.fenvilin_privacy_disagree, (dialog, which) -> activity.finish())
                .show();
    }

    private void onAgree() {
        PreferenceUtil.saveRecord(activity, KEY_AGREE_PRIVACY, true);
        SdkInitializer sdkInitializer = SdkInitializer.getInstance(activity);
        if (!sdkInitializer.hasPhoneStatePermission(activity)) {
            readPhoneStateNoticeDialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.fenvilin_phone_state_notice)
                    .show();
            sdkInitializer.requestPhoneStatePermission(activity);
        } else if (!sdkInitializer.hasStoragePermission(activity)) {
            sdkInitializer.requestStoragePermission(activity);
        } else {
            sdkInitializer.onPermissionsSettled();
        }
    }

    public void closeReadPhoneStateNoticeDialog() {
        if (readPhoneStateNoticeDialog != null) {
            readPhoneStateNoticeDialog.dismiss();
            readPhoneStateNoticeDialog = null;
        }
    }

    /** Closes what is still open and drops the instance, so the next activity gets its own. */
    public static void release() {
        if (instance == null) {
            return;
        }
        if (instance.privacyDialog != null) {
            instance.privacyDialog.dismiss();
        }
        instance.closeReadPhoneStateNoticeDialog();
        instance = null;
    }
}
