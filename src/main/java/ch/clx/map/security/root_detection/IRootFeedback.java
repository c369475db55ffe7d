/*
 * Callbacks that receive the outcome of a root check: one for a rooted device, one otherwise.
 */
package ch.clx.map.security.root_detection;

public interface IRootFeedback {

	void handleRoot();

	void handleNotRooted();

}
