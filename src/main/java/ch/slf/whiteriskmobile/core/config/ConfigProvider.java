/*
 * Contract for reading and writing app settings, most of them through an Android Context.
 * PreferencesUtil forwards all its calls to one implementation, DefaultConfigProvider unless it is
 * replaced. URL getters build download addresses, the boolean getters report user toggles, and
 * each setter stores the value its same-named getter returns.
 */
package ch.slf.whiteriskmobile.core.config;

import android.content.Context;

/**
 * All app configuration (shared preferences and settings) go through here.
 * Add new config entry to interface and {@link DefaultConfigProvider}.
 */

public interface ConfigProvider {
    String getBulletinArchiveUrl(Context ctx);

    String getDelayInfoJSONFile(Context ctx);

    String getSpecialInfoSONFile(Context ctx);

    String getLocaleLanguageCode(Context ctx);

    /**
     * Takes no Context, so an implementation has to answer from its own state rather than from
     * stored preferences.
     */
    boolean getLastModifiedCheckEnabled();

    boolean getPushIrregularBulletinEnabled(Context ctx);

    boolean getPushAvalancheNewsEnabled(Context ctx);

    boolean getPushMapLayerUpdates(Context ctx);

    boolean getDisplayAGBAtStartup(Context ctx);

    void setDisplayAGBAtStartup(Context ctx, boolean displayAtStartup);

    boolean analyzerDebugIsModeEnabled(Context ctx);

    boolean getDisplayMapTutorial(Context ctx);

    void setDisplayMapTutorial(Context ctx, boolean displayAtStartup);

    String getSpecialInfoEdition(Context ctx);

    void setSpecialInfoEdition(Context ctx, String specialInfoEdition);
}
