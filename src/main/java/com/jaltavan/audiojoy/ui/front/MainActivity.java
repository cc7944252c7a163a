/*
 * Hosts the app's main screen: a navigation drawer switches a single content container between
 * content, favorites, settings and unlock-all fragments, and sets the matching title. The drawer
 * header reflects purchase state; while locked it binds the billing service, whose connection
 * callback fetches the unlock product's price, stores it in prefs, refreshes the header text and
 * unbinds. A one-time email dialog can also be reopened from settings, and purchase results
 * arriving through onActivityResult update the unlocked flag and switch the screen back to
 * content.
 */
package com.jaltavan.audiojoy.ui.front;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jaltavan.audiojoy.AppConfig;
import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.dto.SubmitEmailRequest;
import com.jaltavan.audiojoy.iap.IAPManager;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.UnlockAllFragment;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

import java.util.Calendar;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, IAPManager.BillingServiceConnectionListener, SettingsFragment.SubmitEmailClickedListener {

    public static final int CONTENT_GROUP_DETAILS_CODE = 83;

    /**
     * Milliseconds allowed between two back presses for the second one to exit.
     */
    private static final long BACK_PRESSED_EXIT_THRESHOLD = 3000;

    @Inject
    protected ApiService apiService;

    @Bind(R.id.nav_view)
    protected NavigationView navigationView;

    @Bind(R.id.drawer_layout)
    protected DrawerLayout drawer;

    private Fragment contentFragment;
    private Fragment favoritesFragment;
    private Fragment settingsFragment;

    private IAPManager iapManager;
    /**
     * Starts at 0, so the first back press on the content screen always shows the toast.
     */
    private long lastBackPressedTime;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the dialog's submit handler can use apiService.
        AudiojoyApplication.getComponent().inject(this);

        iapManager = new IAPManager(this, prefs);
        iapManager.setBillingServiceConnectionListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The drawer and navigation view must already be bound here, since the toggle and listener
        // use them directly.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Must run after iapManager is created, because the locked branch binds its service.
        toggleNavigationHeader();

        // The three main fragments are created once and reused on every switch; only the unlock
        // fragment is rebuilt each time.
        contentFragment = new ContentFragment();
        favoritesFragment = new FavoritesFragment();
        settingsFragment = new SettingsFragment();

        // The flag is saved as soon as the dialog appears, so choosing "later" still stops it from
        // showing on the next launch.
        if (!prefs.wasEmailDialogShown()) {
            showEmailDialog();
            prefs.saveEmailDialogShown(true);
        }
        showContentFragment();
    }

    private void showEmailDialog() {
        View layout = getLayoutInflater().inflate(R.layout.email_dialog, null);
        // Not cancelable, so the dialog closes only through a valid submit or the later button.
        Dialog emailDialog = new AlertDialog.Builder(this)
                .setCancelable(false).setView(layout)
                .create();
        EditText input = (EditText) layout.findViewById(R.id.user_email_input);
        View submitButton = layout.findViewById(R.id.submit_email);
        View laterButton = layout.findViewById(R.id.maybe_later);
        emailDialog.show();

        submitButton.setOnClickListener((v) -> {
            // The trimmed text is validated and the same trimmed value is sent; an invalid address
            // keeps the dialog open with an error on the field.
            if (TextFormattingUtils.validateEmail(input.getText().toString().trim())) {
                if (emailDialog != null) emailDialog.dismiss();
                // The request result is only logged; a failed submission is not retried or
                // reported to the user.
                apiService.submitEmail(new SubmitEmailRequest(AppConfig.APP_ID, input.getText().toString().trim()))
                        .subscribe(s -> Log.d(TAG, "Success"), f -> Log.e(TAG, "", f));
            } else {
                input.setError("Wrong input");
            }
        });
        laterButton.setOnClickListener((v) -> {
            if (emailDialog != null) emailDialog.dismiss();
        });
    }

    private void toggleNavigationHeader() {
        // Removing the existing header first keeps repeated calls from stacking headers.
        if (navigationView.getHeaderView(0) != null)
            navigationView.removeHeaderView(navigationView.getHeaderView(0));
        if (isUnlocked()) {
            SpannableString title = new SpannableString("Audiojoy");
            // Bolds only the first five characters, so "Audio" is bold and "joy" is plain.
            title.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
            View view = getLayoutInflater().inflate(R.layout.nav_header_unlocked, navigationView, false);
            ((TextView) view.findViewById(R.id.nav_header_unlocked_text)).setText(title);
            navigationView.addHeaderView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.nav_header_locked, navigationView, false);
            navigationView.addHeaderView(view);
            // Header 0 is the view just added, because any earlier header was removed above.
            navigationView.getHeaderView(0).setOnClickListener((v) -> showUnlockAllFragment());
            // Called after addHeaderView because it looks up its text view inside header 0.
            setLockedHeaderText();
            iapManager.bindService();
        }
    }


    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!contentFragment.isVisible()) {
            showContentFragment();
            toggleNavigationHeader();
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: the first press at 10000 ms gives a gap of 10000 > 3000, so it shows the
            // toast and stores 10000; a press at 11500 gives a gap of 1500, which exits; a press
            // at 14000 instead gives 4000 and only shows the toast again.
            if (currentTime - lastBackPressedTime > BACK_PRESSED_EXIT_THRESHOLD) {
                lastBackPressedTime = currentTime;
                Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_content:
                showContentFragment();
                break;
            case R.id.nav_favorites:
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_content, favoritesFragment)
                        .commit();
                setTitle(R.string.favorites_title);
                break;
            case R.id.nav_settings:
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_content, settingsFragment)
                        .commit();
                setTitle(R.string.settings_title);
                break;
        }

        // The drawer closes and true is returned even for ids not handled by the switch.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows content and rebuilds the header after a successful purchase.
     */
    public void onUnlocked() {
        showContentFragment();
        drawer.closeDrawer(GravityCompat.START);
        toggleNavigationHeader();
    }

    private void showContentFragment() {
        getFragmentManager().beginTransaction()
                .replace(R.id.main_content, contentFragment)
                .commit();
        setTitle(R.string.content_title);
    }

    private void showUnlockAllFragment() {
        UnlockAllFragment unlockAllFragment = new UnlockAllFragment();

        getFragmentManager().beginTransaction()
                .replace(R.id.main_content, unlockAllFragment)
                .commit();
        setTitle(R.string.unlock_title);
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        // 111: in-app purchase flow result
        if (requestCode == 111 && resultCode == RESULT_OK) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
            // The app is marked unlocked only when the response code is exactly 0; a missing extra
            // reads as -1 and saves it as locked.
            prefs.saveUnlockedAll(responseCode == 0);

            if (prefs.isUnlockedAll()) {
                onUnlocked();
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.not_purchased)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                        }).create().show();
            }

        }

        // Content group details asked to unlock everything
        if (requestCode == CONTENT_GROUP_DETAILS_CODE && resultCode == ContentGroupDetailsActivity.UNLOCK_ALL_RESULT_CODE) {
            showUnlockAllFragment();
        }
    }

    private void setLockedHeaderText() {
        // Assumes header 0 is the locked layout, since the text view id exists only there.
        TextView lockedHeaderText = ((TextView) navigationView.getHeaderView(0).findViewById(R.id.nav_header_locked_text));
        lockedHeaderText.setTypeface(TextFormattingUtils.getBoldTypeface(this));
        // Before any price has been fetched, this shows whatever price prefs currently hold;
        // onConnected calls it again once the price is saved.
        lockedHeaderText.setText(getString(R.string.unlock_all_text) + " " + prefs.getAppIAPPrice());
    }

    @Override
    public void onConnected() {

        iapManager.getProductDetails(prefs.getAppUnlockId())
                .subscribe(
                        product -> {
                            // With a null product the price is not saved and the service stays
                            // bound.
                            if (product != null) {
                                prefs.saveAppIAPPrice(product.getPrice());
                                setLockedHeaderText();
                                iapManager.unbindService();
                            }
                        }, e -> {
                            Log.e(TAG, "", e);
                        });
    }

    @Override
    public void onDisconnected() {
        //No-op
    }

    @Override
    public void onSubmitEmailClicked() {
        // Settings can reopen the same dialog regardless of the shown-once flag.
        showEmailDialog();
    }
}
