package com.theme.wallpaper.widget.theme.model

/** A theme's manifest.json, read with Gson; the JSON keys are the field names. */
data class ManifestBean(val widgets: List<WidgetBean>)

/**
 * Gson can leave a list null when its key is absent, though the type says non-null.
 */
data class WidgetBean(
    val type: String,
    val widgetResSmall: List<WidgetResBean>,
    val widgetResMid: List<WidgetResBean>,
    val widgetResLarge: List<WidgetResBean>
)

/**
 * Any key absent from the JSON leaves its field null.
 */
data class WidgetResBean(
    val name: String,
    val pic: String? = null,
    val color: String? = null,
    val fontSize: Int? = null,
    val fontFamily: String? = null,
    val clockStyle: String? = null
)

/** A placed widget: the theme's folder under filesDir/wallpaper and the index into its widgets. */
data class WidgetInfo(val id: String, val index: Int)
