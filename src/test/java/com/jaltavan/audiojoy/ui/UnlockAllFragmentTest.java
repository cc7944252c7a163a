/*
 * Opens the unlock-all screen by tapping the navigation header. It checks the text and bullets
 * from app content and the price from the fake store, and that tapping buy asks the store for
 * exactly one purchase of the unlock id. With the product removed from the store, the price field
 * stays empty while the rest of the screen still shows.
 */
package com.jaltavan.audiojoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.Test;

public class UnlockAllFragmentTest extends AppCase {

    private static MainActivity openUnlockAll() {
        MainActivity main = launch();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // The host runs 300 ms so the fragment is shown before its views are looked up.
        Host.run(300);
        return main;
    }

    @Test
    public void showsAppInfoAndStorePriceAndStartsPurchase() {
        MainActivity main = openUnlockAll();
        TextView price = main.findViewById(R.id.unlock_all_price);
        // The price arrives asynchronously from the store, so the test polls the text rather than
        // reading it once.
        Host.await(() -> "$4.99".contentEquals(price.getText()));

        assertEquals("Unlock all content", ((TextView) main.findViewById(R.id.unlock_all_text)).getText().toString());
        ViewGroup bullets = main.findViewById(R.id.unlock_all_bullets_container);
        String[] expected = {"Every group unlocked", "Listen offline", "New tracks each month"};
        // There must be one bullet view per expected line, and the lines must appear in this
        // order.
        assertEquals(expected.length, bullets.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) bullets.getChildAt(i).findViewById(R.id.bullet_text)).getText().toString());
        }

        main.findViewById(R.id.unlock_all_button).performClick();
        assertEquals(1, Host.store.getRequestedPurchases().size());
        assertTrue(Host.store.getRequestedPurchases().contains("unlock_all"));
    }

    @Test
    public void noStorePriceLeavesPriceEmpty() {
        // The product is removed before launch, so the screen's price query finds nothing.
        Host.store.removeProduct("unlock_all");
        MainActivity main = openUnlockAll();
        // The host runs for a full second so any price lookup has finished before the field is
        // checked.
        Host.run(1000);
        assertEquals("Unlock all content", ((TextView) main.findViewById(R.id.unlock_all_text)).getText().toString());
        assertEquals("", ((TextView) main.findViewById(R.id.unlock_all_price)).getText().toString());
    }
}
