/*
 * Builds the settings screen from an XML preference resource and wires each entry to its action:
 * browser, email or ringtone-picker intents, push registration, language switching, and visibility
 * rules from studio and session data. onCreatePreferences does all setup in order and ends with
 * attachListeners. That call saves any listener already on a key in prefKeys and puts the fragment
 * in its place, so onPreferenceChange and onPreferenceClick then forward to the saved listener by
 * key. The notification-sound entry is handled separately: onPreferenceTreeClick opens the system
 * picker, and onActivityResult stores the chosen URI under the same key and refreshes the entry's
 * summary.
 */
package com.weldaza.fma.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.weldaza.fma.Application;
import com.weldaza.fma.config.ResourceStrings;
import com.weldaza.fma.core.data.remote.model.GymInfo;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.feature.common.locale.LocaleMapper;
import com.weldaza.fma.session.SessionStore;
import com.weldaza.fma.support.NavigationHelper;
import com.weldaza.fma.support.PushRegistration;
import com.weldaza.fma.support.StringUtils;
import com.weldaza.fma.toolbar.ToolbarUtilsKt;
import com.weldaza.yogaroom.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import java.util.Locale;

import kotlin.Lazy;

/**
 * Settings screen that allows users to adjust various preferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * Keys whose existing click and change listeners attachListeners captures before installing
     * this fragment in their place; each entry is a string resource id, resolved with getString
     * when used.
     */
    @StringRes
    public static final int[] prefKeys = {R.string.preference_key_faq,
            R.string.preference_key_privacy,
            R.string.preference_key_feedback,
            R.string.preference_key_calendar_reminder,
            R.string.preference_key_language,
            R.string.preference_key_geofence
    };
    /**
     * Request code that ties the ringtone picker launched in onPreferenceTreeClick to its result
     * in onActivityResult.
     */
    private static final int RINGTONE_REQUEST_CODE = 1337;

    private final Lazy<MBAuthWrapper> authWrapper =
            KoinJavaComponent.inject(MBAuthWrapper.class);

    /**
     * Listeners found on each prefKeys preference before attachListeners replaced them, keyed by
     * the resolved key string; a value may be null when the preference had no listener.
     */
    private ArrayMap<String, Preference.OnPreferenceClickListener> clickListeners = new ArrayMap<>();
    private ArrayMap<String, Preference.OnPreferenceChangeListener> changeListeners = new ArrayMap<>();

    /**
     * Snapshots the current listeners, so it must run after every listener a prefKeys entry needs
     * has been set. onCreatePreferences calls it last, so the language lambda set earlier is
     * captured and still runs through onPreferenceChange. Keys with no matching preference are
     * skipped and get no map entry.
     */
    private void attachListeners() {
        for (int prefKey : prefKeys) {
            Preference pref = getPreferenceManager().findPreference(getString(prefKey));
            if (pref != null) {
                clickListeners.put(getString(prefKey), pref.getOnPreferenceClickListener());
                changeListeners.put(getString(prefKey), pref.getOnPreferenceChangeListener());
                pref.setOnPreferenceClickListener(this);
                pref.setOnPreferenceChangeListener(this);
            }
        }
    }

    /**
     * Gets the app's version
     *
     * @return String formatted as "versionName (versionCode)"; i.e. "2.1.4 (214)"
     */
    private String getAppVersionSummary() {
        // Formats the fixed name and code into the "name (code)" shape; Locale.US keeps the digits
        // in Western form whatever the default locale is, which onLanguageChanged can change.
        return String.format(Locale.US, "%1$s (%2$d)", "5.2.6", 520600);
    }

    /**
     * Compose an email intent for the studio feedback email which may be used to ask a general question to the studio.
     *
     * @return Intent, null if a studio contact email doesn't exist
     */
    private @Nullable Intent createFeedbackIntent() {
        GymInfo info = Application.requireInstance().getCredentialsManager().getLocationInfo();
        GymSettings gymSettings = info != null ? info.getSettings() : null;

        String feedbackEmail = null;
        // An empty string counts as no address, so null settings, a null email and "" all leave
        // feedbackEmail null and make the method return null.
        if (gymSettings != null && !"".equals(gymSettings.getFeedbackEmail())) {
            feedbackEmail = gymSettings.getFeedbackEmail();
        }

        if (feedbackEmail != null) {
            // Use a mailto intent to create an email.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.preference_feedback_subject));
            // Set the title in case chooser appears
            return Intent.createChooser(intent, "Send Email");
        }

        return null;
    }

    /**
     * Creates an intent that looks up the site url and that site url has the link to the privacy policy
     *
     * @return an intent that will request a privacy policy, null if no contact info exists
     */
    private @Nullable Intent createPolicyIntent() {
        GymInfo info = Application.requireInstance().getCredentialsManager().getLocationInfo();

        // Without location info or its contact block there is nothing to link to, so null is
        // returned and onCreatePreferences disables the studio policy entry.
        if (info != null && info.getContact() != null) {
            String siteUrl;
            // Prefer the stored link, else build one from the studio id
            if (!StringUtils.isBlank(info.getContact().getPrivacyPolicyUrl())) {
                siteUrl = info.getContact().getPrivacyPolicyUrl();
            } else {
                // Fallback when the stored policy link is blank: a studio page URL with the
                // contact's site id substituted for %1$s.
                siteUrl = String.format(Locale.US, "https://clients.galrelor.com/ws.asp?studioid=%1$s", info.getContact().getSiteId());
            }

            return NavigationHelper.createBrowserIntent(getActivity(), siteUrl);
        }

        return null;
    }

    /**
     * Adjusts defaults and other params when app notification is toggled
     *
     * @param preference target preference
     * @param value      new value
     * @return true to switch UI to follow toggle
     */
    private boolean onNotificationToggled(Preference preference, Object value) {
        // Only Boolean.TRUE registers the device; false, null or any non-Boolean value unregisters
        // it. Returning true lets the checkbox persist the new state.
        if(Boolean.TRUE.equals(value)) {
            PushRegistration.registerDevice(getActivity(), true);
        } else {
            PushRegistration.unregisterDevice(getActivity());
        }
        return true;
    }

    /**
     * Adjusts defaults and other params when language changed
     *
     * @param preference target preference
     * @param value      new value
     * @return true to switch UI to follow the change
     */
    private boolean onLanguageChanged(Preference preference, Object value) {
        // The cast assumes the ListPreference value is a String. LocaleMapper turns it into the
        // Locale made default for the process before refreshActivity rebuilds the navigation.
        Locale.setDefault(LocaleMapper.toLocale((String) value));

        refreshActivity();
        return true;
    }

    /**
     * Let our parent activity refresh the app to the point it needs.
     */
    private void refreshActivity() {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and in that case nothing is
        // restarted.
        if (activity != null) {
            NavigationHelper.startBottomNavigation(activity);
        }
    }

    private void setRingtoneSummary(Preference preference, Ringtone ringtone) {
        // A null ringtone, from a blank URI or one the system cannot resolve, shows the no-sound
        // text instead of a title.
        preference.setSummary(ringtone != null ? ringtone.getTitle(preference.getContext()) : getString(R.string.preference_notification_no_sound));
    }

    private void setRingtoneSummaryFromUri(Preference preference, String ringtoneUriString) {
        Ringtone ringtone = null;
        // An empty string is how Silent is stored (see onActivityResult), so it skips the lookup
        // and yields the no-sound summary.
        if (!TextUtils.isEmpty(ringtoneUriString)) {
            ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(ringtoneUriString));
        }
        setRingtoneSummary(preference, ringtone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, and other request codes, go to super and leave the stored sound
        // unchanged.
        if (requestCode == RINGTONE_REQUEST_CODE && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI means Silent was chosen. It is stored as "" so later reads can
            // tell it apart from null, which means no sound was ever picked.
            String uriString = uri != null ? uri.toString() : "";
            Preference pref = findPreference(getString(R.string.preference_key_notification_sound));
            if (pref != null) {
                SharedPreferences.Editor editor = pref.getSharedPreferences().edit();
                editor.putString(getString(R.string.preference_key_notification_sound), uriString);
                editor.apply();
            }
            // Called after the editor has applied the new value, and regardless of whether the
            // preference lookup succeeded.
            Application.requireInstance().createNotificationChannel();
            setRingtoneSummaryFromUri(pref, uriString);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Every findPreference call below depends on this resource having been loaded first.
        addPreferencesFromResource(R.xml.activity_settings);

        Preference ringtonePref = findPreference(getString(R.string.preference_key_notification_sound));
        if (ringtonePref != null) {
            String currentRingtoneString = ringtonePref.getSharedPreferences().getString(getString(R.string.preference_key_notification_sound), null);
            // A null value means the user never picked a sound. The summary then names the system
            // default notification sound, or the default ringtone when that sound cannot be
            // resolved.
            if (currentRingtoneString == null) { // No preference value exists
                // Set the ringtone preference's summary to the current default notification ringtone
                Ringtone ringtone = RingtoneManager.getRingtone(ringtonePref.getContext(), Settings.System.DEFAULT_NOTIFICATION_URI);
                if (ringtone == null) {
                    ringtone = RingtoneManager.getRingtone(ringtonePref.getContext(), Settings.System.DEFAULT_RINGTONE_URI);
                }
                setRingtoneSummary(ringtonePref, ringtone);
            } else {
                setRingtoneSummaryFromUri(ringtonePref, currentRingtoneString);
            }
        }

        final Resources res = getResources();

        // Update the app version number
        final Preference appVersionPref = findPreference(getString(R.string.preference_key_version));
        if (appVersionPref != null) {
            appVersionPref.setSummary(getAppVersionSummary());
        }

        // Update the studio privacy policy link.
        final Preference studioPolicyPref = findPreference(getString(R.string.preference_key_studio_policy));
        // The intent is built even when the entry is missing. With no contact info the entry stays
        // visible but disabled, unlike the FAQ and feedback entries, which are removed.
        Intent privacyIntent = createPolicyIntent();
        if (studioPolicyPref != null) {
            if (privacyIntent != null) {
                studioPolicyPref.setTitle(getString(R.string.preference_studio_privacy_policy,
                        getString(R.string.app_name)));
                studioPolicyPref.setIntent(privacyIntent);
                studioPolicyPref.setEnabled(true);
            } else {
                studioPolicyPref.setEnabled(false);
            }
        }

        // Determine state of notifications and set them up accordingly
        final CheckBoxPreference notifyPref =
                (CheckBoxPreference) findPreference(getString(R.string.preference_key_notification));
        if (notifyPref != null) {
            // Any result other than SUCCESS disables the checkbox. Its change listener is still
            // set, and because the key is not in prefKeys the lambda is called directly rather
            // than through onPreferenceChange.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(notifyPref.getContext()) != ConnectionResult.SUCCESS) {
                notifyPref.setEnabled(false);
            }
            notifyPref.setOnPreferenceChangeListener((preference, newValue) -> onNotificationToggled(preference, newValue));
        }

        // Parent used to remove the FAQ and feedback entries; when it is missing, those entries
        // stay in place without an intent.
        final PreferenceCategory prefCategory = (PreferenceCategory) findPreference(getString(R.string.preference_key_support_category));

        // Grab the faq preference, see about enabling the button to take us there.
        final Preference faqPref = findPreference(getString(R.string.preference_key_faq));
        if (faqPref != null) {
            final String faqUrl = ResourceStrings.FAQ_URL;

            // A blank FAQ URL removes the entry rather than leaving a link with no target.
            if (!StringUtils.isBlank(faqUrl)) {
                Intent intent = NavigationHelper.createBrowserIntent(getActivity(), faqUrl);
                faqPref.setIntent(intent);
            } else if (prefCategory != null) {
                prefCategory.removePreference(faqPref);
            }
        }

        // Set the privacy policy url
        final Preference privacyPref = findPreference(getString(R.string.preference_key_privacy));
        if (privacyPref != null) {
            Intent intent = NavigationHelper.createBrowserIntent(getActivity(), "https://company.galrelor.com/legal/privacy-policy");
            privacyPref.setIntent(intent);
        }

        // Set the support url
        final Preference supportPref = findPreference(getString(R.string.preference_key_support));
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ResourceStrings.SUPPORT_URL));
        if (supportPref != null) {
            // Wrapped in a chooser titled with the app name, so the user picks the app that opens
            // the support URL.
            supportPref.setIntent(Intent.createChooser(intent, getString(R.string.app_name)));
        }

        // Grab the feedback reference, see about enabling the button to take us there.
        final Preference feedbackPref = findPreference(getString(R.string.preference_key_feedback));
        final Intent feedbackIntent = createFeedbackIntent();
        if (feedbackPref != null) {
            // No studio feedback email means no intent, so the entry is removed rather than
            // disabled.
            if (feedbackIntent != null) {
                feedbackPref.setEnabled(true);
                feedbackPref.setIntent(feedbackIntent);
            } else if (prefCategory != null) {
                prefCategory.removePreference(feedbackPref);
            }
        }

        ListPreference languagePref = (ListPreference) findPreference(getString(R.string.preference_key_language));
        if (languagePref != null) {
            // Set before attachListeners, which saves this lambda and reinstalls it behind
            // onPreferenceChange.
            languagePref.setOnPreferenceChangeListener((preference, newValue) -> onLanguageChanged(preference, newValue));
        }

        final ListPreference calendarReminder = (ListPreference) findPreference(getString(R.string.preference_key_calendar_reminder));
        if (calendarReminder != null) {
            // Only the visible labels are rewritten; the entry values stay as the raw array
            // strings. Index 0 must exist and is always shown with the none label. For example, a
            // three-item array gets the none label at index 0 and the minutes format applied to
            // items 1 and 2.
            String[] unformatted = res.getStringArray(R.array.settings_calendar_reminder);
            String[] formatted = new String[unformatted.length];
            // Format the minutes into string resources
            formatted[0] = res.getString(R.string.preference_calendar_reminder_none);  // Special handling of "none"
            for (int i = 1; i < unformatted.length; i++) {
                formatted[i] = res.getString(R.string.preference_calendar_reminder_min,
                        unformatted[i]);
            }
            calendarReminder.setEntries(formatted);
        }

        // Hide geofence preference if geofence is disabled
        Preference geofencePreference = findPreference(getString(R.string.preference_key_geofence));
        SessionStore sessionStore = SessionStore.getInstance(getContext());
        // The entry's visibility follows whether the session allows geofencing; with no session
        // store or no entry, the XML default is kept.
        if (sessionStore != null && geofencePreference != null) {
            geofencePreference.setVisible(sessionStore.isGeofenceAllowed());
        }

        // Listen in on key preference setting changes
        attachListeners();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Redirect to anyone who listens in on this preference change
        Preference.OnPreferenceChangeListener changeListener = changeListeners.get(preference.getKey());
        if (changeListener != null) {
            // The saved listener decides whether the value is persisted; when none was saved,
            // returning true lets the change go through.
            return changeListener.onPreferenceChange(preference, newValue);
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Redirect to anyone who listens in on this link click
        Preference.OnPreferenceClickListener clickListener = clickListeners.get(preference.getKey());
        // Returning false when nothing was saved lets the preference continue to its default click
        // handling, such as launching an intent set in onCreatePreferences.
        if (clickListener != null) {
            return clickListener.onPreferenceClick(preference);
        }
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(@NonNull Preference preference) {
        // Intercepts the notification-sound entry to open the system ringtone picker for
        // notification sounds, with default and silent choices offered; any other key goes to the
        // default handling.
        if(preference.getKey().equals(getString(R.string.preference_key_notification_sound))) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
            Preference pref = findPreference(getString(R.string.preference_key_notification_sound));
            if (pref != null) {
                // The picker is preselected from the stored value: "" selects Silent, a URI
                // selects that sound, and null selects the default notification sound.
                String ringtoneUriString = pref.getSharedPreferences().getString(getString(R.string.preference_key_notification_sound), null);
                if (ringtoneUriString != null) {
                    if (ringtoneUriString.length() == 0) {
                        // EXTRA_RINGTONE_EXISTING_URI should be set to null if "Silent" is currently selected
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri)null);
                    } else {
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtoneUriString));
                    }
                } else {
                    // We don't have a ringtone set
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
                }
            }

            // Launched even if the entry lookup failed, in which case no existing selection is
            // passed.
            startActivityForResult(intent, RINGTONE_REQUEST_CODE);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hands the layout's toolbar and this view's NavController to a helper for top-level
        // destination setup.
        ToolbarUtilsKt.setupWithNavControllerTopDestinations((Toolbar) view.findViewById(R.id.appToolbar),
                Navigation.findNavController(view));
    }
}
