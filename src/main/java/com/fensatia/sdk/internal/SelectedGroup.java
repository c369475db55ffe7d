package com.fensatia.sdk.internal;

import java.io.InputStream;

/**
 * An Encodable and Materializable value whose content can also be read as a stream.
 */
public interface SelectedGroup extends Encodable, Materializable
{
    InputStream openStream();
}
