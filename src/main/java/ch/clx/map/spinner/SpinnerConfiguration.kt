/*
 * Holds the spinner display settings; every field has a default, so a call with no arguments is
 * valid.
 */
package ch.clx.map.spinner

data class SpinnerConfiguration(
    val animation: String? = null,
    val autoHideSpinner: Boolean = true,
    val backgroundColor: String = "#e6333333",
    val logoName: String = "project_logo",
    val backgroundImageName: String = ""
)
