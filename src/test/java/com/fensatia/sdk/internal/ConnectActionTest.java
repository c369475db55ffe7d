package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.callback.ConnectCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A connect request waiting for the gateway: its request comes from its source, the answer and a
 * failure reach the app's ConnectCallback, a failure through the action's dispatcher.
 */
public class ConnectActionTest {
    @Test
    public void theAnswerCompletesTheConnectAndAFailureIsPostedToTheCallback() {
        List<Object> heard = new ArrayList<>();
        ConnectAction action = new ConnectAction(() -> "connect-request", new ConnectCallback() {
            public void onSuccess() { heard.add("success"); }
            public void onError(Error error) { heard.add(error); }
        }, runnable -> {
            heard.add("posted");
            runnable.run();
        });
        assertEquals("connect-request", action.getRequest());
        action.valueOf("answer");
        action.fail(Error.SDK_DISCONNECTED);
        assertEquals(Arrays.asList("success", "posted", Error.SDK_DISCONNECTED), heard);
    }
}
