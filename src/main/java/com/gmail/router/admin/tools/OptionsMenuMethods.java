package com.gmail.router.admin.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.gmail.router.admin.R;

/**
 * Store and share actions shared by the drawer, the options menu and the Wi-Fi tab.
 */
public class OptionsMenuMethods {

    private static final String STORE_APP_PAGE = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=";

    private static String getStorePage(Activity activity) {
        return STORE_APP_PAGE + activity.getPackageName();
    }

    /**
     * Opens this app's store page.
     */
    public static void rateUs(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStorePage(activity))));
    }

    /**
     * Opens the developer's page in the store.
     */
    public static void otherApps(Activity activity) {
        String page = STORE_DEVELOPER_PAGE + Uri.encode(activity.getString(R.string.store_developer_id));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
    }

    /**
     * Offers the app's name and store page to any app that takes plain text.
     */
    public static void shareApp(Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), getStorePage(activity)));
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_app_chooser_title)));
    }
}
