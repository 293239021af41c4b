/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.gmail.router.admin.gatewaysSaving;

public class GatewaysSaving {
}
