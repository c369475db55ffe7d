package com.fensatia.sdk.internal;

import static com.fensatia.sdk.TransaktSDKTest.await;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.TransaktSDK;
import com.fensatia.sdk.usernotifications.UserNotification;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;

import ch.clx.map.app.TestMapApplication;

/**
 * The first commit's service operations as the SDK runs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class OperationsTest {

    @Test
    public void aForwardSyncRequestThatCannotBeSentReachesTheAppsSyncListener() {
        AtomicReference<Service> service = new AtomicReference<>();
        AtomicReference<Error> error = new AtomicReference<>();
        UserNotificationSyncListener listener = new UserNotificationSyncListener() {
            @Override
            public void onStart(Service s) {
            }

            @Override
            public void onError(Service s, Error e) {
                service.set(s);
                error.set(e);
            }

            @Override
            public void onUpdate(Service s, List<UserNotification> notifications, List<String> deletedIds) {
            }

            @Override
            public void onComplete(Service s, List<UserNotification> notifications) {
            }
        };
        TransaktSDK sdk = TransaktSDK.get();
        sdk.addListener(listener);
        // A failed result asks for a resync (PushMessageServiceCallback); without the gateway it
        // cannot be sent.
        SdkCore.current.serviceFor("service-4").getForwardSync().onResult(ForwardSyncProtos.ForwardSyncResult
                .newBuilder().setStatus(ForwardSyncProtos.ForwardSyncResult.Status.FAILED).build());
        await(() -> error.get() != null);
        assertEquals(Error.SDK_DISCONNECTED, error.get());
        assertEquals("service-4", service.get().getServiceId());
        sdk.removeListener(listener);
    }
}
