/*
 * Builds a FocusChangeWrapper that pairs the given FocusChange with the view's current focus
 * listener. create decides the source of that listener. For a MaterialEditText-like view, it is
 * read by reflection from the outer listener field. For any other view, it is the public
 * onFocusChangeListener. Any reflection failure yields a wrapper whose listener is null rather
 * than an exception.
 */
package com.meltatec.client.android.sdk.wrappers

import android.view.View
import com.meltatec.client.android.sdk.features.collectors.elements.FocusChange
import app.nativeloader.u

/**
 * Factory to create [FocusChange] Wrapper based on the underlying implementation
 */
class FocusChangeWrapperFactory {

    companion object {
        private const val MATERIAL_EDIT_VIEW_OUTER_FOCUS_CHANGE_LISTENER = "outerFocusChangeListener"
        private const val MATERIAL_EDIT_VIEW_INNER_FOCUS_CHANGE_LISTENER = "innerFocusChangeListener"
        private const val MATERIAL_EDIT_VIEW_CLASS_NAME = "MaterialEditText"
    }

    /**
     * Names of declared fields whose presence marks a view as a MaterialEditText-like component.
     */
    private val materialEditViewExpectedFields = arrayOf(u.a(1874), MATERIAL_EDIT_VIEW_OUTER_FOCUS_CHANGE_LISTENER)

    private fun createDefaultWrapper(originalView: View, focusChangeClass: FocusChange): FocusChangeWrapper {
        return FocusChangeWrapper(
                focus = focusChangeClass,
                focusChange = originalView.onFocusChangeListener
        )
    }

    private fun createMaterialEditViewWrapper(originalView: View, focusChangeClass: FocusChange): FocusChangeWrapper {
        // The outer listener has no public getter, so it is read through reflection.
        val field = try {
            // getDeclaredField sees only fields declared by the view's own class, not inherited
            // ones. isAccessible lets a non-public field be read. A missing field becomes null
            // here, so the wrapper ends up with no listener.
            originalView.javaClass.getDeclaredField(MATERIAL_EDIT_VIEW_OUTER_FOCUS_CHANGE_LISTENER).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            null
        }

        val internalListener: View.OnFocusChangeListener? = field?.let {
            try {
                it.get(originalView) as View.OnFocusChangeListener?
            } catch (e: IllegalAccessException) {
                null
            }
        }
        return FocusChangeWrapper(
                focus = focusChangeClass,
                focusChange = internalListener
        )
    }

    private fun isMaterialEditViewComponent(originalView: View): Boolean {

        // The class name is compared by simple name, so the package is ignored. Other views
        // qualify if their own class declares either expected field name. A view matched only
        // through the other name still has its outer field looked up, and gets a null listener if
        // that field is absent.
        return if (MATERIAL_EDIT_VIEW_CLASS_NAME == originalView.javaClass.simpleName) {
            true
        } else {
            originalView.javaClass.declaredFields.any {
                materialEditViewExpectedFields.toList().contains(it.name)
            }
        }
    }


    /**
     * Detection runs on every call; no result is cached per view class.
     */
    fun create(originalView: View, focusChangeClass: FocusChange): FocusChangeWrapper {
        return if (isMaterialEditViewComponent(originalView)) {
            createMaterialEditViewWrapper(originalView, focusChangeClass)
        } else {
            createDefaultWrapper(originalView, focusChangeClass)
        }
    }

}
