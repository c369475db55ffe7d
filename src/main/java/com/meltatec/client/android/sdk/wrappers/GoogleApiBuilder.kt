package com.meltatec.client.android.sdk.wrappers

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient

/**
 * Wrapper around the [GoogleApiClient.Builder].
 *
 * @param builder A pre-defined [GoogleApiClient.Builder] which can be modified by this wrapper.
 */
class GoogleApiBuilder(private var builder: GoogleApiClient.Builder) {

    /**
     * Adds an API to the associated [GoogleApiClient.Builder].
     * @param api The API to add in form of [Api].
     * @return a [GoogleApiBuilder] with the added api.
     */
    fun addApi(api: Api<out Api.ApiOptions.NotRequiredOptions>?): GoogleApiBuilder {
        // The !! throws NullPointerException here for a null api, before the builder sees it. The
        // returned builder is stored so that chaining continues on it.
        this.builder = this.builder.addApi(api!!)
        return this
    }

    /**
     * Registers a listener to receive connection events.
     * @param connectionCallbacks Initial callback implementation.
     * @return a [GoogleApiBuilder] with the added connection callbacks.
     */
    fun addConnectionCallbacks(connectionCallbacks: GoogleApiClient.ConnectionCallbacks?): GoogleApiBuilder {
        // A null callback throws NullPointerException here, the same way as in addApi.
        this.builder = this.builder.addConnectionCallbacks(connectionCallbacks!!)
        return this
    }

    /**
     * Registers a listener to receive connection attempt failures.
     * @param onConnectionFailedListener Initial failure callback implementation.
     * @return a [GoogleApiBuilder] with the added failure listener.
     */
    fun addOnConnectionFailedListener(onConnectionFailedListener: GoogleApiClient.OnConnectionFailedListener?): GoogleApiBuilder {
        // A null listener throws NullPointerException here, the same way as in addApi.
        this.builder = this.builder.addOnConnectionFailedListener(onConnectionFailedListener!!)
        return this
    }

    /**
     * Creates a [GoogleApiClient] with the options specified in this builder.
     * @return the created [GoogleApiClient] client object.
     */
    fun build(): GoogleApiClient {
        // Each call builds a new client from the current settings. The client does not connect
        // until connect is called on it.
        return this.builder.build()
    }
}
