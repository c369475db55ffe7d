/*
 * Captures one view as an element record and appends it to a JsonBuffer when run as a Runnable.
 * run gathers the view's hash code, truncated tag, resource entry name, class name, screen
 * position, size, hint and current value. It passes these to FeatureDataBuilder.buildElement and
 * adds the result to the buffer. The hint and most values go through utils before they are
 * recorded. Any failure is logged, and the element is then dropped.
 */
package com.meltatec.client.android.sdk.features.collectors.elements

import android.content.res.Resources
import android.view.View
import android.widget.AbsListView
import android.widget.Button
import android.widget.Checkable
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TabHost
import android.widget.TextView

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

/**
 * The view is not read until run is called, so the snapshot reflects the view's state at that
 * moment.
 */
class UIDataCollector(private val view: View,
                         private val resources: Resources,
                         private val buffer: JsonBuffer,
                         private val builder:FeatureDataBuilder,
                         private val utils: Utils): Runnable {


    /**
     * Returns a two-element [x, y] array in screen pixels, filled by getLocationOnScreen; run
     * reads index 0 as x and index 1 as y.
     */
    private fun getLocation(target:View):IntArray {
        val loc = intArrayOf(0,0)
        target.getLocationOnScreen(loc)
        return loc
    }

    /**
     * Uses the tag's toString, cut to MAX_TAG_VALUE_LENGTH characters: a 200-character tag keeps
     * its first 128. A null tag gives an empty string.
     */
    private fun getTag(target: View): String {
        val tag = target.tag
        if(tag != null){
            val tagString = tag.toString();
            return if(tagString.length > MAX_TAG_VALUE_LENGTH){
                tagString.substring(0, MAX_TAG_VALUE_LENGTH)
            }else{
                tagString
            }
        }
        return ""
    }
    /**
     * Only TextView and its subclasses have a hint. A missing hint, or any other view type, yields
     * an empty string that still passes through removePrivateData.
     */
    internal fun getHint(target: View): String {
        val hint:String = if(target is TextView){
            target.hint?.toString() ?: ""
        }else{
            ""
        }

        return utils.removePrivateData(hint)
    }
    /**
     * Looks up the id's entry name, which excludes package and type. A view with NO_ID gives an
     * empty string. An id missing from these resources is logged at debug level and also gives an
     * empty string.
     */
    fun getResourceName(target: View, resources: Resources): String {
        var name = ""
        try
        {
            val id = target.id
            if (id != View.NO_ID) {
                name = resources.getResourceEntryName(id)
            }
        } catch (ex: Resources.NotFoundException) {
            Log.logger.debug(target.javaClass.simpleName + ex.toString())
        }
        return name
    }
    // Free text of plain text fields is obscured; other widget values only have private data removed.
    internal fun getValue(target: View?): String {
        var text = ""
        // Branch order matters because widget classes overlap. CheckBox, Switch and RadioButton
        // are Checkable Buttons, so they report "true" or "false" here. Button extends TextView,
        // so buttons are handled before the final TextView branch.
        if (target is Checkable) {
            text = if ((target as Checkable).isChecked) "true" else "false"
        } else if (target is TabHost) {
            // A null current tab tag throws at this point; run catches it, and the element is not
            // recorded.
            text = (target as TabHost).currentTabTag!!
            text = utils.removePrivateData(text)
        } else if (target is AbsListView) {
            val values: ArrayList<String> = java.util.ArrayList<String>()
            val checked = (target as AbsListView).checkedItemPositions
            if (checked != null && checked.size() > 0) {
                val adapt = (target as AbsListView).adapter
                val numOfTotalItemsInAdapter = adapt.count
                for (i in 0 until numOfTotalItemsInAdapter) {
                    // SparseBooleanArray.get returns false for positions it never stored, so
                    // unchecked positions and untouched positions are both skipped.
                    val pos = checked[i]
                    if (pos) {
                        val objct = (target as AbsListView).getItemAtPosition(i)
                        var t: String = objct.toString()
                        t = utils.removePrivateData(t)
                        values.add(t)
                    }
                }
                text = utils.join(",", values)
            }
        } else if (target is RadioGroup) {
            // If no button is checked, or the checked id is not found inside the group, the empty
            // value is returned at once.
            val checked: Int = (target as RadioGroup).getCheckedRadioButtonId()
            if (checked == View.NO_ID) {
                return text
            }
            val radio: RadioButton? = (target as RadioGroup).findViewById(checked)
            if (radio == null) {
                return text
            }
            text= if( radio.text == null) "" else  radio.text.toString()
            text = utils.removePrivateData(text)
        } else if (target is Spinner) {
            var `object` = (target as Spinner).selectedItem
            text= if( `object` == null) "" else  `object`.toString()
            text = utils.removePrivateData(text)
        } else if (target is ProgressBar) {
            // Progress bars, including seek bars, record the raw progress number, such as "40" for
            // a bar at 40 of 100, without a private-data pass.
            text = (target as ProgressBar).progress.toString()
        } else if (target is Button) {
            text = if ((target as Button).text == null) "" else (target as Button).text.toString()
            text = utils.removePrivateData(text)
        } else if (target is TextView) {
            // EditText reaches this branch as a TextView subclass. Views that match no branch
            // return an empty string.
            text = if ((target as TextView).text == null) "" else (target as TextView).text.toString()
            text = utils.obscurify(text)
        }
        return text
    }

    /**
     * The view is identified by its hashCode. The arguments are read in the order listed, and
     * exactly one record is built per run.
     */
    override fun run() {
        try {
            val anchor = getLocation(view)
            val json = builder
                    .buildElement(
                            view.hashCode(),
                            getTag(view),
                            getResourceName(view, resources),
                            "",
                            view.javaClass.simpleName,
                            anchor[0],
                            anchor[1],
                            view.width,
                            view.height,
                            "",
                            "",
                            getHint(view),
                            "",
                            "",
                            getValue(view),
                            utils.currentTimeMillis()
                    )
            buffer.add(json)
        } catch (e: Throwable) {
            Log.logger.error("Error collection activity element", e)
        }
    }

    companion object{
        /**
         * getTag applies this as the upper bound on recorded tag length.
         */
        private const val MAX_TAG_VALUE_LENGTH = 128
    }
}
