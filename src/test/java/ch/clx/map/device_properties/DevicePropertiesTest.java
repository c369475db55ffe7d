package ch.clx.map.device_properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DevicePropertiesTest {

    @Test
    public void devicePropertiesMessageIsAnsweredWithTheDevicesProperties() {
        // A device's system fills in its name; Robolectric leaves it empty.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVICE_NAME, "Test phone");
        IDeviceProperties properties = PluginLocator.getInstance().resolve(IDeviceProperties.class);
        List<String> replies = new ArrayList<>();

        PluginLocator.getInstance().resolve(IMessenger.class)
                .send("{\"tag\":\"DevicePropertiesMessage\"}", null).done(replies::add);

        assertEquals(1, replies.size());
        JsonObject reply = JsonParser.parseString(replies.get(0)).getAsJsonObject();
        assertEquals(36, reply.get("deviceId").getAsString().length());
        assertEquals(properties.getDeviceId(), reply.get("deviceId").getAsString());
        assertEquals("1.0.0", reply.get("appVersion").getAsString());
        assertEquals("3.22.76-maint.12", reply.get("mapVersion").getAsString());
        assertEquals("Test phone", reply.get("deviceName").getAsString());
        assertFalse(reply.get("isTablet").getAsBoolean());
        assertTrue(reply.has("hasCamera"));
    }

    @Test
    public void aDeviceWithoutANameSettingIsNamedByItsModel() {
        // Robolectric, like a device that never set one, has no device name setting.
        assertEquals(Build.MODEL, PluginLocator.getInstance().resolve(IDeviceProperties.class).getDeviceName());
    }
}
