package com.fensatia.sdk.internal

import com.fensatia.sdk.Auth
import com.fensatia.sdk.AuthCategory
import com.fensatia.sdk.Button
import com.fensatia.sdk.NameValue
import com.fensatia.sdk.TextBox

/**
 * An auth read from a QR code, answered offline with a code the user types in. Its buttons come
 * from the code's button set; selecting one clears the others.
 */
class OfflineAuthImpl(
        private val id: String,
        @JvmField val serviceId: String,
        private val title: String,
        private val text: String,
        @JvmField val challenge: ByteArray,
        private val timestamp: Long,
        buttonSet: ButtonSet,
        private val nameValues: List<NameValue>
) : Auth, AppMultifactorListener {
    constructor(offlineAuth: OfflineAuthMessages.OfflineAuth, service: com.fensatia.sdk.Service) : this(offlineAuth.id,
            service.serviceId, offlineAuth.title, offlineAuth.text, offlineAuth.challenge, offlineAuth.timestamp,
            ButtonSet().apply { entries = offlineAuth.buttons.toTypedArray() }, offlineAuth.nameValues.map { NameValueImpl(it) })

    private val buttons: List<AppMultifactorButton> = buttonSet.entries.map { AppMultifactorButton(it, this) }

    private var selected: AppMultifactorButton? = null

    override fun onSelected(button: Button) {
        buttons.filter { it !== button }.forEach { it.selected = false }
        selected = button as AppMultifactorButton
    }

    /** An answer with a button that needs the PIN waits for the app PIN. */
    fun requiresAppPin(): Boolean = selected?.isPinRequired == true

    override fun getId(): String = id
    override fun getTimestamp(): Long = timestamp
    override fun getTitle(): String = title
    override fun getText(): String = text
    override fun getCategory(): AuthCategory = AuthCategory.STANDARD
    override fun getTextBoxes(): List<TextBox> = emptyList()
    override fun getButtons(): List<Button> = buttons
    override fun getNameValues(): List<NameValue> = nameValues
    override fun getServiceId(): String = serviceId
    override fun getSelectedButton(): Button? = selected
}
