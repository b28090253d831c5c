/*
 * Cuts a path's area out of a canvas clip, using clipOutPath from API 26 and the DIFFERENCE region
 * operation before it.
 */
package app.ui.graphics

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.os.Build

object CanvasClipper {

    fun clipOutPath(canvas: Canvas, path: Path): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path)
        } else {
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        }
    }
}
