// Stands in for the products set up in the Play Console for this app (part of the Play Billing
// stand-in): the subscriptions the billing client can describe.
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

final class PlayProducts {

    private static final String[] PRODUCTS = {
            "{\"productId\":\"one_month_sub\",\"type\":\"subs\",\"title\":\"One month (no ads)\","
                    + "\"price\":\"$0.99\",\"price_amount_micros\":990000}",
            "{\"productId\":\"three_months_subs\",\"type\":\"subs\",\"title\":\"Three months (no ads)\","
                    + "\"price\":\"$2.49\",\"price_amount_micros\":2490000}",
            "{\"productId\":\"six_months_subs\",\"type\":\"subs\",\"title\":\"Six months (no ads)\","
                    + "\"price\":\"$4.49\",\"price_amount_micros\":4490000}",
            "{\"productId\":\"year_sub\",\"type\":\"subs\",\"title\":\"One year (no ads)\","
                    + "\"price\":\"$7.99\",\"price_amount_micros\":7990000}",
    };

    private PlayProducts() {
    }

    /** The products of the given type whose ids are asked for, in this list's order. */
    static List<SkuDetails> find(List<String> skus, String type) {
        List<SkuDetails> found = new ArrayList<>();
        for (String product : PRODUCTS) {
            try {
                SkuDetails details = new SkuDetails(product);
                if (skus.contains(details.getSku()) && details.getType().equals(type)) {
                    found.add(details);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }
}
