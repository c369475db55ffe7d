/*
 * Carries the active language, its script and region, and the translations as a Gson JsonObject in
 * a messaging response.
 */
package ch.clx.map.translation

import ch.clx.map.messaging.ResponseBase
import com.google.gson.JsonObject
import com.vimeo.stag.UseStag

/**
 * Stag generates a Gson type adapter covering every field of this class.
 */
@UseStag(UseStag.FieldOption.ALL)
data class TranslationResponse(
    val activeLanguage: String,
    val activeLanguageScript: String,
    val activeLanguageRegion: String,
    val translations: JsonObject
) : ResponseBase()
