package ch.clx.map.shake

/**
 * Interface for shake detection functionality.
 */
interface IShakeDetector {
    /**
     * The interface offers no way to unregister a listener once added.
     */
    interface Listener {
        /**
         * Called when a shake is detected.
         */
        fun onShakeDetected()
    }

    /**
     * Registers a listener to be notified when a shake is detected.
     */
    fun registerListener(listener: Listener)
}
