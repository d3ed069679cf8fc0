/*
 * Default settings backend. User toggles, the chosen language and the stored special-info edition
 * all live in the default SharedPreferences, under the string keys held in the fields. The fixed
 * bulletinSource picks the server base URL and whether the last-modified check runs. Download URLs
 * are built from that base plus a per-language filename resource.
 */
package ch.slf.whiteriskmobile.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ch.slf.whiteriskmobile.R;

class DefaultConfigProvider implements ConfigProvider {

    /**
     * Set only by the constructor, to PRODUCTIVE. It drives getBaseUrl and
     * getLastModifiedCheckEnabled.
     */
    protected final BulletinSource bulletinSource;
    /**
     * These strings are preference keys. Renaming one leaves values saved under the old key
     * unread, and the getter falls back to its default.
     */
    public final String DISPLAY_AGBS_AT_STARTUP = "display_agbs_withtours";
    public final String DISPLAY_MAP_TUTORIAL = "display_map_tutorial";
    public final String LANGUAGE_SETTING = "language";
    public final String PUSH_IRREGULAR_BULLETIN = "push_ib";
    public final String PUSH_AVALANCHE_NEWS = "push_avalanche_news";
    public final String PUSH_MAP_LAYER_UPDATES = "push_map_layer_updates";
    public final String DEBUG_MODE_ANALYZER = "debug_mode_analyzer";
    public final String SPECIAL_INFO_EDITION = "special_info_edition";

    enum BulletinSource {
        PRODUCTIVE, STAGE, TESTWIS, TESTWIS_MARC
    }

    DefaultConfigProvider() {
        this.bulletinSource = BulletinSource.PRODUCTIVE;
    }

    @Override
    public String getBulletinArchiveUrl(Context ctx) {
        // The filename resource is a format string filled with the language code. The full URL is
        // the base URL followed by that filename.
        String bulletinArchiveFilename = ctx.getString(R.string.url_bulletin_archive_filename, getLocaleLanguageCode(ctx));
        return getBaseUrl(ctx) + bulletinArchiveFilename;
    }

    @Override
    public String getDelayInfoJSONFile(Context ctx) {
        String delayInfoFilename = ctx.getString(R.string.url_delay_info_filename, getLocaleLanguageCode(ctx));
        return getBaseUrl(ctx) + delayInfoFilename;
    }

    @Override
    public String getSpecialInfoSONFile(Context ctx) {
        // Always returns an empty string, whatever the context.
        return "";
    }

    @Override
    public boolean getLastModifiedCheckEnabled() {
        // True only for PRODUCTIVE, which is the value the constructor sets.
        return bulletinSource == BulletinSource.PRODUCTIVE;
    }

    @Override
    public String getLocaleLanguageCode(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Until a language is stored, the default comes from the settings_default_language
        // resource.
        return prefs.getString(LANGUAGE_SETTING, ctx.getString(R.string.settings_default_language));
    }

    @Override
    public boolean getPushIrregularBulletinEnabled(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Push toggles default to true, so pushes are on until the user stores false.
        return prefs.getBoolean(PUSH_IRREGULAR_BULLETIN, true);
    }

    @Override
    public boolean getPushAvalancheNewsEnabled(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean(PUSH_AVALANCHE_NEWS, true);
    }

    @Override
    public boolean getPushMapLayerUpdates(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean(PUSH_MAP_LAYER_UPDATES, true);
    }

    @Override
    public boolean getDisplayAGBAtStartup(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean(DISPLAY_AGBS_AT_STARTUP, true);
    }

    @Override
    public void setDisplayAGBAtStartup(Context ctx, boolean displayAtStartup) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(DISPLAY_AGBS_AT_STARTUP, displayAtStartup);
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // following get therefore sees the new value.
        edit.apply();
    }

    @Override
    public boolean analyzerDebugIsModeEnabled(Context ctx) {
        // Debug mode is off unless it has been stored as true.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(DEBUG_MODE_ANALYZER, false);
    }

    @Override
    public boolean getDisplayMapTutorial(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean(DISPLAY_MAP_TUTORIAL, true);
    }

    @Override
    public void setDisplayMapTutorial(Context ctx, boolean displayAtStartup) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(DISPLAY_MAP_TUTORIAL, displayAtStartup);
        edit.apply();
    }

    @Override
    public String getSpecialInfoEdition(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Until an edition is stored, the empty string is returned.
        return prefs.getString(SPECIAL_INFO_EDITION, "");
    }

    @Override
    public void setSpecialInfoEdition(Context ctx, String specialInfoEdition) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(SPECIAL_INFO_EDITION, specialInfoEdition);
        edit.apply();
    }

    private String getBaseUrl(Context ctx) {
        // PRODUCTIVE has no case, so it leaves the switch and gets the productive URL below.
        switch (bulletinSource) {
            case STAGE:
                return ctx.getString(R.string.url_bulletin_stage);
            case TESTWIS:
                return ctx.getString(R.string.url_bulletin_testwis_csilla);
            case TESTWIS_MARC:
                return ctx.getString(R.string.url_bulletin_testwis_marc);
        }
        return ctx.getString(R.string.url_bulletin_productive);
    }
}
