/*
 * Base64 conversions, with overloads that take android.util.Base64 flag values.
 */
package ch.clx.map.core;

public interface IEncodingUtils {

    String toBase64(final byte[] data);

    byte[] fromBase64(final String data);

    String toBase64(byte[] data, int flags);

    byte[] fromBase64(String data, int flags);
}
