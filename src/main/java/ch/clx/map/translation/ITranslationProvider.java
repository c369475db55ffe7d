package ch.clx.map.translation;

import com.google.gson.JsonObject;

import java.util.List;

public interface ITranslationProvider
{
    /**
     * Looks up a text in the active language by module and key; a miss returns a marked
     * placeholder.
     */
    String get(String key, String index);

    String getActiveLanguage();

    String getActiveLanguageScript();

    String getActiveLanguageRegion();

    // Set preferred language based on language preference and available translations
    void setPreferredLanguage();

    JsonObject getTranslationsForActiveLanguage();

    List<String> getSupportedLanguages();

    JsonObject getMappings();
}
