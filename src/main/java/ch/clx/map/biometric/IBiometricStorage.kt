package ch.clx.map.biometric

import ch.clx.map.core.MapPromise
import ch.clx.map.messaging.EmptyResponse

/**
 * Wrapper for a biometric protected key-value store.
 */
interface IBiometricStorage {

    /**
     * Sets up the biometric storage.
     */
    fun setupBiometricStorage(): MapPromise<EmptyResponse>

    /**
     * Checks whether biometric storage was set up.
     */
    val isBiometricStorageSet: Boolean

    /**
     * Checks whether a value is set in the storage.
     *
     * @param entry The entry to check
     * @return true if the entry is set
     */
    fun isValueSet(entry: String): Boolean

    /**
     * Sets a value in the protected storage.
     *
     * @param entry The entry
     * @param value The value to store
     */
    fun setValue(entry: String, value: ByteArray): MapPromise<EmptyResponse>

    /**
     * Retrieves a value from the protected storage.
     *
     * @param entry The entry
     * @return The value
     */
    fun getValue(entry: String): MapPromise<ByteArray>

    /**
     * Retrieves all keys in the protected storage.
     *
     * @return The keys
     */
    val keys: MapPromise<Array<String>>

    /**
     * Resets the protected storage.
     */
    fun reset(): MapPromise<EmptyResponse>

    /**
     * Returns the supported biometric method.
     */
    fun getSupportedBiometricMethod(): SupportedBiometricMethod
}
