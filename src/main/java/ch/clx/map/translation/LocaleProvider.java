/*
 * Tracks the app's active locale and picks which device locale to use. getAvailableLocale walks
 * the system's preferred locales in order and returns the first one that matches any supported
 * language tag, through isSupported and isMatch. setLocale then stores that locale, makes it the
 * JVM default and returns a Context whose configuration carries it. _locale stays null until
 * setLocale is first called, so getLocale depends on that order.
 */
package ch.clx.map.translation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class LocaleProvider implements ILocaleProvider
{
    private Locale _locale;

    public LocaleProvider()
    {
    }

    @Override
    public Context setLocale(Context context, String supportedLocale)
    {
        // The whole string becomes the language part, with no parsing of a region or script.
        return setLocale(context, new Locale(supportedLocale));
    }

    @Override
    public Context setLocale(Context context, Locale supportedLocale)
    {
        _locale = supportedLocale;
        // Changes the process-wide default, so Locale-sensitive formatting elsewhere follows it
        // too.
        Locale.setDefault(_locale);
        return updateResources(context, _locale);
    }

    @Override
    public Locale getLocale()
    {
        return _locale;
    }

    @Override
    public Locale getAvailableLocale(String[] supportedLocales)
    {
        // Reads the system resources, so it sees the device's locale list rather than a locale
        // applied to this app's contexts.
        Configuration configuration = Resources.getSystem().getConfiguration();
        LocaleListCompat deviceLocales = ConfigurationCompat.getLocales(configuration);

        return getFirstMatch(deviceLocales, Arrays.asList(supportedLocales));
    }

    private Context updateResources(Context context, Locale locale)
    {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        return context.createConfigurationContext(configuration);
    }

    private Locale getFirstMatch(LocaleListCompat deviceLanguages, List<String> defaultLanguages)
    {
        int length = deviceLanguages.size();

        for (int i = 0; i < length; i++)
        {
            Locale locale = deviceLanguages.get(i);
            if (isSupported(locale, defaultLanguages)) {
                // Returns the device locale itself, not the supported tag: with supported "de" and
                // device locales de-AT then en, the result is de-AT.
                return locale;
            }
        }

        // Null means no device locale matched, and the caller must supply a fallback.
        return null;
    }

    private boolean isSupported(Locale deviceLanguage, List<String> languages)
    {
        for (String supportedLanguage : languages)
        {
            Locale supportedLocale = Locale.forLanguageTag(supportedLanguage);
            if (isMatch(supportedLocale, deviceLanguage)) {
                return true;
            }
        }

        return false;
    }

    private boolean isMatch(Locale supported, Locale deviceLocale)
    {
        if (supported.equals(deviceLocale)) {
            // Matches language, country, and script.
            return true;
        } else if (!supported.getLanguage().equals(deviceLocale.getLanguage())) {
            // Mismatched language. No match possible.
            return false;
        } else if (supported.getLanguage().equals(deviceLocale.getLanguage())
                && supported.getScript().equals(deviceLocale.getScript())) {
            // Matches language and script: de-CH and de-FR
            return true;
        } else {
            // Compare country:
            // Matches when the supported locale has no country and either locale names no script,
            // or the countries are equal.
            String supportedCountry = supported.getCountry();
            // For example, supported "sr" against device sr-Latn arrives here with scripts "" and
            // "Latn"; the supported country and script are both empty, so it matches, while
            // supported zh-Hant against device zh-Hans-CN fails because both scripts are set.
            return supportedCountry.isEmpty()
                    ? supported.getScript().isEmpty() || deviceLocale.getScript().isEmpty()
                    : supportedCountry.equals(deviceLocale.getCountry());
        }
    }
}
