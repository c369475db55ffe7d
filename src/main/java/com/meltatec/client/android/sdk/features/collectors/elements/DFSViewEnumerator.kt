/*
 * Flattens a view tree into one list with an iterative depth-first walk on an explicit stack, so
 * no recursion is used; the starting view comes first.
 */
package com.meltatec.client.android.sdk.features.collectors.elements

import android.view.View
import android.view.ViewGroup
import java.util.Stack

class DFSViewEnumerator {
    fun getAllChildren(parent: View): List<View> {
        val result = mutableListOf<View>()
        val nodesToVisit = Stack<View>()
        nodesToVisit.push(parent)
        while (nodesToVisit.isNotEmpty()) {
            val currentNode = nodesToVisit.pop()
            result.add(currentNode)
            if (currentNode is ViewGroup) {
                for (i in 0 until currentNode.childCount) {
                    if (currentNode.getChildAt(i) != null) {
                        // Children are pushed in index order, so the last child pops first: parent
                        // P with leaf children A, B yields [P, B, A].
                        nodesToVisit.push(currentNode.getChildAt(i))
                    }
                }
            }
        }
        return result
    }
}
