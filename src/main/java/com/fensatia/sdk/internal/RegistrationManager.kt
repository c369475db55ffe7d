package com.fensatia.sdk.internal

/**
 * Keeps the registration requests sent to the gateway until it answers them.
 */
class RegistrationManager(private val dao: ServiceRegistrationDao, private val sequence: SequenceProvider) {

    /**
     * Records a request for the service and returns its sequence number.
     */
    fun begin(serviceId: String, request: ByteArray): Int {
        val number = sequence.next()
        dao.put(serviceId, number.toString(), request)
        return number
    }

    fun complete(serviceId: String, number: Int) {
        dao.remove(serviceId, number.toString())
    }

    fun pending(serviceId: String): List<String> = dao.names(serviceId)
}
