/*
 * Registers the HTTP services in the plugin registry: the client provider and cookie service by
 * class, and the header service as a prebuilt instance.
 */
package ch.clx.map.http

import ch.clx.map.service.IPluginRegistry

object HttpModule {

    @JvmStatic
    fun use(registrar: IPluginRegistry) {
        registrar.registerSingle(IOkHttpClientProvider::class.java, OkHttpClientProvider::class.java)
        registrar.registerInstance(IHttpHeaderService::class.java, HttpHeaderService())
        registrar.registerSingle(IHttpCookieService::class.java, HttpCookieService::class.java)
    }

}
