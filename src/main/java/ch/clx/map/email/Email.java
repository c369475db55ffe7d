package ch.clx.map.email;

import android.net.Uri;

/**
 * An email for the email service: recipients, subject, body and an optional attachment, handed
 * to the email client as they are.
 */
public class Email
{
    private final String[] m_to;
    private final String m_subject;
    private final String m_body;
    private final Uri m_attachment;

    public Email(String[] to, String subject, String body, Uri attachment)
    {
        m_to = to;
        m_subject = subject;
        m_body = body;
        m_attachment = attachment;
    }

    public String[] getTo()
    {
        return m_to;
    }

    public String getSubject()
    {
        return m_subject;
    }

    public String getBody()
    {
        return m_body;
    }

    public Uri getAttachment()
    {
        return m_attachment;
    }
}
