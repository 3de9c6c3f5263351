/*
 * Rebuilds a home-screen widget whenever it is updated or its options change. update() reads the
 * theme id and widget index from the options, parses that theme's manifest.json with Gson, picks a
 * builder by the widget's type, and lets the size subclass build the RemoteViews that go to the
 * AppWidgetManager. All three size providers share this path and differ only in which builder
 * method they call.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import app.widget.builder.Battery1WidgetBuilder
import app.widget.builder.Battery2WidgetBuilder
import app.widget.builder.ClockWidgetBuilder
import app.widget.builder.WeatherWidgetBuilder
import app.widget.builder.WidgetBuilder
import com.google.gson.Gson
import com.theme.wallpaper.widget.theme.model.ManifestBean
import com.theme.wallpaper.widget.theme.model.WidgetInfo
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * Builds each placed widget from the theme that its options name ("id" and "index") and hands it
 * to the AppWidgetManager; the subclasses pick the size.
 */
abstract class ThemeWidgetProvider : AppWidgetProvider() {

    abstract suspend fun build(builder: WidgetBuilder, context: Context, info: WidgetInfo, manifest: ManifestBean): RemoteViews

    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) {
        // Options are read per id from the manager, since onUpdate carries only the ids.
        ids.forEach { update(context, manager, it, manager.getAppWidgetOptions(it)) }
    }

    override fun onAppWidgetOptionsChanged(context: Context, manager: AppWidgetManager, id: Int, options: Bundle) {
        update(context, manager, id, options)
    }

    private fun update(context: Context, manager: AppWidgetManager, id: Int, options: Bundle) {
        // With no "id" the widget is tied to no theme and nothing is drawn; a missing "index"
        // reads as 0.
        val info = WidgetInfo(options.getString("id") ?: return, options.getInt("index"))
        // A missing manifest throws here, and nothing catches it.
        val json = File(context.filesDir, "wallpaper/${info.id}/manifest.json").readText()
        val manifest = Gson().fromJson(json, ManifestBean::class.java)
        // An index past the manifest's widget list throws; an unknown type returns without
        // updating the widget.
        val builder = when (manifest.widgets[info.index].type) {
            "battery1" -> Battery1WidgetBuilder()
            "battery2" -> Battery2WidgetBuilder()
            "clock" -> ClockWidgetBuilder()
            "weather" -> WeatherWidgetBuilder()
            else -> return
        }
        // runBlocking holds the calling thread until the suspending build finishes.
        manager.updateAppWidget(id, runBlocking { build(builder, context, info, manifest) })
    }
}

class SmallWidgetProvider : ThemeWidgetProvider() {
    override suspend fun build(builder: WidgetBuilder, context: Context, info: WidgetInfo, manifest: ManifestBean) =
        builder.buildSmallWidget(context, info, manifest)
}

class MediumWidgetProvider : ThemeWidgetProvider() {
    override suspend fun build(builder: WidgetBuilder, context: Context, info: WidgetInfo, manifest: ManifestBean) =
        builder.buildMediumWidget(context, info, manifest)
}

class LargeWidgetProvider : ThemeWidgetProvider() {
    override suspend fun build(builder: WidgetBuilder, context: Context, info: WidgetInfo, manifest: ManifestBean) =
        builder.buildLargeWidget(context, info, manifest)
}
