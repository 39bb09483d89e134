/*
 * Loads a drawable by resource id, wraps it with DrawableCompat and sets a tint colour on the
 * wrapped drawable.
 */
package com.dralavik.customer.util

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

class ColorUtils {

    private fun changeIconColor(context: Context, drawable: Int, color: Int) {
        var icon = AppCompatResources.getDrawable(context, drawable)
        // The non-null assertion throws if the id gives no drawable.
        icon = DrawableCompat.wrap(icon!!)
        DrawableCompat.setTint(icon, color)
    }
}
