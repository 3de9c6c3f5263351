/*
 * Loads an image file and, if asked, redraws it with rounded corners onto a new ARGB_8888 bitmap
 * of the same size, painted through a clamped shader so that pixels outside the rounded rectangle
 * stay transparent.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import java.io.File

object BitmapLoader {
    /** The picture at [path], with its corners rounded by [radius] dp; null when there is none. */
    fun loadBitmap(context: Context, path: String, radius: Float = 0f): Bitmap? {
        if (!File(path).isFile) return null
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        // A zero or negative radius returns the decoded bitmap itself, uncopied.
        if (radius <= 0f) return bitmap
        val rounded = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // The radius is in dp; at density 2.0 a radius of 8 becomes 16 pixels.
        val r = radius * context.resources.displayMetrics.density
        Canvas(rounded).drawRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), r, r, paint)
        return rounded
    }
}
