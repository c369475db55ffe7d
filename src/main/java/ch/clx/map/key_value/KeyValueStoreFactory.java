/*
 * Creates a KeyValueStore for a given file name. Each store gets the file service, Gson builder
 * and encoding utilities that the factory received at construction, so every store made by one
 * factory shares those same three collaborators.
 */
package ch.clx.map.key_value;

import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.file.IFileService;

import com.google.gson.GsonBuilder;

public class KeyValueStoreFactory implements IKeyValueStoreFactory
{
    private final IFileService fileService;
    private final GsonBuilder gsonBuilder;
    private final IEncodingUtils encodingUtils;

    public KeyValueStoreFactory(IFileService fileService, GsonBuilder gsonBuilder, IEncodingUtils encodingUtils)
    {
        this.fileService = fileService;
        this.gsonBuilder = gsonBuilder;
        this.encodingUtils = encodingUtils;
    }

    @Override
    public KeyValueStore createStore(String fileName)
    {
        return new KeyValueStore(fileService, gsonBuilder, encodingUtils, fileName);
    }
}
