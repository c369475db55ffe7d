/*
 * Manages files in three places: a temp folder under the cache directory, a "mapFiles" folder
 * under the configured application directory, and the public pictures collection. Temp files are
 * created in tmpDirectory and can be moved to public photos, through MediaStore from Android Q and
 * by a direct copy before that; the temp file is deleted only after a successful copy.
 * cleanupTmpFiles removes temp files older than five minutes, and FileModule calls it whenever the
 * app returns to the foreground. Relative names passed to load, save and delete resolve to
 * "<appDir>/mapFiles/<name>". Most failures return an empty array, null or false rather than
 * throwing.
 */
package ch.clx.map.file;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import ch.clx.map.logging.ILogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

import app.nativeloader.NativeUtils;

/**
 * Inbuilt implementation of the IFileService.
 */
public class FileService implements IFileService
{
    private static final String TMP_FILE_DIRECTORY = "tmp";
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, i.e. five minutes.
     */
    private static final long TMP_FILE_MAX_AGE_MILLIS = 5 * 60 * 1000;

    private final FileSettings settings;
    private final ILogger logger;
    private final Application application;
    private final File tmpDirectory;
    private final ContentResolver contentResolver;

    /**
     * Default constructor for the implementation.
     *
     * @param settings    Casted settings.
     * @param application The application context instance.
     */
    public FileService(FileSettings settings, Application application, ILogger logger)
    {
        this.settings = settings;

        // The temp folder is created eagerly. mkdirs also returns false when the folder already
        // exists, so its result is not used.
        tmpDirectory = new File(application.getCacheDir(), NativeUtils.nativeLookup(1325));
        tmpDirectory.mkdirs();
        contentResolver = application.getContentResolver();

        this.application = application;

        this.logger = logger;
    }

    @Override
    public File getTmpDirectory()
    {
        return tmpDirectory;
    }

    @Override
    public File tryCreateTempFile(String extension) throws IOException
    {
        // TMP_FILE_DIRECTORY serves as the file name prefix, not as a folder. For example,
        // extension "jpg" gives a name like "tmp" plus random digits plus ".jpg" inside
        // tmpDirectory.
        return File.createTempFile(TMP_FILE_DIRECTORY, String.format(".%s", extension), tmpDirectory);
    }

    @Override
    public Uri moveToPublicPhotos(File tmpFile)
    {
        Uri contentUri;

        // From Android Q the image is inserted through MediaStore. Older versions copy it into the
        // public pictures directory and return a FileProvider URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            ContentValues photoDetails = new ContentValues();
            photoDetails.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            photoDetails.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

            Uri newPhotoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoDetails);

            try (InputStream inputStream = new FileInputStream(tmpFile);
                 OutputStream outputStream = contentResolver.openOutputStream(newPhotoUri)
            )
            {
                FileUtils.copy(inputStream, outputStream);
                contentUri = newPhotoUri;
            } catch (IOException e)
            {
                // The partially written MediaStore row is removed, null is returned, and the temp
                // file is kept.
                if (newPhotoUri != null)
                {
                    contentResolver.delete(newPhotoUri, null, null);
                }
                return null;
            }

            cleanup(tmpFile);

            return contentUri;
        } else
        {
            File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The public copy keeps the temp file's generated name.
            File publicPhoto = new File(publicDir, tmpFile.getName());

            try
            {
                copyFile(tmpFile, publicPhoto);
            } catch (IOException e)
            {
                return null;
            }

            cleanup(tmpFile);

            // The URI is built through MapFileProvider so that its authority matches the one that
            // class derives.
            return MapFileProvider.getUriForFile(application, publicPhoto);
        }
    }

    private void cleanup(File tmpFile)
    {
        if (!tmpFile.delete())
        {
            logger.logWarning("FileService - Failed to delete temporary photo file.");
        }
    }

    @Override
    public void copyFile(File source, File dest) throws IOException
    {
        // A missing or unreadable source makes this a silent no-op, with no exception.
        if (!source.exists() || !source.canRead())
        {
            return;
        }

        if (dest.exists())
        {
            Files.delete(dest.toPath());
        }

        try (FileInputStream inputStream = new FileInputStream(source);
             FileOutputStream outputStream = new FileOutputStream(dest)
        )
        {
            FileChannel sourceChannel = inputStream.getChannel();
            FileChannel destChannel = outputStream.getChannel();
            // The whole source is transferred starting at position 0 of the destination, using the
            // source's current size.
            destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
        }
    }

    @Override
    public byte[] loadFile(String filename, boolean absolute)
    {
        // The mapFiles folder is created even when an absolute path is loaded.
        ensureDirectories();
        String fileLocation = getLocationForFile(filename, absolute);

        File file = new File(fileLocation);

        if (!file.exists() || !file.canRead())
        {
            // A missing or unreadable file yields an empty array, which callers cannot distinguish
            // from an empty file.
            return new byte[0];
        }

        return FilesKt.readBytes(file);
    }

    @Override
    public byte[] loadFile(Uri uri)
    {
        try (InputStream inputStream = contentResolver.openInputStream(uri))
        {
            return ByteStreamsKt.readBytes(inputStream);
        } catch (IOException e)
        {
            // Read failures also yield an empty array instead of an exception.
            return new byte[0];
        }
    }

    @Override
    public void saveFile(String filename, byte[] data, boolean absolute) throws IOException
    {
        ensureDirectories();
        String fileLocation = getLocationForFile(filename, absolute);

        File file = new File(fileLocation);
        Files.deleteIfExists(Paths.get(fileLocation));

        // If createNewFile reports that the file already exists, nothing is written and no error
        // is raised.
        if (!file.createNewFile())
        {
            return;
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(file))
        {
            fileOutputStream.write(data);
        }
    }

    @Override
    public boolean deleteFile(String filename)
    {
        try
        {
            // Names are always resolved relative to mapFiles here. The method returns false both
            // when no file existed and on an IOException.
            return Files.deleteIfExists(Paths.get(getLocationForFile(filename, false)));
        } catch (IOException ex)
        {
            return false;
        }
    }

    @Override
    public void cleanupTmpFiles()
    {
        File[] tmpFiles = tmpDirectory.listFiles();

        if (tmpFiles != null)
        {
            // Subdirectories are kept, and failed deletions are ignored. For example, at now =
            // 1000000, a file last modified at 600000 is deleted because 600000 < 700000, while
            // one modified at 800000 is kept.
            Arrays.stream(tmpFiles).filter(value -> !value.isDirectory() && value.lastModified() < System.currentTimeMillis() - TMP_FILE_MAX_AGE_MILLIS).forEach(File::delete);
        }
    }

    /**
     * If the application directories do not exists, they are created by this method.
     */
    private void ensureDirectories()
    {
        File applicationDir = new File(settings.getApplicationDirectory() + "/mapFiles");

        if (!applicationDir.exists())
        {
            applicationDir.mkdirs();
        }
    }

    /**
     * Gets the location on the drive for the filename.
     * If absolute is true, then this method returns the filename as it is given.
     *
     * @param filename Filename to use.
     * @param absolute Whether or not the given filename is absolute.
     * @return Location on the drive as a string.
     */
    private String getLocationForFile(String filename, boolean absolute)
    {
        // For example, appDir "/data/x" with name "a.bin" gives "/data/x/mapFiles/a.bin". When
        // absolute is true, the name is returned unchanged.
        return !absolute ? String.format("%s/%s/%s", settings.getApplicationDirectory(), "mapFiles", filename) : filename;
    }
}
