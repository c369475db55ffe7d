package ch.clx.map.notification;

import java.util.List;

/**
 * A class that manages {@link IRemoteMessageHandler}s.
 */
public interface IRemoteMessageHandlerProvider {
    /**
     * Gets a managed list of {@link IRemoteMessageHandler}s.
     *
     * @return List of {@link IRemoteMessageHandler}
     */
    List<IRemoteMessageHandler> getRemoteMessageHandlers();

    /**
     * Inserts a new {@link IRemoteMessageHandler} into the list of {@link IRemoteMessageHandler}s.
     *
     * @param handler {@link IRemoteMessageHandler}
     */
    void insert(IRemoteMessageHandler handler);

    /**
     * Removes a {@link IRemoteMessageHandler} from the list of {@link IRemoteMessageHandler}s.
     *
     * @param handler {@link IRemoteMessageHandler}
     */
    void remove(IRemoteMessageHandler handler);
}
