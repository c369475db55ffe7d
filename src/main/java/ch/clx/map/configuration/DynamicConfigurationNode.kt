package ch.clx.map.configuration

/**
 * Method defaults to Local, url and hashUrl to null, encoding to UTF-8. With every parameter
 * defaulted Kotlin adds the parameterless constructor through which Gson applies these defaults.
 */
data class DynamicConfigurationNode(val method: DynamicConfigurationMethod = DynamicConfigurationMethod.LOCAL,
                                    val url: String? = null,
                                    val encoding: String = "UTF-8",
                                    val hashUrl: String? = null)
