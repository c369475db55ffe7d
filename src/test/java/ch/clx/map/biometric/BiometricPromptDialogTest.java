package ch.clx.map.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;


import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.core.IMapError;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.translation.ITranslationProvider;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The biometric prompt through androidx.biometric; the platform's prompt (Robolectric's shadow)
 * answers through the authentication callback that androidx hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class BiometricPromptDialogTest {

    private ActivityController<AppCompatActivity> host;
    private Cipher cipher;
    private final List<BiometricPrompt.AuthenticationResult> results = new ArrayList<>();
    private final List<IMapError> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyGenerator.getInstance("AES").generateKey());
        new BiometricPromptDialog()
                .showWithPromise(host.get(), PluginLocator.getInstance().resolve(IMessageRegistrar.class),
                        new BiometricPrompt.CryptoObject(cipher),
                        PluginLocator.getInstance().resolve(ITranslationProvider.class), false,
                        BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .done(results::add).fail(errors::add);
        idleMainLooper();
    }

    /**
     * Succeeds as the platform does: the result carries the prompt's crypto object (the shadow's
     * own success leaves it out).
     */
    private void authenticateWithCipher() {
        Object session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession");
        android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback =
                ReflectionHelpers.getField(session, "callback");
        callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(
                android.hardware.biometrics.BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject.class,
                        new android.hardware.biometrics.BiometricPrompt.CryptoObject(cipher)),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
    }

    @Test
    public void promptResolvesWithTheAuthenticatedCipher() {
        android.hardware.biometrics.BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        assertEquals("Biometric login", prompt.getTitle().toString());
        assertEquals("Confirm with your biometric", prompt.getDescription().toString());
        assertEquals("Cancel", prompt.getNegativeButtonText().toString());

        authenticateWithCipher();
        idleMainLooper();
        assertEquals(1, results.size());
        assertSame(cipher, results.get(0).getCryptoObject().getCipher());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void promptErrorCancels() {
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Cancel");
        idleMainLooper();
        assertEquals(List.of(BiometricStorageError.CANCELED), errors);
        assertTrue(results.isEmpty());
    }

    @Test
    public void cancelWhilePausedIsIgnoredAndThePromptShowsAgainOnResume() {
        android.hardware.biometrics.BiometricPrompt first = ShadowBiometricPrompt.getCurrentPrompt();
        host.pause();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_CANCELED, "Canceled");
        idleMainLooper();
        assertTrue(errors.isEmpty());

        host.resume();
        idleMainLooper();
        assertNotSame(first, ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idleMainLooper();
        assertEquals(1, results.size());
        assertTrue(errors.isEmpty());
    }
}
