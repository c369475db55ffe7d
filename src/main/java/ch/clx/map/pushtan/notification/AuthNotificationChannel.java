/*
 * Receives PushTAN auth requests through the SDK's AuthListener, decrypts them, queues them as
 * notifications on the hub, and answers each auth over the secure channel with the button that
 * matches the user's choice. onAuthReceived requests an EmCert renewal when a binding exists, then
 * onReceive answers at once any auth that has exactly one choice and non-binding encryption.
 * Decrypted auths wait in pendingAuths, keyed by id, until the hub calls resolved, which answers,
 * opens any openurl extra and drops the entry. A failed decryption answers with the negative
 * action unless the auth was already answered.
 */
package ch.clx.map.pushtan.notification;

import android.net.Uri;
import android.util.Base64;

import ch.clx.map.browser.IWebViewService;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.emcert.IEmCertRenewalService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.notificationhub.INotificationHandler;
import ch.clx.map.notificationhub.INotificationHub;
import ch.clx.map.notificationhub.NotificationAction;
import ch.clx.map.notificationhub.NotificationActionViewModel;
import ch.clx.map.notificationhub.NotificationContract;
import ch.clx.map.notificationhub.NotificationPayload;
import ch.clx.map.notificationhub.NotificationType;
import ch.clx.map.push_tan_authenticator.IPushTANAuthenticator;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.translation.ITranslationProvider;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Button;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.listener.AuthListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jdeferred.Promise;

import app.nativeloader.NativeUtils;

class AuthNotificationChannel implements IAuthNotificationChannel, AuthListener, INotificationHandler {

    private final ISecureChannel secureChannel;
    private final IDeviceProperties deviceProperties;
    private final GsonBuilder builder;
    private final IPushTANAuthenticator pushTANAuthenticator;
    private final IEmCertRenewalService emCertRenewalService;
    private final INotificationHub notificationHub;
    private final INotificationDecryptor decryptor;
    private final IWebViewService webViewService;
    private final IDialogService dialogService;
    private final ITranslationProvider translationProvider;
    private final IDispatcher dispatcher;
    private final ILogger logger;
    private final NotificationContract.INotificationPresenter presenter;

    /**
     * Maps auth id to its payload and SDK auth. send fills it and resolved removes the entry per
     * id, so a second resolved call for the same id does nothing.
     */
    private final Map<String, MappedPayload> pendingAuths = new HashMap<>();


    public AuthNotificationChannel(IDeviceProperties deviceProperties, ISecureChannel secureChannel, IPushTANAuthenticator pushTANAuthenticator,
                                   INotificationHub notificationHub, INotificationDecryptor decryptor, IWebViewService webViewService, IDialogService dialogService, ITranslationProvider translationProvider, IDispatcher dispatcher, GsonBuilder builder, ILogger logger, IEmCertRenewalService emCertRenewalService, NotificationContract.INotificationPresenter presenter) {
        this.deviceProperties = deviceProperties;
        this.secureChannel = secureChannel;
        this.pushTANAuthenticator = pushTANAuthenticator;
        this.notificationHub = notificationHub;
        this.decryptor = decryptor;
        this.webViewService = webViewService;
        this.dialogService = dialogService;
        this.translationProvider = translationProvider;
        this.dispatcher = dispatcher;
        this.builder = builder;
        this.logger = logger;
        this.emCertRenewalService = emCertRenewalService;
        this.presenter = presenter;
    }

    @Override
    public void onAuthReceived(Service service, Auth auth) {
        logger.logDebug("onAuthReceived: " + auth.getId());
        // Renewal is requested only when a PushTAN binding exists; the auth is processed in either
        // case.
        if (pushTANAuthenticator.hasBinding()) {
            emCertRenewalService.renewEmCert();
        }
        onReceive(auth);
    }

    @Override
    public void onOfflineAuthReceived(Service service, Auth auth) {
        // nothing to do here
    }

    @Override
    public void resolved(NotificationAction action, String id) {
        MappedPayload mappedPayload = pendingAuths.get(id);
        if(mappedPayload == null) return;

        Auth auth = mappedPayload.auth;
        List<NotificationActionViewModel> actions = Transakts.extractChoices(auth);
        NotificationPayload payload = mappedPayload.payload;

        NotificationEncryptionType encryption = decryptor.getEncryptionType(Transakts.extractExtras(auth));
        // Immediately resolvable auths were already answered in onReceive, so they are not sent a
        // second time. The encryption type is recomputed from the extras to make this decision.
        if(!entitledForImmediateResolve(actions, encryption)) {
            processAuthAnswer(action, auth);
        }

        // An openurl extra dismisses the presenter and opens the URL in an external browser,
        // whatever action was chosen.
        String url = (String) payload.getExtra("openurl");
        if(url != null) {
            presenter.dismiss();
            webViewService.openInNewBrowser(Uri.parse(url));
        }

        // The entry is removed last, so it is dropped even when no button matched the action.
        pendingAuths.remove(id);
    }

    /**
     * Returns the first button whose role maps to the action through NotificationAction.from, or
     * null if no role does.
     */
    private Button getAuthButtonByRole(NotificationAction action, Auth auth) {
                               for(int i = 0; i < auth.getButtons().size(); i++) {
                    Button button = auth.getButtons().get(i);
                    if(NotificationAction.from(button.getRole()) == action) {
                        return button;
                    }
                }

                return null;
    }

    private void processAuthAnswer(NotificationAction action, Auth auth) {
        Button button = getAuthButtonByRole(action, auth);
        // When no button matches, no answer is sent and no error is shown.
        if(button != null) {
            button.select();
            secureChannel.sendAuthAnswer(auth).always((s, r, f) -> {
                // Only a rejected send shows the error dialog; a successful send stays silent.
                if(s == Promise.State.REJECTED) {
                    showErrorDialog();
                }
            });
        }
    }

    /**
     * Type, choices, extras and encryption are read from the auth before decryption, so the
     * immediate-resolve decision does not depend on decrypting successfully.
     */
    private void onReceive(Auth auth) {
        NotificationType type = NotificationType.get(Transakts.extractMessageType(auth));
        List<NotificationActionViewModel> actions = Transakts.extractChoices(auth);
        Map<String, String> customExtras = Transakts.extractExtras(auth);
        NotificationEncryptionType encryption = decryptor.getEncryptionType(customExtras);

        boolean isImmediateResolve = entitledForImmediateResolve(actions, encryption);
        if(isImmediateResolve){
            List<Button> buttons = auth.getButtons();
            // The answer uses the first button's role, lowercased with Locale.ROOT so the device
            // locale cannot alter the letters.
            NotificationAction action = NotificationAction.from(buttons.get(0).getRole().toLowerCase(Locale.ROOT));
            processAuthAnswer(action, auth);
        }

        // Only the decrypted text is used; the notification keeps the original auth title, not the
        // decrypted one.
        decryptor.decrypt(auth.getTitle(), auth.getText(), customExtras).done(payload -> {
           NotificationPayload notificationPayload = createNotificationPayload(auth.getId(), auth.getTitle(), payload.getText(), actions, customExtras, type);
           send(notificationPayload, auth);
        }).fail(e -> {
            logger.logError("Failed to decrypt push-notification with error " + e);
            // An immediately resolved auth has already been answered, so a decryption failure
            // rejects only the others.
            if(!isImmediateResolve) {
                processAuthAnswer(NotificationAction.NEGATIVE, auth);
            }
        });
    }

    /**
     * For GENERIC_CONTEXT_WEB_VIEW, the body is Base64 of UTF-8 JSON. Its body field replaces the
     * text, and a navigation URL is added to the extras. Any exception is logged, and the payload
     * is then built with whatever body had been set up to that point.
     */
    private NotificationPayload createNotificationPayload(String id, String title, String body, List<NotificationActionViewModel> actions,
                                                          Map<String, String> extras, NotificationType type) {
        if(type == NotificationType.GENERIC_CONTEXT_WEB_VIEW) {
            try {
                byte[] decodedPayload = Base64.decode(body, Base64.NO_WRAP);
                String payloadString = new String(decodedPayload, StandardCharsets.UTF_8);

                Gson gson = builder.create();

                GenericPushMessage pushMessage = gson.fromJson(payloadString, GenericPushMessage.class);
                // The navigation configuration is chosen by whether the device is a tablet.
                GenericPushMessage.GenericNavigationConfiguration navigationConfiguration = pushMessage.getNavigationConfigurationByDeviceType(deviceProperties.isTablet());

                body = pushMessage.getBody();
                String navigationUrl = navigationConfiguration.getNavigationUrl();
                if(navigationUrl != null) {
                    extras.put(NativeUtils.nativeLookup(1395), navigationUrl);
                }
            } catch (Exception e) {
                logger.logError("Failed to retrieve genericContextWebView message");
            }
        }

        // The raw Map cast sidesteps the generic type check on the extras argument.
        return new NotificationPayload(id, title, body, type, actions, (Map) extras);
    }

    /**
     * True only for exactly one choice and an encryption other than BINDING. For example, one
     * choice with DEVICE resolves at once, and one choice with BINDING waits for the user.
     */
    private boolean entitledForImmediateResolve(List<NotificationActionViewModel> actions, NotificationEncryptionType encryption) {
        return actions.size() == 1 && encryption != NotificationEncryptionType.BINDING;
    }


    private void send(NotificationPayload payload, Auth auth) {
        // The entry is stored before enqueueing so a resolved callback from the hub can find it. A
        // duplicate auth id replaces the earlier entry.
        pendingAuths.put(auth.getId(), new MappedPayload(payload, auth));
        notificationHub.enqueue(payload, this);
    }

    private void showErrorDialog() {
        // Building and showing the dialog is handed to the dispatcher instead of running on the
        // promise callback's thread.
        dispatcher.invoke(() -> {
            String title = translationProvider.get("PushTAN", "pushtan_error_title");
            String message = translationProvider.get("PushTAN", "pushtan_error_message");
            dialogService.notify(title, message);
        });
    }


    /**
     * Pairs the payload shown to the user with the SDK auth needed to answer it.
     */
    private static class MappedPayload {
        NotificationPayload payload;
        Auth auth;

        MappedPayload(NotificationPayload payload, Auth auth) {
            this.payload = payload;
            this.auth = auth;
        }
    }
}
