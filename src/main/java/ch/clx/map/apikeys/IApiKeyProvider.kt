/*
 * Declares read-only access to two string keys that implementations must supply.
 */
package ch.clx.map.apikeys

interface IApiKeyProvider {
    val scanditApiKey: String
    val emailEncryptionKey: String
}
