package ch.clx.map.translation;

import static org.junit.Assert.assertEquals;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class, qualifiers = "de")
public class TranslationTest {

    @Test
    public void unsupportedDeviceLanguageFallsBackAndTextsAreLookedUp() {
        ITranslationProvider translations = PluginLocator.getInstance().resolve(ITranslationProvider.class);

        assertEquals("en", translations.getActiveLanguage());
        assertEquals("OK", translations.get("Core", "button_ok"));
        assertEquals("!Core.no_such_key!", translations.get("Core", "no_such_key"));
    }

    @Test
    public void translationMessageAnswersWithTheActiveLanguage() {
        AtomicReference<TranslationResponse> reply = new AtomicReference<>();
        PluginLocator.getInstance().resolve(IMessenger.class).send(new TranslationMessage()).done(reply::set);

        assertEquals("en", reply.get().getActiveLanguage());
        assertEquals("Cancel", reply.get().getTranslations().getAsJsonObject("Core").get("button_cancel").getAsString());
    }
}
