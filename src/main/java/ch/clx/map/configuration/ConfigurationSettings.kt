/*
 * Holds configuration data as a raw byte array.
 */
package ch.clx.map.configuration

class ConfigurationSettings(val data: ByteArray)
