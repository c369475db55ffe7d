package ch.clx.map.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import ch.clx.map.app.AppLifecycleChangedMessage;
import ch.clx.map.app.AppLifecycleEnum;
import ch.clx.map.app.TestMapApplication;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class ShakeDetectorTest {

    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private int shakes;

    @Before
    public void setUp() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(sensorManager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        PluginLocator.getInstance().resolve(IShakeDetector.class).registerListener(() -> shakes++);
    }

    /**
     * Samples more than 100 ms apart; the first one only sets the reference values.
     */
    private void sample(float x, float y, float z) throws InterruptedException {
        Thread.sleep(110);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
    }

    @Test
    public void aFastChangeOfAccelerationIsAShakeAndASlowOneIsNot() throws Exception {
        sample(0, 0, 9.8f);
        sample(0, 0.5f, 9.8f);
        assertEquals(0, shakes);

        sample(300, 300, 300);
        assertEquals(1, shakes);
    }

    @Test
    public void inTheBackgroundTheSensorIsLeftAndOnReturnItIsListenedToAgain() throws Exception {
        IMessenger messenger = PluginLocator.getInstance().resolve(IMessenger.class);

        messenger.send(new AppLifecycleChangedMessage(AppLifecycleEnum.BACKGROUND));
        sample(0, 0, 9.8f);
        sample(300, 300, 300);
        assertEquals(0, shakes);

        messenger.send(new AppLifecycleChangedMessage(AppLifecycleEnum.FOREGROUND));
        sample(0, 0, 9.8f);
        sample(300, 300, 300);
        assertEquals(1, shakes);
    }
}
