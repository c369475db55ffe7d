package ch.clx.map.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.service.PluginLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class ActivityProviderTest {

    @Test
    public void currentActivityAndLifecycleChangesAreBroadcast() {
        IMessageRegistrar registrar = PluginLocator.getInstance().resolve(IMessageRegistrar.class);
        IActivityProvider activityProvider = PluginLocator.getInstance().resolve(IActivityProvider.class);
        List<ActivityLifecycleChangedMessage> switches = new ArrayList<>();
        List<AppLifecycleEnum> app = new ArrayList<>();
        registrar.registerListener(new MessageListener<>(ActivityLifecycleChangedMessage.class, m -> {
            if (m.previousActivity != null) switches.add(m);
        }));
        registrar.registerListener(new MessageListener<>(AppLifecycleChangedMessage.class, m -> app.add(m.appLifecycleEnum)));

        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        first.pause();
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        first.stop();

        assertSame(second.get(), activityProvider.getActivity());
        assertEquals(1, switches.size());
        assertSame(first.get(), switches.get(0).previousActivity);
        assertSame(second.get(), switches.get(0).activity);

        second.pause().stop();
        assertNull(activityProvider.getActivity());
        assertEquals(List.of(AppLifecycleEnum.FOREGROUND, AppLifecycleEnum.BACKGROUND), app);
    }
}
