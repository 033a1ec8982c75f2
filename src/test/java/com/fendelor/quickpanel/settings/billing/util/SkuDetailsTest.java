/*
 * Checks that SkuDetails reads productId from a product's JSON and echoes the raw JSON in toString
 * after a "SkuDetails:" prefix. It also checks that text which is not JSON makes the constructor
 * throw JSONException.
 */
package com.fendelor.quickpanel.settings.billing.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.junit.Test;

public class SkuDetailsTest {

    @Test
    public void readsAProductsJson() throws JSONException {
        SkuDetails details = new SkuDetails("inapp", "{\"productId\":\"pro\",\"price\":\"$1\"}");
        assertEquals("pro", details.getProductId());
        assertEquals("SkuDetails:{\"productId\":\"pro\",\"price\":\"$1\"}", details.toString());
    }

    @Test(expected = JSONException.class)
    public void refusesTextThatIsNotJson() throws JSONException {
        new SkuDetails("inapp", "not json");
    }
}
