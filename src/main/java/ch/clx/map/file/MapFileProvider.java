/*
 * Builds content URIs for files through androidx FileProvider, using an authority made of the
 * app's package name plus a fixed suffix; FileService relies on it for public photos saved before
 * Android Q.
 */
package ch.clx.map.file;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.nativeloader.NativeUtils;

/**
 * Android compat.
 */
public class MapFileProvider extends FileProvider
{
    public static Uri getUriForFile(Context context, File file)
    {
        return FileProvider.getUriForFile(context, getFileAuthority(context), file);
    }

    public static String getFileAuthority(Context context)
    {
        return context.getApplicationInfo().packageName + NativeUtils.nativeLookup(1150);
    }
}
