package com.fensatia.sdk.internal

/**
 * The kinds of smart message whose read state is kept, with the code stored for each.
 */
enum class SmartMessageType(val code: Int) {
    USER_NOTIFICATION(0),
    CALL_TO_ACTION(1)
}
