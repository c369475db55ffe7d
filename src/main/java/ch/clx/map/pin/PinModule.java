/*
 * Wires the PIN feature into a plugin registry. use first registers the modules it depends on,
 * then binds the PIN interfaces and the vibrator to singleton implementations and adds two named
 * commit actions. Those actions receive an IPluginProvider, resolve the shared IPinStorage, and
 * expose it as six message handlers and as the "changePin" action. Each handler maps one message
 * type onto one IPinStorage call and returns that call's promise.
 */
package ch.clx.map.pin;

import ch.clx.map.app.AppModule;
import ch.clx.map.configuration.ConfigurationModule;
import ch.clx.map.core.EncodingUtils;
import ch.clx.map.core.IActionDispatcher;
import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.core.MapResponse;
import ch.clx.map.core.OperationResponse;
import ch.clx.map.encryption.EncryptionModule;
import ch.clx.map.hardware.IVibratorService;
import ch.clx.map.hardware.VibratorService;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.nativedesign.NativeDesignModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.translation.TranslationModule;

import app.nativeloader.NativeUtils;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class PinModule {
  private PinModule() {
  }

  /**
   * Registers module in given plugin registry.
   *
   * @param registry Plugin registry.
   */
  public static void use(IPluginRegistry registry) {
    AppModule.use(registry);
    TranslationModule.use(registry);
    EncryptionModule.use(registry);
    ConfigurationModule.use(registry);
    NativeDesignModule.use(registry);
    // Registration calls are chained on the returned registry; the commit actions are only handed
    // over here and resolve their services when they are invoked.
    registry.registerSingle(IEncodingUtils.class, EncodingUtils.class)
        .registerSingle(IPinStorage.class, PinStorage.class)
        .registerSingle(IPinDialogService.class, PinDialogService.class)
        .registerSingle(PinEntryContract.IPinPresenter.class, PinEntryPresenter.class)
        .registerSingle(IVibratorService.class, VibratorService.class)
        .addCommitAction("registerPinServiceMessages", PinModule::registerPinServiceMessages)
        .addCommitAction("registerPinActions", PinModule::registerPinActions);
  }

  /**
   * The storage is resolved once, so all six handlers share the same IPinStorage instance.
   */
  private static void registerPinServiceMessages(IPluginProvider pluginProvider) {
    IMessageRegistrar messageRegistrar = pluginProvider.resolve(IMessageRegistrar.class);
    IPinStorage service = pluginProvider.resolve(IPinStorage.class);
    registerIsPinSetHandler(messageRegistrar, service);
    registerSetPinHandler(messageRegistrar, service);
    registerResetHandler(messageRegistrar, service);
    registerIsValueSetHandler(messageRegistrar, service);
    registerSetValueHandler(messageRegistrar, service);
    registerGetValueHandler(messageRegistrar, service);
  }

  private static void registerPinActions(IPluginProvider pluginProvider) {
    IActionDispatcher actionDispatcher = pluginProvider.resolve(IActionDispatcher.class);
    IPinStorage service = pluginProvider.resolve(IPinStorage.class);
    // The action payload is ignored; changing the PIN goes through setPin, which asks for the
    // current PIN first when one is set.
    actionDispatcher.register("changePin", (changePinAction) -> service.setPin());
  }

  private static void registerIsPinSetHandler(IMessageRegistrar messageRegistrar, IPinStorage service) {
    messageRegistrar.registerHandler(
        "PinService.IsSet",
        IsPinSetMessage.class,
        (isPinSetMessage) -> {
          // isPinSet answers synchronously, so the boolean is wrapped in an already resolved
          // response to fit the promise-returning handler.
          MapResponse<OperationResponse> getValueResponse = new MapResponse<>();
          getValueResponse.resolve(new OperationResponse(service.isPinSet()));
          return getValueResponse.promise();
        });
  }

  private static void registerSetPinHandler(IMessageRegistrar messageRegistrar, IPinStorage service) {
    messageRegistrar.registerHandler(
        SetPinMessage.TAG,
        SetPinMessage.class,
        (setPinMessage) -> service.setPin());
  }

  private static void registerResetHandler(IMessageRegistrar messageRegistrar, IPinStorage service) {
    messageRegistrar.registerHandler(
        ResetPinMessage.TAG,
        ResetPinMessage.class,
        (resetPinMessage) -> service.reset());
  }

  private static void registerIsValueSetHandler(IMessageRegistrar messageRegistrar, IPinStorage service) {
    messageRegistrar.registerHandler(
        "PinService.IsValueSet",
        IsPinValueSetMessage.class,
        (isValueSetMessage) -> {
          MapResponse<OperationResponse> getValueResponse = new MapResponse<>();
          // Same wrapping as the IsSet handler, asking about the key carried by the message.
          getValueResponse.resolve(new OperationResponse(service.isValueSet(isValueSetMessage.key)));
          return getValueResponse.promise();
        });
  }

  private static void registerSetValueHandler(IMessageRegistrar messageRegistrar, IPinStorage service) {
    messageRegistrar.registerHandler(
        SetPinValueMessage.TAG,
        SetPinValueMessage.class,
        (setValueMessage) -> service.setValue(setValueMessage.key, setValueMessage.value));
  }

  private static void registerGetValueHandler(IMessageRegistrar messageRegistrar, IPinStorage service) {
    messageRegistrar.registerHandler(
        NativeUtils.nativeLookup(1984),
        GetPinValueMessage.class,
        (getValueMessage) -> service.getValue(getValueMessage.key));
  }
}
