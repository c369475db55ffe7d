/*
 * Serves translated strings from an encrypted JSON blob keyed by language tag, then module, then
 * key. The constructor reads the translation configuration, decrypts and parses the blob once, and
 * picks the active locale through ILocaleProvider. Every later lookup resolves the active locale's
 * entry again, so a later setLocale switches languages without reloading. When the fallback is
 * "la" and the data lacks it, a key-echoing "la" language is built from the configured fallback
 * language.
 */
package ch.clx.map.translation;

import android.app.Application;

import ch.clx.map.configuration.IConfigurationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import app.nativeloader.NativeUtils;

public class TranslationProvider implements ITranslationProvider
{
    private final JsonObject translations;
    private final Application application;
    private final ILocaleProvider localeProvider;
    private final ITranslationEncryptionService encryptionService;
    private final TranslationSettings settings;
    private final TranslationConfiguration configuration;

    public TranslationProvider(
            Application application,
            IConfigurationProvider configuration,
            ITranslationEncryptionService encryptionService,
            TranslationSettings translationSettings,
            ILocaleProvider localeProvider)
    {
        settings = translationSettings;
        this.encryptionService = encryptionService;
        this.application = application;
        this.localeProvider = localeProvider;
        this.configuration = configuration.get(NativeUtils.nativeLookup(376), TranslationConfiguration.class);
        // Must follow the assignments above, since decryption and the fallback check read them;
        // setPreferredLanguage then reads configuration for its supported list.
        this.translations = initTranslations();
        setPreferredLanguage();
    }

    @Override
    public String get(String module, String key)
    {
        // Placeholder returned when the module or key is missing, e.g. get("Maps", "cluster_on")
        // gives "!Maps.cluster_on!".
        String returnValue = String.format("!%s.%s!", module, key);
        JsonElement moduleTranslations = getTranslationsForActiveLanguage().get(module);
        if (moduleTranslations != null) {
            // getAsJsonObject throws if the module value is not a JSON object.
            JsonElement element = moduleTranslations.getAsJsonObject().get(key);
            if (element != null) {
                returnValue = element.getAsString();
            }
        }

        return returnValue;
    }

    @Override
    public String getActiveLanguage()
    {
        return localeProvider.getLocale().getLanguage();
    }

    @Override
    public String getActiveLanguageScript()
    {
        return localeProvider.getLocale().getScript();
    }

    @Override
    public String getActiveLanguageRegion()
    {
        return localeProvider.getLocale().getCountry();
    }

    @Override
    public void setPreferredLanguage()
    {
        // Example: supported ["de", "fr"] and device locales de-AT then en give de-AT; if none
        // match, the fallback language is used.
        String[] supportedLanguages = configuration.supportedLanguages.toArray(new String[0]);
        Locale locale = localeProvider.getAvailableLocale(supportedLanguages);

        if (locale == null) {
            String fallback = getFallbackLanguage();
            // The fallback string becomes the language part only.
            locale = new Locale(fallback);
        }

        localeProvider.setLocale(application, locale);
    }

    @Override
    public JsonObject getTranslationsForActiveLanguage()
    {
        String languageTag = localeProvider.getLocale().toLanguageTag();
        String language = getActiveLanguage();
        String languageScript = "";
        if (!localeProvider.getLocale().getScript().isEmpty()) {
            languageScript = String.format("%s-%s", localeProvider.getLocale().getLanguage(), localeProvider.getLocale().getScript());
        }

        // Tries the full tag, then language-script, then the language alone; for zh-Hant-TW that
        // is "zh-Hant-TW", "zh-Hant", "zh".
        JsonElement translation = translations.has(languageTag)
                ? translations.get(languageTag)
                : (!languageScript.isEmpty() && translations.has(languageScript)
                    ? translations.get(languageScript)
                    : translations.get(language));

        // The mapping is consulted only after all three direct lookups fail, and only with the
        // full tag.
        if (translation == null) {
            String mapped = mapLanguage(languageTag);
            if (mapped != null) {
                translation = translations.get(mapped);
            }
        }

        if (translation == null) {
            throw new IllegalStateException("ITranslationService.set() has not been called.");
        }

        return translation.getAsJsonObject();
    }

    @Override
    public List<String> getSupportedLanguages()
    {
        return this.configuration.supportedLanguages;
    }

    @Override
    @Nullable
    public JsonObject getMappings()
    {
        return this.configuration.mapping.getAsJsonObject();
    }

    @Nullable
    private String mapLanguage(String language)
    {
        // Returns the mapped tag string, or null when there is no mapping or no entry equal to the
        // tag.
        JsonObject mapping = this.configuration.mapping;
        if (mapping == null) {
            return null;
        }

        for (String entry: mapping.keySet()) {
            if (entry.equals(language)) { // entry is the LANG
                return mapping.get(entry).getAsString(); // mapping.get(entry) is eg. de-CH
            }
        }

        return null;
    }

    private JsonObject initTranslations()
    {
        // new String uses the platform default charset to turn the decrypted bytes into text.
        String blob = new String(encryptionService.decrypt(settings.getData()));
        JsonObject root = JsonParser.parseString(blob).getAsJsonObject();
        // Builds "la" only when it is the fallback and the data lacks it, so a supplied "la" entry
        // wins.
        if ("la".equals(getFallbackLanguage()) && !root.has("la")) {
            addLatinLanguage(root);
        }
        return root;
    }

    private String getFallbackLanguage()
    {
        // Having "la" in the supported list overrides the configured fallbackLanguage.
        return !configuration.supportedLanguages.contains("la") ? configuration.fallbackLanguage : "la";
    }

    private void addLatinLanguage(JsonObject translations)
    {
        // The configured fallbackLanguage must exist in the data with object-valued modules;
        // otherwise get returns null here or the cast below fails.
        JsonObject fallbackLanguageObj = translations.get(this.configuration.fallbackLanguage).getAsJsonObject();
        JsonObject latinLanguageObj = new JsonObject();
        Map<String, String> intermediateMap = new HashMap<>();

        for (Map.Entry<String, JsonElement> module : fallbackLanguageObj.entrySet()) {
            for (Map.Entry<String, JsonElement> moduleEntry: ((JsonObject) module.getValue()).entrySet()) {
                // Each key maps to itself, so {"Maps": {"cluster_on": "Ein"}} becomes {"Maps":
                // {"cluster_on": "cluster_on"}}.
                intermediateMap.put(moduleEntry.getKey(), moduleEntry.getKey());
            }

            JsonElement moduleEntry = new Gson().toJsonTree(intermediateMap);

            latinLanguageObj.add(module.getKey(), moduleEntry.getAsJsonObject());
            // toJsonTree has already copied the entries into a new tree, so clearing the map for
            // the next module leaves that tree intact.
            intermediateMap.clear();
        }

        translations.add("la", latinLanguageObj);
    }
}
