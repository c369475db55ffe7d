package ch.clx.map.email;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import ch.clx.map.logging.ILogger;
import ch.clx.map.translation.ITranslationProvider;

import app.nativeloader.NativeUtils;

/**
 * Sample implementation for an email service, which can be used to send emails, which means open intent with the chooser
 * on android.
 * <p>
 * NOTE: this implementation is only responsible for sending emails, not confirming, that a email was really sent (impossible on android, because android itself do not
 * send email, only opens the email client, where then the email can be sent). Additionally, it also does not provide the possibility to intercept / prevent
 * any email to be sent by the email client, so it is for legal / flow matters importent to provide a message to the user that a email will be moved to the email client.
 */
public class EmailService implements IEmailService
{
    private final Application m_application;
    private final ILogger m_logger;
    private final ITranslationProvider m_translationProvider;

    /**
     * Public standart constructor.
     *
     * @param application
     * @param logger
     * @param translationProvider
     */
    public EmailService(Application application, ILogger logger, ITranslationProvider translationProvider)
    {
        m_application = application;
        m_logger = logger;
        m_translationProvider = translationProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendEmail(Email email)
    {
        Intent emailIntent;
        emailIntent = new Intent(NativeUtils.nativeLookup(1676));
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, email.getTo());
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
        emailIntent.putExtra(Intent.EXTRA_TEXT, email.getBody());
        emailIntent.putExtra(Intent.EXTRA_STREAM, email.getAttachment());

        Intent chooser = Intent.createChooser(emailIntent, m_translationProvider.get("Email", "chooser_title"));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            m_application.startActivity(chooser);
        } catch (ActivityNotFoundException e)
        {
            m_logger.logDebug("EmailService - Cannot launch chooser");
        }
    }
}
