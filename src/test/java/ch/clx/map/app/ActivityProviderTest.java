package ch.clx.map.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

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

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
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
