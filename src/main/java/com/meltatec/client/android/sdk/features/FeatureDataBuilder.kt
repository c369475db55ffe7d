/*
 * Turns raw readings into positional JSONArray records, one method per record kind. Each field is
 * known only by its index, so the order of put calls is the record layout. Most event records
 * start with contextIDCache.get(), followed by a sequence number and a time. Static records such
 * as display, sim_data and app names skip the context id, and buildStatic wraps them as
 * [featureName, data]. buildApplication and buildBluetooth return keyed JSONObjects instead.
 * String fields routed through clearNull never come out null, enum fields are written as ordinals,
 * and Float inputs are widened to Double before put.
 */
package com.meltatec.client.android.sdk.features

import com.meltatec.client.android.sdk.core.Enums
import com.meltatec.client.android.sdk.core.context.ContextIDCache
import com.meltatec.client.android.sdk.features.collectors.ApplicationEventsCollector
import com.meltatec.client.android.sdk.features.collectors.ClipBoardCollector
import com.meltatec.client.android.sdk.features.collectors.KeyEventsCollector
import com.meltatec.client.android.sdk.features.collectors.elements.ElementEventsCollector
import org.json.JSONArray
import org.json.JSONObject

class FeatureDataBuilder(
        private val contextIDCache: ContextIDCache) {

    /**
     * Maps null to the empty string so the slot still holds a string; non-null values pass through
     * unchanged.
     */
    private fun clearNull(string: String?): String {
        return string ?: ""
    }

    /**
     * Produces [contextId, sequence, time, x, y, z]; Android's JSONArray.put(double) throws
     * JSONException if x, y or z is NaN or infinite.
     */
    fun buildAccelerometer(eventSequence: Int, timeStamp: Long, x: Double, y: Double, z: Double): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(x)
        result.put(y)
        result.put(z)
        return result
    }

    /**
     * Static record, e.g. buildAppName("app", "Foo", null) gives ["app", ["Foo", ""]].
     */
    fun buildAppName(featureName: String?, appName: String?, packageName: String?): JSONArray? {
        val result = JSONArray()
        result.put(clearNull(appName))
        result.put(clearNull(packageName))
        return buildStatic(featureName, result)
    }

    /**
     * Android's JSONObject.put removes the key when the value is null, so a null name or
     * packageName leaves that key out rather than storing null.
     */
    fun buildApplication(name: String?, packageName: String?, permissions: List<String>?): JSONObject {
        val result = JSONObject()
        result.put("name", name)
        result.put("packageName", packageName)
        result.put("permissions", JSONArray(permissions))
        return result
    }

    /**
     * The type is written as its ordinal, so reordering ApplicationEventsCollector.Type changes
     * what existing values mean.
     */
    internal fun buildApplicationEvent(sequence: Int, timestamp: Long, eventType: ApplicationEventsCollector.Type): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(sequence)
        result.put(timestamp)
        result.put(eventType.ordinal)
        return result
    }

    fun buildBatteryStatus(eventId: Int, timestamp: Long, status: Float): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventId)
        result.put(timestamp)
        result.put(status.toDouble())
        return result
    }

    fun buildBluetooth(name: String?, deviceType: String?): JSONObject {

        val result = JSONObject()
        result.put("name", name)
        result.put("deviceType", deviceType)
        return result
    }

    /**
     * Same layout as the battery record, but eventId is a Long and goes through put(long).
     */
    fun buildCallInfo(eventId: Long, timestamp: Long, state: Int): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventId)
        result.put(timestamp)
        result.put(state)
        return result
    }

    /**
     * Layout is [contextId, sequence, time, type ordinal, hash, text]; a null text is stored as an
     * empty string.
     */
    fun buildClipboard(eventSequence: Long, relativeTime: Long, eventType: ClipBoardCollector.ClipEventType, hash: Int, text: String?): JSONArray? {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(relativeTime)
        result.put(eventType.ordinal)
        result.put(hash)
        result.put(clearNull(text))
        return result
    }

    @JvmOverloads
    fun buildContextChange(className: String?, title: String?, time: Long, referrer: String? = "", hLength: Int = -1): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(className)
        result.put(title)
        result.put(time)
        result.put(referrer)
        result.put(hLength)
        return result
    }

    /**
     * Static record under "display": [colorDepth, width, height, -1, -1, xdpi, ydpi], wrapped as
     * ["display", [...]].
     */
    fun buildDisplay(colorDepth: Int, width: Int, height: Int, xdpi: Float, ydpi: Float): JSONArray? {
        val result = JSONArray()
        result.put(colorDepth)
        result.put(width)
        result.put(height)
        result.put(-1) // avalable width
        result.put(-1) // avalable height
        result.put(xdpi.toDouble())
        result.put(ydpi.toDouble())
        return buildStatic("display", result)
    }

    /**
     * Produces an 18-entry record: contextId, hash, four cleaned strings, the four bounds, six
     * cleaned strings, a fixed -1, then timestamp.
     */
    fun buildElement(hash: Int, tagName: String?, id: String?, name: String?, type: String?, left: Int, top: Int, width: Int, height: Int,
                     href: String?, style: String?, tooltip: String?, accessibility: String?, selectedValues: String?, elementValue: String?, timestamp: Long): JSONArray {

        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(hash)
        result.put(clearNull(tagName))
        result.put(clearNull(id))
        result.put(clearNull(name))
        result.put(clearNull(type))
        result.put(left)
        result.put(top)
        result.put(width)
        result.put(height)
        result.put(clearNull(href))
        result.put(clearNull(style))
        result.put(clearNull(tooltip))
        result.put(clearNull(accessibility))
        result.put(clearNull(selectedValues))
        result.put(clearNull(elementValue))
        result.put(-1)
        result.put(timestamp)

        return result
    }

    /**
     * Output order differs from parameter order: the isTrusted ordinal goes before hash, giving
     * [contextId, sequence, time, type, isTrusted, hash, length, elementValue, -1]. elementValue
     * is not passed through clearNull.
     */
    fun buildElementEvent(eventSequence: Long, timeStamp: Long, type: ElementEventsCollector.ElementEventType, hash: Int, isTrusted: Enums.IsTrusted, length: Int, elementValue: String?): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(type.ordinal)
        result.put(isTrusted.ordinal)
        result.put(hash)
        result.put(length)
        result.put(elementValue)
        result.put(-1)
        return result
    }

    /**
     * Layout is [contextId, activityComponentName, hashCode, parentHashcode, className,
     * traversalIndex, timestamp]; the two names are stored as given.
     */
    fun buildElementHierarchy(activityComponentName: String?, hashCode: Int, parentHashcode: Int, className: String?, traversalIndex: Int, timestamp: Long): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(activityComponentName)
        result.put(hashCode)
        result.put(parentHashcode)
        result.put(className)
        result.put(traversalIndex)
        result.put(timestamp)
        return result
    }

    /**
     * Layout is [contextId, sequence, time, startX, startY, velocityX, velocityY], with each Float
     * widened to Double.
     */
    fun buildFling(eventSequence: Long, relativeTime: Long, startX: Float, startY: Float, velocityX: Float, velocityY: Float): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(relativeTime)
        result.put(startX.toDouble())
        result.put(startY.toDouble())
        result.put(velocityX.toDouble())
        result.put(velocityY.toDouble())
        return result
    }

    /**
     * A constant true sits at index 3, between time and x; buildOrientation has the same
     * seven-entry shape.
     */
    fun buildGyroscope(eventSequence: Int, timeStamp: Long, x: Double, y: Double, z: Double): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(true)
        result.put(x)
        result.put(y)
        result.put(z)
        return result
    }

    /**
     * Produces 14 entries: contextId, sequence, time, type ordinal, isTrusted ordinal, hash,
     * charCode, character, a fixed -1, four fixed false values and the location ordinal. type is
     * the first parameter but comes fourth in the output.
     */
    fun buildKeyEvent(type: KeyEventsCollector.KeyEventType, eventSequence: Long, timeStamp: Long, charCode: Int, character: String?, hash: Int, isTrusted: Enums.IsTrusted, location: KeyEventsCollector.KeyLocationType): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(type.ordinal)
        result.put(isTrusted.ordinal)
        result.put(hash)
        result.put(charCode)
        result.put(clearNull(character))
        result.put(-1)
        result.put(false)
        result.put(false)
        result.put(false)
        result.put(false)
        result.put(location.ordinal)
        return result
    }

    /**
     * Layout is [contextId, sequence, time, luminance]; buildProximity has the same shape.
     */
    fun buildLight(eventSequence: Int, timeStamp: Long, luminance: Double): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(luminance)
        return result
    }

    /**
     * Longitude is written at index 3 and latitude at index 4, followed by accuracy, speed and
     * provider; a null provider becomes an empty string.
     */
    fun buildLocation(eventSequence: Int, timeStamp: Long, longitude: Double, latitude: Double, accuracy: Double, speed: Float, provider: String?): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(longitude)
        result.put(latitude)//make latitude second
        result.put(accuracy)
        result.put(speed.toDouble())
        result.put(clearNull(provider))
        return result
    }

    /**
     * Delegates to buildTap, so a long-press record has exactly the tap layout and cannot be told
     * apart by its content.
     */
    fun buildLongPress(eventSequence: Long, relativeTime: Long, x: Float, y: Float): JSONArray {
        return buildTap(eventSequence, relativeTime, x, y)
    }

    fun buildOrientation(eventSequence: Int, timeStamp: Long, alpha: Double, beta: Double, gamma: Double): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(true)
        result.put(alpha)
        result.put(beta)
        result.put(gamma)
        return result
    }

    /**
     * The trigger coordinates arrive as Float and are widened; the distances are already Double.
     */
    fun buildPan(eventSequence: Long, relativeTime: Long, triggerX: Float, triggerY: Float, distanceX: Double, distanceY: Double): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(relativeTime)
        result.put(triggerX.toDouble())
        result.put(triggerY.toDouble())
        result.put(distanceX)
        result.put(distanceY)
        return result
    }

    /**
     * Layout is [contextId, sequence, time, focusX, focusY, scaleFactor].
     */
    fun buildPinch(eventSequence: Long, relativeTime: Long, focusX: Float, focusY: Float, scaleFactor: Float): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(relativeTime)
        result.put(focusX.toDouble())
        result.put(focusY.toDouble())
        result.put(scaleFactor.toDouble())
        return result
    }

    fun buildProximity(eventSequence: Int, timeStamp: Long, proximity: Double): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(proximity)
        return result
    }

    /**
     * orientation is stored as the raw Int passed in.
     */
    fun buildScreenOrientation(sequence: Int, timestamp: Long, orientation: Int): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(sequence)
        result.put(timestamp)
        result.put(orientation)
        return result
    }

    /**
     * Shortest event record, holding only [contextId, sequence, time].
     */
    fun buildSignificant(eventSequence: Int, timeStamp: Long): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        return result
    }

    /**
     * Static record under "sim_data": [operatorName, mcc, mnc, iso, -1], with null strings
     * emptied.
     */
    fun buildSimData(operatorName: String?, mcc: Int, mnc: Int, iso: String?): JSONArray? {
        val result = JSONArray()
        result.put(clearNull(operatorName))
        result.put(mcc)
        result.put(mnc)
        result.put(clearNull(iso))
        result.put(-1)
        return buildStatic("sim_data", result)
    }


    /**
     * Wraps any payload as [featureName, data], and a null featureName becomes an empty string. A
     * List argument resolves to the generic overload below instead.
     */
    fun buildStatic(featureName: String?, data: Any?): JSONArray {
        val result = JSONArray()
        result.put(clearNull(featureName))
        result.put(data)
        return result
    }

    /**
     * Copies the list into a JSONArray first, e.g. listOf(1, 2) under "x" yields ["x", [1, 2]].
     */
    fun <T> buildStatic(featureName: String?, data: List<T>): JSONArray? {
        return buildStatic(featureName, JSONArray(data))
    }

    /**
     * For example, buildTap(5, 120, 1.5f, 2f) yields [contextId, 5, 120, 1.5, 2.0].
     */
    fun buildTap(eventSequence: Long, relativeTime: Long, x: Float, y: Float): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(relativeTime)
        result.put(x.toDouble())
        result.put(y.toDouble())
        return result
    }

    /**
     * Produces 17 entries: contextId, sequence, time, eventType, a fixed 2, hash, x, y,
     * touchIndex, majorAxis, minorAxis, four fixed -1 values, a fixed 0 and touchPressure as
     * Double.
     */
    fun buildTouch(eventSequence: Int, timeStamp: Long, eventType: Int, hash: Int, x: Int, y: Int, touchIndex: Int, majorAxis: Double, minorAxis: Double, touchPressure: Float): JSONArray? {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(eventSequence)
        result.put(timeStamp)
        result.put(eventType)
        result.put(2) // pointerType;
        result.put(hash)
        result.put(x)
        result.put(y)
        result.put(touchIndex)
        result.put(majorAxis)
        result.put(minorAxis)
        result.put(-1) // lastEventXCoordinate
        result.put(-1)// lastEventYCoordinate
        result.put(-1)// lastEventTouchIndex
        result.put(-1)// lastEventMajorAxis
        result.put(0)
        result.put(touchPressure.toDouble())
        return result
    }

    /**
     * ssid, bssid and ip are stored as given, so nulls are not replaced with empty strings.
     */
    fun buildWifiInfo(sequence: Int, timestamp: Long, ssid: String?, bssid: String?, ip: String?): JSONArray {
        val result = JSONArray()
        result.put(contextIDCache.get())
        result.put(sequence)
        result.put(timestamp)
        result.put(ssid)
        result.put(bssid)
        result.put(ip)
        return result
    }
}
