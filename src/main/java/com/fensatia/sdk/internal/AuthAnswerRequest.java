/*
 * Builds the auth_answer request for a pending authentication and reads the reply to it.
 * buildAuthAnswer turns a UserResponse into JSON, signs the answer body as a dot-joined
 * header.payload.signature token with the response's signing credential, and passes it through
 * statusEnvelope. It returns the result in a Vector after the number 16384. dispatch parses the
 * reply and reports either the confirmed auth_id or a failure to a ResponseListener. buildResult
 * and signToken make the fingerprint sub-result and the tokens, and certificatesToJson lists a
 * credential's certificates.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class AuthAnswerRequest extends TransaktSDKCallback
{
  private static final PinVersion PIN_CALLBACK = new PinVersion(NativeUtils.nativeLookup(1646));
  
  /**
   * Any exception while building is wrapped in a RuntimeException, so callers see unchecked
   * failures only. Examples are an authPayload that isn't JSON, a missing jwt_header or data
   * entry, or a signing error from signingCredential.
   */
  public static Vector buildAuthAnswer(PinVersion callback, UserResponse response, ResultStatus context)
  {
    try
    {
      JSONObject request = new JSONObject();
      request.put("auth_id", response.authId);
      // Only status code 0 adds answer data; otherwise the request carries just auth_id.
      if (context.code == 0)
      {
        JSONArray textFields = new JSONArray();
        for (int i = 0; i < response.textFields.length; i++)
        {
          textFields.put(response.textFields[i]);
        }
        JSONObject attributes = new JSONObject();
        // A null or empty pin leaves the pin key out of auth_attributes entirely.
        if (response.pin != null && response.pin.length != 0)
        {
          attributes.put("pin", TextEncoder.encode(response.pin).replace(".", ""));
        }
        attributes.put("subject_reply", response.subjectReply);
        attributes.put("text_fields", textFields);
        JSONObject multifactor = new JSONObject();
        // The fingerprint result is reported whenever a fingerprint is present. Its certificates
        // go into multifactor_context only when it carries a credential.
        if (response.fingerprint != null)
        {
          if (response.fingerprint.credential != null)
          {
            CredentialSource credential = response.fingerprint.credential;
            JSONObject fingerprintContext = new JSONObject();
            fingerprintContext.put("certificates", certificatesToJson(credential));
            JSONObject multifactorContext = new JSONObject();
            multifactorContext.put("android_fingerprint", fingerprintContext);
            request.put("multifactor_context", multifactorContext);
          }
          multifactor.put("android_fingerprint",
              buildResult(response.keyId, response.authId, response.fingerprint));
        }
        if (response.appMultifactor != null)
        {
          JSONObject appMultifactor = new JSONObject();
          // putOpt leaves response out when it is null, while result is always written.
          appMultifactor.putOpt("response", response.appMultifactor.response);
          appMultifactor.put("result", response.appMultifactor.result);
          multifactor.put("app_multifactor", appMultifactor);
        }
        if (response.appPin != null)
        {
          if (response.appPin.encryptedPin != null)
          {
            JSONObject pinContext = new JSONObject();
            pinContext.put("encrypted_app_pin", response.appPin.encryptedPin);
            JSONObject multifactorContext = new JSONObject();
            multifactorContext.put("app_pin", pinContext);
            request.put("multifactor_context", multifactorContext);
          }
          UserResponse.AppPinResult appPin = response.appPin;
          JSONObject pinResult = new JSONObject();
          // A cancelled app pin reports failure code 2 with "Cancelled", and otherwise success
          // code 0. These are the same codes buildResult uses for the fingerprint.
          if (appPin.cancelled)
          {
            pinResult.put("result", "failure");
            pinResult.put("code", 2);
            pinResult.put("message", "Cancelled");
          }
          else
          {
            pinResult.put("result", "success");
            pinResult.put("code", 0);
          }
          pinResult.put("transakt_popup_suppressed", appPin.popupSuppressed);
          multifactor.put("app_pin", pinResult);
        }
        // The multifactor object is attached only when at least one factor was present, so a plain
        // answer has no empty multifactor key.
        if (response.appMultifactor != null || response.fingerprint != null || response.appPin != null)
        {
          attributes.put("multifactor", multifactor);
        }
        JSONObject answer = new JSONObject();
        answer.put("auth_attributes", attributes);
        // authPayload must be JSON text holding a jwt_header object and a data value.
        // getJSONObject and get throw JSONException otherwise.
        JSONObject payload = new JSONObject(response.authPayload);
        JSONObject header = payload.getJSONObject("jwt_header");
        // The header's kid is overwritten with the response keyId before encoding, so any kid
        // already in authPayload is replaced.
        header.put("kid", response.keyId);
        // Dots are stripped from each encoded segment because signToken joins the segments with
        // '.'.
        String encodedHeader = TextEncoder.encode(header.toString().getBytes()).replace(".", "");
        JSONObject body = new JSONObject();
        body.put("data", payload.get("data"));
        body.put("answer", answer);
        request.put("signed_data",
            signToken(encodedHeader,
                TextEncoder.encode(body.toString().getBytes()).replace(".", ""),
                response.signingCredential));
      }
      JSONObject message = TransaktSDKCallback.statusEnvelope("auth_answer", callback.toString(), "auth_answer",
          request, context);
      // The Vector holds exactly two elements, in this order: the integer 16384 and the serialized
      // envelope.
      Vector vector = new Vector<>();
      vector.addElement(16384);
      vector.addElement(message.toString());
      return vector;
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }
  
  static void dispatch(ResponseListener listener, String s)
  {
    try
    {
      // isSuccessReceipt picks the branch. On success the body sits under the key named by the
      // reply's own name field: {"name":"n","n":{"auth_id":"a"}} yields authId "a".
      if (isSuccessReceipt(s))
      {
        JSONObject object = new JSONObject(s);
        JSONObject body = object.getJSONObject(object.getString("name"));
        AuthAnswerResult result = new AuthAnswerResult();
        result.authId = body.getString("auth_id");
        listener.onSuccess(result);
        return;
      }
      // Failures are logged before the listener is told, and no result is passed on.
      logError(s);
      listener.onFailure();
      return;
    }
    catch (JSONException e)
    {
      // Only the exception's text is carried over, so the JSONException itself is not attached as
      // the cause.
      throw new RuntimeException(e.toString());
    }
  }
  
  private static JSONArray certificatesToJson(CredentialSource credential)
  {
    // Certificates are copied in the order getCredentials returns them.
    String[] certificates = credential.getCredentials();
    JSONArray array = new JSONArray();
    for (String certificate : certificates)
    {
      array.put(certificate);
    }
    return array;
  }
  
  /**
   * Unless the fingerprint was cancelled, signs a token whose header names RS256 and keyId and
   * whose payload holds authId and the classifier. It records the popup flag in every case.
   */
  private static JSONObject buildResult(String keyId, String authId, UserResponse.FingerprintResult fingerprint)
    throws JSONException
  {
    JSONObject header = new JSONObject();
    header.put("alg", "RS256");
    header.put("kid", keyId);
    String encodedHeader = TextEncoder.encode(header.toString().getBytes()).replace(".", "");
    JSONObject payload = new JSONObject();
    payload.put("auth_id", authId);
    payload.put("classifier", fingerprint.classifier);
    String encodedPayload = TextEncoder.encode(payload.toString().getBytes()).replace(".", "");
    JSONObject result = new JSONObject();
    result.put("transakt_popup_suppressed", fingerprint.popupSuppressed);
    // Cancellation wins: no signing is attempted and code 2 is reported.
    if (fingerprint.cancelled)
    {
      result.put("result", "failure");
      result.put("code", 2);
      result.put("message", "Cancelled");
    }
    else
    {
      try
      {
        result.put("signed_data", signToken(encodedHeader, encodedPayload, fingerprint.credential));
        result.put("result", "success");
        result.put("code", 0);
      }
      catch (Exception e)
      {
        // Any signing failure, including a null credential, becomes failure code 1 with the
        // exception message instead of aborting the whole answer.
        result.put("result", "failure");
        result.put("code", 1);
        result.put("message", e.getMessage());
      }
    }
    return result;
  }
  
  // Joins header and payload with a dot and appends the encoded signature over both.
  private static String signToken(String header, String payload, CredentialSource credential)
    throws Exception
  {
    // For header "H" and payload "P", the credential signs the bytes of "H.P", and the method
    // returns "H.P.S", where S is the encoded signature without dots.
    String signature = TextEncoder.encode(credential.sign(new StringBuilder().append(header)
        .append(".").append(payload).toString().getBytes())).replace(".", "");
    return new StringBuilder().append(header).append(".").append(payload).append(".").append(signature).toString();
  }
}
