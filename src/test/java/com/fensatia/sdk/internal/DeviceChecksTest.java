package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ch.clx.map.app.TestMapApplication;

import com.fensatia.sdk.Info;
import com.fensatia.sdk.TransaktSDK;
import com.fensatia.sdk.TransaktSDKTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's device checks, which its start runs before it stops at its keystore (see
 * TransaktSDKTest), on the machine the tests run on: the stand-ins' device. A su binary is put
 * where rooting tools put it (the test needs to run as root).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DeviceChecksTest {

    @Test
    public void aSuBinaryMakesTheDeviceRooted() throws Exception {
        assertEquals(Info.OsPrivilege.DEFAULT, TransaktSDK.getInfo().getOsPrivilege());

        File root = new File("/su");
        File su = new File(root, "bin/su");
        assertTrue("needs /su to be absent and writable", su.getParentFile().mkdirs());
        try {
            assertTrue(su.createNewFile());
            assertThrows(RuntimeException.class, () -> TransaktSDK.init(RuntimeEnvironment.getApplication()));
            // The groups run their checks on their own threads.
            TransaktSDKTest.await(() -> TransaktSDK.getInfo().getOsPrivilege() == Info.OsPrivilege.ROOT);
            assertEquals(Info.OsPrivilege.ROOT, TransaktSDK.getInfo().getOsPrivilege());
        } finally {
            su.delete();
            su.getParentFile().delete();
            root.delete();
        }
    }
}
