/*
 * Builds the RemoteViews for a weather home-screen widget in small, medium and large sizes.
 * Styling comes from the manifest entry at widgetInfo.index, and the values come from the shared
 * WeatherData object. Each build method picks that entry's resource list for its size, draws an
 * optional "bg" image from the app's files directory, makes a tap open SplashActivity, and applies
 * one parsed "font_color" to every text view. All sizes show the current conditions. Medium and
 * large add six hourly slots, and large also adds four daily slots. The builder keeps no state, so
 * each call shows whatever WeatherData holds at that moment.
 */
package app.widget.builder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import com.theme.wallpaper.widget.dynamicdash.R
import com.theme.wallpaper.widget.theme.SplashActivity
import com.theme.wallpaper.widget.theme.model.ManifestBean
import com.theme.wallpaper.widget.theme.model.WidgetInfo
import com.theme.wallpaper.widget.theme.model.WidgetResBean
import util.AppContextHolder
import util.BitmapLoader
import util.DateFormatter
import weather.IconMapper
import weather.WeatherData
import java.util.Date
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Stateless WidgetBuilder for the weather layouts; the three methods repeat the same background,
 * click and colour setup and differ only in layout, resource list and forecast sections.
 */
class WeatherWidgetBuilder : WidgetBuilder{
    /**
     * Fills widget_weather_m with the current conditions plus six hourly forecast slots. The
     * passed context supplies only the package name; file paths and the click intent use
     * AppContextHolder.context instead.
     */
    override suspend fun buildMediumWidget(
        context: Context,
        widgetInfo: WidgetInfo,
        manifest: ManifestBean
    ): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_m)
        // A widgetInfo.index outside manifest.widgets throws IndexOutOfBoundsException, so no
        // views are returned for that widget.
        val widgetRes = manifest.widgets[widgetInfo.index].widgetResMid
        // When no resource is named "bg", the image view keeps whatever the layout defines; only
        // the first match is used.
        val bgRes = widgetRes.find { it.name == "bg" }
        if (bgRes != null) {
            // Path is filesDir + "/wallpaper/" + widget id + "/" + pic, e.g. id 42 and pic
            // "bg.png" give ".../files/wallpaper/42/bg.png". A null AppContextHolder.context
            // throws here.
            val bgBitmap = BitmapLoader.loadBitmap(
                AppContextHolder.context!!,
                AppContextHolder.context!!.filesDir.path + "/wallpaper/" + widgetInfo.id + "/" + bgRes.pic,
                10f
            )
            remoteViews.setImageViewBitmap(R.id.bgIv, bgBitmap)
        }
        val mIntent = Intent(AppContextHolder.context, SplashActivity::class.java)
        // A random request code makes each build register a distinct PendingIntent rather than
        // matching an earlier one with the same Intent. FLAG_IMMUTABLE is required for
        // PendingIntents on newer Android versions.
        val pending = PendingIntent.getActivity(AppContextHolder.context, UUID.randomUUID().hashCode(), mIntent, PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.bgIv, pending)
        // Only the first "font_color" entry counts; its color string is parsed below and shared by
        // every text view in this layout.
        val fontInfo: WidgetResBean? = widgetRes.firstOrNull { it.name == "font_color" }

        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB", e.g. "#ffffff" gives
        // opaque white. Anything else throws, and the catch leaves this default in place.
        var parsedColor = Color.parseColor("#ff000000")
        try {
            parsedColor = Color.parseColor(fontInfo?.color)
        } catch (e: Exception) {
            // invalid or missing color keeps the default black
        }
        // Strings are taken from WeatherData as-is, already formatted; this method does no unit
        // handling for the current temperature.
        remoteViews.setTextViewText(R.id.cityTv, WeatherData.cityName)
        remoteViews.setTextColor(R.id.cityTv, parsedColor)
        remoteViews.setTextViewText(R.id.temperatureTv, WeatherData.temperature)
        remoteViews.setTextColor(R.id.temperatureTv, parsedColor)
        // duTv only receives the colour; its text comes from the layout.
        remoteViews.setTextColor(R.id.duTv,parsedColor)
        remoteViews.setTextViewText(R.id.temperatureHLTv, WeatherData.temperatureHighLow)
        remoteViews.setTextColor(R.id.temperatureHLTv,parsedColor)
        remoteViews.setTextViewText(R.id.weatherDesTv, WeatherData.weatherDescription)
        remoteViews.setTextColor(R.id.weatherDesTv,parsedColor)
        // The main icon is a resource id supplied directly by WeatherData, with no fallback here,
        // unlike the forecast slots.
        remoteViews.setImageViewResource(R.id.weatherIconIv, WeatherData.iconRes)


        val hourlyForecast = WeatherData.forecastList
        // The hourly block runs only when the list holds exactly six entries. That makes indices 0
        // to 5 valid, but with five or seven entries all six slots keep their layout defaults.
        if (hourlyForecast.size == 6) {
            val hourlyForecast0 = hourlyForecast[0]

            // dt is scaled by 1000 and rendered as 24-hour "HH:mm". A null dt throws
            // NullPointerException and aborts the whole build.
            remoteViews.setTextViewText(R.id.time1Tv, DateFormatter.format(hourlyForecast0.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time1Tv,parsedColor)
            // Falls back to R.drawable.ic_01d when the slot has no weather list, an empty list, or
            // no icon code on the first entry.
            val iconRes0 = hourlyForecast0.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon1Iv, iconRes0)
            // The converted value is rounded with roundToInt, where halves go up: 23.5 gives "24°"
            // and -0.5 gives "0°". A NaN result throws.
            remoteViews.setTextViewText(R.id.temperature1Tv, "${WeatherData.convertTemperature(hourlyForecast0.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature1Tv,parsedColor)

            // Slots 2 to 6 repeat slot 1 with the next list entry and the matching numbered view
            // ids.
            val hourlyForecast1 = hourlyForecast[1]
            remoteViews.setTextViewText(R.id.time2Tv, DateFormatter.format(hourlyForecast1.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time2Tv,parsedColor)
            val iconRes1 = hourlyForecast1.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon2Iv, iconRes1)
            remoteViews.setTextViewText(R.id.temperature2Tv, "${WeatherData.convertTemperature(hourlyForecast1.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature2Tv,parsedColor)

            val hourlyForecast2 = hourlyForecast[2]
            remoteViews.setTextViewText(R.id.time3Tv, DateFormatter.format(hourlyForecast2.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time3Tv,parsedColor)
            val iconRes2 = hourlyForecast2.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon3Iv, iconRes2)
            remoteViews.setTextViewText(R.id.temperature3Tv, "${WeatherData.convertTemperature(hourlyForecast2.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature3Tv,parsedColor)

            val hourlyForecast3 = hourlyForecast[3]
            remoteViews.setTextViewText(R.id.time4Tv, DateFormatter.format(hourlyForecast3.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time4Tv,parsedColor)
            val iconRes3 = hourlyForecast3.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon4Iv, iconRes3)
            remoteViews.setTextViewText(R.id.temperature4Tv, "${WeatherData.convertTemperature(hourlyForecast3.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature4Tv,parsedColor)

            val hourlyForecast4 = hourlyForecast[4]
            remoteViews.setTextViewText(R.id.time5Tv, DateFormatter.format(hourlyForecast4.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time5Tv,parsedColor)
            val iconRes4 = hourlyForecast4.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon5Iv, iconRes4)
            remoteViews.setTextViewText(R.id.temperature5Tv, "${WeatherData.convertTemperature(hourlyForecast4.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature5Tv,parsedColor)


            val hourlyForecast5 = hourlyForecast[5]
            remoteViews.setTextViewText(R.id.time6Tv, DateFormatter.format(hourlyForecast5.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time6Tv,parsedColor)
            val iconRes5 = hourlyForecast5.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon6Iv, iconRes5)
            remoteViews.setTextViewText(R.id.temperature6Tv, "${WeatherData.convertTemperature(hourlyForecast5.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature6Tv,parsedColor)
        }
        // Returns the populated views; the caller is responsible for pushing them to the widget
        // host.
        return remoteViews

    }

    /**
     * Fills widget_weather_s with the current conditions only, with no hourly or daily forecast,
     * using the small resource list.
     */
    override suspend fun buildSmallWidget(
        context: Context,
        widgetInfo: WidgetInfo,
        manifest: ManifestBean
    ): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_s)
        // The small size reads widgetResSmall, so its background and font colour can differ from
        // the medium and large entries of the same widget.
        val widgetRes = manifest.widgets[widgetInfo.index].widgetResSmall
        val bgRes = widgetRes.find { it.name == "bg" }
        if (bgRes != null) {
            val bgBitmap = BitmapLoader.loadBitmap(
                AppContextHolder.context!!,
                AppContextHolder.context!!.filesDir.path + "/wallpaper/" + widgetInfo.id + "/" + bgRes.pic,
                10f
            )
            remoteViews.setImageViewBitmap(R.id.bgIv, bgBitmap)
        }
        val mIntent = Intent(AppContextHolder.context, SplashActivity::class.java)
        val pending = PendingIntent.getActivity(AppContextHolder.context, UUID.randomUUID().hashCode(), mIntent, PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.bgIv, pending)
        // Same first-match lookup as the medium layout; a missing entry leads to the black default
        // below.
        val fontInfo: WidgetResBean? = widgetRes.firstOrNull { it.name == "font_color" }

        var parsedColor = Color.parseColor("#ff000000")
        try {
            parsedColor = Color.parseColor(fontInfo?.color)
        } catch (e: Exception) {
            // invalid or missing color keeps the default black
        }
        // Same current-condition fields and colours as the medium layout; the layout must contain
        // these view ids.
        remoteViews.setTextViewText(R.id.cityTv, WeatherData.cityName)
        remoteViews.setTextColor(R.id.cityTv, parsedColor)
        remoteViews.setTextViewText(R.id.temperatureTv, WeatherData.temperature)
        remoteViews.setTextColor(R.id.temperatureTv, parsedColor)
        remoteViews.setTextColor(R.id.duTv,parsedColor)
        remoteViews.setTextViewText(R.id.temperatureHLTv, WeatherData.temperatureHighLow)
        remoteViews.setTextColor(R.id.temperatureHLTv,parsedColor)
        remoteViews.setTextViewText(R.id.weatherDesTv, WeatherData.weatherDescription)
        remoteViews.setTextColor(R.id.weatherDesTv,parsedColor)
        remoteViews.setImageViewResource(R.id.weatherIconIv, WeatherData.iconRes)
        // No forecast data is read, so empty forecast lists never affect this size.
        return remoteViews
    }

    /**
     * Fills widget_weather_l with the current conditions, six hourly slots and four daily slots,
     * using the large resource list.
     */
    override suspend fun buildLargeWidget(
        context: Context,
        widgetInfo: WidgetInfo,
        manifest: ManifestBean
    ): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_weather_l)
        // Reads widgetResLarge; the index rules are the same as for the other sizes.
        val widgetRes = manifest.widgets[widgetInfo.index].widgetResLarge
        val bgRes = widgetRes.find { it.name == "bg" }
        if (bgRes != null) {
            val bgBitmap = BitmapLoader.loadBitmap(
                AppContextHolder.context!!,
                AppContextHolder.context!!.filesDir.path + "/wallpaper/" + widgetInfo.id + "/" + bgRes.pic,
                10f
            )
            remoteViews.setImageViewBitmap(R.id.bgIv, bgBitmap)
        }
        val mIntent = Intent(AppContextHolder.context, SplashActivity::class.java)
        // Each large build also creates a fresh click PendingIntent with its own random request
        // code.
        val pending = PendingIntent.getActivity(AppContextHolder.context, UUID.randomUUID().hashCode(), mIntent, PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.bgIv, pending)
        val fontInfo: WidgetResBean? = widgetRes.firstOrNull { it.name == "font_color" }

        var parsedColor = Color.parseColor("#ff000000")
        try {
            parsedColor = Color.parseColor(fontInfo?.color)
        } catch (e: Exception) {
            // invalid or missing color keeps the default black
        }
        remoteViews.setTextViewText(R.id.cityTv, WeatherData.cityName)
        remoteViews.setTextColor(R.id.cityTv, parsedColor)
        remoteViews.setTextViewText(R.id.temperatureTv, WeatherData.temperature)
        remoteViews.setTextColor(R.id.temperatureTv, parsedColor)
        remoteViews.setTextColor(R.id.duTv,parsedColor)
        remoteViews.setTextViewText(R.id.temperatureHLTv, WeatherData.temperatureHighLow)
        remoteViews.setTextColor(R.id.temperatureHLTv,parsedColor)
        remoteViews.setTextViewText(R.id.weatherDesTv, WeatherData.weatherDescription)
        remoteViews.setTextColor(R.id.weatherDesTv,parsedColor)
        remoteViews.setImageViewResource(R.id.weatherIconIv, WeatherData.iconRes)
        // The hourly section matches the medium layout's, including the exact-six-entries gate and
        // the ic_01d icon fallback.
        val hourlyForecast = WeatherData.forecastList
        if (hourlyForecast.size == 6) {
            val hourlyForecast0 = hourlyForecast[0]

            remoteViews.setTextViewText(R.id.time1Tv, DateFormatter.format(hourlyForecast0.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time1Tv,parsedColor)
            val iconRes0 = hourlyForecast0.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon1Iv, iconRes0)
            remoteViews.setTextViewText(R.id.temperature1Tv, "${WeatherData.convertTemperature(hourlyForecast0.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature1Tv,parsedColor)

            val hourlyForecast1 = hourlyForecast[1]
            remoteViews.setTextViewText(R.id.time2Tv, DateFormatter.format(hourlyForecast1.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time2Tv,parsedColor)
            val iconRes1 = hourlyForecast1.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon2Iv, iconRes1)
            remoteViews.setTextViewText(R.id.temperature2Tv, "${WeatherData.convertTemperature(hourlyForecast1.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature2Tv,parsedColor)

            val hourlyForecast2 = hourlyForecast[2]
            remoteViews.setTextViewText(R.id.time3Tv, DateFormatter.format(hourlyForecast2.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time3Tv,parsedColor)
            val iconRes2 = hourlyForecast2.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon3Iv, iconRes2)
            remoteViews.setTextViewText(R.id.temperature3Tv, "${WeatherData.convertTemperature(hourlyForecast2.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature3Tv,parsedColor)

            val hourlyForecast3 = hourlyForecast[3]
            remoteViews.setTextViewText(R.id.time4Tv, DateFormatter.format(hourlyForecast3.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time4Tv,parsedColor)
            val iconRes3 = hourlyForecast3.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon4Iv, iconRes3)
            remoteViews.setTextViewText(R.id.temperature4Tv, "${WeatherData.convertTemperature(hourlyForecast3.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature4Tv,parsedColor)

            val hourlyForecast4 = hourlyForecast[4]
            remoteViews.setTextViewText(R.id.time5Tv, DateFormatter.format(hourlyForecast4.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time5Tv,parsedColor)
            val iconRes4 = hourlyForecast4.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon5Iv, iconRes4)
            remoteViews.setTextViewText(R.id.temperature5Tv, "${WeatherData.convertTemperature(hourlyForecast4.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature5Tv,parsedColor)


            val hourlyForecast5 = hourlyForecast[5]
            remoteViews.setTextViewText(R.id.time6Tv, DateFormatter.format(hourlyForecast5.dt!! * 1000, "HH:mm"))
            remoteViews.setTextColor(R.id.time6Tv,parsedColor)
            val iconRes5 = hourlyForecast5.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) } ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.icon6Iv, iconRes5)
            remoteViews.setTextViewText(R.id.temperature6Tv, "${WeatherData.convertTemperature(hourlyForecast5.main?.temp, WeatherData.TemperatureUnit.C).roundToInt()}°")
            remoteViews.setTextColor(R.id.temperature6Tv,parsedColor)
        }

        val dayForecastList = WeatherData.dayForecastList
        // The daily block needs exactly four entries; any other count leaves all four day slots at
        // their layout defaults. This check is independent of the hourly check.
        if (dayForecastList.size == 4) {
            val day0 = dayForecastList[0]
            // Date takes milliseconds, so dt is treated as seconds here; the day label format
            // comes from DateFormatter.formatDay.
            remoteViews.setTextViewText(R.id.day1Tv, DateFormatter.formatDay(Date((day0.dt) * 1000)))
            remoteViews.setTextColor(R.id.day1Tv, parsedColor)
            // Same icon fallback as the hourly slots: no weather list, an empty list, or no icon
            // code gives ic_01d.
            val dayIconRes0 = day0.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) }
                ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.day1IconIv, dayIconRes0)
            // Text is "max° min°" with both values converted and rounded, e.g. max 25.4 and min
            // 16.6 give "25° 17°".
            remoteViews.setTextViewText(
                R.id.day1TemTv,
                "${
                    WeatherData.convertTemperature(
                        day0.temp.max,
                        WeatherData.TemperatureUnit.C
                    ).roundToInt()
                }° " + "${
                    WeatherData.convertTemperature(
                        day0.temp.min,
                        WeatherData.TemperatureUnit.C
                    ).roundToInt()
                }°"
            )
            remoteViews.setTextColor(R.id.day1TemTv, parsedColor)

            // Day slots 2 to 4 repeat slot 1 with the next list entry and the matching numbered
            // view ids.
            val day1 = dayForecastList[1]
            remoteViews.setTextViewText(R.id.day2Tv, DateFormatter.formatDay(Date((day1.dt) * 1000)))
            remoteViews.setTextColor(R.id.day2Tv, parsedColor)
            val dayIconRes1 = day1.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) }
                ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.day2IconIv, dayIconRes1)
            remoteViews.setTextViewText(
                R.id.day2TemTv,
                "${
                    WeatherData.convertTemperature(
                        day1.temp.max,
                        WeatherData.TemperatureUnit.C
                    ).roundToInt()
                }° " + "${
                    WeatherData.convertTemperature(
                        day1.temp.min,
                        WeatherData.TemperatureUnit.C
                    ).roundToInt()
                }°"
            )
            remoteViews.setTextColor(R.id.day2TemTv, parsedColor)


            val day2 = dayForecastList[2]
            remoteViews.setTextViewText(R.id.day3Tv, DateFormatter.formatDay(Date((day2.dt) * 1000)))
            remoteViews.setTextColor(R.id.day3Tv, parsedColor)
            val dayIconRes2 = day2.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) }
                ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.day3IconIv, dayIconRes2)
            remoteViews.setTextViewText(
                R.id.day3TemTv,
                "${
                    WeatherData.convertTemperature(
                        day2.temp.max,
                        WeatherData.TemperatureUnit.C
                    ).roundToInt()
                }° " + "${
                    WeatherData.convertTemperature(
                        day2.temp.min,
                        WeatherData.TemperatureUnit.C
                    ).roundToInt()
                }°"
            )
            remoteViews.setTextColor(R.id.day3TemTv, parsedColor)


            // Last daily slot; entries after index 3 are never shown, since the gate allows
            // exactly four.
            val day3 = dayForecastList[3]
            remoteViews.setTextViewText(R.id.day4Tv, DateFormatter.formatDay(Date((day3.dt) * 1000)))
            remoteViews.setTextColor(R.id.day4Tv, parsedColor)
            val dayIconRes3 = day3.weather?.getOrNull(0)?.icon?.let { IconMapper.toIconRes(it) }
                ?: R.drawable.ic_01d
            remoteViews.setImageViewResource(R.id.day4IconIv, dayIconRes3)
            remoteViews.setTextViewText(
                R.id.day4TemTv,
                "${
                    WeatherData.convertTemperature(
                        day3.temp.max,
                        WeatherData.TemperatureUnit.C
                    ).roundToInt()
                }° " + "${
                    WeatherData.convertTemperature(
                        day3.temp.min,
                        WeatherData.TemperatureUnit.C
                    ).roundToInt()
                }°"
            )
            remoteViews.setTextColor(R.id.day4TemTv, parsedColor)
        }
        // Returns the views whether or not the forecast sections were filled.
        return remoteViews
    }

}
