/*
 * Wires the dialog feature into the plugin registry. It first registers the modules it depends on,
 * then binds IDialogService to DialogService. It also queues a commit action that attaches the
 * message handlers. Each handler turns an incoming notification, confirmation or toast message
 * into a call on the dialog service and returns that call's promise.
 */
package ch.clx.map.dialogs;

import ch.clx.map.app.AppModule;
import ch.clx.map.design.DesignModule;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessengerModule;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.IPluginRegistry;
import ch.clx.map.translation.TranslationModule;

import app.nativeloader.NativeUtils;

public final class DialogModule {
  private DialogModule(){}

  public static void use(IPluginRegistry registry) {
    AppModule.use(registry);
    TranslationModule.use(registry);
    MessengerModule.use(registry);
    DesignModule.use(registry);

    registry.registerSingle(IDialogService.class, DialogService.class);
    // Attaching handlers needs an IPluginProvider, which use does not receive, so the work is
    // deferred to this named commit action.
    registry.addCommitAction("registerDialogMessages", DialogModule::registerDialogMessages);
  }

  private static void registerDialogMessages(IPluginProvider provider) {
    attachConfirmationMessageHandler(provider);
    attachNotificationMessageHandler(provider);
    attachToastMessageHandler(provider);
  }

  private static void attachNotificationMessageHandler(IPluginProvider provider) {
    // The dialog service is resolved inside the handler on every message, not once when the
    // handler is registered.
    provider.resolve(IMessageRegistrar.class).registerHandler(
          "NotificationMessage",
          NotificationMessage.class,
          m -> provider.resolve(IDialogService.class)
            .notify(m.title, m.content)
    );
  }

  private static void attachConfirmationMessageHandler(IPluginProvider provider) {
    // This handler's name is the string from NativeUtils.nativeLookup(1515), whereas the other two
    // handlers use literal names.
    provider.resolve(IMessageRegistrar.class).registerHandler(
          NativeUtils.nativeLookup(1515),
          ConfirmationMessage.class,
          m -> provider.resolve(IDialogService.class)
            .confirm(m.title, m.content)
    );
  }

  private static void attachToastMessageHandler(IPluginProvider provider) {
    provider.resolve(IMessageRegistrar.class).registerHandler(
            "ToastMessage",
            ToastMessage.class,
            message -> {
              final IDialogService service = provider.resolve(IDialogService.class);
              // A styled toast takes its colours from the design service; both paths pass the
              // message's duration through unchanged.
              if (message.getStyled()) {
                return service.styledToast(message.content, message.getDuration());
              }
              return service.toast(message.content, message.getDuration());
            }
    );
  }
}
