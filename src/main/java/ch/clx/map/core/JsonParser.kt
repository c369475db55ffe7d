/*
 * Implements IJsonParser with Gson: one method returns a JsonElement tree and the other returns a
 * HashMap of values.
 */
package ch.clx.map.core

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class JsonParser : IJsonParser {
    override fun parseAsJsonElement(json: String): JsonElement {
        return com.google.gson.JsonParser.parseString(json)
    }

    override fun parseAsMap(json: String): Map<String, Any> {
        // The anonymous TypeToken subclass keeps the generic HashMap type available at runtime.
        return Gson().fromJson(json, object : TypeToken<HashMap<String, Any>>() {}.type)
    }

}
