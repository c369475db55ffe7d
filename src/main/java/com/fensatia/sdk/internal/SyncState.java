/*
 * Builds the cert_pins request and parses its reply. certPinsRequest wraps the certificate ids in
 * a JSON envelope and returns a Vector holding 16384 and then the JSON text. For a success
 * receipt, handleResponse reads the object named by the reply's name field and hands the added
 * pins and removed ids to the listener.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.nativeloader.NativeUtils;

public final class SyncState extends JsonMessages
{
  static final PinVersion TOPIC = new PinVersion(NativeUtils.nativeLookup(331));

  /**
   * Each certificate id becomes {"id": id} in cert_list, so an empty certIds sends an empty list.
   * Other topics throw PinnerException.
   */
  public static Vector certPinsRequest(PinVersion topic, CertPinsRequest request)
    throws PinnerException
  {
    if (!topic.isAtLeast(TOPIC)) {
      throw new PinnerException();
    }
    try
    {
      JSONObject obj = new JSONObject();

      JSONArray list = new JSONArray();

      Iterator it = request.certIds.iterator();

      while (it.hasNext()) {
        JSONObject entry = new JSONObject();

        entry.put("id", it.next());

        list.put(entry);
      }
      obj.put("cert_list", list);

      JSONObject response = JsonMessages.envelope("cert_pins", topic.toString(), "cert_pins", obj);

      Vector requests = new Vector();
      // Order matters: element 0 is the autoboxed Integer 16384, element 1 the serialized
      // envelope.
      requests.addElement(16384);
      requests.addElement(response.toString());

      return requests;
    }
    catch (JSONException e) {
      // Only the exception's text is kept; the JSONException is not chained as a cause.
      throw new RuntimeException(e.toString());
    }
  }

  static void handleResponse(ResponseListener cb, String response)
  {
    try
    {
      // Replies that are not success receipts are dropped without calling the listener.
      if (isSuccessReceipt(response)) {
        CertPinsUpdate result = new CertPinsUpdate();

        JSONObject jObj = new JSONObject(response);
        String tmplName = jObj.getString("name");

        // The payload sits under a key equal to the name value, e.g.
        // {"name":"cert_pins","cert_pins":{"add":[...]}}.
        JSONObject data = jObj.getJSONObject(tmplName);

        JSONArray add = data.optJSONArray("add");

        // A missing add array leaves result.added as the constructor left it rather than setting
        // an empty list; remove below works the same way.
        if (add != null) {
          List certs = new ArrayList();

          for (int i = 0; i < add.length(); i++) {
            // Each element must be a JSON object with string id and certificate fields, otherwise
            // a ClassCastException or JSONException is thrown.
            JSONObject cert = (JSONObject)add.get(i);

            String id = cert.getString("id");
            String certificate = cert.getString("certificate");

            certs.add(new CertPinsUpdate.Pin(id, certificate));
          }

          result.added = certs;
        }

        JSONArray remove = data.optJSONArray("remove");

        if (remove != null) {
          List removeIds = new ArrayList();

          for (int i = 0; i < remove.length(); i++) {
            JSONObject cert = (JSONObject)remove.get(i);

            String id = cert.getString("id");

            removeIds.add(id);
          }

          result.removedIds = removeIds;
        }

        cb.onCertPins(result);
      }
    }
    catch (JSONException e)
    {
      throw new RuntimeException(e.toString());
    }
  }
}
