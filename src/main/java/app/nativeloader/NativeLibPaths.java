/*
 * Non-instantiable holder in the same package; it declares no members.
 */
package app.nativeloader;

public final class NativeLibPaths {

	private NativeLibPaths() {
	}
}
