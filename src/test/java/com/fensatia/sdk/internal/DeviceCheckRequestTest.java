package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;

import java.util.Collections;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The requests DeviceCheckRequest builds for the connection manager's session with the gateway's
 * service manager: the device report and the registered services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceCheckRequestTest {

    private static DeviceCheckRequest request(SourceLayoutResId checks, CertificateCallbackStore store) {
        return new DeviceCheckRequest(new DeviceCheckRequest.ActionHandler(null, store), checks,
                SecurityConfigSingleton.getInstance(), new DeviceInfo(RuntimeEnvironment.getApplication(), () -> true),
                store, null);
    }

    private static TaskGroup group(String name, int result) {
        TaskGroup group = new TaskGroup(Collections.emptyList(), name);
        group.successCount.set(result);
        return group;
    }

    /** The report names the device and the risks the check groups found, in the fixed order. */
    @Test
    public void theDeviceReportNamesTheRisksTheChecksFound() throws Exception {
        SourceLayoutResId checks = new SourceLayoutResId();
        checks.current = group("root", 0);
        checks.entries.put("root", checks.current);
        checks.entries.put("blacklist_apps", group("blacklist_apps", 1));
        checks.entries.put("busybox", group("busybox", 1));

        Vector<?> message = (Vector<?>) request(checks, null).getAuthId();
        JSONObject data = new JSONObject((String) message.get(1)).getJSONObject("data");
        assertEquals("vulnerable,harmful_apps", data.getString("os_risks"));
        assertEquals("sdk", data.getString("app_type"));
        assertEquals(Build.MODEL, data.getString("device_model"));
    }

    /** The registered services request lists each service signup stored, with its version. */
    @Test
    public void theServicesRequestListsTheStoredServices() throws Exception {
        SdkDatabase.setKey(new SealedCipher(new byte[32]));
        ServiceCacheDao services = new ServiceCacheDao(SdkDatabase.open(RuntimeEnvironment.getApplication()));
        services.put("bank", "info", "{\"name\":\"Bank\",\"version\":\"2\"}".getBytes());

        Vector<?> message = (Vector<?>) request(new SourceLayoutResId(), services).encodeCertificates();
        JSONArray listed = new JSONObject((String) message.get(1)).getJSONObject("data").getJSONArray("services");
        assertEquals(1, listed.length());
        assertEquals("bank", listed.getJSONObject(0).getString("id"));
        assertEquals("2", listed.getJSONObject(0).getString("version"));
    }
}
