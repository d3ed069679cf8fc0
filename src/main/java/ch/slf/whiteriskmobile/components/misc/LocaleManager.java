/*
 * Applies the language stored in the settings to a context: the returned context resolves its
 * resources in that language, and the JVM default locale follows it.
 */
package ch.slf.whiteriskmobile.components.misc;

import android.content.Context;
import android.content.res.Configuration;

import ch.slf.whiteriskmobile.core.config.PreferencesUtil;

import java.util.Locale;

public class LocaleManager {

    public static Context updateResources(Context context) {
        Locale locale = new Locale(PreferencesUtil.getLocaleLanguageCode(context));
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
