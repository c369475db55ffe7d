package com.fensatia.sdk;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteException;
import android.os.Looper;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.service.PluginLocatorException;

import com.fensatia.sdk.internal.TableRegistry;
import com.google.common.base.Throwables;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Where the SDK's start stops under the string stand-in: TransaktSDK.init opens its keystore's
 * record stores (TableRegistry), whose SQLite tables are created by a hidden statement
 * (u.a(1785)), so the database key cannot be kept; so does the app's secure channel, which starts
 * the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class TransaktSDKTest {

    @Test
    public void theSdkAndTheAppsSecureChannelStopAtTheKeystoresHiddenCreate() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteException create = assertThrows(SQLiteException.class, () -> new TableRegistry(app).open("databaseEncryptionKeyStore"));
        assertTrue(create.getMessage(), create.getMessage().contains("h1785databaseEncryptionKeyStore("));
        // The database key's keystore reads nothing; its new key is then written to the store,
        // which cannot open either (KeyRecordStore.setKeyData).
        assertStopsAtTheDatabaseKey(assertThrows(SQLiteException.class, () -> TransaktSDK.init(app)));

        TestMapApplication.secureChannel = true;
        try {
            assertStopsAtTheDatabaseKey(Throwables.getRootCause(assertThrows(PluginLocatorException.class,
                    TestMapApplication::startWithoutKeyActions)));
        } finally {
            TestMapApplication.secureChannel = false;
        }
    }

    private static void assertStopsAtTheDatabaseKey(Throwable stop) {
        assertTrue(stop.toString(), stop instanceof SQLiteException && stop.getMessage().contains("h1785databaseEncryptionKeyStore("));
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("generateKey")));
    }

    /** Lets the SDK's threads run and delivers what they post to the main thread. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
