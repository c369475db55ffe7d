/*
 * Persists a string-keyed map of byte values as a JSON file, storing each value Base64-encoded.
 * The map is loaded once at construction, and every set, remove or clear rewrites the whole file.
 * A reserved key holds an integer storage version, which clear keeps and toMap hides.
 */
package ch.clx.map.key_value

import ch.clx.map.core.IEncodingUtils
import ch.clx.map.file.IFileService

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

class KeyValueStore(
    private val fileService: IFileService,
    private val gsonBuilder: GsonBuilder,
    private val encodingUtils: IEncodingUtils,
    private val filename: String
) {

    private companion object {
        @Deprecated("")
        const val VERSION_KEY = "____Version____Storage____"
    }

    /**
     * Loaded during construction, so the file service must be usable before the store is created.
     */
    private val content: MutableMap<String, String> = loadFromDisk()


    fun getVersion(): Int {
        if (!contains(VERSION_KEY)) {
            // A missing version is recorded as 2, which also writes the file.
            setVersion(2)
        }
        val buffer = ByteBuffer.wrap(get(VERSION_KEY))
        // Reads four big-endian bytes, so setVersion(2) stores 00 00 00 02 and this reads it back
        // as 2.
        return buffer.int
    }

    fun setVersion(version: Int) {
        val bytes = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(version).array()
        set(VERSION_KEY, bytes)
    }


    fun get(key: String): ByteArray {
        // An absent key yields an empty array rather than null.
        return if (!contains(key)) byteArrayOf() else encodingUtils.fromBase64(content[key])
    }

    fun set(key: String, value: ByteArray) {
        val base64 = encodingUtils.toBase64(value)
        content[key] = base64
        saveToDisk()
    }

    fun contains(key: String): Boolean {
        return content.containsKey(key)
    }

    fun remove(key: String) {
        content.remove(key)
        saveToDisk()
    }

    fun clear() {
        // The version is read before clearing so that it survives, and it ends up as the only
        // entry.
        val version = this.getVersion()
        content.clear()
        saveToDisk()
        this.setVersion(version)
    }

    fun toMap(): Map<String, ByteArray> {
        return content
            .filter { (key, _) -> !key.equals(other = VERSION_KEY, ignoreCase = true) }
            .mapValues { (_, v) -> encodingUtils.fromBase64(v) }
    }


    private fun loadFromDisk(): MutableMap<String, String> {
        val file = this.fileService.loadFile(filename, false)
        if (file.isEmpty()) {
            return mutableMapOf()
        }

        val jsonContent = gsonBuilder.create()
            .fromJson(String(file, StandardCharsets.UTF_8), JsonObject::class.java)
        return jsonContent
            .entrySet()
            .map { (key, value) ->
                key to value.asString
            }
            .toMap()
            .toMutableMap()
    }

    private fun saveToDisk() {
        val data = gsonBuilder.create().toJson(content)
        this.fileService.saveFile(filename, data.encodeToByteArray(), false)
    }
}
