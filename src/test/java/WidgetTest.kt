/*
 * Robolectric tests for the three widget providers: place writes a one-widget theme manifest next
 * to small PNGs, creates a widget through the shadow AppWidgetManager with the theme id and index
 * in its options, and returns its view, whose bitmaps, texts, colors and visibility the tests
 * check. setUp fixes the shared inputs first: battery at 57% and charging, a city, and six hourly
 * and four daily forecasts in WeatherData. Single tests change those inputs before they call
 * place.
 */
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.widget.LargeWidgetProvider
import app.widget.MediumWidgetProvider
import app.widget.SmallWidgetProvider
import com.theme.wallpaper.widget.dynamicdash.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weather.WeatherData
import weather.WeatherData.Forecast
import weather.WeatherData.Main
import weather.WeatherData.Weather
import util.BitmapLoader
import util.ChargingKeys
import util.FontProvider

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(context)
    /**
     * Named t to match the "id" that place puts into the widget options.
     */
    private val theme = File(context.filesDir, "wallpaper/t")

    @Before
    fun setUp() {
        theme.mkdirs()
        // Both pictures that every manifest names get real 8x8 PNG files; battery_60 is the only
        // level picture written.
        listOf("bg", "battery_60").forEach { name ->
            File(theme, "$name.png").outputStream().use {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        battery(57, charging = true)
        WeatherData.cityName = "Oslo"
        // Temperatures are in Kelvin: hour i is 273.15 + i, so the sixth hour, 278.15 K, is
        // expected to read as 5°.
        WeatherData.forecastList = List(6) { Forecast(it * 3600L, Main(273.15 + it), listOf(Weather("10d"))) }
        // Every day is 280 K high and 270 K low, that is 6.85 °C and -3.15 °C, which is expected
        // to read as "7° -3°".
        WeatherData.dayForecastList = List(4) { WeatherData.DayForecast(it * 86400L, WeatherData.Temp(280.0, 270.0), null) }
    }

    private fun battery(level: Int, charging: Boolean) = shadowOf(context.getSystemService(BatteryManager::class.java)).run {
        setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level)
        setIsCharging(charging)
    }

    /** Writes a one-widget theme, places it through [provider] and returns the view it shows. */
    private fun place(provider: Class<out AppWidgetProvider>, type: String, vararg res: String, named: Boolean = true): View {
        // bg and battery_60 always come first, then any extra entries; the same list fills the
        // small, mid and large lists.
        val list = (listOf("""{"name":"bg","pic":"bg.png"}""", """{"name":"battery_60","pic":"battery_60.png"}""") + res)
            .joinToString(",")
        File(theme, "manifest.json").writeText(
            """{"widgets":[{"type":"$type","widgetResSmall":[$list],"widgetResMid":[$list],"widgetResLarge":[$list]}]}"""
        )
        // Every provider gets the small clock layout, so each id the tests look up must exist in
        // it, or the !! helpers throw.
        val id = shadowOf(manager).createWidget(provider, R.layout.widget_clock_s)
        // The options carry theme id t and index 0, the manifest's only widget; with named false
        // the id is left out.
        manager.updateAppWidgetOptions(id, Bundle().apply { if (named) putString("id", "t"); putInt("index", 0) })
        return shadowOf(manager).getViewFor(id)
    }

    private fun View.hasBitmap(id: Int) = findViewById<ImageView>(id)!!.drawable is BitmapDrawable
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun batteryWidgetsShowBackgroundLevelPictureTextAndCharging() {
        for ((provider, type) in listOf(SmallWidgetProvider::class.java to "battery1", MediumWidgetProvider::class.java to "battery2")) {
            val view = place(provider, type)
            assertTrue(view.hasBitmap(R.id.bgIv) && view.hasBitmap(R.id.powerIv) && view.hasBitmap(R.id.powerTextIv))
            assertTrue(view.shown(R.id.chargingIv))
        }
        // At 100% the key is battery_100, which has no picture, so the test expects no bitmap in
        // powerIv; not charging should hide chargingIv.
        battery(100, charging = false)
        val view = place(LargeWidgetProvider::class.java, "battery1")
        assertEquals(View.GONE, view.findViewById<View>(R.id.chargingIv)!!.visibility)
        assertTrue(!view.hasBitmap(R.id.powerIv))
    }

    @Test
    fun clockShowsTheStyleThatTheThemeNames() {
        for ((style, shown) in listOf("arabic" to R.id.clock1Ac, "roman" to R.id.clock2Ac, "digital" to R.id.clock3Ac)) {
            val view = place(LargeWidgetProvider::class.java, "clock", """{"name":"clock_style","clockStyle":"$style"}""")
            assertTrue(view.hasBitmap(R.id.bgIv))
            // Exactly one clock view may be visible: the one that the style names.
            assertEquals(listOf(shown), listOf(R.id.clock1Ac, R.id.clock2Ac, R.id.clock3Ac).filter { view.shown(it) })
        }
    }

    @Test
    fun weatherShowsCurrentHourlyAndDailyRows() {
        val view = place(LargeWidgetProvider::class.java, "weather", """{"name":"font_color","color":"#FF0000FF"}""")
        assertEquals("Oslo", view.text(R.id.cityTv))
        // #FF0000FF is opaque blue in ARGB, equal to Color.BLUE.
        assertEquals(Color.BLUE, view.findViewById<TextView>(R.id.cityTv)!!.currentTextColor)
        assertEquals("5°", view.text(R.id.temperature6Tv))
        assertEquals("7° -3°", view.text(R.id.day4TemTv))
        assertTrue(view.hasBitmap(R.id.icon1Iv) && view.hasBitmap(R.id.day1IconIv))
    }

    @Test
    fun missingOrBadFontColorGivesBlack() {
        // Both a missing font_color entry and an unparsable color are expected to give black text.
        for (res in arrayOf(arrayOf(), arrayOf("""{"name":"font_color","color":"red1"}"""))) {
            val view = place(SmallWidgetProvider::class.java, "weather", *res)
            assertEquals(Color.BLACK, view.findViewById<TextView>(R.id.temperatureTv)!!.currentTextColor)
        }
    }

    @Test
    fun forecastRowsNeedExactlySixHoursAndFourDays() {
        // With one hour and one day too few, the time and day rows are expected to be empty while
        // the city still shows.
        WeatherData.forecastList = WeatherData.forecastList.take(5)
        WeatherData.dayForecastList = WeatherData.dayForecastList.take(3)
        val view = place(LargeWidgetProvider::class.java, "weather")
        assertEquals("", view.text(R.id.time1Tv))
        assertEquals("", view.text(R.id.day1Tv))
        assertEquals("Oslo", view.text(R.id.cityTv))
    }

    @Test
    fun widgetWithNoThemeIsLeftAlone() {
        val view = place(MediumWidgetProvider::class.java, "clock", named = false)
        assertTrue(!view.hasBitmap(R.id.bgIv))
        assertTrue(!view.shown(R.id.clock3Ac))
    }

    @Test
    fun levelKeysTemperatureAndFallbacks() {
        // Levels up to 20 map to battery_20 and 21 maps to battery_40; 273.15 K is 0 °C, that is
        // 32 °F; a null temperature gives 0.0; missing files give the default typeface and a null
        // bitmap.
        assertEquals(listOf("battery_20", "battery_20", "battery_40", "battery_100"), listOf(0, 20, 21, 100).map(ChargingKeys::keyFor))
        assertEquals(32.0, WeatherData.convertTemperature(273.15, WeatherData.TemperatureUnit.F), 1e-9)
        assertEquals(0.0, WeatherData.convertTemperature(null, WeatherData.TemperatureUnit.C), 0.0)
        assertEquals(Typeface.DEFAULT, FontProvider.loadTypeface("/no/such.ttf"))
        assertNull(BitmapLoader.loadBitmap(context, "/no/such.png"))
    }
}
