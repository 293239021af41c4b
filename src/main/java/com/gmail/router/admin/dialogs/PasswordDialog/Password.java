/*
 * Holds a password string and a double score, both fixed at construction; it is package-private,
 * so only this package uses it.
 */
package com.gmail.router.admin.dialogs.PasswordDialog;

/**
 * A generated password with its strength score.
 */
class Password {

    private final String password;
    private final double strength;

    Password(String password, double strength) {
        this.password = password;
        this.strength = strength;
    }

    String getPassword() {
        return password;
    }

    double getStrength() {
        return strength;
    }
}
