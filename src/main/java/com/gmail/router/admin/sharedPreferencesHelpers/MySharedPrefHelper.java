/*
 * Wraps one private preferences file with a typed getter and setter per key, and each getter
 * supplies its own default when nothing is stored. Every setter writes a single key with apply, so
 * the file is written in the background while reads in the same process already see the new value.
 * Other classes treat it as shared state: RateDialogK reads the launch count, and the activeTheme
 * extension reads the dark-theme flag.
 */
package com.gmail.router.admin.sharedPreferencesHelpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.gmail.router.admin.constants.DataSharingConstants;

/**
 * App-wide settings: first launch, launches count, interstitial timing, theme, the data-sharing
 * answer and the last speed-test values shown on the gauge.
 */
public class MySharedPrefHelper {

    /**
     * Every instance opens this same file by name, so values set through one instance are read by
     * all others.
     */
    private static final String PREFS_NAME = "my_shared_prefs";

    private static final String FIRST_LAUNCH_KEY = "isFirstLaunch";
    private static final String LAUNCHES_COUNT_KEY = "LAUNCHES_COUNT_KEY";
    private static final String USER_START_TIME_KEY = "USER_START_TIME_KEY";
    private static final String INTERVAL_ONE_KEY = "INTERVAL_ONE_KEY";
    private static final String DARK_THEME_KEY = "DARK_THEME_KEY";
    private static final String DATA_SHARE_SHOWN_BEFORE_KEY = "DATA_SHARE_SHOWN_BEFORE_KEY";

    private static final String SPEED_TEST_LENGTH_KEY = "SPEED_TEST_LENGTH_KEY";
    private static final String DURATION_KEY = "DURATION_KEY";
    private static final String MAJOR_NICK_INTERVAL_KEY = "MAJOR_NICK_INTERVAL_KEY";
    private static final String MAX_VALUE_AND_TOTAL_NICKS_KEY = "MAX_VALUE_AND_TOTAL_NICKS_KEY";
    private static final String LOWER_TEXT_KEY = "LOWER_TEXT_KEY";
    private static final String LAST_GAUGE_SPEED_KEY = "LAST_GAUGE_SPEED_KEY";
    private static final String SPEED_TEXT_KEY = "SPEED_TEXT_KEY";
    private static final String DOWNLOAD_TEXT_KEY = "DOWNLOAD_TEXT_KEY";

    private final SharedPreferences prefs;

    public MySharedPrefHelper(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until setFirstLaunch(false) is stored.
     */
    public boolean isFirstLaunch() {
        return prefs.getBoolean(FIRST_LAUNCH_KEY, true);
    }

    public void setFirstLaunch(boolean value) {
        // apply does not report failure; a lost disk write shows up only after the process
        // restarts.
        prefs.edit().putBoolean(FIRST_LAUNCH_KEY, value).apply();
    }

    public int getLaunchesCount() {
        // 0 until a count is first stored; this class never increments it, so a caller must read
        // it, add one and set it.
        return prefs.getInt(LAUNCHES_COUNT_KEY, 0);
    }

    public void setLaunchesCount(int value) {
        // Overwrites the whole count; two callers that each read, add and set at the same time can
        // lose one increment.
        prefs.edit().putInt(LAUNCHES_COUNT_KEY, value).apply();
    }

    /**
     * Epoch milliseconds; 0 while nothing is stored.
     */
    public long getUserStartTime() {
        return prefs.getLong(USER_START_TIME_KEY, 0L);
    }

    public void setUserStartTime(long value) {
        prefs.edit().putLong(USER_START_TIME_KEY, value).apply();
    }

    /**
     * Milliseconds after the start time before an interstitial is due; 0 while nothing is stored.
     */
    public long getIntervalOne() {
        return prefs.getLong(INTERVAL_ONE_KEY, 0L);
    }

    public void setIntervalOne(long value) {
        prefs.edit().putLong(INTERVAL_ONE_KEY, value).apply();
    }

    public boolean isDarkTheme() {
        // false, the default, makes activeTheme choose the light theme.
        return prefs.getBoolean(DARK_THEME_KEY, false);
    }

    public void setDarkTheme(boolean value) {
        prefs.edit().putBoolean(DARK_THEME_KEY, value).apply();
    }

    public boolean isUserAcceptsDataShare_codeKey() {
        // The key comes from DataSharingConstants but lives in this same file, so the answer is
        // kept with the other settings.
        return prefs.getBoolean(DataSharingConstants.DATA_SHARING_CODE_KEY, false);
    }

    public void setUserAcceptsDataShare_codeKey(boolean value) {
        prefs.edit().putBoolean(DataSharingConstants.DATA_SHARING_CODE_KEY, value).apply();
    }

    public boolean isDataShareShownBefore() {
        return prefs.getBoolean(DATA_SHARE_SHOWN_BEFORE_KEY, false);
    }

    public void setDataShareShownBefore(boolean value) {
        prefs.edit().putBoolean(DATA_SHARE_SHOWN_BEFORE_KEY, value).apply();
    }

    /**
     * The length bar's position: 0, 50 or 100.
     */
    public int getSpeedTestLength() {
        return prefs.getInt(SPEED_TEST_LENGTH_KEY, 0);
    }

    public void setSpeedTestLength(int value) {
        prefs.edit().putInt(SPEED_TEST_LENGTH_KEY, value).apply();
    }

    public String getDuration() {
        // Empty string, not null, when nothing is stored, as with the other text getters below.
        return prefs.getString(DURATION_KEY, "");
    }

    public void setDuration(String value) {
        prefs.edit().putString(DURATION_KEY, value).apply();
    }

    public int getMajorNickInterval() {
        // Defaults to 10 when nothing is stored.
        return prefs.getInt(MAJOR_NICK_INTERVAL_KEY, 10);
    }

    public void setMajorNickInterval(int value) {
        prefs.edit().putInt(MAJOR_NICK_INTERVAL_KEY, value).apply();
    }

    /**
     * One number is both the gauge's maximum and its nick count.
     */
    public int getMaxValueAndTotalNicks() {
        return prefs.getInt(MAX_VALUE_AND_TOTAL_NICKS_KEY, 100);
    }

    public void saveMaxValueAndTotalNicks(int value) {
        prefs.edit().putInt(MAX_VALUE_AND_TOTAL_NICKS_KEY, value).apply();
    }

    public String getLowerText() {
        return prefs.getString(LOWER_TEXT_KEY, "");
    }

    public void setLowerText(String value) {
        prefs.edit().putString(LOWER_TEXT_KEY, value).apply();
    }

    public float getLastGaugeSpeed() {
        // 0f before any speed test has stored a value.
        return prefs.getFloat(LAST_GAUGE_SPEED_KEY, 0f);
    }

    public void setLastGaugeSpeed(float value) {
        prefs.edit().putFloat(LAST_GAUGE_SPEED_KEY, value).apply();
    }

    public String getSpeedText() {
        return prefs.getString(SPEED_TEXT_KEY, "");
    }

    public void setSpeedText(String value) {
        prefs.edit().putString(SPEED_TEXT_KEY, value).apply();
    }

    public String getDownloadText() {
        return prefs.getString(DOWNLOAD_TEXT_KEY, "");
    }

    public void setDownloadText(String value) {
        prefs.edit().putString(DOWNLOAD_TEXT_KEY, value).apply();
    }
}
