/*
 * Exposes one ContentInputStream as a ContentSource. load reads all of it into LoadedContent, and
 * loadUnchecked rewraps an IOException as ContentLoadException with the cause's message appended.
 * The stream accessors return the same underlying stream.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.nativeloader.NativeUtils;

public final class StreamSource
  implements ContentSource
{
  private ContentInputStream source;

  StreamSource(ContentInputStream stream)
  {
    this.source = stream;
  }

  @Override
  public final Content loadUnchecked() {
    try {
      return load();
    } catch (IOException localIOException) {
      // The original IOException stays attached as the cause.
      throw new ContentLoadException(NativeUtils.nativeLookup(121) + localIOException.getMessage(), localIOException);
    }
  }

  @Override
  public final Content load()
    throws IOException
  {
    return new LoadedContent(this.source.readAll());
  }

  @Override
  public final InputStream stream()
  {
    return this.source;
  }

  /**
   * The wrapped stream, as stream() gives it.
   */
  public final InputStream openStream()
  {
    return stream();
  }

  /**
   * The wrapped stream read as typed data.
   */
  public final DataInputStream openDataStream()
  {
    // Each call wraps the same stream in a new DataInputStream, so reading through any wrapper
    // advances the shared position.
    return new DataInputStream(openStream());
  }
}
