package com.selrinix.rbs.notification;

import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.notification.IRemoteMessageHandlerProvider;
import ch.clx.map.notification.NotificationService;
import ch.clx.map.service_authentication.IServiceAuthentication;
import ch.clx.map.translation.ITranslationProvider;

import com.selrinix.rbs.EBankingActivity;
import com.selrinix.rbs.R;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The notification service.
 */
public class CouttsNotificationService extends NotificationService {

    /**
     * Set on every incoming remote message and never cleared in this class, so it stays true until
     * some reader resets it.
     */
    public static boolean hasPendingMessage;

    /**
     * Instantiates a new notification service.
     *
     * @param application                   the application
     * @param activityProvider              the activity provider
     * @param messenger                     the messenger
     * @param dialogService                 the dialog service
     * @param translationProvider           the translation provider
     * @param dispatcher                    the dispatcher
     * @param customRemoteHandlerList       the custom remote handler list
     * @param serviceAuthenticationProvider the service authentication provider
     * @param logger                        the logger
     */
    public CouttsNotificationService(Application application, IActivityProvider activityProvider, IMessenger messenger,
                                     IDialogService dialogService, ITranslationProvider translationProvider,
                                     IDispatcher dispatcher,
                                     IRemoteMessageHandlerProvider customRemoteHandlerList,
                                     IServiceAuthentication serviceAuthenticationProvider,
                                     ILogger logger) {
        // All dependencies go straight to the base service; this subclass changes only the small
        // icon and the pending-message flag.
        super(application, activityProvider, messenger, dialogService, translationProvider, dispatcher,
                customRemoteHandlerList, serviceAuthenticationProvider, logger);
    }

    @Override
    public NotificationCompat.Builder createNotificationBuilder(String title) {
        // The small icon depends on the branding check: the adam drawable when isAdam() is true,
        // otherwise the default notification drawable.
        return super.createNotificationBuilder(title)
                .setSmallIcon(EBankingActivity.isAdam() ? R.drawable.ic_stat_notification_adam : R.drawable.ic_stat_ic_notification);
    }

    @Override
    public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
        // mark that a message has arrived before handing it on
        hasPendingMessage = true;

        // The flag is already true when base handling starts, so anything that handling triggers
        // sees a pending message.
        super.onMessageReceived(context, remoteMessage);
    }

}
