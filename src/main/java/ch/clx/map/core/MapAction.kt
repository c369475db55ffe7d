/*
 * Action made of a type and a payload that defaults to empty; @JvmOverloads adds a type-only
 * constructor.
 */
package ch.clx.map.core

data class MapAction @JvmOverloads constructor(
    val type: String,
    val payload: Map<String, Any?> = mapOf()
)
