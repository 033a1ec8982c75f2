/*
 * Parses a product's JSON description into string fields and keeps the raw JSON text for toString.
 */
package com.fendelor.quickpanel.settings.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    String itemType;
    String sku;
    String type;
    String price;
    String title;
    String description;
    String json;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        this.json = jsonSkuDetails;
        // The JSONObject constructor throws JSONException on malformed text, which this
        // constructor passes on; optString gives an empty string for an absent key instead of
        // null.
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
