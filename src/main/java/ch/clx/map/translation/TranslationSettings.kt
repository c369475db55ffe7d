/*
 * Wraps a byte array, exposed as data, with no validation.
 */
package ch.clx.map.translation

class TranslationSettings(val data: ByteArray)
