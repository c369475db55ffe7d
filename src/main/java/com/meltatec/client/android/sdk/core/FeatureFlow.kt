package com.meltatec.client.android.sdk.core

interface FeatureFlow {

    fun start()

    fun stop()
}
