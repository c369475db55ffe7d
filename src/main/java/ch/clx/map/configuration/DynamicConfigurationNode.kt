package ch.clx.map.configuration

/**
 * Only method is required; url and hashUrl default to null, encoding to UTF-8.
 */
data class DynamicConfigurationNode(val method: DynamicConfigurationMethod,
                                    val url: String? = null,
                                    val encoding: String = "UTF-8",
                                    val hashUrl: String? = null)
