/*
 * Reads the ad setup from app resources and keeps the two splash configs in static fields. Each
 * getter returns one string or boolean resource. showSplashAdWithCfg must run first: until then
 * generateSplash01Advertiser and generateSplash03Advertiser return null. The orientation helpers
 * and the download cleanup work only on the activity or context passed in.
 */
package com.fenvilin.edifier.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;

import com.fenvilin.edifier.model.AdConfig;
import com.fenvilin.sorrow.activity.Splash;
import com.gmail.router.admin.R;

import java.io.File;

/**
 * The ad settings (res/values/ad_settings.xml): app ids, slot ids, whether ads show and which
 * network and kind of ad each splash uses.
 */
public class AdUtil {

    /** The folder, in the app's external files, for what GDT ads download. */
    private static final String GDT_DOWNLOAD_DIR = "GDTDOWNLOAD";

    /**
     * Both are null until showSplashAdWithCfg stores them, and each call of it replaces both with
     * objects read fresh from resources.
     */
    private static AdConfig splash01Config;
    private static AdConfig splash03Config;

    /**
     * The app and slot id getters are plain resource lookups; an empty string means the slot is
     * not set up (see ERROR_CODE_NO_ID).
     */
    public static String getGdtAppId(Context context) {
        return context.getString(R.string.ad_gdt_app_id);
    }

    public static String getGdtSplash_01Id(Context context) {
        return context.getString(R.string.ad_gdt_splash_01_id);
    }

    public static String getGdtSplash_03Id(Context context) {
        return context.getString(R.string.ad_gdt_splash_03_id);
    }

    /**
     * Each splash has a portrait and a landscape video slot id; isAppScreenPortrait gives the
     * orientation to choose by.
     */
    public static String getGdtSplash01AdsFullVideoPortraitId(Context context) {
        return context.getString(R.string.ad_gdt_splash_01_video_portrait_id);
    }

    public static String getGdtSplash01AdsFullVideoLandscapeId(Context context) {
        return context.getString(R.string.ad_gdt_splash_01_video_landscape_id);
    }

    public static String getGdtSplash03AdsFullVideoPortraitId(Context context) {
        return context.getString(R.string.ad_gdt_splash_03_video_portrait_id);
    }

    public static String getGdtSplash03AdsFullVideoLandscapeId(Context context) {
        return context.getString(R.string.ad_gdt_splash_03_video_landscape_id);
    }

    public static String getByteAppId(Context context) {
        return context.getString(R.string.ad_byte_app_id);
    }

    public static String getBytedanceSplash_01Id(Context context) {
        return context.getString(R.string.ad_byte_splash_01_id);
    }

    public static String getBytedanceSplash_03Id(Context context) {
        return context.getString(R.string.ad_byte_splash_03_id);
    }

    public static String getByteSplash01AdsFullVideoPortraitId(Context context) {
        return context.getString(R.string.ad_byte_splash_01_video_portrait_id);
    }

    public static String getByteSplash01AdsFullVideoLandscapeId(Context context) {
        return context.getString(R.string.ad_byte_splash_01_video_landscape_id);
    }

    public static String getByteSplash03AdsFullVideoPortraitId(Context context) {
        return context.getString(R.string.ad_byte_splash_03_video_portrait_id);
    }

    public static String getByteSplash03AdsFullVideoLandscapeId(Context context) {
        return context.getString(R.string.ad_byte_splash_03_video_landscape_id);
    }

    /**
     * A bool resource, so the value is set per build and resource configuration, not changed at
     * run time.
     */
    public static boolean getShowAdsStatus(Context context) {
        return context.getResources().getBoolean(R.bool.ad_show_ads);
    }

    /**
     * Reads which network and kind of ad each splash uses, then posts SHOW_AD to the splash
     * handler, which asks generateSplash01Advertiser / generateSplash03Advertiser for them.
     */
    public static void showSplashAdWithCfg(Context context, Handler handler) {
        // Both configs are assigned before the message is sent, so the handler finds them filled
        // when it asks for them.
        Resources res = context.getResources();
        splash01Config = new AdConfig(res.getString(R.string.ad_splash_01_channel),
                res.getString(R.string.ad_splash_01_type));
        splash03Config = new AdConfig(res.getString(R.string.ad_splash_03_channel),
                res.getString(R.string.ad_splash_03_type));
        handler.sendEmptyMessage(Splash.SHOW_AD);
    }

    public static AdConfig generateSplash01Advertiser() {
        return splash01Config;
    }

    public static AdConfig generateSplash03Advertiser() {
        return splash03Config;
    }

    /**
     * Anything other than landscape, including an undefined orientation, counts as portrait.
     */
    public static boolean isAppScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Keeps the activity in the orientation it starts in, so a running ad is not turned. */
    public static void setScreenOrientation(Activity activity) {
        // The lock uses the orientation of the current configuration, so an activity started in
        // landscape stays landscape until its requested orientation is set again.
        activity.setRequestedOrientation(isAppScreenPortrait(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Deletes the files the GDT SDK downloaded for earlier ads. */
    public static void cleanGDTDownloadDir(Context context) {
        // listFiles gives null when the folder does not exist or is not a directory, and the call
        // then ends with nothing to delete.
        File[] files = new File(context.getExternalFilesDir(null), GDT_DOWNLOAD_DIR).listFiles();
        if (files == null) {
            return;
        }
        // Only the folder's direct entries are deleted; File.delete removes a directory only when
        // it is empty, so a subfolder that still holds files stays.
        for (File file : files) {
            file.delete();
        }
    }
}
