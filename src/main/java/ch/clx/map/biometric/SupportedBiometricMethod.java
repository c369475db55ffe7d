/*
 * Biometric method kinds, serialized by Gson under the names None, TouchId and FaceId.
 */
package ch.clx.map.biometric;

import com.google.gson.annotations.SerializedName;

public enum SupportedBiometricMethod {
  @SerializedName("None")
  NONE,
  @SerializedName("TouchId")
  TOUCH_ID,
  @SerializedName("FaceId")
  FACE_ID,
}
