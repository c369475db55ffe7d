package com.fensatia.sdk.internal

/**
 * Listener registry that additionally holds a single current listener. The current listener is
 * included in [listeners] and cleared when it is removed.
 * @param T the type of listener which the holder wraps
 */
internal open class CurrentListenerRegistry<T> : ListenerList<T>() {
    /**
     * Appended after the registry's listeners; null means only the registry's listeners are
     * dispatched.
     */
    var current: T? = null

    final override fun listeners(): List<T> {
        // Copied so that adding current never alters the registry's own list.
        val listeners: MutableList<T> = ArrayList(super.listeners())
        val listener = current
        if (listener != null) {
            listeners.add(listener)
        }
        return listeners
    }

    /**
     * Clears current on a match, and still removes t from the registry in case it was also
     * registered there.
     */
    final override fun remove(t: T): ListenerList<T> {
        if (t == current) {
            current = null
        }
        super.remove(t)
        return this
    }
}
