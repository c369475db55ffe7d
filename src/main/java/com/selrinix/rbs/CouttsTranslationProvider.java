package com.selrinix.rbs;

import android.app.Application;

import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.translation.ILocaleProvider;
import ch.clx.map.translation.ITranslationEncryptionService;
import ch.clx.map.translation.TranslationProvider;
import ch.clx.map.translation.TranslationSettings;

/**
 * The Coutts translation provider: the app's texts from its own encrypted translations, looked up
 * as the library's provider does. The code shows nothing that the Coutts brand reads differently.
 */
public class CouttsTranslationProvider extends TranslationProvider {

    public CouttsTranslationProvider(Application application, IConfigurationProvider configuration,
                                     ITranslationEncryptionService encryptionService,
                                     TranslationSettings translationSettings,
                                     ILocaleProvider localeProvider) {
        super(application, configuration, encryptionService, translationSettings, localeProvider);
    }
}
