package ch.clx.map.email;

/**
 * Defines, which entities can be used, to send an email via android.
 *
 */
public interface IEmailService
{
    void sendEmail(Email email);
}
