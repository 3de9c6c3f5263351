package weather

import com.theme.wallpaper.widget.dynamicdash.R

/** The weather that the weather widget shows. Nothing here fetches it: whoever has it sets it. */
object WeatherData {
    var cityName = ""
    var temperature = ""
    var temperatureHighLow = ""
    var weatherDescription = ""
    /**
     * Starts at ic_01d, the drawable IconMapper gives for an unknown code.
     */
    var iconRes = R.drawable.ic_01d
    /** Hourly forecast; the widget shows it only when it holds exactly six entries. */
    var forecastList: List<Forecast> = emptyList()
    /** Daily forecast; the large widget shows it only when it holds exactly four entries. */
    var dayForecastList: List<DayForecast> = emptyList()

    /** An OpenWeatherMap condition; [icon] is its icon code, e.g. "10d". */
    data class Weather(val icon: String?)

    /** [temp] in kelvin. */
    data class Main(val temp: Double?)

    /** [dt] in seconds. */
    data class Forecast(val dt: Long?, val main: Main?, val weather: List<Weather>?)

    /** Highs and lows in kelvin. */
    data class Temp(val max: Double?, val min: Double?)

    /** [dt] in seconds. */
    data class DayForecast(val dt: Long, val temp: Temp, val weather: List<Weather>?)

    enum class TemperatureUnit { C, F }

    fun convertTemperature(kelvin: Double?, unit: TemperatureUnit): Double {
        // A null temperature gives 0.0; 300 K gives 26.85 in C or 80.33 in F.
        val celsius = (kelvin ?: return 0.0) - 273.15
        return if (unit == TemperatureUnit.C) celsius else celsius * 9 / 5 + 32
    }
}
