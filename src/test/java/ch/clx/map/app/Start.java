package ch.clx.map.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.clx.map.browser.SecureBrowserActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start command: starts the app as Android does (the Application, then the launcher
 * activity and what it opens) and prints what shows. The Application is the manifest's
 * RbsApplication as TestMapApplication starts it: under the string stand-in the library's
 * hardening settings and the commit actions that need KeyGenerator stop RbsApplication's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class Start {

    @Test
    public void start() throws Exception {
        TestMapApplication app = (TestMapApplication) RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " (a "
                + app.getClass().getSuperclass().getName() + ")");

        PackageManager packageManager = app.getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        show(activity);

        app.awaitMainActivityRequest();
        System.out.println("Bootstrap done: " + (app.readyCalls > 0)
                + ", splash animation ended: " + app.getSplashScreenObservable().hasAnimationEnded()
                + ", main activity requested: " + !app.mainActivityRequests.isEmpty());
        Intent main = shadowOf(app).getNextStartedActivity();
        if (main != null) {
            Class<? extends Activity> mainActivity =
                    Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(mainActivity, main).setup().get();
            show(shown);
            if (shown instanceof SecureBrowserActivity) {
                System.out.println("Page: " + shadowOf(((SecureBrowserActivity) shown).getWebView()).getLastLoadedUrl());
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("Shows: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
