/*
 * Shows an androidx BiometricPrompt and turns its outcome into one MapPromise that outlives an
 * activity pause and resume. showWithPromise registers a lifecycle listener, shows the first
 * prompt and returns the shared promise. On PAUSED the listener sets a flag that the callback
 * reads to ignore the resulting cancel. On RESUMED it clears the flag and builds a fresh prompt on
 * the resumed activity's UI thread.
 */
package ch.clx.map.biometric;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

import ch.clx.map.app.ActivityLifecycleChangedMessage;
import ch.clx.map.core.Action;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.translation.ITranslationProvider;

import app.nativeloader.NativeUtils;

/** Utility to deal with the complexities of showing a [BiometricPrompt] safely to the user. */
class BiometricPromptDialog {

  /**
   * Created once per instance and used by every prompt's callback, so a prompt rebuilt after
   * resume settles the same promise the caller already holds.
   */
  private final MapResponse<BiometricPrompt.AuthenticationResult> promise = new MapResponse<>();

  private final BiometricPrompt.AuthenticationCallback biometricCallback =
      new BiometricPrompt.AuthenticationCallback() {
        /**
         * A cancel error (code `5`) that arrives while the activity is pausing is ignored; the
         * prompt is shown again when the activity resumes. Any other error rejects the pending
         * promise as canceled.
         */
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
          super.onAuthenticationError(errorCode, errString);
          if (errorCode == BiometricPrompt.ERROR_CANCELED && isPausing) {
            return;
          }
          if (promise.isPending()) {
            promise.reject(BiometricStorageError.CANCELED);
          }
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
          super.onAuthenticationSucceeded(result);
          promise.resolve(result);
        }
      };

  /**
   * True between a PAUSED and the next RESUMED lifecycle message; written by the lifecycle
   * listener and read in onAuthenticationError.
   */
  private boolean isPausing;

  BiometricPromptDialog() {}

  MapPromise<BiometricPrompt.AuthenticationResult> showWithPromise(
      final FragmentActivity activity,
      IMessageRegistrar messageRegistrar,
      final BiometricPrompt.CryptoObject cryptoObject,
      ITranslationProvider translationProvider,
      boolean useAlternativeDescription,
      int allowedAuthenticators) {
    final var self = this;
    Action<ActivityLifecycleChangedMessage> onLifecycleMessage =
        (message) -> {
          // Once the promise has settled, later lifecycle messages must not reopen the prompt or
          // change the flag.
          if (!self.promise.isPending()) {
            return;
          }
          switch (message.activityLifecycleEnum) {
            case PAUSED:
              self.isPausing = true;
              break;
            case RESUMED:
              self.isPausing = false;
              // The new prompt attaches to the activity carried by the message, not the one first
              // passed in; the cast fails if it is not a FragmentActivity.
              var resumedActivity = (FragmentActivity) message.activity;
              // With no activity to show on, the authentication ends as canceled.
              if (resumedActivity == null) {
                self.promise.reject(BiometricStorageError.CANCELED);
                break;
              }
              // BiometricPrompt has to be created and shown on the main thread, so the rebuild is
              // posted there whatever thread delivered the message.
              resumedActivity.runOnUiThread(
                  () -> {
                    self.createAndShowPrompt(
                        resumedActivity,
                        cryptoObject,
                        translationProvider,
                        useAlternativeDescription,
                        allowedAuthenticators);
                  });
              break;
            default:
              break;
          }
        };

    MessageListener<ActivityLifecycleChangedMessage> lifecycleListener =
        new MessageListener<>(ActivityLifecycleChangedMessage.class, onLifecycleMessage);

    messageRegistrar.registerListener(lifecycleListener);
    // Removed in the done handler so the listener stops reacting to lifecycle messages once done
    // fires.
    this.promise.done((res) -> messageRegistrar.unregisterListener(lifecycleListener));

    createAndShowPrompt(
        activity, cryptoObject, translationProvider, useAlternativeDescription, allowedAuthenticators);

    return promise;
  }

  private void createAndShowPrompt(
      FragmentActivity activity,
      BiometricPrompt.CryptoObject cryptoObject,
      ITranslationProvider translationProvider,
      boolean useAlternativeDescription,
      int allowedAuthenticators) {
    // Uses fingerprint_provide, or a key from NativeUtils.nativeLookup when the alternative
    // description is requested; all three texts come from the Fingerprint translation group.
    String defaultProvideFingerprint =
        useAlternativeDescription ? NativeUtils.nativeLookup(1893) : "fingerprint_provide";

    String provideFingerprint = translationProvider.get("Fingerprint", defaultProvideFingerprint);
    String title = translationProvider.get("Fingerprint", "fingerprint_title_android");

    // A negative button text is always set, so allowedAuthenticators must not include
    // DEVICE_CREDENTIAL; the androidx builder throws on that combination.
    final BiometricPrompt.PromptInfo promptInfo =
        new BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDescription(provideFingerprint)
            .setNegativeButtonText(translationProvider.get("Fingerprint", "fingerprint_cancel"))
            .setAllowedAuthenticators(allowedAuthenticators)
            .build();
    final Executor executor = ContextCompat.getMainExecutor(activity);
    new BiometricPrompt(activity, executor, biometricCallback).authenticate(promptInfo, cryptoObject);
  }
}
