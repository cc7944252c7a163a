// Stand-in for the Play Store's billing service: a local store that owns nothing until told.
package com.android.vending.billing;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers as the billing service would for a user who has bought nothing. It lists the products
 * of the classpath resource /store/products.json; only a test's removeProduct and addOwned change
 * that, and getBuyIntent records the request but completes no purchase.
 */
public class StoreStandIn extends IInAppBillingService.Stub {

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final Map<String, String> products = new LinkedHashMap<>();
    private final Set<String> owned = new LinkedHashSet<>();
    private final List<String> requestedPurchases = new ArrayList<>();

    public StoreStandIn() {
        try (InputStreamReader listed = new InputStreamReader(
                StoreStandIn.class.getResourceAsStream("/store/products.json"), StandardCharsets.UTF_8)) {
            for (JsonElement product : new JsonParser().parse(listed).getAsJsonArray()) {
                products.put(product.getAsJsonObject().get("productId").getAsString(), product.toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void removeProduct(String sku) {
        products.remove(sku);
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
     * DETAILS_LIST holds the listed product's JSON for each requested sku that the store lists.
     */
    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null) {
            for (String sku : skus) {
                if (products.containsKey(sku)) {
                    details.add(products.get(sku));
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
        // In this stub only INAPP_PURCHASE_ITEM_LIST is filled, and type and continuationToken are
        // ignored. The billing service also returns INAPP_PURCHASE_DATA_LIST and
        // INAPP_DATA_SIGNATURE_LIST and answers per purchase type.
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
        return result;
    }
}
