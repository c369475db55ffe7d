/*
 * Routes messages through the app. Typed send first broadcasts the message to every listener, then
 * dispatches it to the handler registered for its exact class, or rejects it when there is none.
 * The JSON send reads the "tag" field, looks up the class registered for that tag, decodes the
 * message with Gson and sets its sender. It then runs the typed send and turns the reply or error
 * into JSON. Tags and handlers must be registered before messages arrive; registerHandler also
 * registers the tag.
 */
package ch.clx.map.messaging;

import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.logging.ILogger;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.nativeloader.u;

/**
 * Used to send requests and to broadcast messages
 */
public class Messenger implements IMessenger, IMessageRegistrar
{
    /**
     * Kept in registration order; the same listener may be added more than once.
     */
    private final List<MessageListener<?>> listeners;
    /**
     * Tag to concrete message class; each tag maps to one class.
     */
    private final HashMap<String, Class<? extends MessageBase<?>>> messageTypes;
    /**
     * Keyed by the exact runtime class, so a handler registered for a parent class does not
     * receive subclass messages.
     */
    private final HashMap<Class<?>, MessageHandler<?, ?>> handlers;
    private final ILogger logger;
    private final GsonBuilder builder;


    public Messenger(ILogger logger, GsonBuilder builder) {
        this.listeners = new ArrayList<>();
        this.messageTypes = new HashMap<>();
        this.handlers = new HashMap<>();
        this.logger = logger;
        this.builder = builder;
    }

    @Override
    public <T extends ResponseBase> MapPromise<T> send(MessageBase<T> message) {
        logger.logDebug(String.format("Received native message to send: %s", message));
        // Listeners run before the handler lookup, so they see the message even when the send is
        // then rejected.
        broadcastMessage(message);

        MessageHandler<T, MessageBase<T>> handler = getMessageHandler(message);
        if (handler != null)
        {
            return handler.invoke(message);
        }
        else
        {
            // No handler, as for broadcast messages, yields an already rejected promise.
            MapResponse<T> response = new MapResponse<>();
            response.reject(MessengerError.BROADCAST_RESPONSE_NOT_SUPPORTED);

            return response.promise();
        }
    }

    @Override
    public MapPromise<String> send(String jsonMessage, Object sender) {
        try {
            // Malformed JSON or a non-object value throws here and ends in the catch below as
            // INVALID_FORMAT.
            JsonObject tagProbeObject = JsonParser.parseString(jsonMessage).getAsJsonObject();

            if (tagProbeObject == null) {
                return reject(MessengerError.INVALID_FORMAT);
            }

            if (!tagProbeObject.has("tag")) {
                return reject(MessengerError.MISSING_TAG);
            }

            // A tag value that cannot be read as a string throws and also lands in the catch.
            String tag = tagProbeObject.get("tag").getAsString();

            Class<? extends MessageBase<?>> messageType = messageTypes.get(tag);

            if (messageType == null) {
                return reject(MessengerError.UNRECOGNIZED_TAG);
            }

            // The registered class alone decides which fields are decoded; a new Gson is built
            // from the shared builder on each call.
            MessageBase message = builder.create().fromJson(tagProbeObject, messageType);

            if (message == null) {
                return reject(MessengerError.INVALID_DATA);
            }

            // Set after decoding, so it replaces any sender value taken from the JSON.
            message.sender = sender;

            return sendJsonMessage(message);
        } catch (Exception e) {
            logger.logWarning("Failed to send message: " + jsonMessage + " Exception: " + e.toString());
            return this.reject(MessengerError.INVALID_FORMAT);
        }
    }

    /**
     * A handler failure is resolved, not rejected, with ErrorResponse JSON; only problems before
     * dispatch reject the returned promise.
     */
    private <T extends ResponseBase> MapPromise<String> sendJsonMessage(MessageBase<T> message) {
        MapResponse<String> response = new MapResponse<>();
        // Captured before sending so that both the reply and the error JSON carry the id of the
        // request they answer.
        String uniqueMessageId = message.uniqueMessageId;

        this.send(message)
                .done(reply -> {
                    reply.setUniqueMessageId(uniqueMessageId);
                    response.resolve(builder.create().toJson(reply));
                })
                .fail(error -> {
                    ErrorResponse errorResponse = new ErrorResponse(error);
                    errorResponse.setUniqueMessageId(uniqueMessageId);
                    String errorJson = builder.create().toJson(errorResponse);
                    // The logged text is the message tag joined to the error's string form.
                    String message1 = message.getTag() + u.a(1861) + error.toString();
                    logger.logRejection(message1);
                    response.resolve(errorJson);
                });

        return response;
    }

    private MapPromise<String> reject(IMapError error)
    {
        MapResponse<String> response = new MapResponse<>();
        response.reject(error);
        return response.promise();
    }

    private <R extends ResponseBase, M extends MessageBase<R>> MessageHandler<R, M> getMessageHandler(MessageBase<R> message)
    {
        // The unchecked cast holds because registerHandler stores each handler under the message
        // class it was declared for.
        return (MessageHandler<R, M>) handlers.get(message.getClass());
    }

    @Override
    public <M extends MessageBase<?>> void registerListener(MessageListener<M> listener)
    {
        listeners.add(listener);
    }

    @Override
    public <R extends ResponseBase, M extends MessageBase<R>> void registerHandler(String tag, Class<? extends M> type, MessageHandler<R, M> handler)
    {
        // One handler per class. The check runs before the tag is registered, and the handler is
        // stored only after the tag succeeds, so a failure leaves both maps unchanged.
        if (handlers.containsKey(type))
        {
            throw new IllegalStateException("Can't register two handlers for the same MessageType " + type);
        }

        registerMessageType(tag, type);
        handlers.put(type, handler);
    }

    @Override
    public void registerMessageType(String tag, Class<? extends MessageBase<?>> type) {
        // Decoding needs a concrete class, so abstract classes and interfaces are refused.
        if (Modifier.isAbstract(type.getModifiers()) || Modifier.isInterface(type.getModifiers())) {
            throw new IllegalArgumentException("Message type " + type + " can not be registered because it is a interface or abstract class");
        }

        // Only the tag must be unique; one class may still be registered under several tags.
        if (messageTypes.containsKey(tag)) {
            throw new IllegalArgumentException("Message type " + type + " already registered");
        }

        messageTypes.put(tag, type);
    }

    @Override
    public void unregisterListener(MessageListener listener)
    {
        // Removes every occurrence by identity, including duplicates; matches are collected first
        // so the list is not changed during iteration.
        List<MessageListener<?>> toRemove = new ArrayList<>();
        for (MessageListener<?> l : this.listeners)
        {
            if (l == listener)
            {
                toRemove.add(l);
            }
        }

        this.listeners.removeAll(toRemove);
    }

    private <R extends ResponseBase, M extends MessageBase<R>> void broadcastMessage(M message)
    {
        // Iterate over a copy so listeners can change the list while being invoked
        List<MessageListener<?>> currentListeners = new ArrayList<>(this.listeners);
        // Each listener applies its own type filter, so passing every message to all of them is
        // correct.
        for (MessageListener listener : currentListeners)
        {
            listener.invoke(message);
        }
    }
}
