/*
 * Loads raw Android resources or classpath resources fully into memory, either as bytes or as
 * UTF-8 text. Each method opens its stream in try-with-resources and hands the reading to
 * StreamTools. A missing resource or an IOException is turned into the unchecked
 * ResourceException.
 */
package ch.clx.map.core;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

import app.nativeloader.NativeUtils;

/**
 * Tools for reading resources.
 */
public final class ResourceTools {

    private ResourceTools() {
    }

    /**
     * Reads all bytes from the specified raw resource.
     */
    public static byte[] getBytes(final Resources resources, final int resourceId) {
        // openRawResource throws Resources.NotFoundException for an unknown id, and that exception
        // is not caught here.
        try (final InputStream stream = resources.openRawResource(resourceId)) {
            return StreamTools.getBytes(stream);
        } catch (IOException e) {
            throw new ResourceException(e);
        }
    }

    /**
     * Reads all bytes from the resource of the specified class.
     * @param name the path to the resource.
     * @return the bytes of the resource.
     */
    public static byte[] getBytes(final Class<?> clazz, final String name) {
        try (final InputStream stream = clazz.getResourceAsStream(name)) {
            // getResourceAsStream returns null rather than throwing when the name is not found, so
            // that case is checked by hand; try-with-resources skips closing a null resource.
            if (stream == null) {
                throw new ResourceException(String.format(NativeUtils.nativeLookup(659), name, clazz));
            }
            return StreamTools.getBytes(stream);
        } catch (IOException e) {
            throw new ResourceException(String.format("Error while reading resource [%s] of [%s]", name, clazz));
        }
    }

    public static String getString(final Class<?> clazz, final String name) {
        try (final InputStream stream = clazz.getResourceAsStream(name)) {
            if (stream == null) {
                throw new ResourceException(String.format("Resource [%s] is not a resource of [%s]", name, clazz));
            }
            // StreamTools.getString drops line breaks, so a multi-line resource comes back as a
            // single line.
            return StreamTools.getString(stream);
        } catch (IOException e) {
            throw new ResourceException(String.format("Error while reading resource [%s] of [%s]", name, clazz));
        }
    }

    /**
     * Private, so callers can only catch it as a RuntimeException.
     */
    private static class ResourceException extends RuntimeException {

        public ResourceException(String message) {
            super(message);
        }

        public ResourceException(Exception e) {
            super(e);
        }
    }
}
