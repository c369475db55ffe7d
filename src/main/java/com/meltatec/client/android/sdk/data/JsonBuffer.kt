package com.meltatec.client.android.sdk.data

import org.json.JSONArray

/**
 * The rows a feature has collected since the last take. Past the maximum size the oldest rows
 * are dropped. Collectors add on their threads while the flush takes on another.
 */
class JsonBuffer(private var maxSize: Int = DEFAULT_MAX_SIZE) {

    private val rows = ArrayDeque<JSONArray>()

    @Synchronized
    fun add(row: JSONArray) {
        rows.addLast(row)
        trim()
    }

    val isEmpty: Boolean
        @Synchronized get() = rows.isEmpty()

    /**
     * Hands out the buffered rows as one array and empties the buffer.
     */
    @Synchronized
    fun get(): JSONArray {
        val result = JSONArray()
        rows.forEach { result.put(it) }
        rows.clear()
        return result
    }

    @Synchronized
    fun setMaxSize(size: Int) {
        maxSize = size
        trim()
    }

    private fun trim() {
        while (rows.size > maxSize) {
            rows.removeFirst()
        }
    }

    companion object {
        const val DEFAULT_MAX_SIZE = 1000
    }
}
