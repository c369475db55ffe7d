package ch.clx.map.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.core.IMapError;
import ch.clx.map.service.PluginLocator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class MessengerTest {

    private final IMessenger messenger = PluginLocator.getInstance().resolve(IMessenger.class);

    @Test
    public void jsonMessageIsRoutedByTagAndAnsweredWithItsId() {
        AtomicReference<String> reply = new AtomicReference<>();
        messenger.send("{\"tag\":\"ConfigurationMessage\",\"uniqueMessageId\":\"42\"}", this)
                .done(reply::set);

        JsonObject json = JsonParser.parseString(reply.get()).getAsJsonObject();
        assertEquals("42", json.get("uniqueMessageId").getAsString());
        assertTrue(json.toString().contains("DefaultOrientation"));
    }

    @Test
    public void unusableJsonMessagesAreRejected() {
        assertEquals(MessengerError.UNRECOGNIZED_TAG, rejection("{\"tag\":\"NoSuchMessage\"}"));
        assertEquals(MessengerError.MISSING_TAG, rejection("{\"uniqueMessageId\":\"1\"}"));
        assertEquals(MessengerError.INVALID_FORMAT, rejection("[1]"));
    }

    @Test
    public void handlerFailureAnswersWithErrorCode() {
        AtomicReference<String> reply = new AtomicReference<>();
        messenger.send("{\"tag\":\"ChangeConfigurationMessage\",\"uniqueMessageId\":\"7\","
                + "\"nodeName\":\"DefaultOrientation\",\"content\":\"{}\"}", this).done(reply::set);

        JsonObject json = JsonParser.parseString(reply.get()).getAsJsonObject();
        assertEquals("7", json.get("uniqueMessageId").getAsString());
        assertTrue(json.get("code").getAsString().startsWith("ConfigurationError"));
        assertTrue(json.get("code").getAsString().endsWith("UpdateNotAllowed"));
    }

    @Test
    public void listenersSeeEveryMessageAndNativeMessagesWithoutHandlerAreRejected() {
        IMessageRegistrar registrar = PluginLocator.getInstance().resolve(IMessageRegistrar.class);
        AtomicReference<MessageBase<?>> seen = new AtomicReference<>();
        MessageListener<MessageBase> listener = new MessageListener<>(seen::set);
        registrar.registerListener(listener);
        AtomicReference<IMapError> error = new AtomicReference<>();

        MessageBase<NullResponse> message = new BroadcastMessage("Broadcast") { };
        messenger.send(message).fail(error::set);

        assertSame(message, seen.get());
        assertEquals(MessengerError.BROADCAST_RESPONSE_NOT_SUPPORTED, error.get());
    }

    private IMapError rejection(String json) {
        AtomicReference<IMapError> error = new AtomicReference<>();
        messenger.send(json, this).fail(error::set);
        return error.get();
    }
}
