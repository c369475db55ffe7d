package ch.clx.map.file;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public interface IFileService
{
    File getTmpDirectory();

    File tryCreateTempFile(String extension) throws IOException;

    /**
     * Moves the given file to the public photos and return the content uri.
     *
     * @param tmpFile The file to move to the public directory.
     * @return The content uri of the stored file.
     */
    Uri moveToPublicPhotos(File tmpFile);

    /**
     * Copies a file from its source to a destination path.
     *
     * @param source The path of the source location of the file to copy.
     * @param dest   The path of the destination location of the file to copy.
     */
    void copyFile(File source, File dest) throws IOException;

    /**
     * Load a file from the map mapFiles directory.
     *
     * @param location Name of the file to load.
     * @param absolute Whether or not the given filename is absolute.
     * @return The byteArray content of the file.
     */
    byte[] loadFile(String location, boolean absolute) throws IOException;

    /**
     * Loads a file from the content uri.
     * The user must take care to have the appropriate user rights if accessing non public directories.
     *
     * @param source The content uri of the source location.
     * @return The byteArray content of the file.
     */
    byte[] loadFile(Uri source);

    /**
     * Saves a file to a given location.
     *
     * @param location Name or absolute path of the file to save.
     * @param absolute Whether or not the given filename is absolute.
     * @param data     Data to save into the file.
     */
    void saveFile(String location, byte[] data, boolean absolute) throws IOException;

    /**
     * Delete a local file stored with this api.
     *
     * @param filename Name of the file to delete.
     * @return If the file could be deleted, this method returns true.
     */
    boolean deleteFile(String filename);

    /**
     * Deletes all tmp files older than 5 minutes
     */
    void cleanupTmpFiles();
}
