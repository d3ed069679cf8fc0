/*
 * Settings screen: the preference screen R.xml.preferences (language, push toggles, analyzer
 * debug switch, clear cache) in the settings_container of settings_activity. Every change of a
 * setting resyncs the push topics; a new language first drops the topics of the old one. The
 * result tells MoreViewFragment whether the language changed (bLangChanged) and whether the cache
 * should be cleared (clear_cache, which also closes the screen).
 */
package ch.slf.whiteriskmobile.components.misc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.core.push.EvlaLixPushHandler;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class SettingsActivity extends BaseActivity {

    private final Intent result = new Intent();
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setTitle(R.string.title_settings_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        language = PreferencesUtil.getLocaleLanguageCode(this);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
        }
    }

    private void returnFlag(String name) {
        result.putExtra(name, true);
        setResult(Activity.RESULT_OK, result);
    }

    private void onSettingChanged() {
        String newLanguage = PreferencesUtil.getLocaleLanguageCode(this);
        if (!newLanguage.equals(language)) {
            EvlaLixPushHandler.unsubscribeFromAllLanguageTopics(this, language);
            language = newLanguage;
            returnFlag("bLangChanged");
        }
        EvlaLixPushHandler.syncPushTopics(this, language);
    }

    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            findPreference("clear_cache").setOnPreferenceClickListener(preference -> {
                ((SettingsActivity) getActivity()).returnFlag("clear_cache");
                getActivity().finish();
                return true;
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            ((SettingsActivity) getActivity()).onSettingChanged();
        }
    }
}
