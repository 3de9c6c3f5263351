/*
 * Maps OpenWeatherMap icon codes to drawables, with separate day and night variants. "01d" has no
 * branch of its own because it is the fallback, so any unknown, empty or differently cased code,
 * such as "01D", also shows the clear-day icon.
 */
package weather

import com.theme.wallpaper.widget.dynamicdash.R

object IconMapper {
    /** The drawable for an OpenWeatherMap icon code; ic_01d for any other code. */
    fun toIconRes(code: String): Int = when (code) {
        "01n" -> R.drawable.ic_01n
        "02d" -> R.drawable.ic_02d
        "02n" -> R.drawable.ic_02n
        "03d" -> R.drawable.ic_03d
        "03n" -> R.drawable.ic_03n
        "04d" -> R.drawable.ic_04d
        "04n" -> R.drawable.ic_04n
        "09d" -> R.drawable.ic_09d
        "09n" -> R.drawable.ic_09n
        "10d" -> R.drawable.ic_10d
        "10n" -> R.drawable.ic_10n
        "11d" -> R.drawable.ic_11d
        "11n" -> R.drawable.ic_11n
        "13d" -> R.drawable.ic_13d
        "13n" -> R.drawable.ic_13n
        "50d" -> R.drawable.ic_50d
        "50n" -> R.drawable.ic_50n
        else -> R.drawable.ic_01d
    }
}
