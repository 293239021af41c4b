/*
 * An empty public class with no fields or methods.
 */
package com.gmail.router.admin.dialogs.PasswordDialog;

public class PasswordDialogPlaceholder {
}
