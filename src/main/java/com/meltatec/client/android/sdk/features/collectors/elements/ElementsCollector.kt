package com.meltatec.client.android.sdk.features.collectors.elements

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.meltatec.client.android.sdk.core.ActivityObserver
import com.meltatec.client.android.sdk.core.UIManager
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.ElementViewGroupChangeObserver
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.features.collectors.ui.ViewObserver

internal class ElementsCollector(
    uiManager: UIManager,
    private val enumerator: DFSViewEnumerator,
    private val factory: UICollectorFactory,
    builder: FeatureDataBuilder,
    private val elementViewGroupChangeObserver: ElementViewGroupChangeObserver,
    buffer: JsonBuffer
) : Feature(Scope.CONTEXT, buffer, builder), ActivityObserver, ViewGroup.OnHierarchyChangeListener {
    /**
     * A set, so registering the same observer twice still attaches it only once per view.
     */
    private val viewObservers = HashSet<ViewObserver>()

    init {
        // Subscribes to activity and hierarchy changes as soon as this collector is constructed.
        uiManager.registerObserver(this)
        elementViewGroupChangeObserver.addViewGroupListener(this)
    }

	/**
	 * Traverses the UI tree under the specified parent view. Every view is handed to the view observers,
	 * view groups are registered for hierarchy changes and, when the feature is enabled, a collector
	 * is posted for each view.
	 *
	 * @param parent view to be a root for the traverse process
	 * @param resources resources passed to the created collectors
	 *
	 * @return number of enumerated views, the parent included
	 */
	private fun enumerateUITree(parent: View, resources: Resources): Int {
		val collected = enumerator.getAllChildren(parent)
		collected.forEach { view ->
            notifyObservers(view)
            if (view is ViewGroup) {
                // Registering each group sends children added later to onChildViewAdded.
                elementViewGroupChangeObserver.addViewGroup(view)
            }
            if (isEnabled) {
                // Posting defers each collector to the view's UI thread queue, after the traversal
                // finishes.
                view.post(factory.getCollector(view, resources, buffer!!))
            }
        }
		return collected.size
	}

	override fun onActivityChanged(activity: Activity) {
		try {
			Log.logger.info(
				"Processing activity \"${activity.localClassName}\" elements."
			)
			val decorView = activity.window.decorView
			// Starting from the window's root covers every view in the activity, including the
			// decor itself.
			val rootView = decorView.rootView
            val enumerated = enumerateUITree(rootView, activity.resources)
			Log.logger.info("Found $enumerated child elements under \"${activity.localClassName}\" activity.")
		} catch (ex: Throwable) {
			Log.logger.error("Error collection activity elements", ex)
		}
	}

    override fun onChildViewAdded(parent: View, child: View) {
        try {
            // The whole subtree of the added child is enumerated, since it may arrive with
            // children of its own.
            enumerateUITree(child, parent.resources)
        } catch (e: Throwable) {
            Log.logger.error("Error collection on dynamically added element", e)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
        // Removed children need no handling.
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.isElements

    private fun notifyObservers(currentView: View) {
        viewObservers.forEach { o ->
            try {
                o.attach(currentView)
            } catch (ex: Throwable) {
                Log.logger.error("can't attach Observer to view $ex")
            }
        }
    }

	override val name: String
		get() = "elements"
	override val group: String
		get() = "elements"

	fun registerViewObserver(observer: ViewObserver) {
        viewObservers.add(observer)
    }

	/**
	 * A null or unregistered observer leaves the set unchanged.
	 */
	fun unregisterViewObserver(observer: ViewObserver?) {
        viewObservers.remove(observer)
    }
}
