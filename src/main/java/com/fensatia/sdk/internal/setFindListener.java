package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

/**
 * Base class for parsers of messages; a parsed message that fails its
 * validity check is rejected.
 */
public abstract class setFindListener<MessageType extends getRendererPriorityWaivedWhenNotVisible> implements getWebViewClassLoader {
    private static final getWebViewRenderProcessClient AppMultifactor = getWebViewRenderProcessClient.getAuthId();

    /**
     * Parses a message and checks that it is valid.
     *
     * @param field Source of the data to parse.
     * @param dyn   Passed on to the parser.
     * @return The parsed message, or null.
     * @throws getWebChromeClient if parsing fails or the message is not valid; the
     *         message, as far as parsed, is attached to the exception.
     */
    @Override
    public final java.lang.Object AppMultifactor(getWebViewClient field, getWebViewRenderProcessClient dyn)
            throws getWebChromeClient {
        MessageType message = (MessageType) getAuthId(field, dyn);
        // A null result is returned as is, without the validity check.
        if ((message != null) && (!message.AuthCategory())) {
            getWebChromeClient error = new getWebChromeClient((message instanceof getProgress
                    ? new getCheckedItemPosition()
                    : new getCheckedItemPosition()).getMessage());
            // Attaches the parsed message so the caller can still inspect it.
            error.values = message;
            throw error;
        } else {
            return message;
        }
    }

    private MessageType getAuthId(getWebViewClient a,
            getWebViewRenderProcessClient b) throws getWebChromeClient {
        setDownloadListener str = a.valueOf();
        MessageType result =
                (MessageType)values(
                    str,
                    b);
        // Only the leftover check is covered here. If values throws, the exception carries no
        // result, because none was assigned.
        try {
            // leftover data after parsing means the message is malformed
            if (str.getChallenge != 0) {
                throw new getWebChromeClient(NativeUtils.nativeLookup(1035));
            }

            return result;
        } catch (getWebChromeClient e) {
            // The parse finished, so the complete result is attached to the failure.
            e.values = result;
            throw e;
        }
    }
}
