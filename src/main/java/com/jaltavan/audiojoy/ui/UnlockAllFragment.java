/*
 * Shows an offer to unlock the app with one in-app purchase: the title and bullet list come from
 * AppPreferences, and the price comes from IAPManager once its billing service connects. The
 * button buys the product whose id is stored in prefs. The order is onCreate (inflater), then
 * onViewCreated (inject prefs, create and bind IAPManager, fill texts), then onConnected (fetch
 * price), then onDestroyView (unbind).
 */
package com.jaltavan.audiojoy.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.iap.IAPManager;
import com.jaltavan.audiojoy.model.PurchasableProductModel;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

import javax.inject.Inject;

public class UnlockAllFragment extends BaseFragment
        implements IAPManager.BillingServiceConnectionListener {

    @Bind(R.id.unlock_all_text)
    protected TextView unlockAllTextView;

    @Bind(R.id.unlock_all_bullets_container)
    protected LinearLayout bulletsContainer;

    @Bind(R.id.unlock_all_price)
    protected TextView unlockAllPriceTextView;

    @Inject
    protected AppPreferences prefs;

    private LayoutInflater layoutInflater;
    private IAPManager iapManager;

    @Override
    protected int getContentView() {
        return R.layout.fragment_unlock_all;
    }

    @OnClick(R.id.unlock_all_button)
    protected void unlockAll() {
        // Buys the same product id that getProductDetails used to show the price.
        iapManager.purchaseProduct(prefs.getAppUnlockId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflating the bullet rows in setBulletsText.
        layoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // prefs is injected here, so it cannot be used before onViewCreated; it must be set before
        // IAPManager is built and the texts are filled below.
        AudiojoyApplication.getComponent().inject(this);

        // A new IAPManager is made each time the view is created, paired with the unbindService
        // call in onDestroyView.
        iapManager = new IAPManager(getActivity(), prefs);
        iapManager.setBillingServiceConnectionListener(this);
        iapManager.bindService();

        unlockAllTextView.setTypeface(TextFormattingUtils.getBoldTypeface(getActivity()));
        unlockAllPriceTextView.setTypeface(TextFormattingUtils.getBoldTypeface(getActivity()));

        unlockAllTextView.setText(prefs.getAppUnlockAllTitle());

        setBulletsText();
    }

    private void setBulletsText() {
        // An empty bullet string leaves the container with no rows.
        if (!prefs.getAppUnlockAllBullets().equals("")) {
            String[] bullets = TextFormattingUtils.formatUnlockAllBullets(prefs.getAppUnlockAllBullets());

            for (String bullet : bullets) {
                // Inflating with attachToRoot false takes the container's layout params, and
                // addView then appends each bullet as one row, in the order the formatter returns
                // them.
                View item = layoutInflater.inflate(R.layout.item_bullet_point,
                        bulletsContainer, false);
                TextView text = (TextView) item.findViewById(R.id.bullet_text);
                text.setText(bullet);
                bulletsContainer.addView(item);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the billing connection bound in onViewCreated.
        iapManager.unbindService();
    }

    private void getProductDetails() {
        // A null product leaves the price text as it was, and failures are only logged, so the
        // price field may stay blank.
        iapManager.getProductDetails(prefs.getAppUnlockId())
                .subscribe((PurchasableProductModel product) -> {
                            if (product != null) {
                                unlockAllPriceTextView.setText(product.getPrice());
                            }
                        },
                        error -> Log.e(TAG, "", error));
    }

    @Override
    public void onConnected() {
        getProductDetails();
    }

    @Override
    public void onDisconnected() {

    }
}
