package com.meltatec.client.android.sdk.core.exceptions

class InvalidOperationException(message: String) : Exception(message)
