/*
 * Biometric storage error codes implementing IMapError; the prompt dialog rejects its promise with
 * CANCELED.
 */
package ch.clx.map.biometric;

import ch.clx.map.core.IMapError;

public enum BiometricStorageError implements IMapError {
  KEY_EXISTS,
  NOT_SUPPORTED,
  NOT_INITIALIZED,
  NO_ENROLLMENTS,
  NO_ENTRY,
  PERMISSION_DENIED,
  CANCELED,
  UNKNOWN,
  BIOMETRIC_DATA_INVALIDATED
}
