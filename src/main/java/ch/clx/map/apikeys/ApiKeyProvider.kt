package ch.clx.map.apikeys

/**
 * The app's API keys. The bank's keys are not in the repository and nothing in the code reads
 * them, so both are empty.
 */
class ApiKeyProvider : IApiKeyProvider {
    override val scanditApiKey: String = ""
    override val emailEncryptionKey: String = ""
}
