/*
 * Stand-in for the shield SDK (a vendor's native app-protection library, not in the repository):
 * the type the app registers its shield delegate under.
 */
package nativeloader;

public interface IShieldDelegate {
}
