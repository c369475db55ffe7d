/*
 * Contract for starting asynchronous URI downloads whose body is returned as text or passed to a
 * caller-supplied converter.
 */
package ch.clx.map.request;

import android.net.Uri;

import ch.clx.map.core.Function;

import java.io.InputStream;

import org.jdeferred.Promise;

public interface IRequestFactory {
    Promise<String, Object, Object> createRequest(Uri url);
    <T> Promise<T, Object, Object> createRequest(Uri url, Function<T, InputStream> converter);
}
