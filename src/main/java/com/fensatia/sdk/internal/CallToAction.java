/*
 * Builds the otp request carrying the device's Unix time and parses the server's otp answer into
 * an OtpTokenData for the listener. Outgoing messages are a two-element Vector: the integer 0x4000
 * followed by the JSON text.
 */
package com.fensatia.sdk.internal;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.u;

/**
 * The otp request (with the device's time) and the OTP settings the service answers.
 */
public final class CallToAction extends TransaktSDKCallback {
    static final PinVersion PIN_CALLBACK = new PinVersion(u.a(1840));

    public static Vector getAuthId(PinVersion clientIdentifier, final OfflineAuthAnswer authAnswer) {
        try {
            JSONObject device = new JSONObject();

            device.put("device_unix_time", authAnswer.deviceUnixTime);

            JSONObject response = envelope("otp", clientIdentifier.toString(), "otp", device);

            Vector messageToServer = new Vector();
            messageToServer.addElement(0x4000);
            messageToServer.addElement(response.toString());
            return messageToServer;
        } catch (JSONException jsonE) {
            // JSON failures are rethrown unchecked, keeping only the exception's text.
            throw new RuntimeException(jsonE.toString());
        }
    }

    static void valueOf(ResponseListener remoteCallback, String message) {
        try {
            JSONObject response = new JSONObject(message);
            // The value of "name" is the key of the object that holds the answer's fields.
            JSONObject command = response.getJSONObject(response.getString("name"));
            OtpTokenData
                    dto = new OtpTokenData();
            // The seed is decoded with EncodingUtils mode 2, and the counter starts at zero.
            dto.values = EncodingUtils.decode(command.getString("seed"), 2);
            dto.counter = ByteUtil.fromLong(0L);
            dto.pinEnabled = command.getBoolean("pin_enabled");
            // pin_timeout and ttl arrive in seconds and are stored in milliseconds, so 30 becomes
            // 30000.
            dto.pinTimeout = command.getLong("pin_timeout") * 1000L;
            dto.displayName = command.getString("display_name");
            dto.length = (byte) command.getInt("length");
            dto.constraints = command.getInt("constraints");
            dto.ttl = command.getLong("ttl") * 1000L;
            dto.otpType = command.getInt("otp_type");
            // time_step is optional and defaults to 0 when absent.
            dto.timeStep = command.has("time_step") ? command.getInt("time_step") : 0;
            // createdAt is the receipt time in UTC milliseconds since the epoch.
            dto.createdAt = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
            remoteCallback.onOtp(dto);
        } catch (JSONException jsonE) {
            throw new RuntimeException(jsonE.toString());
        }
    }
}
