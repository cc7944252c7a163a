/*
 * Builds the settings screen from the XML preference resource and appends rows at runtime to the
 * "info_category" section. onCreate injects dependencies, creates and binds an IAPManager, keeps
 * the host activity as the email listener when it implements the nested interface, and then loads
 * and wires the preferences. onDestroy unbinds the IAPManager and drops the listener. The
 * restore-purchases row runs an Rx restore and reports the result in a dialog. The push switch
 * stores the choice in AppPreferences and then schedules or cancels notifications. The info rows
 * open WebActivity, an email chooser or the host's email flow.
 */
package com.jaltavan.audiojoy.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.BuildConfig;
import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.iap.IAPManager;
import com.jaltavan.audiojoy.model.MoreInfoItem;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.widget.CustomSwitchPreference;
import com.jaltavan.audiojoy.utils.TextFormattingUtils;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsFragment extends PreferenceFragment implements CustomSwitchPreference.OnSwitchCheckedChangeListener {
    private static final String TAG = "SettingsFragment";

    @Inject
    protected PlaylistManager playlistManager;
    @Inject
    protected AppPreferences prefs;
    @Inject
    protected PushNotificationsManager pushNotificationsManager;
    @Inject
    protected SavedContentManager savedContentManager;
    private CustomSwitchPreference pushNotifications;
    /**
     * Set only when the host activity implements SubmitEmailClickedListener and cleared in
     * onDestroy; while it is null, tapping the "Enter Your Email" row does nothing.
     */
    private SubmitEmailClickedListener emailListener;

    private static final String SUPPORT_EMAIL_ADDRESS = "support@app-support.example";

    /**
     * Created and bound in onCreate and unbound in onDestroy, so each fragment instance holds one
     * binding for its lifetime.
     */
    private IAPManager iapManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the IAPManager is built because that constructor receives
        // the injected prefs, which are null until this call.
        AudiojoyApplication.getComponent().inject(this);
        iapManager = new IAPManager(getActivity(), prefs);
        iapManager.bindService();

        if (getActivity() instanceof SubmitEmailClickedListener) {
            emailListener = (SubmitEmailClickedListener) getActivity();
        }

        // The XML must be loaded before initPreferences, which looks up the restore and push
        // entries and "info_category" by key and casts them; a key missing from the resource would
        // leave findPreference returning null and make the next call throw.
        addPreferencesFromResource(R.xml.settings);
        initPreferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iapManager.unbindService();
        emailListener = null;
    }

    /**
     * Shows a one-button alert with the given string resource only while the host BaseActivity
     * reports isAlive, so a result that arrives after the activity has ended shows nothing. When
     * isBackPressed is true, tapping OK also navigates back; the successful restore uses this to
     * leave the screen.
     */
    private void showDialog(int message, boolean isBackPressed) {
        if (((BaseActivity)getActivity()).isAlive()) {
            new AlertDialog
                    .Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        if (isBackPressed) {
                            getActivity().onBackPressed();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Wires the two XML-defined preferences, then appends info rows in a fixed order: one row per
     * more_info.xml entry, then the email, FAQ, terms and support rows, and finally the
     * name-and-version line, which has no click handler.
     */
    private void initPreferences() {
        Preference restorePurchases = findPreference(getString(R.string.restore_purchases_key));
        pushNotifications = (CustomSwitchPreference) findPreference(getString(R.string.push_notifications_key));
        pushNotifications.setOnSwitchCheckedChangeListener(this);

        // This listener returns false, so the click is not reported as consumed. Unlike the info
        // rows, the default preference handling still runs.
        restorePurchases.setOnPreferenceClickListener(preference -> {
            if (prefs.isUnlockedAll()) {
                Toast.makeText(getActivity(), R.string.already_purchased, Toast.LENGTH_SHORT).show();
            } else {
                // The restore emits a boolean: true shows the success dialog and then navigates
                // back, false shows the "could not restore" dialog and stays on the screen, and an
                // error shows the error dialog and is logged.
                iapManager
                        .restorePurchases()
                        .subscribe(success -> {
                                    if (success) {
                                        showDialog(R.string.successfully_restored, true);
                                    } else {
                                        showDialog(R.string.could_not_restore, false);
                                    }
                                }, error -> {
                                    showDialog(R.string.error_on_restore_purchases, false);
                                    Log.e(TAG, "", error);
                                }
                        );
            }
            return false;
                });

        // If opening or parsing more_info.xml throws IOException, it is logged and no more-info
        // rows are added. The fixed rows below still get appended because they sit outside the
        // try.
        try {
            List<MoreInfoItem> moreInfoItems = TextFormattingUtils.parseMoreInfo(getActivity().getAssets().open("more_info.xml"));
            for (MoreInfoItem item : moreInfoItems) {
                Preference newPref = new Preference(getActivity());
                newPref.setTitle(item.getTitle());
                newPref.setLayoutResource(R.layout.preference_text_layout);
                // Each lambda captures its own item, so every generated row opens its own URL with
                // its own title.
                newPref.setOnPreferenceClickListener(preference -> {
                    startWebActivity(item.getUrl(), item.getTitle());
                    return true;
                });
                addPreferenceToInfoSection(newPref);
            }
        } catch (IOException e) {
            Log.e("MoreInfo", "", e);
        }

        Preference submitEmail = new Preference(getActivity());
        submitEmail.setTitle(SUBMIT_EMAIL_TITLE);
        submitEmail.setLayoutResource(R.layout.preference_text_layout);
        submitEmail.setOnPreferenceClickListener(preference -> {
                    if (emailListener != null)
                        emailListener.onSubmitEmailClicked();
                    return true;
                });
        addPreferenceToInfoSection(submitEmail);

        Preference faq = new Preference(getActivity());
        faq.setTitle(FAQ_TITLE);
        faq.setLayoutResource(R.layout.preference_text_layout);
        faq.setOnPreferenceClickListener(preference -> {
            startWebActivity(Const.FAQ_URL, FAQ_TITLE);
            return true;
                });
        addPreferenceToInfoSection(faq);

        Preference terms = new Preference(getActivity());
        terms.setTitle(TERMS_TITLE);
        terms.setLayoutResource(R.layout.preference_text_layout);
        terms.setOnPreferenceClickListener(preference -> {
            startWebActivity(Const.TERMS_URL, TERMS_TITLE);
            return true;
                });
        addPreferenceToInfoSection(terms);

        Preference contactSupport = new Preference(getActivity());
        contactSupport.setTitle("Contact Support");
        contactSupport.setLayoutResource(R.layout.preference_text_layout);
        contactSupport.setOnPreferenceClickListener(preference -> {
            // ACTION_SENDTO with a mailto URI offers only apps that handle mailto. The address is
            // also passed in EXTRA_EMAIL, and the chooser is titled with contact_support_action.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto",SUPPORT_EMAIL_ADDRESS, null));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL_ADDRESS});

            startActivity(Intent.createChooser(emailIntent,
                    getString(R.string.contact_support_action)));
            return true;
        });
        addPreferenceToInfoSection(contactSupport);

        Preference appNameAndVersion = new Preference(getActivity());
        // The version comes from BuildConfig, not from the package info.
        appNameAndVersion.setTitle(prefs.getAppName() + " v" + BuildConfig.VERSION_NAME);
        appNameAndVersion.setLayoutResource(R.layout.preference_text_layout);
        addPreferenceToInfoSection(appNameAndVersion);
    }

    /**
     * Looks up the category on every call, so rows appear in exactly the order they are added.
     */
    private void addPreferenceToInfoSection(Preference newPreference) {
        PreferenceCategory infoCategory = (PreferenceCategory) findPreference("info_category");
        infoCategory.addPreference(newPreference);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By onActivityCreated the fragment's list view exists under android.R.id.list. Setting
        // zero divider height and zero padding removes the default spacing between and around the
        // rows.
        ListView listView = (ListView) getActivity().findViewById(android.R.id.list);
        listView.setDividerHeight(0);
        listView.setPadding(0, 0, 0, 0);
    }

    private void startWebActivity(String url, String activityTitle) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra(WebActivity.URL_KEY, url);
        intent.putExtra(WebActivity.ACTIVITY_TITLE_KEY, activityTitle);
        startActivity(intent);
    }

    /**
     * Saves the new state first and then branches on the value read back from prefs. When enabled,
     * setup for the saved notifications runs on the io scheduler and delivers on the main thread;
     * success is ignored and errors are logged. When disabled, cancellation runs synchronously on
     * the calling thread.
     */
    @Override
    public void onCheckedChanged(boolean isChecked) {
        prefs.saveArePushNotificationsEnabled(isChecked);
        if (prefs.arePushNotificationsEnabled()) {
            pushNotificationsManager.setUpPushNotifications(savedContentManager.getPushNotifications())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> {

                            },
                            error -> Log.e(TAG, "", error));
        } else {
            pushNotificationsManager.cancelPushNotifications(savedContentManager.getPushNotifications());
        }
        Log.d("Hello", "Push enabled: " + prefs.arePushNotificationsEnabled() + " " + pushNotifications.isChecked());
    }

    /**
     * These titles serve as row labels, and for the FAQ and terms rows they are also passed to
     * WebActivity as its screen title.
     */
    private static final String SUBMIT_EMAIL_TITLE = "Enter Your Email";
    private static final String FAQ_TITLE = "FAQ";
    private static final String TERMS_TITLE = "Terms of Use";

    /**
     * The host activity implements this to handle the email row; onCreate detects it with
     * instanceof.
     */
    public interface SubmitEmailClickedListener {
        void onSubmitEmailClicked();
    }
}
