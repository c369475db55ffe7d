package com.meltatec.client.android.sdk.features

import android.view.View
import android.view.ViewGroup
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners of the children added to or removed from the view groups handed to it.
 */
class ElementViewGroupChangeObserver : ViewGroup.OnHierarchyChangeListener {

    private val listeners = CopyOnWriteArrayList<ViewGroup.OnHierarchyChangeListener>()

    fun addViewGroupListener(listener: ViewGroup.OnHierarchyChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun addViewGroup(viewGroup: ViewGroup) {
        viewGroup.setOnHierarchyChangeListener(this)
    }

    override fun onChildViewAdded(parent: View, child: View) {
        listeners.forEach { it.onChildViewAdded(parent, child) }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
        listeners.forEach { it.onChildViewRemoved(parent, child) }
    }
}
