/*
 * Contract for applying a locale to a Context and choosing a supported device locale.
 */
package ch.clx.map.translation;

import android.content.Context;

import java.util.Locale;

public interface ILocaleProvider
{
    Context setLocale(Context context, String supportedLocale);

    Context setLocale(Context context, Locale supportedLocale);

    Locale getLocale();

    Locale getAvailableLocale(String[] supportedLocales);
}
