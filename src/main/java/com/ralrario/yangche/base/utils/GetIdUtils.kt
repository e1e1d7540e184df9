/*
 * Lookup helpers that turn failures into null: loading a drawable by resource id and finding a
 * typed child view.
 */
package com.ralrario.yangche.base.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ResourceUtils

object GetIdUtils {

    fun getDrawable(id: Int, isBounds: Boolean = false): Drawable? {
        return try {
            ResourceUtils.getDrawable(id).also {
                if (isBounds) {
                    // Bounds taken from the minimum size let the drawable be drawn without a
                    // further setBounds call.
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
            }
        } catch (e: Exception) {
            // Any exception, such as an unknown id, yields null.
            null
        }
    }


    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(sv: ViewGroup, id: Int): T? {
        var findView: View? = null
        try {
            findView = sv.findViewById(id)
        } catch (e: Exception) {
        }
        return findView as T?
    }
}
