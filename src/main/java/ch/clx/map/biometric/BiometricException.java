/*
 * Checked exception pairing a BiometricStorageError code with the underlying cause.
 */
package ch.clx.map.biometric;

public class BiometricException extends Exception {
  public final BiometricStorageError error;

  public BiometricException(BiometricStorageError error, Exception e) {
    super(e);
    this.error = error;
  }
}
