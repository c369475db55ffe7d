package com.fensatia.sdk.internal;

import java.io.InputStream;

/**
 * An Encodable and EncodableSource value whose content can also be read as a stream.
 */
public interface SelectedGroup extends Encodable, EncodableSource
{
    InputStream openStream();
}
