/*
 * Keeps string values in an encrypted store whose secret is the user's PIN, collecting every PIN
 * through IPinDialogService. Reading or writing a value first runs retrieveCurrentPin, which
 * checks the entered PIN, counts failed attempts in a small file and wipes the store once the
 * count reaches maxRetryCount. Setting a PIN runs a loop of new PIN and confirmation dialogs that
 * rejects weak PINs and rekeys the store with changeSecret. Results flow through chained
 * MapPromise steps, so the public methods return before the dialogs finish.
 */
package ch.clx.map.pin;

import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.Function;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.ValueResponse;
import ch.clx.map.file.IFileService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.security.EncryptedStorageParams;
import ch.clx.map.security.IEncryptedStorage;
import ch.clx.map.security.IEncryptedStorageFactory;
import ch.clx.map.security.KeyStoreException;
import ch.clx.map.translation.ITranslationProvider;

import com.google.common.base.Strings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jdeferred.Promise;

import app.nativeloader.NativeUtils;

public class PinStorage implements IPinStorage {

  private static final String RETRY_FILE_NAME = "retryCountFile";
  private final IPinDialogService pinDialogService;
  private final ITranslationProvider translationProvider;
  private final IFileService fileService;
  private final ILogger logger;
  private final IEncryptedStorage encryptedStorage;
  private final PinConfiguration configuration;
  /**
   * The constructor caps this at 10; setMaxRetryCount sets it without that cap.
   */
  private int maxRetryCount;

  public PinStorage(
      IPinDialogService pinDialogService,
      IEncryptedStorageFactory encryptedStorageFactory,
      ITranslationProvider translationProvider,
      IConfigurationProvider configurationProvider,
      IFileService fileService,
      ILogger logger) {
    this.pinDialogService = pinDialogService;
    this.translationProvider = translationProvider;
    this.fileService = fileService;
    this.logger = logger;
    this.encryptedStorage = encryptedStorageFactory.getStorage((EncryptedStorageParams.PIN.getName()));

    configuration = configurationProvider.get(NativeUtils.nativeLookup(1857), PinConfiguration.class);
    // The configured retry count is capped at 10
    maxRetryCount = configuration.getMaxRetryCount() <= 10
        ? configuration.getMaxRetryCount()
        : 10;
  }

  @Override
  public boolean isPinSet() {
    return encryptedStorage.isSecretSet();
  }

  @Override
  public MapPromise<EmptyResponse> setPin() {
    return internalSetPin();
  }

  @Override
  public MapPromise<EmptyResponse> reset() {
    // Wipes the stored values and the retry file, then resolves at once without a dialog.
    encryptedStorage.reset();
    resetRetryCount();
    return MapResponse.resolved(new EmptyResponse());
  }

  @Override
  public boolean isValueSet(String key) {
    return encryptedStorage.hasEntry(key);
  }

  @Override
  public MapPromise<EmptyResponse> setValue(final String key, final String value) {
    final MapResponse<EmptyResponse> setValueResponse = new MapResponse<>();
    // With a PIN set, the user authenticates; without one, a new PIN is set first and becomes the
    // key for this value.
    MapPromise<String> pinPromise = isPinSet()
        ? retrieveCurrentPin(getText("pin_enter_current_pin"), PinStorageAction.AUTHENTICATE_PIN)
        : internalSetPin(null, getText("pin_enter_new_pin"));

    pinPromise.always((state, pin, error) -> {
      // An error from the PIN step is passed on unchanged; a storage failure becomes UNKNOWN.
      if (state == Promise.State.REJECTED) {
        setValueResponse.reject(error);
      } else {
        try {
          encryptedStorage.put(key, pin, value.getBytes(StandardCharsets.UTF_8));
          setValueResponse.resolve(new EmptyResponse());
        } catch (Exception e) {
          logger.logError(String.format("Could not set value for key [%s]", key));
          setValueResponse.reject(PinError.UNKNOWN);
        }
      }
    });
    return setValueResponse.promise();
  }

  @Override
  public MapPromise<ValueResponse<String>> getValue(String key) {
    return getValueInternal(key);
  }

  @Override
  public String[] getKeys() {
    Set<String> entries = encryptedStorage.getEntries();
    return entries.toArray(new String[entries.size()]);
  }

  /**
   * Sets the max retry count.
   *
   * @param maxRetryCount Max retry count.
   */
  void setMaxRetryCount(int maxRetryCount) {
    this.maxRetryCount = maxRetryCount;
  }

  int getRetryCount() {
    try {
      // The file holds the count as decimal text. An empty file is set to "0"; an IOException
      // returns maxRetryCount, so the caller treats the limit as reached. Text that is not an
      // integer makes parseInt throw.
      byte[] retryCountBytes = fileService.loadFile(RETRY_FILE_NAME, false);
      if (retryCountBytes.length > 0) {
        return Integer.parseInt(new String(retryCountBytes, StandardCharsets.UTF_8));
      } else {
        fileService.saveFile(RETRY_FILE_NAME, "0".getBytes(StandardCharsets.UTF_8), false);
        return 0;
      }
    } catch (IOException e) {
      logger.logError("Failed to get retry count.");
    }

    return maxRetryCount;
  }

  /**
   * Checks run in order: empty, then isPinSupported, then equality with the old PIN. The first
   * failure's text is returned and null means accepted; "1234", for example, fails isPinSupported
   * and yields the pin_invalid_length text.
   */
  protected Function<String, String> getValidatorForNew(String oldPin) {
    return n -> {
      if (Strings.isNullOrEmpty(n)) {
        return getText("pin_enter_new_pin");
      }
      if (!isPinSupported(n)) {
        return getText("pin_invalid_length");
      }
      if (n.equalsIgnoreCase(oldPin)) {
        return getText("pin_new_equals_old");
      }
      return null;
    };
  }

  protected Function<String, String> getValidatorForOld() {
    return o -> {
      if (Strings.isNullOrEmpty(o)) {
        return getText("pin_empty_onchange");
      }
      return null;
    };
  }

  protected Function<String, String> getValidatorForConfirmation(String newPin) {
    return o -> {
      if (Strings.isNullOrEmpty(o)) {
        return getText("pin_confirm_new_pin");
      }
      return null;
    };
  }

  protected Function<String, String> getValidator() {
    return o -> {
      if (Strings.isNullOrEmpty(o)) {
        return getText("pin_empty");
      }
      return null;
    };
  }

  private MapPromise<ValueResponse<String>> getValueInternal(String key) {
    MapDonePipe<String, ValueResponse<String>> passGetter;
    // Runs only after authentication resolves; any failure while reading or decoding is reported
    // as UNKNOWN.
    passGetter = pin -> {
      try {
        String value = new String(encryptedStorage.get(key, pin), StandardCharsets.UTF_8);
        return MapResponse.resolved(new ValueResponse<>(value));
      } catch (Exception e) {
        return MapResponse.rejected(PinError.UNKNOWN);
      }
    };
    return retrieveCurrentPin(getText("pin_enter_current_pin"), PinStorageAction.AUTHENTICATE_PIN)
        .then(passGetter);
  }

  private MapPromise<EmptyResponse> internalSetPin() {
    // Changing an existing PIN needs the current one, which setPin receives as oldPin; a first PIN
    // resets the retry count and has no old PIN.
    if (isPinSet()) {
      return retrieveCurrentPin(getText("pin_change_title"), PinStorageAction.AUTHENTICATE_CHANGE_PIN)
          .then((MapDonePipe<String, EmptyResponse>) this::setPin);
    }
    resetRetryCount();
    return setPin(null);
  }

  private MapPromise<EmptyResponse> setPin(String oldPin) {
    return internalSetPin(oldPin, getText("pin_enter_new_pin"))
        .then((MapDonePipe<String, EmptyResponse>) result ->
            MapResponse.resolved(new EmptyResponse()));
  }

  private MapPromise<String> internalSetPin(String oldPin, String prompt) {
    // The first dialog collects the new PIN and the second its confirmation; the two entries are
    // compared in the step below.
    return pinDialogService.getPin(
        prompt,
        getValidatorForNew(oldPin),
        PinStorageAction.SET_PIN)
        .then((MapDonePipe<String, String>) resultPin -> pinDialogService.getPin(
                getText("pin_confirm_new_pin"),
                getValidatorForConfirmation(resultPin),
                PinStorageAction.CONFIRM_PIN)
            .then((MapDonePipe<String, String>) resultConfirmation -> {
              // A null, empty or differing confirmation restarts both dialogs with the mismatch
              // prompt and the same oldPin, so the loop ends only on a match or an error.
              if (resultConfirmation == null
                  || resultConfirmation.isEmpty()
                  || !resultConfirmation.equals(resultPin)) {
                return internalSetPin(oldPin, getText("pin_confirmation_no_match"));
              }
              try {
                // oldPin is null for a first PIN; the resolved value is the new PIN, which callers
                // such as setValue use as the key.
                encryptedStorage.changeSecret(oldPin, resultConfirmation);
                return MapResponse.resolved(resultConfirmation);
              } catch (Exception e) {
                logger.logError("Failed to configure Keystore.", e);
                return MapResponse.rejected(PinError.UNKNOWN);
              }
            })
            .recover(error -> {
              // Going back from the confirmation restarts the entry of the new pin
              if (error == PinError.GOBACK) {
                return internalSetPin(oldPin, getText("pin_enter_new_pin"));
              }
              // Other errors, such as UNKNOWN from changeSecret, are passed on.
              return MapResponse.rejected(error);
            }));
  }

  private boolean isPinSupported(String pin) {
    // Pattern checks run before length checks. With lengths 4 to 6: "1357" passes, "4321" is
    // decrementing, "1122" has only two distinct digits, and "135792" passes while "1357924" is
    // too long.
    return !isIncrementingPin(pin)
        && !isDecrementingPin(pin)
        && !isSimplePin(pin)
        && pin.length() >= configuration.getMinPinLength()
        && pin.length() <= configuration.getMaxPinLength();
  }

  private String getText(String key) {
    return translationProvider.get("Pin", key);
  }

  /**
   * True when each digit is one above the previous, as in "3456"; "3457" fails at 7. An empty or
   * one-digit string returns true. A character that is not a digit makes parseInt throw
   * NumberFormatException.
   */
  private boolean isIncrementingPin(String pin) {
    char[] chars = pin.toCharArray();
    int prevDigit = -1;
    for (char c : chars) {
      int digit = Integer.parseInt(Character.valueOf(c).toString());
      if (prevDigit != -1 && prevDigit != digit - 1) {
        return false;
      }
      prevDigit = digit;
    }
    return true;
  }

  /**
   * Mirror of isIncrementingPin: "6543" returns true and "6542" returns false.
   */
  private boolean isDecrementingPin(String pin) {
    char[] chars = pin.toCharArray();
    int prevDigit = -1;
    for (char c : chars) {
      int digit = Integer.parseInt(Character.valueOf(c).toString());
      if (prevDigit != -1 && prevDigit != digit + 1) {
        return false;
      }
      prevDigit = digit;
    }
    return true;
  }

  /**
   * Counts distinct characters; fewer than three, as in "1212" or "0000", marks the PIN as simple.
   */
  private boolean isSimplePin(String pin) {
    List<Character> chars = new ArrayList<>();

    for (char c : pin.toCharArray()) {
      if (!chars.contains(c)) {
        chars.add(c);
      }
    }

    return chars.size() < 3;
  }

  private void increaseRetryCount() {
    // The read and the write are separate steps; a failed write is logged and thrown as
    // PinServiceException.
    int retryCount = getRetryCount();
    try {
      fileService.saveFile(RETRY_FILE_NAME, Integer.toString(retryCount + 1).getBytes(StandardCharsets.UTF_8), false);
    } catch (IOException e) {
      logger.logError("Failed to update retry count.");
      throw new PinServiceException(e.getMessage());
    }
  }

  private void resetRetryCount() {
    // Deleting the file is how the count returns to zero.
    fileService.deleteFile(RETRY_FILE_NAME);
  }

  private boolean isCorrectPin(String pin) {
    // Requires a stored secret before validating, so no PIN matches an empty store.
    return encryptedStorage.isSecretSet() && encryptedStorage.isValidSecret(pin);
  }

  private MapPromise<String> retrieveCurrentPin(String prompt, final PinStorageAction pinStorageAction) {
    // Without a PIN there is nothing to check, so the caller gets CANCELED without any dialog.
    if (!isPinSet()) {
      return MapResponse.rejected(PinError.CANCELED);
    }
    return pinDialogService.getPin(
        prompt,
        getValidatorForOld(),
        pinStorageAction)
        .then((MapDonePipe<String, String>) result -> {
          // A wrong PIN raises the count and prompts again. Starting at 0 with maxRetryCount 3,
          // wrong entries raise the count to 1, 2 and 3; the fourth wrong entry finds 3 >= 3,
          // wipes the store and rejects with RETRY_LIMIT_REACHED.
          if (isCorrectPin(result)) {
            resetRetryCount();
            return MapResponse.resolved(result);
          }
          if (getRetryCount() >= maxRetryCount) {
            return reset().then((MapDonePipe<EmptyResponse, String>) resetResult ->
                MapResponse.rejected(PinError.RETRY_LIMIT_REACHED));
          }
          increaseRetryCount();
          // The prompt for the next try depends on whether this is a PIN change.
          String newValidationString = pinStorageAction == PinStorageAction.AUTHENTICATE_CHANGE_PIN
              ? getText("pin_invalid_on_change")
              : getText("pin_invalid");
          return retrieveCurrentPin(newValidationString, pinStorageAction);
        })
        .then((MapDonePipe<String, String>) result -> {
          if (!encryptedStorage.isSecretSet()) {
            try {
              encryptedStorage.changeSecret("", result);
            } catch (KeyStoreException e) {
              logger.logError("Failed to configure Keystore.", e);
              return MapResponse.rejected(PinError.UNKNOWN);
            }
          }
          // A pin that no longer meets the rules must be replaced
          if (!isPinSupported(result)) {
            // Passing the current PIN as oldPin lets changeSecret rekey the store, and the chain
            // continues with the new PIN.
            return internalSetPin(result, getText("pin_enter_new_pin"));
          }
          return MapResponse.resolved(result);
        });
  }
}
