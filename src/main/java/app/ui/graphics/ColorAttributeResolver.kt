/*
 * Reads one color from a styled attribute array, falling back to a default color resource, and
 * keeps no state between calls.
 */
package app.ui.graphics

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.ColorRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat

object ColorAttributeResolver {

    // Prefers a color resource reference, then a literal color; any failure yields the default color.
    fun resolveColor(
        context: Context,
        attributes: TypedArray,
        @StyleableRes attrIndex: Int,
        @ColorRes defaultColorRes: Int
    ): Int {
        return try {
            if (attributes.hasValue(attrIndex)) {
                // A resource id of 0 means the value is not a reference, so the literal color read
                // on the next branch is used instead.
                attributes.getResourceId(attrIndex, 0).takeIf { it != 0 }?.let {
                    ContextCompat.getColor(context, it)
                } ?: attributes.getColor(attrIndex, ContextCompat.getColor(context, defaultColorRes))
            } else {
                attributes.getColor(attrIndex, ContextCompat.getColor(context, defaultColorRes))
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, defaultColorRes)
        }
    }
}
