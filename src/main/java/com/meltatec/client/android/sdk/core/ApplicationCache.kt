package com.meltatec.client.android.sdk.core

import android.app.Application

class ApplicationCache(private val application: Application) {

    fun get(): Application = application
}
