// Stand-in for the Play Store's billing service: a local store that owns nothing until told.
package com.android.vending.billing;

import android.os.Bundle;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers as the billing service would for a user who has bought nothing. Only setPrice and
 * addOwned change that; getBuyIntent records the request but completes no purchase.
 */
public class StoreStandIn extends IInAppBillingService.Stub {

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final Map<String, String> prices = new LinkedHashMap<>();
    private final Set<String> owned = new LinkedHashSet<>();
    private final List<String> requestedPurchases = new ArrayList<>();

    public synchronized void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    public synchronized void addOwned(String sku) {
        owned.add(sku);
    }

    /**
     * The skus that getBuyIntent was asked for, in order.
     */
    public synchronized List<String> getRequestedPurchases() {
        return new ArrayList<>(requestedPurchases);
    }

    /**
     * DETAILS_LIST holds {"productId", "price"} JSON for each requested sku that has a price.
     */
    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null) {
            for (String sku : skus) {
                if (prices.containsKey(sku)) {
                    JsonObject product = new JsonObject();
                    product.addProperty("productId", sku);
                    product.addProperty("price", prices.get(sku));
                    details.add(product.toString());
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    /**
     * Records the request; no BUY_INTENT is given, so no purchase flow starts.
     */
    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        requestedPurchases.add(sku);
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, owned.contains(sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_OK);
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
        return result;
    }
}
