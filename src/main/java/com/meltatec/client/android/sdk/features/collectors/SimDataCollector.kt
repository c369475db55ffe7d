/*
 * Reports SIM carrier details as a one-off static field through buildSimData. collect reads the
 * SIM country ISO, operator code and operator name from the TelephonyManager obtained at
 * construction. The two helpers split the operator code into MCC and MNC. The finally block clears
 * isEnabled, so only the first enabled call produces data, and any Throwable is logged and returns
 * null.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

class SimDataCollector(application: Application, builder: FeatureDataBuilder) : Feature(Scope.SESSION, null, builder) {

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableSimDataFeature
    override val group: String
        get() = "static_fields"
    override val name: String
        get() = "sim_data"

    private val telephonyManager: TelephonyManager =
        application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * The first three characters are the MCC, so "310260" gives 310. A null or empty code gives
     * -1.
     */
    private fun getMcc(operator: String?): Int {
        return if (operator != null && !operator.isEmpty()) {
            operator.substring(0, 3).toInt()
        } else {
            -1
        }
    }

    /**
     * Everything after the third character is the MNC, so "310260" gives 260 and "23415" gives 15.
     * A null or empty code gives -1.
     */
    private fun getMnc(operator: String?): Int {
        return if (operator != null && !operator.isEmpty()) {
            operator.substring(3).toInt()
        } else {
            -1
        }
    }

    override fun collect(): JSONArray? {
        if(!isEnabled)return null
        Log.logger.debug("collecting $name");
        return try {
            val iso = telephonyManager.simCountryIso
            val networkOp = telephonyManager.simOperator
            val networkName = telephonyManager.simOperatorName
            val mcc = getMcc(networkOp)
            val mnc = getMnc(networkOp)
            return builder.buildSimData(
                networkName,
                mcc,
                mnc,
                iso
            )
        } catch (e: Throwable) {
            Log.logger.error("Error collecting feature $e")
            null
        } finally {
            isEnabled = false
        }
    }

}
