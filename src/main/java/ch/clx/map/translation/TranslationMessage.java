/*
 * Request message answered with a TranslationResponse; its constructor passes
 * NativeUtils.nativeLookup(1190) to RequestMessage.
 */
package ch.clx.map.translation;

import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class TranslationMessage extends RequestMessage<TranslationResponse>
{
    public static final String TAG = "TranslationMessage";

    public TranslationMessage()
    {
        super(NativeUtils.nativeLookup(1190));
    }
}
