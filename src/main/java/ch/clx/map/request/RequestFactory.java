/*
 * Downloads a URI on a background thread and returns a jdeferred promise for the converted body.
 * createRequest wraps a DownloadTask in a FutureTask and runs it on a shared pool. The task opens
 * the connection from the hardening provider and adds an Authorization header when the URI carries
 * user info. It then passes the stream to the converter and reports back through its onDone
 * callback, which resolves or rejects the deferred. The string overload supplies a converter that
 * reads the whole stream as text.
 */
package ch.clx.map.request;

import android.net.Uri;
import android.util.Base64;

import ch.clx.map.core.Action;
import ch.clx.map.core.Function;
import ch.clx.map.hardening.IHardeningProvider;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import app.nativeloader.NativeUtils;

public class RequestFactory implements IRequestFactory {
    /**
     * Shared by all requests from this factory, so at most four downloads run at once and further
     * ones queue until a thread is free.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(4);
    private final IHardeningProvider hardeningProvider;

    public RequestFactory(IHardeningProvider provider){
        this.hardeningProvider = provider;
    }

    @Override
    public Promise<String, Object, Object> createRequest(Uri url){
        return createRequest(url, inputStream -> {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty stream has no token and yields an empty string.
            Scanner scanner = new Scanner(inputStream, NativeUtils.nativeLookup(144)).useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        });
    }

    @Override
    public <T> Promise<T, Object, Object> createRequest(Uri url, Function<T, InputStream> converter){
        DeferredObject deferred = new DeferredObject<T, Object, Object>();
        // The task's return value is never read; the caller learns the outcome only through this
        // callback, which runs on the pool thread.
        FutureTask futureTask = new FutureTask<>(new DownloadTask<>(url, converter, (task) -> {
            // The exception is checked first, so a failed download is rejected even though result
            // keeps its default null.
            if(task.exception != null) {
                deferred.reject(task.exception);
            } else
                deferred.resolve(task.result);
        }));
        executorService.execute(futureTask);
        return deferred.promise();
    }

    private class DownloadTask<T> implements Callable<Object> {
        private final Uri url;
        private final Function<T, InputStream> converter;
        private final Action<DownloadTask<T>> onDone;
        private Exception exception;
        private T result;

        public DownloadTask(Uri url, Function<T, InputStream> converter, Action<DownloadTask<T>> onDone){
            this.url = url;
            this.converter = converter;
            this.onDone = onDone;
        }

        @Override
        public Object call() {
            try {
                HttpURLConnection connection = (HttpURLConnection) hardeningProvider.getSecureConnection(url).open();
                // Five-second limits on connecting and on each read; a timeout throws and ends up
                // rejecting the promise.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // Credentials in the URI become an Authorization header. They are used
                // percent-decoded, and Base64.NO_WRAP keeps the encoded value free of line breaks.
                if (url.getEncodedUserInfo() != null) {
                    String userPass = url.getUserInfo();
                    String basicAuthentication = NativeUtils.nativeLookup(603) + new String(android.util.Base64.encode(userPass.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8);
                    connection.setRequestProperty("Authorization", basicAuthentication);
                }

                // A failing status makes getInputStream throw, and converter errors also land in
                // the catch below; the stream is closed before the connection is disconnected.
                try (InputStream inputStream = new BufferedInputStream(connection.getInputStream())) {
                    result = converter.invoke(inputStream);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                exception = e;
            } finally {
                // Runs after success and failure alike, so every task settles its deferred.
                onDone.invoke(this);
            }
            return this;
        }
    }
}
