/*
 * Declares how a JSON string is parsed into a Gson tree or a map.
 */
package ch.clx.map.core

import com.google.gson.JsonElement

interface IJsonParser {
    fun parseAsJsonElement(json : String) : JsonElement
    fun parseAsMap(json : String) : Map<String, Any>
}
