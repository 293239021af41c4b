// Stands in for Play Billing's SkuDetails: one product as Play describes it, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    /** Formatted with its currency, e.g. "$0.99". */
    public String getPrice() {
        return json.optString("price");
    }

    /** The price before any offer, in millionths of the currency unit; the price when none. */
    public long getOriginalPriceAmountMicros() {
        return json.has("original_price_micros")
                ? json.optLong("original_price_micros") : json.optLong("price_amount_micros");
    }
}
