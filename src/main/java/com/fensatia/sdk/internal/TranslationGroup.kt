/*
 * Returns the first translation in list order that supports a model, and throws
 * UnsupportedModelException naming the model when none does, including when the list is empty.
 */
package com.fensatia.sdk.internal

class TranslationGroup(val translations: List<ModelTranslation>) {

    fun translationFor(model: EntryProtos.EntryModel):
            ModelTranslation {

        for (translation in translations) {
            if (translation.supports(model)) {
                return translation
            }
        }

        throw UnsupportedModelException(model.toString())
    }
}
