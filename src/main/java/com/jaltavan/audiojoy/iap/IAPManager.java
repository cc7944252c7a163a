/*
 * Wraps the Play in-app billing service (API version 3) for one activity. bindService starts the
 * connection, and the ServiceConnection stores the remote interface in billingService and notifies
 * the optional listener. The query and purchase methods work only while that field is set.
 * getProductDetails and restorePurchases make their remote call on the io scheduler and deliver on
 * the main thread. purchaseProduct calls the service on the caller's thread and opens the Play
 * purchase screen. Callers should bind, wait for onConnected, query or buy, then unbind.
 */
package com.jaltavan.audiojoy.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.model.PurchasableProductModel;
import com.jaltavan.audiojoy.ui.BaseActivity;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IAPManager {

    private static final String BIND_SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String BIND_SERVICE_PACKAGE = "com.android.vending";

    private static final String PRODUCT_PURCHASE_TYPE = "inapp";
    private static final String RESPONSE_CODE_KEY = "RESPONSE_CODE";
    private static final String DETAILS_LIST_KEY = "DETAILS_LIST";
    private static final String ITEM_ID_LIST_KEY = "ITEM_ID_LIST";
    private static final String BUY_INTENT_KEY = "BUY_INTENT";

    private static final int PLAY_BILLING_API_VERSION = 3;

    private static final String INAPP_PURCHASE_ITEM_LIST_KEY = "INAPP_PURCHASE_ITEM_LIST";

    /**
     * Request code passed to startIntentSenderForResult; the activity's onActivityResult must
     * match on it to read the purchase outcome.
     */
    public static final int UNLOCK_ALL_REQUEST_CODE = 111;

    private static final String TAG = "IAPManager";
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    private final Activity activity;
    private final AppPreferences prefs;

    private Gson gson;

    private IInAppBillingService billingService;
    private BillingServiceConnectionListener listener;

    /**
     * The system calls these on the main thread. billingService is null until onServiceConnected
     * and again after a disconnect, which is the state every other method checks.
     */
    private ServiceConnection billingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
            if (listener != null) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
            if (listener != null) {
                listener.onConnected();
            }
        }
    };

    /**
     * The activity must be a BaseActivity, because bind, unbind and purchase cast it to check
     * isAlive; any other Activity throws ClassCastException there.
     */
    public IAPManager(@NonNull Activity activity, @NonNull AppPreferences prefs) {
        this.prefs = prefs;
        this.activity = activity;
        gson = new GsonBuilder().create();

    }

    public void setBillingServiceConnectionListener(@Nullable BillingServiceConnectionListener listener) {
        this.listener = listener;
    }

    public void bindService() {
        Intent serviceIntent = new Intent(IAPManager.BIND_SERVICE_ACTION);
        serviceIntent.setPackage(IAPManager.BIND_SERVICE_PACKAGE);

        // Binding is skipped for an activity that is no longer alive, and then no connection
        // callback or listener call ever arrives.
        if (((BaseActivity) activity).isAlive()) {
            activity.bindService(serviceIntent, billingServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindService() {
        // Unbinding happens only while a service is held, so after onServiceDisconnected has
        // cleared billingService this does nothing.
        if (billingService != null && ((BaseActivity) activity).isAlive()) {
            activity.unbindService(billingServiceConnection);
        }
    }

    public Observable<PurchasableProductModel> getProductDetails(@NonNull String productId) {

        // billingService is checked when the Observable is built, so without a connection
        // subscribers get onCompleted with no value.
        if (billingService == null) {
            return Observable.empty();
        }

        final ArrayList<String> skuList = new ArrayList<>();
        skuList.add(productId);
        final Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(ITEM_ID_LIST_KEY, skuList);

        return Observable.<Bundle>create(subscriber -> {
            try {
                Bundle skuDetails = billingService.getSkuDetails(PLAY_BILLING_API_VERSION, activity.getPackageName(), PRODUCT_PURCHASE_TYPE, querySkus);
                subscriber.onNext(skuDetails);
            } catch (Exception e) {
                subscriber.onError(e);
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(skuDetails -> {
                    // The map emits null rather than an error when the response code isn't 0 or
                    // the details list is empty. Only the first JSON entry is parsed, which
                    // matches the single id placed in skuList.
                    int response = skuDetails.getInt(RESPONSE_CODE_KEY);

                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        ArrayList<String> responseList = skuDetails.getStringArrayList(DETAILS_LIST_KEY);

                        if (responseList != null && !responseList.isEmpty()) {
                            String productInfoJson = responseList.get(0);
                            return gson.fromJson(productInfoJson, PurchasableProductModel.class);
                        }
                    }
                    return null;
                });
    }

    public void purchaseProduct(String productId) {
        // Buying is skipped without feedback when there is no connection or the unlock is already
        // recorded in prefs.
        if (billingService != null && !prefs.isUnlockedAll()) {
            try {
                Bundle buyIntentBundle = billingService.getBuyIntent(PLAY_BILLING_API_VERSION, activity.getPackageName(),
                        productId, PRODUCT_PURCHASE_TYPE, "");

                PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT_KEY);

                if (pendingIntent != null && pendingIntent.getIntentSender() != null && ((BaseActivity) activity).isAlive()) {
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), IAPManager.UNLOCK_ALL_REQUEST_CODE, new Intent(), 0, 0, 0);
                }
            } catch (Exception e) {
                // Any failure, such as a remote call error or a missing bundle, is logged and
                // shown as a short not_purchased toast if the activity is still alive.
                Log.e(TAG, "", e);
                if (((BaseActivity) activity).isAlive()) {
                    Toast.makeText(activity, R.string.not_purchased, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public Observable<Boolean> restorePurchases() {
        return Observable.<Boolean>create(subscriber -> {
            // Without a connection this emits false without touching prefs, and first() then
            // completes the stream.
            if (billingService == null) {
                subscriber.onNext(false);
                return;
            }

            try {
                // A null continuation token asks for the first page of owned in-app items.
                Bundle ownedItems = billingService.getPurchases(PLAY_BILLING_API_VERSION,
                        activity.getPackageName(), PRODUCT_PURCHASE_TYPE, null);

                int response = ownedItems.getInt(RESPONSE_CODE_KEY);

                if (response == BILLING_RESPONSE_RESULT_OK) {

                    ArrayList<String> ownedSkus = ownedItems.getStringArrayList(INAPP_PURCHASE_ITEM_LIST_KEY);
                    // This method only ever sets the flag to true. The emitted value is read back
                    // from prefs, so a device unlocked earlier reports true even when the list
                    // lacks the unlock id. A non-zero response code emits nothing.
                    if (ownedSkus != null && !ownedSkus.isEmpty() && ownedSkus.contains(prefs.getAppUnlockId())) {
                        prefs.saveUnlockedAll(true);
                    }

                    subscriber.onNext(prefs.isUnlockedAll());
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .first();
    }

    /**
     * Callbacks fired from the ServiceConnection; onConnected marks the point from which the query
     * and purchase methods can reach the service.
     */
    public interface BillingServiceConnectionListener {
        void onConnected();

        void onDisconnected();
    }
}
