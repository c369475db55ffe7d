/*
 * Contract for creating a key-value store for a given file name.
 */
package ch.clx.map.key_value;

public interface IKeyValueStoreFactory
{
    KeyValueStore createStore(String fileName);
}
