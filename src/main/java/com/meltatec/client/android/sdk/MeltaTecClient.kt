package com.meltatec.client.android.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.meltatec.client.android.sdk.backend.DataAggregator
import com.meltatec.client.android.sdk.backend.communication.Transmitter
import com.meltatec.client.android.sdk.backend.communication.TransmitterSettings
import com.meltatec.client.android.sdk.backend.communication.WUPQueue
import com.meltatec.client.android.sdk.backend.communication.WupMessageBuilder
import com.meltatec.client.android.sdk.backend.communication.WupServerSessionState
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.core.UIManager
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.core.context.ContextIDCache
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.core.os.HardwareService
import com.meltatec.client.android.sdk.core.permissions.PermissionService
import com.meltatec.client.android.sdk.data.Compressor
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.ContextChangedEvent
import com.meltatec.client.android.sdk.events.interactionEvents.TouchEvent
import com.meltatec.client.android.sdk.features.ElementViewGroupChangeObserver
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.features.FeatureService
import com.meltatec.client.android.sdk.features.SensorService
import com.meltatec.client.android.sdk.features.collectors.ApplicationEventsCollector
import com.meltatec.client.android.sdk.features.collectors.ApplicationVersionCollector
import com.meltatec.client.android.sdk.features.collectors.ApplicationsCollector
import com.meltatec.client.android.sdk.features.collectors.ClientPlatformCollector
import com.meltatec.client.android.sdk.features.collectors.ContextChangeCollector
import com.meltatec.client.android.sdk.features.collectors.CoresCollector
import com.meltatec.client.android.sdk.features.collectors.DisplayCollector
import com.meltatec.client.android.sdk.features.collectors.LanguageCollector
import com.meltatec.client.android.sdk.features.collectors.LibraryVersionCollector
import com.meltatec.client.android.sdk.features.collectors.MainLanguageCollector
import com.meltatec.client.android.sdk.features.collectors.MemoryCollector
import com.meltatec.client.android.sdk.features.collectors.MouseEventsCollector
import com.meltatec.client.android.sdk.features.collectors.OSCollector
import com.meltatec.client.android.sdk.features.collectors.RequestIdCollector
import com.meltatec.client.android.sdk.features.collectors.ScreenOrientationCollector
import com.meltatec.client.android.sdk.features.collectors.SimDataCollector
import com.meltatec.client.android.sdk.features.collectors.SourceCollector
import com.meltatec.client.android.sdk.features.collectors.TimeZoneCollector
import com.meltatec.client.android.sdk.features.collectors.applicationName.ApplicationNameCollector
import com.meltatec.client.android.sdk.features.collectors.elements.DFSViewEnumerator
import com.meltatec.client.android.sdk.features.collectors.elements.ElementsCollector
import com.meltatec.client.android.sdk.features.collectors.elements.UICollectorFactory
import com.meltatec.client.android.sdk.features.collectors.gestures.LongPressEventCollector
import com.meltatec.client.android.sdk.features.collectors.gestures.LongPressEventEmitter
import com.meltatec.client.android.sdk.features.collectors.sensors.LocationCollector
import com.meltatec.client.android.sdk.features.collectors.sensors.SensorListCollector
import com.meltatec.client.android.sdk.features.collectors.sensors.accelerometer.AccelerometerCollector
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService
import com.meltatec.client.android.sdk.techicalServices.mappers.ExtendedOptionsMapper
import com.meltatec.client.android.sdk.techicalServices.mappers.StateMapper
import com.meltatec.client.android.sdk.wrappers.Base64
import com.meltatec.client.android.sdk.wrappers.BuildInfo
import com.meltatec.client.android.sdk.wrappers.DisplayMetricsFactory
import com.meltatec.client.android.sdk.wrappers.FusedLocationApi
import com.meltatec.client.android.sdk.wrappers.GoogleApiBuilder
import com.meltatec.client.android.sdk.wrappers.JsonFactory
import com.meltatec.client.android.sdk.wrappers.Locale
import com.meltatec.client.android.sdk.wrappers.LocationRequestWrapper
import com.meltatec.client.android.sdk.wrappers.MessagePackFactory
import com.meltatec.client.android.sdk.wrappers.TimeZone
import com.meltatec.client.android.sdk.wrappers.URL
import org.json.JSONObject

/**
 * The collection client. start begins a session with the server at the given URL and collects
 * from the given activity on; what the features collect is sent to the server at each flush: every
 * few seconds, and before a new session or context begins, so that data goes out with the session
 * and context it was collected in. A second start stops the running collection first.
 */
object MeltaTecClient {

    /** The version of this client, sent as version_client. */
    const val VERSION = "1.0"

    private const val DEVICE_SOURCE = "android"
    private const val QUEUE_CAPACITY = 100
    private const val FLUSH_INTERVAL_KEY = "flushIntervalMsec"
    private const val DEFAULT_FLUSH_INTERVAL = 5000L
    private const val LOCATION_TIMEOUT = 60_000L
    private const val ACCELEROMETER_HISTORY_SIZE = 50
    private const val ACCELEROMETER_THRESHOLD = 0.5
    private const val SENSOR_PRECISION = 4
    private val TRANSMITTER_SETTINGS = TransmitterSettings(3, 1000, 2000)

    @Volatile
    private var coreState = State.STOPPED
    private var collection: Collection? = null

    val state: com.meltatec.client.android.sdk.contract.State
        get() = StateMapper.map(coreState)

    @Synchronized
    fun start(serverUrl: String, application: Application, sessionId: String, options: ExtendedOptions, activity: Activity) {
        collection?.stop()
        collection = null
        coreState = State.STARTING
        try {
            val started = Collection(URL(serverUrl), application, ExtendedOptionsMapper.map(options))
            started.start(sessionId, activity)
            collection = started
            coreState = State.STARTED
        } catch (e: Exception) {
            coreState = State.FAULTED
            throw e
        }
    }

    @Synchronized
    fun startNewSession(sessionId: String) {
        running().newSession(sessionId)
    }

    @Synchronized
    fun changeContext(contextName: String) {
        running().changeContext(contextName)
    }

    private fun running(): Collection =
        collection?.takeIf { coreState == State.STARTED } ?: throw InvalidOperationException("MeltaTecClient is not started")

    private class Collection(
        url: URL,
        private val application: Application,
        options: com.meltatec.client.android.sdk.core.ExtendedOptions
    ) {
        private val utils = Utils()
        private val jsonFactory = JsonFactory()
        private val contextIDCache = ContextIDCache()
        private val builder = FeatureDataBuilder(contextIDCache)
        private val configuration = ConfigurationRepository()
        private val eventBus = EventBusService()
        private val sessionState = WupServerSessionState()
        private val wupBuilder = WupMessageBuilder(Compressor(MessagePackFactory(), Base64()), jsonFactory, sessionState)
        private val queue = WUPQueue(wupBuilder, QUEUE_CAPACITY)
        private val transmitter = Transmitter(url, queue, TRANSMITTER_SETTINGS, options.externalHttpClientFactory, ::onAnswer)
        private val handlerThread = HandlerThread("MeltaTec").apply { start() }
        private val handler = Handler(handlerThread.looper)
        private val longPressEmitter = LongPressEventEmitter(application)
        private val uiManager = UIManager(application, eventBus) {
            longPressEmitter.onTouchEvent(it)
            eventBus.post(TouchEvent(it))
        }
        private val featureService = FeatureService(createFeatures(), configuration)
        private val aggregator = DataAggregator(featureService, jsonFactory, RequestIdCollector(builder))
        private val flushTask = object : Runnable {
            override fun run() {
                flush()
                handler.postDelayed(this, configuration.getLong(FLUSH_INTERVAL_KEY, DEFAULT_FLUSH_INTERVAL))
            }
        }

        fun start(sessionId: String, activity: Activity) {
            sessionState.csid = sessionId
            featureService.configure()
            Feature.Scope.values().forEach(featureService::enable)
            featureService.start()
            queue.add(wupBuilder.buildStartNewSessionMessage(null))
            transmitter.start()
            uiManager.start(activity)
            handler.postDelayed(flushTask, configuration.getLong(FLUSH_INTERVAL_KEY, DEFAULT_FLUSH_INTERVAL))
        }

        fun newSession(sessionId: String) {
            flush()
            sessionState.csid = sessionId
            EventFeature.resetEventCounter()
            featureService.enable(Feature.Scope.SESSION)
            queue.add(wupBuilder.buildStartNewSessionMessage(null))
        }

        fun changeContext(contextName: String) {
            flush()
            sessionState.contextName = contextName
            contextIDCache.next()
            featureService.enable(Feature.Scope.CONTEXT)
            val activity = uiManager.currentActivity
            eventBus.post(ContextChangedEvent(activity?.javaClass?.name ?: "", contextName))
            // The new context collects the elements of the activity in front again.
            activity?.let(uiManager::notifyObservers)
        }

        fun stop() {
            handler.removeCallbacks(flushTask)
            uiManager.stop()
            featureService.stop()
            flush()
            transmitter.stop()
            handlerThread.quitSafely()
        }

        @Synchronized
        private fun flush() {
            try {
                aggregator.take()?.let { queue.add(wupBuilder.build(it)) }
            } catch (e: Throwable) {
                Log.logger.error("Failed to flush the collected data", e)
            }
        }

        /**
         * The server's answer, on the transmitter's thread.
         */
        private fun onAnswer(answer: JSONObject) {
            sessionState.update(answer)
            answer.optJSONObject("config")?.let {
                configuration.update(it)
                featureService.configure()
            }
        }

        private fun createFeatures(): List<Feature> {
            val applicationCache = ApplicationCache(application)
            val hardwareService = HardwareService(application)
            val buildInfo = BuildInfo()
            val sensorService = SensorService(application.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
            return listOf(
                ApplicationNameCollector(applicationCache, builder, application.packageManager),
                ApplicationVersionCollector(applicationCache, builder),
                ApplicationsCollector(builder, application.packageManager, utils),
                ClientPlatformCollector(buildInfo, builder),
                CoresCollector(hardwareService, builder),
                DisplayCollector(application, builder, utils, DisplayMetricsFactory()),
                LanguageCollector(application, builder, utils),
                LibraryVersionCollector(VERSION, builder),
                MainLanguageCollector(Locale(), builder),
                MemoryCollector(hardwareService, builder),
                OSCollector(buildInfo, builder),
                SimDataCollector(application, builder),
                SourceCollector(DEVICE_SOURCE, builder),
                TimeZoneCollector(builder, TimeZone(java.util.TimeZone.getDefault()), utils),
                SensorListCollector(sensorService, builder),
                ContextChangeCollector(JsonBuffer(), builder, utils, eventBus),
                ElementsCollector(uiManager, DFSViewEnumerator(), UICollectorFactory(builder, utils), builder,
                    ElementViewGroupChangeObserver(), JsonBuffer()),
                ApplicationEventsCollector(eventBus, utils, builder, JsonBuffer()),
                ScreenOrientationCollector(application, builder, utils, JsonBuffer()),
                LongPressEventCollector(JsonBuffer(), builder, utils, longPressEmitter),
                LocationCollector(GoogleApiBuilder(GoogleApiClient.Builder(application)), PermissionService(application),
                    FusedLocationApi(), LocationRequestWrapper(LocationRequest.create()), handler, builder, JsonBuffer(),
                    utils, LOCATION_TIMEOUT),
                AccelerometerCollector(sensorService, handler, builder, JsonBuffer(), JsonBuffer(ACCELEROMETER_HISTORY_SIZE),
                    utils, eventBus, SensorManager.SENSOR_DELAY_UI, ACCELEROMETER_THRESHOLD, SENSOR_PRECISION),
                MouseEventsCollector(JsonBuffer(), builder)
            )
        }
    }
}
