package com.fenvilin.edifier.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gmail.router.admin.R;
import com.gmail.router.admin.tools.OptionsMenuMethods;

public class AppUtil {

    private static final String KEY_COMMENT_ASKED = "comment_asked";

    private static boolean adSdkInitDone = false;

    public static void setActivityFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean getAdSdkInitStatus() {
        return adSdkInitDone;
    }

    /** Starts the ByteDance SDK. GDT needs no start: its ads take the app id themselves. */
    public static void adSdkInit(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(AdUtil.getByteAppId(context)).build());
        adSdkInitDone = true;
    }

    /**
     * On the first back press ever, asks the user for a store rating instead of leaving: "Rate"
     * opens the store page, "Exit" leaves. Returns true when it showed that dialog, so the caller
     * keeps the back press; false afterwards.
     */
    public static boolean whetherComment(final AppCompatActivity activity) {
        if (PreferenceUtil.getPreferences(activity).getBoolean(KEY_COMMENT_ASKED, false)) {
            return false;
        }
        PreferenceUtil.saveRecord(activity, KEY_COMMENT_ASKED, true);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.fenvilin_comment_message)
                .setPositiveButton(R.string.fenvilin_comment_rate, (dialog, which) -> OptionsMenuMethods.rateUs(activity))
                .setNegativeButton(R.string.fenvilin_comment_exit, (dialog, which) -> activity.finish())
                .show();
        return true;
    }

    /** "More apps": the developer's other apps in the store. */
    public static void startToAboutUs(AppCompatActivity activity) {
        OptionsMenuMethods.otherApps(activity);
    }
}
