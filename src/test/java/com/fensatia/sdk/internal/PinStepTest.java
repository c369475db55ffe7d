package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.callback.AuthAnswerCallback;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The online app-PIN step of an auth answer (PinCallbackHandler): the PIN is checked, masked with
 * the service's PIN key (made when the auth asks for a new PIN), encrypted and answered through the
 * call-to-action flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinStepTest {
    private final Map<String, PinKey> keys = new HashMap<>();
    private final PinKeyStore store = new PinKeyStore() {
        @Override
        public PinKey load(String serviceId) {
            return keys.get(serviceId);
        }

        @Override
        public void save(String serviceId, PinKey key) {
            keys.put(serviceId, key);
        }
    };
    private final List<CallToActionType> answered = new ArrayList<>();
    private final AuthAnswerCallback callback = new AuthAnswerCallback() {
        @Override
        public void onSuccess(com.fensatia.sdk.Service service, com.fensatia.sdk.Auth auth) {
        }

        @Override
        public void onError(com.fensatia.sdk.Service service, Error error, com.fensatia.sdk.Auth auth) {
        }
    };

    @Test
    public void anEnrolledPinIsMaskedWithItsNewKeyAndLaterPinsWithTheSameKey() {
        CallToActionType enrol = delivered(auth("a1", 4, 6));
        handler(enrol).onSuccess("1234");
        String key = keys.get("svc").secret;
        assertEquals(4, key.length());
        assertEquals("enc:" + mask("1234", key), enrol.authentication.authenticator);
        assertSame(enrol, answered.get(0));

        CallToActionType login = delivered(auth("a2", 0, 0));
        handler(login).onSuccess("9876");
        assertEquals(key, keys.get("svc").secret);
        assertEquals("enc:" + mask("9876", key), login.authentication.authenticator);
        assertSame(login, answered.get(1));
    }

    @Test
    public void aPinOfAnotherLengthThanTheKeyIsRefused() {
        keys.put("svc", new PinKey("0000"));
        CallToActionType login = delivered(auth("a3", 0, 0));
        try {
            handler(login).onSuccess("12345");
            fail();
        } catch (PinValidationException expected) {
        }
        assertNull(login.authentication);
        assertEquals(0, answered.size());
    }

    @Test
    public void anAnswerAsksTheAppForANewPinInTheAuthsRangeAndAnswersWithIt() {
        CallToActionType type = delivered(auth("a4", 4, 6));
        type.getButtons().get(0).select();
        int[] range = new int[2];
        new StateDescription(new ActionEndpoints(Runnable::run, Runnable::run), new SessionState(), flow,
                new com.fensatia.sdk.listener.AppPinListener() {
                    public void onEnrolment(com.fensatia.sdk.PinConstraints constraints, com.fensatia.sdk.callback.AppPinCallback c) {
                        range[0] = constraints.getMinLength();
                        range[1] = constraints.getMaxLength();
                        c.onSuccess("2468");
                    }

                    public void onAuthenticate(com.fensatia.sdk.PinProperties properties, com.fensatia.sdk.callback.AppPinCallback c) {
                        fail();
                    }
                }).execute(type, callback);
        assertEquals(4, range[0]);
        assertEquals(6, range[1]);
        assertEquals("2468", type.getSelectedButton().getPin());
        assertSame(type, answered.get(0));
    }

    private InitiateCallToActionCallback flow;

    private CallToActionType delivered(CallToActionType type) {
        flow = new InitiateCallToActionCallback(new InitiateCallToActionCallback.CallToActionView() {
            public void send(String serviceId, AuthReference request) {
            }

            public void fetch(String serviceId, CallToActionType type) {
            }

            public void answer(CallToActionType type, ErrorInfo status, AuthAnswerCallback c) {
                assertSame(callback, c);
                answered.add(type);
            }

            public void answer(CallToActionType type, ErrorInfo status, AuthAnswerCallback c, Error error) {
                fail(error.toString());
            }

            public void update(CallToActionRecord status) {
            }
        }, (key, serviceId) -> new ErrorInfo());
        flow.handle(new InitiateCallToActionCallback.Initiate(type));
        return type;
    }

    private PinCallbackHandler handler(CallToActionType type) {
        return new PinCallbackHandler(Runnable::run, flow, type, pin -> "enc:" + pin, store,
                new PinKeyGenerator(new SecureRandom()), callback);
    }

    private static CallToActionType auth(String id, int min, int max) {
        CallToActionSpec spec = new CallToActionSpec();
        spec.id = id;
        spec.key = "";
        spec.content.multifactor = new AuthMultifactor();
        spec.content.multifactor.appPin = new PinSettings();
        spec.content.multifactor.appPin.minLength = min;
        spec.content.multifactor.appPin.maxLength = max;
        spec.content.multifactor.appPin.sdkLocked = true;
        spec.content.buttons = new ButtonSpec[] {new ButtonSpec()};
        return new CallToActionType(spec, key -> {
            ActionProvider.Action action = new ActionProvider.Action();
            action.service.id = "svc";
            return action;
        }, "k");
    }

    private static String mask(String pin, String key) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            out.append((pin.charAt(i) - '0' + key.charAt(i) - '0') % 10);
        }
        return out.toString();
    }
}
