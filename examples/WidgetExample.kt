/*
 * Writes a theme named demo under filesDir/wallpaper, with pictures and a manifest of four
 * widgets, and sets the battery and the global WeatherData. It then places every widget type in
 * each of the three sizes and prints the visible views that carry ids. The manifest's path and the
 * options set on each widget are exactly what ThemeWidgetProvider.update reads, so what prints is
 * what each builder made from this theme.
 */
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.widget.LargeWidgetProvider
import app.widget.MediumWidgetProvider
import app.widget.SmallWidgetProvider
import com.theme.wallpaper.widget.dynamicdash.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weather.WeatherData
import util.BatteryStatus

/**
 * The widgets' start: writes a theme, sets the battery and the weather, places each theme widget
 * in each size through the three providers and prints what each placed widget shows.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetExample {

    @Test
    fun placeEveryWidget() {
        val context = RuntimeEnvironment.getApplication()
        // The folder name demo is the id put into each widget's options below, which gives
        // update() the path filesDir/wallpaper/demo/manifest.json.
        val theme = File(context.filesDir, "wallpaper/demo").apply { mkdirs() }
        picture(File(theme, "bg.png"), Color.LTGRAY)
        // Writes pictures for 20, 40, 60, 80 and 100, although the battery resources below name
        // only battery_60.
        listOf(20, 40, 60, 80, 100).forEach { picture(File(theme, "battery_$it.png"), Color.GREEN) }
        val battery = """{"name":"bg","pic":"bg.png"},{"name":"battery_60","pic":"battery_60.png"},
            {"name":"font_color","color":"#FF1565C0"},{"name":"font_size","fontSize":24}"""
        val clock = """{"name":"bg","pic":"bg.png"},{"name":"clock_style","clockStyle":"roman"}"""
        val weather = """{"name":"bg","pic":"bg.png"},{"name":"font_color","color":"#FF212121"}"""
        // The order here is the widget index: update() picks manifest.widgets[index], so index 2
        // is clock and is built by ClockWidgetBuilder. Each type gets the same resource array for
        // small, mid and large.
        val widgets = listOf("battery1" to battery, "battery2" to battery, "clock" to clock, "weather" to weather)
            .joinToString(",") { (type, res) ->
                """{"type":"$type","widgetResSmall":[$res],"widgetResMid":[$res],"widgetResLarge":[$res]}"""
            }
        File(theme, "manifest.json").writeText("""{"widgets":[$widgets]}""")

        // Capacity 57 and charging are set on the shadow BatteryManager before any widget is
        // built.
        shadowOf(context.getSystemService(BatteryManager::class.java)).apply {
            setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57)
            setIsCharging(true)
        }
        println("Battery ${BatteryStatus.level}%, charging ${BatteryStatus.isCharging()}: powerTextIv's bitmap is \"${BatteryStatus.level}%\"")
        // WeatherData is global state, so every weather widget placed below reads these values.
        WeatherData.cityName = "Lisbon"
        WeatherData.temperature = "21"
        WeatherData.temperatureHighLow = "24° / 16°"
        WeatherData.weatherDescription = "light rain"
        WeatherData.iconRes = R.drawable.ic_10d
        // A fixed timestamp. The hourly list steps 3600 from it, running from now to now + 18000,
        // and the daily list steps 86400.
        val now = 1_700_000_000L
        WeatherData.forecastList = (0 until 6).map {
            WeatherData.Forecast(now + it * 3600, WeatherData.Main(290.0 + it), listOf(WeatherData.Weather("10d")))
        }
        WeatherData.dayForecastList = (0 until 4).map {
            WeatherData.DayForecast(now + it * 86400, WeatherData.Temp(298.0, 289.0), listOf(WeatherData.Weather("01d")))
        }

        val manager = AppWidgetManager.getInstance(context)
        // Four types times three providers place twelve widgets.
        listOf("battery1", "battery2", "clock", "weather").forEachIndexed { index, type ->
            listOf(SmallWidgetProvider::class.java, MediumWidgetProvider::class.java, LargeWidgetProvider::class.java)
                .forEach { provider ->
                    val id = shadowOf(manager).createWidget(provider, R.layout.widget_clock_s)
                    // update() reads only "id" and "index"; the index is this type's place in the
                    // manifest's widget list.
                    manager.updateAppWidgetOptions(id, Bundle().apply { putString("id", "demo"); putInt("index", index) })
                    println("$type in ${provider.simpleName}:")
                    describe(context, shadowOf(manager).getViewFor(id))
                }
        }
    }

    /**
     * Writes a 40 by 40 picture in a single colour; the PNG format ignores the quality of 100.
     */
    private fun picture(file: File, color: Int) = file.outputStream().use {
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /**
     * Prints only visible views that have an id, and does not descend into invisible or gone
     * groups, so a hidden subtree prints nothing. A view without an id is skipped, but its
     * children are still visited.
     */
    private fun describe(context: Context, view: View) {
        if (view.id != View.NO_ID && view.visibility == View.VISIBLE) {
            val name = context.resources.getResourceEntryName(view.id)
            when (view) {
                is TextView -> println("  $name: \"${view.text}\"")
                is ImageView -> println("  $name: " + if (view.drawable is BitmapDrawable) "bitmap" else "no bitmap")
                else -> println("  $name: visible")
            }
        }
        if (view is ViewGroup && view.visibility == View.VISIBLE) (0 until view.childCount).forEach { describe(context, view.getChildAt(it)) }
    }
}
