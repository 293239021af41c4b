/*
 * Builds random passwords from a length, digit and symbol counts, letter cases and a fixed prefix
 * and suffix, then scores the result. isValid checks the settings. generate then makes random
 * letters, digits and symbols, shuffles them, attaches the prefix and suffix, and scores the
 * finished text. The letters fill whatever length the other parts leave, with a minimum of one
 * letter.
 */
package com.gmail.router.admin.dialogs.PasswordDialog;

import java.security.SecureRandom;
import java.util.Random;

class PasswordGenerator {

    /**
     * Stored as given. Only isValid checks them, and prefix and suffix must be non-null because
     * their lengths are read.
     */
    private int passwordLength;
    private int numberCount;
    private int specialCount;
    private boolean includeUppercase;
    private boolean includeLowercase;
    private String prefix;
    private String suffix;

    PasswordGenerator(int passwordLength,
                      int numberCount,
                      int specialCount,
                      boolean includeUppercase,
                      boolean includeLowercase,
                      String prefix,
                      String suffix
    ) {

        this.passwordLength = passwordLength;
        this.numberCount = numberCount;
        this.specialCount = specialCount;
        this.includeUppercase = includeUppercase;
        this.includeLowercase = includeLowercase;
        this.prefix = prefix;
        this.suffix = suffix;
    }


    /**
     * Adds bonuses for length and character mix and subtracts penalties for letter-only or
     * digit-only text and for adjacent same-case letters. Trace for "Ab1!": length 4 gives 16.
     * Upper and lower bonuses are (4-1)*2 each, giving 12. The digit adds 4 and the symbol adds 6.
     * The digit before the last position gives 2. Requirements are four classes plus the middle
     * digit, 5*2=10. The total is 50.
     */
    private double calculateStrength(String password) {
        int passwordLength = password.length();
        int numberUpperCaseCharacters = 0;
        int numberLowerCaseCharacters = 0;
        int numberDigits = 0;
        int numberSymbols = 0;
        int numberMiddleDigitsOrSymbols = 0;
        int numberRequirements = 0;
        double strength = 0;
        int upperCaseBonus = 0;
        int lowerCaseBonus = 0;
        int numberBonus = 0;
        int characterBonus = 0;
        int shortDeduction = 0;
        int onlyLettersDeduction = 0;
        int onlyNumbersDeduction = 0;
        int upperCaseRepeatDeduction = 0;
        int lowerCaseRepeatDeduction = 0;

        for (int index = 0;
             index < password.length();
             index++
        ) {
            if (Character.isUpperCase(password.charAt(index))) {
                numberUpperCaseCharacters++;
            } else if (Character.isLowerCase(password.charAt(index))) {
                numberLowerCaseCharacters++;
            } else if (Character.isDigit(password.charAt(index))) {
                numberDigits++;
            }
            // Recomputed on each pass; after the loop it equals the length minus letters and
            // digits, so spaces and punctuation all count as symbols.
            numberSymbols = passwordLength - (numberUpperCaseCharacters + numberLowerCaseCharacters + numberDigits);
        }
        // Stops before the last character and counts only digits. The count is doubled later.
        for (int index = 0; index < password.length() - 1; index++) {
            if (Character.isDigit(password.charAt(index))) {
                numberMiddleDigitsOrSymbols++;
            }
        }
        // On an uppercase letter it peeks at the next character. A match adds a deduction and
        // steps back, so the next letter can start its own pair. A mismatch leaves the index
        // advanced and skips that character. For example, "ABC" yields 2.
        for (int index = 0; index < password.length(); index++) {
            // Check characters with the next one
            if (Character.isUpperCase(password.charAt(index))) {
                index++;
                if (index < passwordLength && Character.isUpperCase(password.charAt(index))) {
                    upperCaseRepeatDeduction++;
                    index--;
                }
            }

        }

        for (int index = 0; index < password.length(); index++) {
            // Check characters with the next one
            if (Character.isLowerCase(password.charAt(index))) {
                index++;
                if (index < passwordLength && Character.isLowerCase(password.charAt(index))) {
                    lowerCaseRepeatDeduction++;
                    index--;
                }
            }

        }
        // Length over 7 sets the base to 1. Each present character class adds one, and a middle
        // digit adds one later. The total is then doubled.
        if (passwordLength > 7) {
            numberRequirements = 1;
        }
        if (numberUpperCaseCharacters > 0) {
            numberRequirements++;
        }
        if (numberLowerCaseCharacters > 0) {
            numberRequirements++;
        }
        if (numberDigits > 0) {
            numberRequirements++;
        }
        if (numberSymbols > 0) {
            numberRequirements++;
        }

        upperCaseBonus = numberUpperCaseCharacters > 0 ? (passwordLength - numberUpperCaseCharacters) * 2 : 0;
        lowerCaseBonus = numberLowerCaseCharacters > 0 ? (passwordLength - numberLowerCaseCharacters) * 2 : 0;
        numberBonus = numberDigits * 4;
        characterBonus += numberSymbols * 6;
        numberMiddleDigitsOrSymbols = numberMiddleDigitsOrSymbols * 2;
        if (numberMiddleDigitsOrSymbols > 0) {
            numberRequirements++;
        }
        numberRequirements = numberRequirements * 2;

        // Letters-only text loses 2 per character, and digits-only text loses 3 per character. For
        // example, "abcd" loses 8.
        if (numberDigits == 0 && numberSymbols == 0) {
            onlyLettersDeduction = 1;
        }
        if (numberUpperCaseCharacters == 0 && numberLowerCaseCharacters == 0 && numberSymbols == 0) {
            onlyNumbersDeduction = 1;
        }
        onlyLettersDeduction = onlyLettersDeduction * passwordLength * 2;
        onlyNumbersDeduction = onlyNumbersDeduction * passwordLength * 3;
        upperCaseRepeatDeduction = upperCaseRepeatDeduction * 2;
        lowerCaseRepeatDeduction = lowerCaseRepeatDeduction * 2;

        strength = 4 * passwordLength +
                upperCaseBonus +
                lowerCaseBonus +
                numberBonus +
                characterBonus +
                numberMiddleDigitsOrSymbols +
                numberRequirements -
                shortDeduction -
                onlyLettersDeduction -
                onlyNumbersDeduction -
                upperCaseRepeatDeduction -
                lowerCaseRepeatDeduction;

        return strength;
    }

    /**
     * The prefix and suffix are attached after shuffling, so they always stay at the start and
     * end.
     */
    private String buildPassword() {
        String alphaBetic = randomLetters(getRandomLength());
        String numeric = (numberCount > 0) ? randomDigits(numberCount) : "";
        String special = (specialCount > 0) ? randomSpecialChars(specialCount) : "";
        String password = alphaBetic + numeric + special;
        password = shuffle(password);

        if (prefix.length() > 0) {
            password = prefix + password;
        }
        if (suffix.length() > 0) {
            password = password + suffix;

        }

        return password;
    }

    /**
     * Example: length 12 with 2 digits, 1 symbol and prefix "ab" gives 12-5 = 7 letters. When the
     * fixed parts exceed the length, one letter is still added, so the output can be longer than
     * requested.
     */
    private int getRandomLength() {
        int nonLetterLength = numberCount + specialCount + prefix.length() + suffix.length();
        int randLength = passwordLength - nonLetterLength;
        if (randLength < 1) {
            randLength = 1;

        }

        return randLength;
    }

    private String randomDigits(int length) {
        String digits = "1234567890";
        return randomChars(length, digits);
    }

    private String randomSpecialChars(int length) {
        String specialChars = "\" !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~\"";

        return randomChars(length, specialChars);
    }

    /**
     * The alphabet depends on the case flags. With neither flag set it is empty, and nextInt(0)
     * throws, so isValid must pass first.
     */
    private String randomLetters(int length) {
        String onlyCaps = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String onlySmall = "abcdefghijklmnopqrstuvwxyz";
        StringBuilder characters = new StringBuilder();
        if (includeUppercase && includeLowercase) {
            characters.append(onlyCaps);
            characters.append(onlySmall);
        } else if (includeUppercase) {
            characters.append(onlyCaps);
        } else if (includeLowercase) {
            characters.append(onlySmall);
        }
        return randomChars(length, characters.toString());
    }

    /**
     * Each character is drawn independently from the alphabet, so repeats are possible. A length
     * of 0 returns an empty string.
     */
    private String randomChars(int length, String characters) {
        SecureRandom rng = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char randomChar = characters.charAt(rng.nextInt(characters.length()));
            stringBuilder.append(randomChar);
        }

        return stringBuilder.toString();
    }

    /**
     * Swaps each position with a randomly chosen position anywhere in the array. This keeps the
     * same characters and length and only changes their order.
     */
    private String shuffle(String val) {

        char[] array = val.toCharArray();
        Random rng = new SecureRandom();
        for (int i = 0; i < array.length; i++) {
            int randomNumber = rng.nextInt(array.length);
            char temp = array[i];
            array[i] = array[randomNumber];
            array[randomNumber] = temp;
        }

        return String.valueOf(array);
    }

    /**
     * The score covers the whole returned text, including the prefix and suffix.
     */
    Password generate() {
        String password = buildPassword();
        double strength = calculateStrength(password);

        return new Password(password, strength);
    }

    /**
     * Requires a length of at least 4 and at least one letter case. Digit and symbol counts are
     * not checked against the length.
     */
    boolean isValid() {
        boolean valid = true;

        if (passwordLength < 4) {
            valid = false;

        }
        if (!includeUppercase && !includeLowercase) {
            valid = false;

        }
        return valid;
    }

}
