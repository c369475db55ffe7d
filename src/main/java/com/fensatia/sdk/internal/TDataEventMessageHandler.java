package com.fensatia.sdk.internal;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

/**
 * The t_data_event request and its answer (the first commit's SmartMessageStatus.2, another class
 * under that name; TrustTokenCallback calls it TDataEventMessageHandler).
 */
public final class TDataEventMessageHandler extends JsonMessages
{
  private static final PinVersion TOPIC = new PinVersion(NativeUtils.nativeLookup(678));

  /**
   * Only this class's own topic is accepted; any other throws PinnerException before a message is
   * built.
   */
  public static Vector dataEvent(PinVersion topic, DataEvent event)
    throws PinnerException
  {
    if (!topic.isAtLeast(TOPIC)) {
      throw new PinnerException();
    }
    try
    {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("payload", event.payload);

      JSONObject response = JsonMessages.envelope("t_data_event", topic.toString(), "t_data_event", jsonObject);

      // Two elements: the fixed 16384, then the message as JSON text, the same layout SyncState
      // sends.
      Vector request = new Vector();
      request.addElement(16384);
      request.addElement(response.toString());

      return request;
    }
    catch (JSONException e) {
      throw new RuntimeException(e.toString());
    }
  }

  static void handle(ResponseListener cb, String response)
  {
    try
    {
      JSONObject jObj = new JSONObject(response);
      String tmplName = jObj.getString("name");

      // A missing or non-object entry under the named key throws JSONException, which is rethrown
      // as RuntimeException.
      JSONObject data = jObj.getJSONObject(tmplName);

      if (data != null)
        cb.onDataEvent();
    }
    catch (JSONException e) {
      throw new RuntimeException(e.toString());
    }
  }
}
