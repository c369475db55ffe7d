/*
 * Routes one incoming gateway message to its parser by the message name. handleMessage expects a
 * Vector whose first element is an Integer type tag and whose second is the JSON text; another
 * tag, no name or an unlisted name returns false. Most names are delegated to dedicated handlers.
 * The rest (notify, t_data, create_csr, store_certificate, context, service_seed, forward_sync)
 * are parsed inline and passed to the matching ResponseListener method. A JSON error in an inline
 * case becomes an unchecked exception rather than a false result.
 */
package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class TrustTokenCallback {

    
    /**
     * Returns true once a listed name has been dispatched, including when an inline case finds a
     * null wrapper.
     */
    public static boolean handleMessage(ResponseListener callback, final Vector callbackData) {

        
        // Looked up on every call, before the tag check, although only the context case uses it.
        String queriesKey = NativeUtils.nativeLookup(1431);

        // Only tag 16512 is handled here; the cast requires element 0 to be an Integer, for
        // example a String there throws ClassCastException.
        if (!(((Integer) callbackData.elementAt(0)).intValue() == 16512))
            return false;

        String jsonData = (String) callbackData.elementAt(1);

        String name = TransaktSDKCallback.parseName(jsonData);
        // A message without a name cannot be routed, so it is reported as unhandled.
        if (name == null)
            return false;

        if (name.equals("handshake")) {
            SecureDataCallback.handleSuccess(callback, jsonData);
        } else if (name.equals("auth")) {
            AuthParser.parseAndDispatch(callback, jsonData);
        } else if (name.equals("auth_answer")) {
            AuthAnswerRequest.dispatch(callback, jsonData);
        } else if (name.equals("trust_token")) {
            TrustTokenRequest.parseToken(callback, jsonData);
        } else if (name.equals("notify")) {
            try {
                JSONObject jRoot = new JSONObject(jsonData);
                // The payload sits under a key equal to the name, for example
                // {"name":"notify","notify":{...}}; each inline case below reads its wrapper this
                // way.
                JSONObject jWrapper = jRoot.getJSONObject(jRoot.getString("name"));
                if (jWrapper == null)
                    return true;

                NotifyMessage notificationData = new NotifyMessage();
                // notification_type falls back to an empty string when absent, while text is
                // required and throws if missing.
                notificationData.notificationType = jWrapper.has("notification_type") ? jWrapper.getString("notification_type") : "";
                notificationData.text = jWrapper.getString("text");
                callback.onNotify(notificationData);
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        }  else if (name.equals("t_data")) {
            try {
                JSONObject jRoot = new JSONObject(jsonData);
                JSONObject jWrapper = jRoot.getJSONObject(jRoot.getString("name"));
                if (jWrapper == null)
                    return true;

                TDataMessage tDataData = new TDataMessage();
                // A missing payload becomes an empty string instead of an error.
                tDataData.payload = jWrapper.has("payload") ? jWrapper.getString("payload") : "";
                callback.onTData(tDataData);
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        }


        else if (name.equals("t_data_event")) {
            TDataEventMessageHandler.handle(callback, jsonData);
        }
        else if (name.equals("otp")) {
            CallToAction.valueOf(callback, jsonData);
        }
        else if (name.equals("signup")) {
            TDataCallback.handleSignupResponse(callback, jsonData);
        } else if (name.equals("create_csr")) {
            try {
                JSONObject jRoot = new JSONObject(jsonData);
                JSONObject jWrapper = jRoot.getJSONObject(jRoot.getString("name"));
                if (jWrapper == null)
                    return true;

                CreateCsrMessage csrData = new CreateCsrMessage();
                // Every CSR field and attribute is required; any missing one throws before
                // onCreateCsr is called.
                csrData.createCsrId = jWrapper.getString("create_csr_id");
                csrData.alias = jWrapper.getString("alias");
                csrData.subject = jWrapper.getString("subject");

                JSONObject jAttributes = jWrapper.getJSONObject("attributes");
                csrData.attributes = new CreateCsrMessage.Attributes();
                csrData.attributes.signatureAlgorithm = jAttributes.getString("signature_algorithm");
                csrData.attributes.algorithm = jAttributes.getString("algorithm");
                // key_size must be an integer value, or getInt throws.
                csrData.attributes.keySize = jAttributes.getInt("key_size");
                callback.onCreateCsr(csrData);
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        } else if (name.equals("generate_certificate")) {
            SignupCallback.handleSuccess(callback, jsonData);
        } else if (name.equals("store_certificate")) {
            try {
                JSONObject jRoot = new JSONObject(jsonData);
                JSONObject jWrapper = jRoot.getJSONObject(jRoot.getString("name"));
                if (jWrapper == null)
                    return true;

                StoreCertificateMessage data = new StoreCertificateMessage();
                // The id, alias and certificate are all required before onStoreCertificate runs.
                data.storeCertificateId = jWrapper.getString("store_certificate_id");
                data.alias = jWrapper.getString("alias");
                data.certificate = jWrapper.getString("certificate");
                callback.onStoreCertificate(data);
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        } else if (name.equals("store_certificate_status")) {
            CallToActionService.values(callback, jsonData);
        } else if (name.equals("check_certificate")) {
            CertificateResponseParser.parseResponse(callback, jsonData);
        } else if (name.equals("check_certificate_status")) {
            CertificateStatusChecker.handleResponse(callback, jsonData);
        } else if (name.equals("cert_fingerprint")) {
            FingerprintCallback.handleResponse(callback, jsonData);
        } else if (name.equals("cert_pins")) {
            SyncState.handleResponse(callback, jsonData);
        } else if (name.equals("context")) {
            try {
                JSONObject jRoot = new JSONObject(jsonData);
                JSONObject jWrapper = jRoot.getJSONObject(jRoot.getString("name"));
                JSONObject jJwtHeader = jWrapper.getJSONObject("jwt_header");
                // context_id, tsg_timestamp, ttl_seconds and jwt_header are all required; the
                // query maps are optional.
                String contextId = jWrapper.getString("context_id");
                long tsgTimestamp = jWrapper.getLong("tsg_timestamp");
                long ttlSeconds = jWrapper.getLong("ttl_seconds");

                Map<String, Map<String, String>> handsetQueries;
                Map<String,
                        Map<String, String>> sgQueries=null;

                // When the looked-up key is present, its object supplies the handset queries and
                // sgQueries stays null. Otherwise queries_handset and queries_sg are read
                // separately, each through optJSONObject, which yields null when absent.
                if (jWrapper.has(queriesKey)){
                    handsetQueries = PingCallback.parseQueries(jWrapper.getJSONObject(queriesKey));
                }else {
                    handsetQueries = PingCallback.parseQueries(jWrapper.optJSONObject("queries_handset"));
                    sgQueries = PingCallback.parseQueries(jWrapper.optJSONObject("queries_sg"));
                }


                // The JWT header is passed on as its JSON text rather than as an object.
                MeasDataAcquisitionRequest data = new MeasDataAcquisitionRequest((jJwtHeader.toString()), contextId, tsgTimestamp, ttlSeconds,
                        handsetQueries,
                        sgQueries);


                callback.onContext(data);
            } catch (JSONException e) {
                // Keeps the JSONException as the cause, whereas the other inline cases keep only
                // its text.
                throw new RuntimeException(e.getMessage(), e);
            }

        } else if (name.equals("context_answer")) {
            ContextAnswerCallback.handleResponse(callback, jsonData);
        } else if (name.equals("service_seed")) {
            try {
                JSONObject jRoot = new JSONObject(jsonData);
                JSONObject jWrapper = jRoot.getJSONObject(jRoot.getString("name"));
                if (jWrapper == null)
                    return true;

                ServiceSeedMessage serviceSeedData = new ServiceSeedMessage();
                // The seed arrives as a string and is decoded to bytes before delivery.
                serviceSeedData.seed = EncodingUtils.decode(jWrapper.getString("seed"), 2);
                callback.onServiceSeed(serviceSeedData);
            } catch (JSONException e) {
                throw new RuntimeException(e.toString());
            }
        } else if (name.equals("forward_sync")) {
            try {
                JSONObject jRoot = new JSONObject(jsonData);
                JSONObject jWrapper = jRoot.getJSONObject(jRoot.getString("name"));
                if (jWrapper == null)
                    return true;

                String protobuf = jWrapper.getString("protobuf");
                callback.onForwardSync(new ForwardSyncMessage(protobuf));
            } catch (JSONException e) {
                // A forward_sync parse failure raises MessageParseException instead of
                // RuntimeException.
                throw new MessageParseException(e.toString());
            }
        } else
            return false;

        // Reached by every listed name, whether its handler ran or its wrapper was null.
        return true;
    }


}
