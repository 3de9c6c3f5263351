package util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import java.io.File
import kotlin.math.ceil

object FontProvider {
    /** The font file at [path]; the default typeface for an empty path or a file that can't be read. */
    fun loadTypeface(path: String): Typeface {
        // canRead is false for an empty or missing path, which returns DEFAULT without trying to
        // load.
        if (!File(path).canRead()) return Typeface.DEFAULT
        return try {
            Typeface.createFromFile(path)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    }
}

object BatteryTextRenderer {
    /** A bitmap just large enough for [text] drawn at [sizeSp] in [color] and [typeface]. */
    fun render(text: String, sizeSp: Int, color: Int, typeface: Typeface): Bitmap {
        val metrics = AppContextHolder.context!!.resources.displayMetrics
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            this.typeface = typeface
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat(), metrics)
        }
        val font = paint.fontMetrics
        // At least 1, since createBitmap throws on a zero width or height, as empty text would
        // give.
        val width = ceil(paint.measureText(text)).toInt().coerceAtLeast(1)
        val height = ceil(font.descent - font.ascent).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The baseline sits at -ascent, so the top of the text lands on row 0.
        Canvas(bitmap).drawText(text, 0f, -font.ascent, paint)
        return bitmap
    }
}
