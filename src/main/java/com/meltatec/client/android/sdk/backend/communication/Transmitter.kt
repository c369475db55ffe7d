package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.backend.communication.http.ExternalHttpClientFactory
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.wrappers.URL
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Sends the queued WUP messages to the collection server one after another, on its own thread,
 * and hands each answer on before the next message is taken (so that it goes out with the session
 * the answer gave). A message that fails every try is dropped.
 */
class Transmitter(
    private val url: URL,
    private val queue: WUPQueue,
    private val settings: TransmitterSettings,
    private val httpClientFactory: ExternalHttpClientFactory?,
    private val onAnswer: (JSONObject) -> Unit
) : Runnable {

    private val thread = Thread(this, "MeltaTec transmitter").apply { isDaemon = true }

    fun start() {
        thread.start()
    }

    /**
     * Lets the queued messages go out, waiting for them at most the flush interval.
     */
    fun stop() {
        queue.stop()
        thread.join(settings.waitForFlushInterval)
    }

    override fun run() {
        while (true) {
            val message = queue.take().data ?: return
            send(message)
        }
    }

    private fun send(message: WupMessage) {
        for (attempt in 1..settings.maxTransmissionTries) {
            try {
                onAnswer(post(message.toString()))
                return
            } catch (e: Exception) {
                Log.logger.warning("Sending to the collection server failed (try $attempt): $e")
                if (attempt < settings.maxTransmissionTries) {
                    Thread.sleep(settings.millisecondsBetweenTries.toLong())
                }
            }
        }
        Log.logger.error("Message dropped after ${settings.maxTransmissionTries} tries")
    }

    private fun post(body: String): JSONObject {
        val connection = (httpClientFactory?.openConnection(java.net.URL(url.toString()))
            ?: url.openConnection()) as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val status = connection.responseCode
            if (status / 100 != 2) {
                throw IOException("HTTP $status")
            }
            val answer = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            return JSONObject(answer)
        } finally {
            connection.disconnect()
        }
    }
}
