package ch.clx.map.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.service.PluginLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class EmailServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final IEmailService emailService = PluginLocator.getInstance().resolve(IEmailService.class);
    private final Uri attachment = Uri.parse("content://com.selrinix.rbsh1150/external/statement.pdf");

    @Test
    public void emailOpensTheChooserWithTheEmailIntent() {
        emailService.sendEmail(new Email(new String[] {"help@bank.test"}, "Statement", "See attached.", attachment));

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("Send email with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"help@bank.test"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Statement", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See attached.", email.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(attachment, email.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void withoutAnyActivityForTheChooserNothingStartsAndNothingThrows() {
        shadowOf(app).checkActivities(true);

        emailService.sendEmail(new Email(new String[] {"help@bank.test"}, "Statement", "", null));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
