/*
 * Keeps the password dialog's settings in their own private preferences file: saveAll writes every
 * choice at once, and one getter per choice reads it back. Each getter has its own default, so the
 * first opening gets length 12, both letter cases on, numbers and specials both at 2, and empty
 * start and end texts.
 */
package com.gmail.router.admin.sharedPreferencesHelpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The password dialog's last accepted choices, restored when the dialog opens again.
 */
public class PasswordDialogPrefHelper {

    private static final String PREFS_NAME = "password_dialog_prefs";

    private static final String PASSWORD_LENGTH_KEY = "PASSWORD_LENGTH_KEY";
    private static final String UPPER_CASE_KEY = "UPPER_CASE_KEY";
    private static final String LOWER_CASE_KEY = "LOWER_CASE_KEY";
    private static final String NUMBERS_KEY = "NUMBERS_KEY";
    private static final String SPECIALS_KEY = "SPECIALS_KEY";
    private static final String STARTS_WITH_KEY = "STARTS_WITH_KEY";
    private static final String ENDS_WITH_KEY = "ENDS_WITH_KEY";

    private final SharedPreferences prefs;

    public PasswordDialogPrefHelper(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * All seven values must be passed together; this class has no way to change one setting alone.
     */
    public void saveAll(int passwordLength,
                        boolean upperCaseStatus,
                        boolean lowerCaseStatus,
                        int numbersSeekBarValue,
                        int specialsSeekBarValue,
                        String startsWithData,
                        String endsWithData) {
        // One editor carries every key, so a single apply replaces the whole set as one batch, and
        // readers never see a mix of old and new choices.
        prefs.edit()
                .putInt(PASSWORD_LENGTH_KEY, passwordLength)
                .putBoolean(UPPER_CASE_KEY, upperCaseStatus)
                .putBoolean(LOWER_CASE_KEY, lowerCaseStatus)
                .putInt(NUMBERS_KEY, numbersSeekBarValue)
                .putInt(SPECIALS_KEY, specialsSeekBarValue)
                .putString(STARTS_WITH_KEY, startsWithData)
                .putString(ENDS_WITH_KEY, endsWithData)
                .apply();
    }

    public int getPasswordLength() {
        // 12 when saveAll has never run.
        return prefs.getInt(PASSWORD_LENGTH_KEY, 12);
    }

    public boolean getUpperCaseStatus() {
        return prefs.getBoolean(UPPER_CASE_KEY, true);
    }

    public boolean getLowerCaseStatus() {
        return prefs.getBoolean(LOWER_CASE_KEY, true);
    }

    public int getNumbersSeekBarValue() {
        return prefs.getInt(NUMBERS_KEY, 2);
    }

    public int getSpecialsSeekBarValue() {
        return prefs.getInt(SPECIALS_KEY, 2);
    }

    public String getStartsWithData() {
        // A null passed to saveAll removes the key, because putString with null acts as remove, so
        // this returns "" both then and before any save.
        return prefs.getString(STARTS_WITH_KEY, "");
    }

    public String getEndsWithData() {
        return prefs.getString(ENDS_WITH_KEY, "");
    }
}
