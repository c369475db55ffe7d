package ch.clx.map.notification;

import ch.clx.map.service.PluginLocator;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps received messages and the latest new token until the
 * {@link INotificationService} could be resolved from the {@link PluginLocator},
 * then forwards them to it.
 */
public class ClxMessagingService extends FirebaseMessagingService {

    private INotificationService notificationService = null;
    /**
     * Messages queue here in arrival order until the INotificationService is known.
     */
    private List<RemoteMessage> pendingMessages = new ArrayList<>();
    /**
     * Only the latest token is kept; a second token arriving before resolution overwrites the
     * first.
     */
    private String pendingToken = null;

    /**
     * The most recently constructed service. It is static so that onDependenciesReady can reach it
     * without holding a reference.
     */
    private static ClxMessagingService instance;
    /**
     * Set once and never reset, so every instance created afterwards resolves its dependencies in
     * its constructor.
     */
    private static boolean dependenciesReady = false;

    public ClxMessagingService() {
        instance = this;
        if (dependenciesReady) {
            resolveDependencies();
        }
    }

    /**
     * Marks the dependencies as ready and lets the current instance, if any,
     * resolve them by calling {@link #resolveDependencies()}.
     */
    public static void onDependenciesReady() {
        dependenciesReady = true;
        if (instance != null) {
            instance.resolveDependencies();
        }
    }

    /**
     * Is called by the constructor or by {@link #onDependenciesReady()}.
     * <br><br>
     * Resolves the {@link INotificationService} and forwards everything that was
     * received so far via {@link #handlePendingMessages()}.
     */
    private synchronized void resolveDependencies() {
        notificationService = PluginLocator.getInstance().resolve(INotificationService.class);
        handlePendingMessages();
    }

    /**
     * Forwards all messages kept in the {@link #pendingMessages} queue and a pending
     * token to the {@link INotificationService} implementation.
     */
    private void handlePendingMessages() {
        // Replays queued messages in the order they were received, then empties the queue so none
        // is delivered twice.
        for (RemoteMessage msg : pendingMessages) {
            notificationService.onMessageReceived(getApplicationContext(), msg);
        }
        pendingMessages.clear();
        if (pendingToken != null) {
            notificationService.onNewToken(pendingToken);
            pendingToken = null;
        }
    }

    @Override
    public synchronized void onMessageReceived(RemoteMessage remoteMessage) {
        if (notificationService != null) {
            notificationService.onMessageReceived(getApplicationContext(), remoteMessage);
        } else {
            pendingMessages.add(remoteMessage);
        }
    }

    @Override
    public synchronized void onNewToken(String token) {
        // Keeps the Firebase base behaviour before forwarding or buffering the token.
        super.onNewToken(token);
        if (notificationService != null) {
            notificationService.onNewToken(token);
        } else {
            pendingToken = token;
        }
    }
}
